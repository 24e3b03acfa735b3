/*
 * Contract for reading four stored user values, getPwd among them, with no JSON parsing method.
 */
package ldd.mark.slothintelligentfamily.home.model;

import android.content.Context;

public interface IScanQrcodeModel {
    String getUserPhone(Context context);
    String getLastSn(Context context);
    String getPwd(Context context);
    String getToken(Context context);
}
