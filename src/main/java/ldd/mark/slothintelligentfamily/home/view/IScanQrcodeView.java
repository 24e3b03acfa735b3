/*
 * Callbacks for the QR-scan screen: a progress toggle, a snackbar message, a delete notice and a
 * scanned sn.
 */
package ldd.mark.slothintelligentfamily.home.view;

public interface IScanQrcodeView {
    void showProgress(boolean flag);
    void showSnackBar(String msg);
    void delMessageSuc();
    void joinSn(String sn);
}
