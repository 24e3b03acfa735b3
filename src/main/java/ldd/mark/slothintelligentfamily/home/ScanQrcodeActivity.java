/*
 * Adds devices from a scanned QR code, read either live by the camera view or from an image picked
 * in the album. Results from both sources arrive in onScanQRCodeSuccess, which routes by the type
 * Utils.getDeviceTypeByScanResult returns. Type 9 needs the "uSnL" preference and a "WIFI" network
 * type and opens CameraNetSearchActivity. Type 60 is parsed as MusicJson into an OtherDevice,
 * posted as a sticky DeviceInfoEvent before DeviceInfoActivity opens. Type 888888 is sent to the
 * view model's addSn, and joinSn opens BindSnActivity with a serial. The camera starts in onStart,
 * stops in onStop and is released in onDestroy.
 */
package ldd.mark.slothintelligentfamily.home;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;

import java.io.File;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.base.BaseAcivity;
import ldd.mark.slothintelligentfamily.base.SlothApp;
import ldd.mark.slothintelligentfamily.databinding.ActivitySacnQrcodeBinding;
import ldd.mark.slothintelligentfamily.device.CameraNetSearchActivity;
import ldd.mark.slothintelligentfamily.entity.MusicJson;
import ldd.mark.slothintelligentfamily.event.DeviceInfoEvent;
import ldd.mark.slothintelligentfamily.home.view.IScanQrcodeView;
import ldd.mark.slothintelligentfamily.home.viewmodel.ScanQrcodeViewModel;
import ldd.mark.slothintelligentfamily.log.XLog;
import ldd.mark.slothintelligentfamily.mqtt.model.OtherDevice;
import ldd.mark.slothintelligentfamily.utils.Constants;
import ldd.mark.slothintelligentfamily.utils.SpUtils;
import ldd.mark.slothintelligentfamily.utils.Utils;
import ldd.mark.slothintelligentfamily.utils.snackbar.TopSnackBar;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 扫描二维码
 */
