/*
 * Adds a gateway by its sn over the HTTP Api, and falls back to a join request when the gateway
 * already has an administrator. addSn reports success or the server message, except in that
 * administrator case, where it hands the sn to the view's joinSn. joinSn asks to join and tells
 * the user to wait for administrator approval. Neither method turns progress on; the callbacks
 * only turn it off, and detachView unsubscribes the latest request.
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

public class ScanQrcodeViewModel {

    private Reference<IScanQrcodeView> mViewRef;

    private Context context;

    /**
     * Only the latest request; each call overwrites it, and detachView unsubscribes it.
     */
    private Subscriber subscriber;
    private IScanQrcodeModel iScanQrcodeModel;
    private Api api;

    public ScanQrcodeViewModel(Context context) {
        this.context = context;
        iScanQrcodeModel = new ScanQrcodeModel();
    }

    /**
     * sn is final because the callback passes it on to the view.
     */
    public void addSn(final String sn) {
        String token = iScanQrcodeModel.getToken(context);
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
                    // A success whose message is exactly the administrator-exists text goes to the
                    // view's joinSn instead of the success text, and progress is left on for that
                    // path.
                    if (httpResult.getMsg().equals("存在管理员用户")) {
                        getView().joinSn(sn);
                    } else {
                        getView().showSnackBar("添加网关成功");
                        getView().showProgress(false);
                    }
                } else {
                    getView().showSnackBar(httpResult.getMsg());
                    getView().showProgress(false);
                }
            }
        };
        api = Api.getInstance();
        api.addGateway(subscriber, sn, token);
    }

    /**
     * Sends a join request for sn with the stored token. Success shows the waiting-for-approval
     * text and failure shows the server message; both hide progress.
     */
    public void joinSn(String sn) {
        String token = iScanQrcodeModel.getToken(context);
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
                    getView().showSnackBar("加入网关成功，等待管理员授权");
                    getView().showProgress(false);
                } else {
                    getView().showSnackBar(httpResult.getMsg());
                    getView().showProgress(false);
                }
            }
        };
        api = Api.getInstance();
        api.joinGateway(subscriber, sn, token);
    }

    public void attachView(IScanQrcodeView view) {
        mViewRef = new WeakReference<>(view);
    }

    protected IScanQrcodeView getView() {
        // Null-safe: yields null before attachView or after detachView.
        return mViewRef == null ? null : mViewRef.get();
    }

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
