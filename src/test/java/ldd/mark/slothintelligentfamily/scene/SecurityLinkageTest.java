package ldd.mark.slothintelligentfamily.scene;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SecurityLinkageTest {
    private MainActivity main;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        main = Scenes.mainOnSceneTab();
        // The 300 ms idle lets the fragment switch run; without it Scenes.fragment can still find
        // no SecurityLinkageFragment and getView fails.
        Scenes.fragment(main, SceneFragment.class).getView().findViewById(R.id.tv_linkage).performClick();
        StandIns.idle(300);
        list = Scenes.fragment(main, SecurityLinkageFragment.class).getView().findViewById(R.id.rv_list);
    }

    @After
    public void tearDown() {
        StandIns.stop();
    }

    @Test
    public void addArmAndDeleteASecurityLinkage() throws Exception {
        assertEquals(2, list.getAdapter().getItemCount());
        View add = main.findViewById(R.id.iv_add_scene_or_linkage);
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        // Scenes.open asserts that main started exactly this activity, then pauses and stops main
        // as a device would.
        AddDeviceForSceneActivity pick = Scenes.open(main, AddDeviceForSceneActivity.class);
        Scenes.row((RecyclerView) pick.findViewById(R.id.rv_list), 0).performClick();
        pick.findViewById(R.id.tv_right).performClick();
        // Waits up to 20 s for the success text on the add screen before reading the gateway's
        // table.
        assertTrue(StandIns.idleUntil(20000, () -> Scenes.shows(pick, "添加安防成功！")));
        // Table 40967 grows from two rows to three with the new linkage, in step with the list.
        assertEquals(3, Scenes.rows(40967).size());
        StandIns.idle(1100);
        // The 1.1 s idle comes first; settle then destroys the add screen if it is finishing and
        // resumes MainActivity, which must now list three rows.
        Scenes.settle();
        assertEquals(3, list.getAdapter().getItemCount());
        // 已设防的第一条：撤防
        Scenes.row(list, 0).findViewById(R.id.iv_linkage_swtich).performClick();
        assertTrue(StandIns.idleUntil(20000, () -> Constants.safeHList.get(0).getIsArm() == 2));
        // The row is fetched again after the wait so that the icon checked is the one laid out
        // after the change.
        ImageView arm = Scenes.row(list, 0).findViewById(R.id.iv_linkage_swtich);
        assertEquals(R.drawable.home_equipment_withdrawing, shadowOf(arm.getDrawable()).getCreatedFromResId());
        // The gateway row of the first linkage must now start with this prefix.
        assertTrue(Scenes.rows(40967).get(0).startsWith("1,00124B0001C3D4E5,1,0,2,"));
        // Row 2 is the linkage added above; deleting it brings both the list and table 40967 back
        // to two.
        Scenes.row(list, 2).findViewById(R.id.tv_item_delete).performClick();
        assertTrue(StandIns.idleUntil(20000, () -> Constants.safeHList.size() == 2));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, Scenes.rows(40967).size());
    }

    @Test
    public void addSwitchAndRemoveLinkedDevices() throws Exception {
        Scenes.row(list, 0).findViewById(R.id.cv_main).performClick();
        // The card click opens the detail of the first linkage, which lists two linked devices.
        SecurityDetailActivity detail = Scenes.open(main, SecurityDetailActivity.class);
        RecyclerView devices = detail.findViewById(R.id.rv_list);
        assertEquals(2, devices.getAdapter().getItemCount());
        detail.findViewById(R.id.iv_right).performClick();
        // Opened from detail, not main, because Scenes.open requires the top screen to be the one
        // that started it.
        AddDeviceForSceneActivity pick = Scenes.open(detail, AddDeviceForSceneActivity.class);
        Scenes.row((RecyclerView) pick.findViewById(R.id.rv_list), 1).performClick();
        pick.findViewById(R.id.tv_right).performClick();
        assertTrue(StandIns.idleUntil(20000, () -> Scenes.shows(pick, "添加安防成功！")));
        // Table 40968 grows from two rows to three with the added device.
        assertEquals(3, Scenes.rows(40968).size());
        StandIns.idle(1100);
        Scenes.settle();
        assertEquals(3, devices.getAdapter().getItemCount());
        Scenes.row(devices, 0).findViewById(R.id.iv_device_switch).performClick();
        // Waits until the gateway keeps exactly this row for the first device, then checks that
        // safeDList agrees.
        assertTrue(StandIns.idleUntil(20000, () -> Scenes.rows(40968).get(0).equals("1,1,00124B0001A1B2C3,1,0,2,1,2,0,0")));
        assertEquals(2, Constants.safeDList.get(0).getIsOpen().intValue());
        Scenes.row(devices, 1).findViewById(R.id.tv_item_delete).performClick();
        assertTrue(StandIns.idleUntil(20000, () -> Constants.safeDList.size() == 2));
        assertEquals(2, devices.getAdapter().getItemCount());
        assertEquals(2, Scenes.rows(40968).size());
        // 回到联动列表：设备数跟着变
        detail.findViewById(R.id.iv_back).performClick();
        // settle destroys the finishing detail screen and restarts MainActivity, whose first row
        // must now count two devices.
        Scenes.settle();
        assertEquals("2个设备正常运行", ((android.widget.TextView) Scenes.row(list, 0).findViewById(R.id.tv_linkage_device_state)).getText().toString());
    }
}
