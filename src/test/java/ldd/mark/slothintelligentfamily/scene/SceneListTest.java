/*
 * Robolectric tests of the scene list in SceneChildFragment: how manual and automatic rows render,
 * switching an automatic scene, deleting a scene, and switching to another gateway. setUp reaches
 * the scene tab and keeps the list, which the last test reuses after the gateway changes to show
 * that it refreshes in place. icon reads a drawable's source resource id, and reads checks that a
 * header tab's text colour differs from its fill. Changes are awaited with idleUntil on
 * Constants.sceneHList or on the adapter count.
 */
package ldd.mark.slothintelligentfamily.scene;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.StandIns;
import ldd.mark.slothintelligentfamily.main.HomeFragment;
import ldd.mark.slothintelligentfamily.main.MainActivity;
import ldd.mark.slothintelligentfamily.main.SceneFragment;
import ldd.mark.slothintelligentfamily.personal.ChangeSnActivity;
import ldd.mark.slothintelligentfamily.personal.MineGatewayActivity;
import ldd.mark.slothintelligentfamily.utils.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SceneListTest {
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        main = Scenes.mainOnSceneTab();
        list = Scenes.fragment(main, SceneChildFragment.class).getView().findViewById(R.id.rv_scene);
    }

    @After
    public void tearDown() {
        StandIns.stop();
    }

    /**
     * Gives the resource id Robolectric records for the drawable now shown in the ImageView.
     */
    private int icon(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Whether the header tab's text differs from its background's fill, so that it reads. */
    private static boolean reads(TextView tab) {
        return tab.getCurrentTextColor() != ((GradientDrawable) tab.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void listsManualAndAutomaticScenesWithTheirDevices() {
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_add_scene_or_linkage).getVisibility());
        View header = Scenes.fragment(main, SceneFragment.class).getView();
        assertTrue(reads((TextView) header.findViewById(R.id.tv_scene)) && reads((TextView) header.findViewById(R.id.tv_linkage)));
        header.findViewById(R.id.tv_linkage).performClick();
        assertTrue(reads((TextView) header.findViewById(R.id.tv_linkage)));
        header.findViewById(R.id.tv_scene).performClick();
        // Switching back to the scene header leaves the three listed scenes: 回家, 起床 and 观影.
        assertEquals(3, list.getAdapter().getItemCount());
        View manual = Scenes.row(list, 0);
        assertEquals("回家", ((TextView) manual.findViewById(R.id.tv_scene_name)).getText().toString());
        // The manual row has no time, shows the play icon and shows two device icons, with the
        // third GONE.
        assertEquals(View.GONE, manual.findViewById(R.id.tv_scene_time).getVisibility());
        assertEquals(R.drawable.home_equipment_play, icon(manual, R.id.iv_scene_swtich));
        assertEquals(View.VISIBLE, manual.findViewById(R.id.iv_scene_device_two).getVisibility());
        assertEquals(View.GONE, manual.findViewById(R.id.iv_scene_device_three).getVisibility());
        View auto = Scenes.row(list, 1);
        // The automatic row shows an unpadded 7:00~8:00 with a space before each weekday, and its
        // switch icon is on.
        assertEquals("7:00~8:00", ((TextView) auto.findViewById(R.id.tv_scene_time)).getText().toString());
        assertEquals(" 周一 周二 周三 周四 周五", ((TextView) auto.findViewById(R.id.tv_scene_day)).getText().toString());
        assertEquals(R.drawable.home_equipment_on, icon(auto, R.id.iv_scene_swtich));
        assertTrue(icon(auto, R.id.iv_scene_device_one) != 0);
    }

    @Test
    public void switchingAnAutomaticSceneFollowsTheGateway() throws Exception {
        // A tap switches the automatic scene off: isOpen becomes 2, the 操作成功！ message shows, and
        // the icon changes to home_equipment_off.
        Scenes.row(list, 1).findViewById(R.id.iv_scene_swtich).performClick();
        assertTrue(StandIns.idleUntil(20000, () -> Constants.sceneHList.get(1).getIsOpen() == 2));
        StandIns.idle(200);
        assertTrue(Scenes.shows(main, "操作成功！"));
        assertEquals(R.drawable.home_equipment_off, icon(Scenes.row(list, 1), R.id.iv_scene_swtich));
    }

    @Test
    public void deletedSceneLeavesTheListAndHome() throws Exception {
        // Deleting 回家 leaves two scenes, and afterwards the home tab's scene list holds one and no
        // 回家 text is shown.
        Scenes.row(list, 0).findViewById(R.id.tv_item_delete).performClick();
        assertTrue(StandIns.idleUntil(20000, () -> Constants.sceneHList.size() == 2));
        StandIns.idle(200);
        assertEquals(2, list.getAdapter().getItemCount());
        main.findViewById(R.id.ll_home).performClick();
        StandIns.idle(300);
        RecyclerView home = Scenes.fragment(main, HomeFragment.class).getView().findViewById(R.id.rv_scene);
        assertEquals(1, home.getAdapter().getItemCount());
        assertFalse(StandIns.texts(main).contains("回家"));
    }

    @Test
    public void switchingGatewayListsItsScenesAndLinkages() throws Exception {
        Scenes.fragment(main, SceneFragment.class).getView().findViewById(R.id.tv_linkage).performClick();
        StandIns.idle(300);
        RecyclerView security = Scenes.fragment(main, SecurityLinkageFragment.class).getView().findViewById(R.id.rv_list);
        assertEquals(2, security.getAdapter().getItemCount());
        main.findViewById(R.id.ll_personal).performClick();
        StandIns.idle(300);
        main.findViewById(R.id.ll_mine_gateway).performClick();
        // Opens the gateway page from the Personal tab, then the screen for changing the serial,
        // and picks row 1.
        MineGatewayActivity gateway = StandIns.next(main, MineGatewayActivity.class);
        gateway.findViewById(R.id.iv_right).performClick();
        ChangeSnActivity change = StandIns.next(gateway, ChangeSnActivity.class);
        Scenes.row((RecyclerView) change.findViewById(R.id.rv_list), 1).performClick();
        main.findViewById(R.id.ll_scene).performClick();
        // GW0002's tables: one scene 离家, one security linkage
        assertTrue(StandIns.idleUntil(20000, () -> list.getAdapter().getItemCount() == 1));
        assertEquals("离家", ((TextView) Scenes.row(list, 0).findViewById(R.id.tv_scene_name)).getText().toString());
        assertEquals(1, security.getAdapter().getItemCount());
    }
}
