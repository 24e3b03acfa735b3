/*
 * Loads one page of system or security log messages for the current gateway over the HTTP Api and
 * hands the result to the attached view. Both request methods read the token and last gateway sn
 * through ScanQrcodeModel, show progress, and subscribe an RxJava Subscriber. Its callbacks hide
 * progress and forward either the page data or the server message. The view is held weakly, and
 * the callbacks return early once it is gone.
 */
package ldd.mark.slothintelligentfamily.home.viewmodel;

import android.content.Context;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import ldd.mark.slothintelligentfamily.api.Api;
import ldd.mark.slothintelligentfamily.api.model.HttpResult;
import ldd.mark.slothintelligentfamily.api.model.LogMsg;
import ldd.mark.slothintelligentfamily.home.model.IScanQrcodeModel;
import ldd.mark.slothintelligentfamily.home.model.ScanQrcodeModel;
import ldd.mark.slothintelligentfamily.home.view.ILogView;
import ldd.mark.slothintelligentfamily.log.XLog;

import rx.Subscriber;

public class LogViewModel {

    private Reference<ILogView> mViewRef;

    private Context context;

    private Subscriber subscriber;
    private IScanQrcodeModel iScanQrcodeModel;
    private Api api;

    public LogViewModel(Context context) {
        this.context = context;
        iScanQrcodeModel = new ScanQrcodeModel();
    }

    /**
     * Requests the given page with a fixed page size of "10"; getSuc receives the next page value,
     * which can be passed back here to load the following page.
     */
    public void getSystemMessageList(String page) {
        getView().showProgress(true);
        String token = iScanQrcodeModel.getToken(context);
        String sn = iScanQrcodeModel.getLastSn(context);
        // Replaces the subscriber field on each call, so the field only refers to the latest
        // request.
        subscriber = new Subscriber<HttpResult<LogMsg>>() {
            @Override
            public void onCompleted() {
                XLog.d("httpLogin onCompleted!");
            }

            @Override
            public void onError(Throwable e) {
                XLog.d("error:" + e.getMessage());
                // Returns early when the view is detached or collected, since getView then yields
                // null.
                if (getView() == null) return;
                getView().showProgress(false);
            }

            @Override
            public void onNext(HttpResult<LogMsg> httpResult) {
                XLog.d(httpResult.toString());
                if (getView() == null) return;
                boolean isReg = httpResult.isRes();
                if (isReg) {
                    // Only the first element of data is read; its list, hasNextPage flag and
                    // nextPage are passed on together.
                    getView().getSuc(httpResult.getData().get(0).getList(), httpResult.getData().get(0).isHasNextPage(), httpResult.getData().get(0).getNextPage());
                    getView().showProgress(false);
                } else {
                    getView().showSnackBar(httpResult.getMsg());
                    getView().showProgress(false);
                }
            }
        };
        api = Api.getInstance();
        api.getSystemMessageList(subscriber, sn, page, "10", token);
    }

    /**
     * Same flow as getSystemMessageList but against the security message endpoint, with the same
     * page size of "10".
     */
    public void getSecurityMessageList(String page) {
        getView().showProgress(true);
        String token = iScanQrcodeModel.getToken(context);
        String sn = iScanQrcodeModel.getLastSn(context);
        subscriber = new Subscriber<HttpResult<LogMsg>>() {
            @Override
            public void onCompleted() {
                XLog.d("httpLogin onCompleted!");
            }

            @Override
            public void onError(Throwable e) {
                XLog.d("error:" + e.getMessage());
                if (getView() == null) return;
                getView().showProgress(false);
            }

            @Override
            public void onNext(HttpResult<LogMsg> httpResult) {
                XLog.d(httpResult.toString());
                if (getView() == null) return;
                boolean isReg = httpResult.isRes();
                if (isReg) {
                    getView().getSuc(httpResult.getData().get(0).getList(), httpResult.getData().get(0).isHasNextPage(), httpResult.getData().get(0).getNextPage());
                    getView().showProgress(false);
                } else {
                    getView().showSnackBar(httpResult.getMsg());
                    getView().showProgress(false);
                }
            }
        };
        api = Api.getInstance();
        api.getSecurityMessageList(subscriber, sn, page, "10", token);
    }

    public void attachView(ILogView view) {
        mViewRef = new WeakReference<>(view);
    }

    protected ILogView getView() {
        // Null-safe: yields null before attachView or after detachView, which the callbacks' early
        // returns rely on.
        return mViewRef == null ? null : mViewRef.get();
    }

    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

}
