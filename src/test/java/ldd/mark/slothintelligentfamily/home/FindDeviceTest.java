/*
 * Covers adding devices from Home. The add button opens FindDeviceActivity, and search makes found
 * devices show as rows and appends them to Constants.deviceList. One found device is then named
 * and placed in a region through DeviceInfoActivity. setUp starts StandIns and a Home logged in on
 * GW0001 for every test.
 */
package ldd.mark.slothintelligentfamily.home;

import android.app.Dialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.StandIns;
import ldd.mark.slothintelligentfamily.main.MainActivity;
import ldd.mark.slothintelligentfamily.mqtt.model.Device;
import ldd.mark.slothintelligentfamily.utils.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Finding new devices and naming one. */
@RunWith(RobolectricTestRunner.class)
public class FindDeviceTest {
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
     * The search counts as done once 新门磁2 shows, because it is the last device found.
     */
    private FindDeviceActivity findDevices() throws Exception {
        main.findViewById(R.id.iv_add_device).performClick();
        final FindDeviceActivity find = StandIns.next(main, FindDeviceActivity.class);
        find.findViewById(R.id.btn_search).performClick();
        assertTrue(StandIns.idleUntil(10000, () -> Homes.row(find, R.id.rv_list, "新门磁2") != null));
        return find;
    }

    @Test
    public void searchListsFoundDevicesAndCancelStopsIt() throws Exception {
        // listen starts before the search so that every message published to GW0001 is captured in
        // heard.
        List<String> heard = StandIns.listen("GW0001");
        FindDeviceActivity find = findDevices();
        assertNotNull(Homes.row(find, R.id.rv_list, "新开关1"));
        // Found devices are appended to Constants.deviceList, so the last one found is the list's
        // last element.
        assertEquals("新门磁2", Constants.deviceList.get(Constants.deviceList.size() - 1).getName());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The search has already published method 3841 with pmtjn 120. Cancelling the progress
        // dialog must publish pmtjn 0, and only that second message needs waiting for.
        progress.cancel();
        assertTrue(heard.toString().contains("\"method\":3841,\"para\":{\"pmtjn\":\"120\"}"));
        assertTrue(StandIns.idleUntil(5000, () -> heard.toString().contains("\"method\":3841,\"para\":{\"pmtjn\":\"0\"}")));
    }

    @Test
    public void nameFoundDeviceIntoRegion() throws Exception {
        FindDeviceActivity find = findDevices();
        ShadowDialog.getLatestDialog().cancel();
        Homes.row(find, R.id.rv_list, "新开关1").performClick();
        DeviceInfoActivity info = StandIns.next(find, DeviceInfoActivity.class);
        // Submitting before region and name are set must be refused with 请填写完整信息再添加.
        info.findViewById(R.id.btn_submit).performClick();
        assertTrue(Homes.soonShows(info, "请填写完整信息再添加"));

        info.findViewById(R.id.rl_device_region).performClick();
        // Index 3 in the region picker is 书房, which must give the added device area id 4.
        Homes.pick(3);
        info.findViewById(R.id.rl_device_name).performClick();
        Homes.submitPopup("书房新灯");
        assertTrue(Homes.shows(info, "书房") && Homes.shows(info, "书房新灯"));
        info.findViewById(R.id.btn_submit).performClick();
        assertTrue(Homes.soonShows(info, "添加成功"));
        // The named device is second to last in Constants.deviceList, because 新门磁2 stays last.
        Device device = Constants.deviceList.get(Constants.deviceList.size() - 2);
        assertEquals("书房新灯", device.getName());
        assertEquals(4, device.getAid().intValue());

        // Tapping the 书房 region on Home must list the new device among that region's rows.
        Homes.row(main, R.id.rv_region, "书房").performClick();
        assertNotNull(Homes.row(main, R.id.rv_main_device, "书房新灯"));
    }
}
