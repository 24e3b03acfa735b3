/*
 * Robolectric tests of SceneDetailActivity for the three scenes already listed. They cover a
 * rename and a new icon, adding, switching and removing devices, and an automatic scene's time,
 * weekdays and single-device time. They also check that the default scene keeps its name and icon.
 * detail opens a scene from its list row, devicesOf counts a scene's entries in
 * Constants.sceneDList, and gatewayRows keeps the 40963 rows of one scene. Each change is checked
 * once idleUntil sees it in the Constants lists or in those rows.
 */
package ldd.mark.slothintelligentfamily.scene;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.StandIns;
import ldd.mark.slothintelligentfamily.main.MainActivity;
import ldd.mark.slothintelligentfamily.mqtt.model.SceneD;
import ldd.mark.slothintelligentfamily.mqtt.model.SceneH;
import ldd.mark.slothintelligentfamily.utils.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SceneDetailTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        main = Scenes.mainOnSceneTab();
    }

    @After
    public void tearDown() {
        StandIns.stop();
    }

    /** Opens the detail of the scene listed at position (0 回家, 1 起床, 2 观影). */
    private SceneDetailActivity detail(int position) {
        // Taps cv_main inside the row and then builds the SceneDetailActivity that tap started,
        // through Scenes.open.
        RecyclerView list = Scenes.fragment(main, SceneChildFragment.class).getView().findViewById(R.id.rv_scene);
        Scenes.row(list, position).findViewById(R.id.cv_main).performClick();
        return Scenes.open(main, SceneDetailActivity.class);
    }

    /**
     * Counts the entries of Constants.sceneDList whose shid matches, giving 0 when the scene has
     * none.
     */
    private int devicesOf(int shid) {
        int n = 0;
        for (SceneD d : Constants.sceneDList) {
            n += d.getShid() == shid ? 1 : 0;
        }
        return n;
    }

    /**
     * Keeps the 40963 rows whose second comma-separated field equals shid as text, for example
     * rows beginning 6,8, for shid 8. The order is the one Scenes.rows returns.
     */
    private java.util.List<String> gatewayRows(int shid) throws Exception {
        java.util.List<String> rows = new java.util.ArrayList<>();
        for (String row : Scenes.rows(40963)) {
            if (row.split(",")[1].equals(String.valueOf(shid))) {
                rows.add(row);
            }
        }
        return rows;
    }

    @Test
    public void renameAndNewIcon() throws Exception {
        // Row 2 is 观影. scene is held so its name and icon can be read back after each edit.
        SceneDetailActivity detail = detail(2);
        SceneH scene = Constants.sceneHList.get(2);
        detail.findViewById(R.id.cv_scene_name).performClick();
        Scenes.enterName("电影");
        assertTrue(StandIns.idleUntil(20000, () -> Scenes.shows(detail, "修改成功")));
        assertEquals("电影", scene.gethName());
        detail.findViewById(R.id.cv_scene_pic).performClick();
        ChoicePicActivity pic = Scenes.open(detail, ChoicePicActivity.class);
        // Picking icon row 6 saves scene_photo_icon7; in AddSceneTest row 2 gives
        // scene_photo_icon3, so each name is the row index plus one.
        Scenes.row((RecyclerView) pic.findViewById(R.id.rv_list), 6).performClick();
        Scenes.settle();
        assertTrue(StandIns.idleUntil(20000, () -> "scene_photo_icon7".equals(scene.getsUrl())));
    }

    @Test
    public void addSwitchAndRemoveDevices() throws Exception {
        SceneDetailActivity detail = detail(2);
        detail.findViewById(R.id.btn_add_device).performClick();
        AddDeviceToSceneActivity pick = Scenes.open(detail, AddDeviceToSceneActivity.class);
        // Adding 卧室开关右 raises scene 8 from one device to two.
        Scenes.rowWithText((RecyclerView) pick.findViewById(R.id.rv_list), "卧室开关右").performClick();
        pick.findViewById(R.id.tv_right).performClick();
        Scenes.settle();
        assertTrue(StandIns.idleUntil(20000, () -> devicesOf(8) == 2));
        RecyclerView rows = detail.findViewById(R.id.rv_list);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("2个设备", ((TextView) detail.findViewById(R.id.tv_device_num)).getText().toString());
        // one gang of a two-gang switch: its own command flips, once
        Scenes.row(rows, 1).findViewById(R.id.iv_device_switch).performClick();
        // Switching device row 1 rewrites its row, and the test waits until the second row for
        // scene 8 starts with the expected prefix.
        assertTrue(StandIns.idleUntil(20000, () -> gatewayRows(8).get(1).startsWith("6,8,00124B0001B2C3D4,2,1,2,1,")));
        // Deleting row 0 leaves the switched device, whose row then becomes the first and only one
        // for scene 8.
        Scenes.row(rows, 0).findViewById(R.id.tv_item_delete).performClick();
        assertTrue(StandIns.idleUntil(20000, () -> devicesOf(8) == 1));
        assertEquals("1个设备", ((TextView) detail.findViewById(R.id.tv_device_num)).getText().toString());
        assertTrue(gatewayRows(8).get(0).startsWith("6,8,00124B0001B2C3D4,2,1,2,1,"));
    }

    @Test
    public void automaticSceneTimeWeekdaysAndADeviceTime() throws Exception {
        // Row 1 is 起床, an automatic scene whose cycle is 1$2$3$4$5 before this test changes it.
        SceneDetailActivity detail = detail(1);
        SceneH scene = Constants.sceneHList.get(1);
        detail.findViewById(R.id.cv_scene_time).performClick();
        ChoiceTimeActivity time = Scenes.open(detail, ChoiceTimeActivity.class);
        time.findViewById(R.id.rl_start_time).performClick();
        Scenes.pick(6, 0);
        time.findViewById(R.id.rl_end_time).performClick();
        Scenes.pick(9, 30);
        time.findViewById(R.id.tv_right).performClick();
        Scenes.settle();
        // The scene's 40962 row must carry 06:00 and 09:30, and every device row of the scene must
        // repeat the same pair.
        assertTrue(StandIns.idleUntil(20000, () -> Scenes.rows(40962).contains("2,起床,1,1,1$2$3$4$5,0,0,06:00,09:30,0,0")));
        for (String row : gatewayRows(2)) {
            assertTrue(row, row.contains(",06:00,09:30,"));
        }
        detail.findViewById(R.id.cv_scene_week).performClick();
        ChoiceWeekActivity week = Scenes.open(detail, ChoiceWeekActivity.class);
        // After row 0 is tapped and saved, the cycle is 1 and tv_week reads 周一.
        Scenes.row((RecyclerView) week.findViewById(R.id.rv_list), 0).performClick();
        week.findViewById(R.id.tv_right).performClick();
        Scenes.settle();
        assertTrue(StandIns.idleUntil(20000, () -> Scenes.rows(40962).contains("2,起床,1,1,1,0,0,06:00,09:30,0,0")));
        assertEquals("1", scene.getCycle());
        assertEquals("周一", ((TextView) detail.findViewById(R.id.tv_week)).getText().toString());
        // Device row 0 gets its own end time, and its row must then equal the expected line
        // exactly.
        Scenes.row((RecyclerView) detail.findViewById(R.id.rv_list), 0).findViewById(R.id.cv_main).performClick();
        ChoiceTimeActivity deviceTime = Scenes.open(detail, ChoiceTimeActivity.class);
        deviceTime.findViewById(R.id.rl_end_time).performClick();
        Scenes.pick(1, 0);
        deviceTime.findViewById(R.id.tv_right).performClick();
        Scenes.settle();
        assertTrue(StandIns.idleUntil(20000, () -> gatewayRows(2).contains("3,2,00124B0001B2C3D4,1,1,1,2,6:00,07:00,1,0,0")));
    }

    @Test
    public void defaultSceneKeepsItsNameAndIcon() throws Exception {
        // Row 0 is 回家. Every icon on the page must have a drawable, and taps on name and icon only
        // show a message and start nothing.
        SceneDetailActivity detail = detail(0);
        for (int id : new int[]{R.id.iv_scene_time_icon, R.id.iv_scene_week_icon, R.id.iv_scene_pic_icon,
                R.id.iv_scene_device_icon, R.id.iv_icon_one, R.id.iv_icon_two, R.id.iv_icon_three, R.id.iv_icon_four}) {
            assertNotNull(((ImageView) detail.findViewById(id)).getDrawable());
        }
        detail.findViewById(R.id.cv_scene_name).performClick();
        StandIns.idle(100);
        assertTrue(Scenes.shows(detail, "默认情景不能修改名称"));
        detail.findViewById(R.id.cv_scene_pic).performClick();
        StandIns.idle(100);
        assertTrue(Scenes.shows(detail, "默认情景不能修改图标"));
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
