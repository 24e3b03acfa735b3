/*
 * Shows and controls one smart-home device, switching layout and behaviour on its numeric type.
 * The device comes in a sticky DeviceDetailEvent, delivered once onStart registers with EventBus.
 * The handler stores it in currentDev and type, then builds the title bar, the listeners, the
 * type's info panel and, for type 60, the song list. User actions and MQTT messages received while
 * registered go to DeviceDetailViewModel, which is attached with this activity as its
 * IDeviceDetailView. Its results return through the interface methods at the end, which update
 * currentDev or shared Constants lists and re-render. Type 9 drives a camera preview through the
 * WSWYP2PCamera singleton.
 */
package ldd.mark.slothintelligentfamily.device;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.addapp.pickers.picker.SinglePicker;

import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.base.BaseAcivity;
import ldd.mark.slothintelligentfamily.base.SlothApp;
import ldd.mark.slothintelligentfamily.databinding.ActivityDeviceDetailBinding;
import ldd.mark.slothintelligentfamily.device.adapter.DeviceMusicAdapter;
import ldd.mark.slothintelligentfamily.device.camera.CamObj;
import ldd.mark.slothintelligentfamily.device.camera.WSWYP2PCamera;
import ldd.mark.slothintelligentfamily.device.camera.util.OnPlayListener;
import ldd.mark.slothintelligentfamily.device.view.IDeviceDetailView;
import ldd.mark.slothintelligentfamily.device.viewmodel.DeviceDetailViewModel;
import ldd.mark.slothintelligentfamily.event.DeviceDetailEvent;
import ldd.mark.slothintelligentfamily.event.MqttMessageEvent;
import ldd.mark.slothintelligentfamily.log.XLog;
import ldd.mark.slothintelligentfamily.mqtt.model.Area;
import ldd.mark.slothintelligentfamily.mqtt.model.Device;
import ldd.mark.slothintelligentfamily.mqtt.model.DeviceStatus;
import ldd.mark.slothintelligentfamily.mqtt.model.MusicControlParams;
import ldd.mark.slothintelligentfamily.mqtt.model.MusicPageParams;
import ldd.mark.slothintelligentfamily.mqtt.model.MusicStateParams;
import ldd.mark.slothintelligentfamily.mqtt.model.OtherDevice;
import ldd.mark.slothintelligentfamily.mqtt.model.SafeH;
import ldd.mark.slothintelligentfamily.utils.Constants;
import ldd.mark.slothintelligentfamily.utils.DipPixelUtils;
import ldd.mark.slothintelligentfamily.utils.Utils;
import ldd.mark.slothintelligentfamily.utils.snackbar.TopSnackBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description : 设备详情页
 */
public class DeviceDetailActivity extends BaseAcivity implements IDeviceDetailView {

    /**
     * Null until onCreate inflates the layout; every view lookup in this class goes through it.
     */
    private ActivityDeviceDetailBinding detailBinding = null;

    /**
     * Copied from the device's DType when the detail event arrives. Before that it is -1, which
     * matches no branch in any of the type checks.
     */
    private int type = -1;//设备详情类型
    /**
     * Set only by onDeviceDetailEvent, and nearly every handler reads it, so they rely on that
     * event having been handled first. Its ext5 string holds the '#'-separated status fields that
     * initInfoViewDataAndListener parses.
     */
    private Device currentDev;
    /**
     * Area whose aid matches the device, found by setDeviceInfo or replaced by a pick in
     * showAreaPicker. It stays null if no entry in Constants.areaList matches, and then the area
     * picker opens without a preselected item.
     */
    private Area region;//当前设备区域信息
    /**
     * Tells setVoice which way the next voice tap goes: true means the next tap stops camera
     * audio, after which the flag flips.
     */
    private boolean voice = true;

