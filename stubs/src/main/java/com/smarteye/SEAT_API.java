// Stand-in for the SmartEye sound-wave Wi-Fi setup SDK (com.smarteye, not served by any registry):
// only the members this app calls. No sound is played; the SSID and password last written are kept.
package com.smarteye;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 声波配网接口：返回 0 为成功，小于 0 为失败
 */
public class SEAT_API {
    private static final String TAG = "SEAT_API";

    private boolean inited = false;
    private int nextHandle = 1;
    /** 句柄 -> 是否已开始 */
    private final Map<Integer, Boolean> handles = new HashMap<>();
    private String lastSSID = null;
    private String lastPwd = null;

    public int SEAT_Init(int nMode, int nChannel) {
        inited = true;
        return 0;
    }

    public int SEAT_DeInit() {
        handles.clear();
        inited = false;
        return 0;
    }

    /**
     * 创建配网对象，句柄写入 pHandle[0]
     */
    public int SEAT_Create(int[] pHandle, int nRole, int nChannel) {
        if (!inited || pHandle == null || pHandle.length < 1) {
            return -1;
        }
        pHandle[0] = nextHandle++;
        handles.put(pHandle[0], false);
        return 0;
    }

    public int SEAT_Destroy(int[] pHandle) {
        if (pHandle == null || pHandle.length < 1 || handles.remove(pHandle[0]) == null) {
            return -1;
        }
        pHandle[0] = 0;
        return 0;
    }

    public int SEAT_SetCallback(int handle, int nUserData) {
        return handles.containsKey(handle) ? 0 : -1;
    }

    public int SEAT_Start(int handle) {
        if (!handles.containsKey(handle)) {
            return -1;
        }
        handles.put(handle, true);
        return 0;
    }

    public int SEAT_Stop(int handle) {
        if (!handles.containsKey(handle)) {
            return -1;
        }
        handles.put(handle, false);
        return 0;
    }

    /**
     * 把 Wi-Fi 名称和密码编码成声波发送（须先 SEAT_Start）
     */
    public int SEAT_WriteSSIDWiFi(int handle, int nType, byte[] pSSID, int nSSIDLen, byte[] pPwd, int nPwdLen,
                                  int nRepeat, byte[] pReserved) {
        Boolean started = handles.get(handle);
        if (started == null || !started || pSSID == null || pPwd == null) {
            return -1;
        }
        lastSSID = new String(pSSID, 0, Math.min(nSSIDLen, pSSID.length));
        lastPwd = new String(pPwd, 0, Math.min(nPwdLen, pPwd.length));
        Log.i(TAG, "声波配网: ssid=" + lastSSID);
        return 0;
    }
}
