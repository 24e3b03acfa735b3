/*
 * Callbacks for a password change screen: progress, a snackbar message, and success.
 */
package ldd.mark.slothintelligentfamily.personal.view;

public interface IChangePasswordView {
    void showProgress(boolean show);

    void showSnackBar(String msg);

    void changeSuc();
}
