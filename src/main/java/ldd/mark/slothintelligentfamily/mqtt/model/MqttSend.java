/*
 * Builds the envelope for an MQTT message: source and description strings plus a payload with an
 * int method code, a generic parameter object and a token. The type parameter lets one payload
 * class carry any request body.
 */
package ldd.mark.slothintelligentfamily.mqtt.model;

/**
 * Mqtt消息：{"src":..,"desc":..,"payload":{"method":..,"para":{..},"token":..}}
 */
public class MqttSend {
    private String src;
    private String desc;
    /**
     * Declared with the raw PayloadBean type, so the envelope itself doesn't record what para
     * holds, and code reading it must infer the type from the method code.
     */
    private PayloadBean payload;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public PayloadBean getPayload() {
        return payload;
    }

    public void setPayload(PayloadBean payload) {
        this.payload = payload;
    }

    public static class PayloadBean<T> {
        private int method;
        /**
         * Erased at runtime, so a reflective reader can't learn para's concrete type from this
         * field alone.
         */
        private T para;
        private String token;

        public int getMethod() {
            return method;
        }

        public void setMethod(int method) {
            this.method = method;
        }

        public T getPara() {
            return para;
        }

        public void setPara(T para) {
            this.para = para;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
