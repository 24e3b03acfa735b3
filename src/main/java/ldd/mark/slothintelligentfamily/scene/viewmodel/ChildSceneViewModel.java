/*
 * Publishes scene delete and scene control requests over MQTT. Each request is addressed from the
 * user's phone to the last sn, carries the user's token, and is sent 500 ms later on the calling
 * thread's Looper. Neither method touches the view or shows progress.
 */
package ldd.mark.slothintelligentfamily.scene.viewmodel;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import ldd.mark.slothintelligentfamily.mqtt.MqttConstanst;
import ldd.mark.slothintelligentfamily.mqtt.MqttService;
import ldd.mark.slothintelligentfamily.mqtt.model.DelSceneH;
import ldd.mark.slothintelligentfamily.mqtt.model.MqttSend;
import ldd.mark.slothintelligentfamily.mqtt.model.SceneControl;
import ldd.mark.slothintelligentfamily.scene.model.ChildSceneModel;
import ldd.mark.slothintelligentfamily.scene.model.IChildSceneModel;
import ldd.mark.slothintelligentfamily.scene.view.IChildSceneView;

public class ChildSceneViewModel {
    private Context context;
    private Reference<IChildSceneView> mViewRef;
    private IChildSceneModel iChildSceneModel;
    private Gson gs ;
    public ChildSceneViewModel(Context context) {
        this.context=context;
        iChildSceneModel=new ChildSceneModel();
        gs = new Gson();
    }

    /**
     * Sends only the id, wrapped in DelSceneH under method wan_mqtt_del_sceneH.
     */
    public void delSceneH(int sceneHId) {
        final MqttSend mqttSend=new MqttSend();
        mqttSend.setSrc(iChildSceneModel.getUserPhone(context));
        mqttSend.setDesc(iChildSceneModel.getLastSn(context));
        MqttSend.PayloadBean payloadBean=new MqttSend.PayloadBean();
        DelSceneH scene=new DelSceneH();
        scene.setSceneHId(sceneHId);
        payloadBean.setPara(scene);
        payloadBean.setMethod(MqttConstanst.wan_mqtt_del_sceneH);
        payloadBean.setToken(iChildSceneModel.getToken(context));
        mqttSend.setPayload(payloadBean);
        // new Handler() needs a Looper on the calling thread, so call this from the main thread or
        // another Looper thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MqttService.publish(gs.toJson(mqttSend));
            }
        },500);
    }



    /**
     * status is passed through unchanged as the cmd of a SceneControl for the given shid.
     */
    public void controlScene(int shid, int status) {
        final MqttSend mqttSend=new MqttSend();
        mqttSend.setSrc(iChildSceneModel.getUserPhone(context));
        mqttSend.setDesc(iChildSceneModel.getLastSn(context));
        MqttSend.PayloadBean payloadBean=new MqttSend.PayloadBean();
        SceneControl scene=new SceneControl();
        scene.setSceneHId(shid);
        scene.setCmd(status);
        payloadBean.setPara(scene);
        payloadBean.setMethod(MqttConstanst.wan_mqtt_control_scene);
        payloadBean.setToken(iChildSceneModel.getToken(context));
        mqttSend.setPayload(payloadBean);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MqttService.publish(gs.toJson(mqttSend));
            }
        },500);

    }

    /**
     * Must run before getView is used, since getView dereferences mViewRef directly.
     */
    public void attachView(IChildSceneView view) {
        mViewRef = new WeakReference<IChildSceneView>(view);
    }

    protected IChildSceneView getView() {
        return mViewRef.get();
    }

    //    Activity销毁时释放Activity
    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }
}