    private DeviceDetailViewModel mViewModel;
    private DeviceMusicAdapter musicAdapter = null;
    /**
     * LayoutInflater.inflate with a parent attaches the layout and returns that parent. So this
     * holds the llInfo container, or null for types with no panel, and lookups on it search the
     * inflated panel.
     */
    private View infoView = null;
    /**
     * Likewise holds the llMore container; it is set only for type 60.
     */
    private View moreView = null;
    private String[] timeArray = {"5 S", "10 S", "15 S", "20 S", "30 S", "60 S"};
    private String time;
    private RecyclerView musicList;
    /**
     * Songs from every page loaded so far, and the same list DeviceMusicAdapter displays. It is
     * created in the type 60 branch of initInfoViewDataAndListener, and the paging callbacks
     * depend on that having run.
     */
    private List<MusicPageParams.PlaylistBean.SongsBean> musicData;
    /**
     * Last requested page, kept as a string because the scroll listener compares it with the
     * string page total and passes it straight to getMusicList.
     */
    private String musicPage = "1";
    /**
     * Last play state reported for the speaker; the play button reads it at click time to choose
     * which command to send.
     */
    private String playstate = "play";
    private TextView tv_music_name;
    private ImageView iv_play;
    private ImageView iv_previous;
    private ImageView iv_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        detailBinding = DataBindingUtil.setContentView(this, R.layout.activity_device_detail);
        SlothApp.getApp().addActivity(this);
        initData();
    }

    /**
     * Sets up the window look and creates the view model. Nothing device-specific happens here
     * because currentDev is unknown until the sticky event arrives.
     */
    private void initData() {
        StatusBarUtil.setTransparentForImageView(this, null);
        initStatusBar();
        mViewModel = new DeviceDetailViewModel(DeviceDetailActivity.this);
        if (mViewModel != null) {
            // attachView hands this activity to the view model as the IDeviceDetailView whose
            // callbacks below receive its results.
            mViewModel.attachView(this);
        }
    }

    /**
     * Wires clicks for the current device. It needs currentDev and type, so it is called from
     * onDeviceDetailEvent rather than onCreate.
     */
    private void initListener() {
        detailBinding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        detailBinding.rlDeviceRegion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAreaPicker(Constants.areaList);
            }
        });
        detailBinding.rlDeviceName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });
        detailBinding.titleBar.ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCameraPicker();
            }
        });
        detailBinding.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Types 60 and 9 are the ones matched against Constants.otherDeviceList elsewhere
                // in this class, so they go through the separate delete call. Success comes back
                // through delDeviceSuc.
                if (currentDev.getDType() == 60 || currentDev.getDType() == 9) {
                    mViewModel.delOtherDevice(currentDev);
                } else {
                    mViewModel.delDevice(currentDev);
                }
            }
        });
        // The camera controls sit in the camera header that initDeviceView shows only for type 9,
        // so their listeners are attached only then.
        if (type == 9) {
            detailBinding.ivCameraClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WSWYP2PCamera.getInstance().stopPlay();
                }
            });
            detailBinding.ivCameraPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Streams this camera into ivCameraContent. playListener hides or restores the
                    // play button as the stream starts, stops or fails.
                    WSWYP2PCamera.getInstance().play(currentDev.getDevice(), detailBinding.ivCameraContent, playListener);
                }
            });
            detailBinding.ivCameraSuperclear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each quality button passes its own code to the camera, swaps in its selected
                    // icon and resets the other two, so exactly one of the three looks selected
                    // after any tap.
                    WSWYP2PCamera.getInstance().setCameraResolution(5);
                    detailBinding.ivCameraSuperclear.setImageResource(R.drawable.camera_max_1080_select);
                    detailBinding.ivCameraHighDefinition.setImageResource(R.drawable.camera_max_720_default);
                    detailBinding.ivCameraFluent.setImageResource(R.drawable.camera_max_480_default);
                }
            });
            detailBinding.ivCameraHighDefinition.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WSWYP2PCamera.getInstance().setCameraResolution(2);
                    detailBinding.ivCameraSuperclear.setImageResource(R.drawable.camera_max_1080_default);
                    detailBinding.ivCameraHighDefinition.setImageResource(R.drawable.camera_max_720_select);
                    detailBinding.ivCameraFluent.setImageResource(R.drawable.camera_max_480_default);
                }
            });
            detailBinding.ivCameraFluent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WSWYP2PCamera.getInstance().setCameraResolution(1);
                    detailBinding.ivCameraSuperclear.setImageResource(R.drawable.camera_max_1080_default);
                    detailBinding.ivCameraHighDefinition.setImageResource(R.drawable.camera_max_720_default);
                    detailBinding.ivCameraFluent.setImageResource(R.drawable.camera_max_480_select);
                }
            });
            detailBinding.ivCameraVoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Because voice starts true, the first tap calls setVoice(true), which stops
                    // audio. The flag then becomes false, so the next tap resumes audio.
                    setVoice(voice);
                    voice = !voice;
                }
            });
            detailBinding.ivCameraFullscreen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    enterFullscreen(currentDev.getDevice());
                }
            });
            detailBinding.rlCameraConfigure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the camera network search page in reset mode for this camera, passing
                    // its device id as the uuid extra.
                    Intent intent = new Intent();
                    intent.setClass(DeviceDetailActivity.this, CameraNetSearchActivity.class);
                    intent.putExtra("from", "reset");
                    intent.putExtra("uuid", currentDev.getDevice());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Used both for this page's own camera and for any camera chosen from the title-bar picker.
     */
    private void enterFullscreen(String mac) {
        Intent intent = new Intent(DeviceDetailActivity.this, CameraFullscreenActivity.class);
        intent.putExtra("mac", mac);
        startActivity(intent);
    }

    private void initTitleBar() {
        detailBinding.titleBar.tvTitle.setText(currentDev.getName());
        detailBinding.titleBar.ivRight.setImageResource(R.drawable.equipment_nav_camera);
        // The right title icon opens a picker of all cameras, so it is hidden when this page
        // already shows a camera.
        if (type != 9) {
            detailBinding.titleBar.ivRight.setVisibility(View.VISIBLE);
        } else {
            detailBinding.titleBar.ivRight.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the header icon and inflates the matching info layout for the device type. A type not
     * listed leaves infoView null, so the later parsing step does nothing. Type 9 swaps the normal
     * header for the camera header and shows the configuration row instead of an info panel.
     */
    private void initDeviceView() {
        switch (type) {
            case 3:
                detailBinding.ivDeviceIcon.setImageResource(R.drawable.equipment_detail_gatemagnetic);
                infoView = LayoutInflater.from(DeviceDetailActivity.this).inflate(R.layout.layout_security_info, detailBinding.llInfo);
                break;
            case 7:
                detailBinding.ivDeviceIcon.setImageResource(R.drawable.equipment_detail_emergencybutton);
                infoView = LayoutInflater.from(DeviceDetailActivity.this).inflate(R.layout.layout_emergency_info, detailBinding.llInfo);
                break;
            case 9:
                detailBinding.clHeader.setVisibility(View.GONE);
                detailBinding.clCameraHeader.setVisibility(View.VISIBLE);
                detailBinding.line.setVisibility(View.VISIBLE);
                detailBinding.rlCameraConfigure.setVisibility(View.VISIBLE);
                break;
            case 12:
                detailBinding.ivDeviceIcon.setImageResource(R.drawable.equipment_detail_infraredinduction);
                infoView = LayoutInflater.from(DeviceDetailActivity.this).inflate(R.layout.layout_security_info, detailBinding.llInfo);
                break;
            case 17:
                detailBinding.ivDeviceIcon.setImageResource(R.drawable.equipment_detail_annunciator);
                infoView = LayoutInflater.from(DeviceDetailActivity.this).inflate(R.layout.layout_annunciator_info, detailBinding.llInfo);
                break;
            case 19:
                detailBinding.ivDeviceIcon.setImageResource(R.drawable.equipment_detail_window);
                infoView = LayoutInflater.from(DeviceDetailActivity.this).inflate(R.layout.layout_window_info, detailBinding.llInfo);
                break;
            case 20:
                detailBinding.ivDeviceIcon.setImageResource(R.drawable.equipment_detail_switch1);
                infoView = LayoutInflater.from(DeviceDetailActivity.this).inflate(R.layout.layout_switch_info, detailBinding.llInfo);
                break;
            case 21:
                // Multi-gang switches choose the icon by the endpoint this entry represents. For
                // type 23, epid 1, 2 and 3 have their own icons and any other value uses the
                // fourth.
                if (currentDev.getEpid() == 1) {
                    detailBinding.ivDeviceIcon.setImageResource(R.drawable.equipment_detail_switch2_1);
                } else {
                    detailBinding.ivDeviceIcon.setImageResource(R.drawable.equipment_detail_switch2_2);
                }
                infoView = LayoutInflater.from(DeviceDetailActivity.this).inflate(R.layout.layout_switch_info, detailBinding.llInfo);
                break;
            case 22:
                if (currentDev.getEpid() == 1) {
                    detailBinding.ivDeviceIcon.setImageResource(R.drawable.equipment_detail_switch3_1);
                } else if (currentDev.getEpid() == 2) {
                    detailBinding.ivDeviceIcon.setImageResource(R.drawable.equipment_detail_switch3_2);
                } else {
                    detailBinding.ivDeviceIcon.setImageResource(R.drawable.equipment_detail_switch3_3);
                }
                infoView = LayoutInflater.from(DeviceDetailActivity.this).inflate(R.layout.layout_switch_info, detailBinding.llInfo);
                break;
            case 23:
                if (currentDev.getEpid() == 1) {
                    detailBinding.ivDeviceIcon.setImageResource(R.drawable.equipment_detail_swtich4_1);
                } else if (currentDev.getEpid() == 2) {
                    detailBinding.ivDeviceIcon.setImageResource(R.drawable.equipment_detail_swtich4_2);
                } else if (currentDev.getEpid() == 3) {
                    detailBinding.ivDeviceIcon.setImageResource(R.drawable.equipment_detail_swtich4_3);
                } else {
                    detailBinding.ivDeviceIcon.setImageResource(R.drawable.equipment_detail_swtich4_4);
                }
                infoView = LayoutInflater.from(DeviceDetailActivity.this).inflate(R.layout.layout_switch_info, detailBinding.llInfo);
                break;
            case 31:
                detailBinding.ivDeviceIcon.setImageResource(R.drawable.equipment_detail_socket);
                infoView = LayoutInflater.from(DeviceDetailActivity.this).inflate(R.layout.layout_switch_info, detailBinding.llInfo);
                break;
            case 40:
                detailBinding.ivDeviceIcon.setImageResource(R.drawable.equipment_detail_airbox);
                infoView = LayoutInflater.from(DeviceDetailActivity.this).inflate(R.layout.layout_airbox_info, detailBinding.llInfo);
                break;
            case 46:
                detailBinding.ivDeviceIcon.setImageResource(R.drawable.equipment_detail_leach);
                infoView = LayoutInflater.from(DeviceDetailActivity.this).inflate(R.layout.layout_security_info, detailBinding.llInfo);
                break;
            case 51:
                detailBinding.ivDeviceIcon.setImageResource(R.drawable.equipment_detail_combustiblegas);
                infoView = LayoutInflater.from(DeviceDetailActivity.this).inflate(R.layout.layout_security_info, detailBinding.llInfo);
                break;
            case 52:
                detailBinding.ivDeviceIcon.setImageResource(R.drawable.equipment_detail_somke);
                infoView = LayoutInflater.from(DeviceDetailActivity.this).inflate(R.layout.layout_security_info, detailBinding.llInfo);
                break;
            case 55:
                detailBinding.ivDeviceIcon.setImageResource(R.drawable.equipment_detail_security);
                infoView = LayoutInflater.from(DeviceDetailActivity.this).inflate(R.layout.layout_security_info, detailBinding.llInfo);
                break;
            case 60:
                detailBinding.ivDeviceIcon.setImageResource(R.drawable.equipment_detail_music);
                infoView = LayoutInflater.from(DeviceDetailActivity.this).inflate(R.layout.layout_music_info, detailBinding.llInfo);
                // The music speaker is the only type that also fills llMore, with the song list
                // that initMoreViewDataAndListener looks up.
                moreView = LayoutInflater.from(DeviceDetailActivity.this).inflate(R.layout.layout_music_list, detailBinding.llMore);
                break;
            case 190:
                detailBinding.ivDeviceIcon.setImageResource(R.drawable.equipment_detail_window);
                infoView = LayoutInflater.from(DeviceDetailActivity.this).inflate(R.layout.layout_window_info, detailBinding.llInfo);
                break;

        }
        // Runs for every type, including unlisted ones, so the id, name and area are always shown.
        setDeviceInfo();
    }

    /**
     * Scans all areas without stopping, so if several share the device's aid the last one wins.
     * With no match, the region text and the region field keep their previous values.
     * changeDeviceInfo also calls this after a rename or a move.
     */
    private void setDeviceInfo() {
        detailBinding.tvDeviceId.setText(currentDev.getDevice());
        for (Area area : Constants.areaList) {
            if (currentDev.getAid() == area.getAid()) {
                detailBinding.tvDeviceRegion.setText(area.getName());
                region = area;
            }
        }
        detailBinding.tvDeviceName.setText(currentDev.getName());
    }

    /**
     * Parses currentDev.getExt5() for the device type and fills the inflated panel. It is called
     * on first display and again whenever a status or arm change arrives. The status is split on
     * '#', and in each branch that checks it, a last field of "2" marks the device offline. That
     * check runs after the earlier fields are shown, so it overrides them and hides the controls.
     */
    private void initInfoViewDataAndListener(View view) {
        String state = currentDev.getExt5();//设备状态
        if (view != null) {
            // Switches and the socket: field 0 "1" shows on, anything else shows off. An empty
            // status only changes the text, so the switch keeps its previous icon and visibility,
            // while the click listener below is attached in every case.
            if (type == 31 || type == 20 || type == 21 || type == 22 || type == 23) {
                ImageView iv_switch = view.findViewById(R.id.iv_device_switch);
                TextView tv_state = view.findViewById(R.id.tv_device_state);
                if ("".equals(state)) {
                    tv_state.setText("当前设备状态:未知");
                } else {
                    String[] array = state.split("\\#");
                    if (array[0].equals("1")) {
                        iv_switch.setImageResource(R.drawable.home_equipment_on);
                        tv_state.setText("当前设备状态:开");
                    } else {
                        iv_switch.setImageResource(R.drawable.home_equipment_off);
                        tv_state.setText("当前设备状态:关");
                    }
                    iv_switch.setVisibility(View.VISIBLE);
                    // For example "1#2" first shows on, then its last field "2" replaces the text
                    // with the offline state, shows the snackbar and hides the switch.
                    if (array[array.length - 1].equals("2")) {
                        tv_state.setText("当前设备状态:设备掉线");
                        showSnackBar("当前设备掉线无法控制");
                        iv_switch.setVisibility(View.GONE);
                    }
                }
                iv_switch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sends a control request with an empty command string, as the security
                        // and alarm branches also do.
                        mViewModel.controlDevice(currentDev, "");
                    }
                });

            } else if (type == 40) {
                TextView tv_device_state = view.findViewById(R.id.tv_device_state);
                TextView tv_device_power = view.findViewById(R.id.tv_device_power);
                TextView tv_device_pm = view.findViewById(R.id.tv_device_pm);
                TextView tv_device_temperature_humidity = view.findViewById(R.id.tv_device_temperature_humidity);
                if ("".equals(state)) {
                    tv_device_state.setText("当前设备状态:未知");
                } else {
                    String[] array = state.split("\\#");
                    // Offline blanks power, PM2.5 and temperature/humidity, so no reading from an
                    // earlier render stays on screen.
                    if (array[array.length - 1].equals("2")) {
                        tv_device_state.setText("当前设备状态:设备掉线");
                        tv_device_power.setText("");
                        tv_device_pm.setText("");
                        tv_device_temperature_humidity.setText("");
                    } else {
                        // An online status must carry at least four fields here, because indices 0
                        // to 3 are all read and parsed.
                        tv_device_power.setText("设备电量:" + CalculationPowerAndSignal(array[3]));
                        tv_device_pm.setText("PM2.5:" + array[0]);
                        // Temperature (field 1) and humidity (field 2) arrive scaled by 100 and
                        // are shown with integer division. For example "2534" gives 25. Field 0 is
                        // shown as PM2.5 as-is, and field 3 is power.
                        tv_device_temperature_humidity.setText("温/湿度:" + Integer.parseInt(array[1]) / 100 + "/" + Integer.parseInt(array[2]) / 100);
                    }
                }
            } else if (type == 19 || type == 190) {
                // Curtain and window types show field 0 as the opening amount: "0" is shown as
                // closed and any other value is shown as is. For example "60#1" gives 开度 60. The
                // three buttons become visible for any non-empty status and are hidden again when
                // offline.
                TextView tv_state = view.findViewById(R.id.tv_device_state);
                ImageView iv_device_open = view.findViewById(R.id.iv_device_open);
                ImageView iv_device_stop = view.findViewById(R.id.iv_device_stop);
                ImageView iv_device_close = view.findViewById(R.id.iv_device_close);
                if ("".equals(state)) {
                    tv_state.setText("当前设备状态:未知");
                } else {
                    String[] array = state.split("\\#");
                    if (array[0].equals("0")) {
                        tv_state.setText("当前设备状态:关");
                    } else {
                        tv_state.setText("当前设备状态:开度 " + array[0]);
                    }
                    iv_device_open.setVisibility(View.VISIBLE);
                    iv_device_stop.setVisibility(View.VISIBLE);
                    iv_device_close.setVisibility(View.VISIBLE);
                    if (array[array.length - 1].equals("2")) {
                        tv_state.setText("当前设备状态:设备掉线");
                        showSnackBar("当前设备掉线无法控制");
                        iv_device_open.setVisibility(View.GONE);
                        iv_device_stop.setVisibility(View.GONE);
                        iv_device_close.setVisibility(View.GONE);
                    }
                }
                // Each of the three buttons sends its own fixed command word, whatever the current
                // position is.
                iv_device_open.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewModel.controlDevice(currentDev, "open");
                    }
                });
                iv_device_stop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewModel.controlDevice(currentDev, "stop");
                    }
                });
                iv_device_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewModel.controlDevice(currentDev, "close");
                    }
                });

            } else if (type == 12 || type == 3 || type == 46 || type == 52 || type == 51) { //人体红外感应
                // Security sensors: field 0 "1" shows alarm and anything else shows guarding.
                // Field 1 is power and field 2 is signal, both raw values on a 0 to 255 scale. An
                // empty status hides the switch.
                TextView tv_state = view.findViewById(R.id.tv_device_state);
                TextView tv_device_power = view.findViewById(R.id.tv_device_power);
                ImageView iv_device_signal = view.findViewById(R.id.iv_device_signal);
                ImageView iv_switch = view.findViewById(R.id.iv_device_switch);

                if (state.equals("")) {
                    tv_state.setText("当前设备状态:未知");
                    iv_switch.setVisibility(View.GONE);
                } else {
                    String[] array = state.split("\\#");
                    tv_device_power.setText("设备电量:" + CalculationPowerAndSignal(array[1]));
                    // The switch icon comes from Utils.getSafeStatus for this device id, not from
                    // the status string. 0 hides it, 1 shows the fortification icon, and any other
                    // value shows the withdrawing icon.
                    int res = Utils.getSafeStatus(currentDev.getDevice());
                    if (res == 0) {
                        iv_switch.setVisibility(View.GONE);
                    } else if (res == 1) {//设防
                        iv_switch.setVisibility(View.VISIBLE);
                        iv_switch.setImageResource(R.drawable.home_equipment_fortification);
                    } else {
                        iv_switch.setVisibility(View.VISIBLE);
                        iv_switch.setImageResource(R.drawable.home_equipment_withdrawing);
                    }
                    if (array[0].equals("1")) {
                        tv_state.setText("当前设备状态:报警");
                    } else {
                        tv_state.setText("当前设备状态:守护");
                    }
                    // Scales the raw signal to a percentage with integer math. For example 200 *
                    // 100 / 255 = 78, which falls in the 60 to 80 band and shows signal4. A result
                    // of 0 matches no band and leaves the icon unchanged.
                    int signal = Integer.parseInt(array[2]) * 100 / 255;
                    if (signal > 0 && signal <= 20) {
                        iv_device_signal.setImageResource(R.drawable.equipment_details_signal1);
                    } else if (signal > 20 && signal <= 40) {
                        iv_device_signal.setImageResource(R.drawable.equipment_details_signal2);
                    } else if (signal > 40 && signal <= 60) {
                        iv_device_signal.setImageResource(R.drawable.equipment_details_signal3);
                    } else if (signal > 60 && signal <= 80) {
                        iv_device_signal.setImageResource(R.drawable.equipment_details_signal4);
                    } else if (signal > 80 && signal <= 100) {
                        iv_device_signal.setImageResource(R.drawable.equipment_details_signal5);
                    }
                    if (array[array.length - 1].equals("2")) {
                        tv_state.setText("当前设备状态:设备掉线");
                        iv_device_signal.setImageResource(R.drawable.equipment_details_nosignal);
                        iv_switch.setVisibility(View.GONE);
                        showSnackBar("当前设备掉线无法控制");
                    }
                }

                // Tapping sends the empty command. controlSafe later updates Constants.safeHList
                // and re-renders this panel.
                iv_switch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewModel.controlDevice(currentDev, "");
                    }
                });
            } else if (type == 7) {
                // The emergency button panel shows only the state text and the signal; it has no
                // switch and no power field.
                TextView tv_state = view.findViewById(R.id.tv_device_state);
                ImageView iv_device_signal = view.findViewById(R.id.iv_device_signal);

                if (state.equals("")) {
                    tv_state.setText("当前设备状态:未知");
                } else {
                    String[] array = state.split("\\#");
                    // Same scaling as the security branch. For example a raw 100 gives 10000 / 255
                    // = 39, which shows signal2.
                    int signal = Integer.parseInt(array[2]) * 100 / 255;
                    if (signal > 0 && signal < 20) {
                        iv_device_signal.setImageResource(R.drawable.equipment_details_signal1);
                    } else if (signal > 20 && signal < 40) {
                        iv_device_signal.setImageResource(R.drawable.equipment_details_signal2);
                    } else if (signal > 40 && signal < 60) {
                        iv_device_signal.setImageResource(R.drawable.equipment_details_signal3);
                    } else if (signal > 60 && signal < 80) {
                        iv_device_signal.setImageResource(R.drawable.equipment_details_signal4);
                    } else if (signal > 80 && signal < 100) {
                        iv_device_signal.setImageResource(R.drawable.equipment_details_signal5);
                    }
                    if (array[array.length - 1].equals("2")) {
                        iv_device_signal.setImageResource(R.drawable.equipment_details_nosignal);
                        tv_state.setText("当前设备状态:设备掉线");
                    }
                }
            } else if (type == 55) {
                // Type 55 ignores the status string entirely. It always shows a fixed unknown
                // state, with power blank and the signal and switch hidden.
                TextView tv_state = view.findViewById(R.id.tv_device_state);
                TextView tv_device_power = view.findViewById(R.id.tv_device_power);
                ImageView iv_device_signal = view.findViewById(R.id.iv_device_signal);
                ImageView iv_switch = view.findViewById(R.id.iv_device_switch);

                tv_state.setText("设备状态未知");
                tv_device_power.setText("");
                iv_device_signal.setVisibility(View.GONE);
                iv_switch.setVisibility(View.GONE);
            } else if (type == 17) {
                // Alarm panel: the power text is always cleared, and only the signal and the
                // offline state come from the status. Field 2 must exist in any non-empty status.
                TextView tv_state = view.findViewById(R.id.tv_device_state);
                TextView tv_device_power = view.findViewById(R.id.tv_device_power);
                ImageView iv_device_signal = view.findViewById(R.id.iv_device_signal);
                ImageView iv_switch = view.findViewById(R.id.iv_device_switch);

                if (state.equals("")) {
                    tv_state.setText("当前设备状态:未知");
                } else {
                    String[] array = state.split("\\#");
                    tv_device_power.setText("");
                    int signal = Integer.parseInt(array[2]) * 100 / 255;
                    if (signal > 0 && signal < 20) {
                        iv_device_signal.setImageResource(R.drawable.equipment_details_signal1);
                    } else if (signal > 20 && signal < 40) {
                        iv_device_signal.setImageResource(R.drawable.equipment_details_signal2);
                    } else if (signal > 40 && signal < 60) {
                        iv_device_signal.setImageResource(R.drawable.equipment_details_signal3);
                    } else if (signal > 60 && signal < 80) {
                        iv_device_signal.setImageResource(R.drawable.equipment_details_signal4);
                    } else if (signal > 80 && signal < 100) {
                        iv_device_signal.setImageResource(R.drawable.equipment_details_signal5);
                    }
                    if (array[array.length - 1].equals("2")) {
                        iv_device_signal.setImageResource(R.drawable.equipment_details_nosignal);
                        tv_device_power.setText("");
                        tv_state.setText("当前设备状态:设备掉线");
                        iv_switch.setVisibility(View.GONE);
                        showSnackBar("当前设备掉线无法控制");
                    }
                }
                iv_switch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewModel.controlDevice(currentDev, "");
                    }
                });
            } else if (type == 60) {
                // These views are kept in fields because getMusicStatus and controlMusic update
                // them later. musicData has to exist before the first page callback, so it is
                // created before the two requests.
                tv_music_name = view.findViewById(R.id.tv_music_name);
                iv_play = view.findViewById(R.id.iv_play);
                iv_previous = view.findViewById(R.id.iv_previous);
                iv_next = view.findViewById(R.id.iv_next);
                musicData = new ArrayList<>();
                // Asks for the current play state and then the first song page; the results come
                // back through getMusicStatus and getMusicList.
                mViewModel.getMusicState(currentDev);
                mViewModel.getMusicList(currentDev, musicPage);
            }
        }
    }

    /**
     * Converts a raw 0 to 255 reading to a whole percentage string. For example "128" gives 12800
     * / 255 = 50, returned as "50%". A non-numeric field throws NumberFormatException.
     */
    private String CalculationPowerAndSignal(String ps) {
        String s = Integer.parseInt(ps) * 100 / 255 + "%";
        return s;
    }


    /**
     * Only type 60 has a "more" panel. This finds its RecyclerView, which getMusicList fills once
     * the first page arrives.
     */
    private void initMoreViewDataAndListener(View view) {
        if (view != null) {
            if (type == 60) {
                musicList = view.findViewById(R.id.rv_list);
            }
        }
    }

    /**
     * Sets the alpha of the whole window. showDialog uses 0.3 while the rename popup is open, and
     * the dismiss listener restores 1 and clears the dim flag.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Rename popup, anchored to the top of the page and placed 122 dp down, converted to pixels.
     * It is made focusable so its EditText can take keyboard input.
     */
    private void showDialog() {
        PopupWindow popupWindow = new PopupWindow();
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        View popupView = LayoutInflater.from(DeviceDetailActivity.this).inflate(R.layout.popup_dialog, null);
        popupWindow.setContentView(popupView);
        // Transparent background, so the popup's look comes only from its own layout.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.animTranslate);
        popupWindow.showAtLocation(detailBinding.root, Gravity.TOP, 0, DipPixelUtils.dip2px(this, 122));

        // Any dismissal, through cancel, submit or otherwise, undoes the dimming.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //Activity透明度设置
                backgroundAlpha(1f);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });
        //Activity透明度设置
        backgroundAlpha(0.3f);

        setPopupWindowListeners(popupWindow, popupView);
    }

    /**
     * Fills the shared popup layout for renaming and wires its two buttons.
     */
    private void setPopupWindowListeners(PopupWindow popupWindow, View popupView) {
        TextView tv_title = popupView.findViewById(R.id.tv_title);
        tv_title.setText("设备名称");

        EditText content = popupView.findViewById(R.id.et_content);
        content.setHint("请为当前设备命名");

        Button btn_cancel = popupView.findViewById(R.id.btn_cancel);
        Button btn_submit = popupView.findViewById(R.id.btn_submit);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed, so a name made only of spaces counts as empty and just
                // shows the snackbar. The popup closes either way.
                String name = content.getText().toString().trim();
                if (!TextUtils.isEmpty(name)) {
                    // Camera and music devices are renamed through their OtherDevice record,
                    // matched by sMac against the device id, and each matching record gets its own
                    // request. Both paths pass the current area id, so only the name changes.
                    if (currentDev.getDType() == 9 || currentDev.getDType() == 60) {
                        for (OtherDevice otherDevice : Constants.otherDeviceList) {
                            if (otherDevice.getsMac().equals(currentDev.getDevice())) {
                                mViewModel.changeOtherDeviceRegion(otherDevice, name, currentDev.getAid());
                            }
                        }
                    } else {
                        mViewModel.changeDeviceRegion(currentDev, name, currentDev.getAid());
                    }
                } else {
                    showSnackBar("设备名称不能为空");
                }
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Builds a picker of every type 9 device in Constants.deviceList; picking one opens that
     * camera full screen.
     */
    private void showCameraPicker() {
        List<Device> data = new ArrayList<>();
        for (Device device : Constants.deviceList) {
            if (device.getDType() == 9) {
                data.add(device);
            }
        }
        SinglePicker<Device> picker = new SinglePicker<>(DeviceDetailActivity.this, data);
        setPicker(picker);
        picker.setOnItemPickListener(new OnItemPickListener<Device>() {
            @Override
            public void onItemPicked(int index, Device item) {
                enterFullscreen(item.getDevice());
            }
        });
        picker.show();
    }

    private void showAreaPicker(List<Area> data) {
        SinglePicker<Area> picker = new SinglePicker<>(DeviceDetailActivity.this, data);
        setPicker(picker);
        // Preselects the current area only when setDeviceInfo found one.
        if (region != null) {
            picker.setSelectedItem(region);
        }
        picker.setOnItemPickListener(new OnItemPickListener<Area>() {
            @Override
            public void onItemPicked(int index, Area item) {
                // Moving to another area keeps the current name: OtherDevice records pass their
                // sName, and regular devices pass currentDev's name. The region field and its
                // label change immediately, without waiting for a reply.
                if (currentDev.getDType() == 9 || currentDev.getDType() == 60) {
                    for (OtherDevice otherDevice : Constants.otherDeviceList) {
                        if (otherDevice.getsMac().equals(currentDev.getDevice())) {
                            mViewModel.changeOtherDeviceRegion(otherDevice, otherDevice.getsName(), item.getAid());
                        }
                    }
                } else {
                    mViewModel.changeDeviceRegion(currentDev, currentDev.getName(), item.getAid());
                }
                region = item;
                detailBinding.tvDeviceRegion.setText(region.getName());
            }
        });
        picker.show();
    }

    /**
     * Shared styling for both wheel pickers. Colours are read from resources, and the sizes are
     * plain ints handed straight to the picker library.
     */
    private void setPicker(SinglePicker picker) {
        picker.setCanLoop(false);//禁用循环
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
    }

    /**
     * First-page setup: appends the songs, computes the page count and attaches the adapter and
     * scroll paging. The interface getMusicList calls this only while musicData is still empty;
     * later pages are appended there instead.
     */
    private void getMusicList(RecyclerView view, MusicPageParams pageParams) {
        musicData.addAll(pageParams.getPlaylist().getSongs());
        // The page count rounds up. For example 45 songs at 20 per page gives ceil(2.25) = 3,
        // stored as "3" so it can be compared with musicPage. It is computed once here and
        // captured by the scroll listener for all later pages.
        String totalPage = String.valueOf((int) Math.ceil((double) pageParams.getTotal() / pageParams.getPagesize()));
        LinearLayoutManager layoutManager = new LinearLayoutManager(DeviceDetailActivity.this);
        view.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        musicAdapter = new DeviceMusicAdapter(DeviceDetailActivity.this, musicData);
        view.setAdapter(musicAdapter);
        view.setItemAnimator(new DefaultItemAnimator());
        musicAdapter.setOnItemClickListener(new DeviceMusicAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping a song sends "1#" plus that song's id, for example "1#42".
                mViewModel.getControlMusic(currentDev, "1#" + musicData.get(position).getId());
            }
        });
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // at the bottom of the list, load the next page unless the last page is already loaded
                if (!view.canScrollVertically(1)) {
                    if (!musicPage.equals(totalPage)) {
                        // Each time the list hits the bottom before the last page, the page number
                        // advances and is requested. With a total of "3", requests go out for 2
                        // and then 3, and then stop.
                        musicPage = String.valueOf(Integer.parseInt(musicPage) + 1);
                        mViewModel.getMusicList(currentDev, musicPage);
                    }
                }
            }
        });
    }

    private void initStatusBar() {
        // On API 23 and up, content is laid out under the status bar and dark status-bar icons are
        // requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * true stops audio and shows the closed icon; false starts audio. Both act on the connected
     * camera object for this device id.
     */
    private void setVoice(boolean b) {
        CamObj obj = WSWYP2PCamera.getInstance().getConnectedCamObj(currentDev.getDevice());
        if (b) {
            detailBinding.ivCameraVoice.setImageResource(R.drawable.camera_max_vioce_close);
            WSWYP2PCamera.getInstance().audioStop(obj);
        } else {
            detailBinding.ivCameraVoice.setImageResource(R.drawable.camera_max_vioce);
            WSWYP2PCamera.getInstance().audioPlay(obj);
        }
    }

    /**
     * Keeps the play button in step with the stream: hidden once playback starts, and shown again
     * with the placeholder image on stop or error.
     */
    private OnPlayListener playListener = new OnPlayListener() {

        @Override
        public void isOnPlaying(boolean b) {

        }

        @Override
        public void onStart() {
            detailBinding.ivCameraPlay.setVisibility(View.GONE);
        }

        @Override
        public void onStop() {
            detailBinding.ivCameraPlay.setVisibility(View.VISIBLE);
            detailBinding.ivCameraContent.setImageResource(R.drawable.equipment_camera_bg);
        }

        @Override
        public void onReleaseAll() {

        }

        @Override
        public void onError(int i) {
            detailBinding.ivCameraPlay.setVisibility(View.VISIBLE);
            detailBinding.ivCameraContent.setImageResource(R.drawable.equipment_camera_bg);
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here also delivers a pending sticky DeviceDetailEvent straight away, and
        // that is how the page receives its device.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // While unregistered, this page receives no MQTT events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky, so a device posted before this activity existed is still delivered. Other request
     * codes are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDeviceDetailEvent(DeviceDetailEvent event) {
        int code = event.getRequestCode();
        switch (code) {
            case Constants.EVENT_JUMP_DEVICE_DETAIL_CODE:
                currentDev = event.getDevice();
                type = currentDev.getDType();
                if (detailBinding != null) {
                    initTitleBar();
                    initListener();
                }
                // The layout must be inflated before the panels are filled, because the next two
                // calls read infoView and moreView, which are set here.
                initDeviceView();
                initInfoViewDataAndListener(infoView);
                initMoreViewDataAndListener(moreView);
                // Removed after handling, so a later onStart after onStop does not deliver it
                // again and rebuild the panels.
                EventBus.getDefault().removeStickyEvent(event);

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any camera stream started from this page.
        if (type == 9) {
            WSWYP2PCamera.getInstance().stopPlay();
        }
        if (mViewModel != null) {
            mViewModel.detachView();
        }
        // Hides a progress dialog that may still be open when the page closes.
        showProgressDialog(false);
    }

    /**
     * Not sticky, so only MQTT messages posted while this page is registered are passed to the
     * view model.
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
    public void showSnackBar(String text) {
        // Anchored to the root view so it appears over this page.
        TopSnackBar.make(detailBinding.root, text, -1).show();
    }

    @Override
    public void showProgress(boolean show) {
        // Skips the dialog once the activity is finishing.
        if (!isFinishing()) {
            showProgressDialog(show);
        }
    }

    @Override
    public void refreshDeviceStatus(DeviceStatus status) {
        // Only a status of this page's device and endpoint applies. It is stored on currentDev so
        // the re-render, and any later one, reads it from ext5.
        if (status.getDevice().equals(currentDev.getDevice()) && status.getEp() == currentDev.getEpid()) {
            currentDev.setExt5(status.getStatus());
            initInfoViewDataAndListener(infoView);
        }
    }

    @Override
    public void changeDeviceInfo() {
        // Re-reads the name and the area, which setDeviceInfo takes from currentDev and
        // Constants.areaList.
        setDeviceInfo();
    }


    @Override
    public void controlSafe(SafeH safeH) {
        // Copies the new arm flag into every entry of the shared safeHList that has the same
        // sahid. It then re-renders, so the security panel's switch icon is worked out again.
        for (int i = 0; i < Constants.safeHList.size(); i++) {
            if (Constants.safeHList.get(i).getSahid().equals(safeH.getSahid())) {
                Constants.safeHList.get(i).setIsArm(safeH.getIsArm());
            }
        }
        initInfoViewDataAndListener(infoView);
    }

    @Override
    public void delDeviceSuc() {
        // Posts a sticky area-change event before closing, so a subscriber for that code that
        // registers later still receives it.
        EventBus.getDefault().postSticky(new MqttMessageEvent(Constants.EVENT_AREA_CHANGE_CODE, ""));
        finish();
    }

    @Override
    public void getMusicList(MusicPageParams pageParams) {
        // Later pages are appended to the existing list and the adapter is redrawn. With nothing
        // loaded yet, the first-page setup runs instead.
        if (musicData.size() > 0) {
            musicData.addAll(pageParams.getPlaylist().getSongs());
            musicAdapter.notifyDataSetChanged();
        } else {
            getMusicList(musicList, pageParams);
        }
    }

    @Override
    public void getMusicStatus(MusicStateParams music) {
        // Expects a current song. A "play" state shows the suspend icon, and any other state shows
        // the play icon.
        tv_music_name.setText(music.getCurrSong().getTitle());
        playstate = music.getPlaystate();
        if (playstate.equals("play")) {
            iv_play.setImageResource(R.drawable.equipment_musicdetail_suspend);
        } else {
            iv_play.setImageResource(R.drawable.equipment_musicdetail_play);
        }
        // The control listeners are attached only when a status arrives, so before that the
        // buttons do nothing. Play sends "2" while playing and "1" otherwise; previous sends "4"
        // and next sends "3".
        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (playstate.equals("play")) {
                    mViewModel.getControlMusic(currentDev, "2");
                } else {
                    mViewModel.getControlMusic(currentDev, "1");
                }
            }
        });

        iv_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewModel.getControlMusic(currentDev, "4");
            }
        });

        iv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewModel.getControlMusic(currentDev, "3");
            }
        });

    }

    @Override
    public void controlMusic(MusicControlParams controlParams) {
        // Updates, from the control reply, the stored state that the play button reads, the play
        // icon and the song title.
        playstate = controlParams.getPlaystate();
        if (playstate.equals("play")) {
            iv_play.setImageResource(R.drawable.equipment_musicdetail_suspend);
        } else {
            iv_play.setImageResource(R.drawable.equipment_musicdetail_play);
        }
        tv_music_name.setText(controlParams.getCurrsong().getTitle());
    }
}
