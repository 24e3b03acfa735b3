package ldd.mark.slothintelligentfamily;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import ldd.mark.slothintelligentfamily.utils.Constants;
import standin.gateway.GatewayStandIn;
import standin.http.HttpStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts the HTTP and gateway stand-ins on this machine for one test, points the app's
 * settings at them, clears the app's process-wide state, and lets the main looper and the network
 * threads run.
 */
public final class StandIns {
    public static final String PHONE = "13800000000";
    public static final String DEVICE_ID = "9774d56d682e549c";
    public static final String PWD_MD5 = "e99a18c428cb38d5f260853678922e03"; // md5("abc123")
    public static HttpStandIn http;
    public static GatewayStandIn gateway;
    private static final Map<String, ServiceController<?>> SERVICES = new HashMap<>();

    private StandIns() {
    }

    public static void start() throws Exception {
        ShadowLog.stream = System.out;
        resetApp();
        // a device has an ANDROID_ID, and the user accepts what the app asks for
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, DEVICE_ID);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication()
                .getPackageManager().getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                        android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        int mqttPort;
        try (ServerSocket s = new ServerSocket(0)) {
            mqttPort = s.getLocalPort();
        }
        System.setProperty("sloth.mqttHost", "127.0.0.1");
        System.setProperty("sloth.mqttPort", String.valueOf(mqttPort));
        System.setProperty("sloth.udpHost", "127.0.0.1");
        gateway = GatewayStandIn.start(mqttPort, "GW0001", "GW0002");
        http = HttpStandIn.start(0);
        System.setProperty("sloth.baseUrl", "http://127.0.0.1:" + http.getPort() + "/service/");
    }

    public static void stop() {
        for (ServiceController<?> controller : SERVICES.values()) {
            controller.destroy();
        }
        SERVICES.clear();
        if (http != null) {
            http.stop();
        }
        if (gateway != null) {
            gateway.stop();
        }
        http = null;
        gateway = null;
    }

    /** Publishes json on gateway sn's topic, as the gateway itself or another phone would. */
    public static void publish(String sn, String json) throws Exception {
        MqttClient client = new MqttClient("tcp://127.0.0.1:" + System.getProperty("sloth.mqttPort"),
                "publisher" + System.nanoTime(), new MemoryPersistence());
        client.connect();
        client.publish(sn, json.getBytes(StandardCharsets.UTF_8), 1, false);
        client.disconnect();
        client.close();
    }

    /** Everything published on the gateway's topic from now on. */
    public static List<String> listen(String sn) throws Exception {
        final List<String> heard = new CopyOnWriteArrayList<>();
        MqttClient client = new MqttClient("tcp://127.0.0.1:" + System.getProperty("sloth.mqttPort"),
                "listener" + System.nanoTime(), new MemoryPersistence());
        client.connect();
        client.subscribe(sn, 1, new IMqttMessageListener() {
            @Override
            public void messageArrived(String topic, MqttMessage message) {
                heard.add(new String(message.getPayload(), StandardCharsets.UTF_8));
            }
        });
        return Collections.unmodifiableList(heard);
    }

    /** Empties the lists in Constants and drops EventBus's default instance with its subscribers. */
    public static void resetApp() throws Exception {
        for (Field f : Constants.class.getFields()) {
            if (List.class.isAssignableFrom(f.getType())) {
                ((List<?>) f.get(null)).clear();
            }
        }
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * Robolectric records the services that the app starts and stops without running them: this
     * creates, starts and destroys them as a device would.
     */
    public static void runServices() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent intent;
        while ((intent = app.getNextStoppedService()) != null) {
            ServiceController<?> controller = SERVICES.remove(intent.getComponent().getClassName());
            if (controller != null) {
                controller.destroy();
            }
        }
        while ((intent = app.getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<?> controller = SERVICES.get(name);
            if (controller == null) {
                try {
                    controller = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                SERVICES.put(name, controller);
            }
            controller.withIntent(intent).startCommand(0, 0);
        }
    }

    /** Runs the main looper for about ms milliseconds, giving network threads time to answer. */
    public static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            runServices();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
    }

    /** Runs the main looper like idle and returns what the app threw on it meanwhile, or null. */
    public static Throwable idleCatching(long ms) throws InterruptedException {
        final Throwable[] thrown = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            if (t == Looper.getMainLooper().getThread()) {
                thrown[0] = e;
            }
        });
        try {
            idle(ms);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        return thrown[0];
    }

    /** Runs until the condition holds or ms pass; returns whether it held. */
    public static boolean idleUntil(long ms, java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (long t = 0; t < ms; t += 50) {
            if (condition.call()) {
                return true;
            }
            idle(50);
        }
        return condition.call();
    }

    /** Builds and shows the activity that the given one started last, or returns null. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            return null;
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** Every text that shows in the activity's window, snackbars included, one per line. */
    public static String texts(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
