/*
 * Defines named integer codes in three prefixed sets: wan_udp_, wan_mqtt_ and TABLE_. Most
 * wan_mqtt_ operations come as a pair of a request code and a reply code. The TABLE_ codes form a
 * separate block starting at 0xA000. The class has no state and no methods, so no call order
 * applies.
 */
package ldd.mark.slothintelligentfamily.mqtt;

/**
 * Each field is a static final int with a constant initializer, so Java copies its value into
 * every class that reads it. After changing a value, recompile all users, or they keep the old
 * number. Because they are compile-time constants, they can also be used as switch case labels.
 */
public class MqttConstanst {
    /**
     * The wan_udp_ codes do not follow the paired pattern used below: wan_udp_login is 0x3301,
     * while wan_udp_login_suc is 0x0161.
     */
    public static final int wan_udp_clint    = 0x0010;
    public static final int wan_udp_login    = 0x3301;
    public static final int wan_udp_login_suc = 0x0161;
    public static final int wan_mqtt_del_device = 0x0F02;
    public static final int wan_mqtt_find_device = 0x0F01;
    public static final int wan_mqtt_action_fail = 0x00F1;
    public static final int wan_mqtt_login = 0x0110;

    /**
     * From here, each _suc code is its request code plus one, for example 0x0124 and 0x0125. Keep
     * new pairs to this spacing, and check new values against all existing ones, since the
     * compiler does not reject duplicate values.
     */
    public static final int wan_mqtt_del_area = 0x0124;
    public static final int wan_mqtt_del_area_suc = 0x0125;
    public static final int wan_mqtt_add_area = 0x0120;
    public static final int wan_mqtt_add_area_suc = 0x0121;
    public static final int wan_mqtt_edit_area_name = 0x0122;
    public static final int wan_mqtt_edit_area_name_suc = 0x0123;

    public static final int wan_mqtt_add_device_to_area = 0x012C;
    public static final int wan_mqtt_add_device_to_area_suc = 0x012D;
    public static final int wan_mqtt_change_device_area_and_name = 0x0128;
    public static final int wan_mqtt_change_device_area_and_name_suc = 0x0129;

    public static final int wan_mqtt_edit_sceneH = 0x012A;
    public static final int wan_mqtt_edit_sceneH_suc = 0x012B;

    public static final int wan_mqtt_edit_sceneD = 0x012E;
    public static final int wan_mqtt_edit_sceneD_suc = 0x012F;

    public static final int wan_mqtt_add_sceneH = 0x0130;
    public static final int wan_mqtt_add_sceneH_suc = 0x0131;

    public static final int wan_mqtt_del_sceneH = 0x0132;
    public static final int wan_mqtt_del_sceneH_suc = 0x0133;

    public static final int wan_mqtt_del_sceneM = 0x0148;
    public static final int wan_mqtt_del_sceneM_suc = 0x0149;

    public static final int wan_mqtt_add_sceneD = 0x0134;
    public static final int wan_mqtt_add_sceneD_suc = 0x0135;

    public static final int wan_mqtt_del_sceneD = 0x0136;
    public static final int wan_mqtt_del_sceneD_suc = 0x0137;

    public static final int wan_mqtt_control_scene = 0x0138;
    public static final int wan_mqtt_control_scene_suc = 0x0139;

    public static final int wan_mqtt_add_safeH = 0x013A;
    public static final int wan_mqtt_add_safeH_suc = 0x013B;

    public static final int wan_mqtt_del_safeH = 0x013C;
    public static final int wan_mqtt_del_safeH_suc = 0x013D;

    public static final int wan_mqtt_add_safeD = 0x013E;
    public static final int wan_mqtt_add_safeD_suc = 0x013F;

    public static final int wan_mqtt_del_safeD = 0x0140;
    public static final int wan_mqtt_del_safeD_suc = 0x0141;

    public static final int wan_mqtt_edit_safeD = 0x011C;
    public static final int wan_mqtt_edit_safeD_suc = 0x011D;

    public static final int wan_mqtt_add_conn = 0x0142;
    public static final int wan_mqtt_add_conn_suc = 0x0143;

    public static final int wan_mqtt_del_conn = 0x0144;
    public static final int wan_mqtt_del_conn_suc = 0x0145;

    public static final int wan_mqtt_edit_sceneM = 0x0146;
    public static final int wan_mqtt_edit_sceneM_suc = 0x0147;

    public static final int wan_mqtt_add_doubleC = 0x014A;
    public static final int wan_mqtt_add_doubleC_suc = 0x014B;

    public static final int wan_mqtt_del_doubleC = 0x014C;
    public static final int wan_mqtt_del_doubleC_suc = 0x014D;

    public static final int wan_mqtt_edit_conn = 0x014E;
    public static final int wan_mqtt_edit_conn_suc = 0x014F;

    /**
     * This reply is named _result rather than _suc, but it still sits one above its request:
     * 0x0150 and 0x0151.
     */
    public static final int wan_mqtt_control_device = 0x0150;
    public static final int wan_mqtt_control_device_result = 0x0151;

    /**
     * Unlike the other pairs, this request and its reply differ by two, 0x0153 and 0x0155, and
     * 0x0154 is not assigned in this class.
     */
    public static final int wan_mqtt_control_music = 0x0153;
    public static final int wan_mqtt_control_music_suc = 0x0155;
    /**
     * Neither of these two codes has a reply constant in this class.
     */
    public static final int wan_mqtt_get_all_tab = 0x0115;
    public static final int wan_mqtt_get_online_user = 0x0160;

    public static final int wan_mqtt_control_safe = 0x015A;
    public static final int wan_mqtt_control_safe_suc = 0x015B;

    public static final int wan_mqtt_add_camera = 0x0181;
    public static final int wan_mqtt_add_camera_suc = 0x0182;
    public static final int wan_mqtt_del_otherdevice = 0x0183;
    public static final int wan_mqtt_del_otherdevice_suc = 0x0184;

    /**
     * The table codes are listed out of numeric order, with gaps such as 0xA005, 0xA006, 0xA009
     * and 0xA010, so pick a new value by scanning the whole block. Every one exceeds 0x7FFF, so
     * narrowing it to a Java short gives a negative number: 0xA000 becomes -24576.
     */
    public static final int TABLE_AREA = 0xA000;
    public static final int TABLE_HOMEMACHINE = 0xA001;
    public static final int TABLE_SCENEH = 0xA002;
    public static final int TABLE_SCENEDETAIL = 0xA003;
    public static final int TABLE_OTHERDEVICE = 0xA004;
    public static final int TABLE_SECURITYBIND = 0xA007;
    public static final int TABLE_SECURITYBINDDETAIL = 0xA008;
    public static final int TABLE_SPEECH = 0xA020;
    public static final int TABLE_CONN = 0xA017;
    public static final int TABLE_INF_AIR_CMD = 0xA012;
    public static final int TABLE_INF_SD_CMD = 0xA013;
    public static final int TABLE_INF_DEV = 0xA014;
    public static final int TABLE_SCENE_MACHINE = 0xA015;
    public static final int TABLE_CAMERA = 0xA011;
    public static final int TABLE_DOUBLEC = 0xA016;
    public static final int TABLE_SCHND_INF_STATE = 0xA018;
    public static final int TABLE_SCHND_DEV = 0xA019;
}
