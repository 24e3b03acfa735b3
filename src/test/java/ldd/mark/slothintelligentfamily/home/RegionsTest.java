/*
 * Drives the region screens of a logged-in home through their views: the region list reached from
 * Home's region icon, adding regions from a pick list, deleting one, a region's detail page,
 * renaming and moving devices in. Each test starts from the MainActivity for StandIns.PHONE on
 * gateway GW0001 built in setUp. It walks from screen to screen with StandIns.next and checks both
 * the views and the shared lists in Constants.
 */
package ldd.mark.slothintelligentfamily.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.StandIns;
import ldd.mark.slothintelligentfamily.main.MainActivity;
import ldd.mark.slothintelligentfamily.mqtt.model.Area;
import ldd.mark.slothintelligentfamily.mqtt.model.Device;
import ldd.mark.slothintelligentfamily.utils.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Regions: list, add, delete, a region's devices, rename, move devices in. */
@RunWith(RobolectricTestRunner.class)
public class RegionsTest {
    /**
     * Home screen every test starts from; also checked after edits to see that its region strip,
     * rv_region, reflects them.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        main = Homes.main(StandIns.PHONE, "GW0001");
    }

    @After
    public void tearDown() {
        StandIns.stop();
    }

    /**
     * Opens the region list by clicking Home's region settings icon and returns the activity that
     * click started.
     */
    private EditRegionActivity editRegion() {
        main.findViewById(R.id.iv_region_set).performClick();
        return StandIns.next(main, EditRegionActivity.class);
    }

    /**
     * Opens the named region's detail page by clicking its row's card, then idles 200 ms so the
     * page can fill its list before callers read it.
     */
    private RegionDetailActivity regionDetail(EditRegionActivity edit, String name) throws Exception {
        Homes.row(edit, R.id.rv_list, name).findViewById(R.id.cv_main).performClick();
        RegionDetailActivity detail = StandIns.next(edit, RegionDetailActivity.class);
        StandIns.idle(200);
        return detail;
    }

    @Test
    public void regionListCountsDevices() throws Exception {
        EditRegionActivity edit = editRegion();
        // A row's text is name, device count and the delete label, joined by newlines; the test
        // expects 书房 to hold three devices and 主卧 four.
        assertEquals("书房\n3个设备\n删除\n", Homes.texts(Homes.row(edit, R.id.rv_list, "书房")));
        assertTrue(Homes.texts(Homes.row(edit, R.id.rv_list, "主卧")).contains("4个设备"));
    }

    @Test
    public void addRegions() throws Exception {
        EditRegionActivity edit = editRegion();
        // iv_right opens the pick list of region names; the two rows clicked are then submitted
        // together with tv_right.
        edit.findViewById(R.id.iv_right).performClick();
        AddRegionOrDeviceActivity add = StandIns.next(edit, AddRegionOrDeviceActivity.class);
        Homes.row(add, R.id.rv_list, "茶室").performClick();
        Homes.row(add, R.id.rv_list, "阳台").performClick();
        add.findViewById(R.id.tv_right).performClick();
        assertTrue(Homes.soonShows(add, "添加成功！"));
        // Six after adding two means the test expects four regions before, with the picks appended
        // in click order, so 阳台, picked second, lands at index 5.
        assertEquals(6, Constants.areaList.size());
        assertEquals("阳台", Constants.areaList.get(5).getName());
        // The new regions show up both in the still open region list and on Home.
        assertNotNull(Homes.row(edit, R.id.rv_list, "阳台"));
        assertNotNull(Homes.row(main, R.id.rv_region, "茶室"));
        // scrolled into rows that showed the preset regions, the new regions still have their delete menu
        RecyclerView list = edit.findViewById(R.id.rv_list);
        // An exact 1080×150 px layout shows only a few rows at once, so scrolling has to reuse row
        // views; twenty 50 px steps scroll 1000 px, enough to bring position 5, the last new
        // region, on screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 150);
        for (int i = 0; i < 20; i++) {
            list.scrollBy(0, 50);
        }
        View last = list.findViewHolderForAdapterPosition(5).itemView;
        assertEquals(View.VISIBLE, last.findViewById(R.id.cv_menu).getVisibility());
        // The add screen is expected to close itself some time after the success message; 2.5 s of
        // idling gives it room.
        StandIns.idle(2500);
        assertTrue(add.isFinishing());
    }

