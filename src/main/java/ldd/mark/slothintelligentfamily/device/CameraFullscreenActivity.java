/*
 * Shows a full-screen live view of one camera, found in Constants.otherDeviceList by the "mac"
 * intent extra, and offers controls for it. If the camera is found, the activity asks for
 * RECORD_AUDIO permission. Once granted, it starts playback through the WSWYP2PCamera singleton
 * into ivCameraContent and hides the progress bar when play starts. Every button drives the same
 * singleton: resolution, pan and tilt, pause, screenshot, sound toggle and push-to-talk. The
 * camera field gates sound control and the stopPlay call in onDestroy.
 */
package ldd.mark.slothintelligentfamily.device;

import android.Manifest;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.base.BaseAcivity;
import ldd.mark.slothintelligentfamily.base.SlothApp;
import ldd.mark.slothintelligentfamily.databinding.ActivityCameraFullscreenBinding;
import ldd.mark.slothintelligentfamily.device.camera.CamObj;
import ldd.mark.slothintelligentfamily.device.camera.WSWYP2PCamera;
import ldd.mark.slothintelligentfamily.device.camera.util.OnPlayListener;
import ldd.mark.slothintelligentfamily.mqtt.model.OtherDevice;
import ldd.mark.slothintelligentfamily.utils.Constants;
import ldd.mark.slothintelligentfamily.utils.FileUtils;
import ldd.mark.slothintelligentfamily.utils.snackbar.TopSnackBar;

public class CameraFullscreenActivity extends BaseAcivity {
    private ActivityCameraFullscreenBinding fullscreenBinding = null;

    private OtherDevice camera;

    private String mac;

