/*
 * Sends edit and delete requests for linkage entries (Conn) over MQTT and, on the matching success
 * replies, updates the shared Constants.connList and notifies the attached view. Each request
 * first turns on the view's progress indicator, and the reply handler turns it off again. Requests
 * use the MqttSend envelope: the user phone as source, the last serial as destination, a method
 * code, the parameters and the token from ISceneDetailModel. Replies are handled only when
 * addressed to "all" or to this user's phone.
 */
package ldd.mark.slothintelligentfamily.scene.viewmodel;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import ldd.mark.slothintelligentfamily.mqtt.MqttConstanst;
import ldd.mark.slothintelligentfamily.mqtt.MqttService;
import ldd.mark.slothintelligentfamily.mqtt.model.Conn;
import ldd.mark.slothintelligentfamily.mqtt.model.DelConn;
import ldd.mark.slothintelligentfamily.mqtt.model.EditConn;
import ldd.mark.slothintelligentfamily.mqtt.model.MqttSend;
import ldd.mark.slothintelligentfamily.scene.model.ISceneDetailModel;
import ldd.mark.slothintelligentfamily.scene.model.SceneDetailModel;
import ldd.mark.slothintelligentfamily.scene.view.IEquipmentDetailView;
import ldd.mark.slothintelligentfamily.utils.Constants;

public class EquipmentDetailViewModel {
    /**
     * Provides identity, token and JSON parsing for the requests and replies.
     */
    private final ISceneDetailModel iSceneDetailModel;
    private Gson gs = new Gson();
    private Context context;
    private Reference<IEquipmentDetailView> mViewRef;
    public EquipmentDetailViewModel(Context context) {
        this.context=context;
        iSceneDetailModel = new SceneDetailModel();
    }

    /**
     * Mutates the passed Conn in place, so the caller's object holds the flipped command before
     * the server confirms it; any command outside the four listed values is sent unchanged.
     */
    public void editConn(Conn conn) {
        getView().showProgress(true);
        //发送数据
        MqttSend mqttSend = new MqttSend();
        mqttSend.setSrc(iSceneDetailModel.getUserPhone(context));
        mqttSend.setDesc(iSceneDetailModel.getLastSn(context));
        MqttSend.PayloadBean payloadBean = new MqttSend.PayloadBean();
        // 切换命令：“1”与“2”互换，“0”与“15”互换
        if (conn.getCmd().equals("1")) {
            conn.setCmd("2");
        } else if (conn.getCmd().equals("2")) {
            conn.setCmd("1");
        }else if (conn.getCmd().equals("0")) {
            conn.setCmd("15");
        }else if (conn.getCmd().equals("15")){
            conn.setCmd("0");
        }
        EditConn editConn = new EditConn();
        // The Conn is sent as its string form; the reply handler later splits that string on
        // commas and reads fields by position.
        editConn.setConn(conn.toString());
        payloadBean.setPara(editConn);

        payloadBean.setMethod(MqttConstanst.wan_mqtt_edit_conn);
        payloadBean.setToken(iSceneDetailModel.getToken(context));
        mqttSend.setPayload(payloadBean);
        // Publishes 500 ms later on the Handler of the calling thread's Looper.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                //execute the task
                MqttService.publish(gs.toJson(mqttSend));
            }
        }, 500);

    }

    /**
     * Only the id is sent; connList changes in handleMessage when the delete-success reply
     * returns.
     */
    public void delConn(Integer cid) {
        getView().showProgress(true);
        //发送数据
        MqttSend mqttSend = new MqttSend();
        mqttSend.setSrc(iSceneDetailModel.getUserPhone(context));
        mqttSend.setDesc(iSceneDetailModel.getLastSn(context));
        MqttSend.PayloadBean payloadBean = new MqttSend.PayloadBean();
        DelConn delConn = new DelConn();
        delConn.setConnId(cid);
        payloadBean.setPara(delConn);

        payloadBean.setMethod(MqttConstanst.wan_mqtt_del_conn);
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
                case MqttConstanst.wan_mqtt_del_conn_suc:
                    getView().showProgress(false);
                    getView().showSnackBar("删除 成功");
                    // para is written back to JSON and parsed as DelConn to get the typed id.
                    DelConn delConn = (DelConn) iSceneDetailModel.JSONToObject(gs.toJson(msg.getPayload().getPara()),DelConn.class);
                    //轮询删除
                    for (int i = Constants.connList.size() - 1; i >= 0; i--) {
                        if(Constants.connList.get(i).getCid().equals(delConn.getConnId())){
                            Constants.connList.remove(i);
                        }
                    }
                    getView().editConnSuc();
                    break;
                case MqttConstanst.wan_mqtt_edit_conn_suc:
                    getView().showProgress(false);
                    getView().showSnackBar("修改成功");
                    EditConn editConn = (EditConn) iSceneDetailModel.JSONToObject(gs.toJson(msg.getPayload().getPara()),EditConn.class);
                    // The echoed conn string is split on commas: field 0 is parsed as the id and
                    // field 6 is the new command. For example, "5,a,b,c,d,e,2" sets cmd "2" on the
                    // entry with cid 5. A non-numeric field 0 makes parseInt throw
                    // NumberFormatException.
                    String[] split = editConn.getConn().split(",");
                    for (Conn conn :
                            Constants.connList) {
                        if (conn.getCid().equals(Integer.parseInt(split[0]))) {
                            conn.setCmd(split[6]);
                        }
                    }
                    // Both success paths end with editConnSuc so the view refreshes from connList.
                    getView().editConnSuc();
                    break;
            }
        }
    }
    /**
     * Holds the view through a weak reference.
     *
     * @param view the view to attach
     */

    public void attachView(IEquipmentDetailView view) {
        this.mViewRef = new WeakReference<IEquipmentDetailView>(view);
    }
    /**
     * Throws NullPointerException before attachView or after detachView, and returns null once the
     * view has been collected.
     */
    protected IEquipmentDetailView getView() {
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
