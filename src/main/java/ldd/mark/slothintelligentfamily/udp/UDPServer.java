/*
 * Listens on UDP port 7602 until its thread is interrupted. It decodes each datagram, extracts the
 * MQTT connection object with `getMqttInfo`, and posts that object's JSON on the default EventBus
 * as a `MqttMessageEvent` carrying `Constants.EVENT_GET_UDP_MESSAGE_CODE`. When a `WifiManager` is
 * given, a multicast lock is held for the whole loop so Wi-Fi delivers multicast packets. The lock
 * is released and the socket closed in `finally`. Any error other than a receive timeout ends the
 * loop.
 */
package ldd.mark.slothintelligentfamily.udp;

import android.net.wifi.WifiManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;

import ldd.mark.slothintelligentfamily.event.MqttMessageEvent;
import ldd.mark.slothintelligentfamily.log.XLog;
import ldd.mark.slothintelligentfamily.utils.Constants;

/**
 * UDP服务端：在7602端口接收网关对发现请求的回复，取出其中的Mqtt连接信息
 * {ip,port,topic,sn}，以 MqttMessageEvent(100048) 发出。线程被中断时停止。
 */
public class UDPServer implements Runnable {
    private static final int LISTEN_PORT = 7602;
    private final WifiManager manager;

    public UDPServer(WifiManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Without a `WifiManager` no lock is taken and the loop still runs.
        WifiManager.MulticastLock lock = null;
        if (manager != null) {
            lock = manager.createMulticastLock("sloth-udp");
            lock.acquire();
        }
        DatagramSocket socket = null;
        try {
            // Created unbound so `SO_REUSEADDR` can be set before binding; setting it after bind
            // would have no effect.
            socket = new DatagramSocket(null);
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(LISTEN_PORT));
            // The one-second timeout makes `receive` return regularly, so the interrupt flag is
            // rechecked at least once a second.
            socket.setSoTimeout(1000);
            XLog.d("UDP 监听端口 " + LISTEN_PORT);
            // One 4096-byte buffer is reused; longer datagrams are truncated to 4096 bytes.
            byte[] buffer = new byte[4096];
            while (!Thread.currentThread().isInterrupted()) {
                // A new packet each pass restores the full buffer length, because `receive`
                // shrinks a packet's length to the size last received.
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(packet);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                // Only `getLength` bytes are decoded, since the buffer may still hold bytes from
                // an earlier, longer packet.
                String text = new String(packet.getData(), 0, packet.getLength(), Charset.forName("UTF-8"));
                XLog.d("UDP 收到：" + text);
                String info = getMqttInfo(text);
                if (info != null) {
                    EventBus.getDefault().post(new MqttMessageEvent(Constants.EVENT_GET_UDP_MESSAGE_CODE, info));
                }
            }
        } catch (Exception e) {
            XLog.d("UDP 服务异常：" + e.getMessage());
        } finally {
            if (socket != null) {
                socket.close();
            }
            if (lock != null && lock.isHeld()) {
                lock.release();
            }
        }
    }

    /**
     * 网关回复的是 MqttSend 格式，连接信息在 payload.para 里；也接受直接的 {ip,port,topic,sn}
     */
    private String getMqttInfo(String text) {
        try {
            // Invalid JSON or a non-object root throws a `RuntimeException`, which is caught below
            // and gives null.
            JsonObject root = JsonParser.parseString(text).getAsJsonObject();
            JsonObject info = root;
            // For {"payload":{"para":{"ip":"a","port":1}}} the `para` object is used; for
            // {"ip":"a"} the root itself is used. A payload object without an object `para` gives
            // null even if the root has `ip`.
            if (root.has("payload") && root.get("payload").isJsonObject()) {
                JsonElement para = root.getAsJsonObject("payload").get("para");
                if (para == null || !para.isJsonObject()) {
                    return null;
                }
                info = para.getAsJsonObject();
            }
            // Returns Gson's compact re-serialization, not the original text; an object without
            // `ip` is dropped.
            return info.has("ip") ? info.toString() : null;
        } catch (RuntimeException e) {
            XLog.d("UDP 消息无法解析：" + text);
            return null;
        }
    }
}
