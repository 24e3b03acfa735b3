/*
 * Updates the user's nickname and picture on the server and copies successful changes into local
 * storage and the view. uploadUserPic sends the image with the token as a multipart part. On
 * success it passes the returned picture reference to perfectUser, which submits the profile
 * change. Both requests store their Rx subscriber in one field, which detachView unsubscribes
 * before clearing the weak view reference. attachView must come before either call, since each
 * first uses the view without a null check.
 */
package ldd.mark.slothintelligentfamily.personal.viewmodel;

import android.content.Context;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import ldd.mark.slothintelligentfamily.api.Api;
import ldd.mark.slothintelligentfamily.api.model.HttpResult;
import ldd.mark.slothintelligentfamily.log.XLog;
import ldd.mark.slothintelligentfamily.personal.model.IPersonalInformationModel;
import ldd.mark.slothintelligentfamily.personal.model.PersonalInformationModel;
import ldd.mark.slothintelligentfamily.personal.view.IPersonalInformationView;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;

public class PersonalInformationViewModel {

    private Context context;
    private Reference<IPersonalInformationView> mViewRef;
    private final IPersonalInformationModel iPersonalInformationModel;
    private Subscriber subscriber;
    private Api api;

    public PersonalInformationViewModel(Context context) {
        this.context = context;
        iPersonalInformationModel = new PersonalInformationModel();
    }

    /**
     * Either argument may be null, and only non-null values are saved locally; uploadUserPic
     * passes a null nick so that only the picture changes.
     */
    public void perfectUser(final String nick, final String headpic) {
        getView().showProgress(true);
        String token = iPersonalInformationModel.getToken(context);

        subscriber = new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {
                XLog.d("submitPersonalInformation onCompleted!");
                // Progress is hidden here and in onError, not in onNext, so it is cleared whether
                // the server accepts or rejects the change.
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
                // With no view attached the result is dropped, and the local saves below are
                // skipped as well.
                if (getView() == null) return;
                boolean res = result.isRes();
                if (res) {
                    getView().showSnackBar(result.getMsg());

                    if (nick != null)
                        iPersonalInformationModel.saveNick(context, nick);
                    if (headpic != null)
                        iPersonalInformationModel.saveUserPic(context, headpic);
                    getView().uploadSuccess(nick, headpic);

                }
            }
        };
        api = Api.getInstance();
        api.perfectUser(subscriber, null, nick, headpic, token);
    }

    public void uploadUserPic(MultipartBody.Part imgs) {
        getView().showProgress(true);
        String token = iPersonalInformationModel.getToken(context);
        // The token travels as its own multipart text part next to the image.
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), token);

        subscriber = new Subscriber<HttpResult>() {
            @Override
            public void onCompleted() {
                XLog.d("uploadUserPic onCompleted!");
            }

            @Override
            public void onError(Throwable e) {
                XLog.d("error:" + e.getMessage());
                if (getView() == null) return;
                getView().showProgress(false);
            }

            @Override
            public void onNext(HttpResult result) {
                if (getView() == null) return;
                boolean res = result.isRes();
                // The upload's progress is hidden before perfectUser shows it again for the
                // profile request.
                getView().showProgress(false);
                if (res) {
                    // The first data element is taken as the uploaded picture's reference and
                    // submitted as the new headpic.
                    perfectUser(null, (String) (result.getData().get(0)));
                } else {
                    getView().showSnackBar("上传图片失败");
                }
            }
        };
        api = Api.getInstance();
        api.upLoadUserPic(subscriber, imgs, description);
    }


    /**
     * 设置View
     */
    public void attachView(IPersonalInformationView view) {
        mViewRef = new WeakReference<IPersonalInformationView>(view);
    }

    /**
     * 获取View
     */
    protected IPersonalInformationView getView() {
        return mViewRef == null ? null : mViewRef.get();
    }

    /**
     * 解除绑定View
     */
    public void detachView() {
        // Only the latest request is cancelled, because each call replaces the subscriber field;
        // unsubscribing stops further callbacks to that subscriber.
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }
}
