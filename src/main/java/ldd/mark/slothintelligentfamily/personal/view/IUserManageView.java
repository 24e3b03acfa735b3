/*
 * Callbacks for progress, snackbar messages, a success signal, and delivering a SmsStatus result.
 */
package ldd.mark.slothintelligentfamily.personal.view;

import ldd.mark.slothintelligentfamily.api.model.SmsStatus;

public interface IUserManageView {
    void showProgress(boolean show);

    void showSnackBar(String msg);

    void setSuc();

    void getSmsStatus(SmsStatus smsStatus);
}
