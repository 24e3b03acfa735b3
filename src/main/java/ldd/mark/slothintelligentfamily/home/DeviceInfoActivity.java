/*
 * Edits a device's region and name, plus IP and port for a device not yet added, then submits
 * through DeviceInfoViewModel. The device arrives in a sticky DeviceInfoEvent, delivered when the
 * activity registers on EventBus in onStart. That event carries either an existing Device
 * (currentDev) or, when none is present, an OtherDevice (currentOthDev), which also reveals the IP
 * and port rows. The region picker and the popup dialogs write each edit both into this activity's
 * fields and into the current device object. The submit button then chooses between
 * changeDeviceRegion and addOtherDev depending on whether currentDev is set. MQTT message events
 * are forwarded to the view model while the screen is started.
 */
package ldd.mark.slothintelligentfamily.home;

import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.jaeger.library.StatusBarUtil;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.base.BaseAcivity;
import ldd.mark.slothintelligentfamily.base.SlothApp;
import ldd.mark.slothintelligentfamily.databinding.ActivityDeviceInfoBinding;
import ldd.mark.slothintelligentfamily.event.DeviceInfoEvent;
import ldd.mark.slothintelligentfamily.event.MqttMessageEvent;
import ldd.mark.slothintelligentfamily.home.view.IDeviceInfoView;
import ldd.mark.slothintelligentfamily.home.viewmodel.DeviceInfoViewModel;
import ldd.mark.slothintelligentfamily.log.XLog;
import ldd.mark.slothintelligentfamily.mqtt.model.AddOtherD;
import ldd.mark.slothintelligentfamily.mqtt.model.Area;
import ldd.mark.slothintelligentfamily.mqtt.model.Device;
import ldd.mark.slothintelligentfamily.mqtt.model.OtherDevice;
import ldd.mark.slothintelligentfamily.utils.Constants;
import ldd.mark.slothintelligentfamily.utils.DipPixelUtils;
import ldd.mark.slothintelligentfamily.utils.snackbar.TopSnackBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>设备详情
 */
public class DeviceInfoActivity extends BaseAcivity implements IDeviceInfoView {

    private ActivityDeviceInfoBinding deviceInfoBinding = null;

