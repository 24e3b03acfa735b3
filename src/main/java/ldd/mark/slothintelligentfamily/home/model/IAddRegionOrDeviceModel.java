/*
 * Contract for the add-region model: stored user values, JSON parsing, building area strings and
 * saving areas from a sent message.
 */
package ldd.mark.slothintelligentfamily.home.model;

import android.content.Context;

import java.util.List;

import ldd.mark.slothintelligentfamily.mqtt.model.Area;
import ldd.mark.slothintelligentfamily.mqtt.model.MqttSend;

public interface IAddRegionOrDeviceModel {
    String getUserPhone(Context context);
    String getLastSn(Context context);
    String getToken(Context context);
    /**
     * The returned strings follow the order of areaPosition, whose values must be valid indexes
     * into areas.
     */
    List<String> getAreas(List<Area> areas,List<Integer> areaPosition);
    Object JSONToObject (String json,Class obj);
    void saveArea(MqttSend mqttSend);
}
