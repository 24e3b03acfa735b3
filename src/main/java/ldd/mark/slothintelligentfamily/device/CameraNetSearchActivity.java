/*
 * Drives the first step of adding or reconfiguring a LAN camera from the "from" and "uuid" intent
 * extras and the phone's current Wi-Fi SSID and auth-mode code. In the normal path it runs one LAN
 * search alongside a 3-second countdown. A hit opens AddCameraActivity; a miss shows the Wi-Fi
 * password form, whose button hands SSID, password and mode to CameraSearchingActivity for a
 * result. In the "reset" path the form is shown at once, and the button sends the credentials
 * through WSWYVoiceTransfer here and polls LAN searches on a Timer. Search callbacks and the timer
 * only post message codes, so view updates run in mHandler; onDestroy cancels the timer and clears
 * those messages.
 */
package ldd.mark.slothintelligentfamily.device;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.base.BaseAcivity;
import ldd.mark.slothintelligentfamily.base.SlothApp;
import ldd.mark.slothintelligentfamily.databinding.ActivityCameraNetSearchBinding;
import ldd.mark.slothintelligentfamily.device.camera.WSWYP2PCamera;
import ldd.mark.slothintelligentfamily.device.camera.WSWYVoiceTransfer;
import ldd.mark.slothintelligentfamily.device.camera.util.OnCameraLanSearch;
import ldd.mark.slothintelligentfamily.log.XLog;
import ldd.mark.slothintelligentfamily.utils.snackbar.TopSnackBar;

public class CameraNetSearchActivity extends BaseAcivity {

    private ActivityCameraNetSearchBinding netSearchBinding = null;

    /**
     * Seconds left on the countdown. Each MSG_REFRESH_TIME tick lowers it by one: 3 becomes 2 and
     * 1, showing "2s" and "1s" and scheduling another tick; at 0 it shows "0s" and stops, three
     * ticks in all.
     */
    private int count = 3;

    /**
     * Message codes handled by mHandler's switch.
     */
    private final int MSG_REFRESH_TIME = 1;
    private final int MSG_DEVICE_EXIST = 2;
    private final int MSG_DEVICE_UNEXIST = 3;
    private final int MSG_SUC = 4;
    private final int MSG_FAIL = 5;

    /**
     * Request code for CameraSearchingActivity, matched in onActivityResult.
     */
    private final int CODE_SEARCH_SUC = 6;

    private String ssid,uuid;

