/*
 * Contract for the region-detail model: three stored user values plus parsing JSON into a given
 * class.
 */
package ldd.mark.slothintelligentfamily.home.model;

import android.content.Context;

public interface IRegionDetailModel {
    String getUserPhone(Context context);
    String getLastSn(Context context);
    String getToken(Context context);
    Object JSONToObject (String json,Class obj);
}
