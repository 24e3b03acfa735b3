/*
 * Keeps the main screen's login state in shared preferences through SpUtils, picks the sn entry
 * used for MQTT, and turns table-sync payloads into static lists held in Constants. haveUserLogin
 * loads phone and pwd into fields, and getUserPhone and getUserPwd later return those fields, so
 * it has to run first. saveUserData copies the login response into preferences and, when the
 * login's sn list is non-empty, into Constants.snsBeanList, which getMqttInfo then reads.
 * saveTableData re-encodes the payload's para as JSON, decodes it as a Table, and uses the table
 * ID to pick which Constants list to rebuild from the comma-separated rows.
 */
package ldd.mark.slothintelligentfamily.main.model;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import ldd.mark.slothintelligentfamily.api.model.Login;
import ldd.mark.slothintelligentfamily.device.camera.WSWYP2PCamera;
import ldd.mark.slothintelligentfamily.log.XLog;
import ldd.mark.slothintelligentfamily.mqtt.MqttConstanst;
import ldd.mark.slothintelligentfamily.mqtt.model.Area;
import ldd.mark.slothintelligentfamily.mqtt.model.Conn;
import ldd.mark.slothintelligentfamily.mqtt.model.Device;
import ldd.mark.slothintelligentfamily.mqtt.model.DoubleC;
import ldd.mark.slothintelligentfamily.mqtt.model.MqttSend;
import ldd.mark.slothintelligentfamily.mqtt.model.OtherDevice;
import ldd.mark.slothintelligentfamily.mqtt.model.SafeD;
import ldd.mark.slothintelligentfamily.mqtt.model.SafeH;
import ldd.mark.slothintelligentfamily.mqtt.model.SceneD;
import ldd.mark.slothintelligentfamily.mqtt.model.SceneH;
import ldd.mark.slothintelligentfamily.mqtt.model.SceneMachine;
import ldd.mark.slothintelligentfamily.mqtt.model.Table;
import ldd.mark.slothintelligentfamily.utils.Constants;
import ldd.mark.slothintelligentfamily.utils.SpUtils;
import ldd.mark.slothintelligentfamily.utils.Utils;

public class MainModel implements IMainModel {

    /**
     * Both fields start empty. haveUserLogin fills them, and the getters return whatever was
     * loaded last.
     */
    protected String phone = "";
    protected String pwd = "";

    @Override
    public String resolveLocation(AMapLocation location) {
        //获取城市
        String city = location.getCity();
        return city;
    }

    @Override
    public Boolean haveUserLogin(Context context) {
        // The result depends only on whether the stored phone passes Utils.isPhoneValid. The
        // password is loaded but not checked, and neither the token nor the "uL" flag written by
        // saveUserData is read here.
        boolean result = false;
        phone = (String) SpUtils.getInstance(context).getSharedPreference("uPh", "");
        pwd = (String) SpUtils.getInstance(context).getSharedPreference("uPw", "");
        XLog.d("用户登录手机号：" + phone);
        if (Utils.isPhoneValid(phone)) {
            result = true;
        }
        return result;
    }

    @Override
    public String getUserPhone() {
        return phone;
    }

    @Override
    public String getUserPwd() {
        return pwd;
    }

    @Override
    public void setToken(Context context, String token) {
        // Uses the same "uT" key that saveUserData writes, so a later login overwrites a token set
        // here and the reverse.
        SpUtils.getInstance(context).put("uT", token);
    }

    @Override
    public String getToken(Context context) {
        return (String) SpUtils.getInstance(context).getSharedPreference("uT", "");
    }

    @Override
    public String getSn(Context context) {
        // Reads the key that saveLastSn writes. It returns "" when no sn has been saved.
        return (String) SpUtils.getInstance(context).getSharedPreference("uLsn", "");
    }

