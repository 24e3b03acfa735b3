/*
 * Drives DeviceDetailActivity pages through DevicePages. StandIns is started before each test and
 * stopped after it, so each test begins from the same gateway data. Each test opens Home first,
 * then one or more detail pages. It clicks their controls and waits with StandIns.idleUntil until
 * one of four things reflects the answer: the page text, the EventBus sticky DeviceStatusEvent,
 * the shared Constants lists or the log. The text helper reads a TextView's current text. The icon
 * helper returns the drawable resource id an ImageView's drawable was created from, so the tests
 * compare icons by R.drawable id rather than by bitmap.
 */
package ldd.mark.slothintelligentfamily.device;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.StandIns;
import ldd.mark.slothintelligentfamily.event.DeviceStatusEvent;
import ldd.mark.slothintelligentfamily.main.MainActivity;
import ldd.mark.slothintelligentfamily.utils.Constants;
import ldd.mark.slothintelligentfamily.utils.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceControlTest {
    /**
     * Holds Home's controller, so a test can read Home's rows or pause and resume Home after a
     * detail page has changed the data.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    @After
    public void tearDown() {
        StandIns.stop();
    }

    private static String text(DeviceDetailActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static int icon(DeviceDetailActivity page, int id) {
        // Robolectric's drawable shadow records which resource the drawable was inflated from, so
        // the state icons can be told apart by id.
        return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void switchTurnsOffOnThePageAndHomeAndIsAnnounced() throws Exception {
        // The tts_set flag is set before Home starts, because the test later expects the
        // SpeechSynthesizer log to hold the announcement for turning off 客厅灯.
        SpUtils.getInstance(RuntimeEnvironment.getApplication()).put("tts_set", true);
        main = DevicePages.main();
        DeviceDetailActivity page = DevicePages.detail("客厅灯").get();
        // 客厅灯 starts on. One click must turn it off in three places: this page's state text and
        // icon, Home's row, and the announcement.
        assertEquals("当前设备状态:开", text(page, R.id.tv_device_state));

        page.findViewById(R.id.iv_device_switch).performClick();
        // idleUntil returns whether the condition came true within 10000 ms, so an answer that
        // never arrives fails the assertion instead of blocking the test.
        assertTrue(StandIns.idleUntil(10000, () -> text(page, R.id.tv_device_state).equals("当前设备状态:关")));
        assertEquals(R.drawable.home_equipment_off, icon(page, R.id.iv_device_switch));
        assertTrue(DevicePages.homeRows(main.get()).contains("客厅灯 关"));
        assertTrue(DevicePages.log("SpeechSynthesizer").contains("播报：关闭客厅灯"));

        // the switch drops off the network and comes back: the page can switch it again
        String lamp = "{\"src\":\"GW0001\",\"desc\":\"all\",\"payload\":{\"method\":337,\"para\":{\"device\":\""
                + DevicePages.device("客厅灯").getDevice() + "\",\"ep\":" + DevicePages.device("客厅灯").getEpid() + ",\"status\":\"2#";
        // The pushed status is built from the lamp's own device id and endpoint, read from
        // Constants.deviceList. Ending it with 2 must hide the switch (GONE), and the following
        // push ending with 1 must show it again (VISIBLE).
        StandIns.publish("GW0001", lamp + "2\"}}}");
        assertTrue(StandIns.idleUntil(10000, () -> page.findViewById(R.id.iv_device_switch).getVisibility() == View.GONE));
        StandIns.publish("GW0001", lamp + "1\"}}}");
        assertTrue(StandIns.idleUntil(10000, () -> page.findViewById(R.id.iv_device_switch).getVisibility() == View.VISIBLE));

        // another phone runs 回家: the page takes 客厅灯's status and leaves the other devices' pushes
        StandIns.publish("GW0001", "{\"src\":\"13900000000\",\"desc\":\"GW0001\",\"payload\":{\"method\":312,"
                + "\"token\":\"t\",\"para\":{\"sceneHId\":1,\"cmd\":1}}}");
        // This push comes from another phone's number and runs a scene. The test waits until
        // 卧室窗帘's ext5 reads 100#1. It then checks that this page shows on again and that the
        // lamp's ext5 is 1#1.
        assertTrue(StandIns.idleUntil(10000, () -> "100#1".equals(DevicePages.device("卧室窗帘").getExt5())));
        assertEquals("当前设备状态:开", text(page, R.id.tv_device_state));
        assertEquals("1#1", DevicePages.device("客厅灯").getExt5());
    }

    @Test
    public void curtainOpensStopsClosesAndLockOpens() throws Exception {
        main = DevicePages.main();
        DeviceDetailActivity curtain = DevicePages.detail("卧室窗帘").get();
        // The curtain starts closed. Open must take it to 开度 100, stop must keep that text, and
        // close must bring it back to 关.
        assertEquals("当前设备状态:关", text(curtain, R.id.tv_device_state));
        curtain.findViewById(R.id.iv_device_open).performClick();
        assertTrue(StandIns.idleUntil(10000, () -> text(curtain, R.id.tv_device_state).equals("当前设备状态:开度 100")));
        // Clearing the sticky event first means its reappearance proves that the stop command got
        // an answer, because the state text does not change on stop.
        EventBus.getDefault().removeStickyEvent(DeviceStatusEvent.class);
        curtain.findViewById(R.id.iv_device_stop).performClick();
        assertTrue(StandIns.idleUntil(10000, () -> EventBus.getDefault().getStickyEvent(DeviceStatusEvent.class) != null));
        assertEquals("当前设备状态:开度 100", text(curtain, R.id.tv_device_state));
        curtain.findViewById(R.id.iv_device_close).performClick();
        assertTrue(StandIns.idleUntil(10000, () -> text(curtain, R.id.tv_device_state).equals("当前设备状态:关")));

        // Cleared again so the curtain's last event is not taken for the lock's. The lock's event
        // must carry the lock's own device id.
        EventBus.getDefault().removeStickyEvent(DeviceStatusEvent.class);
        DeviceDetailActivity lock = DevicePages.detail("智能门锁").get();
        lock.findViewById(R.id.iv_device_switch).performClick();
        assertTrue(StandIns.idleUntil(10000, () -> EventBus.getDefault().getStickyEvent(DeviceStatusEvent.class) != null));
        assertEquals("00124B0001A7B8C9", EventBus.getDefault().getStickyEvent(DeviceStatusEvent.class).getDeviceStatus().getDevice());
    }

    @Test
    public void sensorDisarmsAndArmsAgain() throws Exception {
        main = DevicePages.main();
        DeviceDetailActivity page = DevicePages.detail("大门门磁").get();
        // The door sensor starts with the fortification icon. One click must switch it to the
        // withdrawing icon and set isArm of the first Constants.safeHList entry to 2. A second
        // click must restore the fortification icon.
        assertEquals(R.drawable.home_equipment_fortification, icon(page, R.id.iv_device_switch));
        page.findViewById(R.id.iv_device_switch).performClick();
        assertTrue(StandIns.idleUntil(10000, () -> icon(page, R.id.iv_device_switch) == R.drawable.home_equipment_withdrawing));
        assertEquals(2, Constants.safeHList.get(0).getIsArm().intValue());
        page.findViewById(R.id.iv_device_switch).performClick();
        assertTrue(StandIns.idleUntil(10000, () -> icon(page, R.id.iv_device_switch) == R.drawable.home_equipment_fortification));
    }

    @Test
    public void airBoxAndSensorShowTheirReadings() throws Exception {
        main = DevicePages.main();
        DeviceDetailActivity airBox = DevicePages.detail("空气盒子").get();
        // No click is needed here. PM2.5, temperature/humidity and battery are shown from the
        // device data as soon as DevicePages.detail returns.
        assertEquals("PM2.5:35", text(airBox, R.id.tv_device_pm));
        assertEquals("温/湿度:25/46", text(airBox, R.id.tv_device_temperature_humidity));
        assertEquals("设备电量:78%", text(airBox, R.id.tv_device_power));

        DeviceDetailActivity sensor = DevicePages.detail("厨房漏水").get();
        assertEquals("当前设备状态:守护", text(sensor, R.id.tv_device_state));
        assertEquals("设备电量:82%", text(sensor, R.id.tv_device_power));
        // The signal strength is checked through the icon's resource id, not through any text.
        assertEquals(R.drawable.equipment_details_signal3, icon(sensor, R.id.iv_device_signal));
    }

    /**
     * Taps the name row, types into the popup's et_content and submits. It uses the latest
     * PopupWindow the application shadow saw, so it must be called right after the tap that opens
     * the popup.
     */
    private static void rename(DeviceDetailActivity page, String name) {
        page.findViewById(R.id.rl_device_name).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.et_content)).setText(name);
        popup.getContentView().findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void renamedAndMovedDevicesShowOnHome() throws Exception {
        main = DevicePages.main();
        DeviceDetailActivity page = DevicePages.detail("卧室开关左").get();
        // An empty name must be refused with 设备名称不能为空. The 100 ms idle lets that message show
        // before the page's texts are read.
        rename(page, "");
        StandIns.idle(100);
        assertTrue(StandIns.texts(page).contains("设备名称不能为空"));
        rename(page, "床头灯");
        assertTrue(StandIns.idleUntil(10000, () -> text(page, R.id.tv_device_name).equals("床头灯")));
        page.findViewById(R.id.rl_device_region).performClick();
        // Index 0 of the region picker is 客厅. The renamed device in Constants.deviceList must then
        // carry area id 1, and it is looked up by its new name.
        DevicePages.pick(0);
        assertTrue(StandIns.idleUntil(10000, () -> DevicePages.device("床头灯").getAid() == 1));
        assertEquals("客厅", text(page, R.id.tv_device_region));

        DeviceDetailActivity camera = DevicePages.detail("客厅摄像头").get();
        rename(camera, "门口摄像头");
        assertTrue(StandIns.idleUntil(10000, () -> text(camera, R.id.tv_device_name).equals("门口摄像头")));
        // Pausing and resuming Home stands for coming back to it, after which its rows must carry
        // both new names.
        main.pause().resume(); // back on Home
        String home = DevicePages.homeRows(main.get());
        assertTrue(home, home.contains("床头灯") && home.contains("门口摄像头"));
    }

    @Test
    public void deletedDevicesLeaveHome() throws Exception {
        main = DevicePages.main();
        DeviceDetailActivity socket = DevicePages.detail("客厅插座").get();
        // Each delete must finish its page. The camera must also leave Constants.deviceList, and
        // neither device may remain among Home's rows.
        socket.findViewById(R.id.btn_delete).performClick();
        assertTrue(StandIns.idleUntil(10000, socket::isFinishing));
        DeviceDetailActivity camera = DevicePages.detail("客厅摄像头").get();
        camera.findViewById(R.id.btn_delete).performClick();
        assertTrue(StandIns.idleUntil(10000, camera::isFinishing));
        assertNull(DevicePages.device("客厅摄像头"));
        String home = DevicePages.homeRows(main.get());
        assertFalse(home, home.contains("客厅插座") || home.contains("客厅摄像头"));
    }
}
