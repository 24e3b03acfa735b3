/*
 * Contract for AddCameraModel: reading three stored strings and untyped JSON parsing.
 */
package ldd.mark.slothintelligentfamily.device.model;

import android.content.Context;

public interface IAddCameraModel {
    String getUserPhone(Context context);
    String getLastSn(Context context);
    String getToken(Context context);
    Object JSONToObject(String data,Class bean);
}
