// Stand-in for the camera P2P SDK (com.p2p, not served by any registry): only the calls CamObj makes.
// A plain camera: a LAN search finds one camera (DID from the system property "sloth.cameraUuid"),
// any DID connects, and an open video stream delivers a small solid-colour YUV420 frame at once and
// then once a second. Audio, talk, PTZ and camera settings are accepted, kept and logged (tag P2P_API).
package com.p2p;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * P2P 摄像机接口
 */
public class P2P_API {
    private static final String TAG = "P2P_API";
    /** 默认的局域网摄像机 DID */
    public static final String DEFAULT_LAN_DID = "SLOTHCAM-000001-ABCDE";

    /** 连接状态：已连接 */
    public static final int STATUS_ONLINE = 11;
    /** 事件：设备上线 */
    public static final int EVENT_ONLINE = 1;

    /** 码流类型 */
    public static final int STREAM_VIDEO = 1;
    public static final int STREAM_AUDIO = 2;
    public static final int STREAM_TALK = 3;

    private static final int FRAME_WIDTH = 64;
    private static final int FRAME_HEIGHT = 36;
    private static final long FRAME_PERIOD_MS = 1000;

    /** 全局回调：局域网搜索结果和设备事件 */
    public interface IGlobalCallback {
        void onLANSearch(byte[] pData, int nDataSize);

        void onEvent(String pDID, int nEventType, int pUserData);
    }

    /** 连接回调：状态变化和视频帧（YUV420 平面格式） */
    public interface IDevCallback {
        void onStatus(int nStatus);

        void onVideoFrame(byte[] pYUV420, int nWidth, int nHeight);
    }

    private static class Session {
        final IDevCallback callback;
        final boolean[] streams = new boolean[4];
        int ptzCmd;
        int resolution;
        TimerTask videoTask;

        Session(IDevCallback callback) {
            this.callback = callback;
        }
    }

    private static IGlobalCallback globalCallback = null;
    private static final Map<Integer, Session> sessions = new HashMap<>();
    private static int nextHandle = 1;
    private static Timer frameTimer = null;

    public static synchronized int P2P_Initialize(String appName, IGlobalCallback callback) {
        globalCallback = callback;
        return 0;
    }

    public static synchronized void P2P_DeInitialize() {
        for (Session s : sessions.values()) {
            stopVideoTask(s);
        }
        sessions.clear();
        if (frameTimer != null) {
            frameTimer.cancel();
            frameTimer = null;
        }
        globalCallback = null;
    }

    /**
     * 开始局域网搜索，摄像机立即应答
     */
    public static int P2P_StartSearch() {
        IGlobalCallback cb;
        synchronized (P2P_API.class) {
            cb = globalCallback;
        }
        if (cb == null) {
            return -1;
        }
        byte[] resp = SEARCH_RESP.pack(System.getProperty("sloth.cameraUuid", DEFAULT_LAN_DID), "127.0.0.1");
        cb.onLANSearch(resp, resp.length);
        return 0;
    }

    public static int P2P_StopSearch() {
        return 0;
    }

    /**
     * 连接设备，返回连接句柄（小于 0 为失败）
     */
    public static int P2P_Connect(String did, String user, String pwd, IDevCallback callback) {
        IGlobalCallback cb;
        int handle;
        synchronized (P2P_API.class) {
            if (globalCallback == null || did == null || did.length() == 0 || callback == null) {
                return -1;
            }
            cb = globalCallback;
            handle = nextHandle++;
            sessions.put(handle, new Session(callback));
        }
        callback.onStatus(STATUS_ONLINE);
        cb.onEvent(did, EVENT_ONLINE, handle);
        return handle;
    }

    public static synchronized int P2P_Disconnect(int handle) {
        Session s = sessions.remove(handle);
        if (s == null) {
            return -1;
        }
        stopVideoTask(s);
        return 0;
    }

    public static int P2P_StartStream(int handle, int stream) {
        final Session s;
        synchronized (P2P_API.class) {
            s = sessions.get(handle);
            if (s == null || stream < STREAM_VIDEO || stream > STREAM_TALK) {
                return -1;
            }
            if (s.streams[stream]) {
                return 0;
            }
            s.streams[stream] = true;
            Log.i(TAG, "开始码流 " + stream);
            if (stream != STREAM_VIDEO) {
                return 0;
            }
            if (frameTimer == null) {
                frameTimer = new Timer("P2P_API-video", true);
            }
            s.videoTask = new TimerTask() {
                @Override
                public void run() {
                    s.callback.onVideoFrame(solidFrame(), FRAME_WIDTH, FRAME_HEIGHT);
                }
            };
            frameTimer.schedule(s.videoTask, FRAME_PERIOD_MS, FRAME_PERIOD_MS);
        }
        // 首帧立即送出
        s.callback.onVideoFrame(solidFrame(), FRAME_WIDTH, FRAME_HEIGHT);
        return 0;
    }

    public static synchronized int P2P_StopStream(int handle, int stream) {
        Session s = sessions.get(handle);
        if (s == null || stream < STREAM_VIDEO || stream > STREAM_TALK) {
            return -1;
        }
        if (s.streams[stream]) {
            Log.i(TAG, "停止码流 " + stream);
        }
        s.streams[stream] = false;
        if (stream == STREAM_VIDEO) {
            stopVideoTask(s);
        }
        return 0;
    }

    /**
     * 停止本地录像（本 SDK 不录像，总是成功）
     */
    public static synchronized int P2P_StopRecord(int handle) {
        return sessions.containsKey(handle) ? 0 : -1;
    }

    /**
     * 云台：cmd 0 停止，1 上，2 下，3 左，4 右；param 1 为持续转动
     */
    public static synchronized int P2P_PTZ(int handle, int cmd, int param) {
        Session s = sessions.get(handle);
        if (s == null) {
            return -1;
        }
        s.ptzCmd = cmd;
        Log.i(TAG, "云台 " + cmd + " " + param);
        return 0;
    }

    /**
     * 摄像机参数：mask 的第 0 位表示设置分辨率
     */
    public static synchronized int P2P_SetCameraParam(int handle, int resolution, int bright, int contrast,
                                                      int saturation, int hue, int flip, int mirror,
                                                      int irLed, int mask) {
        Session s = sessions.get(handle);
        if (s == null) {
            return -1;
        }
        if ((mask & 1) != 0) {
            s.resolution = resolution;
            Log.i(TAG, "分辨率 " + resolution);
        }
        return 0;
    }

    private static void stopVideoTask(Session s) {
        if (s.videoTask != null) {
            s.videoTask.cancel();
            s.videoTask = null;
        }
    }

    /**
     * 纯色帧：Y 平面之后是 U、V 平面
     */
    private static byte[] solidFrame() {
        int ySize = FRAME_WIDTH * FRAME_HEIGHT;
        int cSize = ySize / 4;
        byte[] yuv = new byte[ySize + 2 * cSize];
        java.util.Arrays.fill(yuv, 0, ySize, (byte) 96);
        java.util.Arrays.fill(yuv, ySize, ySize + cSize, (byte) 160);
        java.util.Arrays.fill(yuv, ySize + cSize, yuv.length, (byte) 112);
        return yuv;
    }
}
