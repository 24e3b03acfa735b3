/*
 * Builds MQTT requests that add lists of SafeH, SafeD or Conn records, and turns the matching
 * success replies back into objects appended to the shared lists in Constants. Each add method
 * shows progress and flattens every record with toString. It wraps the strings, a method code and
 * the token in an MqttSend sent from the user's phone to the last sn, and publishes it 500 ms
 * later. handleMessage ignores replies not addressed to "all" or that phone; otherwise it hides
 * progress and notifies the view. attachView must run before any other call, since every path
 * reaches getView.
 */
package ldd.mark.slothintelligentfamily.scene.viewmodel;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import ldd.mark.slothintelligentfamily.log.XLog;
import ldd.mark.slothintelligentfamily.mqtt.MqttConstanst;
import ldd.mark.slothintelligentfamily.mqtt.MqttService;
import ldd.mark.slothintelligentfamily.mqtt.model.AddConn;
import ldd.mark.slothintelligentfamily.mqtt.model.AddSafeD;
import ldd.mark.slothintelligentfamily.mqtt.model.AddSafeH;
import ldd.mark.slothintelligentfamily.mqtt.model.Conn;
import ldd.mark.slothintelligentfamily.mqtt.model.MqttSend;
import ldd.mark.slothintelligentfamily.mqtt.model.SafeD;
import ldd.mark.slothintelligentfamily.mqtt.model.SafeH;
import ldd.mark.slothintelligentfamily.scene.model.AddSafeHModel;
import ldd.mark.slothintelligentfamily.scene.model.IAddSafeHModel;
import ldd.mark.slothintelligentfamily.scene.view.IAddSafeHView;
import ldd.mark.slothintelligentfamily.utils.Constants;

public class AddSafeHViewModel {

    /**
     * Source of the user phone, last sn and token stamped on every request, and of the JSON
     * parsing used for replies.
     */
    private final IAddSafeHModel iAddSafeHModel;
    private Context context;
    /**
     * Held weakly so this object does not keep a finished view alive; set by attachView and
     * dropped by detachView.
     */
    private Reference<IAddSafeHView> mViewRef;
    /**
     * Serialises outgoing messages, and re-serialises reply para objects so they can be parsed
     * into a typed class.
     */
    private Gson gs;
    public AddSafeHViewModel(Context context) {
        this.context=context;
        gs = new Gson();
        iAddSafeHModel = new AddSafeHModel();
    }

