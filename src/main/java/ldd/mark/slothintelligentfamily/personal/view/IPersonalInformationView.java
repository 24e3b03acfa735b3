/*
 * Callbacks for progress, a snackbar message, and the key and value of a successful upload.
 */
package ldd.mark.slothintelligentfamily.personal.view;

public interface IPersonalInformationView {
    void showProgress(boolean show);

    void showSnackBar(String msg);

    void uploadSuccess(String key, String v);
}
