package ldd.mark.slothintelligentfamily.device;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.StandIns;
import ldd.mark.slothintelligentfamily.device.camera.WSWYP2PCamera;
import ldd.mark.slothintelligentfamily.utils.Constants;
import ldd.mark.slothintelligentfamily.utils.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    /**
     * With sloth.cameraUuid unset or set to this value, the LAN search in these tests finds the
     * camera; the other uuids used below are not found.
     */
    private static final String LAN_CAMERA = "SLOTHCAM-000001-ABCDE";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by open so tearDown can pause, stop and destroy each activity; activities built by
     * StandIns.next are not in it.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        // A phone's scan list is never null; Robolectric's is until set.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(new ArrayList<>());
        DevicePages.main();
    }

    @After
    public void tearDown() {
        // Playback lives on in the WSWYP2PCamera singleton from test to test: stop it.
        WSWYP2PCamera.getInstance().stopPlay();
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        // One test sets this property to decide which camera the search sees, so it is cleared
        // after every test.
        System.clearProperty("sloth.cameraUuid");
        StandIns.stop();
    }

    /** The stand-in camera's frames are 64 pixels wide. */
    private static boolean showsPicture(ImageView view) {
        Drawable d = view.getDrawable();
        // Any other drawable, or none, fails the check, so it only holds once a frame is shown.
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 64;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private <T extends Activity> T open(Class<T> type, String... extras) {
        Intent intent = new Intent(app, type);
        // Extras are name and value pairs; an odd count throws ArrayIndexOutOfBoundsException on
        // the last name.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return open(type, intent);
    }

    /** The activity that from started last, which must be of the given type. */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // When from started nothing, intent is null and this line throws NullPointerException.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Unlike StandIns.next, the activity is tracked so tearDown destroys it.
        return open(type, intent);
    }

    @Test
    public void detailPagePlaysSetsResolutionMutesAndGoesFullscreen() throws Exception {
        DeviceDetailActivity page = DevicePages.detail("客厅摄像头").get();
        page.findViewById(R.id.iv_camera_play).performClick();
        // Waits up to 5 s for a frame; after that the play button must be hidden.
        assertTrue(StandIns.idleUntil(5000, () -> showsPicture(page.findViewById(R.id.iv_camera_content))));
        assertEquals(View.GONE, page.findViewById(R.id.iv_camera_play).getVisibility());
        // Cleared so the next assertion sees only the lines the two taps log.
        ShadowLog.clear();
        page.findViewById(R.id.iv_camera_fluent).performClick();
        page.findViewById(R.id.iv_camera_voice).performClick();
        assertEquals("分辨率 1\n停止码流 2\n", DevicePages.log("P2P_API"));
        page.findViewById(R.id.iv_camera_fullscreen).performClick();
        // StandIns.next returns null unless the page started the fullscreen activity, so non-null
        // proves the switch.
        assertNotNull(StandIns.next(page, CameraFullscreenActivity.class));
    }

    @Test
    public void fullscreenTalksShootsTurnsAndMutes() throws Exception {
        // Microphone permission is granted explicitly before the intercom is pressed.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        CameraFullscreenActivity full = open(CameraFullscreenActivity.class, "mac", "SLTH000001ABCDE");
        assertTrue(StandIns.idleUntil(5000, () -> showsPicture(full.findViewById(R.id.iv_camera_content))));
        View talk = full.findViewById(R.id.iv_camera_intercom);
        ShadowLog.clear();
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals("停止码流 2\n开始码流 3\n", DevicePages.log("P2P_API"));
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
        // Checked with endsWith because lines may be logged between the press and the release.
        assertTrue(DevicePages.log("P2P_API").endsWith("开始码流 2\n停止码流 3\n"));

        // Storage must be mounted for the screenshot; exactly one non-empty .jpg must then appear
        // in the sloth folder of external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        full.findViewById(R.id.iv_camera_screenshot).performClick();
        // Gives the main looper time to show the success text.
        StandIns.idle(100);
        assertTrue(StandIns.texts(full).contains("图片保存成功！"));
        File[] shots = new File(Environment.getExternalStorageDirectory(), "sloth").listFiles();
        assertTrue(shots.length == 1 && shots[0].getName().endsWith(".jpg") && shots[0].length() > 0);

        ShadowLog.clear();
        full.findViewById(R.id.iv_cruise_up).performClick();
        full.findViewById(R.id.iv_cruise_stop).performClick();
        full.findViewById(R.id.iv_camera_superclear).performClick();
        full.findViewById(R.id.iv_camera_voice).performClick();
        // The four taps must log exactly these four lines, in tap order.
        assertEquals("云台 1 1\n云台 0 0\n分辨率 5\n停止码流 2\n", DevicePages.log("P2P_API"));
    }

    @Test
    public void cameraFoundOnTheLanIsAddedWithNameAndRegion() throws Exception {
        CameraNetSearchActivity search = open(CameraNetSearchActivity.class, "from", "add", "uuid", LAN_CAMERA);
        // Lets the LAN search finish so it has started the add page.
        StandIns.idle(2500);
        AddCameraActivity add = next(search, AddCameraActivity.class);
        // another phone's camera is added: its reply to all adds nothing here
        StandIns.publish("GW0001", "{\"src\":\"GW0001\",\"desc\":\"all\",\"payload\":{\"method\":386,\"para\":{}}}");
        StandIns.idle(1500);
        // The reply to "all" must not have put a null into otherDeviceList.
        assertFalse(Constants.otherDeviceList.contains(null));
        // Saving with no name or region shows the prompt and keeps the page open.
        add.findViewById(R.id.tv_right).performClick();
        StandIns.idle(100);
        assertTrue(StandIns.texts(add).contains("请输入设备名称和所在区域"));

        ((EditText) add.findViewById(R.id.et_name)).setText("门口摄像头");
        add.findViewById(R.id.rl_add).performClick();
        DevicePages.pick(1);
        add.findViewById(R.id.tv_right).performClick();
        // After the name is typed and a pick is made through rl_add, saving must finish the page
        // within 10 s and register the camera.
        assertTrue(StandIns.idleUntil(10000, add::isFinishing));
        assertTrue(StandIns.texts(add).contains("添加成功"));
        assertTrue(Utils.isOtherDeviceExist(LAN_CAMERA));
    }

    @Test
    public void cameraNotOnTheLanGetsTheWifiByVoiceAndIsFoundAfter() throws Exception {
        // The search sees a different camera, so the LAN lookup fails and the Wi-Fi form is shown.
        System.setProperty("sloth.cameraUuid", "SLOTHCAM-000002-OTHER");
        CameraNetSearchActivity search = open(CameraNetSearchActivity.class, "from", "add", "uuid", LAN_CAMERA);
        StandIns.idle(2500);
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_add_camera_wifisearch).getVisibility());
        ((EditText) search.findViewById(R.id.et_wifi_pwd)).setText("12345678");
        search.findViewById(R.id.btn_search).performClick();
        CameraSearchingActivity searching = next(search, CameraSearchingActivity.class);
        // The search button takes the voice route, logged on SEAT_API.
        assertTrue(DevicePages.log("SEAT_API").contains("声波配网"));

        System.setProperty("sloth.cameraUuid", LAN_CAMERA); // the camera joins the Wi-Fi it heard
        searching.checkTimerTask.run(); // the first poll, which its Timer runs 10 s in
        StandIns.idle(3500);
        // The add page must be started with SUC set to true.
        assertTrue(next(searching, AddCameraActivity.class).getIntent().getBooleanExtra("SUC", false));
    }

    @Test
    public void cameraNeverFoundFailsTheSearch() throws Exception {
        CameraSearchingActivity searching = open(CameraSearchingActivity.class, "uuid", "SLOTHCAM-000009-NONE",
                "ssid", "HomeNet", "pwd", "12345678", "mode", "7");
        for (int i = 0; i < 11; i++) {
            searching.checkTimerTask.run(); // the eleven polls its Timer runs from 10 s on
        }
        StandIns.idle(2500);
        // Eleven polls without finding the camera must end in the failure text.
        assertTrue(StandIns.texts(searching).contains("搜索失败"));
    }

    @Test
    public void resettingTheWifiReportsTheOutcome() throws Exception {
        CameraNetSearchActivity found = open(CameraNetSearchActivity.class, "from", "reset", "uuid", LAN_CAMERA);
        found.findViewById(R.id.btn_search).performClick();
        found.findViewById(R.id.btn_search).performClick(); // tapped again: the sound goes out once more
        found.checkTimerTask.run(); // the polls its Timer runs from 10 s on
        StandIns.idle(2500);
        // A known camera found after the polls gives the success text and closes the page.
        assertTrue(StandIns.texts(found).contains("操作成功") && found.isFinishing());

        // An unknown uuid must give the failure text after eleven polls and close the page as
        // well.
        CameraNetSearchActivity lost = open(CameraNetSearchActivity.class, "from", "reset", "uuid", "SLOTHCAM-000009-NONE");
        lost.findViewById(R.id.btn_search).performClick();
        for (int i = 0; i < 11; i++) {
            lost.checkTimerTask.run();
        }
        StandIns.idle(2500);
        assertTrue(StandIns.texts(lost).contains("操作失败") && lost.isFinishing());
    }
}
