/*
 * Serves the find-device screen with the "uPh", "uLsn" and "uT" values from SpUtils, each cast to
 * String with an empty-string default, and with JSON parsing.
 */
package ldd.mark.slothintelligentfamily.home.model;

import android.content.Context;

import com.google.gson.Gson;

import ldd.mark.slothintelligentfamily.utils.SpUtils;

public class FindDeviceModel implements IFindDeviceModel {
    @Override
    public String getUserPhone(Context context) {
        return (String) SpUtils.getInstance(context).getSharedPreference("uPh","");
    }

    @Override
    public String getLastSn(Context context) {
        return (String) SpUtils.getInstance(context).getSharedPreference("uLsn","");
    }

    @Override
    public String getToken(Context context) {
        return (String) SpUtils.getInstance(context).getSharedPreference("uT","");
    }

    /**
     * Parses json into obj's class using a fresh Gson each call; the caller casts the returned
     * Object.
     */
    @Override
    public Object JSONToObject(String json, Class obj) {
        Gson gson = new Gson();
        Object res = gson.fromJson(json,obj);
        return res;
    }


}
