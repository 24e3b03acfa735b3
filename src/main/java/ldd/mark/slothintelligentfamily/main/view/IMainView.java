/*
 * Callbacks the main view model invokes to drive a progress indicator, report location, login and
 * table-loading results, and show snackbar messages.
 */
package ldd.mark.slothintelligentfamily.main.view;

public interface IMainView{
    //开启ProgressBar
    void showProgress(boolean isShow);
    //设置ProgressBar文本
    void setProgressTitle(String title);
    //显示欢迎信息
    void showWelcome();
    //定位成功
    void locationSuc(String city);
    //定位失败
    void locationFail();
    //登陆成功
    void loginSuc();
    //获取全部表数据成功
    void getAllTabSuc();
    //显示SnackBar
    void showSnackBar(String msg);
}
