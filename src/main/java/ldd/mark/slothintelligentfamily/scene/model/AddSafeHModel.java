/*
 * Returns the strings stored under the preference keys uPh, uLsn and uT, each empty when unset,
 * and parses JSON into an instance of a given class with Gson.
 */
package ldd.mark.slothintelligentfamily.scene.model;

import android.content.Context;

import com.google.gson.Gson;

import ldd.mark.slothintelligentfamily.utils.SpUtils;

/**
 * Description 安防联动模块Model层实现类
 */
public class AddSafeHModel implements IAddSafeHModel {
    @Override
    public String getUserPhone(Context context) {
        // The cast requires the stored value to be a String; any other stored type throws
        // ClassCastException.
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

    @Override
    public Object JSONToObject(String json, Class beanClass) {
        Gson gson = new Gson();
        Object res = gson.fromJson(json, beanClass);
        return res;
    }
}
