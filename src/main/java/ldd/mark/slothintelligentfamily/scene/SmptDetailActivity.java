/*
 * Shows one linkage entry taken from a sticky SmptDetailEvent and lets the user delete it. The
 * entry arrives only once onStart registers with EventBus. onSmptDetailEvent then looks up the
 * source device in Constants.deviceList for its name and icon, pairs the '$'-separated target
 * devices and endpoints into 'device#ep' strings, and hands them to SmptDetailAdapter. The delete
 * button sends the entry's id to SmptDetailViewModel, and incoming MQTT messages are forwarded to
 * that same view model. The view model is attached with this activity as its view, so the
 * callbacks delSafeHSuc and showSnackBar can close the screen or show a message.
 */
package ldd.mark.slothintelligentfamily.scene;

import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.base.BaseAcivity;
import ldd.mark.slothintelligentfamily.base.SlothApp;
import ldd.mark.slothintelligentfamily.databinding.ActivitySmptDetailBinding;
import ldd.mark.slothintelligentfamily.event.MqttMessageEvent;
import ldd.mark.slothintelligentfamily.event.SmptDetailEvent;
import ldd.mark.slothintelligentfamily.log.XLog;
import ldd.mark.slothintelligentfamily.mqtt.model.Device;
import ldd.mark.slothintelligentfamily.mqtt.model.DoubleC;
import ldd.mark.slothintelligentfamily.scene.adapter.SmptDetailAdapter;
import ldd.mark.slothintelligentfamily.scene.view.ISecurityLinkageView;
import ldd.mark.slothintelligentfamily.scene.viewmodel.SmptDetailViewModel;
import ldd.mark.slothintelligentfamily.utils.Constants;
import ldd.mark.slothintelligentfamily.utils.snackbar.TopSnackBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmptDetailActivity extends BaseAcivity implements ISecurityLinkageView {

    private ActivitySmptDetailBinding smptDetailBinding = null;
    private SmptDetailViewModel mViewModel;
    private SmptDetailAdapter smptDetailAdapter = null;
    /**
     * Set only by the sticky detail event. The delete button reads its id, so that event must have
     * been delivered before the button is pressed.
     */
    private DoubleC currentDoubleC;
    /**
     * Rebuilt on each detail event as 'device#ep' strings, one per target; the adapter is given
     * this list object itself.
     */
    private List<String> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        smptDetailBinding = DataBindingUtil.setContentView(this, R.layout.activity_smpt_detail);
        SlothApp.getApp().addActivity(this);
        initData();
    }

    private void initData() {
        StatusBarUtil.setTransparentForImageView(this, null);
        initStatusBar();
        mViewModel = new SmptDetailViewModel(this);
        if (mViewModel != null) {
            mViewModel.attachView(this);
        }
        if (smptDetailBinding != null) {
            initTitleBar();
            initListener();
        }
    }

    private void initListener() {
        smptDetailBinding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        smptDetailBinding.titleBar.tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The progress dialog stays up until delSafeHSuc hides it.
                showProgressDialog(true);
                mViewModel.delDoubleC(currentDoubleC.getId());
            }
        });
    }

    /**
     * Creates a new adapter over data each time it runs, so a re-delivered detail event replaces
     * the shown list rather than adding to it.
     */
    private void getSmptDetail() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        smptDetailBinding.rvList.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        smptDetailAdapter = new SmptDetailAdapter(this, data);
        smptDetailBinding.rvList.setAdapter(smptDetailAdapter);
        smptDetailBinding.rvList.setItemAnimator(new DefaultItemAnimator());
    }

    private void initTitleBar() {
        smptDetailBinding.titleBar.tvTitle.setText("添加/编辑组合");
        smptDetailBinding.titleBar.tvRight.setVisibility(View.VISIBLE);
        smptDetailBinding.titleBar.tvRight.setText("删除");
    }

    private void initStatusBar() {
        // The light status bar flag exists only from API 23 (M), so older devices keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Sticky, so the event posted by SmptFragment before this activity started is handed over as
     * soon as onStart registers. EventBus keeps it until another SmptDetailEvent replaces it, so
     * every later onStart delivers it again and the list is rebuilt.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSmptDetailEvent(SmptDetailEvent event) {
        int code = event.getRequestCode();
        switch (code) {
            case Constants.EVENT_DOUBLEC_DETAIL_CODE:
                data = new ArrayList<>();
                currentDoubleC = event.getDoubleC();

                // Each device matching both the device id and the endpoint sets the name and icon,
                // so with several matches the last one wins. With no match the views keep their
                // layout defaults.
                for (Device device : Constants.deviceList) {
                    if (device.getDevice().equals(currentDoubleC.getDevice()) && device.getEpid().equals(currentDoubleC.getEp())) {
                        smptDetailBinding.tvDeivceName.setText(device.getName());
                        // showItem returns 'text#icon' and the text part holds no '#', so index 1
                        // is the icon name. The limit -1 keeps a trailing empty field: for an
                        // unlisted type 'text#' still splits into two parts, and [1] is "".
                        smptDetailBinding.ivDevice.setImageResource(getImageID(showItem(device.getDType(), device.getExt5(), device.getEpid()).split("\\#", -1)[1]));
                    }
                }

                String dDevice = currentDoubleC.getdDevice();
                String dEp = currentDoubleC.getdEp();
                // '$' is a regex metacharacter, hence the escape. For example, dDevice 'A$B' with
                // dEp '1$2' gives 'A#1' and 'B#2'. dEp must split into at least as many pieces as
                // dDevice, because arrayE is read with the same index i.
                String[] arrayD = dDevice.split("\\$");
                String[] arrayE = dEp.split("\\$");
                for (int i = 0; i < arrayD.length; i++) {
                    data.add(arrayD[i] + "#" + arrayE[i]);
                }
                getSmptDetail();
                break;
        }
    }

    /**
     * Not sticky, so only messages posted between onStart and onStop reach the view model.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMqttMessage(MqttMessageEvent event) {
        int code = event.getRequestCode();
        XLog.i("mqtt message:" + code + "----" + event.getMessage());
        switch (code) {
            case Constants.EVENT_GET_MQTT_MESSAGE_CODE:
                mViewModel.handleMessage(event.getMessage());
                break;
        }
    }

    /**
     * Builds 'statusText#iconName' from the device type. The text starts as the normal-state
     * label. It becomes the unknown-state label when state is empty, and the offline label when
     * the last '#' field of state is '2'. Types 21 to 23 pick the icon by endpoint, and any
     * endpoint past the listed ones falls to the last branch. An unlisted type leaves the icon
     * name empty.
     */
    private String showItem(int type, String state, int ep) {
        String showText = "设备正常";
        String showIconName = "";
        switch (type) {
            case 3:
                showIconName = "home_equipment_gatemagnetic";
                if (state.equals("")) {
                    showText = "设备状态未知";
                    break;
                }
                // split without a limit drops trailing empty fields, so for state 'x#2#' the last
                // element is still '2' and the device shows as offline.
                String[] array = state.split("\\#");
                if (array[array.length - 1].equals("2")) {
                    showText = "设备掉线";
                }
                break;
            case 20:
                showIconName = "home_equipment_swtich1_1";
                if (state.equals("")) {
                    showText = "设备状态未知";
                    break;
                }
                String[] ar20 = state.split("\\#");
                if (ar20[ar20.length - 1].equals("2")) {
                    showText = "设备掉线";
                }
                break;
            case 21:
                if (ep == 1) {
                    showIconName = "home_equipment_swtich2_1";
                } else {
                    showIconName = "home_equipment_swtich2_2";
                }
                if (state.equals("")) {
                    showText = "设备状态未知";
                    break;
                }
                String[] ar21 = state.split("\\#");
                if (ar21[ar21.length - 1].equals("2")) {
                    showText = "设备掉线";
                }
                break;
            case 22:
                if (ep == 1) {
                    showIconName = "home_equipment_swtich3_1";
                } else if (ep == 2) {
                    showIconName = "home_equipment_swtich3_2";
                } else {
                    showIconName = "home_equipment_swtich3_3";
                }
                if (state.equals("")) {
                    showText = "设备状态未知";
                    break;
                }
                String[] ar22 = state.split("\\#");
                if (ar22[ar22.length - 1].equals("2")) {
                    showText = "设备掉线";
                }
                break;
            case 23:
                if (ep == 1) {
                    showIconName = "home_equipment_swtich4_1";
                } else if (ep == 2) {
                    showIconName = "home_equipment_swtich4_2";
                } else if (ep == 3) {
                    showIconName = "home_equipment_swtich4_3";
                } else {
                    showIconName = "home_equipment_swtich4_4";
                }
                if (state.equals("")) {
                    showText = "设备状态未知";
                    break;
                }
                String[] ar23 = state.split("\\#");
                if (ar23[ar23.length - 1].equals("2")) {
                    showText = "设备掉线";
                }
                break;
            case 31:
                showIconName = "home_equipment_socket";
                if (state.equals("")) {
                    showText = "设备状态未知";
                    break;
                }
                String[] ar31 = state.split("\\#");
                if (ar31[ar31.length - 1].equals("2")) {
                    showText = "设备掉线";
                }
                break;
            case 46:
                showIconName = "home_equipment_leach";
                if (state.equals("")) {
                    showText = "设备状态未知";
                    break;
                }
                String[] ar46 = state.split("\\#");
                if (ar46[ar46.length - 1].equals("2")) {
                    showText = "设备掉线";
                }
                break;
            case 40:
                showIconName = "home_equipment_airbox";
                if (state.equals("")) {
                    showText = "设备状态未知";
                    break;
                }
                String[] ar40 = state.split("\\#");
                if (ar40[ar40.length - 1].equals("2")) {
                    showText = "设备掉线";
                }
                break;
            case 19:
                showIconName = "home_equipment_window";
                if (state.equals("")) {
                    showText = "设备状态未知";
                    break;
                }
                String[] ar19 = state.split("\\#");
                if (ar19[ar19.length - 1].equals("2")) {
                    showText = "设备掉线";
                }
                break;
            // Type 190 uses the same icon and state rules as type 19.
            case 190:
                showIconName = "home_equipment_window";
                if (state.equals("")) {
                    showText = "设备状态未知";
                    break;
                }
                String[] ar190 = state.split("\\#");
                if (ar190[ar190.length - 1].equals("2")) {
                    showText = "设备掉线";
                }
                break;
            case 12:
                showIconName = "home_equipment_infraredinduction";
                if (state.equals("")) {
                    showText = "设备状态未知";
                    break;
                }
                String[] ar12 = state.split("\\#");
                if (ar12[ar12.length - 1].equals("2")) {
                    showText = "设备掉线";
                }
                break;
            case 7:
                showIconName = "home_equipment_emergencybutton";
                if (state.equals("")) {
                    showText = "设备状态未知";
                    break;
                }
                String[] ar7 = state.split("\\#");
                if (ar7[ar7.length - 1].equals("2")) {
                    showText = "设备掉线";
                }
                break;
            case 17:
                showIconName = "home_equipment_annunciator";
                if (state.equals("")) {
                    showText = "设备状态未知";
                    break;
                }
                String[] ar17 = state.split("\\#");
                if (ar17[ar17.length - 1].equals("2")) {
                    showText = "设备掉线";
                }
                break;
            case 51:
                showIconName = "home_equipment_combustiblegas";
                if (state.equals("")) {
                    showText = "设备状态未知";
                    break;
                }
                String[] ar51 = state.split("\\#");
                if (ar51[ar51.length - 1].equals("2")) {
                    showText = "设备掉线";
                }
                break;
            case 52:
                showIconName = "home_equipment_somke";
                if (state.equals("")) {
                    showText = "设备状态未知";
                    break;
                }
                String[] ar52 = state.split("\\#");
                if (ar52[ar52.length - 1].equals("2")) {
                    showText = "设备掉线";
                }
                break;
        }
        return showText + "#" + showIconName;
    }

    /**
     * getIdentifier returns 0 when no drawable has that name, for example for the empty icon name
     * of an unlisted type.
     */
    public int getImageID(String name) {
        int id = getResources().getIdentifier(name, "drawable", getPackageName());
        return id;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here delivers the waiting sticky detail event at once. By then onCreate has
        // already built the binding that the handler writes to.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // After this, MQTT messages are no longer forwarded while the screen is stopped.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // Detaching here balances the attachView call made in initData.
        super.onDestroy();
        if (mViewModel != null) {
            mViewModel.detachView();
        }
    }

    @Override
    public void delSafeHSuc() {
        showProgressDialog(false);
        // A sticky event of the same class replaces the detail event held by EventBus.
        // SmptFragment therefore receives this code when its onStart registers again, even though
        // it is stopped now.
        EventBus.getDefault().postSticky(new SmptDetailEvent(Constants.EVENT_DOUBLEC_DEL_SUC_CODE));
        // The Handler is created on the UI thread, so finish runs on the main thread one second
        // later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    @Override
    public void showSnackBar(String text) {
        TopSnackBar.make(smptDetailBinding.root, text, -1).show();
    }

}
