/*
 * Backs the edit-region screen with the same stored-value getters and Gson parsing as the other
 * models, plus delArea, which rehomes the devices of a deleted area inside the shared static
 * Constants.deviceList.
 */
package ldd.mark.slothintelligentfamily.home.model;

import android.content.Context;

import com.google.gson.Gson;

import ldd.mark.slothintelligentfamily.mqtt.model.Device;
import ldd.mark.slothintelligentfamily.utils.Constants;
import ldd.mark.slothintelligentfamily.utils.SpUtils;

public class EditRegionModel implements IEditRegionModel{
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

    @Override
    public Object JSONToObject(String json, Class obj) {
        Gson gson = new Gson();
        Object res = gson.fromJson(json,obj);
        return res;
    }

    /**
     * Only the in-memory device list changes; e.g. delArea(4) sets every device with aid 4 to aid
     * 1, and delArea(1) leaves the list unchanged.
     */
    @Override
    public void delArea(int aid) {
        // devices of the removed area fall back to area 1
        for (Device device :Constants.deviceList){
            if (device.getAid()==aid){
                device.setAid(1);
            }
        }
    }
}
