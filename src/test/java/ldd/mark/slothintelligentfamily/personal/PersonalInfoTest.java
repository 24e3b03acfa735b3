/*
 * Checks PersonalInfoActivity as reached from the Personal tab. The nick is entered in a popup and
 * then saved. A head picture is picked from the gallery, uploaded and shown. Both changes must
 * then appear on the Personal tab. Destroying the page with two saves pending must not crash.
 * Native graphics lets Glide decode real pixels, so center can compare them with Color.GREEN.
 */
package ldd.mark.slothintelligentfamily.personal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.EditText;
import android.widget.PopupWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.StandIns;
import ldd.mark.slothintelligentfamily.main.MainActivity;

import static ldd.mark.slothintelligentfamily.personal.PersonalSteps.pref;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // Glide's transformations draw real pixels
public class PersonalInfoTest {

    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    @After
    public void tearDown() {
        StandIns.stop();
    }

    /** The centre pixel of the picture an ImageView shows, 0 while none is loaded. */
    private static int center(View view) {
        Drawable d = ((ImageView) view).getDrawable();
        // During Glide's cross-fade the drawable is a TransitionDrawable whose layer 1 is the new
        // picture.
        if (d instanceof TransitionDrawable) {
            d = ((TransitionDrawable) d).getDrawable(1);
        }
        if (!(d instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void leavingWithTwoNickChangesPendingDoesNotCrash() throws Exception {
        ActivityController<MainActivity> main = PersonalSteps.login(StandIns.PHONE);
        ActivityController<PersonalInfoActivity> info = PersonalSteps.open(main.get(), R.id.cl_personal_info, PersonalInfoActivity.class);
        info.get().findViewById(R.id.rl_nick).performClick();
        // The nick popup is taken from the application's shadow as the most recently shown
        // PopupWindow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.et_content)).setText("懒羊羊");
        popup.getContentView().findViewById(R.id.btn_submit).performClick();
        // Save is pressed twice, so two requests are outstanding when the page is paused, stopped
        // and destroyed.
        info.get().findViewById(R.id.btn_submit).performClick();
        info.get().findViewById(R.id.btn_submit).performClick();
        info.pause().stop().destroy();
        assertNull(StandIns.idleCatching(3000));
    }

    @Test
    public void headPictureAndNickAreSavedAndShown() throws Exception {
        ActivityController<MainActivity> main = PersonalSteps.login(StandIns.PHONE);
        final PersonalInfoActivity info = PersonalSteps.open(main.get(), R.id.cl_personal_info, PersonalInfoActivity.class).get();
        // Before any change, the Personal tab shows the name and phone on consecutive lines.
        assertTrue(StandIns.texts(main.get()).contains("测试用户\n13800000000"));
        assertTrue(StandIns.texts(info).contains("测试用户"));

        // 昵称：弹窗输入，再点“保存”
        info.findViewById(R.id.rl_nick).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.et_content)).setText("懒羊羊");
        popup.getContentView().findViewById(R.id.btn_submit).performClick();
        info.findViewById(R.id.btn_submit).performClick();
        // The test waits for the new nick to reach uNi, then expects 修改成功 on the page.
        assertTrue(StandIns.idleUntil(20000, () -> "懒羊羊".equals(pref("uNi"))));
        assertTrue(StandIns.texts(info).contains("修改成功"));

        // 头像：相册返回 content Uri（一张绿色图片），上传后保存为用户头像并显示
        BufferedImage green = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        // A 64 by 64 solid green PNG is drawn with AWT. Both java.awt.Color.GREEN and Android's
        // Color.GREEN are opaque pure green, so the head's centre pixel can be compared exactly.
        Graphics2D g = green.createGraphics();
        g.setColor(java.awt.Color.GREEN);
        g.fillRect(0, 0, 64, 64);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(green, "png", png);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // The shadow content resolver returns the PNG bytes when this Uri is opened, as a gallery
        // result would supply.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        info.findViewById(R.id.rl_change_head).performClick();
        // Tapping the change-head row must start an ACTION_PICK for result; the test answers it
        // with RESULT_OK and the Uri.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // After the upload, the saved head path uHp must contain /service/files/.
        assertTrue(StandIns.idleUntil(20000, () -> pref("uHp").contains("/service/files/")));
        assertTrue(StandIns.idleUntil(20000, () -> center(info.findViewById(R.id.iv_head)) == Color.GREEN));

        // 回到个人中心：显示新昵称和新头像
        info.finish();
        // pause().resume() brings MainActivity back to the foreground, where the new nick and the
        // green head are expected to show.
        main.pause().resume();
        assertTrue(StandIns.texts(main.get()).contains("懒羊羊\n13800000000"));
        assertTrue(StandIns.idleUntil(20000, () -> center(main.get().findViewById(R.id.iv_icon)) == Color.GREEN));
    }
}
