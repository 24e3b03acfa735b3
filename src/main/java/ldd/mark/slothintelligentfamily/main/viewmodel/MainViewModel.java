/*
 * Runs the app's startup chain and routes gateway traffic. login checks connectivity and cached
 * credentials, then logs in over HTTP. Success saves the user, starts MqttService when a gateway
 * serial exists, and sets a push alias. An UnknownHostException instead starts UDP discovery on
 * the local network. Once MQTT or UDP login is confirmed in handleMessage, the last serial is
 * saved and getAllTable asks the gateway for its tables. Replies are counted in tabNum until ten
 * arrive. Other MQTT replies go to the view as snackbars or are rebroadcast as EventBus events.
 * Location runs on its own through the AMap client. The view is held weakly, and attachView must
 * come before login.
 */
package ldd.mark.slothintelligentfamily.main.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ldd.mark.slothintelligentfamily.api.Api;
import ldd.mark.slothintelligentfamily.api.model.HttpResult;
import ldd.mark.slothintelligentfamily.api.model.Login;
import ldd.mark.slothintelligentfamily.event.ControlSceneEvent;
import ldd.mark.slothintelligentfamily.event.DeviceStatusEvent;
import ldd.mark.slothintelligentfamily.event.MqttMessageEvent;
import ldd.mark.slothintelligentfamily.event.SecurityLinkageEvent;
import ldd.mark.slothintelligentfamily.log.XLog;
import ldd.mark.slothintelligentfamily.main.model.IMainModel;
import ldd.mark.slothintelligentfamily.main.model.MainModel;
import ldd.mark.slothintelligentfamily.main.view.IMainView;
import ldd.mark.slothintelligentfamily.mqtt.MqttConstanst;
import ldd.mark.slothintelligentfamily.mqtt.MqttService;
import ldd.mark.slothintelligentfamily.mqtt.model.DelSafe;
import ldd.mark.slothintelligentfamily.mqtt.model.DelSceneH;
import ldd.mark.slothintelligentfamily.mqtt.model.DeviceStatus;
import ldd.mark.slothintelligentfamily.mqtt.model.LoginSuccess;
import ldd.mark.slothintelligentfamily.mqtt.model.MqttSend;
import ldd.mark.slothintelligentfamily.mqtt.model.Msg;
import ldd.mark.slothintelligentfamily.mqtt.model.SafeControl;
import ldd.mark.slothintelligentfamily.mqtt.model.SafeH;
import ldd.mark.slothintelligentfamily.mqtt.model.SceneControl;
import ldd.mark.slothintelligentfamily.mqtt.model.SceneH;
import ldd.mark.slothintelligentfamily.mqtt.model.Token;
import ldd.mark.slothintelligentfamily.mqtt.model.User;
import ldd.mark.slothintelligentfamily.udp.UDPClient;
import ldd.mark.slothintelligentfamily.udp.UDPServer;
import ldd.mark.slothintelligentfamily.utils.Constants;
import ldd.mark.slothintelligentfamily.utils.SpUtils;
import ldd.mark.slothintelligentfamily.utils.Utils;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class MainViewModel {
    private Context context;
    /**
     * The model owns persisted user data, token, serial and table storage; every read and write of
     * them goes through it.
     */
    private final IMainModel iMainModel;
    private Subscriber subscriber;
    private Api api;
    /**
     * Runs the UDPServer thread. It is replaced on each startUDP and shut down in detachView.
     */
    private ExecutorService exec;
    private Reference<IMainView> mViewRef;
    /**
     * Counts wan_mqtt_get_all_tab replies; it goes back to 0 once it reaches 10.
     */
    private int tabNum = 0;//表数量统计
    /**
     * Created fresh in each startLocation call and released by destroyLocation.
     */
    private AMapLocationClient mLocationClient = null;//高德地图定位
    private AMapLocationListener mLocationListener = null;
    private AMapLocationClientOption mLocationOption = null;
    private UDPServer server;
    private UDPClient udpClient;
    /**
     * The Wi-Fi system service handed to UDPServer.
     */
    private WifiManager manager = null;
    private Gson gs = new Gson();

    public MainViewModel(Context context) {
        this.context = context;
        iMainModel = new MainModel();
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        //设置监听器
        mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // Only a non-null location with error code 0 is used. The resolved city goes to
                // the view if one is still attached, then the client stops. Null results and
                // non-zero codes are dropped without any callback.
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        String city = iMainModel.resolveLocation(aMapLocation);
                        if (getView() != null) {
                            getView().locationSuc(city);
                        }
                        //定位成功停止定位
                        mLocationClient.stopLocation();
                    }
                }
            }
        };
        //初始化客户端
        mLocationClient = new AMapLocationClient(context);
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        // The client is set up for a single high-accuracy fix with caching off, then started. The
        // listener stops it after the first success.
        if (mLocationClient != null) {
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.stopLocation();
            //设置为单次定位
            mLocationOption.setOnceLocation(true);
            //设置定位模式为(高精度模式，Battery_Saving为低功耗模式，
            // Device_Sensors是仅设备模式)
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //关闭定位缓存
            mLocationOption.setLocationCacheEnable(false);
            //启动定位
            mLocationClient.startLocation();
        }
    }

    /**
     * 关闭定位服务
     */
    public void destroyLocation() {
        // Releases the AMap client; startLocation must run again before another fix.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    /**
     * 用户登录检测
     */
    public void login() {
        // The view is used here without a null check, so it must already be attached.
        getView().showProgress(true);
        boolean userLogin = iMainModel.haveUserLogin(context);
        XLog.d("用户是否有缓存登录数据：" + userLogin);
        // Connectivity comes from the shared Constants.isConnected flag, not a fresh check.
        // Without network only a snackbar is shown and nothing is requested.
        if (Constants.isConnected) {
            //检测到当前网络能上网
            XLog.d("当前网络能否上网：" + Constants.isConnected);
            //执行网络请求获取Mqtt连接信息
            if (userLogin) {
                String phone = iMainModel.getUserPhone();
                String pwd = iMainModel.getUserPwd();
                httpLogin(phone, pwd);
            } else {
                getView().showProgress(false);
                // With no cached login, the welcome screen shows 1000 ms later, and only if the
                // view is still attached then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() != null) {
                            getView().showWelcome();
                        }
                    }
                }, 1000);
            }
        } else {
            //当前网络不能上网
            getView().showSnackBar("当前网络不可用，请检查设置");
            getView().showProgress(false);
        }
    }
    /**
     * Each callback returns early once the view is detached, so a late response after the screen
     * is gone does nothing.
     */
    private void httpLogin(String phone, String pwd){
        subscriber = new Subscriber<HttpResult<Login>>(){
            @Override
            public void onCompleted() {
                XLog.d("httpLogin onCompleted!");
            }
            @Override
            public void onError(Throwable e) {
                XLog.d("error:" + e.getMessage());
                if (getView() == null) {
                    return;
                }
                // An unresolvable host leads to gateway discovery over UDP on the local network,
                // and the progress indicator stays up. Any other error just hides it.
                if (e instanceof UnknownHostException) {
                    //开启UDP发现服务
                    startUDP();
                } else {
                    getView().showProgress(false);
                }
            }
            @Override
            public void onNext(HttpResult<Login> result) {
                if (getView() == null) {
                    return;
                }
                boolean res = result.isRes();
                // On success the first data entry is saved before hasSn is checked, so the MQTT
                // info read next comes from this login. The push alias and loginSuc follow whether
                // or not a gateway exists.
                if (res) {
                    XLog.d("http登录成功");
                    getView().setProgressTitle("用户登录成功");
                    iMainModel.saveUserData(context, result.getData().get(0));
                    if (Utils.hasSn()) {
                        Login.SnsBean mqttInfo = iMainModel.getMqttInfo(context);
                        startMqtt(mqttInfo.getMqttip(), mqttInfo.getMqttport(),
                                mqttInfo.getTopic(), mqttInfo.getSn());
                    } else {
                        //新用户还没有网关
                        getView().showProgress(false);
                    }
                    setJpushTag(iMainModel.getUserPhone());
                    getView().loginSuc();
                }else{
                    // A rejected login deletes the cached phone and password, so the next login
                    // falls through to the welcome path instead of retrying them.
                    SpUtils.getInstance(context).remove("uPh");
                    SpUtils.getInstance(context).remove("uPw");
                    getView().showSnackBar(result.getMsg());
                    getView().showProgress(false);
                }
            }
        };
        api = Api.getInstance();
        api.httpLogin(subscriber, phone, pwd);
    }
    // 设置别名
    private void setJpushTag(String phone) {
        // Registers the user's phone number as this device's push alias.
        JPushInterface.setAlias(context, 1, phone);
    }
    /**
     * 启动Mqtt服务，设置Mqtt连接
     */
    public void startMqtt(String ip, String port, String topic, String sn){
        XLog.d("设置Mqtt并启动连接");
        // The MQTT client id is the phone number with a fixed prefix, e.g. phone "123" gives
        // "clientand123".
        String cid = "clientand"+iMainModel.getUserPhone();
        // Connection details are set statically before the service starts, so the service can read
        // them when it starts up.
        MqttService.setClientInfo(ip, port, topic, sn, cid);
        context.startService(new Intent(context, MqttService.class));
    }
    /**
     * Mqtt登录服务
     */
    public void mqttLogin(String sn) {
        // Sends a login carrying the user's phone and stored token to gateway sn. The reply
        // returns as a wan_mqtt_login message handled in handleMessage.
        XLog.d("Mqtt服务连接成功，准备登录");
        getView().setProgressTitle("登录网关");
        MqttSend mqttSend = new MqttSend();
        mqttSend.setSrc(iMainModel.getUserPhone());
        mqttSend.setDesc(sn);
        MqttSend.PayloadBean<User> payloadBean = new MqttSend.PayloadBean<>();
        payloadBean.setMethod(MqttConstanst.wan_mqtt_login);
        User user = new User();
        user.setUser(iMainModel.getUserPhone());
        payloadBean.setPara(user);
        payloadBean.setToken(iMainModel.getToken(context));
        mqttSend.setPayload(payloadBean);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MqttService.publish(gs.toJson(mqttSend));
            }
        }, 500);
    }
    /**
     * UDP Mqtt 登录服务
     * */
    public void mqttWifiLogin(String sn) {
        // Differs from mqttLogin: it uses the wan_udp_login method, carries the password and sends
        // no token. The token comes back in the wan_udp_login reply.
        XLog.d("Mqtt服务连接成功，准备登录");
        getView().setProgressTitle("登录网关");
        MqttSend mqttSend = new MqttSend();
        mqttSend.setSrc(iMainModel.getUserPhone());
        mqttSend.setDesc(sn);
        MqttSend.PayloadBean payloadBean = new MqttSend.PayloadBean<User>();
        payloadBean.setMethod(MqttConstanst.wan_udp_login);
        User user = new User();
        user.setUser(iMainModel.getUserPhone());
        user.setPwd(iMainModel.getUserPwd());
        payloadBean.setPara(user);
        mqttSend.setPayload(payloadBean);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MqttService.publish(gs.toJson(mqttSend));
                }
        }, 500);
    }
    /**
     * 处理各类mqtt消息
     */
    public void handleMessage(String message) {
        // Messages are dropped while no view is attached. Otherwise only those addressed to "all"
        // or to this user's phone are handled, and unknown methods fall through silently.
        if (getView() == null) {
            return;
        }
        MqttSend mqttSend = (MqttSend) iMainModel.JSONToObject(message, MqttSend.class);
        String sn = mqttSend.getSrc();
        String desc = mqttSend.getDesc();
        int method = mqttSend.getPayload().getMethod();
        if (desc.equals("all") || desc.equals(iMainModel.getUserPhone())) {
            switch (method) {
                case MqttConstanst.wan_mqtt_action_fail:
                    // The para object is turned back into JSON and parsed again as the type this
                    // method expects; the same pattern repeats in the cases below.
                    Msg msg = (Msg) iMainModel.JSONToObject(gs.toJson(mqttSend.getPayload().getPara()), Msg.class);
                    getView().showSnackBar(msg.getMsg());
                    getView().showProgress(false);
                    break;
                case MqttConstanst.wan_mqtt_login:
                    //判断登录操作是否成功
                    LoginSuccess ls = (LoginSuccess) iMainModel.JSONToObject(mqttSend.getPayload().getPara().toString(), LoginSuccess.class);
                    // A confirmed login saves the gateway serial and starts the table download. A
                    // refusal stops MqttService and ends the progress indicator.
                    if (ls.isLoginSuccess()) {
                        iMainModel.saveLastSn(context, sn);
                        //循环接收各表数据
                        getAllTable(sn);
                    } else {
                        context.stopService(new Intent(context, MqttService.class));
                        getView().showSnackBar("网关登录失败");
                        getView().showProgress(false);
                    }
                    break;
                case MqttConstanst.wan_mqtt_get_all_tab:
                    // Each reply saves one table. Only when the count reaches 10 is the view told
                    // loading finished, e.g. replies one to nine only save and the tenth calls
                    // getAllTabSuc and resets the count.
                    ++tabNum;
                    XLog.i(tabNum + "表数据:" + message);
                    iMainModel.saveTableData(mqttSend);
                    if (tabNum == 10) {
                        getView().getAllTabSuc();
                        getView().showProgress(false);
                        tabNum = 0;
                    }
                    break;
                case MqttConstanst.wan_mqtt_control_scene:
                    getView().showSnackBar("操作成功！");
                    break;
                case MqttConstanst.wan_mqtt_control_scene_suc:
                    SceneControl sceneControl = (SceneControl) iMainModel.JSONToObject(gs.toJson(mqttSend.getPayload().getPara()), SceneControl.class);
                    Integer shid = sceneControl.getSceneHId();
                    // Every scene in the shared Constants.sceneHList with a matching id takes the
                    // command as its open state. The id is then broadcast as a string.
                    for (SceneH sceneH : Constants.sceneHList) {
                        if (shid.equals(sceneH.getShid())) {
                            sceneH.setIsOpen(sceneControl.getCmd());
                        }
                    }
                    EventBus.getDefault().post(new ControlSceneEvent(Constants.EVENT_SCENEH_CONTROL_SUC_CODE, shid + ""));
                    getView().showSnackBar("操作成功！");
                    break;
                case MqttConstanst.wan_mqtt_del_sceneH_suc:
                    DelSceneH scene = (DelSceneH) iMainModel.JSONToObject(gs.toJson(mqttSend.getPayload().getPara()), DelSceneH.class);
                    EventBus.getDefault().post(new MqttMessageEvent(Constants.EVENT_DEL_SCENEH_SUC_CODE, scene.getSceneHId() + ""));
                    break;
                case MqttConstanst.wan_mqtt_del_safeH_suc:
                    DelSafe delSafe = (DelSafe) iMainModel.JSONToObject(gs.toJson(mqttSend.getPayload().getPara()), DelSafe.class);
                    SafeH sH = new SafeH();
                    sH.setSahid(delSafe.getSafeHId());
                    // Posted sticky, unlike the other events here, so a subscriber that registers
                    // later still receives the deletion.
                    EventBus.getDefault().postSticky(new SecurityLinkageEvent(Constants.EVENT_SAFE_DEL_SUC_CODE, sH));
                    break;
                case MqttConstanst.wan_mqtt_control_device_result:
                    DeviceStatus deviceStatus = (DeviceStatus) iMainModel.JSONToObject(gs.toJson(mqttSend.getPayload().getPara()), DeviceStatus.class);
                    EventBus.getDefault().post(new DeviceStatusEvent(Constants.EVENT_CHANGE_DEVICE_STATUS_CODE, deviceStatus));
                    break;
                case MqttConstanst.wan_mqtt_control_safe_suc:
                    //安防联动
                    SafeControl safe = (SafeControl) iMainModel.JSONToObject(gs.toJson(mqttSend.getPayload().getPara()), SafeControl.class);
                    // Only the arm state and id are filled in this SafeH for listeners.
                    SafeH safeH = new SafeH();
                    safeH.setIsArm(safe.getCmd());
                    safeH.setSahid(safe.getSafeHId());
                    EventBus.getDefault().post(new SecurityLinkageEvent(Constants.EVENT_SAFE_CONTROL_SUC_CODE, safeH));
                    break;
                case MqttConstanst.wan_udp_login:
                    // The UDP login reply carries a token. It and the serial are saved before the
                    // same table download as MQTT login, with no success check.
                    Token token = (Token) iMainModel.JSONToObject(gs.toJson(mqttSend.getPayload().getPara()), Token.class);
                    //登录成功后保存Token和SN
                    iMainModel.setToken(context, token.getToken());
                    iMainModel.saveLastSn(context, sn);
                    getAllTable(sn);
                    break;
            }
        }

    }
    /**
     * 循环获取全部表数据
     * */
    public void getAllTable(String sn) {
        // One request with an empty object as para and the stored token. The gateway answers with
        // wan_mqtt_get_all_tab messages counted in handleMessage.
        MqttSend mqttSend = new MqttSend();
        mqttSend.setSrc(iMainModel.getUserPhone());
        mqttSend.setDesc(sn);
        MqttSend.PayloadBean payloadBean = new MqttSend.PayloadBean<>();
        Object o = new Object();
        payloadBean.setPara(o);
        payloadBean.setMethod(MqttConstanst.wan_mqtt_get_all_tab);
        payloadBean.setToken(iMainModel.getToken(context));
        mqttSend.setPayload(payloadBean);
        //延迟500ms发送请求
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MqttService.publish(gs.toJson(mqttSend));
            }
        }, 500);
    }
    /**
     * 当使用接口请求不到网关数据时，启动UDP进行网关发现
     */
    private void startUDP() {
        XLog.i("开启UDP组播发现网关");
        manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Stops any earlier discovery threads before starting a new pool. The server is started
        // before the client query is sent.
        if (exec != null) {
            exec.shutdownNow();
        }
        exec = Executors.newCachedThreadPool();
        server = new UDPServer(manager);
        exec.execute(server);
        udpClint();
    }

    /**
     * UDP客户端发送mqtt服务信息查询
     */
    private void udpClint() {
        // The discovery query has an empty destination and no token. A new UDPClient sends it 300
        // ms later on the calling thread's Looper.
        MqttSend mqttSend = new MqttSend();
        mqttSend.setSrc(iMainModel.getUserPhone());
        mqttSend.setDesc("");
        MqttSend.PayloadBean payloadBean = new MqttSend.PayloadBean<>();
        Object o = new Object();
        payloadBean.setPara(o);
        payloadBean.setMethod(MqttConstanst.wan_udp_clint);
        mqttSend.setPayload(payloadBean);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                udpClient = new UDPClient();
                udpClient.send(gs.toJson(mqttSend), context);
            }
        }, 300);
    }

    /**
     * Must run before login, mqttLogin and mqttWifiLogin, which call getView without a null check.
     */
    public void attachView(IMainView view){
        mViewRef = new WeakReference<>(view);
    }
    protected IMainView getView(){
        return mViewRef == null ? null : mViewRef.get();
    }
    public void detachView(){
        // Once cleared, getView returns null, so the guarded callbacks above stop touching the
        // screen.
        if (mViewRef != null){
            mViewRef.clear();
            mViewRef = null;
        }
        // shutdownNow interrupts the UDP server thread; MqttService is then stopped whether or not
        // it was started.
        if (exec != null) {
            //关闭ExecutorService
            exec.shutdownNow();
        }
        //关闭MQTT服务
        context.stopService(new Intent(context, MqttService.class));
    }
}
