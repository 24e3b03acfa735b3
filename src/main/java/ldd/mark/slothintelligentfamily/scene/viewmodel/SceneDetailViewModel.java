/*
 * Sends MQTT requests to edit a scene header (SceneH) and to add, edit and delete its detail
 * entries (SceneD). It then routes the success replies to the view and to ISceneDetailModel, which
 * applies them to the stored data. Every request is wrapped in an MqttSend envelope with the
 * user's phone as source, the last stored serial as destination, a method code and the token.
 * editSceneH, addSceneD and delSceneD turn on a progress indicator that the matching reply turns
 * off; editSceneD does not, and its reply only updates the model. Only replies addressed to "all"
 * or to this phone are handled.
 */
package ldd.mark.slothintelligentfamily.scene.viewmodel;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import ldd.mark.slothintelligentfamily.mqtt.MqttConstanst;
import ldd.mark.slothintelligentfamily.mqtt.MqttService;
import ldd.mark.slothintelligentfamily.mqtt.model.AddSceneD;
import ldd.mark.slothintelligentfamily.mqtt.model.AddSceneH;
import ldd.mark.slothintelligentfamily.mqtt.model.DelSceneD;
import ldd.mark.slothintelligentfamily.mqtt.model.MqttSend;
import ldd.mark.slothintelligentfamily.mqtt.model.SceneD;
import ldd.mark.slothintelligentfamily.mqtt.model.SceneH;
import ldd.mark.slothintelligentfamily.scene.model.ISceneDetailModel;
import ldd.mark.slothintelligentfamily.scene.model.SceneDetailModel;
import ldd.mark.slothintelligentfamily.scene.view.IEditSceneView;

public class SceneDetailViewModel {

    /**
     * Builds the request identity and also applies confirmed changes in handleMessage.
     */
    private final ISceneDetailModel iSceneDetailModel;
    private Gson gs = new Gson();
    private Context context;
    private Reference<IEditSceneView> mViewRef;
    public SceneDetailViewModel(Context context) {
        this.context=context;
        iSceneDetailModel = new SceneDetailModel();
    }

