/*
 * Declares the three preference lookups that ChildSceneModel implements.
 */
package ldd.mark.slothintelligentfamily.scene.model;

import android.content.Context;

public interface IChildSceneModel {
    String getUserPhone(Context context);
    String getLastSn(Context context);
    String getToken(Context context);
}
