/*
 * Sends two one-shot HTTP requests for the message detail screen: deleting a message by its id and
 * answering an invitation to join a gateway. Each call reads the stored token, shows progress, and
 * subscribes a Subscriber that hides progress and shows the server's message. Only the latest
 * subscriber is kept, and detachView unsubscribes it.
 */
package ldd.mark.slothintelligentfamily.home.viewmodel;

import android.content.Context;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import ldd.mark.slothintelligentfamily.api.Api;
import ldd.mark.slothintelligentfamily.api.model.HttpResult;
import ldd.mark.slothintelligentfamily.home.model.IScanQrcodeModel;
import ldd.mark.slothintelligentfamily.home.model.ScanQrcodeModel;
import ldd.mark.slothintelligentfamily.home.view.IScanQrcodeView;
import ldd.mark.slothintelligentfamily.log.XLog;

import rx.Subscriber;

public class MessageDetailViewModel {

    private Reference<IScanQrcodeView> mViewRef;

    private Context context;

    /**
     * Holds only the most recent request; a new call overwrites it, and detachView unsubscribes
     * whichever one it holds.
     */
    private Subscriber subscriber;
    private IScanQrcodeModel iScanQrcodeModel;
    private Api api;

    public MessageDetailViewModel(Context context) {
        this.context = context;
        iScanQrcodeModel = new ScanQrcodeModel();
    }

    /*删除消息*/
    public void delMessage(int lid) {
        getView().showProgress(true);
        String token = iScanQrcodeModel.getToken(context);
        // Progress is hidden on both outcomes, but delMessageSuc is called only when res is true;
        // the server message is shown in either case.
        subscriber = new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {
                XLog.d("httpLogin onCompleted!");
            }

            @Override
            public void onError(Throwable e) {
                XLog.d("error:" + e.getMessage());
                getView().showProgress(false);
            }

            @Override
            public void onNext(HttpResult httpResult) {
                XLog.d(httpResult.toString());
                boolean isReg = httpResult.isRes();
                if (isReg) {
                    getView().delMessageSuc();
                    getView().showProgress(false);
                } else {
                    getView().showProgress(false);
                }
                getView().showSnackBar(httpResult.getMsg());
            }
        };
        api = Api.getInstance();
        // The request carries the message id lid and the token read above.
        api.delMessage(subscriber, lid, token);
    }

    /*同意/拒绝邀请用户加入网关*/
    public void joinGatewayAnswer(String sn, String phone, String answer) {
        // Passes sn, phone and answer to the Api as given; the phone is also written to the debug
        // log.
        getView().showProgress(true);
        final String token = iScanQrcodeModel.getToken(context);
        XLog.d(phone);
        subscriber = new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {
                XLog.d("httpLogin onCompleted!");
            }

            @Override
            public void onError(Throwable e) {
                XLog.d("error:" + e.getMessage());
                getView().showProgress(false);
            }

            @Override
            public void onNext(HttpResult httpResult) {
                XLog.d(httpResult.toString());
                // Both branches only hide progress, so success and failure differ just in the
                // server message shown below.
                boolean isReg = httpResult.isRes();
                if (isReg) {
                    getView().showProgress(false);
                } else {
                    getView().showProgress(false);
                }
                getView().showSnackBar(httpResult.getMsg());
            }
        };
        api = Api.getInstance();
        api.joinGatewayAnswer(subscriber, sn, phone, answer, token);
    }

    public void attachView(IScanQrcodeView view) {
        mViewRef = new WeakReference<>(view);
    }

    protected IScanQrcodeView getView() {
        return mViewRef.get();
    }

    /**
     * Drops the view reference and unsubscribes the pending request so its callbacks no longer call getView.
     */
    public void detachView() {
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

}