    /**
     * Holds the argument for the next sound-toggle tap. Because it starts as true, the first tap
     * mutes.
     */
    private boolean voice = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullscreenBinding = DataBindingUtil.setContentView(this, R.layout.activity_camera_fullscreen);
        SlothApp.getApp().addActivity(this);
        initData();
    }

    private void initData() {
        mac = getIntent().getStringExtra("mac");
        // The loop does not break, so if several devices share the MAC, the last one in the list
        // wins. With no match, camera stays null and no permission request or playback happens.
        for (OtherDevice otherDevice : Constants.otherDeviceList) {
            if (otherDevice.getsMac().equals(mac)) {
                camera = otherDevice;
            }
        }

        if (camera != null) {
            requestAudio();
        }

        if (fullscreenBinding != null) {
            initListener();
        }
    }

    private void initListener() {
        fullscreenBinding.ivCameraClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        fullscreenBinding.ivCameraSuperclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The three resolution buttons behave as a single choice. Each one sends its value
                // to the camera, sets its own icon to the select image and resets the other two to
                // default.
                WSWYP2PCamera.getInstance().setCameraResolution(5);
                fullscreenBinding.ivCameraSuperclear.setImageResource(R.drawable.camera_max_1080_select);
                fullscreenBinding.ivCameraHighDefinition.setImageResource(R.drawable.camera_max_720_default);
                fullscreenBinding.ivCameraFluent.setImageResource(R.drawable.camera_max_480_default);
            }
        });

        fullscreenBinding.ivCameraHighDefinition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WSWYP2PCamera.getInstance().setCameraResolution(2);
                fullscreenBinding.ivCameraSuperclear.setImageResource(R.drawable.camera_max_1080_default);
                fullscreenBinding.ivCameraHighDefinition.setImageResource(R.drawable.camera_max_720_select);
                fullscreenBinding.ivCameraFluent.setImageResource(R.drawable.camera_max_480_default);
            }
        });

        fullscreenBinding.ivCameraFluent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WSWYP2PCamera.getInstance().setCameraResolution(1);
                fullscreenBinding.ivCameraSuperclear.setImageResource(R.drawable.camera_max_1080_default);
                fullscreenBinding.ivCameraHighDefinition.setImageResource(R.drawable.camera_max_720_default);
                fullscreenBinding.ivCameraFluent.setImageResource(R.drawable.camera_max_480_select);
            }
        });

        fullscreenBinding.ivCameraVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trace: voice starts true, so the first tap calls setVoice(true), which stops
                // audio, and flips voice to false. The next tap then calls setVoice(false), which
                // plays audio again.
                setVoice(voice);
                voice = !voice;
            }
        });

        fullscreenBinding.ivCameraScreenshot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves whatever the live view is currently showing.
                FileUtils.saveShotPic(CameraFullscreenActivity.this,fullscreenBinding.ivCameraContent);
            }
        });

        // Hold to talk. On press, the icon switches and talk starts, and local playback is stopped
        // so the speaker does not feed back. On release or cancel, playback resumes and talk ends.
        // ACTION_CANCEL is handled so that a gesture taken over by a parent still ends the talk.
        // Returning true consumes ACTION_DOWN, which is what makes the later UP arrive here.
        fullscreenBinding.ivCameraIntercom.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    //按住对讲，松开结束
                    case MotionEvent.ACTION_DOWN:
                        fullscreenBinding.ivCameraIntercom.setImageResource(R.drawable.equipment_camera_max_intercom_press);
                        WSWYP2PCamera.getInstance().tolk(true);
                        setVoice(true);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        fullscreenBinding.ivCameraIntercom.setImageResource(R.drawable.equipment_camera_max_intercom);
                        setVoice(false);
                        WSWYP2PCamera.getInstance().tolk(false);
                        break;
                }
                return true;
            }
        });

        // Directions map to ptzCruise codes as follows: up 3, down 4, left 2, right 1. The stop
        // button calls ptzPause instead.
        fullscreenBinding.ivCruiseUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WSWYP2PCamera.getInstance().ptzCruise(3);
            }
        });

        fullscreenBinding.ivCruiseDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WSWYP2PCamera.getInstance().ptzCruise(4);
            }
        });

        fullscreenBinding.ivCruiseLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WSWYP2PCamera.getInstance().ptzCruise(2);
            }
        });

        fullscreenBinding.ivCruiseRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WSWYP2PCamera.getInstance().ptzCruise(1);
            }
        });

        fullscreenBinding.ivCruiseStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WSWYP2PCamera.getInstance().ptzPause();
            }
        });
    }

    /**
     * true mutes (stops audio, shows the closed icon), false plays. Does nothing until camera is
     * set, since the CamObj is looked up by its MAC.
     */
    private void setVoice(boolean b) {
        if (camera == null) {
            return;
        }
        // Every call looks up the connected CamObj afresh by MAC.
        CamObj obj = WSWYP2PCamera.getInstance().getConnectedCamObj(camera.getsMac());
        if (b) {
            fullscreenBinding.ivCameraVoice.setImageResource(R.drawable.camera_max_vioce_close);
            WSWYP2PCamera.getInstance().audioStop(obj);
        } else {
            fullscreenBinding.ivCameraVoice.setImageResource(R.drawable.camera_max_vioce);
            WSWYP2PCamera.getInstance().audioPlay(obj);
        }
    }

    private void requestAudio() {
        String[] permissions = {Manifest.permission.RECORD_AUDIO};
        PermissionsUtil.requestPermission(this, new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permissions) {
                // Playback starts only once the permission is granted. camera is non-null here
                // because requestAudio is called only after a match was found.
                WSWYP2PCamera.getInstance().play(camera.getsMac(),fullscreenBinding.ivCameraContent,playListener);
            }

            @Override
            public void permissionDenied(@NonNull String[] permissions) {
                TopSnackBar.make(fullscreenBinding.getRoot(),"用户拒绝授予权限",-1).show();
                // Waits 2000 ms before closing, so the denial snackbar is visible first.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                },2000);
            }
        }, permissions);
    }

    /**
     * Of its callbacks, only onStart does anything: it removes the loading spinner once frames
     * begin.
     */
    private OnPlayListener playListener = new OnPlayListener() {
        @Override
        public void onStart() {
            fullscreenBinding.pb.setVisibility(View.GONE);
        }

        @Override
        public void onStop() {
        }

        @Override
        public void isOnPlaying(boolean playing) {
        }

        @Override
        public void onReleaseAll() {
        }

        @Override
        public void onError(int i) {
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback only when a camera was found, since that is the only case in which play
        // could have been requested.
        if (camera != null) {
            WSWYP2PCamera.getInstance().stopPlay();
        }
    }
}