    /**
     * Progress turns on here and is turned off only by handleMessage on wan_mqtt_add_safeH_suc.
     * Each SafeH travels as its toString text, which the reply branch splits back into ten comma
     * fields. An empty list still sends a request with no entries.
     */
    public void addSceneH(List<SafeH> list) {
        getView().showProgress(true);
        final MqttSend mqttSend=new MqttSend();
        mqttSend.setSrc(iAddSafeHModel.getUserPhone(context));
        mqttSend.setDesc(iAddSafeHModel.getLastSn(context));
        MqttSend.PayloadBean payloadBean=new MqttSend.PayloadBean();
        List<String> safeHs=new ArrayList<>();
        for(SafeH i:list){
            safeHs.add(i.toString());
        }
        AddSafeH addSafeH=new AddSafeH();
        addSafeH.setSafeHs(safeHs);
        payloadBean.setPara(addSafeH);
        payloadBean.setMethod(MqttConstanst.wan_mqtt_add_safeH);
        payloadBean.setToken(iAddSafeHModel.getToken(context));
        mqttSend.setPayload(payloadBean);
        // The no-argument Handler binds to the calling thread's Looper, so this must be called on
        // a thread that has one, such as the main thread. mqttSend is final so the Runnable can
        // capture it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MqttService.publish(gs.toJson(mqttSend));
            }
        },500);
    }

    /**
     * Same flow as addSceneH for SafeD records with method wan_mqtt_add_safeD; the
     * wan_mqtt_add_safeD_suc reply hides progress.
     */
    public void addSceneD(List<SafeD> list) {
        getView().showProgress(true);
        final MqttSend mqttSend=new MqttSend();
        mqttSend.setSrc(iAddSafeHModel.getUserPhone(context));
        mqttSend.setDesc(iAddSafeHModel.getLastSn(context));
        MqttSend.PayloadBean payloadBean=new MqttSend.PayloadBean();
        List<String> safeDs=new ArrayList<>();
        for(SafeD i:list){
            safeDs.add(i.toString());
        }
        AddSafeD addSafeD=new AddSafeD();
        addSafeD.setSafeDs(safeDs);
        payloadBean.setPara(addSafeD);
        payloadBean.setMethod(MqttConstanst.wan_mqtt_add_safeD);
        payloadBean.setToken(iAddSafeHModel.getToken(context));
        mqttSend.setPayload(payloadBean);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MqttService.publish(gs.toJson(mqttSend));
            }
        },500);
    }

    /**
     * Same flow for Conn records with method wan_mqtt_add_conn; its success reply calls addConnSuc
     * instead of addDeviceSuc.
     */
    public void addEquipment(List<Conn> connList) {
        getView().showProgress(true);
        final MqttSend mqttSend=new MqttSend();
        mqttSend.setSrc(iAddSafeHModel.getUserPhone(context));
        mqttSend.setDesc(iAddSafeHModel.getLastSn(context));
        MqttSend.PayloadBean payloadBean=new MqttSend.PayloadBean();
        List<String> conns=new ArrayList<>();
        for(Conn i:connList){
            conns.add(i.toString());
        }
        AddConn addConn=new AddConn();
        addConn.setConns(conns);
        payloadBean.setPara(addConn);
        payloadBean.setMethod(MqttConstanst.wan_mqtt_add_conn);
        payloadBean.setToken(iAddSafeHModel.getToken(context));
        mqttSend.setPayload(payloadBean);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MqttService.publish(gs.toJson(mqttSend));
            }
        },500);
    }

    /**
     * Parses the raw JSON into MqttSend and dispatches on the payload method code; a null desc or
     * payload throws here. Example: a desc of "all" or the user's own phone passes the check. Any
     * other value returns before the view is touched, leaving progress as it was.
     */
    public void handleMessage(String string) {
        MqttSend mqttSend= (MqttSend) iAddSafeHModel.JSONToObject(string,MqttSend.class);
        String tag=mqttSend.getSrc();
        String tag1=mqttSend.getDesc();
        int tag2=mqttSend.getPayload().getMethod();
        if(!tag1.equals("all")&&!tag1.equals(iAddSafeHModel.getUserPhone(context))){
            return;
        }
        // Method codes other than the three success codes fall through and are ignored.
        switch (tag2){
            case MqttConstanst.wan_mqtt_add_safeH_suc:
                // para is turned back into JSON and parsed again as AddSafeH to get its typed list
                // of strings.
                AddSafeH addSafeH= (AddSafeH) iAddSafeHModel.JSONToObject(gs.toJson(mqttSend.getPayload().getPara()),AddSafeH.class);
                List<String> safeHs=addSafeH.getSafeHs();
                for(int i=0;i<safeHs.size();++i){
                    String safeHStr=safeHs.get(i);
                    XLog.d(safeHStr);
                    // Ten fields are expected: sahid, device, ep, type, isArm, cycle, state,
                    // startTime, endTime, ext1. A negative split limit keeps trailing empty
                    // fields, so "1,d,1,0,1,c,0,s,e," yields ten with an empty ext1. Text in an
                    // int slot throws NumberFormatException.
                    String[] safeH_arr=safeHStr.split(",", -1);
                    SafeH safeH=new SafeH();
                    safeH.setSahid(Integer.parseInt(safeH_arr[0]));
                    safeH.setDevice(safeH_arr[1]);
                    safeH.setEp(Integer.parseInt(safeH_arr[2]));
                    safeH.setType(Integer.parseInt(safeH_arr[3]));
                    safeH.setIsArm(Integer.parseInt(safeH_arr[4]));
                    safeH.setCycle(safeH_arr[5]);
                    safeH.setState(Integer.parseInt(safeH_arr[6]));
                    safeH.setStartTime(safeH_arr[7]);
                    safeH.setEndTime(safeH_arr[8]);
                    safeH.setExt1(safeH_arr[9]);
                    // The shared list is created on first use, and records are only appended, so
                    // the same reply handled twice adds duplicates.
                    if(Constants.safeHList==null){
                        Constants.safeHList=new ArrayList<>();
                    }
                    Constants.safeHList.add(safeH);
                }
                // The view is called only after all records are stored; a malformed string throws
                // above and progress stays showing.
                getView().showProgress(false);
                getView().showSnackBar("添加安防成功！");
                getView().addDeviceSuc();
                break;

            case MqttConstanst.wan_mqtt_add_safeD_suc:
                AddSafeD addSafeD= (AddSafeD) iAddSafeHModel.JSONToObject(gs.toJson(mqttSend.getPayload().getPara()),AddSafeD.class);
                List<String> safeDs=addSafeD.getSafeDs();
                for(int i=0;i<safeDs.size();++i){
                    String safeDStr=safeDs.get(i);
                    XLog.d(safeDStr);
                    // Ten fields expected: sadid, sahid, device, ep, time, isOpen, startCmd,
                    // endCmd, ext1, ext2. Trailing empty fields are kept here too.
                    String[] safeD_arr=safeDStr.split(",", -1);
                    SafeD safeD=new SafeD();
                    safeD.setSadid(Integer.parseInt(safeD_arr[0]));
                    safeD.setSahid(Integer.parseInt(safeD_arr[1]));
                    safeD.setDevice(safeD_arr[2]);
                    safeD.setEp(Integer.parseInt(safeD_arr[3]));
                    safeD.setTime(Integer.parseInt(safeD_arr[4]));
                    safeD.setIsOpen(Integer.parseInt(safeD_arr[5]));
                    safeD.setStartCmd(safeD_arr[6]);
                    safeD.setEndCmd(safeD_arr[7]);
                    safeD.setExt1(safeD_arr[8]);
                    safeD.setExt2(safeD_arr[9]);
                    // Created on first use like safeHList, and appended to without any duplicate
                    // check.
                    if(Constants.safeDList==null){
                        Constants.safeDList=new ArrayList<>();
                    }
                    Constants.safeDList.add(safeD);
                }
                getView().showProgress(false);
                getView().showSnackBar("添加安防成功！");
                getView().addDeviceSuc();
                break;
            case MqttConstanst.wan_mqtt_add_conn_suc:
                AddConn addConn= (AddConn) iAddSafeHModel.JSONToObject(gs.toJson(mqttSend.getPayload().getPara()),AddConn.class);
                List<String> conns=addConn.getConns();
                for(int i=0;i<conns.size();++i){
                    String conStr=conns.get(i);
                    XLog.d(conStr);
                    // Nine fields are expected: cid, device, ep, state, cDevice, cep, cmd, ext1,
                    // ext2. cid, ep and cep must parse as integers, and trailing empty fields are
                    // kept.
                    String[] connArr=conStr.split(",", -1);
                    Conn conn=new Conn();
                    conn.setCid(Integer.parseInt(connArr[0]));
                    conn.setDevice(connArr[1]);
                    conn.setEp(Integer.parseInt(connArr[2]));
                    conn.setState(connArr[3]);
                    conn.setcDevice(connArr[4]);
                    conn.setCep(Integer.parseInt(connArr[5]));
                    conn.setCmd(connArr[6]);
                    conn.setExt1(connArr[7]);
                    conn.setExt2(connArr[8]);
                    if(Constants.connList==null){
                        Constants.connList=new ArrayList<>();
                    }
                    Constants.connList.add(conn);
                }
                // This branch reports with its own message and with addConnSuc rather than
                // addDeviceSuc.
                getView().showProgress(false);
                getView().showSnackBar("添加成功！");
                getView().addConnSuc();
                break;
        }
    }

    /**
     * getView reads mViewRef directly, so calling any other method before this, or after
     * detachView, throws NullPointerException.
     */
    public void attachView(IAddSafeHView view) {
        mViewRef = new WeakReference<IAddSafeHView>(view);
    }

    /**
     * Returns null once the view has been garbage collected.
     */
    protected IAddSafeHView getView() {
        return mViewRef.get();
    }

    //    Activity销毁时释放Activity
    public void detachView() {
        // The null check lets detachView run more than once.
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }
}
