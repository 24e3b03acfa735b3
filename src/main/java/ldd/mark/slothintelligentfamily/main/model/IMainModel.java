/*
 * Declares the main screen's model contract. It covers turning an AMap location into text and
 * reading or saving user credentials, login data, token and host sn. It also covers the MQTT
 * connection info, storing MQTT replies and converting JSON into a requested class.
 */
package ldd.mark.slothintelligentfamily.main.model;

import android.content.Context;

import com.amap.api.location.AMapLocation;

import ldd.mark.slothintelligentfamily.api.model.Login;
import ldd.mark.slothintelligentfamily.mqtt.model.MqttSend;

public interface IMainModel {
    String resolveLocation(AMapLocation aMapLocation);

    String getUserPhone();

    String getUserPwd();

    /**
     * The return type is the Boolean wrapper, so an implementation may return null as well as true
     * or false.
     */
    Boolean haveUserLogin(Context context);

    //*******************获取连接到MQTT服务器的信息*********************
    Login.SnsBean getMqttInfo(Context context);

    //*******************将MQTT服务器的返回内容保存*********************
    void saveTableData(MqttSend mqttSend);

    //*******************smartHome，获取已注册的主机*********************
    String getSn(Context context);

    //*******************json解析为指定类型的对象*********************
    Object JSONToObject(String json, Class tClass);

    String getToken(Context context);

    void setToken(Context context, String message_salt);

    void saveLastSn(Context context, String sn);

    void saveUserData(Context context, Login login);
}
