/*
 * Applies scene changes received over MQTT to Constants.sceneHList and Constants.sceneDList in
 * place. Each message's para is round-tripped through Gson into AddSceneH, AddSceneD or DelSceneD,
 * and the comma-separated records inside are parsed field by field. Headers are matched by shid
 * and details by sdid; editSceneH, editSceneD and delSceneD need the lists to exist already, while
 * addSceneD creates sceneDList on first use. It also returns stored preference strings like the
 * other scene models.
 */
package ldd.mark.slothintelligentfamily.scene.model;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import ldd.mark.slothintelligentfamily.mqtt.model.AddSceneD;
import ldd.mark.slothintelligentfamily.mqtt.model.AddSceneH;
import ldd.mark.slothintelligentfamily.mqtt.model.DelSceneD;
import ldd.mark.slothintelligentfamily.mqtt.model.MqttSend;
import ldd.mark.slothintelligentfamily.mqtt.model.SceneD;
import ldd.mark.slothintelligentfamily.mqtt.model.SceneH;
import ldd.mark.slothintelligentfamily.utils.Constants;
import ldd.mark.slothintelligentfamily.utils.SpUtils;

public class SceneDetailModel implements ISceneDetailModel {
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

    @Override
    public Object JSONToObject(String json, Class beanClass) {
        Gson gson = new Gson();
        Object res = gson.fromJson(json, beanClass);
        return res;
    }

    @Override
    public int getShid(MqttSend mqttSend) {
        Gson gs = new Gson();
        AddSceneH addSceneH = (AddSceneH) JSONToObject(gs.toJson(mqttSend.getPayload().getPara()),AddSceneH.class);
        // Returns the leading id of the header record, e.g. 7 for "7,Away,...", without touching
        // the lists.
        return Integer.parseInt(addSceneH.getSceneH().split(",")[0]);
    }

    @Override
    public void editSceneH(MqttSend mqttSend) {
        Gson gs = new Gson();
        AddSceneH addSceneH = (AddSceneH) JSONToObject(gs.toJson(mqttSend.getPayload().getPara()),AddSceneH.class);
        String[] array = addSceneH.getSceneH().split(",", -1);
        // Every header with a matching shid is overwritten in place; if none matches, nothing
        // changes. sceneHList must be non-null here.
        for (SceneH sceneH:Constants.sceneHList){
            if (sceneH.getShid().equals(Integer.parseInt(array[0]))){
                sceneH.setShid(Integer.parseInt(array[0]));
                sceneH.sethName(array[1]);
                sceneH.setIsAuto(Integer.parseInt(array[2]));
                sceneH.setIsOpen(Integer.parseInt(array[3]));
                sceneH.setCycle(array[4]);
                sceneH.setsUrl(array[5]);
                sceneH.setType(Integer.parseInt(array[6]));
                sceneH.setStartTime(array[7]);
                sceneH.setEndTime(array[8]);
                sceneH.setExt1(array[9]);
                sceneH.setExt2(array[10]);
            }
        }
    }

    @Override
    public void delSceneD(MqttSend mqttSend) {
        Gson gs = new Gson();
        DelSceneD delSceneD = (DelSceneD) JSONToObject(gs.toJson(mqttSend.getPayload().getPara()),DelSceneD.class);
        // Walking backwards means remove(i) only shifts elements already visited, so every detail
        // with the given id is removed and none is skipped.
        for (int i = Constants.sceneDList.size() - 1;i >= 0;i--){
            if (Constants.sceneDList.get(i).getSdid().equals(delSceneD.getSceneDId())){
                Constants.sceneDList.remove(i);
            }
        }
    }

    @Override
    public void editSceneD(MqttSend mqttSend) {
        Gson gs = new Gson();
        AddSceneD addSceneD = (AddSceneD) JSONToObject(gs.toJson(mqttSend.getPayload().getPara()),AddSceneD.class);
        List<String> list = addSceneD.getSceneDs();
        // Only the first record of the message is used, and it is split again on each pass of the
        // loop.
        for (SceneD sceneD:Constants.sceneDList){
            // With no limit, split drops trailing empty fields, so the record must still yield 12
            // fields, which needs a non-empty ext2.
            String[] array = list.get(0).split(",");
            // Matched by sdid; field 1, the shid, is not applied, so a detail stays in its scene.
            if (sceneD.getSdid().equals(Integer.parseInt(array[0]))){
                sceneD.setDevice(array[2]);
                sceneD.setEp(Integer.parseInt(array[3]));
                sceneD.setType(Integer.parseInt(array[4]));
                sceneD.setStartCmd(array[5]);
                sceneD.setEndCmd(array[6]);
                sceneD.setStartTime(array[7]);
                sceneD.setEndTime(array[8]);
                sceneD.setIsActive(Integer.parseInt(array[9]));
                sceneD.setExt1(array[10]);
                sceneD.setExt2(array[11]);
            }
        }

    }

    @Override
    public void addSceneD(MqttSend mqttSend) {
        Gson gs = new Gson();
        AddSceneD addSceneD = (AddSceneD) JSONToObject(gs.toJson(mqttSend.getPayload().getPara()),AddSceneD.class);
        List<String> list = addSceneD.getSceneDs();
        for (int i = 0;i < list.size();i++){
            // Same 12-field layout as in editSceneD, with shid taken from field 1 for the new
            // entry.
            String[] array = list.get(i).split(",");
            SceneD sceneD = new SceneD();
            sceneD.setSdid(Integer.parseInt(array[0]));
            sceneD.setShid(Integer.parseInt(array[1]));
            sceneD.setDevice(array[2]);
            sceneD.setEp(Integer.parseInt(array[3]));
            sceneD.setType(Integer.parseInt(array[4]));
            sceneD.setStartCmd(array[5]);
            sceneD.setEndCmd(array[6]);
            sceneD.setStartTime(array[7]);
            sceneD.setEndTime(array[8]);
            sceneD.setIsActive(Integer.parseInt(array[9]));
            sceneD.setExt1(array[10]);
            sceneD.setExt2(array[11]);
            if (Constants.sceneDList == null){
                Constants.sceneDList = new ArrayList<>();
            }
            // There is no check by sdid, so an add message for an existing detail leaves two
            // entries.
            Constants.sceneDList.add(sceneD);
        }
    }
}
