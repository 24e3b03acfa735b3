// Host runner of the README's start command: Robolectric stands in for the Android device. It starts the
// HTTP and gateway stand-ins on this machine, launches LaunchActivity, lets the looper run, follows each
// screen that is started, prints which screen shows and its visible texts, and writes screenshots.
package standin.host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.time.Duration;

import ldd.mark.slothintelligentfamily.launch.LaunchActivity;
import standin.gateway.GatewayStandIn;
import standin.http.HttpStandIn;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostRunner {

    @Test
    public void run() throws Exception {
        int mqttPort;
        try (ServerSocket s = new ServerSocket(0)) {
            mqttPort = s.getLocalPort();
        }
        System.setProperty("sloth.mqttHost", "127.0.0.1");
        System.setProperty("sloth.mqttPort", String.valueOf(mqttPort));
        System.setProperty("sloth.udpHost", "127.0.0.1");
        GatewayStandIn gateway = GatewayStandIn.start(mqttPort, "GW0001", "GW0002");
        HttpStandIn http = HttpStandIn.start(0);
        System.setProperty("sloth.baseUrl", "http://127.0.0.1:" + http.getPort() + "/service/");
        try {
            Activity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
            for (int screen = 0; activity != null && screen < 4; screen++) {
                for (int i = 0; i < 30; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(20);
                }
                show(activity, screen);
                Intent next = shadowOf(activity).getNextStartedActivity();
                activity = next == null ? null : (Activity) Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        } finally {
            http.stop();
            gateway.stop();
        }
    }

    private static void show(Activity activity, int screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== screen " + screen + ": " + activity.getClass().getSimpleName());
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println(texts);
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getPath());
    }

    private static void collect(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
