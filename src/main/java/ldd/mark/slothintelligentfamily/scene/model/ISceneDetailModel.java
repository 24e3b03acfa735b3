/*
 * Declares preference lookups, JSON parsing, and the edit, delete and add steps that
 * SceneDetailModel applies from MQTT messages to the shared scene lists.
 */
package ldd.mark.slothintelligentfamily.scene.model;

import android.content.Context;

import ldd.mark.slothintelligentfamily.mqtt.model.MqttSend;

public interface ISceneDetailModel {
    String getUserPhone(Context context);
    String getLastSn(Context context);
    String getToken(Context context);
    Object JSONToObject(String json, Class bean);
    int getShid(MqttSend mqttSend);
    void editSceneH(MqttSend mqttSend);
    void editSceneD(MqttSend mqttSend);
    void delSceneD(MqttSend mqttSend);
    void addSceneD(MqttSend mqttSend);
}
