/*
 * Plain bean whose field names match the keys of the connection object that `UDPServer` forwards:
 * ip, port, topic and sn. If unset, `port` is 0 and the strings are null.
 */
package ldd.mark.slothintelligentfamily.udp.model;

/**
 * UDP发现网关的回复：Mqtt服务地址、端口、主题和网关序列号
 */
public class Udp {
    private String ip;
    private int port;
    private String topic;
    private String sn;

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
