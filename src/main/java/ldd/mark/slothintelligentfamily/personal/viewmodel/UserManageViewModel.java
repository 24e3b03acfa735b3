/*
 * Runs four gateway user-management requests: reading SMS status, removing a user, making a user
 * admin and setting SMS status. Each request takes a phone number and uses the stored sn and
 * token. Every method shows progress, builds an Rx subscriber that hides progress on error or on
 * any result, and hands it to the shared Api instance. Successful changes are reported through
 * setSuc, while a rejected result shows the server's message. The subscriber field holds only the
 * most recent request, which detachView unsubscribes before clearing the weak view reference.
 */
package ldd.mark.slothintelligentfamily.personal.viewmodel;

import android.content.Context;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import ldd.mark.slothintelligentfamily.api.Api;
import ldd.mark.slothintelligentfamily.api.model.HttpResult;
import ldd.mark.slothintelligentfamily.api.model.SmsStatus;
import ldd.mark.slothintelligentfamily.log.XLog;
import ldd.mark.slothintelligentfamily.personal.model.IUserManageModel;
import ldd.mark.slothintelligentfamily.personal.model.UserManageModel;
import ldd.mark.slothintelligentfamily.personal.view.IUserManageView;

import rx.Subscriber;

public class UserManageViewModel {

    private Context context;
    private Reference<IUserManageView> mViewRef;
    /**
     * Replaced by each request, so earlier requests still in flight can no longer be reached from
     * here.
     */
    private Subscriber subscriber;
    private IUserManageModel iUserManageModel;
    private Api api;

    public UserManageViewModel(Context context) {
        this.context = context;
        iUserManageModel = new UserManageModel();
    }
    /**
     * Needs an attached view, since progress is shown before any null check; the same holds for
     * the other three requests.
     */
    public void getSmsStatus(String phone) {

        getView().showProgress(true);
        String sn = iUserManageModel.getLastSn(context);
        String token = iUserManageModel.getToken(context);

        subscriber = new Subscriber<HttpResult<SmsStatus>>() {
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
            public void onNext(HttpResult<SmsStatus> result) {
                XLog.d(result.toString());
                // A result that arrives after the view is gone is dropped with no further work.
                if (getView() == null) return;
                boolean res = result.isRes();
                if (res) {
                    // Only the first element of the data list reaches the view.
                    getView().getSmsStatus(result.getData().get(0));
                    getView().showProgress(false);
                } else {
                    getView().showSnackBar(result.getMsg());
                    getView().showProgress(false);
                }
            }
        };
        api = Api.getInstance();
        api.getSmsStatus(subscriber, sn, phone, token);
    }
    /**
     * Asks the Api to remove the user with this phone from the gateway identified by sn.
     */
    public void delUser(String phone) {

        getView().showProgress(true);
        String sn = iUserManageModel.getLastSn(context);
        String token = iUserManageModel.getToken(context);

        subscriber = new Subscriber<HttpResult>() {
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
            public void onNext(HttpResult result) {
                XLog.d(result.toString());
                if (getView() == null) return;
                boolean res = result.isRes();
                if (res) {
                    // Unlike setAdmin and setSmsStatus, a successful removal also shows the
                    // server's message before setSuc.
                    getView().showSnackBar(result.getMsg());
                    getView().setSuc();
                    getView().showProgress(false); 
                } else {
                    getView().showSnackBar(result.getMsg());
                    getView().showProgress(false);
                }
            }
        };
        api = Api.getInstance();
        api.removeGatewayUser(subscriber, sn, phone,token);
    }

    /**
     * Passes the phone to the Api's gateway admin change; on success the view only gets setSuc,
     * with no message.
     */
    public void setAdmin(String phone) {
        getView().showProgress(true);
        String sn = iUserManageModel.getLastSn(context);
        String token = iUserManageModel.getToken(context);

        subscriber = new Subscriber<HttpResult>() {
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
            public void onNext(HttpResult result) {
                XLog.d(result.toString());
                if (getView() == null) return;
                boolean res = result.isRes();
                if (res) {
                    getView().setSuc();
                    getView().showProgress(false);
                } else {
                    getView().showSnackBar(result.getMsg());
                    getView().showProgress(false);
                }
            }
        };
        api = Api.getInstance();
        api.changeGatewayAdmin(subscriber, sn, phone, token);
    }
    /**
     * The status string is forwarded unchanged to the Api, and no check is done on it here.
     */
    public void setSmsStatus(String phone,String status) {
        getView().showProgress(true);
        String sn = iUserManageModel.getLastSn(context);
        String token = iUserManageModel.getToken(context);

        subscriber = new Subscriber<HttpResult>() {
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
            public void onNext(HttpResult result) {
                XLog.d(result.toString());
                if (getView() == null) return;
                boolean res = result.isRes();
                if (res) {
                    getView().setSuc();
                    getView().showProgress(false);
                } else {
                    getView().showSnackBar(result.getMsg());
                    getView().showProgress(false);
                }
            }
        };
        api = Api.getInstance();
        api.setSmsStatus(subscriber, sn, phone,status, token);
    }
    /**
     * 设置View
     */
    public void attachView(IUserManageView view) {
        mViewRef = new WeakReference<IUserManageView>(view);
    }

    /**
     * 获取View
     */
    protected IUserManageView getView() {
        // Returns null before attachView, after detachView, or once the view has been collected.
        return mViewRef == null ? null : mViewRef.get();
    }

    /**
     * 解除绑定View
     */
    public void detachView() {
        // Unsubscribing the latest subscriber stops its further callbacks, so its pending result
        // does not reach the view after detach.
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }
}
