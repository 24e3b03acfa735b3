// Host runner of the README's start command: Robolectric stands in for the Android device. It starts the
// HTTP and gateway stand-ins on this machine, launches LaunchActivity, lets the looper run, follows each
// screen that is started, prints which screen shows and its visible texts, and writes screenshots.
package standin.host;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import ldd.mark.slothintelligentfamily.StandIns;
import ldd.mark.slothintelligentfamily.launch.LaunchActivity;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostRunner {

    @Test
    public void run() throws Exception {
        StandIns.start();
        try {
            Activity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
            for (int screen = 0; activity != null && screen < 4; screen++) {
                StandIns.idle(3000);
                show(activity, screen);
                Intent next = shadowOf(activity).getNextStartedActivity();
                activity = next == null ? null : (Activity) Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
        } finally {
            StandIns.stop();
        }
    }

    private static void show(Activity activity, int screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== screen " + screen + ": " + activity.getClass().getSimpleName());
        System.out.println(StandIns.texts(activity));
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
}
