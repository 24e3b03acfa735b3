/*
 * Drives registration and password reset: it builds the image captcha URL, requests SMS codes, and
 * submits register or reset requests through the Api singleton, reporting outcomes to an attached
 * IRegisterView. The view is held weakly, and each callback that touches it first rechecks it, so
 * results arriving after detachView or after the view is collected are dropped. attachView must be
 * called before getImageCode, userResgister or resetPwd, which use getView() without a null check.
 * Only the most recent request's Subscriber is kept, and detachView unsubscribes it.
 */
package ldd.mark.slothintelligentfamily.login.viewmodel;

import android.content.Context;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import ldd.mark.slothintelligentfamily.api.Api;
import ldd.mark.slothintelligentfamily.api.model.HttpResult;
import ldd.mark.slothintelligentfamily.log.XLog;
import ldd.mark.slothintelligentfamily.login.model.IRegisterModel;
import ldd.mark.slothintelligentfamily.login.model.RegisterModel;
import ldd.mark.slothintelligentfamily.login.view.IRegisterView;

import rx.Subscriber;

//用户注册
public class RegisterViewModel {
    /**
     * Created in the constructor; supplies the device ID for captcha and SMS requests and persists
     * credentials after a successful register or reset.
     */
    private final IRegisterModel iRegisterModel;
    private Api api;
    private Context context;
    /**
     * Holds only the last created Subscriber; each new request replaces it, so detachView
     * unsubscribes only that one.
     */
    private Subscriber subscriber;
    /**
     * Weak so this object does not keep the view alive; null until attachView and again after
     * detachView.
     */
    private Reference<IRegisterView> mViewRef;

    /**
     * The context is kept for device ID lookups and credential storage.
     */
    public RegisterViewModel(Context context) {
        this.context = context;
        iRegisterModel = new RegisterModel();
    }

    //获取到图片验证码的url
    public void getImageCode() {
        String deviceID = iRegisterModel.getDeviceID(context);
        // With a device ID of abc, the URL is the API base URL followed by
        // verify/image?macCode=abc, which the view then loads as the captcha image.
        String url = Api.getBaseUrl() + "verify/image?macCode=" + deviceID;
        getView().showImageVerify(url);
    }

    //获取短信验证码
    public void getSmsCode(String phone, String imageCode) {
        String deviceID = iRegisterModel.getDeviceID(context);
        // An isRes() true result means the SMS was sent, so the view starts its countdown; false
        // shows the server's message, and a transport error only shows a generic failure message.
        subscriber = new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {
                XLog.d("getSmsCode onCompleted!");
            }

            @Override
            public void onError(Throwable e) {
                XLog.d("error:" + e.getMessage());
                if (getView() == null) return;
                getView().showSnackBar("验证码发送失败");
            }

            @Override
            public void onNext(HttpResult result) {
                XLog.d(result.toString());
                if (getView() == null) return;
                boolean res = result.isRes();
                if (res) {
                    getView().showSnackBar("验证码已经发送到手机");
                    getView().showCountDown();
                } else {
                    getView().showSnackBar(result.getMsg());
                }
            }
        };
        api = Api.getInstance();
        api.getSmsVerify(subscriber, deviceID, phone, imageCode);
    }

    public void userResgister(final String phone, String code, final String pwd) {
        // Progress is shown before the request and hidden again in onCompleted or onError, never
        // in onNext.
        getView().showProgress(true);
        subscriber = new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {
                XLog.d("userResgister onCompleted!");
                if (getView() == null) return;
                getView().showProgress(false);
            }

            @Override
            public void onError(Throwable e) {
                XLog.d("error:" + e.getMessage());
                if (getView() == null) return;
                getView().showProgress(false);
            }

            @Override
            public void onNext(HttpResult result) {
                XLog.d(result.toString());
                if (getView() == null) return;
                boolean res = result.isRes();
                if (res) {
                    // Credentials are saved before the view is notified, so the stored phone and
                    // password are already in place when RegisterSuccess runs.
                    iRegisterModel.saveUserLoginData(context, phone, pwd);
                    getView().RegisterSuccess();
                    getView().showSnackBar("小懒欢迎你的加入");
                } else {
                    getView().showSnackBar(result.getMsg());
                }
            }
        };
        api = Api.getInstance();
        api.userRegister(subscriber, phone, code, pwd);
    }

    /**
     * Same flow as userResgister but calls the reset endpoint; on success the phone and new
     * password are stored under the same keys.
     */
    public void resetPwd(final String phone, String code, final String pwd) {
        getView().showProgress(true);
        subscriber = new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {
                XLog.d("userResgister onCompleted!");
                if (getView() == null) return;
                getView().showProgress(false);
            }

            @Override
            public void onError(Throwable e) {
                XLog.d("error:" + e.getMessage());
                if (getView() == null) return;
                getView().showProgress(false);
            }

            @Override
            public void onNext(HttpResult result) {
                XLog.d(result.toString());
                if (getView() == null) return;
                boolean res = result.isRes();
                if (res) {
                    iRegisterModel.saveUserLoginData(context, phone, pwd);
                    getView().RegisterSuccess();
                    getView().showSnackBar("重置密码成功");
                } else {
                    getView().showSnackBar(result.getMsg());
                }
            }
        };
        api = Api.getInstance();
        api.resetPwd(subscriber, phone, code, pwd);
    }

    public void attachView(IRegisterView view) {
        this.mViewRef = new WeakReference<IRegisterView>(view);
    }

    /**
     * Returns null when no view is attached or the weak reference was cleared, which is why
     * callbacks check it before use.
     */
    protected IRegisterView getView() {
        return mViewRef == null ? null : mViewRef.get();
    }

    /**
     * Unsubscribing first stops a pending request from delivering results; clearing and dropping
     * the reference then makes getView return null.
     */
    public void detachView() {
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
        if (mViewRef != null) {
            mViewRef.clear();
        }
        mViewRef = null;
    }

}
