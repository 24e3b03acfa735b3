/*
 * Adds a scene over MQTT in two steps. addSceneH publishes one SceneH, and its success reply
 * delivers the new shid to the view through addSceneHSuc. addSceneD then stamps each SceneD with
 * that shid and publishes them, and that success reply ends the flow. Progress turns on in
 * addSceneH and turns off only on the second reply, or when addSceneD gets a null list. Storing
 * the reply data is left to the model.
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
import ldd.mark.slothintelligentfamily.mqtt.model.MqttSend;
import ldd.mark.slothintelligentfamily.mqtt.model.SceneD;
import ldd.mark.slothintelligentfamily.mqtt.model.SceneH;
import ldd.mark.slothintelligentfamily.scene.model.AddSceneModel;
import ldd.mark.slothintelligentfamily.scene.model.IAddSceneModel;
import ldd.mark.slothintelligentfamily.scene.view.IAddSceneView;

public class AddSceneViewModel {
    private final IAddSceneModel iAddSceneModel;
    private Context context;
    private Reference<IAddSceneView> mViewRef;
    private Gson gs ;
    public AddSceneViewModel(Context context) {
        gs = new Gson();
        this.context=context;
        iAddSceneModel=new AddSceneModel();
    }

    /**
     * Sends the record as a single toString text; progress stays on across both steps.
     */
    public void addSceneH(SceneH sceneH) {
        getView().showProgress(true);
        final MqttSend mqttSend=new MqttSend();
        mqttSend.setSrc(iAddSceneModel.getUserPhone(context));
        mqttSend.setDesc(iAddSceneModel.getLastSn(context));
        MqttSend.PayloadBean payloadBean=new MqttSend.PayloadBean();
        AddSceneH addSceneH=new AddSceneH();
        addSceneH.setSceneH(sceneH.toString());
        payloadBean.setPara(addSceneH);
        payloadBean.setMethod(MqttConstanst.wan_mqtt_add_sceneH);
        payloadBean.setToken(iAddSceneModel.getToken(context));
        mqttSend.setPayload(payloadBean);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MqttService.publish(gs.toJson(mqttSend));
            }
        },500);
    }

    /**
     * A null list means there are no child records, so the flow completes at once without
     * publishing. A non-null empty list still publishes an empty request.
     */
    public void addSceneD(List<SceneD> list, int shid) {
        if(list!=null){
            final MqttSend mqttSend=new MqttSend();
            mqttSend.setSrc(iAddSceneModel.getUserPhone(context));
            mqttSend.setDesc(iAddSceneModel.getLastSn(context));
            MqttSend.PayloadBean payloadBean=new MqttSend.PayloadBean();
            List<String> sceneDs=new ArrayList<>();
            for(SceneD i:list){
                // Writes shid into the caller's SceneD objects before each is flattened, so they
                // keep the new id after this call.
                i.setShid(shid);
                sceneDs.add(i.toString());
            }
            AddSceneD addSceneD=new AddSceneD();
            addSceneD.setSceneDs(sceneDs);
            payloadBean.setPara(addSceneD);
            payloadBean.setMethod(MqttConstanst.wan_mqtt_add_sceneD);
            payloadBean.setToken(iAddSceneModel.getToken(context));
            mqttSend.setPayload(payloadBean);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MqttService.publish(gs.toJson(mqttSend));
                }
            },500);
        }else{
            getView().addSceneSuc();
            getView().showSnackBar("添加成功！");
            getView().showProgress(false);
        }

    }

    public void handleMessage(String string) {
        MqttSend mqttSend= (MqttSend) iAddSceneModel.JSONToObject(string,MqttSend.class);
        String tag=mqttSend.getSrc();

        String tag1=mqttSend.getDesc();

        int tag2=mqttSend.getPayload().getMethod();
        // Replies addressed to neither "all" nor this user's phone are ignored.
        if(!tag1.equals("all")&&!tag1.equals(iAddSceneModel.getUserPhone(context))){
            return;
        }
        switch (tag2){
            // The view gets the shid before the model stores the scene from the same reply.
            case MqttConstanst.wan_mqtt_add_sceneH_suc:
                int shid=iAddSceneModel.getShid(mqttSend);
                getView().addSceneHSuc(shid);
                iAddSceneModel.addSceneH(mqttSend);
                break;
            // Progress is hidden last, after the model has stored the records.
            case MqttConstanst.wan_mqtt_add_sceneD_suc:
                getView().addSceneSuc();
                getView().showSnackBar("添加成功！");
                iAddSceneModel.addSceneD(mqttSend);
                getView().showProgress(false);
                break;
        }
    }

    /**
     * Must precede any other call, because getView dereferences mViewRef without a check.
     */
    public void attachView(IAddSceneView view) {
        mViewRef = new WeakReference<IAddSceneView>(view);
    }

    protected IAddSceneView getView() {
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
