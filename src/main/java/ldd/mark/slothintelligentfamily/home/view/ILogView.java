/*
 * Callbacks for the log screen: a progress toggle, a snackbar message, and getSuc, which delivers
 * LogMsg.ListBean entries with an arr flag and an int forward value.
 */
package ldd.mark.slothintelligentfamily.home.view;

import java.util.List;

import ldd.mark.slothintelligentfamily.api.model.LogMsg;

public interface ILogView {
    void showProgress(boolean flag);
    void showSnackBar(String msg);
    void getSuc(List<LogMsg.ListBean> list, boolean arr,int forward);
}
