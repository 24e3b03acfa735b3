/*
 * Lets the user register a camera, identified by the "uuid" intent extra, under a chosen area, and
 * closes once the add is confirmed. onCreate binds the layout and calls initData, which attaches
 * the view model, shows the uuid and wires the listeners. The area picker fills region from
 * Constants.areaList. The title-bar confirm button turns region and the typed name into an
 * OtherDevice and passes it to mViewModel.addCamera. While the activity is started, MQTT replies
 * arrive over EventBus and go to mViewModel.handleMessage, which reports success through
 * addDevice.
 */
package ldd.mark.slothintelligentfamily.device;

import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.base.BaseAcivity;
import ldd.mark.slothintelligentfamily.base.SlothApp;
import ldd.mark.slothintelligentfamily.databinding.ActivityAddCameraBinding;
import ldd.mark.slothintelligentfamily.device.view.IAddCameraView;
import ldd.mark.slothintelligentfamily.device.viewmodel.AddCameraViewModel;
import ldd.mark.slothintelligentfamily.event.MqttMessageEvent;
import ldd.mark.slothintelligentfamily.log.XLog;
import ldd.mark.slothintelligentfamily.mqtt.model.AddOtherD;
import ldd.mark.slothintelligentfamily.mqtt.model.Area;
import ldd.mark.slothintelligentfamily.mqtt.model.OtherDevice;
import ldd.mark.slothintelligentfamily.utils.Constants;
import ldd.mark.slothintelligentfamily.utils.snackbar.TopSnackBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddCameraActivity extends BaseAcivity implements IAddCameraView {
    private ActivityAddCameraBinding addCameraBinding = null;
    private AddCameraViewModel mViewModel;

    private Area region;
    private String uuid, type;

    private static final int MSG_SUC = 1;
    private static final int MSG_FAIL = 2;

    /**
     * Created with the activity, so it is bound to the main looper. Each handled case shows its
     * snackbar and then finishes the screen.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SUC:
                    TopSnackBar.make(addCameraBinding.root, "添加成功", -1).show();
                    finish();
                    break;
                case MSG_FAIL:
                    TopSnackBar.make(addCameraBinding.root, "添加失败", -1).show();
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addCameraBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_camera);
        // Registers the activity with the app-wide instance.
        SlothApp.getApp().addActivity(this);
        initData();
    }

    private void initData() {
        // Makes the status bar transparent. initStatusBar then asks for dark status-bar icons so
        // they stay visible over the light title bar.
        StatusBarUtil.setTransparentForImageView(this, null);
        initStatusBar();
        mViewModel = new AddCameraViewModel(this);

        // attachView connects the view model back to this activity, so it can call showSnackBar,
        // showProgress and addDevice.
        if (mViewModel != null) {
            mViewModel.attachView(this);
        }

        // All later steps write into bound views, so they are skipped when binding failed.
        if (addCameraBinding != null) {
            initTitleBar();

            type = getIntent().getStringExtra("type");
            uuid = getIntent().getStringExtra("uuid");

            // Shows the device identifier from the intent, so the user can see which camera is
            // being added.
            addCameraBinding.tvNotice.setText(uuid);

            initListener();
        }
    }

    private void initTitleBar() {
        addCameraBinding.titleBar.tvTitle.setText("添加摄像机");
        addCameraBinding.titleBar.tvRight.setText("完成");
        addCameraBinding.titleBar.tvRight.setVisibility(View.VISIBLE);
    }

    private void initListener() {
        addCameraBinding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        addCameraBinding.rlAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the area names in the same order as Constants.areaList.
                List<String> data = new ArrayList<>();
                for (Area area : Constants.areaList) {
                    data.add(area.getName());
                }

                showPicker(data);
            }
        });

        addCameraBinding.titleBar.tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = addCameraBinding.etName.getText().toString();

                // Both an area and a non-empty name are required. For example, picking an area but
                // leaving the name blank falls through to the hint snackbar, and nothing is sent.
                if (region != null && !TextUtils.isEmpty(name)) {
                    OtherDevice otherDevice = new OtherDevice();
                    // The device is keyed by the uuid extra and placed in the picked area through
                    // its aid.
                    otherDevice.setsMac(uuid);
                    otherDevice.setAid(region.getAid());
                    otherDevice.setsName(addCameraBinding.etName.getText().toString());
                    otherDevice.setiType(9);
                    otherDevice.setsUser("admin");
                    otherDevice.setsPwd("123456");
                    otherDevice.setTmp1("0");
                    otherDevice.setTmp2("0");
                    otherDevice.setTmp3("0");
                    otherDevice.setTmp4("0");

                    AddOtherD otherD = new AddOtherD();
                    // The wrapper carries the string form of the same device, and the view model
                    // receives both objects.
                    otherD.setOtherD(otherDevice.toString());

                    mViewModel.addCamera(otherDevice, otherD);
                } else {
                    showSnackBar("请输入设备名称和所在区域");
                }
            }
        });
    }

    private void initStatusBar() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M), so older versions keep
        // their default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private void showPicker(List<String> data) {
        // The picker is built straight from the Area objects, so onItemPicked hands back the Area
        // itself rather than its name.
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
        // Reopening the picker after a choice starts the wheel on the area already selected.
        if (region != null) {
            picker.setSelectedItem(region);
        }
        picker.setOnItemPickListener(new OnItemPickListener<Area>() {
            @Override
            public void onItemPicked(int index, Area item) {
                // Setting region here is what lets the confirm check at the top of the confirm
                // listener pass.
                region = item;
                addCameraBinding.tvAddArea.setText(region.getName());
            }
        });
        picker.show();
    }

    /**
     * Delivered on the main thread, so the view model can update UI from handleMessage. Only
     * EVENT_GET_MQTT_MESSAGE_CODE events are forwarded; other codes are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMqttMessage(MqttMessageEvent event) {
        int code = event.getRequestCode();
        XLog.i("mqtt message:" + code + "----" + event.getMessage());
        switch (code) {
            case Constants.EVENT_GET_MQTT_MESSAGE_CODE:
                mViewModel.handleMessage(event.getMessage());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregister in onStop, so replies arriving while the screen
        // is stopped are not delivered here.
        EventBus.getDefault().register(AddCameraActivity.this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(AddCameraActivity.this);
    }

    @Override
    public void showSnackBar(String text) {
        TopSnackBar.make(addCameraBinding.root, text, -1).show();
    }

    @Override
    public void showProgress(boolean flag) {
        // Skips the dialog once the activity is finishing, so it is not shown on a closing window.
        if (!isFinishing()) {
            showProgressDialog(flag);
        }
    }

    @Override
    public void addDevice() {
        // Routes success through the handler, so the snackbar and finish always run on the main
        // looper, whatever thread the view model calls from.
        handler.sendEmptyMessage(MSG_SUC);
    }
}
