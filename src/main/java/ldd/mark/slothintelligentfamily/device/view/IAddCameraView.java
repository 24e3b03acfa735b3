package ldd.mark.slothintelligentfamily.device.view;

/**
 * View driven by AddCameraViewModel; it uses only showProgress and showSnackBar.
 */
public interface IAddCameraView {
    void showProgress(boolean isShow);
    void addDevice();
    void showSnackBar(String s);
}
