package ldd.mark.slothintelligentfamily.device.camera;

import android.graphics.Bitmap;

/**
 * 摄像机音视频回调，obj 为发出回调的 CamObj
 */
public interface IAVListener {
    /**
     * 视频尺寸（首帧或尺寸变化时）
     */
    void updateFrameInfo(Object obj, int nWidth, int nHeigh);

    /**
     * 一帧视频：原始 YUV420 数据和解码后的图片
     */
    void updateBmpFrame(Object obj, byte[] rawVideoData, Bitmap bmp);

    /**
     * 消息，nMsgType 为 256 时表示连接状态变化（状态用 CamObj.getStatus 读取）
     */
    void updateMsg(Object obj, int nMsgType, byte[] pMsg, int nMsgSize, int pUserData);
}
