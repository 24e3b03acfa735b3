/*
 * Starts a device search through FindDeviceViewModel, lists the devices it reports, and offers a
 * QR scanner as a second entry point. The search button starts a search only when the uSnL
 * preference is true. The view model then drives the screen through IFindDeviceView, toggling the
 * progress dialog and passing results to showDevice. MQTT payloads received between onStart and
 * onStop are forwarded to it through handleMessage. Tapping a listed device posts it as a sticky
 * DeviceInfoEvent and opens DeviceInfoActivity.
 */
package ldd.mark.slothintelligentfamily.home;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.base.BaseAcivity;
import ldd.mark.slothintelligentfamily.base.SlothApp;
import ldd.mark.slothintelligentfamily.databinding.ActivityHomeAddDeviceBinding;
import ldd.mark.slothintelligentfamily.event.DeviceInfoEvent;
import ldd.mark.slothintelligentfamily.event.MqttMessageEvent;
import ldd.mark.slothintelligentfamily.home.adapter.AddDeviceAdapter;
import ldd.mark.slothintelligentfamily.home.view.IFindDeviceView;
import ldd.mark.slothintelligentfamily.home.viewmodel.FindDeviceViewModel;
import ldd.mark.slothintelligentfamily.log.XLog;
import ldd.mark.slothintelligentfamily.mqtt.model.Device;
import ldd.mark.slothintelligentfamily.utils.Constants;
import ldd.mark.slothintelligentfamily.utils.SpUtils;
import ldd.mark.slothintelligentfamily.utils.snackbar.TopSnackBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindDeviceActivity extends BaseAcivity implements IFindDeviceView {
    private ActivityHomeAddDeviceBinding addDeviceBinding = null;
    private AddDeviceAdapter addDeviceAdapter = null;
    /**
     * Collects every device reported by showDevice. It is not cleared in this class, so a later
     * search appends its results to earlier ones.
     */
    private List<Device> data = new ArrayList<>();
    private FindDeviceViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addDeviceBinding = DataBindingUtil.setContentView(this, R.layout.activity_home_add_device);
        SlothApp.getApp().addActivity(this);
        initData();
    }

    private void initData() {
        StatusBarUtil.setTransparentForImageView(this, null);
        initStatusBar();
        // The view model is attached before the click listeners exist, so it is ready by the time
        // the search button can call startFind.
        mViewModel = new FindDeviceViewModel(this);
        if (mViewModel != null) {
            mViewModel.attachView(this);
        }
        if (addDeviceBinding != null) {
            initTitleBar();
            initListener();
        }
    }

    private void initListener() {
        addDeviceBinding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        addDeviceBinding.titleBar.ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestCamera();
            }
        });
        addDeviceBinding.btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The preference is read on every click rather than cached, so a change made
                // elsewhere applies to the next tap. When the key is missing, the default false
                // blocks the search and a snackbar message is shown instead.
                boolean sn = (Boolean) SpUtils.getInstance(FindDeviceActivity.this).getSharedPreference("uSnL", false);
                if (sn) {
                    mViewModel.startFind();
                } else {
                    showSnackBar("当前用户没有登录网关，无法操作者");
                }
            }
        });
    }

    /**
     * Rebuilt on each showDevice call with a new AddDeviceAdapter over data. The click position
     * indexes data directly, so the adapter must keep wrapping this same list object.
     */
    private void searchDevice() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        addDeviceBinding.rvList.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        addDeviceAdapter = new AddDeviceAdapter(this, data);
        addDeviceBinding.rvList.setAdapter(addDeviceAdapter);
        addDeviceBinding.rvList.setItemAnimator(new DefaultItemAnimator());
        addDeviceAdapter.setOnItemClickListener(new AddDeviceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                enterDeviceInfo(data.get(position));
            }
        });
    }

    private void requestCamera() {
        // The scanner flow requests the camera, vibrate and external-storage write permissions
        // together. The granted callback opens ScanQrcodeActivity, and the denied callback shows a
        // snackbar about the refused camera access.
        String[] scanPermissions = {Manifest.permission.CAMERA, Manifest.permission.VIBRATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionsUtil.requestPermission(this, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permission) {
                enterScan();
            }

            @Override
            public void permissionDenied(@NonNull String[] permission) {
                TopSnackBar.make(addDeviceBinding.root, "用户拒绝了访问摄像头", -1)
                        .show();
            }
        }, scanPermissions);
    }

    private void enterScan() {
        Intent intent = new Intent(this, ScanQrcodeActivity.class);
        startActivity(intent);
    }

    private void enterDeviceInfo(Device device) {
        Intent intent = new Intent(this, DeviceInfoActivity.class);
        // Posted sticky, so EventBus still holds the chosen Device for a subscriber that registers
        // after the next activity starts.
        EventBus.getDefault().postSticky(new DeviceInfoEvent(Constants.EVENT_JUMP_DEVICE_INFO_CODE, device));
        startActivity(intent);
    }

    private void initTitleBar() {
        addDeviceBinding.titleBar.tvTitle.setText("添加设备");
        addDeviceBinding.titleBar.ivRight.setVisibility(View.VISIBLE);
        addDeviceBinding.titleBar.ivRight.setImageResource(R.drawable.nav_scavenging);
    }

    //状态栏
    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Unlike the handler in EditRegionActivity, this one is not sticky, so only messages posted
     * while this screen is started reach it. Every code is logged, and only
     * EVENT_GET_MQTT_MESSAGE_CODE is forwarded.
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


    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }


    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void showSnackBar(String text) {
        TopSnackBar.make(addDeviceBinding.root, text, -1)
                .show();
    }

    @Override
    public void showProgress(boolean show) {
        if (!isFinishing()) {
            showProgressDialog(show);
            // The cancel listener is set on the base class's dialog field after
            // showProgressDialog, for both show and hide calls. Cancelling the dialog tells the
            // view model to stop the search through stopFind.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    mViewModel.stopFind();
                }
            });
        }
    }

    @Override
    public void showDevice(List<Device> devices) {
        // Results are appended before the list is rebuilt, so the adapter that searchDevice
        // creates sees the full list. The sticky EVENT_AREA_CHANGE_CODE event then makes
        // EditRegionActivity rebuild its region list, at once if it is registered, otherwise on
        // its next onStart.
        data.addAll(devices);
        searchDevice();
        EventBus.getDefault().postSticky(new MqttMessageEvent(Constants.EVENT_AREA_CHANGE_CODE, ""));
    }
}
