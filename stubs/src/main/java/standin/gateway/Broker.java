// Stand-in MQTT broker for the gateway stand-in: MQTT 3.1.1 over TCP, QoS 0 and 1, exact topic names (all that the app and the gateway use).
package standin.gateway;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 网关替身的 MQTT 代理：CONNECT、SUBSCRIBE、PUBLISH（QoS 0/1，转发给订阅了同名主题的每个连接，
 * 发送者自己也算）、PINGREQ、DISCONNECT。同一 clientId 再次连接时旧连接被断开。
 * （Moquette 0.17 会把紧跟在 CONNACK 后面到达的 SUBSCRIBE 当作已关闭连接上的请求并断开，所以不用它。）
 */
class Broker {
    private final ServerSocket server = new ServerSocket();
    private final List<Connection> connections = new CopyOnWriteArrayList<>();
    private final Map<String, Connection> clients = new ConcurrentHashMap<>();

    Broker(String host, int port) throws IOException {
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(host, port));
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                accept();
            }
        }, "mqtt-broker");
        thread.setDaemon(true);
        thread.start();
    }

    void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
            // 已经关了
        }
        for (Connection connection : connections) {
            connection.close();
        }
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Connection connection = new Connection(server.accept());
                connections.add(connection);
                Thread thread = new Thread(connection, "mqtt-broker-client");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                if (!server.isClosed()) {
                    System.out.println("[broker] 接受连接失败：" + e);
                }
            }
        }
    }

    private void route(String topic, byte[] payload) {
        for (Connection connection : connections) {
            // Filters match only by exact string here; a standard MQTT broker also expands + and #
            // wildcards.
            Integer qos = connection.subscriptions.get(topic);
            if (qos != null) {
                // Delivery uses the subscription's QoS, so a QoS 0 publish reaches a QoS 1
                // subscriber as QoS 1; MQTT brokers send at the lower of the two.
                connection.deliver(topic, payload, qos);
            }
        }
    }

    private static String readString(DataInputStream in) throws IOException {
        byte[] bytes = new byte[in.readUnsignedShort()];
        in.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static void writeString(ByteArrayOutputStream out, String s) {
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        out.write(bytes.length >> 8);
        out.write(bytes.length);
        out.write(bytes, 0, bytes.length);
    }

    private class Connection implements Runnable {
        private final Socket socket;
        private final DataInputStream in;
        private final OutputStream out;
        private final Map<String, Integer> subscriptions = new ConcurrentHashMap<>();
        private String clientId;
        private int nextId;

        Connection(Socket socket) throws IOException {
            this.socket = socket;
            in = new DataInputStream(socket.getInputStream());
            out = socket.getOutputStream();
        }

        @Override
        public void run() {
            try {
                for (int header = in.read(); header >= 0 && handle(header, readBody()); header = in.read()) {
                    // 一次一个报文
                }
            } catch (IOException e) {
                // 对方断开
            }
            close();
        }

        /** 剩余长度是变长编码，每字节低 7 位，高位表示后面还有 */
        private DataInputStream readBody() throws IOException {
            int length = 0;
            for (int shift = 0, b = 0x80; (b & 0x80) != 0; shift += 7) {
                b = in.readUnsignedByte();
                length |= (b & 0x7F) << shift;
            }
            byte[] body = new byte[length];
            in.readFully(body);
            return new DataInputStream(new ByteArrayInputStream(body));
        }

        /** 处理一个报文；DISCONNECT 时返回 false */
        private boolean handle(int header, DataInputStream body) throws IOException {
            switch (header >> 4) {
                case 1: // CONNECT：协议名、级别、标志、保活，然后是 clientId
                    readString(body);
                    // Connect flags and keep-alive are skipped, so no will, password or keep-alive
                    // timeout is applied, unlike a standard broker.
                    body.skipBytes(4);
                    clientId = readString(body);
                    Connection old = clients.put(clientId, this);
                    if (old != null) {
                        old.close();
                    }
                    write(0x20, new byte[]{0, 0});
                    return true;
                case 3: // PUBLISH
                    int qos = (header >> 1) & 3;
                    String topic = readString(body);
                    // A QoS 2 publish gets a PUBACK here, not the PUBREC that MQTT's QoS 2
                    // exchange starts with.
                    if (qos > 0) {
                        int id = body.readUnsignedShort();
                        write(0x40, new byte[]{(byte) (id >> 8), (byte) id});
                    }
                    byte[] payload = new byte[body.available()];
                    body.readFully(payload);
                    route(topic, payload);
                    return true;
                case 8: // SUBSCRIBE：报文号，然后是（主题, QoS）对
                    ByteArrayOutputStream ack = new ByteArrayOutputStream();
                    ack.write(body.readUnsignedByte());
                    ack.write(body.readUnsignedByte());
                    while (body.available() > 0) {
                        String filter = readString(body);
                        // A QoS 2 request is granted only 1.
                        int granted = Math.min(body.readUnsignedByte(), 1);
                        subscriptions.put(filter, granted);
                        ack.write(granted);
                    }
                    write(0x90, ack.toByteArray());
                    return true;
                case 12: // PINGREQ
                    write(0xD0, new byte[0]);
                    return true;
                case 14: // DISCONNECT
                    return false;
                // UNSUBSCRIBE also lands here, so it gets no UNSUBACK and the filter stays, unlike
                // a standard broker.
                default: // PUBACK 等：QoS 1 的投递不重发，不用记
                    return true;
            }
        }

        void deliver(String topic, byte[] payload, int qos) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            writeString(body, topic);
            if (qos > 0) {
                synchronized (this) {
                    nextId = nextId % 0xFFFF + 1;
                    body.write(nextId >> 8);
                    body.write(nextId);
                }
            }
            body.write(payload, 0, payload.length);
            write(0x30 | qos << 1, body.toByteArray());
        }

        private synchronized void write(int header, byte[] body) {
            ByteArrayOutputStream packet = new ByteArrayOutputStream();
            packet.write(header);
            int length = body.length;
            do {
                int b = length & 0x7F;
                length >>= 7;
                packet.write(length > 0 ? b | 0x80 : b);
            } while (length > 0);
            packet.write(body, 0, body.length);
            try {
                out.write(packet.toByteArray());
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            connections.remove(this);
            if (clientId != null) {
                clients.remove(clientId, this);
            }
            try {
                socket.close();
            } catch (IOException ignored) {
                // 已经关了
            }
        }
    }
}
