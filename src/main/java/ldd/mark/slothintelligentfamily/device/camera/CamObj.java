/*
 * Wraps one camera connection from the P2P SDK. It stores the device id and login, opens a
 * connection handle, and drives streams, pan/tilt and settings through that handle. The SDK calls
 * back into this object as its device callback. onStatus records the status and forwards it to the
 * registered IAVListener as a status message. onVideoFrame converts each YUV420 frame into a
 * Bitmap before passing both the raw data and the Bitmap on. The static methods set up the SDK and
 * LAN search and do not depend on any one connection.
 */
package ldd.mark.slothintelligentfamily.device.camera;

import android.graphics.Bitmap;

import com.p2p.P2P_API;

/**
 * 一台摄像机的连接对象：封装 SDK 的连接、音视频、云台和参数设置
 */
public class CamObj implements P2P_API.IDevCallback {

    /**
     * updateMsg 的消息类型：连接状态变化
     */
    public static final int MSG_TYPE_STATUS = 256;

    private String did = null;
    private String user = null;
    private String pwd = null;
    private String name = null;

    /**
     * SDK 连接句柄，未连接时为 -1
     */
    private int handle = -1;
    /**
     * 连接状态，11 为已连接
     */
    private volatile int status = 0;
    /**
     * The one listener for status changes and frames. regAVListener replaces it, and null stops
     * delivery.
     */
    private IAVListener avListener = null;
    /**
     * Size of the last frame passed on. It starts at 0, so the first non-empty frame reports its
     * size.
     */
    private int frameWidth = 0;
    private int frameHeight = 0;

    /**
     * 初始化 SDK，回调交给 CallbackService
     */
    public static void initAPI(String pkgName) {
        P2P_API.P2P_Initialize(pkgName, CallbackService.SDK_CALLBACK);
    }

    public static void deinitAPI() {
        P2P_API.P2P_DeInitialize();
    }

    /**
     * 搜索结果经 CallbackService.ILANSearch 返回
     */
    public static void startSearchInLAN() {
        P2P_API.P2P_StartSearch();
    }

    public static void stopSearchInLAN() {
        P2P_API.P2P_StopSearch();
    }

    public void regAVListener(IAVListener listener) {
        avListener = listener;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getDid() {
        return did;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    /**
     * 连接设备，返回 0 为已发起连接；状态变化经 updateMsg(256) 通知
     */
    public int connectDev() {
        // Closes any earlier connection first, so one object holds at most one handle.
        if (handle >= 0) {
            P2P_API.P2P_Disconnect(handle);
            handle = -1;
        }
        // Passes this object as the device callback, so status and frames for this connection
        // arrive in onStatus and onVideoFrame.
        int ret = P2P_API.P2P_Connect(did, user, pwd, this);
        // A negative result is returned to the caller unchanged, and handle stays -1.
        if (ret < 0) {
            return ret;
        }
        handle = ret;
        return 0;
    }

    public void disconnectDev() {
        if (handle >= 0) {
            P2P_API.P2P_Disconnect(handle);
            handle = -1;
        }
        // Status is reset here directly, so getStatus reads 0 right after this call.
        status = 0;
    }

    public void startVideo() {
        // The stream and record calls pass the current handle as is, so they act on the connection
        // opened by the last successful connectDev.
        P2P_API.P2P_StartStream(handle, P2P_API.STREAM_VIDEO);
    }

    public void stopVideo() {
        P2P_API.P2P_StopStream(handle, P2P_API.STREAM_VIDEO);
    }

    public void startAudio() {
        P2P_API.P2P_StartStream(handle, P2P_API.STREAM_AUDIO);
    }

    public void stopAudio() {
        P2P_API.P2P_StopStream(handle, P2P_API.STREAM_AUDIO);
    }

    public void startTalk() {
        P2P_API.P2P_StartStream(handle, P2P_API.STREAM_TALK);
    }

    public void stopTalk() {
        P2P_API.P2P_StopStream(handle, P2P_API.STREAM_TALK);
    }

    public void stopRecord() {
        P2P_API.P2P_StopRecord(handle);
    }

    /**
     * 云台控制：cmd 0 停止，1 上，2 下，3 左，4 右；param 1 为持续转动
     */
    public void PTZCtrol(int cmd, int param) {
        P2P_API.P2P_PTZ(handle, cmd, param);
    }

    /**
     * 设置摄像机参数，最后一个参数为要设置的项（1 为分辨率）
     */
    public void setCameraParam(int resolution, int bright, int contrast, int saturation, int hue,
                               int flip, int mirror, int irLed, int mask) {
        P2P_API.P2P_SetCameraParam(handle, resolution, bright, contrast, saturation, hue, flip, mirror,
                irLed, mask);
    }

    @Override
    public void onStatus(int nStatus) {
        status = nStatus;
        IAVListener listener = avListener;
        if (listener != null) {
            // Packs the status into four bytes, lowest byte first. For status 11 the message is
            // {11, 0, 0, 0}.
            byte[] msg = new byte[]{(byte) nStatus, (byte) (nStatus >> 8), (byte) (nStatus >> 16), (byte) (nStatus >> 24)};
            listener.updateMsg(this, MSG_TYPE_STATUS, msg, msg.length, 0);
        }
    }

    @Override
    public void onVideoFrame(byte[] pYUV420, int nWidth, int nHeight) {
        IAVListener listener = avListener;
        if (listener == null) {
            return;
        }
        // Size info goes out only when the size changes. The size is not tracked while no listener
        // is set, because the method returns above.
        if (nWidth != frameWidth || nHeight != frameHeight) {
            frameWidth = nWidth;
            frameHeight = nHeight;
            listener.updateFrameInfo(this, nWidth, nHeight);
        }
        // Builds a new Bitmap for every frame. This comes after the size update, so the listener
        // learns a new size before it sees the frame.
        listener.updateBmpFrame(this, pYUV420, yuv420ToBitmap(pYUV420, nWidth, nHeight));
    }

    /**
     * YUV420 平面数据转 ARGB 图片（BT.601）
     */
    private static Bitmap yuv420ToBitmap(byte[] yuv, int width, int height) {
        // Expects planar YUV420: a full-size Y plane, then a U plane and a V plane of a quarter
        // size each. yuv must therefore hold at least width*height*3/2 bytes.
        int[] argb = new int[width * height];
        int ySize = width * height;
        int cWidth = width / 2;
        int uStart = ySize;
        int vStart = ySize + ySize / 4;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int y = (yuv[j * width + i] & 0xff) - 16;
                // One U and one V sample cover each 2x2 block of pixels. With width 4, the pixel
                // at i=3, j=1 uses c = (1/2)*2 + 3/2 = 1.
                int c = (j / 2) * cWidth + (i / 2);
                int u = (yuv[uStart + c] & 0xff) - 128;
                int v = (yuv[vStart + c] & 0xff) - 128;
                // Y values below 16 become 0 instead of going negative.
                if (y < 0) {
                    y = 0;
                }
                // The coefficients are scaled by 1024, and the shift by 10 divides that back out.
                // White, with Y=235 and U=V=128, gives y=219 and r=(1192*219)>>10=254.
                int r = clamp((1192 * y + 1634 * v) >> 10);
                int g = clamp((1192 * y - 833 * v - 400 * u) >> 10);
                int b = clamp((1192 * y + 2066 * u) >> 10);
                // Alpha is set to opaque. Each channel is already within 0..255, so the shifted
                // channels do not overlap.
                argb[j * width + i] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(int x) {
        return x < 0 ? 0 : (x > 255 ? 255 : x);
    }
}
