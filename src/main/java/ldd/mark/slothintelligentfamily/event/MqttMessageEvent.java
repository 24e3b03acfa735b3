/*
 * Pairs a request code with a text message; MqttService posts it for incoming payloads, connection
 * success and connection failure.
 */
package ldd.mark.slothintelligentfamily.event;

/**
 * Mqtt消息及各类通知：message 为消息内容
 */
public class MqttMessageEvent {
    private int requestCode;
    /**
     * Holds the raw UTF-8 payload, the serial value on connect success, or an error text on
     * failure, depending on the request code.
     */
    private String message;

    public MqttMessageEvent(int requestCode, String message) {
        this.requestCode = requestCode;
        this.message = message;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