    private DeviceInfoViewModel mViewModel;
    /**
     * Stays null until the picker returns an item; an existing device cannot be submitted without
     * it.
     */
    private Area region;
    /**
     * Seeded from the device in the event and overwritten by the name dialog.
     */
    private String name;
    /**
     * Set only through the IP dialog (type 1), so a pending device is refused on submit until it
     * is entered.
     */
    private String ip;
    /**
     * Default port, copied into currentOthDev's tmp2 when the event arrives, so the port check
     * passes unless the user enters an empty value.
     */
    private String port = "21501";
    /**
     * Replaced by every DeviceInfoEvent; when it is null, currentOthDev from the same event is
     * used instead.
     */
    private Device currentDev;
    private OtherDevice currentOthDev;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceInfoBinding = DataBindingUtil.setContentView(this, R.layout.activity_device_info);
        SlothApp.getApp().addActivity(this);
        initData();
    }

    private void initData() {
        StatusBarUtil.setTransparentForImageView(this, null);
        initStatusBar();
        // Created during onCreate, before onStart registers for the sticky event that fills in the
        // device fields.
        mViewModel = new DeviceInfoViewModel(this);
        if (mViewModel != null) {
            mViewModel.attachView(this);
        }
        if (null != deviceInfoBinding) {
            deviceInfoBinding.titleBar.tvTitle.setText("设备信息");
            initListener();
        }
    }

    private void initListener() {
        deviceInfoBinding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        deviceInfoBinding.rlDeviceRegion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectRegion();
            }
        });
        deviceInfoBinding.rlDeviceName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMineDialog(0);
            }
        });
        deviceInfoBinding.rlDeviceIp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMineDialog(1);
            }
        });
        deviceInfoBinding.rlDevicePort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMineDialog(2);
            }
        });
        deviceInfoBinding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // An existing device is sent only when a region has been picked and the name is
                // non-empty. Otherwise the user is asked to fill both in.
                if(currentDev != null){
                    if (region != null && !TextUtils.isEmpty(name)) {
                        mViewModel.changeDeviceRegion(currentDev,name, region.getAid());
                    } else {
                        showSnackBar("请填写完整信息再添加");
                    }
                }else {
                    // Wraps the OtherDevice's toString() form. Region is not required on this
                    // branch; any picked aid was already written into currentOthDev by the picker.
                    AddOtherD addOtherD = new AddOtherD();
                    addOtherD.setOtherD(currentOthDev.toString());
                    if (TextUtils.isEmpty(ip) || TextUtils.isEmpty(port)) {
                        showSnackBar("请填写完整信息再添加");
                    } else {
                        mViewModel.addOtherDev(currentOthDev, addOtherD);
                    }
                }

            }
        });
    }
    private void showSelectRegion(){
        // Offers the shared static Constants.areaList, so the choices are whatever that list holds
        // when the picker opens.
        SinglePicker<Area> picker = new SinglePicker<>(this, Constants.areaList);
        picker.setCanLoop(false);
        picker.setTopBackgroundColor(getResources().getColor(R.color.colorWhitebg));
        picker.setTopHeight(50);
        picker.setTopLineColor(getResources().getColor(R.color.colorMain));
        picker.setTopLineHeight(1);
        picker.setTitleText("请选择");

        picker.setTitleTextColor(getResources().getColor(R.color.colorTextBlackBold));
        picker.setTitleTextSize(14);
        picker.setCancelTextColor(getResources().getColor(R.color.colorTextGrey));
        picker.setCancelTextSize(13);
        picker.setSubmitTextColor(getResources().getColor(R.color.colorMain));
        picker.setSubmitTextSize(13);
        picker.setSelectedTextColor(getResources().getColor(R.color.colorMain));
        picker.setUnSelectedTextColor(getResources().getColor(R.color.colorTextGrey));
        picker.setTextSize(20);

        picker.setWheelModeEnable(true);

        picker.setLineVisible(false);
        picker.setItemWidth(200);
        picker.setBackgroundColor(getResources().getColor(R.color.colorNormalBg));
        // Preselects the previous pick so reopening the picker starts on it.
        if (region != null) {
            picker.setSelectedItem(region);
        }
        picker.setOnItemPickListener(new OnItemPickListener<Area>() {
            @Override
            public void onItemPicked(int index, Area item) {
                // Writes the aid into whichever device object is present, so the submitted object
                // carries the chosen region.
                region = item;
                if (currentOthDev != null){
                    currentOthDev.setAid(item.getAid());
                }
                if (currentDev != null){
                    currentDev.setAid(item.getAid());
                }
                deviceInfoBinding.tvDeviceRegion.setText(region.getName());
            }
        });

        picker.show();
    }
    /**
     * Changes alpha on the whole activity window and adds FLAG_DIM_BEHIND. Called with 0.3 when a
     * popup opens and 1 when it closes.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    }

    /**
     * type picks the field: 0 name, 1 IP, 2 port. Types 0 and 2 share popup_dialog, type 1 uses
     * popup_dialog_ip, and any other value leaves popupView null.
     */
    private void showMineDialog(Integer type) {
        PopupWindow popupWindow = new PopupWindow();
        popupWindow.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View popupView = null;
        switch (type) {
            case 0:
            case 2:
                popupView = LayoutInflater.from(this).inflate(R.layout.popup_dialog, null);
                break;
            case 1:
                popupView = LayoutInflater.from(this).inflate(R.layout.popup_dialog_ip, null);
                break;
        }
        popupWindow.setContentView(popupView);
        // A transparent background drawable is set together with focusable and
        // not-outside-touchable.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.animTranslate);
        // Anchored at the top of the root view, offset down by 122 dp converted to pixels.
        popupWindow.showAtLocation(deviceInfoBinding.root, Gravity.TOP, 0, DipPixelUtils.dip2px(this, 122));
        // Runs on every dismissal, whether from cancel, submit or back, restoring full alpha and
        // clearing the dim flag set below.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }

        });
        // Dims the window only after the popup has been shown.
        backgroundAlpha(0.3f);
        setPopupWindowListeners(popupWindow, popupView, type);
    }

    /**
     * Both popup layouts must contain these four ids. Title and hint are set here only for types 0
     * and 2, so type 1 shows its layout's own text.
     */
    private void setPopupWindowListeners(PopupWindow popupWindow, View popupView, Integer type) {
        TextView title = (TextView) popupView.findViewById(R.id.tv_title);
        EditText content = (EditText) popupView.findViewById(R.id.et_content);
        Button btnCancel = (Button) popupView.findViewById(R.id.btn_cancel);
        Button btnSubmit = (Button) popupView.findViewById(R.id.btn_submit);
        switch (type) {
            case 0:
                title.setText("设备名称");
                content.setHint("请为当前设备命名");
                break;
            case 2:
                title.setText("设备端口");
                content.setHint("请为当前设备端口");
                break;
        }
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (type) {
                    case 0:
                        // Trimmed input is stored even when empty; an empty name makes a later
                        // existing-device submit show the incomplete-info snack bar.
                        name = content.getText().toString().trim();
                        if (currentOthDev != null){
                            currentOthDev.setsName(name);
                        }
                        if (currentDev != null){
                            currentDev.setName(name);
                        }
                        deviceInfoBinding.tvDeviceName.setText(name);
                        break;
                    case 1:
                        ip = content.getText().toString().trim();
                        // IP goes into the OtherDevice's tmp1 and port into tmp2; these fields are
                        // what addOtherDev receives.
                        currentOthDev.setTmp1(ip);
                        deviceInfoBinding.tvDeviceIp.setText(ip);
                        break;
                    case 2:
                        port = content.getText().toString().trim();
                        currentOthDev.setTmp2(port);
                        deviceInfoBinding.tvDevicePort.setText(port);
                        break;
                }
                popupWindow.dismiss();
            }
        });
    }

    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mViewModel)
            mViewModel.detachView();

    }

    /**
     * Because the subscription is sticky, the last posted DeviceInfoEvent is delivered on
     * registration in onStart. This happens even if the event was posted before this screen
     * started, and again on each later onStart.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDeviceInfoEvent(DeviceInfoEvent event) {
        int code = event.getRequestCode();
        switch (code) {
            // 设备信息
            case Constants.EVENT_JUMP_DEVICE_INFO_CODE:
                // 添加的设备
                currentDev = event.getDevice();
                // A present Device takes priority; only when it is null is the OtherDevice read,
                // and the IP and port rows are shown.
                if (currentDev != null){
                    name = currentDev.getName();
                    deviceInfoBinding.tvDeviceName.setText(name);
                    deviceInfoBinding.tvDeviceId.setText(currentDev.getDevice());
                }else {
                    // 待添加的设备
                    currentOthDev = event.getOtherDevice();
                    name = currentOthDev.getsName();
                    // Pushes the default port into the pending device so it is sent even if the
                    // port dialog is never opened.
                    currentOthDev.setTmp2(port);
                    deviceInfoBinding.tvDeviceName.setText(name);
                    deviceInfoBinding.rlDeviceIp.setVisibility(View.VISIBLE);
                    deviceInfoBinding.rlDevicePort.setVisibility(View.VISIBLE);
                    deviceInfoBinding.tvDeviceId.setText(currentOthDev.getsMac());
                }
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMqttMessage(MqttMessageEvent event) {
        int code = event.getRequestCode();
        // Logs every incoming event, including codes the switch then ignores.
        XLog.i("mqtt message:" + code +"----"+ event.getMessage());
        switch (code) {
            // MQTT消息
            case Constants.EVENT_GET_MQTT_MESSAGE_CODE:
                // Only EVENT_GET_MQTT_MESSAGE_CODE reaches the view model.
                mViewModel.handleMessage(event.getMessage());
                break;
        }
    }

    @Override
    public void showSnackBar(String text) {
        TopSnackBar.make(deviceInfoBinding.root, text, -1).show();
    }

    @Override
    public void showProgress(boolean isShow) {
        // Skips showing or hiding the dialog once the activity is finishing.
        if(!isFinishing()){
            showProgressDialog(isShow);
        }
    }
}
