/*
 * Shows a searching animation while it sends the SSID, password and mode from the starting intent
 * through WSWYVoiceTransfer, then polls LAN searches on a Timer for the camera uuid. A match posts
 * MSG_SUC, which stops the animation and shows the found view. One second later, MSG_ADD opens
 * AddCameraActivity and returns RESULT_OK with "SUC" true. After 11 misses, MSG_FAIL returns
 * RESULT_OK with "SUC" false and finishes after 2 s. The destroyed flag and onDestroy keep late
 * messages from acting.
 */
package ldd.mark.slothintelligentfamily.device;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;

import com.jaeger.library.StatusBarUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.base.BaseAcivity;
import ldd.mark.slothintelligentfamily.base.SlothApp;
import ldd.mark.slothintelligentfamily.databinding.ActivityCameraSearchingBinding;
import ldd.mark.slothintelligentfamily.device.camera.WSWYP2PCamera;
import ldd.mark.slothintelligentfamily.device.camera.WSWYVoiceTransfer;
import ldd.mark.slothintelligentfamily.device.camera.util.OnCameraLanSearch;
import ldd.mark.slothintelligentfamily.log.XLog;
import ldd.mark.slothintelligentfamily.utils.AnimUtil;
import ldd.mark.slothintelligentfamily.utils.snackbar.TopSnackBar;

public class CameraSearchingActivity extends BaseAcivity {

    private ActivityCameraSearchingBinding searchingBinding = null;
    private String ssid;
    private String pwd;
    private String mode;
    private String uuid;

    private final int MSG_SUC = 1;
    private final int MSG_FAIL = 2;
    private final int MSG_ADD = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchingBinding = DataBindingUtil.setContentView(this, R.layout.activity_camera_searching);
        SlothApp.getApp().addActivity(this);
        initData();
    }

    private void initData(){
        StatusBarUtil.setTransparentForImageView(this, null);
        initStatusBar();
        if(searchingBinding !=null){
            searchingBinding.titleBar.tvTitle.setText("摄像机搜索");
            ssid = getIntent().getStringExtra("ssid");
            pwd = getIntent().getStringExtra("pwd");
            uuid = getIntent().getStringExtra("uuid");
            mode = getIntent().getStringExtra("mode");
            searchingBinding.ivFindNew.setBackgroundResource(R.drawable.add_camera);
            // The transfer is sent first; polling starts 10 s later and repeats every 5 s.
            WSWYVoiceTransfer.getInstance().voiceTransfer(ssid, pwd, mode);
            // Scheduled only here, once per activity; scheduling the same task again would throw.
            checkTimer.schedule(checkTimerTask, 10 * 1000, 5 * 1000);
            startAnimation();
            initListener();
        }

    }

    private void initListener(){
        searchingBinding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initStatusBar(){
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    private void startAnimation() {
        // Each of the three rings gets its own animation resource; stopAnimation clears the same
        // three views.
        Animation searchShunAnim = AnimUtil.loadAnimation(this,R.anim.search_device_shun_anim);
        searchingBinding.ivOut4.startAnimation(searchShunAnim);
        Animation searchLiAnim = AnimUtil.loadAnimation(this,R.anim.search_device_li_anim);
        searchingBinding.ivOut3.startAnimation(searchLiAnim);
        Animation searchInAnim = AnimUtil.loadAnimation(this,R.anim.search_device_shun_in_anim);
        searchingBinding.ivOut2.startAnimation(searchInAnim);
    }

    private void stopAnimation() {
        searchingBinding.ivOut4.clearAnimation();
        searchingBinding.ivOut3.clearAnimation();
        searchingBinding.ivOut2.clearAnimation();
    }

    private void gotoAddCamera(String type){
        Intent intent = new Intent();
        intent.putExtra("uuid",uuid);
        intent.putExtra("type",type);
        intent.putExtra("SUC",true);
        intent.setClass(this,AddCameraActivity.class);
        // The same intent carries "SUC" true back, so CameraNetSearchActivity also finishes when
        // this screen closes.
        startActivity(intent);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the polling and removes a pending MSG_ADD, which would otherwise start
        // AddCameraActivity after this screen is gone.
        destroyed = true;
        checkTimer.cancel();
        mHandler.removeMessages(MSG_ADD);
        mHandler.removeMessages(MSG_FAIL);
        mHandler.removeMessages(MSG_SUC);
        super.onDestroy();
    }

    TimerTask checkTimerTask = new TimerTask() {
        @Override
        public void run() {
            WSWYP2PCamera.getInstance().seachCamera(onLanSearch);
        }
    };
    private Timer checkTimer = new Timer();
    private int checkTimes = 0;
    /**
     * Set in onDestroy and checked first in handleMessage, so a message posted after the
     * removeMessages calls, for example by a search callback still running, is ignored.
     */
    private boolean destroyed = false;

    OnCameraLanSearch onLanSearch = new OnCameraLanSearch() {
        @Override
        public void onLanSearch(List<String> lst) {
            for(String c:lst){
                XLog.d(c+"---"+uuid);
            }
            // Counts polls the same way as the reset path: the 11th miss fails at about 60 s.
            checkTimes++;
            if (lst.contains(uuid)) {
                mHandler.sendEmptyMessage(MSG_SUC);
                checkTimes = 0;
                checkTimer.cancel();
            } else if (checkTimes > 10) {
                mHandler.sendEmptyMessage(MSG_FAIL);
                checkTimer.cancel();
                checkTimes = 0;
            }
        }
    };

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (destroyed) {
                return;
            }
            switch (msg.what){
                case MSG_SUC:
                    stopAnimation();
                    searchingBinding.rlFindNewDevice.setVisibility(View.VISIBLE);
                    // The one-second delay keeps the found view visible before navigating.
                    mHandler.sendEmptyMessageDelayed(MSG_ADD,1000);
                    break;
                case MSG_FAIL:
                    TopSnackBar.make(searchingBinding.root,"搜索失败", -1).show();
                    Intent intent = new Intent();
                    intent.putExtra("SUC",false);
                    // RESULT_OK with "SUC" false makes CameraNetSearchActivity stay open, so the
                    // user can try again.
                    setResult(RESULT_OK,intent);
                    // Finishing 2 s later leaves time for the failure message to be seen.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    },2000);
                    break;
                case MSG_ADD:
                    gotoAddCamera("Camera");
                    break;
            }
        }
    };


}
