/*
 * Returns the strings stored under the preference keys uPh, uLsn and uT through SpUtils, each
 * empty when unset; the stored value must be a String for the cast to succeed.
 */
package ldd.mark.slothintelligentfamily.scene.model;

import android.content.Context;

import ldd.mark.slothintelligentfamily.utils.SpUtils;

/**
 * Description 情景、安防页面Model层实现类
 */
public class ChildSceneModel implements IChildSceneModel {
    @Override
    public String getUserPhone(Context context) {
        return (String) SpUtils.getInstance(context).getSharedPreference("uPh", "");
    }

    @Override
    public String getLastSn(Context context) {
        return (String) SpUtils.getInstance(context).getSharedPreference("uLsn", "");
    }

    @Override
    public String getToken(Context context) {
        return (String) SpUtils.getInstance(context).getSharedPreference("uT", "");
    }
}
