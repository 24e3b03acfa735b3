/*
 * Declares the preference lookups and Gson-based JSON parsing that AddSafeHModel implements.
 */
package ldd.mark.slothintelligentfamily.scene.model;

import android.content.Context;

public interface IAddSafeHModel {
    String getUserPhone(Context context);
    String getLastSn(Context context);
    String getToken(Context context);
    Object JSONToObject(String json, Class bean);
}
