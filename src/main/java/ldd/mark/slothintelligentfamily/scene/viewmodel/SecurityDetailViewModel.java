/*
 * Toggles and deletes security linkage entries (SafeD) over MQTT, applies the success replies to
 * the shared Constants.safeDList, and then notifies the attached view. Both requests turn on the
 * view's progress indicator, and the matching replies turn it off. Each request is an MqttSend
 * envelope with the user's phone as source, the last serial as destination, a method code, the
 * parameters and the token. Only replies addressed to "all" or to this phone are handled.
 */
package ldd.mark.slothintelligentfamily.scene.viewmodel;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Iterator;

import ldd.mark.slothintelligentfamily.mqtt.MqttConstanst;
import ldd.mark.slothintelligentfamily.mqtt.MqttService;
import ldd.mark.slothintelligentfamily.mqtt.model.DelSafeD;
import ldd.mark.slothintelligentfamily.mqtt.model.EditSafeD;
import ldd.mark.slothintelligentfamily.mqtt.model.MqttSend;
import ldd.mark.slothintelligentfamily.mqtt.model.SafeD;
import ldd.mark.slothintelligentfamily.scene.model.ISceneDetailModel;
import ldd.mark.slothintelligentfamily.scene.model.SceneDetailModel;
import ldd.mark.slothintelligentfamily.scene.view.ISecurityDetailView;
import ldd.mark.slothintelligentfamily.utils.Constants;

public class SecurityDetailViewModel {


    /**
     * Supplies identity, token and JSON parsing for both directions.
     */
    private final ISceneDetailModel iSceneDetailModel;

    private Gson gs = new Gson();
    private Context context;
    private Reference<ISecurityDetailView> mViewRef;

    public SecurityDetailViewModel(Context context) {
        this.context=context;
        iSceneDetailModel = new SceneDetailModel();
    }
    /**
     * Mutates the caller's SafeD before sending: 1 becomes 2, and any other value, including 0 or
     * 2, becomes 1.
     */
    public void editSafeD(SafeD safeD) {
        getView().showProgress(true);
        //发送数据
        MqttSend mqttSend = new MqttSend();
        mqttSend.setSrc(iSceneDetailModel.getUserPhone(context));
        mqttSend.setDesc(iSceneDetailModel.getLastSn(context));
        MqttSend.PayloadBean payloadBean = new MqttSend.PayloadBean();
        // 在 1 与 2 之间切换
        if (safeD.getIsOpen() == 1){
            safeD.setIsOpen(2);
        }else {
            safeD.setIsOpen(1);
        }
        EditSafeD editSafeD = new EditSafeD();
        // The entry travels as its string form; the reply handler reads field 0 as the id and
        // field 5 as the open flag.
        editSafeD.setSafeD(safeD.toString());
        payloadBean.setPara(editSafeD);
        payloadBean.setMethod(MqttConstanst.wan_mqtt_edit_safeD);
        payloadBean.setToken(iSceneDetailModel.getToken(context));
        mqttSend.setPayload(payloadBean);
        // Publishes 500 ms later on the calling thread's Looper.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                //execute the task
                MqttService.publish(gs.toJson(mqttSend));
            }
        }, 500);
    }

    /**
     * Only the id is sent; the list changes when the delete-success reply arrives.
     */
    public void delSafeD(Integer sadid) {
        getView().showProgress(true);
        //发送数据
        MqttSend mqttSend = new MqttSend();
        mqttSend.setSrc(iSceneDetailModel.getUserPhone(context));
        mqttSend.setDesc(iSceneDetailModel.getLastSn(context));
        MqttSend.PayloadBean payloadBean = new MqttSend.PayloadBean();
        DelSafeD delSafeD = new DelSafeD();
        delSafeD.setSafeDId(sadid);
        payloadBean.setPara(delSafeD);
        payloadBean.setMethod(MqttConstanst.wan_mqtt_del_safeD);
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
        if (desc.equals("all") || desc.equals(iSceneDetailModel.getUserPhone(context))){
            switch (method) {
                case MqttConstanst.wan_mqtt_edit_safeD_suc:
                    getView().showProgress(false);
                    // para is written back to JSON and parsed as EditSafeD to get the echoed
                    // string.
                    EditSafeD editSafeD = (EditSafeD) iSceneDetailModel.JSONToObject(gs.toJson(msg.getPayload().getPara()),EditSafeD.class);
                    // For example, "3,a,b,c,d,2" sets isOpen to 2 on the entry whose sadid is 3;
                    // non-numeric fields make parseInt throw NumberFormatException.
                    String[] split = editSafeD.getSafeD().split(",");
                    for (SafeD safeD : Constants.safeDList) {
                        // The comparison with an int unboxes getSadid, so values are compared.
                        if (safeD.getSadid() == Integer.parseInt(split[0])){
                            safeD.setIsOpen(Integer.parseInt(split[5]));
                        }
                    }
                    // Both success replies end with delSafeDSuc so the view refreshes from
                    // safeDList.
                    getView().delSafeDSuc();
                    break;
                case MqttConstanst.wan_mqtt_del_safeD_suc:
                    getView().showProgress(false);
                    DelSafeD delSafeD = (DelSafeD) iSceneDetailModel.JSONToObject(gs.toJson(msg.getPayload().getPara()),DelSafeD.class);
                    // Removing through the iterator lets matches be dropped during traversal
                    // without ConcurrentModificationException; every entry with that id is
                    // removed.
                    for (Iterator<SafeD> sit = Constants.safeDList.iterator(); sit.hasNext();) {
                        SafeD x = sit.next();
                        if (x.getSadid().equals(delSafeD.getSafeDId())) {
                            sit.remove();
                        }
                    }
                    getView().delSafeDSuc();
                    break;
            }
        }
    }
    /**
     * Holds the view through a weak reference.
     *
     * @param view the view to attach
     */
    public void attachView(ISecurityDetailView view) {
        this.mViewRef = new WeakReference<ISecurityDetailView>(view);
    }
    /**
     * Throws NullPointerException before attachView or after detachView, and returns null once the
     * view has been collected.
     */
    protected ISecurityDetailView getView() {
        return mViewRef.get();
    }

    /**
     * A second call does nothing, because the reference is already null.
     */
    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }
}
