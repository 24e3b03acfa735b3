/*
 * Pairs a request code with one LogMsg.ListBean entry, so the receiver gets the chosen item itself
 * rather than an index into a list.
 */
package ldd.mark.slothintelligentfamily.event;

import ldd.mark.slothintelligentfamily.api.model.LogMsg;

/**
 * 进入消息详情
 */
public class LogEvcent {
    private int requestCode;
    /**
     * The reference is stored as passed, so changes made to the entry elsewhere show through here.
     */
    private LogMsg.ListBean msg;

    public LogEvcent(int requestCode, LogMsg.ListBean msg) {
        this.requestCode = requestCode;
        this.msg = msg;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public LogMsg.ListBean getMsg() {
        return msg;
    }

    public void setMsg(LogMsg.ListBean msg) {
        this.msg = msg;
    }
}
