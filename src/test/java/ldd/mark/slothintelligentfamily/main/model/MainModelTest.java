/*
 * Feeds MainModel.saveTableData hand-built MqttSend messages and checks which Constants lists they
 * fill. Each message carries one table number and a list of comma-separated rows. save() wraps the
 * rows in a Table inside a payload with method 0x115. Rows with too few fields are dropped, and a
 * table with no rows leaves the earlier list as it was.
 */
package ldd.mark.slothintelligentfamily.main.model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import ldd.mark.slothintelligentfamily.mqtt.model.MqttSend;
import ldd.mark.slothintelligentfamily.mqtt.model.Table;
import ldd.mark.slothintelligentfamily.utils.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainModelTest {
    private final MainModel model = new MainModel();

    private void save(int table, String... rows) {
        Table t = new Table();
        t.setTable(table);
        t.setTdata(Arrays.asList(rows));
        MqttSend.PayloadBean<Table> payload = new MqttSend.PayloadBean<>();
        payload.setMethod(0x115);
        payload.setPara(t);
        MqttSend send = new MqttSend();
        send.setPayload(payload);
        model.saveTableData(send);
    }

    @Test
    public void tablesBecomeConstantsLists() {
        // The second row, 2,short, has too few fields and is skipped, so one area remains.
        save(40960, "1,客厅,home_region_parlour_default#home_region_parlour_select,0", "2,short");
        assertEquals(1, Constants.areaList.size());
        assertEquals("客厅", Constants.areaList.get(0).getName());

        // Only the first row, which has the trailing 1#1 field, goes to deviceList. The second
        // row, whose third field is 2, lands in sceneMachineDeviceList with an empty ext5. The
        // third row is too short and is dropped.
        save(40961, "00158D0001,1,1,客厅灯,1,20,0,0,0,0,0,1#1",
                "00158D0002,1,2,面板,1,30,0,0,0,0,0",
                "00158D0003,1,2,bad");
        assertEquals(1, Constants.deviceList.size());
        assertEquals("1#1", Constants.deviceList.get(0).getExt5());
        assertEquals(1, Constants.sceneMachineDeviceList.size());
        assertEquals("", Constants.sceneMachineDeviceList.get(0).getExt5());

        // Table 40964 rows fill otherDeviceList and are also appended to deviceList, taking dType
        // 60 from the row's fourth field.
        save(40964, "SPEAKER01,2,音箱,60,admin,pw,0,0,0,0");
        assertEquals(1, Constants.otherDeviceList.size());
        assertEquals(2, Constants.deviceList.size());
        assertEquals(60, Constants.deviceList.get(1).getDType());

        save(40962, "1,回家,0,1,1111100,scene_photo_icon1,0,08:00,18:00,0,0");
        assertEquals("回家", Constants.sceneHList.get(0).gethName());
        save(40963, "1,1,00158D0001,1,20,2,1,0,0,1,0,0");
        assertEquals(1, Constants.sceneDList.size());
        save(40967, "1,00158D0004,1,3,1,1111111,1,00:00,23:59,0");
        assertEquals(1, Constants.safeHList.get(0).getIsArm().intValue());
    }

    @Test
    public void emptyTableKeepsTheList() {
        save(40960, "1,客厅,a#b,0");
        // Zero rows: the assertions below expect aid 1 to survive.
        save(40960);
        assertEquals(1, Constants.areaList.size());
        assertTrue(Constants.areaList.get(0).getAid() == 1);
    }
}
