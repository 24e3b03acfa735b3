/*
 * Publishes one DoubleC record over MQTT and, on the matching success reply, notifies the view and
 * appends the parsed record to Constants.doubleCList. Requests are sent 500 ms later through a
 * Handler on the calling thread's Looper. Replies not addressed to "all" or the user's phone are
 * dropped. Neither path shows or hides progress, and attachView must run first.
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
import ldd.mark.slothintelligentfamily.mqtt.model.AddDoubleC;
import ldd.mark.slothintelligentfamily.mqtt.model.DoubleC;
import ldd.mark.slothintelligentfamily.mqtt.model.MqttSend;
import ldd.mark.slothintelligentfamily.scene.model.ISecurityLinkageModel;
import ldd.mark.slothintelligentfamily.scene.model.SecurityLinkageModel;
import ldd.mark.slothintelligentfamily.scene.view.ISecurityLinkageView;
import ldd.mark.slothintelligentfamily.utils.Constants;

public class AddSmptViewModel {
    private final ISecurityLinkageModel iSecurityLinkageModel;
    private Context context;
    private Reference<ISecurityLinkageView> mViewRef;
    private Gson gs ;
    public AddSmptViewModel(Context context) {
        gs = new Gson();
        this.context=context;
        iSecurityLinkageModel=new SecurityLinkageModel();
    }

    /**
     * Sends the record's toString text as doubD; the reply carries it back in the same comma form.
     */
    public void addDoubleC(DoubleC doubleC) {
        final MqttSend mqttSend=new MqttSend();
        mqttSend.setSrc(iSecurityLinkageModel.getUserPhone(context));
        mqttSend.setDesc(iSecurityLinkageModel.getLastSn(context));
        MqttSend.PayloadBean payloadBean=new MqttSend.PayloadBean();
        AddDoubleC addDoubleC=new AddDoubleC();
        addDoubleC.setDoubD(doubleC.toString());
        payloadBean.setPara(addDoubleC);
        payloadBean.setMethod(MqttConstanst.wan_mqtt_add_doubleC);
        payloadBean.setToken(iSecurityLinkageModel.getToken(context));
        mqttSend.setPayload(payloadBean);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MqttService.publish(gs.toJson(mqttSend));
            }
        },500);
    }

    public void handleMessage(String string) {
        MqttSend mqttSend= (MqttSend) iSecurityLinkageModel.JSONToObject(string,MqttSend.class);
        String tag=mqttSend.getSrc();

        String tag1=mqttSend.getDesc();

        int tag2=mqttSend.getPayload().getMethod();
        if(!tag1.equals("all")&&!tag1.equals(iSecurityLinkageModel.getUserPhone(context))){
            return;
        }
        switch (tag2){
            // The view hears delSafeHSuc and the message before parsing, so a malformed reply
            // still reaches the view but throws before anything is appended.
            case MqttConstanst.wan_mqtt_add_doubleC_suc:
                getView().delSafeHSuc();
                getView().showSnackBar("添加成功！");
                AddDoubleC addDoubleC= (AddDoubleC) iSecurityLinkageModel.JSONToObject(gs.toJson(mqttSend.getPayload().getPara()),AddDoubleC.class);
                String doubDStr=addDoubleC.getDoubD();
                // Created on first use, and records are appended with no duplicate check.
                if(Constants.doubleCList==null){
                    Constants.doubleCList=new ArrayList<>();
                }
                // Seven fields are read in order: id, device, ep, dDevice, dEp, ext1, ext2. id and
                // ep must parse as integers, while dEp stays text.
                String[] doubD_arr=doubDStr.split(",");
                DoubleC doubleC=new DoubleC();
                doubleC.setId(Integer.parseInt(doubD_arr[0]));
                doubleC.setDevice(doubD_arr[1]);
                doubleC.setEp(Integer.parseInt(doubD_arr[2]));
                doubleC.setdDevice(doubD_arr[3]);
                doubleC.setdEp(doubD_arr[4]);
                doubleC.setExt1(doubD_arr[5]);
                doubleC.setExt2(doubD_arr[6]);
                Constants.doubleCList.add(doubleC);
                break;
        }
    }

    /**
     * getView dereferences the reference set here, so attach before handleMessage runs.
     */
    public void attachView(ISecurityLinkageView view) {
        mViewRef = new WeakReference<ISecurityLinkageView>(view);
    }

    /**
     * Returns null once the view has been garbage collected.
     */
    protected ISecurityLinkageView getView() {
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
