/*
 * Callbacks for camera playback: online state, render start and stop, errors, and release.
 */
package ldd.mark.slothintelligentfamily.device.camera.util;

public interface OnPlayListener {
    //IPC处于在线中
    void isOnPlaying(boolean b);

    //视频数据更新时，开始渲染
    void onStart();

    //结束渲染
    void onStop();

    //错误类型,使用ErrorType
    void onError(int type);

    //当前所有操作无效,视给出的反馈执行操作
    void onReleaseAll();
}
