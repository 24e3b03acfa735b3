/*
 * Callbacks the register view model calls to show progress, image captcha, countdown, messages and
 * success.
 */
package ldd.mark.slothintelligentfamily.login.view;

public interface IRegisterView {
    void showProgress(boolean isShow);

    //显示图片验证码
    void showImageVerify(String url);

    void showCountDown();

    void showSnackBar(String content);

    void RegisterSuccess();

}
