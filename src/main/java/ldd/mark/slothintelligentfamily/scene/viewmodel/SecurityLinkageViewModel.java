/*
 * Builds and publishes MQTT messages that arm, disarm or delete one security linkage. Each method
 * fills an MqttSend with the getUserPhone value as source and the getLastSn value as destination,
 * plus a method constant, the token and a per-action parameter object, all read through
 * ISecurityLinkageModel. It then publishes the message as JSON through MqttService after 500 ms.
 * The view is held through a weak reference set by attachView and cleared by detachView; the two
 * sending methods do not use it.
 */
package ldd.mark.slothintelligentfamily.scene.viewmodel;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import ldd.mark.slothintelligentfamily.mqtt.MqttConstanst;
import ldd.mark.slothintelligentfamily.mqtt.MqttService;
import ldd.mark.slothintelligentfamily.mqtt.model.DelSafe;
import ldd.mark.slothintelligentfamily.mqtt.model.MqttSend;
import ldd.mark.slothintelligentfamily.mqtt.model.SafeControl;
import ldd.mark.slothintelligentfamily.mqtt.model.SafeH;
import ldd.mark.slothintelligentfamily.scene.model.ISecurityLinkageModel;
import ldd.mark.slothintelligentfamily.scene.model.SecurityLinkageModel;
import ldd.mark.slothintelligentfamily.scene.view.ISecurityLinkageView;

/**
 * 安防联动：设防/撤防（346）和删除安防（316）。两者的回复（347、317）由 MainViewModel 处理，
 * 它再通过 SecurityLinkageEvent 100025 / 100027 通知列表。
 */
public class SecurityLinkageViewModel {
    private final ISecurityLinkageModel iSecurityLinkageModel;
    /**
     * One Gson instance serialises every outgoing message.
     */
    private Gson gs = new Gson();
    private Context context;
    private Reference<ISecurityLinkageView> mViewRef;

    public SecurityLinkageViewModel(Context context) {
        this.context = context;
        iSecurityLinkageModel = new SecurityLinkageModel();
    }

    /**
     * 设防/撤防：已设防（isArm 1）发送撤防 2，否则发送设防 1。
     */
    public void controlSceneH(SafeH safeH) {
        //发送数据
        final MqttSend mqttSend = new MqttSend();
        mqttSend.setSrc(iSecurityLinkageModel.getUserPhone(context));
        mqttSend.setDesc(iSecurityLinkageModel.getLastSn(context));
        MqttSend.PayloadBean payloadBean = new MqttSend.PayloadBean();
        SafeControl safeControl = new SafeControl();
        safeControl.setSafeHId(safeH.getSahid());
        // Any isArm value other than 1 counts as not armed, so for example 0 sends cmd 1.
        if (safeH.getIsArm() == 1) {
            safeControl.setCmd(2);
        } else {
            safeControl.setCmd(1);
        }
        payloadBean.setPara(safeControl);
        payloadBean.setMethod(MqttConstanst.wan_mqtt_control_safe);
        payloadBean.setToken(iSecurityLinkageModel.getToken(context));
        mqttSend.setPayload(payloadBean);
        // The message is built now but published after 500 ms by a Runnable that captures the
        // final mqttSend. new Handler() needs a thread with a Looper, so this method must be
        // called from such a thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                MqttService.publish(gs.toJson(mqttSend));
            }
        }, 500);
    }

    /**
     * 删除安防，只发送安防 id。
     */
    public void delSafeH(SafeH safeH) {
        //发送数据
        final MqttSend mqttSend = new MqttSend();
        mqttSend.setSrc(iSecurityLinkageModel.getUserPhone(context));
        mqttSend.setDesc(iSecurityLinkageModel.getLastSn(context));
        MqttSend.PayloadBean payloadBean = new MqttSend.PayloadBean();
        DelSafe delSafe = new DelSafe();
        delSafe.setSafeHId(safeH.getSahid());
        payloadBean.setPara(delSafe);
        payloadBean.setMethod(MqttConstanst.wan_mqtt_del_safeH);
        payloadBean.setToken(iSecurityLinkageModel.getToken(context));
        mqttSend.setPayload(payloadBean);
        // Uses the same 500 ms delayed publish as controlSceneH.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                MqttService.publish(gs.toJson(mqttSend));
            }
        }, 500);
    }

    public void attachView(ISecurityLinkageView view) {
        this.mViewRef = new WeakReference<ISecurityLinkageView>(view);
    }

    protected ISecurityLinkageView getView() {
        // Returns null after detachView or once the view has been garbage collected; calling it
        // before attachView throws, because mViewRef is still null.
        return mViewRef.get();
    }

    //    Activity销毁时释放Activity
    public void detachView() {
        // The null check lets detachView run more than once, or before attachView, without error.
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }
}
