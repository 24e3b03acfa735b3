/*
 * Robolectric tests of AddSceneActivity, reached from the scene tab's add button. setUp brings
 * MainActivity to the scene tab, taps that button and keeps the opened screen in add. Each test
 * then drives the sub-pages for name, type, time, weekdays, devices and icon through the Scenes
 * helpers and submits with tv_right. Results are read back from Constants.sceneHList and
 * Constants.sceneDList. The first test builds a full automatic scene and then checks its list row
 * and detail; the second checks the rules for a missing name and a missing icon on a manual scene.
 */
package ldd.mark.slothintelligentfamily.scene;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.List;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AddSceneTest {
    /**
     * Kept so the scene list can still be read after the add screen has been destroyed.
     */
    private MainActivity main;
    private AddSceneActivity add;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        main = Scenes.mainOnSceneTab();
        main.findViewById(R.id.iv_add_scene_or_linkage).performClick();
        add = Scenes.open(main, AddSceneActivity.class);
    }

    @After
    public void tearDown() {
        StandIns.stop();
    }

    private String text(int id) {
        return ((TextView) add.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first scene in Constants.sceneHList with this exact name, or null when there is
     * none, so a test can assert that nothing was saved.
     */
    private SceneH added(String name) {
        for (SceneH h : Constants.sceneHList) {
            if (name.equals(h.gethName())) {
                return h;
            }
        }
        return null;
    }

    @Test
    public void automaticSceneWithTimeWeekdaysAndDevices() throws Exception {
        add.findViewById(R.id.cv_scene_name).performClick();
        // Scenes.enterName fills in the name dialog that the tap above opens.
        Scenes.enterName("晚安");
        add.findViewById(R.id.cv_scene_time).performClick();
        ChoiceTimeActivity time = Scenes.open(add, ChoiceTimeActivity.class);
        time.findViewById(R.id.rl_start_time).performClick();
        // Start 6:30 and end 22:00; tv_time shows them zero-padded and joined by a tilde,
        // 06:30~22:00.
        Scenes.pick(6, 30);
        time.findViewById(R.id.rl_end_time).performClick();
        Scenes.pick(22, 0);
        time.findViewById(R.id.tv_right).performClick();
        Scenes.settle();
        assertEquals("06:30~22:00", text(R.id.tv_time));
        add.findViewById(R.id.cv_scene_week).performClick();
        ChoiceWeekActivity week = Scenes.open(add, ChoiceWeekActivity.class);
        RecyclerView days = week.findViewById(R.id.rv_list);
        // Rows 5 and 6 of the weekday list are picked. They show as 周六,周日 and are saved as the
        // cycle 6$7, day numbers joined by $.
        Scenes.row(days, 5).performClick();
        Scenes.row(days, 6).performClick();
        week.findViewById(R.id.tv_right).performClick();
        Scenes.settle();
        assertEquals("周六,周日", text(R.id.tv_week));
        add.findViewById(R.id.btn_add_device).performClick();
        AddDeviceToSceneActivity pickDevices = Scenes.open(add, AddDeviceToSceneActivity.class);
        RecyclerView devices = pickDevices.findViewById(R.id.rv_list);
        // Ticks the first six devices on the pick list, which gives the 6个设备 count.
        for (int i = 0; i < 6; i++) {
            Scenes.row(devices, i).performClick();
        }
        pickDevices.findViewById(R.id.tv_right).performClick();
        Scenes.settle();
        assertEquals("6个设备", text(R.id.tv_device_num));
        // 第二个设备单独设时间
        Scenes.row((RecyclerView) add.findViewById(R.id.rv_list), 1).findViewById(R.id.cv_main).performClick();
        ChoiceTimeActivity deviceTime = Scenes.open(add, ChoiceTimeActivity.class);
        deviceTime.findViewById(R.id.rl_end_time).performClick();
        Scenes.pick(1, 0);
        deviceTime.findViewById(R.id.tv_right).performClick();
        Scenes.settle();
        // Row 2's switch is toggled while adding. The last check shows that opening the saved
        // scene's detail afterwards sends no method 302.
        Scenes.row((RecyclerView) add.findViewById(R.id.rv_list), 2).findViewById(R.id.iv_device_switch).performClick();
        add.findViewById(R.id.tv_right).performClick();
        // idleUntil advances the looper for up to 20 s until the 添加成功！ message appears.
        assertTrue(StandIns.idleUntil(20000, () -> Scenes.shows(add, "添加成功！")));
        SceneH scene = added("晚安");
        // Start time, end time and cycle are joined with # so one assertion covers all three
        // fields.
        assertEquals("06:30#22:00#6$7", scene.getStartTime() + "#" + scene.getEndTime() + "#" + scene.getCycle());
        int times = 0;
        for (SceneD d : Constants.sceneDList) {
            if (scene.getShid().equals(d.getShid())) {
                times += d.getEndTime().equals("07:00") ? 1 : 0;
            }
        }
        assertEquals(1, times);
        // After 1.1 s more the add screen is destroyed, and the list holds the three scenes that
        // were already there plus the new one, at position 3.
        StandIns.idle(1100);
        Scenes.settle();
        assertTrue(add.isDestroyed());
        RecyclerView list = Scenes.fragment(main, SceneChildFragment.class).getView().findViewById(R.id.rv_scene);
        assertEquals(4, list.getAdapter().getItemCount());
        // six kinds of device: the row fills its five icon slots
        assertEquals(View.VISIBLE, Scenes.row(list, 3).findViewById(R.id.iv_scene_device_five).getVisibility());
        // the new scene's detail sends nothing on opening: the switch tapped while adding stays with the add screen
        List<String> heard = StandIns.listen("GW0001");
        // listen for GW0001 starts before the tap, so heard gathers what is sent while the detail
        // opens and during the 1.5 s idle.
        Scenes.row(list, 3).findViewById(R.id.cv_main).performClick();
        Scenes.open(main, SceneDetailActivity.class);
        StandIns.idle(1500);
        assertFalse(heard.toString(), heard.toString().contains("\"method\":302"));
    }

    @Test
    public void sceneNeedsANameAndAManualSceneAnIcon() throws Exception {
        add.findViewById(R.id.tv_right).performClick();
        StandIns.idle(100);
        assertTrue(Scenes.shows(add, "请输入情景名称！"));
        add.findViewById(R.id.cv_scene_name).performClick();
        Scenes.enterName("观影二");
        add.findViewById(R.id.cv_scene_type).performClick();
        Scenes.pick(1);
        assertEquals("手动情景", text(R.id.tv_scene_type));
        add.findViewById(R.id.tv_right).performClick();
        StandIns.idle(600);
        assertTrue(Scenes.shows(add, "请选择情景图标！"));
        assertNull(added("观影二"));
        add.findViewById(R.id.cv_scene_pic).performClick();
        ChoicePicActivity pic = Scenes.open(add, ChoicePicActivity.class);
        Scenes.row((RecyclerView) pic.findViewById(R.id.rv_list), 2).performClick();
        Scenes.settle();
        add.findViewById(R.id.tv_right).performClick();
        assertTrue(StandIns.idleUntil(20000, () -> added("观影二") != null));
        assertEquals("scene_photo_icon3", added("观影二").getsUrl());
    }
}
