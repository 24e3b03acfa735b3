/*
 * Static constants and shared state for the whole app. It defines integer type codes for device
 * kinds and a run of event codes counting up from 100001. It also holds public mutable lists and
 * fields for the current user's gateways, areas, devices, scenes, security, linkage, speaker and
 * dual-control records. Only the codes are final, so any class can mutate the lists in place or
 * replace them outright.
 */
package ldd.mark.slothintelligentfamily.utils;

import java.util.ArrayList;
import java.util.List;

import ldd.mark.slothintelligentfamily.api.model.Login;
import ldd.mark.slothintelligentfamily.mqtt.model.Area;
import ldd.mark.slothintelligentfamily.mqtt.model.Conn;
import ldd.mark.slothintelligentfamily.mqtt.model.Device;
import ldd.mark.slothintelligentfamily.mqtt.model.DoubleC;
import ldd.mark.slothintelligentfamily.mqtt.model.OtherDevice;
import ldd.mark.slothintelligentfamily.mqtt.model.SafeD;
import ldd.mark.slothintelligentfamily.mqtt.model.SafeH;
import ldd.mark.slothintelligentfamily.mqtt.model.SceneD;
import ldd.mark.slothintelligentfamily.mqtt.model.SceneH;
import ldd.mark.slothintelligentfamily.mqtt.model.SceneMachine;

public class Constants {


    /**
     * Device type codes. The four switch codes are consecutive, 0x14 through 0x17 for one to four
     * ways, so an n-way switch has code 0x13 + n.
     */
    public static final int NBSwitchOne = 0x14;//开关1路
    public static final int NBSwitchSec = 0x15;//开关2路
    public static final int NBSwitchThr = 0x16;//开关3路
    public static final int NBSwitchFour = 0x17;//开关4路


    public static final int NBSceneMahine = 0x1e;//软件蜂鸣器


    public static final int NBSocket = 0x1f;//四孔插座


    public static final int NBWindow = 0xbe;//老人报警
    /**
     * 0x1110 is 4368 decimal and the only code here above one byte. Any field or protocol byte
     * carrying these codes must hold more than 8 bits.
     */
    public static final int NBGateLock = 0x1110;//智能门锁
    public static final int NBGateMagnetic = 0x3;//门磁
    public static final int NBCamera = 0x9;//摄像头
    public static final int NBEmergencyBtn = 0x7;//紧急按钮
    public static final int NBHumanInfrared = 0xc;//人体红外
    public static final int NBLeach = 0x2e;//漏水检测
    public static final int NBSomke = 0x34;//烟雾检测
    public static final int NBCombustibleGas = 0x33;//可燃性气体检测
    public static final int NBMusic = 0x3C;//蓝牙自主音箱
    public static final int NBSecurity = 0x37;//安防警报器

    public static final int NBAirBox = 0x28;//空气盒子
    public static final int NBAnnunciator = 0x11;//传声器


    public static final int NBCurtains = 0x13;//电动窗帘

    /**
     * Written in decimal, unlike the hexadecimal type codes above it.
     */
    public static final int NBSn = 888888;//软件版本号

