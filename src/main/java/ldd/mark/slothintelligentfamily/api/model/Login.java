/*
 * Holds the payload of a login response, which arrives as an element of HttpResult's data list. It
 * carries a token string, the user's profile fields and one SnsBean per gateway with its
 * connection details. Gson fills every field through the setters or reflection, and no method here
 * adds logic.
 */
package ldd.mark.slothintelligentfamily.api.model;

import java.util.List;

/**
 * 用户登录返回的数据
 */
public class Login {

    private String token;
    private String headpic;
    private String nick;
    private String name;
    /**
     * One entry per gateway; null, not empty, when the server omits the key.
     */
    private List<SnsBean> sns;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SnsBean> getSns() {
        return sns;
    }

    public void setSns(List<SnsBean> sns) {
        this.sns = sns;
    }

    /**
     * 用户拥有的网关，及其Mqtt连接信息
     */
    public static class SnsBean {
        private String sn;
        private String sname;
        private String mqttip;
        /**
         * The port is a String, so a caller that connects has to parse it to a number itself; a
         * non-numeric value fails there, not during Gson parsing.
         */
        private String mqttport;
        private String topic;

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getSname() {
            return sname;
        }

        public void setSname(String sname) {
            this.sname = sname;
        }

        public String getMqttip() {
            return mqttip;
        }

        public void setMqttip(String mqttip) {
            this.mqttip = mqttip;
        }

        public String getMqttport() {
            return mqttport;
        }

        public void setMqttport(String mqttport) {
            this.mqttport = mqttport;
        }

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }
    }
}
