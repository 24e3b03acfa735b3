/*
 * Callback reporting a search's boolean result with a password string.
 */
package ldd.mark.slothintelligentfamily.device.camera.util;

public interface OnVoiceTransferSearch {
    void onSearch(boolean b,String password);
}
