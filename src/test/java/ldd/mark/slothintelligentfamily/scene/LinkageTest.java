/*
 * Robolectric tests of the linkage side of the scene tab: device linkages, double-control groups
 * and scene panel buttons. setUp reaches the scene tab, switches its header to linkage and keeps
 * the add button. page turns the linkage ViewPager and returns the list of the fragment on that
 * page. Each test changes data through the app's screens, then checks the lists in the UI,
 * Constants and the rows that Scenes.rows returns for a numeric key. Success screens are given 1.1
 * s plus Scenes.settle before any list is read again.
 */
package ldd.mark.slothintelligentfamily.scene;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.StandIns;
import ldd.mark.slothintelligentfamily.main.MainActivity;
import ldd.mark.slothintelligentfamily.main.SceneFragment;
import ldd.mark.slothintelligentfamily.utils.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LinkageTest {
    private MainActivity main;
    /**
     * The add button in MainActivity's header, shared by every linkage page; the device and panel
     * pages show it as INVISIBLE.
     */
    private View add;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        main = Scenes.mainOnSceneTab();
        Scenes.fragment(main, SceneFragment.class).getView().findViewById(R.id.tv_linkage).performClick();
        // Lets the switch to the linkage header finish before the add button is looked up.
        StandIns.idle(300);
        add = main.findViewById(R.id.iv_add_scene_or_linkage);
    }

    @After
    public void tearDown() {
        StandIns.stop();
    }

    /** Turns the linkage pager to page and returns that page's list. */
    private RecyclerView page(int page, Class<? extends android.support.v4.app.Fragment> type) throws Exception {
        // The pager belongs to LinkageChildFragment. The 200 ms idle after setCurrentItem lets the
        // page's fragment and its view exist before Scenes.fragment looks for them.
        ViewPager pager = Scenes.fragment(main, LinkageChildFragment.class).getView().findViewById(R.id.vp_content);
        pager.setCurrentItem(page);
        StandIns.idle(200);
        return Scenes.fragment(main, type).getView().findViewById(R.id.rv_list);
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole decor view, for texts outside any list row such as tv_device_num.
     */
    private String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    @Test
    public void deviceLinkageAddSwitchAndDelete() throws Exception {
        // Page 1 lists areas and their devices. The add button is INVISIBLE here, so a connection
        // is added from a device's detail screen instead.
        RecyclerView areas = page(1, EquipmentLinkageFragment.class);
        assertEquals(View.INVISIBLE, add.getVisibility());
        // Tapping the 客厅 row brings up its devices, among them 大门门磁, which starts with one
        // connected device.
        Scenes.rowWithText(areas, "客厅").performClick();
        View magnet = Scenes.rowWithText(areas, "大门门磁");
        assertEquals("关联1个设备", text(magnet, R.id.tv_device_state));
        magnet.performClick();
        EquipmentDetailActivity detail = Scenes.open(main, EquipmentDetailActivity.class);
        RecyclerView conns = detail.findViewById(R.id.rv_list);
        detail.findViewById(R.id.btn_add_device).performClick();
        AddDeviceForSceneActivity pick = Scenes.open(detail, AddDeviceForSceneActivity.class);
        // Adding the first device on the pick list raises the connection list from one to two.
        Scenes.row((RecyclerView) pick.findViewById(R.id.rv_list), 0).performClick();
        pick.findViewById(R.id.tv_right).performClick();
        assertTrue(StandIns.idleUntil(20000, () -> Scenes.shows(pick, "添加成功！")));
        StandIns.idle(1100);
        Scenes.settle();
        assertEquals(2, conns.getAdapter().getItemCount());
        assertEquals("2个设备", text(detail, R.id.tv_device_num));
        // Closing row 0 rewrites the connection. idleUntil waits until the first 40983 row equals
        // the expected line exactly, and the first connection's cmd then reads 2.
        Scenes.row(conns, 0).findViewById(R.id.ll_device_close).performClick();
        assertTrue(StandIns.idleUntil(20000, () -> Scenes.rows(40983).get(0).equals("1,00124B0001C3D4E5,1,1,00124B0001A1B2C3,1,2,0,0")));
        assertEquals("2", Constants.connList.get(0).getCmd());
        // Deleting row 1 leaves one connection, in Constants.connList and the adapter as well as
        // among the 40983 rows.
        Scenes.row(conns, 1).findViewById(R.id.tv_item_delete).performClick();
        assertTrue(StandIns.idleUntil(20000, () -> Constants.connList.size() == 1));
        assertEquals(1, conns.getAdapter().getItemCount());
        assertEquals(1, Scenes.rows(40983).size());
    }

    @Test
    public void doubleControlAddAndDelete() throws Exception {
        // Page 2 lists double-control groups, one to begin with.
        RecyclerView groups = page(2, SmptFragment.class);
        assertEquals(1, groups.getAdapter().getItemCount());
        add.performClick();
        AddSmptOneActivity one = Scenes.open(main, AddSmptOneActivity.class);
        // Step one takes row 0 as the main switch; step two then picks two other devices.
        Scenes.row((RecyclerView) one.findViewById(R.id.rv_list), 0).performClick();
        one.findViewById(R.id.tv_right).performClick();
        AddSmptTwoActivity two = Scenes.open(one, AddSmptTwoActivity.class);
        RecyclerView others = two.findViewById(R.id.rv_list);
        Scenes.row(others, 0).performClick();
        Scenes.row(others, 1).performClick();
        two.findViewById(R.id.tv_right).performClick();
        assertTrue(StandIns.idleUntil(20000, () -> Scenes.shows(two, "添加成功！")));
        // The new group is written as the second 40982 row, with its ids joined by $ and the
        // numbers that follow them also joined by $.
        assertEquals("2,00124B0001B2C3D4,1,00124B0001B2C3D4$00124B0001C4D5E6,2$1,0,0", Scenes.rows(40982).get(1));
        StandIns.idle(1100);
        Scenes.settle();
        // After the success message and 1.1 s, both add screens are finishing.
        assertTrue(one.isFinishing() && two.isFinishing());
        assertEquals(2, groups.getAdapter().getItemCount());
        Scenes.row(groups, 1).performClick();
        SmptDetailActivity detail = Scenes.open(main, SmptDetailActivity.class);
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        // tv_right on the group's detail deletes it, which brings Constants.doubleCList, the 40982
        // rows and the page's list back to one.
        detail.findViewById(R.id.tv_right).performClick();
        assertTrue(StandIns.idleUntil(20000, () -> Scenes.shows(detail, "删除成功！")));
        assertEquals(1, Constants.doubleCList.size());
        assertEquals(1, Scenes.rows(40982).size());
        StandIns.idle(1100);
        Scenes.settle();
        assertEquals(1, groups.getAdapter().getItemCount());
    }

    @Test
    public void doubleControlNeedsAMainSwitchAndAtMostFiveOthers() throws Exception {
        page(2, SmptFragment.class);
        add.performClick();
        AddSmptOneActivity one = Scenes.open(main, AddSmptOneActivity.class);
        // Pressing next with no main switch chosen starts no activity.
        one.findViewById(R.id.tv_right).performClick();
        StandIns.idle(100);
        assertNull(shadowOf(one).getNextStartedActivity());
        Scenes.row((RecyclerView) one.findViewById(R.id.rv_list), 0).performClick();
        one.findViewById(R.id.tv_right).performClick();
        AddSmptTwoActivity two = Scenes.open(one, AddSmptTwoActivity.class);
        RecyclerView others = two.findViewById(R.id.rv_list);
        // Six devices are tapped. The sixth is refused with the at-most-five message, and its
        // select mark stays GONE.
        for (int i = 0; i < 6; i++) {
            Scenes.row(others, i).performClick();
        }
        StandIns.idle(100);
        assertTrue(Scenes.shows(two, "最多只能添加5个设备。"));
        assertEquals(View.GONE, Scenes.row(others, 5).findViewById(R.id.iv_region_select).getVisibility());
    }

    @Test
    public void scenePanelButtonBindsAndUnbindsAScene() throws Exception {
        // Page 3 lists panels. After row 0 is tapped, rows 1 and 2 show buttons bound to 回家 and to
        // nothing (无).
        RecyclerView panels = page(3, ScenePanelFragment.class);
        assertEquals(View.INVISIBLE, add.getVisibility());
        Scenes.row(panels, 0).performClick();
        assertEquals("回家", text(Scenes.row(panels, 1), R.id.tv_scene_name));
        assertEquals("无", text(Scenes.row(panels, 2), R.id.tv_scene_name));
        // Binding 观影 to the unbound button adds the expected 40981 row; the button shows 观影 once
        // the choice screen has closed.
        Scenes.row(panels, 2).performClick();
        ChoiceSceneActivity choice = Scenes.open(main, ChoiceSceneActivity.class);
        Scenes.rowWithText((RecyclerView) choice.findViewById(R.id.rv_list), "观影").performClick();
        choice.findViewById(R.id.tv_right).performClick();
        assertTrue(StandIns.idleUntil(20000, () -> Scenes.shows(choice, "修改成功！")));
        assertTrue(Scenes.rows(40981).contains("00124B0001F2A3B4,2,8,0,0"));
        StandIns.idle(1100);
        Scenes.settle();
        assertEquals("观影", text(Scenes.row(panels, 2), R.id.tv_scene_name));
        // Choosing 无 for the 回家 button removes its row, so the 观影 binding is the only 40981 row
        // left.
        Scenes.row(panels, 1).performClick();
        ChoiceSceneActivity none = Scenes.open(main, ChoiceSceneActivity.class);
        Scenes.rowWithText((RecyclerView) none.findViewById(R.id.rv_list), "无").performClick();
        none.findViewById(R.id.tv_right).performClick();
        assertTrue(StandIns.idleUntil(20000, () -> Scenes.rows(40981).size() == 1));
        StandIns.idle(1100);
        Scenes.settle();
        assertEquals("无", text(Scenes.row(panels, 1), R.id.tv_scene_name));
        assertEquals("00124B0001F2A3B4,2,8,0,0", Scenes.rows(40981).get(0));
    }
}
