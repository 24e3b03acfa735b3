/*
 * Static helpers for input checks, MD5 hashing, classing device type codes from `Constants`, and
 * looking up and cleaning the shared static lists in `Constants` that hold the current gateway's
 * data. The list helpers read and change those lists in place without locking, so they share that
 * state with every other user of `Constants`. `GwLogout` ends use of a gateway by clearing those
 * lists and storing a flag.
 */
package ldd.mark.slothintelligentfamily.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.List;

import ldd.mark.slothintelligentfamily.api.model.Login;
import ldd.mark.slothintelligentfamily.log.XLog;
import ldd.mark.slothintelligentfamily.mqtt.model.Conn;
import ldd.mark.slothintelligentfamily.mqtt.model.Device;
import ldd.mark.slothintelligentfamily.mqtt.model.DoubleC;
import ldd.mark.slothintelligentfamily.mqtt.model.OtherDevice;
import ldd.mark.slothintelligentfamily.mqtt.model.SafeD;
import ldd.mark.slothintelligentfamily.mqtt.model.SafeH;
import ldd.mark.slothintelligentfamily.mqtt.model.SceneD;
import ldd.mark.slothintelligentfamily.mqtt.model.SceneMachine;

/**
 * 通用工具：输入校验、加密、设备类型判断和本地数据查询。
 */
public class Utils {

