/*
 * Sends one UTF-8 datagram holding the given JSON to port 7601 of the host named by a system
 * property. Each call starts its own thread named "udp-client" with a fresh socket, which is
 * closed afterwards. The caller gets no result; failures, including unknown hosts, are only
 * logged.
 */
package ldd.mark.slothintelligentfamily.udp;

import android.content.Context;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.Charset;

import ldd.mark.slothintelligentfamily.log.XLog;

/**
 * UDP客户端：向局域网组播地址发送网关发现请求（网关在7601端口监听）。
 * 目标地址取系统属性 sloth.udpHost，默认 239.255.0.1。
 */
public class UDPClient {
    private static final int GATEWAY_PORT = 7601;

    /**
     * 在后台线程发送一条消息
     */
    public void send(final String json, Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The property is read on each send, so changing it affects the next call.
                String host = System.getProperty("sloth.udpHost", "239.255.0.1");
                DatagramSocket socket = null;
                try {
                    byte[] data = json.getBytes(Charset.forName("UTF-8"));
                    // Unbound socket, so the system picks a free local port for the send.
                    socket = new DatagramSocket();
                    socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(host), GATEWAY_PORT));
                    XLog.d("UDP 发送到 " + host + ":" + GATEWAY_PORT + " " + json);
                } catch (Exception e) {
                    XLog.d("UDP 发送失败：" + e.getMessage());
                } finally {
                    if (socket != null) {
                        socket.close();
                    }
                }
            }
        }, "udp-client").start();
    }
}
