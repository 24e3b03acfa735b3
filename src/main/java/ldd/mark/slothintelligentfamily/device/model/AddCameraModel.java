/*
 * Reads the strings stored under preference keys uPh, uLsn and uT through the SpUtils singleton,
 * each with an empty-string default, and parses JSON with Gson.
 */
package ldd.mark.slothintelligentfamily.device.model;

import android.content.Context;

import com.google.gson.Gson;

import ldd.mark.slothintelligentfamily.utils.SpUtils;

public class AddCameraModel implements IAddCameraModel {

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

    /**
     * Builds a new Gson on each call; the caller casts the result to the class it passed in.
     */
    @Override
    public Object JSONToObject(String data,Class bean) {
        Gson gson = new Gson();
        Object ms = gson.fromJson(data, bean);
        return ms;
    }
}
