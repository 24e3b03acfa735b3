package ldd.mark.slothintelligentfamily.device.view;

/**
 * View driven by AddCameraViewModel: showProgress and showSnackBar, and addDevice once the camera is added.
 */
public interface IAddCameraView {
    void showProgress(boolean isShow);
    void addDevice();
    void showSnackBar(String s);
}
