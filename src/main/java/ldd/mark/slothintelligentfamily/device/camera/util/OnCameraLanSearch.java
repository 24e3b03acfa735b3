/*
 * Callback delivering the strings found by a camera LAN search.
 */
package ldd.mark.slothintelligentfamily.device.camera.util;

import java.util.List;

public interface OnCameraLanSearch {
    void onLanSearch(List<String> camerasFindedList);
}
