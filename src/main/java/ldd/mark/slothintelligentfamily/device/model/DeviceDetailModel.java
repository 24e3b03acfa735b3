/*
 * Same preference reads and Gson parsing as AddCameraModel, behind IDeviceDetailModel: strings
 * under uPh, uLsn and uT, read via SpUtils, default to an empty string.
 */
package ldd.mark.slothintelligentfamily.device.model;

import android.content.Context;

import com.google.gson.Gson;

import ldd.mark.slothintelligentfamily.utils.SpUtils;

public class DeviceDetailModel implements IDeviceDetailModel {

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
     * The result is an untyped Object, so callers must cast it to the class they passed.
     */
    @Override
    public Object JSONToObject(String data,Class bean) {
        Gson gson = new Gson();
        Object ms = gson.fromJson(data, bean);
        return ms;
    }
}