public class ScanQrcodeActivity extends BaseAcivity implements QRCodeView.Delegate, IScanQrcodeView {
    /**
     * Request code for the album pick, matched in onActivityResult.
     */
    private static final int REQUEST_ALBUM = 1002;
    private ActivitySacnQrcodeBinding scanBinding = null;
    /**
     * Torch state, starting off; the light button reads it to choose open or close, then flips it.
     */
    private boolean flashLightState = false;
    private ScanQrcodeViewModel mViewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SlothApp.getApp().addActivity(this);
        scanBinding = DataBindingUtil.setContentView(this, R.layout.activity_sacn_qrcode);
        initData();
    }

    private void initData() {
        StatusBarUtil.setTransparentForImageView(this, null);
        initStatusBar();
        mViewModel = new ScanQrcodeViewModel(this);
        if (mViewModel != null) {
            mViewModel.attachView(this);
        }
        if (scanBinding != null) {
            initTitleBar();
            // 显示扫描框，并开始识别
            scanBinding.zxingview.startSpotDelay(200);
            // Scan results and camera-open errors are delivered to this activity through the
            // delegate.
            scanBinding.zxingview.setDelegate(this);
            initListener();
        }
    }

    private void initListener() {
        scanBinding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScanQrcodeActivity.this.finish();
            }
        });

        scanBinding.titleBar.tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAlbum();
            }
        });

        scanBinding.ivLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (flashLightState) {
                    scanBinding.zxingview.closeFlashlight();
                    scanBinding.ivLight.setImageResource(R.drawable.home_scan_lighting);
                } else {
                    scanBinding.zxingview.openFlashlight();
                    scanBinding.ivLight.setImageResource(R.drawable.home_scan_lighting_open);
                }
                flashLightState = !flashLightState;
            }
        });
    }

    private void initTitleBar() {
        scanBinding.titleBar.tvTitle.setText("添加设备");
        scanBinding.titleBar.tvRight.setVisibility(View.VISIBLE);
        scanBinding.titleBar.tvRight.setText("相册");
    }

    /**
     * 设置白色状态栏
     */
    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= 23) {
            // 设置成白色状态栏 主要
            getWindow().getDecorView().setSystemUiVisibility((View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN));
        }
    }

    private void openAlbum() {
        Intent pickIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickIntent.setDataAndType(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(pickIntent, REQUEST_ALBUM);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful album pick is handled. The picked URI is turned into a file and
        // decoded by the same view, so its result comes through onScanQRCodeSuccess like a camera
        // scan.
        if ((requestCode == REQUEST_ALBUM) && (resultCode == RESULT_OK)) {
            XLog.d("---------" + data.getData());
            File pickFile = Utils.uriToFile(data.getData(), this);
            scanBinding.zxingview.decodeQRCode(pickFile.getPath());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        scanBinding.zxingview.startCamera(); // 打开后置摄像头开始预览，但是并未开始识别
        scanBinding.zxingview.showScanRect();
    }

    @Override
    protected void onStop() {
        scanBinding.zxingview.stopCamera(); // 关闭摄像头预览，并且隐藏扫描框
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        scanBinding.zxingview.onDestroy();  // 销毁二维码扫描控件
        super.onDestroy();
        // The view model is detached only after the scan view and the superclass are torn down.
        if (mViewModel != null) {
            mViewModel.detachView();
        }
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Vibrates for 200 ms to confirm a non-empty scan.
        vibrator.vibrate(200);
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Login flag from shared preferences, false if absent. It gates types 9 and 60 only; type
        // 888888 does not check it.
        boolean snLogin = (boolean) SpUtils.getInstance(this).getSharedPreference("uSnL", false);
        if (!TextUtils.isEmpty(result)) {
            vibrate();
            // The type is computed again for each else-if test, up to three times per scan.
            if (Utils.getDeviceTypeByScanResult(result) == 9) {
                if (snLogin) {
                    if ("WIFI".equals(Constants.netType)) {
                        Intent intent = new Intent();
                        // For type 9 the raw result string is both the duplicate key and the uuid
                        // extra.
                        boolean has = Utils.isOtherDeviceExist(result);
                        if (has) {
                            showSnackBar("设备已存在");
                        } else {
                            intent.setClass(ScanQrcodeActivity.this, CameraNetSearchActivity.class);
                            intent.putExtra("from", "add");
                            intent.putExtra("uuid", result);
                            startActivity(intent);
                            // Finishing removes the scanner, so Back skips it.
                            finish();
                        }
                    } else {
                        showSnackBar("非WIFI环境下，不能添加摄像机！");
                    }
                } else {
                    showSnackBar("网关未登录时无法扫描添加设备");
                }
            } else if (Utils.getDeviceTypeByScanResult(result) == 60) {
                if (snLogin) {
                    Intent intent = new Intent();
                    Gson gson = new Gson();
                    // For type 60 the result is JSON; its uuid is used as the duplicate key and as
                    // sMac.
                    MusicJson musicJson = gson.fromJson(result, MusicJson.class);
                    boolean has = Utils.isOtherDeviceExist(musicJson.getUuid());
                    if (has) {
                        showSnackBar("设备已存在");
                    } else {
                        intent.setClass(ScanQrcodeActivity.this, DeviceInfoActivity.class);
                        OtherDevice otherDevice = new OtherDevice();
                        otherDevice.setsMac(musicJson.getUuid());
                        // Fixed values for this type: aid 1, iType 60, and "0" in the user,
                        // password and tmp fields.
                        otherDevice.setAid(1);
                        otherDevice.setsName(musicJson.getDeviceName());
                        otherDevice.setiType(60);
                        otherDevice.setsUser("0");
                        otherDevice.setsPwd("0");
                        otherDevice.setTmp1("0");
                        otherDevice.setTmp2("0");
                        otherDevice.setTmp3("0");
                        otherDevice.setTmp4("0");
                        // Posted sticky before starting the activity, so DeviceInfoActivity can
                        // still receive it when it registers.
                        EventBus.getDefault().postSticky(new DeviceInfoEvent(Constants.EVENT_JUMP_DEVICE_INFO_CODE, otherDevice));
                        startActivity(intent);
                        finish();
                    }
                } else {
                    showSnackBar("网关未登录时无法扫描添加设备");
                }
            } else if (Utils.getDeviceTypeByScanResult(result) == 888888) {
                // Type 888888 is checked against existing serials before the view model adds it.
                boolean has = Utils.isSnExist(result);
                if (has) {
                    showSnackBar("网关已存在");
                } else {
                    mViewModel.addSn(result);
                }
            } else {
                showSnackBar("二维码没有对应的网关，请重试");
                // Spotting restarts after an unknown type so the user can scan again; the handled
                // branches do not restart it.
                scanBinding.zxingview.startSpot();
            }

        } else {
            // An empty result also restarts spotting.
            scanBinding.zxingview.startSpot();
            showSnackBar("无法识别的二维码");
        }
    }


    @Override
    public void onScanQRCodeOpenCameraError() {
        showSnackBar("扫描出现错误");
    }

    @Override
    public void delMessageSuc() {

    }

    @Override
    public void showSnackBar(String text) {
        // Snackbars are anchored to rlContent.
        TopSnackBar.make(scanBinding.rlContent, text, -1).show();
    }

    @Override
    public void showProgress(boolean show) {
        if (!isFinishing()) {
            showProgressDialog(show);
        }
    }

    @Override
    public void joinSn(String sn) {
        Intent intent = new Intent(this, BindSnActivity.class);
        intent.putExtra("sn", sn);
        // The serial goes to BindSnActivity as the "sn" extra, and the scanner finishes.
        startActivity(intent);
        finish();
    }
}