    /**
     * 手机号：11位大陆手机号
     */
    public static boolean isPhoneValid(String phone) {
        // `matches` checks the whole string: "13812345678" passes, while "12812345678" fails on
        // its second digit.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 密码：6-20位字母与数字组合
     */
    public static boolean isPwdValid(String pwd) {
        // The two lookaheads require at least one digit and one ASCII letter: "abc123" passes,
        // "abcdef" fails.
        return pwd != null && pwd.matches("(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{6,20}");
    }

    /**
     * 短信验证码：4-6位数字
     */
    public static boolean isCodeValid(String code) {
        return code != null && code.matches("\\d{4,6}");
    }

    /**
     * 图片验证码：4-6位字母或数字
     */
    public static boolean isImageCodeValid(String code) {
        // ASCII letters and digits only, 4 to 6 of them.
        return code != null && code.matches("[0-9A-Za-z]{4,6}");
    }

    /**
     * md5加密，32位小写
     */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // 16 digest bytes become 32 hex characters; `& 0xff` turns a negative byte such as
                // -1 into 255, printed as "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // MD5 and UTF-8 are required on every Java platform, so this is not reached in
            // practice.
            throw new IllegalStateException(e);
        }
    }

    /**
     * 设备唯一标识（ANDROID_ID）
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 当前用户是否有网关
     */
    public static boolean hasSn() {
        return Constants.snsBeanList != null && Constants.snsBeanList.size() > 0;
    }

    /**
     * 安防设备的布防状态：1 设防，2 撤防，0 没有安防记录
     */
    public static int getSafeStatus(String device) {
        // No break, so when several records name the device the last one wins; records with a null
        // `isArm` are skipped.
        int res = 0;
        for (SafeH safeH : Constants.safeHList) {
            if (safeH.getDevice() != null && safeH.getDevice().equals(device) && safeH.getIsArm() != null) {
                res = safeH.getIsArm();
            }
        }
        return res;
    }

    /**
     * 安防设备对应的安防记录id，没有时为null
     */
    public static Integer getSafeHid(String device) {
        // Last matching record wins; the result can still be null if that record's `sahid` is
        // null.
        Integer sahid = null;
        for (SafeH safeH : Constants.safeHList) {
            if (safeH.getDevice() != null && safeH.getDevice().equals(device)) {
                sahid = safeH.getSahid();
            }
        }
        return sahid;
    }

    /**
     * 可设防的安防传感器：门磁、人体红外、漏水、可燃气体、烟雾
     */
    public static boolean isSafeHDevice(int type) {
        return type == Constants.NBGateMagnetic
                || type == Constants.NBHumanInfrared
                || type == Constants.NBLeach
                || type == Constants.NBCombustibleGas
                || type == Constants.NBSomke;
    }

    /**
     * 只上报不受控的设备（不能作为联动执行设备）：安防传感器、紧急按钮、空气盒子
     */
    public static boolean isSafeDDevice(int type) {
        return isSafeHDevice(type)
                || type == Constants.NBEmergencyBtn
                || type == Constants.NBAirBox;
    }

    /**
     * 第三方设备：摄像头、音箱
     */
    public static boolean isOtherDevice(int type) {
        return type == Constants.NBCamera || type == Constants.NBMusic;
    }

    public static boolean isAirBox(int type) {
        return type == Constants.NBAirBox;
    }

    public static boolean isAnnunciator(int type) {
        return type == Constants.NBAnnunciator;
    }

    public static boolean isEmergencyBtn(int type) {
        return type == Constants.NBEmergencyBtn;
    }

    /**
     * 1-4路开关
     */
    public static boolean isSwitchDevice(int type) {
        // Inclusive range, so every type code between `NBSwitchOne` and `NBSwitchFour` counts.
        return type >= Constants.NBSwitchOne && type <= Constants.NBSwitchFour;
    }

    /**
     * 日志类型对应的文字和图标："文字#图标名"
     */
    public static String getLogIcon(String logtype) {
        // Calling `equals` on the literal lets a null `logtype` fall through to the default.
        if ("1".equals(logtype)) {
            return "系统通知#message_system";
        } else if ("2".equals(logtype)) {
            return "安防报警#message_alarm";
        } else if ("3".equals(logtype)) {
            return "设备联动#message_linkage";
        } else if ("4".equals(logtype)) {
            return "申请加入#message_apply";
        }
        return "其他消息#message_system";
    }

    /**
     * 按名字取drawable的资源id，没有时为0
     */
    public static int getImageID(String name, Context context) {
        // `getIdentifier` returns 0 when no drawable of that name exists.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * 应用版本名
     */
    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string stands in for the version when the package lookup fails.
            return "";
        }
    }

    /**
     * 按二维码内容判断设备类型：
     * 带uuid的JSON为音箱(60)；形如 ABCD-123456-ABCDE 的P2P编号为摄像头(9)；
     * 6-32位字母数字为网关序列号(888888)；其他为0
     */
    public static int getDeviceTypeByScanResult(String result) {
        if (result == null) {
            return 0;
        }
        String text = result.trim();
        // A text starting with "{" is decided here alone: {"uuid":"x"} gives `NBMusic`, while {}
        // or broken JSON gives 0.
        if (text.startsWith("{")) {
            try {
                JsonObject json = JsonParser.parseString(text).getAsJsonObject();
                if (json.has("uuid")) {
                    return Constants.NBMusic;
                }
            } catch (RuntimeException e) {
                return 0;
            }
            return 0;
        }
        // Checked before the serial pattern, though the hyphens keep the two from overlapping:
        // "ABCD-123456-ABCDE" gives `NBCamera`, "AB12CD" gives `NBSn`.
        if (text.matches("[A-Za-z]{2,8}-\\d{6}-[A-Za-z]{5}")) {
            return Constants.NBCamera;
        }
        if (text.matches("[0-9A-Za-z]{6,32}")) {
            return Constants.NBSn;
        }
        return 0;
    }

    /**
     * 网关是否已在当前用户的网关列表里
     */
    public static boolean isSnExist(String sn) {
        // Unlike `hasSn`, this iterates `snsBeanList` directly, so the list must be non-null.
        for (Login.SnsBean snsBean : Constants.snsBeanList) {
            if (snsBean.getSn() != null && snsBean.getSn().equals(sn)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 第三方设备是否已添加
     */
    public static boolean isOtherDeviceExist(String mac) {
        for (OtherDevice otherDevice : Constants.otherDeviceList) {
            if (otherDevice.getsMac() != null && otherDevice.getsMac().equals(mac)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设备删除后，清除其它表里引用它的记录
     */
    public static void delDeviceInOther(String device) {
        // `device` must be non-null, since each check calls `device.equals`; iterators let entries
        // be removed during the walk without `ConcurrentModificationException`.
        removeDevice(Constants.sceneMachineDeviceList, device);
        for (Iterator<SceneD> it = Constants.sceneDList.iterator(); it.hasNext(); ) {
            if (device.equals(it.next().getDevice())) {
                it.remove();
            }
        }
        for (Iterator<SafeH> it = Constants.safeHList.iterator(); it.hasNext(); ) {
            if (device.equals(it.next().getDevice())) {
                it.remove();
            }
        }
        for (Iterator<SafeD> it = Constants.safeDList.iterator(); it.hasNext(); ) {
            if (device.equals(it.next().getDevice())) {
                it.remove();
            }
        }
        for (Iterator<Conn> it = Constants.connList.iterator(); it.hasNext(); ) {
            Conn conn = it.next();
            // A `Conn` is removed if the device appears in either of its two device fields.
            if (device.equals(conn.getDevice()) || device.equals(conn.getcDevice())) {
                it.remove();
            }
        }
        for (Iterator<SceneMachine> it = Constants.sceneMachineList.iterator(); it.hasNext(); ) {
            if (device.equals(it.next().getDevice())) {
                it.remove();
            }
        }
        for (Iterator<DoubleC> it = Constants.doubleCList.iterator(); it.hasNext(); ) {
            DoubleC doubleC = it.next();
            // A `DoubleC` is removed when the device is its main device or appears in its
            // "$"-separated `dDevice` list.
            if (device.equals(doubleC.getDevice()) || isInList(doubleC.getdDevice(), device)) {
                it.remove();
            }
        }
    }

    /**
     * "a$b$c" 形式的列表里是否有该设备
     */
    private static boolean isInList(String devices, String device) {
        if (devices == null) {
            return false;
        }
        // "$" is a regex end anchor, so it is escaped; "a$b$c" splits into a, b and c.
        for (String d : devices.split("\\$")) {
            if (device.equals(d)) {
                return true;
            }
        }
        return false;
    }

    private static void removeDevice(List<Device> list, String device) {
        for (Iterator<Device> it = list.iterator(); it.hasNext(); ) {
            if (device.equals(it.next().getDevice())) {
                it.remove();
            }
        }
    }

    /**
     * 把相册返回的Uri转成文件：file直接取路径，content先查路径，查不到时复制到缓存目录
     */
    public static File uriToFile(Uri uri, Context context) {
        if ("file".equals(uri.getScheme())) {
            // File URIs are used as they are, without checking that the file exists.
            return new File(uri.getPath());
        }
        Cursor cursor = null;
        try {
            // Asks for the `DATA` path column; providers may throw or return no path, and both
            // cases fall through to copying.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                // A path is used only if that file actually exists on disk.
                if (path != null && new File(path).exists()) {
                    return new File(path);
                }
            }
        } catch (RuntimeException e) {
            // 没有路径列，下面复制内容
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Fallback copy into the cache directory under a name built from the current milliseconds;
        // the `File` is returned whether or not the copy succeeded, and errors are only logged.
        File file = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            // If `openInputStream` returned null, the loop is skipped and the output file is left
            // empty.
            while (in != null && (len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (Exception e) {
            XLog.d("uriToFile: " + e.getMessage());
        }
        return file;
    }

    /**
     * 退出当前网关：清除网关登录标记和网关数据
     */
    public static void GwLogout(Context context) {
        // Stores false under "uSnL" and empties the per-gateway lists; `snsBeanList` is left as it
        // is.
        SpUtils.getInstance(context).put("uSnL", false);
        Constants.areaList.clear();
        Constants.deviceList.clear();
        Constants.sceneMachineDeviceList.clear();
        Constants.sceneHList.clear();
        Constants.sceneDList.clear();
        Constants.otherDeviceList.clear();
        Constants.safeHList.clear();
        Constants.safeDList.clear();
        Constants.connList.clear();
        Constants.sceneMachineList.clear();
        Constants.doubleCList.clear();
    }
}
