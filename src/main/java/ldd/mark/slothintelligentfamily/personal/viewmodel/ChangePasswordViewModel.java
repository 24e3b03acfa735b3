/*
 * Sends a password change request for the stored token and passes the result to a weakly held
 * view. changepPwd shows progress, builds an Rx subscriber and hands it, with the old and new
 * password, to the shared Api instance. The subscriber's callbacks fetch the view again each time,
 * so a detached or collected view gets no updates. attachView must come before changepPwd, whose
 * first step uses the view without a null check.
 */
package ldd.mark.slothintelligentfamily.personal.viewmodel;

import android.content.Context;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import ldd.mark.slothintelligentfamily.api.Api;
import ldd.mark.slothintelligentfamily.api.model.HttpResult;
import ldd.mark.slothintelligentfamily.log.XLog;
import ldd.mark.slothintelligentfamily.personal.model.ChangePasswordModel;
import ldd.mark.slothintelligentfamily.personal.model.IChangePasswordModel;
import ldd.mark.slothintelligentfamily.personal.view.IChangePasswordView;

import rx.Subscriber;

public class ChangePasswordViewModel {

    private Context context;
    private Reference<IChangePasswordView> mViewRef;
    /**
     * Holds the subscriber of the latest request; each changepPwd call replaces it.
     */
    private Subscriber subscriber;
    private IChangePasswordModel iChangePasswordModel;
    private Api api;

    public ChangePasswordViewModel(Context context) {

        this.context = context;
        iChangePasswordModel = new ChangePasswordModel();
    }

    public void changepPwd(String pwd, final String newpwd) {
        getView().showProgress(true);
        String token = iChangePasswordModel.getToken(context);

        subscriber = new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {
                // onCompleted only logs; progress is hidden in onNext or onError instead.
                XLog.d("httpLogin onCompleted!");
            }

            @Override
            public void onError(Throwable e) {
                XLog.d("error:" + e.getMessage());
                IChangePasswordView view = getView();
                if (view != null) {
                    view.showProgress(false);
                }
            }

            @Override
            public void onNext(HttpResult result) {
                XLog.d(result.toString());
                boolean res = result.isRes();
                IChangePasswordView view = getView();
                if (res){
                    // The new password is saved locally before the view check, so it is stored
                    // even when no view is attached any more.
                    iChangePasswordModel.setPwd(context,newpwd);
                    if (view == null) {
                        return;
                    }
                    view.changeSuc();
                    view.showProgress(false);
                    view.showSnackBar(result.getMsg());
                }else {
                    if (view == null) {
                        return;
                    }
                    // On a rejected change the server's message is shown and changeSuc is not
                    // called.
                    view.showSnackBar(result.getMsg());
                    view.showProgress(false);
                }
            }
        };
        api = Api.getInstance();
        api.changepPwd(subscriber,pwd,newpwd,token);
    }

    /**
     * 设置View
     */
    public void attachView(IChangePasswordView view) {
        mViewRef = new WeakReference<IChangePasswordView>(view);
    }

    /**
     * 获取View
     */
    protected IChangePasswordView getView() {
        // Returns null when no view is attached or once the view has been collected.
        return mViewRef == null ? null : mViewRef.get();
    }
    /**
     * 解除绑定View
     */
    public void detachView() {
        // Only drops the view reference; a request in flight keeps running and its callbacks then
        // find no view.
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }
}