    @Override
    public void saveUserData(Context context, Login data) {
        // Each value goes under a short preference key. The login flag and token are always
        // written.
        SpUtils.getInstance(context).put("uL", true);//用户已登录
        SpUtils.getInstance(context).put("uT", data.getToken());//用户token
        // Null profile fields are skipped rather than cleared, so a value stored by an earlier
        // login stays in preferences.
        if (data.getHeadpic() != null) {
            SpUtils.getInstance(context).put("uHp", data.getHeadpic());//用户头像
        }
        if (data.getNick() != null) {
            SpUtils.getInstance(context).put("uNi", data.getNick());//用户昵称
        }
        if (data.getName() != null) {
            SpUtils.getInstance(context).put("uNa", data.getName());//用户姓名
        }
        // The static sn list is replaced only when the response carries at least one entry. An
        // empty or null list leaves the previous one in place.
        if (data.getSns() != null) {
            if (data.getSns().size() > 0) {
                Constants.snsBeanList = data.getSns();
            }
        }
    }

    @Override
    public Login.SnsBean getMqttInfo(Context context) {
        // Reading index 0 needs Constants.snsBeanList to hold at least one entry, and an empty
        // list throws here. That entry is the default whenever no saved sn matches.
        Login.SnsBean snsBean = Constants.snsBeanList.get(0);
        String userLastSn = (String) SpUtils.getInstance(context).getSharedPreference("uLsn", "");

        if (!"".equals(userLastSn)) {
            // The loop does not break, so when several entries share the saved sn the last one
            // wins. Example: list [A, B] with saved sn "B" returns B, and with saved sn "C" it
            // returns A.
            for (Login.SnsBean snsBean1 : Constants.snsBeanList) {
                if (snsBean1.getSn().equals(userLastSn)) {
                    snsBean = snsBean1;
                }
            }
        } else {
            snsBean = Constants.snsBeanList.get(0);
        }
        return snsBean;
    }

    @Override
    public Object JSONToObject(String jsonString, Class cls) {
        // A new Gson is built on every call. The result is returned untyped, and the caller casts
        // it to cls.
        Gson gson = new Gson();
        Object obj = gson.fromJson(jsonString, cls);
        return obj;
    }

    @Override
    public void saveLastSn(Context context, String sn) {
        // Stores the sn that getSn and getMqttInfo read back, along with a boolean flag under
        // "uSnL".
        SpUtils.getInstance(context).put("uLsn", sn);
        SpUtils.getInstance(context).put("uSnL", true);
    }

    @Override
    public void saveTableData(MqttSend payloadJson) {
        // Only NumberFormatException from Integer.parseInt is caught, and it stops the current
        // table partway. The list that branch already replaced keeps the rows parsed before the
        // bad one, and later rows are lost. Other exceptions, such as a Gson parse failure, reach
        // the caller.
        try {
            applyTableData(payloadJson);
        } catch (NumberFormatException e) {
            XLog.d("表数据格式错误：" + e.getMessage());
        }
    }

