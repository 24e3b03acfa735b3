/*
 * Declares preference lookups, JSON parsing and the steps that turn MQTT scene messages into
 * header and detail entries in shared lists.
 */
package ldd.mark.slothintelligentfamily.scene.model;

import android.content.Context;

import ldd.mark.slothintelligentfamily.mqtt.model.MqttSend;

public interface IAddSceneModel {
    String getUserPhone(Context context);
    String getLastSn(Context context);
    String getToken(Context context);
    Object JSONToObject(String json, Class bean);
    int getShid(MqttSend mqttSend);
    void addSceneH(MqttSend mqttSend);
    void addSceneD(MqttSend mqttSend);
}
