/*
 * Drives MainActivity under Robolectric and checks what the Home tab shows after login, and how it
 * reacts to taps, pushed messages, gateway refusals and a gateway switch. StandIns is started
 * before each test and stopped after it, and the sloth.city property is cleared. startMain can
 * first store a phone and password hash in SpUtils, so the activity is created with saved
 * credentials. The helpers lay out a RecyclerView at a fixed size so that its rows exist as
 * children, then read each row's tv_name. Every wait goes through StandIns.idleUntil with a
 * timeout, and the test asserts its boolean result.
 */
package ldd.mark.slothintelligentfamily.main;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.StandIns;
import ldd.mark.slothintelligentfamily.mqtt.MqttService;
import ldd.mark.slothintelligentfamily.personal.ChangeSnActivity;
import ldd.mark.slothintelligentfamily.personal.MineGatewayActivity;
import ldd.mark.slothintelligentfamily.utils.Constants;
import ldd.mark.slothintelligentfamily.utils.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home tab over the gateway stand-in: login and tables, regions, device rows, scenes, weather, gateway messages, switching gateway. */
@RunWith(RobolectricTestRunner.class)
public class GatewayHomeTest {
    /**
     * The Robolectric application that SpUtils reads and writes; tests store login keys through it
     * before the activity is built.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by startMain; every row and label helper reads from this activity.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    @After
    public void tearDown() {
        // Only the weather test sets sloth.city, but System properties are shared by the whole
        // JVM, so it is cleared here to keep the city out of later tests.
        System.clearProperty("sloth.city");
        StandIns.stop();
    }

    /**
     * With login true, the phone is stored under uPh and the password hash under uPw before
     * setup(), so MainActivity is created with saved credentials. With false it starts logged out.
     */
    private void startMain(boolean login) {
        if (login) {
            SpUtils.getInstance(app).put("uPh", StandIns.PHONE);
            SpUtils.getInstance(app).put("uPw", StandIns.PWD_MD5);
        }
        // setup() runs create, start and resume and makes the activity visible, so its views can
        // be looked up straight away.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Logged-in MainActivity once Home has built its lists from the ten tables. */
    private void loggedIn() throws Exception {
        startMain(true);
        // An adapter on rv_main_device is the sign that Home has built its lists; up to 20 seconds
        // of idling are allowed for the tables to arrive.
        assertTrue(StandIns.idleUntil(20000, () -> list(main, R.id.rv_main_device).getAdapter() != null));
    }

    private static RecyclerView list(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // A RecyclerView only creates child rows after it is measured and laid out. Forcing an
        // exact 1080 by 8000 pass makes the rows exist as children, so getChildAt can reach them
        // without scrolling.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    /**
     * Returns the laid-out row whose tv_name equals name, or fails the test with an
     * AssertionError. Only rows that fit inside the 8000-pixel layout can be found.
     */
    private View deviceRow(String name) {
        RecyclerView list = list(main, R.id.rv_main_device);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(list.getChildAt(i), R.id.tv_name))) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** The names shown by the rows of a Home list. */
    private List<String> names(int listId) {
        // The list is measured and laid out again on each call, so the names reflect the current
        // adapter contents.
        RecyclerView list = list(main, listId);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.tv_name));
        }
        return names;
    }

    /**
     * The view under id is cast to TextView; a missing id throws NullPointerException and a
     * non-text view throws ClassCastException.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Polls for up to 10 seconds until text appears anywhere in StandIns.texts(main). It is used
     * both for page content and for short messages such as 网关未登录.
     */
    private boolean shows(String text) throws Exception {
        return StandIns.idleUntil(10000, () -> StandIns.texts(main).contains(text));
    }

    @Test
    public void loginLoadsTheTablesIntoHome() throws Exception {
        loggedIn();
        // After login, the selected gateway serial is saved under uLsn; GW0001 is expected first.
        assertEquals("GW0001", SpUtils.getInstance(app).getSharedPreference("uLsn", ""));
        assertEquals(4, list(main, R.id.rv_region).getAdapter().getItemCount());
        // 客厅 (aid 1): its zigbee devices and the camera from the other-device table, not the scene panel
        List<String> devices = names(R.id.rv_main_device);
        assertTrue(devices.toString(), devices.contains("客厅灯") && devices.contains("客厅摄像头")
                && !devices.contains("情景面板") && !devices.contains("卧室窗帘"));
        assertEquals("开", text(deviceRow("客厅灯"), R.id.tv_state));
        // only manual scenes get a shortcut: 回家, not the automatic 起床
        List<String> scenes = names(R.id.rv_scene);
        assertTrue(scenes.toString(), scenes.contains("回家") && !scenes.contains("起床"));
        // The region panel shows the 客厅 air box values before any push arrives: PM 35, 25℃ and
        // 46%.
        assertEquals("35", text(main.getWindow().getDecorView(), R.id.tv_region_pm));
        assertEquals("25℃", text(main.getWindow().getDecorView(), R.id.tv_region_temperature));
        assertEquals("46%", text(main.getWindow().getDecorView(), R.id.tv_region_humidity));
        // the air box pushes a new reading: its row and the panel show it at once
        StandIns.publish("GW0001", "{\"src\":\"GW0001\",\"desc\":\"all\",\"payload\":{\"method\":337,"
                + "\"para\":{\"device\":\"00124B0001E1F2A3\",\"ep\":1,\"status\":\"88#3175#5230#200#1\"}}}");
        // After the status 88#3175#5230#200#1 arrives, the PM label is expected to read 88, with
        // 31℃ and 52% on the other labels. Only the PM label is waited on; the other two are
        // checked directly once it changes.
        assertTrue(StandIns.idleUntil(10000, () -> "88".equals(text(main.getWindow().getDecorView(), R.id.tv_region_pm))));
        assertEquals("31℃", text(main.getWindow().getDecorView(), R.id.tv_region_temperature));
        assertEquals("52%", text(main.getWindow().getDecorView(), R.id.tv_region_humidity));
    }

    @Test
    public void tappingARegionListsItsDevices() throws Exception {
        loggedIn();
        // Child 1 is the second region in the strip, which the next assertion expects to be 主卧.
        list(main, R.id.rv_region).getChildAt(1).performClick();
        // A short idle lets the work posted by the click update the name label and the device
        // list.
        StandIns.idle(100);
        assertEquals("主卧", text(main.getWindow().getDecorView(), R.id.tv_region_name));
        List<String> devices = names(R.id.rv_main_device);
        assertTrue(devices.toString(), devices.contains("卧室开关右") && devices.contains("卧室音箱") && !devices.contains("客厅灯"));
        // The air box panel is expected to be hidden for 主卧.
        assertEquals(View.GONE, main.findViewById(R.id.ll_air_box_info).getVisibility());
        // rows are reused: the speaker's row shows the state of the 客厅 device it shows next
        list(main, R.id.rv_region).getChildAt(0).performClick();
        StandIns.idle(100);
        RecyclerView rows = list(main, R.id.rv_main_device);
        // Every 客厅 row must show tv_state except the camera's, which must hide it. The row name is
        // the assertion message, so a failure names the row.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            assertEquals(text(row, R.id.tv_name), "客厅摄像头".equals(text(row, R.id.tv_name)) ? View.GONE : View.VISIBLE,
                    row.findViewById(R.id.tv_state).getVisibility());
        }
    }

    @Test
    public void rowControlsSwitchAndArm() throws Exception {
        loggedIn();
        // Tapping iv_control on 客厅灯, which shows 开, must turn its state label to 关 once the change
        // comes back.
        deviceRow("客厅灯").findViewById(R.id.iv_control).performClick();
        assertTrue(StandIns.idleUntil(10000, () -> "关".equals(text(deviceRow("客厅灯"), R.id.tv_state))));
        // 大门门磁 is armed (safe head 1, isArm 1): its control disarms it
        deviceRow("大门门磁").findViewById(R.id.iv_control).performClick();
        // Disarming is checked on the first safe head in Constants, whose isArm must go from 1 to
        // 2.
        assertTrue(StandIns.idleUntil(10000, () -> Constants.safeHList.get(0).getIsArm() == 2));
    }

    @Test
    public void sceneShortcutRunsTheScene() throws Exception {
        loggedIn();
        // The index from names matches the child index, because both read the same laid-out list.
        list(main, R.id.rv_scene).getChildAt(names(R.id.rv_scene).indexOf("回家")).performClick();
        assertTrue(shows("操作成功！"));
        // Running 回家 must mark the first scene head as open, with isOpen set to 1.
        assertEquals(1, Constants.sceneHList.get(0).getIsOpen().intValue());
    }

    @Test
    public void cityWeatherAndGreetingShowOnHome() throws Exception {
        // Set before the activity is built; the city, temperature and icon checked below depend on
        // it.
        System.setProperty("sloth.city", "武汉");
        // These permissions are granted in advance, so the activity's permission checks pass
        // without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        // Weather needs no login, so the activity starts logged out.
        startMain(false);
        assertTrue(shows("暴雨"));
        String texts = StandIns.texts(main);
        assertTrue(texts, texts.contains("武汉") && texts.contains("23℃") && texts.contains("本地空气质量：优"));
        ImageView icon = main.findViewById(R.id.iv_weather);
        // getCreatedFromResId shows that the icon was inflated from the heavy-rain drawable, which
        // matches the 暴雨 text.
        assertEquals(R.drawable.home_weather_heavyrain, shadowOf(icon.getDrawable()).getCreatedFromResId());
        int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Hour buckets: before 6, 6 to 8, 9 to 10, 11 to 12, 13 to 16, and 17 onward. For example,
        // hour 10 fails h < 9 but passes h < 11, giving 上午好！.
        String greet = h < 6 ? "凌晨好！" : h < 9 ? "早上好！" : h < 11 ? "上午好！" : h < 13 ? "中午好！" : h < 17 ? "下午好！" : "晚上好！";
        assertEquals(greet, text(main.getWindow().getDecorView(), R.id.tv_greet));
    }

    @Test
    public void gatewayRefusalsShowInSnackbars() throws Exception {
        loggedIn();
        // the saved token is lost: the gateway answers a request with 0xF1, and a new gateway login fails
        SpUtils.getInstance(app).put("uT", "");
        deviceRow("客厅灯").findViewById(R.id.iv_control).performClick();
        assertTrue(shows("网关未登录"));
        // Starting MqttService again makes the app attempt the gateway login, which fails without
        // a token.
        app.startService(new Intent(app, MqttService.class));
        assertTrue(shows("网关登录失败"));
    }

    @Test
    public void unreachableBrokerShowsConnectFailure() throws Exception {
        // Binding port 0 takes a free port. Because try-with-resources closes the socket before
        // the activity starts, nothing listens on sloth.mqttPort and the broker connection fails.
        try (ServerSocket s = new ServerSocket(0)) {
            System.setProperty("sloth.mqttPort", String.valueOf(s.getLocalPort()));
        }
        startMain(true);
        assertTrue(shows("网关连接失败"));
    }

    @Test
    public void switchingGatewayLoadsItsTables() throws Exception {
        loggedIn();
        main.findViewById(R.id.ll_personal).performClick();
        StandIns.idle(300);
        main.findViewById(R.id.ll_mine_gateway).performClick();
        // StandIns.next returns the activity that the given one started, so each screen in the
        // path is reached by tapping in turn.
        MineGatewayActivity gateway = StandIns.next(main, MineGatewayActivity.class);
        gateway.findViewById(R.id.iv_right).performClick();
        ChangeSnActivity change = StandIns.next(gateway, ChangeSnActivity.class);
        // Row 1 of the gateway list is expected to be 别墅网关; tapping it selects that gateway.
        assertEquals("别墅网关", text(list(change, R.id.rv_list).getChildAt(1), R.id.tv_region_name));
        list(change, R.id.rv_list).getChildAt(1).performClick();
        main.findViewById(R.id.ll_home).performClick();
        // 离家 is expected among the new gateway's Home content once the tables of GW0002 are
        // loaded.
        assertTrue(shows("离家"));
        assertEquals("GW0002", SpUtils.getInstance(app).getSharedPreference("uLsn", ""));
        List<String> devices = names(R.id.rv_main_device);
        // GW0002 has its own 客厅灯, but neither the air box nor the camera that GW0001 has.
        assertTrue(devices.toString(), devices.contains("客厅灯") && !devices.contains("空气盒子") && !devices.contains("客厅摄像头"));
        assertEquals("关", text(deviceRow("客厅灯"), R.id.tv_state));// GW0002's 客厅灯 is off ("2#1")
        // The other-device and safe-device lists are emptied, so nothing from GW0001 carries over
        // to GW0002.
        assertTrue(Constants.otherDeviceList.isEmpty() && Constants.safeDList.isEmpty());
    }
}