    private void applyTableData(MqttSend payloadJson) {
        Gson gs = new Gson();
        // Serializing para and decoding it again turns whatever object Gson built for para into a
        // Table, whose table ID and tdata rows drive the branches below.
        String hcStr = gs.toJson(payloadJson.getPayload().getPara());
        Table getsJsonB = (Table) this.JSONToObject(hcStr, Table.class);
        // A null decode result leaves every list untouched.
        if (getsJsonB == null) {
            return;
        }
        int tableID = getsJsonB.getTable();
        List<String> tableStrList = getsJsonB.getTdata();
        // A null or empty tdata also changes nothing, so an empty sync does not clear the matching
        // list.
        if (tableStrList != null) {
            if (tableStrList.size() > 0) {
                // 区域表
                if (tableID == MqttConstanst.TABLE_AREA) {
                    // Each branch assigns a fresh list before parsing, so a sync fully replaces
                    // that table. Rows with too few fields are skipped silently, and fields beyond
                    // the minimum are ignored.
                    Constants.areaList = new ArrayList<>();
                    for (int i = 0; i < tableStrList.size(); i++) {
                        // split(",") without a limit drops trailing empty strings. So
                        // "1,Kitchen,," gives only two fields and is skipped even though it holds
                        // four commas' worth of columns.
                        String[] str = tableStrList.get(i).split(",");
                        if (str.length < 4) {
                            continue;
                        }
                        Area area = new Area();
                        area.setAid(Integer.parseInt(str[0]));//区域id
                        area.setName(str[1]);//区域名字
                        area.setUrl(str[2]);//区域图片
                        area.setExt1(str[3]);
                        Constants.areaList.add(area);
                    }
                // 设备表
                } else if (tableID == MqttConstanst.TABLE_HOMEMACHINE) {
                    // Both lists are rebuilt together because every device row goes into exactly
                    // one of them.
                    Constants.deviceList = new ArrayList<>();
                    Constants.sceneMachineDeviceList = new ArrayList<>();
                    for (int i = 0; i < tableStrList.size(); i++) {
                        // The -1 limit keeps trailing empty fields, so a row like
                        // "mac,1,2,Lamp,0,3,,,,," still yields eleven fields and is accepted. A
                        // twelfth field is optional.
                        String[] str = tableStrList.get(i).split(",", -1);
                        if (str.length < 11) {
                            continue;
                        }
                        Device device = new Device();
                        device.setDevice(str[0]);
                        device.setEpid(Integer.parseInt(str[1]));
                        device.setAid(Integer.parseInt(str[2]));
                        device.setName(str[3]);
                        device.setcType(Integer.parseInt(str[4]));
                        device.setDType(Integer.parseInt(str[5]));
                        device.setBrand(str[6]);//品牌
                        device.setExt1(str[7]);
                        device.setExt2(str[8]);
                        device.setExt3(str[9]);
                        device.setExt4(str[10]);
                        // Rows with exactly eleven fields get an empty ext5 rather than leaving it
                        // unset.
                        if (str.length > 11) {
                            device.setExt5(str[11]);
                        } else {
                            device.setExt5("");
                        }
                        // 设备类型 30 为情景面板
                        if (str[5].equals(String.valueOf(30))) {
                            Constants.sceneMachineDeviceList.add(device);
                        } else {
                            Constants.deviceList.add(device);
                        }
                    }
                // 场景头表
                } else if (tableID == MqttConstanst.TABLE_SCENEH) {
                    Constants.sceneHList = new ArrayList<>();
                    for (int i = 0; i < tableStrList.size(); i++) {
                        String[] str = tableStrList.get(i).split(",");
                        // Scene-header rows need eleven fields. Fields 2, 3 and 6 are parsed as
                        // integers, and the cycle and times stay as text.
                        if (str.length < 11) {
                            continue;
                        }
                        SceneH sceneH = new SceneH();
                        sceneH.setShid(Integer.parseInt(str[0]));//场景序号
                        sceneH.sethName(str[1]);//场景名字
                        sceneH.setIsAuto(Integer.parseInt(str[2]));//是否自动
                        sceneH.setIsOpen(Integer.parseInt(str[3]));//是否开启
                        sceneH.setCycle(str[4]);//周期
                        sceneH.setsUrl(str[5]);
                        sceneH.setType(Integer.parseInt(str[6]));//类型
                        sceneH.setStartTime(str[7]);//开始时间
                        sceneH.setEndTime(str[8]);//结束时间
                        sceneH.setExt1(str[9]);
                        sceneH.setExt2(str[10]);
                        Constants.sceneHList.add(sceneH);
                    }
                // 场景明细表
                } else if (tableID == MqttConstanst.TABLE_SCENEDETAIL) {
                    Constants.sceneDList = new ArrayList<>();
                    for (int i = 0; i < tableStrList.size(); i++) {
                        String[] str = tableStrList.get(i).split(",");
                        // Scene-detail rows need twelve fields. Field 1 holds the shid that links
                        // each detail to its scene header.
                        if (str.length < 12) {
                            continue;
                        }
                        SceneD sceneD = new SceneD();
                        sceneD.setSdid(Integer.parseInt(str[0]));
                        sceneD.setShid(Integer.parseInt(str[1]));
                        sceneD.setDevice(str[2]);
                        sceneD.setEp(Integer.parseInt(str[3]));
                        sceneD.setType(Integer.parseInt(str[4]));
                        sceneD.setStartCmd(str[5]);
                        sceneD.setEndCmd(str[6]);
                        sceneD.setStartTime(str[7]);
                        sceneD.setEndTime(str[8]);
                        sceneD.setIsActive(Integer.parseInt(str[9]));
                        sceneD.setExt1(str[10]);
                        sceneD.setExt2(str[11]);
                        Constants.sceneDList.add(sceneD);
                    }
                // 其他设备表
                } else if (tableID == MqttConstanst.TABLE_OTHERDEVICE) {
                    // Only otherDeviceList is reset here. Each row is also appended to
                    // Constants.deviceList, which keeps whatever the last device-table sync left,
                    // so that table should be applied before this one.
                    Constants.otherDeviceList = new ArrayList<>();
                    for (int i = 0; i < tableStrList.size(); i++) {
                        String[] str = tableStrList.get(i).split(",");
                        if (str.length < 10) {
                            continue;
                        }
                        OtherDevice otherDevice = new OtherDevice();
                        otherDevice.setsMac(str[0]);
                        otherDevice.setAid(Integer.parseInt(str[1]));
                        otherDevice.setsName(str[2]);
                        otherDevice.setiType(Integer.parseInt(str[3]));
                        otherDevice.setsUser(str[4]);
                        otherDevice.setsPwd(str[5]);
                        otherDevice.setTmp1(str[6]);
                        otherDevice.setTmp2(str[7]);
                        otherDevice.setTmp3(str[8]);
                        otherDevice.setTmp4(str[9]);
                        // 类型 9 为摄像头
                        if (Integer.parseInt(str[3]) == 9) {
                            WSWYP2PCamera.getInstance().addCamera(str[0], str[4], str[5]);
                        }
                        // The mirror Device takes its MAC, area, name and type from the row and
                        // fills the remaining numbers with 0 and the texts with "0". Its ext5 is
                        // not set.
                        Device device = new Device();
                        device.setDevice(str[0]);//设备MAC
                        device.setEpid(0);
                        device.setAid(Integer.parseInt(str[1]));//区域ID
                        device.setName(str[2]);//设备名字
                        device.setcType(0);
                        device.setDType(Integer.parseInt(str[3]));//设备类型
                        device.setBrand("0");//品牌
                        device.setExt1("0");
                        device.setExt2("0");
                        device.setExt3("0");
                        device.setExt4("0");
                        Constants.deviceList.add(device);
                        // Both adds run only after every parseInt in the row has succeeded, so a
                        // failing row adds nothing to either list.
                        Constants.otherDeviceList.add(otherDevice);
                    }
                // 安防头表
                } else if (tableID == MqttConstanst.TABLE_SECURITYBIND) {
                    Constants.safeHList = new ArrayList<>();
                    for (int i = 0; i < tableStrList.size(); i++) {
                        String[] str = tableStrList.get(i).split(",");
                        // Security-header rows need ten fields. Fields 0, 2, 3, 4 and 6 are
                        // integers, and the cycle and times stay as text.
                        if (str.length < 10) {
                            continue;
                        }
                        SafeH safeH = new SafeH();
                        safeH.setSahid(Integer.parseInt(str[0]));
                        safeH.setDevice(str[1]);
                        safeH.setEp(Integer.parseInt(str[2]));
                        safeH.setType(Integer.parseInt(str[3]));
                        safeH.setIsArm(Integer.parseInt(str[4]));
                        safeH.setCycle(str[5]);
                        safeH.setState(Integer.parseInt(str[6]));
                        safeH.setStartTime(str[7]);
                        safeH.setEndTime(str[8]);
                        safeH.setExt1(str[9]);
                        Constants.safeHList.add(safeH);
                    }
                // 安防明细表
                } else if (tableID == MqttConstanst.TABLE_SECURITYBINDDETAIL) {
                    Constants.safeDList = new ArrayList<>();
                    for (int i = 0; i < tableStrList.size(); i++) {
                        String[] str = tableStrList.get(i).split(",");
                        // Security-detail rows also need ten fields. Field 1 is the sahid linking
                        // each row to its header.
                        if (str.length < 10) {
                            continue;
                        }
                        SafeD safeD = new SafeD();
                        safeD.setSadid(Integer.parseInt(str[0]));
                        safeD.setSahid(Integer.parseInt(str[1]));
                        safeD.setDevice(str[2]);
                        safeD.setEp(Integer.parseInt(str[3]));
                        safeD.setTime(Integer.parseInt(str[4]));
                        safeD.setIsOpen(Integer.parseInt(str[5]));
                        safeD.setStartCmd(str[6]);
                        safeD.setEndCmd(str[7]);
                        safeD.setExt1(str[8]);
                        safeD.setExt2(str[9]);
                        Constants.safeDList.add(safeD);
                    }
                // 联动表
                } else if (tableID == MqttConstanst.TABLE_CONN) {
                    Constants.connList = new ArrayList<>();
                    for (int i = 0; i < tableStrList.size(); i++) {
                        String[] str = tableStrList.get(i).split(",");
                        // Linkage rows need nine fields. Unlike the endpoints, state is kept as a
                        // string.
                        if (str.length < 9) {
                            continue;
                        }
                        Conn conn = new Conn();
                        conn.setCid(Integer.parseInt(str[0]));
                        conn.setDevice(str[1]);
                        conn.setEp(Integer.parseInt(str[2]));
                        conn.setState(str[3]);
                        conn.setcDevice(str[4]);
                        conn.setCep(Integer.parseInt(str[5]));
                        conn.setCmd(str[6]);
                        conn.setExt1(str[7]);
                        conn.setExt2(str[8]);
                        Constants.connList.add(conn);
                    }
                // 情景面板表
                } else if (tableID == MqttConstanst.TABLE_SCENE_MACHINE) {
                    Constants.sceneMachineList = new ArrayList<>();
                    for (int i = 0; i < tableStrList.size(); i++) {
                        String[] str = tableStrList.get(i).split(",");
                        // Scene-panel rows need five fields. Each row maps a panel device and key
                        // number to a scene's shid.
                        if (str.length < 5) {
                            continue;
                        }
                        SceneMachine sceneMachine = new SceneMachine();
                        sceneMachine.setDevice(str[0]);
                        sceneMachine.setKey(Integer.parseInt(str[1]));
                        sceneMachine.setShid(Integer.parseInt(str[2]));
                        sceneMachine.setExt1(str[3]);
                        sceneMachine.setExt2(str[4]);
                        Constants.sceneMachineList.add(sceneMachine);
                    }
                // 双控表
                } else if (tableID == MqttConstanst.TABLE_DOUBLEC) {
                    Constants.doubleCList = new ArrayList<>();
                    for (int i = 0; i < tableStrList.size(); i++) {
                        String[] str = tableStrList.get(i).split(",");
                        // Double-control rows need seven fields. The second endpoint, dEp, is kept
                        // as text, while ep is parsed as an integer.
                        if (str.length < 7) {
                            continue;
                        }
                        DoubleC doubleC = new DoubleC();
                        doubleC.setId(Integer.parseInt(str[0]));
                        doubleC.setDevice(str[1]);
                        doubleC.setEp(Integer.parseInt(str[2]));
                        doubleC.setdDevice(str[3]);
                        doubleC.setdEp(str[4]);
                        doubleC.setExt1(str[5]);
                        doubleC.setExt2(str[6]);
                        Constants.doubleCList.add(doubleC);
                    }
                }
            }
        }
    }
}
