/*
 * Prepares area data for the add-region screen: getAreas turns the chosen Area entries into
 * comma-joined strings, and saveArea reads area strings back out of a sent MqttSend and appends
 * them as new Area objects to the shared static Constants.areaList. The getters cast SpUtils
 * values to String with an empty-string default.
 */
package ldd.mark.slothintelligentfamily.home.model;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import ldd.mark.slothintelligentfamily.mqtt.model.AddArea;
import ldd.mark.slothintelligentfamily.mqtt.model.Area;
import ldd.mark.slothintelligentfamily.mqtt.model.MqttSend;
import ldd.mark.slothintelligentfamily.utils.Constants;
import ldd.mark.slothintelligentfamily.utils.SpUtils;

public class AddRegionOrDeviceModel implements IAddRegionOrDeviceModel{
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
     * Each value in areaPosition is an index into areas, and the output keeps the order of
     * areaPosition; e.g. position 2 holding name Kitchen, url k.png and ext1 x yields
     * "Kitchen,k.png,x".
     */
    @Override
    public List<String> getAreas(List<Area> areas, List<Integer> areaPosition) {
        List<String> addAreas = new ArrayList<>();
        for (int i = 0; i < areaPosition.size(); i++) {
            addAreas.add(areas.get(areaPosition.get(i)).getName()
                    +","+areas.get(areaPosition.get(i)).getUrl()+","+areas.get(areaPosition.get(i)).getExt1());
        }
        return addAreas;
    }

    @Override
    public Object JSONToObject(String json, Class obj) {
        Gson gson = new Gson();
        Object res = gson.fromJson(json,obj);
        return res;
    }

    @Override
    public void saveArea(MqttSend mqttSend) {
        Gson gs = new Gson();
        // Writing para to JSON and parsing it again reads whatever object the payload holds as an
        // AddArea.
        AddArea addArea = (AddArea) JSONToObject(gs.toJson(mqttSend.getPayload().getPara()),AddArea.class);
        List<String> areas = addArea.getArea();
        for (int i = 0; i <areas.size() ; i++) {
            // Each entry needs at least four comma-separated fields, the first an integer aid;
            // "5,Kitchen,k.png,x" gives aid 5, name Kitchen, url k.png, ext1 x.
            String[] str = areas.get(i).split(",");
            Area area = new Area();
            area.setAid(Integer.parseInt(str[0]));
            area.setName(str[1]);
            area.setUrl(str[2]);
            area.setExt1(str[3]);
            Constants.areaList.add(area);
        }
    }
}
