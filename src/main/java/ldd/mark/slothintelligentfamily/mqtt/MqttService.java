/*
 * Keeps one static Paho MQTT client connected to a host, port and topic set beforehand through
 * setClientInfo, and turns incoming messages and connection results into MqttMessageEvent posts on
 * the default EventBus. Each start snapshots the pending settings under the class lock and queues
 * a connect on one daemon worker thread, and onDestroy queues a close on that same thread, so
 * connects and closes run one at a time in call order. The live client and its topic sit in
 * volatile static fields that publish reads from any thread. A start with unchanged settings keeps
 * the connection and only reports success again.
 */
package ldd.mark.slothintelligentfamily.mqtt;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.greenrobot.eventbus.EventBus;

import java.nio.charset.Charset;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import ldd.mark.slothintelligentfamily.event.MqttMessageEvent;
import ldd.mark.slothintelligentfamily.log.XLog;
import ldd.mark.slothintelligentfamily.utils.Constants;

/**
 * Mqtt服务：连接网关的Mqtt服务器，订阅网关主题，收到的消息通过EventBus发出。
 * 启动前用 setClientInfo 设置连接信息；再次启动时信息变了就重连到新的服务器。
 */
public class MqttService extends Service {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * At-least-once level, used for both the subscription and every publish.
     */
    private static final int QOS = 1;

    // 连接和断开都在这一个后台线程里按顺序执行
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "mqtt-service");
            // Daemon, so this worker thread alone doesn't keep the process alive.
            thread.setDaemon(true);
            return thread;
        }
    });

    // 待连接的信息
    private static String host, port, topic, sn, clientId;
    // 当前连接
    private static volatile MqttAsyncClient client;
    /**
     * Set only after a subscribe succeeds and cleared together with the client; publish needs both
     * to be non-null.
     */
    private static volatile String currentTopic;

    /**
     * 设置连接信息
     */
    public static synchronized void setClientInfo(String ip, String port, String topic, String sn, String clientId) {
        MqttService.host = ip;
        MqttService.port = port;
        MqttService.topic = topic;
        MqttService.sn = sn;
        MqttService.clientId = clientId;
    }

    /**
     * 向网关主题发送消息
     */
    public static void publish(String json) {
        // Copies the volatile fields to locals once, so the check and the send use the same client
        // and topic even if the worker swaps them in between.
        MqttAsyncClient c = client;
        String t = currentTopic;
        // When there is no live connection, the message is logged and dropped, not queued.
        if (c == null || t == null || !c.isConnected()) {
            XLog.d("mqtt 未连接，消息未发送：" + json);
            return;
        }
        try {
            // Not retained; the async client returns a token and this method doesn't wait for
            // delivery.
            c.publish(t, json.getBytes(UTF_8), QOS, false);
            XLog.d("mqtt 发送：" + json);
        } catch (MqttException e) {
            XLog.d("mqtt 发送失败：" + e.getMessage());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can be started but offers no binder to call into.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String uri, t, s, cid;
        synchronized (MqttService.class) {
            // setClientInfo must run first, or the URI and other values are built from null
            // fields.
            uri = "tcp://" + host + ":" + port;
            t = topic;
            s = sn;
            cid = clientId;
        }
        // Connecting blocks on waitForCompletion, so it runs on the worker and not on the thread
        // that calls onStartCommand.
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                connect(uri, t, s, cid);
            }
        });
        // If the system kills the process, the service isn't recreated until something starts it
        // again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Queued behind any pending connect, so a close never runs in the middle of one.
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                closeClient();
            }
        });
    }

    /**
     * 连接并订阅；已经连在同一服务器和主题上时直接通知成功
     */
    private static void connect(String uri, String t, String s, String cid) {
        MqttAsyncClient c = client;
        // Fast path: a live client with the same URI, client id and topic skips reconnecting and
        // posts success again with the new serial value.
        if (c != null && c.isConnected() && uri.equals(c.getServerURI())
                && c.getClientId().equals(cid) && t != null && t.equals(currentTopic)) {
            EventBus.getDefault().post(new MqttMessageEvent(Constants.EVENT_MQTT_CONNECTED_SUC_CODE, s));
            return;
        }
        // Every other case drops the old client first, so at most one client is held at a time.
        closeClient();
        // Tracks the client built here so a failure after construction can still release it, since
        // the shared field isn't set until both steps succeed.
        MqttAsyncClient created = null;
        try {
            final MqttAsyncClient newClient = new MqttAsyncClient(uri, cid, new MemoryPersistence());
            created = newClient;
            newClient.setCallback(new MqttCallback() {
                @Override
                public void connectionLost(Throwable cause) {
                    // Ignores a lost connection from a client that has since been replaced or
                    // closed; closeClient nulls the field before disconnecting, so its own
                    // disconnect raises no failure event.
                    if (client == newClient) {
                        XLog.d("mqtt 连接断开：" + cause);
                        EventBus.getDefault().post(new MqttMessageEvent(Constants.EVENT_MQTT_CONNECTED_FAIL_CODE,
                                cause == null ? "连接断开" : String.valueOf(cause.getMessage())));
                    }
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    // Decoded as UTF-8 and posted whatever topic it came in on.
                    String payload = new String(message.getPayload(), UTF_8);
                    EventBus.getDefault().post(new MqttMessageEvent(Constants.EVENT_GET_MQTT_MESSAGE_CODE, payload));
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                }
            });
            MqttConnectOptions options = new MqttConnectOptions();
            // With a clean session the broker keeps no subscriptions between connections, so each
            // connect must be followed by a subscribe.
            options.setCleanSession(true);
            // Paho takes both values in seconds: 10 s to connect, a keep-alive every 60 s.
            options.setConnectionTimeout(10);
            options.setKeepAliveInterval(60);
            XLog.d("mqtt 连接：" + uri + " " + t);
            // Blocking waits fix the order: subscribe starts only once connected, and the client
            // is made current only after both succeed.
            newClient.connect(options).waitForCompletion();
            newClient.subscribe(t, QOS).waitForCompletion();
            client = newClient;
            currentTopic = t;
            EventBus.getDefault().post(new MqttMessageEvent(Constants.EVENT_MQTT_CONNECTED_SUC_CODE, s));
        } catch (MqttException | RuntimeException e) {
            XLog.d("mqtt 连接失败：" + e);
            release(created);
            EventBus.getDefault().post(new MqttMessageEvent(Constants.EVENT_MQTT_CONNECTED_FAIL_CODE,
                    String.valueOf(e.getMessage())));
        }
    }

    /**
     * 断开并释放当前连接
     */
    private static void closeClient() {
        // Clears the shared fields before disconnecting, so publish and connectionLost stop
        // treating the old client as current.
        MqttAsyncClient c = client;
        client = null;
        currentTopic = null;
        release(c);
    }

    /**
     * Null is a no-op; otherwise it disconnects with a wait of at most 2000 ms (only if connected)
     * and then closes, logging each step's failure without rethrowing, so close still runs after a
     * failed disconnect.
     */
    private static void release(MqttAsyncClient c) {
        if (c == null) {
            return;
        }
        try {
            if (c.isConnected()) {
                c.disconnect().waitForCompletion(2000);
            }
        } catch (MqttException e) {
            XLog.d("mqtt 断开失败：" + e.getMessage());
        }
        try {
            c.close();
        } catch (MqttException e) {
            XLog.d("mqtt 关闭失败：" + e.getMessage());
        }
    }
}
