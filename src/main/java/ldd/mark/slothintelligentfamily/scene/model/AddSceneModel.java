/*
 * Turns scene messages received over MQTT into SceneH and SceneD objects and appends them to the
 * shared lists in Constants. Each message's para object is written back to JSON with Gson and read
 * again as AddSceneH or AddSceneD, then the comma-separated records inside are split and parsed
 * field by field. getShid reads only the leading id of a header record, while addSceneH and
 * addSceneD append whole records, creating the lists on first use. It also returns stored
 * preference strings as the other scene models do.
 */
package ldd.mark.slothintelligentfamily.scene.model;

import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import ldd.mark.slothintelligentfamily.mqtt.model.AddSceneD;
import ldd.mark.slothintelligentfamily.mqtt.model.AddSceneH;
import ldd.mark.slothintelligentfamily.mqtt.model.MqttSend;
import ldd.mark.slothintelligentfamily.mqtt.model.SceneD;
import ldd.mark.slothintelligentfamily.mqtt.model.SceneH;
import ldd.mark.slothintelligentfamily.utils.Constants;
import ldd.mark.slothintelligentfamily.utils.SpUtils;

/**
 * Description 添加情景模块Model层实现类
 */
public class AddSceneModel implements IAddSceneModel {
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
        // Round-tripping para through JSON lets it be read as AddSceneH whatever type it was first
        // deserialised as.
        AddSceneH addSceneH = (AddSceneH) JSONToObject(gs.toJson(mqttSend.getPayload().getPara()),AddSceneH.class);
        // Only the first comma field is parsed: for "12,Night,0,..." this returns 12; a
        // non-numeric id throws NumberFormatException.
        return Integer.parseInt(addSceneH.getSceneH().split(",")[0]);
    }

    @Override
    public void addSceneH(MqttSend mqttSend) {
        Gson gs = new Gson();
        AddSceneH addSceneH = (AddSceneH) JSONToObject(gs.toJson(mqttSend.getPayload().getPara()),AddSceneH.class);
        // The header record needs 11 comma fields in this order. split keeps trailing empty
        // fields, so a record ending in an empty ext2 still has 11 fields.
        String[] array = addSceneH.getSceneH().split(",", -1);
        SceneH sceneH = new SceneH();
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
        if (Constants.sceneHList == null){
            Constants.sceneHList = new ArrayList<>();
        }
        // Appends without checking for an entry with the same shid, so a repeated message adds a
        // second copy.
        Constants.sceneHList.add(sceneH);
    }

    @Override
    public void addSceneD(MqttSend mqttSend) {
        Gson gs = new Gson();
        AddSceneD addSceneD = (AddSceneD) JSONToObject(gs.toJson(mqttSend.getPayload().getPara()),AddSceneD.class);
        List<String> list = addSceneD.getSceneDs();
        for (int i = 0;i < list.size();i++){
            // Each record needs 12 fields in order: sdid, shid, device, ep, type, startCmd,
            // endCmd, startTime, endTime, isActive, ext1, ext2; the -1 limit keeps a trailing
            // empty ext2.
            String[] array = list.get(i).split(",", -1);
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
            // Records are appended one at a time, so if a later record fails to parse, the earlier
            // ones stay in the list.
            Constants.sceneDList.add(sceneD);
        }
    }
}
