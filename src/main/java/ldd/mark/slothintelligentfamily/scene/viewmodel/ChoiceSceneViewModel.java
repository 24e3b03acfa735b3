/*
 * Builds MQTT requests that edit or delete a scene binding on a device key, and applies the
 * server's success replies to the shared Constants.sceneMachineList. Each request is wrapped in an
 * MqttSend envelope. Its source is the user's phone, its destination is the last stored serial
 * number, and its payload holds the method code, the parameters and the token, all read through
 * the model from the context. handleMessage parses incoming JSON and acts only on replies
 * addressed to "all" or to this phone, updating the attached view and the shared list. attachView
 * must run before any reply is handled, because getView reads the stored reference.
 */
package ldd.mark.slothintelligentfamily.scene.viewmodel;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import ldd.mark.slothintelligentfamily.mqtt.MqttConstanst;
import ldd.mark.slothintelligentfamily.mqtt.MqttService;
import ldd.mark.slothintelligentfamily.mqtt.model.AddSceneM;
import ldd.mark.slothintelligentfamily.mqtt.model.DelSceneM;
import ldd.mark.slothintelligentfamily.mqtt.model.MqttSend;
import ldd.mark.slothintelligentfamily.mqtt.model.SceneMachine;
import ldd.mark.slothintelligentfamily.scene.model.ISecurityLinkageModel;
import ldd.mark.slothintelligentfamily.scene.model.SecurityLinkageModel;
import ldd.mark.slothintelligentfamily.scene.view.ISecurityLinkageView;
import ldd.mark.slothintelligentfamily.utils.Constants;

public class ChoiceSceneViewModel {
    /**
     * Supplies the user phone, last serial, token and JSON parsing; each view model creates its
     * own instance in the constructor.
     */
    private final ISecurityLinkageModel iSecurityLinkageModel;
    private Gson gs = new Gson();
    private Context context;
    /**
     * The reference is weak so this object does not keep the view alive; it is null before
     * attachView and after detachView.
     */
    private Reference<ISecurityLinkageView> mViewRef;

    public ChoiceSceneViewModel(Context context) {
        this.context=context;
        iSecurityLinkageModel = new SecurityLinkageModel();
    }

