/*
 * Lets the user add rooms (areas) to the home and reacts to the broker's reply. getAreas supplies
 * a fixed catalogue of room choices. addRegion turns the user's chosen positions into area strings
 * through the model and publishes them as an add-area MQTT request about 500 ms later.
 * handleMessage keeps only replies addressed to "all" or to this user's phone. On success it hands
 * the whole reply to the model to save before notifying the view, and on failure it shows an
 * error. attachView must be called before either path, since both use getView().
 */
package ldd.mark.slothintelligentfamily.home.viewmodel;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import ldd.mark.slothintelligentfamily.home.model.AddRegionOrDeviceModel;
import ldd.mark.slothintelligentfamily.home.model.IAddRegionOrDeviceModel;
import ldd.mark.slothintelligentfamily.home.view.IAddRegionOrDeviceView;
import ldd.mark.slothintelligentfamily.log.XLog;
import ldd.mark.slothintelligentfamily.mqtt.MqttConstanst;
import ldd.mark.slothintelligentfamily.mqtt.MqttService;
import ldd.mark.slothintelligentfamily.mqtt.model.AddArea;
import ldd.mark.slothintelligentfamily.mqtt.model.Area;
import ldd.mark.slothintelligentfamily.mqtt.model.MqttSend;

public class AddRegionOrDeviceViewModel {
    private Reference<IAddRegionOrDeviceView> mViewRef;
    private Context context;
    private IAddRegionOrDeviceModel iAddRegionOrDeviceModel;
    /**
     * Last list of area strings sent; starts empty and is replaced on each addRegion call.
     */
    private List<String> areas;
    private Gson gs;


    public AddRegionOrDeviceViewModel(Context context) {
        this.context = context;
        iAddRegionOrDeviceModel = new AddRegionOrDeviceModel();
        areas = new ArrayList<>();
        gs = new Gson();
    }

    /**
     * The model builds the area strings from list using the positions in areaPosition. The result
     * is kept in areas and sent as the para of the request.
     */
    public void addRegion(List<Area> list, List<Integer> areaPosition) {
        getView().showProgress(true);

        areas = iAddRegionOrDeviceModel.getAreas(list, areaPosition);

        final MqttSend mqttSend = new MqttSend();
        mqttSend.setSrc(iAddRegionOrDeviceModel.getUserPhone(context));
        mqttSend.setDesc(iAddRegionOrDeviceModel.getLastSn(context));
        MqttSend.PayloadBean payloadBean = new MqttSend.PayloadBean();
        AddArea areaPara = new AddArea();
        areaPara.setArea(areas);
        payloadBean.setPara(areaPara);
        payloadBean.setMethod(MqttConstanst.wan_mqtt_add_area);
        payloadBean.setToken(iAddRegionOrDeviceModel.getToken(context));
        mqttSend.setPayload(payloadBean);

        // The publish is posted with a 500 ms delay on a Handler instead of being sent inline.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MqttService.publish(gs.toJson(mqttSend));
            }
        }, 500);

    }

    /**
     * Parses every incoming message into MqttSend and switches on the payload method. Messages
     * whose desc is neither "all" nor this user's phone are ignored.
     */
    public void handleMessage(String message) {
        MqttSend mqttSend = (MqttSend) iAddRegionOrDeviceModel.JSONToObject(message, MqttSend.class);
        mqttSend.getSrc();
        String desc = mqttSend.getDesc();
        final int method = mqttSend.getPayload().getMethod();
        XLog.i("mqtt message:" + message);

        if (desc.equals("all") || desc.equals(iAddRegionOrDeviceModel.getUserPhone(context))) {
            switch (method) {
                case MqttConstanst.wan_mqtt_add_area_suc:// 添加区域
                    getView().showProgress(false);
                    // The model receives the full reply and stores the added areas from it, so
                    // local data changes only after the broker confirms.
                    iAddRegionOrDeviceModel.saveArea(mqttSend);
                    getView().showSnackBar("添加成功！");
                    getView().addAreaSuc();
                    break;
                case MqttConstanst.wan_mqtt_action_fail:// 操作失败
                    getView().showProgress(false);
                    getView().showSnackBar("操作失败！");
                    break;

                default:
                    break;
            }
        }
    }

    public void attachView(IAddRegionOrDeviceView mvpView) {
        // Any previous reference is dropped.
        mViewRef = new WeakReference<>(mvpView);
    }

    protected IAddRegionOrDeviceView getView() {
        return mViewRef.get();
    }

    /**
     * Clearing and nulling the reference means getView() cannot be used until attachView runs
     * again.
     */
    public void detachView() {
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    /**
     * Builds a new list of 16 built-in rooms on each call. The second argument joins two resource
     * names with '#': the default image first, then the selected one.
     */
    public List<Area> getAreas() {
        List<Area> list = new ArrayList<>();
        list.add(new Area("主卧", "home_region_bedroom_default#home_region_bedroom_select", "0"));
        list.add(new Area("客厅", "home_region_parlour_default#home_region_parlour_select", "0"));
        list.add(new Area("次卧", "home_region_reclining_default#home_region_reclining_select", "0"));
        list.add(new Area("厨房", "home_region_kitchen_default#home_region_kitchen_select", "0"));
        list.add(new Area("卫生间", "home_region_toilet_default#home_region_toilet_select", "0"));
        list.add(new Area("书房", "home_region_study_default#home_region_study_select", "0"));
        list.add(new Area("茶室", "home_region_tea_default#home_region_tea_select", "0"));
        list.add(new Area("花园", "home_region_flower_default#home_region_flower_select", "0"));
        list.add(new Area("储物间", "home_region_locker_default#home_region_locker_select", "0"));
        list.add(new Area("儿童房", "home_region_children_default#home_region_children_select", "0"));
        list.add(new Area("餐厅", "home_region_dining_default#home_region_dining_select", "0"));
        list.add(new Area("影音室", "home_region_movice_default#home_region_movice_select", "0"));
        list.add(new Area("老人房", "home_region_elder_default#home_region_elder_select", "0"));
        list.add(new Area("洗衣房", "home_region_laundry_default#home_region_laundry_select", "0"));
        list.add(new Area("衣帽间", "home_region_caps_default#home_region_caps_select", "0"));
        list.add(new Area("阳台", "home_region_balcony_default#home_region_balcony_select", "0"));


        return list;
    }

}