    //框架事件码
    public static final int EVENT_LINKAGE_CODE = 100001;
    /**
     * Event codes run one by one from 100001 to 100052 with no gaps. A new code should take 100053
     * so it cannot equal an existing one, because each code is a separate int compared by value.
     */
    public static final int EVENT_HOME_LOCATION_CODE = 100002;
    public static final int EVENT_GET_MQTT_MESSAGE_CODE = 100003;
    public static final int EVENT_MQTT_CONNECTED_SUC_CODE = 100004;
    public static final int EVENT_MQTT_CONNECTED_FAIL_CODE = 100005;
    public static final int EVENT_HOME_GET_DATA_CODE = 100006;
    public static final int EVENT_AREA_CHANGE_CODE = 100007;
    public static final int EVENT_DEL_AREA_CODE = 100008;
    public static final int EVENT_ENTER_REGION_DETAIL_CODE = 100009;
    public static final int EVENT_DEVICES_CHANGE_CODE = 100010;
    public static final int EVENT_CONTROL_DEVICE_CODE = 100011;
    public static final int EVENT_CHANGE_DEVICE_STATUS_CODE = 100012;
    public static final int EVENT_DEL_SCENEH_CODE = 100013;
    public static final int EVENT_DEL_SCENEH_SUC_CODE = 100014;
    public static final int EVENT_CONTROL_SCENEH_CODE = 100015;
    public static final int EVENT_SCENEH_CHOICE_TIME_CODE = 100016;
    public static final int EVENT_SCENEH_CHOICE_WEEK_CODE = 100017;
    public static final int EVENT_SCENEH_CHOICE_DEVICE_CODE = 100018;
    public static final int EVENT_SCENEH_CHOICE_PIC_CODE = 100019;
    public static final int EVENT_SCENEH_ADD_DEVICE_CODE = 100020;
    public static final int EVENT_SCENEH_CHOICE_DEVICE_TIME_CODE = 100021;
    public static final int EVENT_SCENEH_CHANGE_CODE = 100022;
    public static final int EVENT_SCENEH_CONTROL_SUC_CODE = 100023;
    public static final int EVENT_SAFE_CONTROL_CODE = 100024;
    public static final int EVENT_SAFE_CONTROL_SUC_CODE = 100025;
    public static final int EVENT_SAFE_DEL_CODE = 100026;
    public static final int EVENT_SAFE_DEL_SUC_CODE = 100027;
    public static final int EVENT_SAFEH_ADD_SUC_CODE = 100028;
    public static final int EVENT_SAFED_ADD_SUC_CODE = 100029;
    public static final int EVENT_SAFED_DEL_CODE = 100030;
    public static final int EVENT_SAFED_EDIT_CODE = 100031;
    public static final int EVENT_EQUIPMENTDETAIL_CODE = 100032;
    public static final int EVENT_ADD_CONN_SUC_CODE = 100033;
    public static final int EVENT_EDIT_CONN_SUC_CODE = 100034;
    public static final int EVENT_DEL_CONN_SUC_CODE = 100035;
    public static final int EVENT_DOUBLEC_DETAIL_CODE = 100036;
    public static final int EVENT_DOUBLEC_DEL_SUC_CODE = 100037;
    public static final int EVENT_DOUBLEC_ADD_CODE = 100038;
    public static final int EVENT_DOUBLEC_ADD_SUC_CODE = 100039;
    public static final int EVENT_SCENEM_CHANGE_CODE = 100040;
    public static final int EVENT_REFRESH_PARTNER_CODE = 100041;
    public static final int EVENT_JUMP_DEVICE_DETAIL_CODE = 100042;
    public static final int EVENT_JUMP_LOG_DETAIL_CODE = 100043;
    public static final int EVENT_LOGIN_CODE = 100044;
    public static final int EVENT_JUMP_DEVICE_INFO_CODE = 100045;
    public static final int EVENT_SCENEH_CHOICE_CMD_CODE = 100046;
    public static final int EVENT_SAFED_CHANGE_SUC_CODE = 100047;
    public static final int EVENT_GET_UDP_MESSAGE_CODE = 100048;
    public static final int EVENT_RESTART_GW_CODE = 100049;
    public static final int EVENT_REGISTER_CODE = 100050;
    public static final int EVENT_USER_LOGIN_SUC_CODE = 100051;
    public static final int EVENT_DEL_MESSAGE_SUC_CODE = 100052;

    /**
     * Starts false. Nothing in this class changes it, so it only holds what other code assigns.
     */
    public static boolean isConnected = false;
    /**
     * Initialised to a non-null string, so readers can call string methods on it before any
     * assignment.
     */
    public static String netType = "";//请求方法数据
    /**
     * Each list starts empty and non-null. The fields are not final, so code may either mutate a
     * list in place or assign a new one. Anyone holding an old reference would not see a
     * replacement list. The lists are plain ArrayLists with no locking, so access from several
     * threads needs outside coordination.
     */
    public static List<Login.SnsBean> snsBeanList = new ArrayList<>();//当前用户网关序列号
    public static List<Area> areaList = new ArrayList<>();//场景(区域、分区)
    public static List<Device> deviceList = new ArrayList<>();//所有设备
    /**
     * Kept separate from deviceList, so a device may appear in both lists.
     */
    public static List<Device> sceneMachineDeviceList = new ArrayList<>();//音箱设备(选择联动用)
    public static List<SceneH> sceneHList = new ArrayList<>();//全屋(情景)
    public static List<SceneD> sceneDList = new ArrayList<>();//全屋(情景-记录)
    public static List<OtherDevice> otherDeviceList = new ArrayList<>();//第三方控制器
    public static List<SafeH> safeHList = new ArrayList<>();//安防(安防)
    public static List<SafeD> safeDList = new ArrayList<>();//安防联动(安防-记录)
    public static List<Conn> connList = new ArrayList<>();//智能联动
    public static List<SceneMachine> sceneMachineList = new ArrayList<>();//音箱消息记录
    public static List<DoubleC> doubleCList = new ArrayList<>();//双控
}