    /**
     * The header is sent as its string form inside AddSceneH under the edit method code.
     */
    public void editSceneH(SceneH sceneH) {
        getView().showProgress(true);
        //发送数据
        MqttSend mqttSend = new MqttSend();
        mqttSend.setSrc(iSceneDetailModel.getUserPhone(context));
        mqttSend.setDesc(iSceneDetailModel.getLastSn(context));
        MqttSend.PayloadBean payloadBean = new MqttSend.PayloadBean();
        AddSceneH addSceneH = new AddSceneH();
        addSceneH.setSceneH(sceneH.toString());
        payloadBean.setPara(addSceneH);
        payloadBean.setMethod(MqttConstanst.wan_mqtt_edit_sceneH);
        payloadBean.setToken(iSceneDetailModel.getToken(context));
        mqttSend.setPayload(payloadBean);

        // Publishes 500 ms later on a Handler bound to the calling thread's Looper; the envelope
        // is fully built before the delay.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                //execute the task
                MqttService.publish(gs.toJson(mqttSend));
            }
        }, 500);
    }

    /**
     * Every detail is stamped with the header id before it is serialised, which mutates the
     * caller's objects. For example, two details and id 4 produce two strings, each built after
     * its shid was set to 4. An empty list sends an empty sceneDs list.
     */
    public void addSceneD(List<SceneD> listSceneD, int id) {
        getView().showProgress(true);
        //发送数据
        MqttSend mqttSend = new MqttSend();
        mqttSend.setSrc(iSceneDetailModel.getUserPhone(context));
        mqttSend.setDesc(iSceneDetailModel.getLastSn(context));
        MqttSend.PayloadBean payloadBean = new MqttSend.PayloadBean();
        List<String> strs = new ArrayList<>();
        for (SceneD sceneD :
                listSceneD) {
            sceneD.setShid(id);
            strs.add(sceneD.toString());
        }
        AddSceneD sceneD = new AddSceneD();
        sceneD.setSceneDs(strs);
        payloadBean.setPara(sceneD);
        payloadBean.setMethod(MqttConstanst.wan_mqtt_add_sceneD);
        payloadBean.setToken(iSceneDetailModel.getToken(context));
        mqttSend.setPayload(payloadBean);
        new Handler().postDelayed(new Runnable(){
            public void run() {
                //execute the task
                MqttService.publish(gs.toJson(mqttSend));
            }
        }, 500);
    }

    /**
     * Reuses AddSceneD with a one-element list under the edit method code, and shows no progress
     * indicator.
     */
    public void editSceneD(SceneD sceneD) {
        //发送数据
        MqttSend mqttSend = new MqttSend();
        mqttSend.setSrc(iSceneDetailModel.getUserPhone(context));
        mqttSend.setDesc(iSceneDetailModel.getLastSn(context));
        MqttSend.PayloadBean payloadBean = new MqttSend.PayloadBean();
        AddSceneD sceneDs = new AddSceneD();
        List<String> strings = new ArrayList<>();
        strings.add(sceneD.toString());
        sceneDs.setSceneDs(strings);
        payloadBean.setPara(sceneDs);
        payloadBean.setMethod(MqttConstanst.wan_mqtt_edit_sceneD);
        payloadBean.setToken(iSceneDetailModel.getToken(context));
        mqttSend.setPayload(payloadBean);

        new Handler().postDelayed(new Runnable(){
            public void run() {
                //execute the task
                MqttService.publish(gs.toJson(mqttSend));
            }
        }, 500);
    }
    /**
     * Only the detail's sdid is sent; the removal itself happens in the model when the reply
     * arrives.
     */
    public void delSceneD(SceneD sceneD) {
        getView().showProgress(true);
        //发送数据
        MqttSend mqttSend = new MqttSend();
        mqttSend.setSrc(iSceneDetailModel.getUserPhone(context));
        mqttSend.setDesc(iSceneDetailModel.getLastSn(context));
        MqttSend.PayloadBean payloadBean = new MqttSend.PayloadBean();
        DelSceneD delSceneD = new DelSceneD();
        delSceneD.setSceneDId(sceneD.getSdid());
        payloadBean.setPara(delSceneD);
        payloadBean.setMethod(MqttConstanst.wan_mqtt_del_sceneD);
        payloadBean.setToken(iSceneDetailModel.getToken(context));
        mqttSend.setPayload(payloadBean);
        new Handler().postDelayed(new Runnable(){
            public void run() {
                //execute the task
                MqttService.publish(gs.toJson(mqttSend));
            }
        }, 500);
    }


    public void handleMessage(String message) {
        MqttSend msg = (MqttSend) iSceneDetailModel.JSONToObject(message,MqttSend.class);
        String src = msg.getSrc();
        String desc = msg.getDesc();
        int method = msg.getPayload().getMethod();
        // Replies addressed elsewhere are ignored, so the progress indicator stays on until a
        // matching reply comes.
        if (desc.equals("all") || desc.equals(iSceneDetailModel.getUserPhone(context))){
            switch (method) {
                case MqttConstanst.wan_mqtt_edit_sceneH_suc:
                    // The header id is read from the reply through the model and passed to the
                    // view before the model applies the edit.
                    int sid = iSceneDetailModel.getShid(msg);
                    getView().editSceneHSuc(sid);
                    getView().showSnackBar("修改成功");
                    getView().showProgress(false);
                    iSceneDetailModel.editSceneH(msg);
                    break;
                case MqttConstanst.wan_mqtt_add_sceneD_suc:
                    // The model stores the added details before the view is told of success.
                    iSceneDetailModel.addSceneD(msg);
                    getView().showProgress(false);
                    getView().addSceneDSuc();
                    getView().showSnackBar("添加成功！");
                    break;
                case MqttConstanst.wan_mqtt_edit_sceneD_suc:
                    // This reply updates only the model, with no view callback, matching
                    // editSceneD, which never turned progress on.
                    iSceneDetailModel.editSceneD(msg);
                    break;
                case MqttConstanst.wan_mqtt_del_sceneD_suc:
                    getView().showProgress(false);
                    getView().delSceneDSuc();
                    // Here the view is notified before the model removes the entry.
                    iSceneDetailModel.delSceneD(msg);
                    break;
            }
        }
    }

    /**
     * Holds the view through a weak reference.
     *
     * @param view the view to attach
     */

    public void attachView(IEditSceneView view) {
        this.mViewRef = new WeakReference<IEditSceneView>(view);
    }
    /**
     * Throws NullPointerException before attachView or after detachView, and returns null once the
     * view has been collected.
     */
    protected IEditSceneView getView() {
        return mViewRef.get();
    }

    /**
     * Clears and drops the reference; a second call does nothing.
     */
    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }
}
