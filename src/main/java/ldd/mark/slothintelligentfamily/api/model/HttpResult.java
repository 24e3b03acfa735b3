/*
 * Envelope that Gson fills for every Api call: res flags success, msg carries the server's text,
 * and data is a list even when a single object such as a Login is expected.
 */
package ldd.mark.slothintelligentfamily.api.model;

import java.util.List;

/**
 * 接口返回的统一格式：{"res":true,"msg":"","data":[...]}
 */
public class HttpResult<T> {

    private boolean res;
    private String msg;
    /**
     * Gson leaves this null when the response has no data key.
     */
    private List<T> data;

    public boolean isRes() {
        return res;
    }

    public void setRes(boolean res) {
        this.res = res;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<T> getData() {
        return data;
    }

    public void setData(List<T> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "HttpResult{res=" + res + ", msg=" + msg + ", data=" + data + "}";
    }
}
