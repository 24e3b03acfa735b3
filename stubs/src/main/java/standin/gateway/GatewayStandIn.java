// Stand-in for the home gateway (a device, not to be had): an MQTT broker (Broker), one Paho gateway client per sn, and the UDP discovery answer.
package standin.gateway;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 网关替身：在 127.0.0.1（sloth.mqttHost）上起 MQTT 代理（Broker），每个 sn 一个网关客户端（表从
 * standin/gateway-seed.txt 读入），并在 UDP 7601 端口回答发现请求（method 0x10），回复发到请求方的 7602 端口。
 */
public class GatewayStandIn {
    private static final int UDP_PORT = 7601;
    private static final int APP_UDP_PORT = 7602;

    private Broker broker;
    private final List<Gateway> gateways = new ArrayList<>();
    private final String host = System.getProperty("sloth.mqttHost", "127.0.0.1");
    private final int port;
    private MulticastSocket udp;

    private GatewayStandIn(int port) {
        this.port = port;
    }

    /** 起代理和网关；sns 为空时用 GW0001、GW0002（HTTP 替身发出去的两个网关） */
    public static GatewayStandIn start(int mqttPort, String... sns) {
        GatewayStandIn s = new GatewayStandIn(mqttPort);
        try {
            s.broker = new Broker(s.host, mqttPort);
            List<String> seed = readSeed();
            for (String sn : sns.length > 0 ? sns : new String[]{"GW0001", "GW0002"}) {
                Gateway gateway = new Gateway(sn, seed);
                gateway.connect("tcp://" + s.host + ":" + mqttPort);
                s.gateways.add(gateway);
            }
            s.startUdp();
        } catch (Exception e) {
            s.stop();
            throw new IllegalStateException("网关替身启动失败：" + e, e);
        }
        return s;
    }

    public void stop() {
        if (udp != null) {
            udp.close();
        }
        for (Gateway gateway : gateways) {
            gateway.close();
        }
        gateways.clear();
        if (broker != null) {
            broker.stop();
        }
    }

    private static List<String> readSeed() throws IOException {
        List<String> lines = new ArrayList<>();
        InputStream in = GatewayStandIn.class.getResourceAsStream("/standin/gateway-seed.txt");
        if (in == null) {
            throw new IOException("找不到 standin/gateway-seed.txt");
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        try {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                lines.add(line);
            }
        } finally {
            reader.close();
        }
        return lines;
    }

    /** UDP 发现：监听 0.0.0.0:7601；sloth.udpHost 是组播地址时加入该组（回环测试时 App 直接发到 127.0.0.1） */
    private void startUdp() throws IOException {
        udp = new MulticastSocket(null);
        udp.setReuseAddress(true);
        udp.bind(new InetSocketAddress(UDP_PORT));
        InetAddress group = InetAddress.getByName(System.getProperty("sloth.udpHost", "239.255.0.1"));
        if (group.isMulticastAddress()) {
            try {
                udp.joinGroup(new InetSocketAddress(group, UDP_PORT), null);
            } catch (IOException e) {
                System.out.println("[gateway] 无法加入组播 " + group.getHostAddress() + "：" + e.getMessage());
            }
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[4096];
                while (!udp.isClosed()) {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    try {
                        udp.receive(packet);
                        answerDiscovery(packet);
                    } catch (IOException | RuntimeException e) {
                        if (!udp.isClosed()) {
                            System.out.println("[gateway] UDP：" + e);
                        }
                    }
                }
            }
        }, "gateway-udp");
        thread.setDaemon(true);
        thread.start();
    }

    /** 回复 {"src":sn,"desc":phone,"payload":{"method":16,"para":{ip,port,topic,sn}}}，由第一个网关回答 */
    private void answerDiscovery(DatagramPacket packet) throws IOException {
        String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
        JsonObject msg = JsonParser.parseString(text).getAsJsonObject();
        JsonObject payload = msg.getAsJsonObject("payload");
        if (payload == null || payload.get("method").getAsInt() != 0x10 || gateways.isEmpty()) {
            return;
        }
        String sn = gateways.get(0).sn;
        Object para = Gateway.map("ip", host, "port", String.valueOf(port), "topic", sn, "sn", sn);
        String json = new Gson().toJson(Gateway.map("src", sn, "desc", Gateway.str(msg, "src"),
                "payload", Gateway.map("method", 0x10, "para", para)));
        byte[] data = json.getBytes(StandardCharsets.UTF_8);
        udp.send(new DatagramPacket(data, data.length, packet.getAddress(), APP_UDP_PORT));
        System.out.println("[gateway] UDP 发现 <- " + packet.getAddress().getHostAddress() + "，回复 " + json);
    }

    public static void main(String[] args) {
        int port = Integer.parseInt(System.getProperty("sloth.mqttPort", "1883"));
        GatewayStandIn s = start(port, args);
        System.out.println("网关替身：MQTT 代理 tcp://" + s.host + ":" + port + "，UDP 发现端口 " + UDP_PORT
                + "（组播 " + System.getProperty("sloth.udpHost", "239.255.0.1") + "），回复到请求方的 " + APP_UDP_PORT + " 端口");
        for (Gateway gateway : s.gateways) {
            StringBuilder counts = new StringBuilder();
            for (int t : Gateway.TABLES) {
                counts.append(' ').append(t).append('=').append(gateway.rowCount(t));
            }
            System.out.println("  网关 " + gateway.sn + "（主题 " + gateway.sn + "）表行数:" + counts);
        }
    }
}