    /**
     * Auth-mode code sent as the "mode" extra or to voiceTransfer; keeps AuthModeOpen's value
     * unless a scan result for the current SSID sets it.
     */
    private String mAuthMode = "0";
    private String AuthModeOpen = "0";
    private String AuthModeWPA1PSKWPA2PSK = "9";
    private String AuthModeWPA2PSK = "7";
    private String AuthModeWPAPSK = "4";
    private String AuthModeWPA1WPA2 = "8";
    private String AuthModeWPA2 = "6";
    private String AuthModeWPA = "3";
    /**
     * Only the exact value "reset" selects the reconfigure path; any other value, including null,
     * takes the search path, since "reset".equals(null) is false.
     */
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        netSearchBinding = DataBindingUtil.setContentView(this, R.layout.activity_camera_net_search);
        SlothApp.getApp().addActivity(this);
        initData();
    }

    private void initData(){
        StatusBarUtil.setTransparentForImageView(this, null);
        initStatusBar();
        if(netSearchBinding !=null){
            netSearchBinding.titleBar.tvTitle.setText("添加摄像机");
            initListener();
            from = getIntent().getStringExtra("from");
            uuid = getIntent().getStringExtra("uuid");
            getCurentWifiSSID(this);
            if("reset".equals(from)){
                netSearchBinding.tvUuid.setText(uuid);
                netSearchBinding.titleBar.tvTitle.setText("配置摄像头");
                // Reset path: no LAN search and no countdown; the password form is shown straight
                // away.
                showNetSearchResultBg(false);
            }else{
                netSearchBinding.tvWifi.setText("从"+ssid+"搜索");
                searchCamera();
                // First countdown tick after one second; a search result removes any pending tick.
                mHandler.sendEmptyMessageDelayed(MSG_REFRESH_TIME,1000);
            }
        }

    }

    private void searchCamera(){
        // The callback only posts messages, so the reaction runs in mHandler's handleMessage.
        WSWYP2PCamera.getInstance().seachCamera(new OnCameraLanSearch() {
            @Override
            public void onLanSearch(List<String> cams) {
                boolean hasDevice = isHasDevice(cams, uuid);
                XLog.d(hasDevice+"----"+uuid);
                if(hasDevice){
                    mHandler.sendEmptyMessage(MSG_DEVICE_EXIST);
                }else{
                    mHandler.sendEmptyMessage(MSG_DEVICE_UNEXIST);
                }
            }
        });
    }

    /**
     * Fills ssid and mAuthMode; ssid is set only while Wi-Fi is enabled, and mAuthMode is derived
     * only from scan entries whose SSID equals it.
     */
    private void getCurentWifiSSID(Context context) {
        //提供对Wi-Fi网络状况的管理
        WifiManager mWifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        if (mWifiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
            ssid = wifiInfo.getSSID();
        }
        List<ScanResult> listResult = new ArrayList<>();
        if (!mWifiManager.isWifiEnabled()) {
            return;
        }
        // Request a scan, then read the available scan results.
        mWifiManager.startScan();
        // startScan only requests a scan; getScanResults returns what the system already holds.
        listResult = mWifiManager.getScanResults();

        if(ssid == null || ssid.equals("")) {
            return;
        }
        //SSID 以双引号开头时去掉首尾的引号
        if (ssid.charAt(0) == '"') {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        //获取不到 SSID 时不显示
        if (!ssid.equals("<unknown ssid>") && !ssid.equals("0x")) {
            netSearchBinding.tvWifi.setText(ssid);
        }
        // Every entry with a matching SSID overwrites mAuthMode, so the last match wins, but an
        // entry with none of the four flags returns early and ends the loop.
        for (int i = 0; i < listResult.size(); i++) {
            ScanResult scanResult = listResult.get(i);
            if (!scanResult.SSID.equals(ssid)) {
                continue;
            }

            boolean wpap = scanResult.capabilities.contains("WPA-PSK");
            boolean wpa2 = scanResult.capabilities.contains("WPA2-PSK");
            boolean wpae = scanResult.capabilities.contains("WPA-EAP");
            boolean wpa2e = scanResult.capabilities.contains("WPA2-EAP");

            if ((scanResult.capabilities.contains("WEP"))) {
                mAuthMode = AuthModeOpen;
            }

            // PSK pairs are checked before EAP pairs. For example, capabilities
            // "[WPA-PSK-CCMP][WPA2-PSK-CCMP][ESS]" contain both PSK flags and give
            // AuthModeWPA1PSKWPA2PSK. A WEP-only entry has no flags, so it returns with mAuthMode
            // left at AuthModeOpen.
            if (wpap && wpa2) {
                mAuthMode = AuthModeWPA1PSKWPA2PSK;
            } else if (wpa2) {
                mAuthMode = AuthModeWPA2PSK;
            } else if (wpap) {
                mAuthMode = AuthModeWPAPSK;
            } else if (wpae && wpa2e) {
                mAuthMode = AuthModeWPA1WPA2;
            } else if (wpa2e) {
                mAuthMode = AuthModeWPA2;
            } else if (wpae) {
                mAuthMode = AuthModeWPA;
            } else {
                return;
            }

        }
    }


    /**
     * Returns true at the first exact, case-sensitive match of uuid; an empty list gives false.
     */
    private boolean isHasDevice(List<String> cams,String uuid){
        boolean hasDevice = false;
        for(int i=0;i<cams.size();i++){
            XLog.d("---"+cams.get(i));
            if(uuid.equals(cams.get(i))){
                hasDevice = true;
                break;
            }
        }
        return hasDevice;
    }

    /**
     * Finishes after starting AddCameraActivity, so Back does not return to this screen.
     */
    private void gotoAddCamera(){
        Intent intent = new Intent();
        intent.putExtra("type","Camera");
        intent.putExtra("uuid",uuid);
        intent.setClass(this,AddCameraActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * The password is read at tap time. Starting for a result lets onActivityResult close this
     * screen once the camera is found.
     */
    private void gotoSearching(){
        Intent intent = new Intent();
        intent.putExtra("uuid",uuid);
        intent.putExtra("ssid",ssid);
        String pwd = netSearchBinding.etWifiPwd.getText().toString();
        intent.putExtra("pwd",pwd);
        intent.putExtra("mode",mAuthMode);
        intent.setClass(this, CameraSearchingActivity.class);
        startActivityForResult(intent,CODE_SEARCH_SUC);
    }

    /**
     * true shows the net-search layout and hides the Wi-Fi form; false does the reverse.
     */
    private void showNetSearchResultBg(boolean isSuc){
        if(isSuc){
            netSearchBinding.llAddCameraNetsearch.setVisibility(View.VISIBLE);
            netSearchBinding.llAddCameraWifisearch.setVisibility(View.GONE);
        }else{
            netSearchBinding.llAddCameraNetsearch.setVisibility(View.GONE);
            netSearchBinding.llAddCameraWifisearch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        netSearchBinding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        netSearchBinding.btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset path: sends the credentials here instead of opening
                // CameraSearchingActivity.
                if(("reset").equals(from)){
                    showProgressDialog(true);
                    String pwd = netSearchBinding.etWifiPwd.getText().toString();
                    WSWYVoiceTransfer.getInstance().voiceTransfer(ssid, pwd, mAuthMode);
                    // The first poll runs 10 s after the first tap, then every 5 s.
                    if (!checkScheduled) {
                        // Timer.schedule throws IllegalStateException if the task is already
                        // scheduled or the timer is cancelled, so the flag limits scheduling to
                        // the first tap; later taps only resend the voice transfer.
                        checkScheduled = true;
                        checkTimer.schedule(checkTimerTask, 10 * 1000, 5 * 1000);
                    }
                }else{
                    gotoSearching();
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // CameraSearchingActivity returns RESULT_OK with "SUC" true on success and false on
        // failure. A missing extra counts as success. Backing out gives RESULT_CANCELED, which
        // leaves this screen open for another try.
        if(resultCode == RESULT_OK){
            if(requestCode == CODE_SEARCH_SUC){
                boolean result = data.getBooleanExtra("SUC",true);
                if(result){
                    finish();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initStatusBar(){
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23 and turns the status-bar icons dark.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * Runs on the Timer's own thread, so the search result goes through mHandler rather than
     * touching views.
     */
    TimerTask checkTimerTask = new TimerTask() {
        @Override
        public void run() {
            WSWYP2PCamera.getInstance().seachCamera(onLanSearch);
        }
    };
    private Timer checkTimer = new Timer();
    private boolean checkScheduled = false;
    /**
     * Polls without a match. The first poll is at 10 s, then every 5 s; the 11th miss (checkTimes
     * 11 > 10) fails at about 10 + 10 × 5 = 60 s.
     */
    private int checkTimes = 0;

    OnCameraLanSearch onLanSearch = new OnCameraLanSearch() {
        @Override
        public void onLanSearch(List<String> lst) {
            checkTimes++;
            if (lst.contains(uuid)) {
                mHandler.sendEmptyMessage(MSG_SUC);
                checkTimes = 0;
                // Cancelling stops further polls; the Timer cannot be scheduled again afterwards.
                checkTimer.cancel();
            } else if (checkTimes > 10) {
                mHandler.sendEmptyMessage(MSG_FAIL);
                checkTimer.cancel();
                checkTimes = 0;
            }
        }
    };

    /**
     * Created during construction on the main thread, so this Handler uses the main looper and its
     * cases may touch views and start activities.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DEVICE_EXIST:
                    mHandler.removeMessages(MSG_REFRESH_TIME);
                    gotoAddCamera();
                    break;
                case MSG_DEVICE_UNEXIST:
                    mHandler.removeMessages(MSG_REFRESH_TIME);
                    showNetSearchResultBg(false);
                    WSWYVoiceTransfer.getInstance();
                    break;
                case MSG_REFRESH_TIME:
                    count--;
                    if(count>0){
                        netSearchBinding.tvTime.setText(count+"s");
                        mHandler.sendEmptyMessageDelayed(MSG_REFRESH_TIME,1000);
                    }
                    // Separate from the count>0 branch so the final "0s" is shown without
                    // scheduling another tick.
                    if(count == 0){
                        netSearchBinding.tvTime.setText(count+"s");
                        mHandler.removeMessages(MSG_REFRESH_TIME);
                    }
                    break;
                case MSG_SUC:
                    showProgressDialog(false);
                    TopSnackBar.make(netSearchBinding.root,"操作成功",-1).show();
                    // The activity closes right after showing the result text.
                    finish();
                    break;
                case MSG_FAIL:
                    showProgressDialog(false);
                    TopSnackBar.make(netSearchBinding.root,"操作失败",-1).show();
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the polling and drops pending messages so that no case can touch views or start
        // activities after the screen is destroyed.
        checkTimer.cancel();
        mHandler.removeMessages(MSG_REFRESH_TIME);
        mHandler.removeMessages(MSG_DEVICE_EXIST);
        mHandler.removeMessages(MSG_DEVICE_UNEXIST);
        mHandler.removeMessages(MSG_SUC);
        mHandler.removeMessages(MSG_FAIL);
    }
}
