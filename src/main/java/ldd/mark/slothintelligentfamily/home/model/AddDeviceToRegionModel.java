/*
 * Supplies the add-device-to-region screen with values read from SpUtils, JSON parsing, and an
 * in-memory area move that rewrites the aid of matching entries in the shared static
 * Constants.deviceList, logging that list before and after the change.
 */
package ldd.mark.slothintelligentfamily.home.model;

import android.content.Context;

import com.google.gson.Gson;

import java.util.List;

import ldd.mark.slothintelligentfamily.log.XLog;
import ldd.mark.slothintelligentfamily.mqtt.model.Device;
import ldd.mark.slothintelligentfamily.utils.Constants;
import ldd.mark.slothintelligentfamily.utils.SpUtils;

public class AddDeviceToRegionModel implements IAddDeviceToRegionModel{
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


    @Override
    public void changeDeviceArea(int aid, List<String> devices) {
        XLog.d("设备列表1:"+Constants.deviceList.toString());
        // For each id in devices, every list entry whose getDevice() equals it gets the new aid,
        // and ids with no match are skipped; e.g. aid 3 with ["a"] moves only device "a" to area
        // 3, while two entries both named "a" would both move.
        for (int i = 0; i <devices.size() ; i++) {
            for (Device device : Constants.deviceList){
                if (device.getDevice().equals(devices.get(i))){
                    device.setAid(aid);
                }
            }
        }
        XLog.d("设备列表2:"+Constants.deviceList.toString());
    }
}