    /**
     * Only sends the request; the shared list changes later, when the edit-success reply reaches
     * handleMessage.
     */
    public void editSceneM(AddSceneM mSceneM) {
        //发送数据
        MqttSend mqttSend = new MqttSend();
        mqttSend.setSrc(iSecurityLinkageModel.getUserPhone(context));
        mqttSend.setDesc(iSecurityLinkageModel.getLastSn(context));
        MqttSend.PayloadBean payloadBean = new MqttSend.PayloadBean();
        payloadBean.setPara(mSceneM);
        payloadBean.setMethod(MqttConstanst.wan_mqtt_edit_sceneM);
        payloadBean.setToken(iSecurityLinkageModel.getToken(context));
        mqttSend.setPayload(payloadBean);
        // The publish runs 500 ms later on a Handler bound to the calling thread's Looper, so this
        // must be called on a thread that has a Looper.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                MqttService.publish(gs.toJson(mqttSend));
            }
        }, 500);
    }

    /**
     * Uses the same envelope as editSceneM but the delete method code; the list entry is removed
     * only when the matching success reply arrives.
     */
    public void delSceneM(DelSceneM delSceneM) {
        //发送数据
        MqttSend mqttSend = new MqttSend();
        mqttSend.setSrc(iSecurityLinkageModel.getUserPhone(context));
        mqttSend.setDesc(iSecurityLinkageModel.getLastSn(context));
        MqttSend.PayloadBean payloadBean = new MqttSend.PayloadBean();
        payloadBean.setPara(delSceneM);
        payloadBean.setMethod(MqttConstanst.wan_mqtt_del_sceneM);
        payloadBean.setToken(iSecurityLinkageModel.getToken(context));
        mqttSend.setPayload(payloadBean);
        new Handler().postDelayed(new Runnable(){
            public void run() {
                MqttService.publish(gs.toJson(mqttSend));
            }
        }, 500);
    }

    public void handleMessage(String message) {
        MqttSend msg = (MqttSend) iSecurityLinkageModel.JSONToObject(message,MqttSend.class);
        String src = msg.getSrc();
        String desc = msg.getDesc();
        int method = msg.getPayload().getMethod();
        // The literal "all" reaches every client; otherwise only a destination equal to this
        // user's stored phone passes, and other replies are ignored.
        if (desc.equals("all") || desc.equals(iSecurityLinkageModel.getUserPhone(context))){
            switch (method){
                case MqttConstanst.wan_mqtt_edit_sceneM_suc:
                    getView().delSafeHSuc();
                    getView().showSnackBar("修改成功！");
                    // Gson leaves para as a generic structure, so it is written back to JSON and
                    // parsed again as AddSceneM to get typed fields.
                    AddSceneM addSceneM = (AddSceneM) iSecurityLinkageModel.JSONToObject(gs.toJson(msg.getPayload().getPara()),AddSceneM.class);
                    SceneMachine sceneMachine = new SceneMachine();
                    sceneMachine.setDevice(addSceneM.getDevice());
                    sceneMachine.setKey(addSceneM.getKey());
                    sceneMachine.setShid(addSceneM.getSceneHId());
                    // New bindings start with both extension fields set to "0".
                    sceneMachine.setExt1("0");
                    sceneMachine.setExt2("0");
                    //添加场景到设备
                    if ( Constants.sceneMachineList == null) {
                        Constants.sceneMachineList = new ArrayList<>();
                        Constants.sceneMachineList.add(sceneMachine);
                    }else {
                        // Entries match on device and key together, and every match gets the new
                        // scene id. For example, device "A" key "1" moved to scene 7 updates the
                        // existing entry instead of adding a second one.
                        boolean isExist = false;
                        for (SceneMachine s :
                                Constants.sceneMachineList) {
                            if (s.getDevice().equals(addSceneM.getDevice()) && s.getKey().equals(addSceneM.getKey())){
                                s.setShid(addSceneM.getSceneHId());
                                isExist = true;
                            }
                        }
                        // A new SceneMachine is appended only when no entry matched, so this path
                        // does not duplicate a device/key pair.
                        if (!isExist){
                            Constants.sceneMachineList.add(sceneMachine);
                        }else {
                            for (SceneMachine s :
                                    Constants.sceneMachineList) {
                                if (s.getDevice().equals(addSceneM.getDevice()) && s.getKey().equals(addSceneM.getKey())){
                                    s.setShid(addSceneM.getSceneHId());
                                }
                            }
                        }

                    }
                    break;
                case MqttConstanst.wan_mqtt_del_sceneM_suc:
                    getView().delSafeHSuc();
                    getView().showSnackBar("删除成功！");
                    DelSceneM delSceneM = (DelSceneM) iSecurityLinkageModel.JSONToObject(gs.toJson(msg.getPayload().getPara()),DelSceneM.class);
                    // With no list there is nothing to remove.
                    if (Constants.sceneMachineList == null) {
                        break;
                    }
                    // The loop runs backwards so removing index i does not shift the indices still
                    // to visit; every entry with the same device and key is removed.
                    for (int i = Constants.sceneMachineList.size() - 1; i >= 0; i--) {
                        if(delSceneM.getDevice().equals(Constants.sceneMachineList.get(i).getDevice())&&
                                    delSceneM.getKey().equals(Constants.sceneMachineList.get(i).getKey())){
                            Constants.sceneMachineList.remove(i);
                        }
                    }
                    break;
            }
        }

    }

    /**
     * Holds the view through a weak reference.
     *
     * @param view the view to attach
     */

    public void attachView(ISecurityLinkageView view) {
        this.mViewRef = new WeakReference<ISecurityLinkageView>(view);
    }
    /**
     * Throws NullPointerException if called before attachView or after detachView, since mViewRef
     * is then null, and returns null once the view has been collected.
     */
    protected ISecurityLinkageView getView() {
        return mViewRef.get();
    }
    /**
     * Clears the weak reference and drops it; a second call does nothing.
     */
    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }


}