    @Test
    public void deleteRegionMovesItsDevicesToRegionOne() throws Exception {
        EditRegionActivity edit = editRegion();
        // A preset region's row keeps its menu hidden, the state a reused row in addRegions must
        // not carry over to a new region.
        assertEquals(View.GONE, Homes.row(edit, R.id.rv_list, "客厅").findViewById(R.id.cv_menu).getVisibility());
        Homes.row(edit, R.id.rv_list, "书房").findViewById(R.id.tv_item_delete).performClick();
        assertTrue(Homes.soonShows(edit, "删除成功！"));
        assertNull(Homes.row(edit, R.id.rv_list, "书房"));
        // 书房 is taken to have id 4: no area may keep that id, and its devices, whose names start
        // with 书房开关, must now belong to region 1.
        for (Area area : Constants.areaList) {
            assertFalse(area.getAid() == 4);
        }
        for (Device device : Constants.deviceList) {
            if (device.getName().startsWith("书房开关")) {
                assertEquals(1, device.getAid().intValue());
            }
        }
    }

    @Test
    public void regionDetailListsItsDevices() throws Exception {
        RegionDetailActivity detail = regionDetail(editRegion(), "书房");
        String texts = StandIns.texts(detail);
        assertTrue(texts.contains("书房\n"));
        assertTrue(texts.contains("书房开关一") && texts.contains("书房开关三"));
        assertFalse(texts.contains("客厅灯"));
    }

    @Test
    public void renameRegionButNotAPresetOne() throws Exception {
        EditRegionActivity edit = editRegion();
        // The preset 客厅 refuses a rename with a message; that detail page is finished before the
        // next one is opened from the same list.
        RegionDetailActivity preset = regionDetail(edit, "客厅");
        preset.findViewById(R.id.cv_change_region_name).performClick();
        assertTrue(Homes.soonShows(preset, "预设区域不能修改名称！"));
        preset.finish();

        RegionDetailActivity detail = regionDetail(edit, "书房");
        detail.findViewById(R.id.cv_change_region_name).performClick();
        // The new name is entered through the popup that the rename card opens.
        Homes.submitPopup("阅读室");
        assertTrue(Homes.soonShows(detail, "修改成功！"));
        assertTrue(Homes.shows(detail, "阅读室"));
        // Index 3 is 书房's place in areaList, so the rename edits that entry in place rather than
        // adding one; Home's strip shows the new name too.
        assertEquals("阅读室", Constants.areaList.get(3).getName());
        assertNotNull(Homes.row(main, R.id.rv_region, "阅读室"));
    }

    @Test
    public void moveDevicesIntoRegion() throws Exception {
        RegionDetailActivity detail = regionDetail(editRegion(), "书房");
        detail.findViewById(R.id.iv_right).performClick();
        AddDeviceToRegionActivity move = StandIns.next(detail, AddDeviceToRegionActivity.class);
        // Submitting with nothing picked is refused with a prompt.
        move.findViewById(R.id.tv_right).performClick();
        assertTrue(Homes.soonShows(move, "请选择设备提交数据"));

        Homes.row(move, R.id.rv_list, "客厅灯").performClick();
        Homes.row(move, R.id.rv_list, "客厅摄像头").performClick();
        move.findViewById(R.id.tv_right).performClick();
        // The moved devices appear in the already open detail list, polled for up to 10 s; the
        // test then expects the first otherDeviceList entry to carry 书房's id 4.
        assertTrue(StandIns.idleUntil(10000, () -> Homes.row(detail, R.id.rv_list, "客厅摄像头") != null
                && Homes.row(detail, R.id.rv_list, "客厅灯") != null));
        assertTrue(Homes.shows(move, "添加成功！"));
        assertEquals(4, Constants.otherDeviceList.get(0).getAid().intValue());
    }
}
