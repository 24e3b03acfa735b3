/*
 * Contract for the add-device-to-region model: stored user values, JSON parsing and reassigning
 * listed device ids to an area.
 */
package ldd.mark.slothintelligentfamily.home.model;

import android.content.Context;

import java.util.List;

public interface IAddDeviceToRegionModel {
    String getUserPhone(Context context);
    String getLastSn(Context context);
    String getToken(Context context);
    Object JSONToObject (String json,Class obj);
    void changeDeviceArea(int aid, List<String> devices);
}
