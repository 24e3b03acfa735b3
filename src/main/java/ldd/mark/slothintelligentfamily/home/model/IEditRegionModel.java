/*
 * Contract for the edit-region model: stored user values, JSON parsing and moving devices off a
 * deleted area.
 */
package ldd.mark.slothintelligentfamily.home.model;

import android.content.Context;

public interface IEditRegionModel {
    String getUserPhone(Context context);
    String getLastSn(Context context);
    String getToken(Context context);
    Object JSONToObject (String json,Class obj);
    void delArea(int aid);
}
