/*
 * Shows one device and the linkage entries (Conn) tied to it, and lets the user add, edit or
 * delete them. The device arrives in a sticky EquipmentDetailEvent, delivered once onStart
 * registers with EventBus. Its name, an icon chosen by showItem, and the Conn entries from
 * Constants.connList that match its device and endpoint then fill the screen. Add opens
 * AddDeviceForSceneActivity, while edit and delete codes go to EquipmentDetailViewModel, whose
 * editConnSuc and delConnSuc callbacks rebuild the list from connList. MQTT push messages go to
 * the same view model, which reports back through showSnackBar and showProgress.
 */
package ldd.mark.slothintelligentfamily.scene;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.base.BaseAcivity;
import ldd.mark.slothintelligentfamily.base.SlothApp;
import ldd.mark.slothintelligentfamily.databinding.ActivityEquipmentDetailBinding;
import ldd.mark.slothintelligentfamily.event.EquipmentDetailEvent;
import ldd.mark.slothintelligentfamily.event.MqttMessageEvent;
import ldd.mark.slothintelligentfamily.log.XLog;
import ldd.mark.slothintelligentfamily.mqtt.model.Conn;
import ldd.mark.slothintelligentfamily.mqtt.model.Device;
import ldd.mark.slothintelligentfamily.scene.adapter.EquipmentDeviceAdapter;
import ldd.mark.slothintelligentfamily.scene.view.IEquipmentDetailView;
import ldd.mark.slothintelligentfamily.scene.viewmodel.EquipmentDetailViewModel;
import ldd.mark.slothintelligentfamily.utils.Constants;
import ldd.mark.slothintelligentfamily.utils.snackbar.TopSnackBar;
import ldd.mark.slothintelligentfamily.widght.SwipeItemLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EquipmentDetailActivity extends BaseAcivity implements IEquipmentDetailView {
    private ActivityEquipmentDetailBinding equipmentDetailBinding = null;
    private EquipmentDeviceAdapter equipmentDeviceAdapter = null;
    /**
     * Only the EVENT_EQUIPMENTDETAIL_CODE event sets this. The other event handlers and the add
     * button read it, so they rely on that event having arrived first.
     */
    private Device currentDev;
    /**
     * This is the list handed to the adapter; refreshData refills this same object in place.
     */
    private List<Conn> currentConns;
    private EquipmentDetailViewModel mViewModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        equipmentDetailBinding = DataBindingUtil.setContentView(this, R.layout.activity_equipment_detail);
        SlothApp.getApp().addActivity(this);
        initData();
    }

    /**
     * The view model is attached here, before any event can arrive, because EventBus registration
     * only happens later, in onStart.
     */
    private void initData(){
        StatusBarUtil.setTransparentForImageView(this, null);
        initStatusBar();
        mViewModel = new EquipmentDetailViewModel(this);
        if (mViewModel!=null){
            mViewModel.attachView(this);
        }
        if (equipmentDetailBinding!=null) {
            equipmentDetailBinding.titleBar.tvTitle.setText("设备关联");
            initListener();
        }
    }

    private void initListener(){
        equipmentDetailBinding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        equipmentDetailBinding.btnAddDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterAddDevice();
            }
        });
        // Attaches SwipeItemLayout's touch listener so list rows can be swiped open.
        equipmentDetailBinding.rvList.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
    }

    /**
     * Passes the device id and endpoint so the next screen knows which device the new linkage
     * belongs to, and "from" marks this screen as the caller. currentDev must already be set.
     */
    private void enterAddDevice(){
        Intent intent = new Intent(this,AddDeviceForSceneActivity.class);
        intent.putExtra("from","equipment");
        intent.putExtra("device",currentDev.getDevice());
        intent.putExtra("ep",currentDev.getEpid());
        startActivity(intent);
    }

    /**
     * Filters the shared connList down to entries whose device and endpoint both match currentDev
     * and shows the count, such as "3个设备". It then builds a fresh adapter over the new list. This
     * runs on each detail event and replaces any earlier adapter.
     */
    private void getEquipmentDevice(){
        currentConns = new ArrayList<>();
        for (Conn conn : Constants.connList) {
            if (conn.getDevice().equals(currentDev.getDevice())&& conn.getEp().equals(currentDev.getEpid())){
                currentConns.add(conn);
            }
        }
        equipmentDetailBinding.tvDeviceNum.setText(currentConns.size()+"个设备");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        equipmentDetailBinding.rvList.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        equipmentDeviceAdapter = new EquipmentDeviceAdapter(this,currentConns);
        equipmentDetailBinding.rvList.setAdapter(equipmentDeviceAdapter);
        equipmentDetailBinding.rvList.setItemAnimator(new DefaultItemAnimator());
    }

    private void initStatusBar(){
        //设置状态栏：布局延伸到状态栏，状态栏文字为深色
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Needs getEquipmentDevice to have run first so that currentConns and the adapter exist. It
     * clears and refills the list object the adapter was built with and then calls
     * notifyDataSetChanged, which updates the rows without creating a new adapter.
     */
    private void refreshData(){
        currentConns.clear();
        for (Conn conn : Constants.connList) {
            if (conn.getDevice().equals(currentDev.getDevice())&& conn.getEp() == currentDev.getEpid()){
                currentConns.add(conn);
            }
        }
        equipmentDetailBinding.tvDeviceNum.setText(currentConns.size()+"个设备");
        equipmentDeviceAdapter.notifyDataSetChanged();
    }

    /**
     * Because delivery is sticky, registering in onStart hands over the most recent stored
     * EquipmentDetailEvent, so its code is handled again each time this screen returns to the
     * front. Edit and delete only start a view-model request; the list is refreshed later in
     * editConnSuc or delConnSuc.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEquipmentDetailEvent(EquipmentDetailEvent event){
        int code = event.getRequestCode();
        switch (code){
            case Constants.EVENT_EQUIPMENTDETAIL_CODE:
                currentDev = event.getDevice();
                equipmentDetailBinding.cvEquipmentName.setText(currentDev.getName());
                // showItem returns "text#icon", so index 1 is the drawable name. The split keeps an
                // empty icon part, which gives no drawable for a type not listed in showItem.
                equipmentDetailBinding.cvEquipmentIcon.setImageResource(getImageID(showItem(currentDev.getDType(),currentDev.getExt5(),currentDev.getEpid()).split("\\#", -1)[1]));
                getEquipmentDevice();
                break;
            case Constants.EVENT_ADD_CONN_SUC_CODE:
                refreshData();
                break;
            case Constants.EVENT_EDIT_CONN_SUC_CODE:
                Conn conn = event.getConn();
                mViewModel.editConn(conn);
                break;
            case Constants.EVENT_DEL_CONN_SUC_CODE:
                mViewModel.delConn(event.getConn().getCid());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMqttMessage(MqttMessageEvent event){
        int code = event.getRequestCode();

        // Every code is logged, but only EVENT_GET_MQTT_MESSAGE_CODE is passed to the view model;
        // other codes are dropped.
        XLog.i("mqtt message:"+code+"----"+event.getMessage());
        switch (code){
            case Constants.EVENT_GET_MQTT_MESSAGE_CODE:
                //解析推送包
                mViewModel.handleMessage(event.getMessage());
                break;
        }
    }

    /**
     * Returns the status text and the icon name joined as "text#icon". The icon depends on the
     * type and, for switch types 21 to 23, also on ep. For example, type 22 with ep 2 gives
     * home_equipment_swtich3_2, and any ep other than 1 or 2 gives the third icon. An empty state
     * gives the unknown-status text. Otherwise state is split on "#", and a last field of "2", as
     * in "1#2", gives the offline text. A type not listed keeps the normal text and an empty icon
     * name.
     */
    private String showItem(int type, String state, int ep){
        String showText = "设备正常";
        String showIconName = "";
        switch (type){
            // Every listed type runs the same state check; only the choice of icon name differs
            // between cases.
            case 3:
                showIconName = "home_equipment_gatemagnetic";
                if (state.equals("")){
                    showText = "设备状态未知";
                }else {
                    String[] array = state.split("\\#");
                    if (array[array.length-1].equals("2")){
                        showText = "设备掉线";
                    }
                }
                break;
            case 7:
                showIconName = "home_equipment_emergencybutton";
                if (state.equals("")){
                    showText = "设备状态未知";
                }else {
                    String[] array = state.split("\\#");
                    if (array[array.length-1].equals("2")){
                        showText = "设备掉线";
                    }
                }
                break;
            case 12:
                showIconName = "home_equipment_infraredinduction";
                if (state.equals("")){
                    showText = "设备状态未知";
                }else {
                    String[] array = state.split("\\#");
                    if (array[array.length-1].equals("2")){
                        showText = "设备掉线";
                    }
                }
                break;
            case 17:
                showIconName = "home_equipment_annunciator";
                if (state.equals("")){
                    showText = "设备状态未知";
                }else {
                    String[] array = state.split("\\#");
                    if (array[array.length-1].equals("2")){
                        showText = "设备掉线";
                    }
                }
                break;
            case 51:
                showIconName = "home_equipment_combustiblegas";
                if (state.equals("")){
                    showText = "设备状态未知";
                }else {
                    String[] array = state.split("\\#");
                    if (array[array.length-1].equals("2")){
                        showText = "设备掉线";
                    }
                }
                break;
            case 52:
                showIconName = "home_equipment_somke";
                if (state.equals("")){
                    showText = "设备状态未知";
                }else {
                    String[] array = state.split("\\#");
                    if (array[array.length-1].equals("2")){
                        showText = "设备掉线";
                    }
                }
                break;
            case 46:
                showIconName = "home_equipment_leach";
                if (state.equals("")){
                    showText = "设备状态未知";
                }else {
                    String[] array = state.split("\\#");
                    if (array[array.length-1].equals("2")){
                        showText = "设备掉线";
                    }
                }
                break;
            case 31:
                showIconName = "home_equipment_socket";
                if (state.equals("")){
                    showText = "设备状态未知";
                }else {
                    String[] array = state.split("\\#");
                    if (array[array.length-1].equals("2")){
                        showText = "设备掉线";
                    }
                }
                break;
            case 20:
                showIconName = "home_equipment_swtich1_1";
                if (state.equals("")){
                    showText = "设备状态未知";
                }else {
                    String[] array = state.split("\\#");
                    if (array[array.length-1].equals("2")){
                        showText = "设备掉线";
                    }
                }
                break;
            case 21:
                if (ep == 1){
                    showIconName = "home_equipment_swtich2_1";
                }else {
                    showIconName = "home_equipment_swtich2_2";
                }
                if (state.equals("")){
                    showText = "设备状态未知";
                }else {
                    String[] array = state.split("\\#");
                    if (array[array.length-1].equals("2")){
                        showText = "设备掉线";
                    }
                }
                break;
            case 22:
                if (ep == 1){
                    showIconName = "home_equipment_swtich3_1";
                }else if (ep == 2){
                    showIconName = "home_equipment_swtich3_2";
                }else {
                    showIconName = "home_equipment_swtich3_3";
                }

                if (state.equals("")){
                    showText = "设备状态未知";
                }else {
                    String[] array = state.split("\\#");
                    if (array[array.length-1].equals("2")){
                        showText = "设备掉线";
                    }
                }
                break;
            case 23:
                if (ep == 1){
                    showIconName = "home_equipment_swtich4_1";
                }else if (ep == 2){
                    showIconName = "home_equipment_swtich4_2";
                }else if (ep == 3){
                    showIconName = "home_equipment_swtich4_3";
                }else {
                    showIconName = "home_equipment_swtich4_4";
                }
                if (state.equals("")){
                    showText = "设备状态未知";
                }else {
                    String[] array = state.split("\\#");
                    if (array[array.length-1].equals("2")){
                        showText = "设备掉线";
                    }
                }
                break;
            case 40:
                showIconName = "home_equipment_airbox";
                if (state.equals("")){
                    showText = "设备状态未知";
                }else {
                    String[] array = state.split("\\#");
                    if (array[array.length-1].equals("2")){
                        showText = "设备掉线";
                    }
                }
                break;
            case 19:
            // Types 19 and 190 share the window icon and the same state check.
            case 190:
                showIconName = "home_equipment_window";
                if (state.equals("")){
                    showText = "设备状态未知";
                }else {
                    String[] array = state.split("\\#");
                    if (array[array.length-1].equals("2")){
                        showText = "设备掉线";
                    }
                }
                break;
        }
        return showText+"#"+showIconName;
    }

    /**
     * Looks up a drawable resource by name in this app's package. getIdentifier returns 0 when no
     * drawable has that name, which includes an empty name.
     */
    public int getImageID(String name){
        int id = getResources().getIdentifier(name, "drawable", getPackageName());
        return id ;
    }

    /**
     * This registration, paired with the unregister in onStop, limits event delivery to the time
     * the screen is started. Events posted while it is stopped are missed unless they are sticky.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Detaching the view model undoes the attach made in initData. showProgressDialog(false) turns
     * off the progress dialog that showProgress may have turned on.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mViewModel!=null) {
            mViewModel.detachView();
        }
        showProgressDialog(false);
    }



    /**
     * The view model calls this after an edit succeeds, and delConnSuc after a delete; both
     * rebuild the list from Constants.connList through refreshData.
     */
    @Override
    public void editConnSuc() {
        refreshData();
    }

    @Override
    public void delConnSuc() {
        refreshData();
    }

    @Override
    public void showSnackBar(String text) {
        TopSnackBar.make(equipmentDetailBinding.getRoot(),text, -1).show();
    }

    /**
     * Skips the dialog once the activity is finishing, because a dialog cannot be shown on a
     * window that is going away.
     */
    @Override
    public void showProgress(boolean show) {
        if (!isFinishing()){
            showProgressDialog(show);
        }
    }
}
