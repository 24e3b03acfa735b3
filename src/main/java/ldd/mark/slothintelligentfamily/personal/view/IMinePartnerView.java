/*
 * Callbacks for showing progress, a snackbar message, and the built UserBean list for display.
 */
package ldd.mark.slothintelligentfamily.personal.view;

import java.util.List;

import ldd.mark.slothintelligentfamily.entity.UserBean;

public interface IMinePartnerView {
    void showProgress(boolean show);

    void showSnackBar(String msg);

    void getMinePartner(List<UserBean> userBeanList);
}
