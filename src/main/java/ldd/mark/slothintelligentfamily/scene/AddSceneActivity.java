/*
 * Collects the settings of a new scene header (name, automatic or manual type, time window,
 * weekday cycle, icon) and a list of device actions, then hands them to AddSceneViewModel. Each
 * setting is picked in another activity, and the result comes back as a sticky EventBus event that
 * a subscriber method here reads and then removes. Pressing the title bar's right button checks
 * the inputs, builds a SceneH and calls addSceneH. addSceneHSuc then sends the collected SceneD
 * list with the returned header id, and addSceneSuc broadcasts a change event and closes the
 * screen after one second. Changing the scene type empties the device list.
 */
package ldd.mark.slothintelligentfamily.scene;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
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

import java.util.ArrayList;
import java.util.List;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.base.BaseAcivity;
import ldd.mark.slothintelligentfamily.base.SlothApp;
import ldd.mark.slothintelligentfamily.databinding.ActivityAddSceneBinding;
import ldd.mark.slothintelligentfamily.event.AddDeviceToSceneEvent;
import ldd.mark.slothintelligentfamily.event.ChoicePicEvent;
import ldd.mark.slothintelligentfamily.event.DeviceChoiceEvent;
import ldd.mark.slothintelligentfamily.event.MqttMessageEvent;
import ldd.mark.slothintelligentfamily.event.SceneEvent;
import ldd.mark.slothintelligentfamily.log.XLog;
import ldd.mark.slothintelligentfamily.mqtt.model.Device;
import ldd.mark.slothintelligentfamily.mqtt.model.SceneD;
import ldd.mark.slothintelligentfamily.mqtt.model.SceneH;
import ldd.mark.slothintelligentfamily.scene.adapter.SceneDetailDeviceAdapter;
import ldd.mark.slothintelligentfamily.scene.view.IAddSceneView;
import ldd.mark.slothintelligentfamily.scene.viewmodel.AddSceneViewModel;
import ldd.mark.slothintelligentfamily.utils.Constants;
import ldd.mark.slothintelligentfamily.utils.DipPixelUtils;
import ldd.mark.slothintelligentfamily.utils.Utils;
import ldd.mark.slothintelligentfamily.utils.snackbar.TopSnackBar;
import ldd.mark.slothintelligentfamily.widght.SwipeItemLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddSceneActivity extends BaseAcivity implements IAddSceneView {

    private ActivityAddSceneBinding addSceneBinding = null;
    private SceneDetailDeviceAdapter sceneDetailDeviceAdapter = null;
    private SwipeItemLayout.OnSwipeItemTouchListener swipeItemTouchListener = null;
    /**
     * Holds the display string of the chosen type: "自动情景" (automatic), the default and picker
     * index 0, or "手动情景" (manual); the submit handler compares against the automatic string.
     */
    private String type = "自动情景";
    /**
     * Start and end joined by '#'; every reader splits on "#" and takes [0] and [1], so a '#' must
     * be present, e.g. "8:00#18:00" gives start "8:00" and end "18:00".
     */
    private String time = "8:00#18:00";
    /**
     * Weekday numbers joined by '$', where n maps to normalCycle[n - 1]; the default is Monday to
     * Friday.
     */
    private String cycle = "1$2$3$4$5";
    /**
     * "0" means no icon has been chosen, and a manual scene cannot be sent while it stays "0";
     * otherwise it holds a name like "scene_photo_icon3".
     */
    private String sUrl = "0";
    /**
     * Null until the first device batch arrives in onSceneEvent; the adapter receives this same
     * list, so in-place edits followed by a notify call show up in the view.
     */
    private List<SceneD> currentSceneD;
    /**
     * Indexed by weekday number minus one, so "1" is 周一 and "7" is 周日.
     */
    private String[] normalCycle = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    private AddSceneViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addSceneBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_scene);
        SlothApp.getApp().addActivity(this);

        initData();
    }

    private void initData() {
        StatusBarUtil.setTransparentForImageView(this, null);
        initStatusBar();
        // attachView hands over this activity as the IAddSceneView; onDestroy undoes it with
        // detachView.
        mViewModel = new AddSceneViewModel(this);
        if (mViewModel != null) {
            mViewModel.attachView(this);
        }
        if (addSceneBinding != null) {
            initTitleBar();
            initListener();
        }
    }

    private void initListener() {
        addSceneBinding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        addSceneBinding.titleBar.tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every check below runs even after one fails, so each problem gets its snackbar,
                // and the request goes out only if all of them pass.
                boolean isSend = true;
                SceneH sceneH = new SceneH();
                // The name is read from the displayed text, which only the name popup fills, so an
                // untouched name blocks sending.
                if (!TextUtils.isEmpty(addSceneBinding.tvSceneName.getText().toString())) {
                    sceneH.sethName(addSceneBinding.tvSceneName.getText().toString());
                } else {
                    isSend = false;
                    showSnackBar("请输入情景名称！");
                }
                // 根据不同的情景类型配置不同参数
                if (type.equals("自动情景")) {
                    sceneH.setIsAuto(1);
                    sceneH.setIsOpen(1);
                    sceneH.setCycle(cycle);
                    sceneH.setsUrl("0");
                    // With the default window this gives start "8:00" and end "18:00".
                    String[] times = time.split("\\#");
                    sceneH.setStartTime(times[0]);
                    sceneH.setEndTime(times[1]);
                } else {
                    sceneH.setIsAuto(2);
                    sceneH.setIsOpen(0);
                    sceneH.setCycle("0");
                    if (sUrl.equals("0")) {
                        isSend = false;
                        showSnackBar("请选择情景图标！");
                    } else {
                        sceneH.setsUrl(sUrl);
                    }
                    sceneH.setStartTime("0");
                    sceneH.setEndTime("0");
                }
                sceneH.setType(0);
                sceneH.setExt1("0");
                sceneH.setExt2("0");
                if (isSend) {
                    // Only the header is sent here; the devices follow in addSceneHSuc once the
                    // header id is known.
                    mViewModel.addSceneH(sceneH);
                }
            }
        });

        addSceneBinding.cvSceneName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });

        addSceneBinding.cvSceneType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order matters: the picker listener treats index 0 as automatic and every
                // other index as manual.
                showSelectType(new String[]{"自动情景", "手动情景"});
            }
        });

        addSceneBinding.cvSceneTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterChoiceTime();
            }
        });

        addSceneBinding.cvSceneWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entetChoiceWeek();
            }
        });

        addSceneBinding.cvScenePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                entetChoicePic();
            }
        });

        addSceneBinding.btnAddDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterAddDevice();
            }
        });
    }

    /**
     * Nothing comes back to this call; the chosen icon reaches this screen only through
     * onChoicePicEvent.
     */
    private void entetChoicePic() {
        Intent intent = new Intent(this, ChoicePicActivity.class);
        startActivity(intent);
    }

    private void enterAddDevice() {
        Intent intent = new Intent(this, AddDeviceToSceneActivity.class);
        // Posted sticky before the start so the next activity gets the current list when it
        // registers; the list is still null if no device has been added yet.
        EventBus.getDefault().postSticky(new AddDeviceToSceneEvent(Constants.EVENT_SCENEH_ADD_DEVICE_CODE, currentSceneD));
        startActivity(intent);
    }

    private void initTitleBar() {
        addSceneBinding.titleBar.tvTitle.setText("添加情景");
        addSceneBinding.titleBar.tvRight.setText("完成");
        addSceneBinding.titleBar.tvRight.setVisibility(View.VISIBLE);
    }

    /**
     * The chosen days reach this screen only through the EVENT_SCENEH_CHOICE_WEEK_CODE case of
     * getMqttMessage.
     */
    private void entetChoiceWeek() {
        Intent intent = new Intent(this, ChoiceWeekActivity.class);
        startActivity(intent);
    }

    /**
     * The chosen window reaches this screen only through the EVENT_SCENEH_CHOICE_TIME_CODE case of
     * getMqttMessage.
     */
    private void enterChoiceTime() {
        Intent intent = new Intent(this, ChoiceTimeActivity.class);
        startActivity(intent);
    }

    private void showSelectType(String[] data) {
        SinglePicker<String> picker = new SinglePicker<>(this, data);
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
        // Preselects the current type so reopening the picker shows the earlier choice.
        if (!TextUtils.isEmpty(type)) {
            picker.setSelectedItem(type);
        }
        picker.setOnItemPickListener(new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                type = item;
                addSceneBinding.tvSceneType.setText(type);
                // Devices are dropped on every pick, even when the same type is picked again; the
                // list is emptied in place because the adapter holds the same reference, and the
                // adapter exists whenever the list does, since both are set in onSceneEvent.
                if (currentSceneD != null) {
                    currentSceneD.clear();
                    addSceneBinding.tvDeviceNum.setText("0个设备");
                    sceneDetailDeviceAdapter.notifyDataSetChanged();
                }
                // 根据选择情景类型，调整界面显示
                if (index == 0) {
                    addSceneBinding.cvSceneTime.setVisibility(View.VISIBLE);
                    addSceneBinding.cvSceneWeek.setVisibility(View.VISIBLE);
                    addSceneBinding.cvScenePic.setVisibility(View.GONE);
                } else {
                    addSceneBinding.cvSceneTime.setVisibility(View.GONE);
                    addSceneBinding.cvSceneWeek.setVisibility(View.GONE);
                    addSceneBinding.cvScenePic.setVisibility(View.VISIBLE);
                    addSceneBinding.ivPic.setImageResource(Utils.getImageID(sUrl, AddSceneActivity.this));
                }
            }
        });
        picker.show();
    }

    /**
     * The alpha applies to the whole activity window and dims it behind the popup; the dismiss
     * listener sets it back to 1.
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private void showDialog() {
        PopupWindow popupWindow = new PopupWindow();
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_dialog, null);
        popupWindow.setContentView(popupView);
        // A transparent background, so only the popup layout's own drawing is visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(false);
        // Focusable so the text field can take keyboard input while the popup is shown.
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.animTranslate);
        // Anchored to the top of the root view and shifted down 122 dp, converted to pixels for
        // this screen.
        popupWindow.showAtLocation(addSceneBinding.root, Gravity.TOP, 0, DipPixelUtils.dip2px(AddSceneActivity.this, 122));

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });
        // Dims after showing; closing by either button or any other dismissal runs the listener
        // that restores the window.
        backgroundAlpha(0.3f);

        setPopupWindowListeners(popupWindow, popupView);
    }

    private void setPopupWindowListeners(PopupWindow popupWindow, View popupView) {
        ((TextView) popupView.findViewById(R.id.tv_title)).setText("情景名称");
        EditText content = (EditText) popupView.findViewById(R.id.et_content);
        content.setHint("请为当前情景命名");
        Button btnCancel = (Button) popupView.findViewById(R.id.btn_cancel);
        Button btnSubmit = (Button) popupView.findViewById(R.id.btn_submit);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so a name of only spaces becomes empty and the submit
                // handler then rejects it.
                addSceneBinding.tvSceneName.setText(content.getText().toString().trim());
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Turns the stored cycle into day names, e.g. "1$3$5" gives "周一,周三,周五", "6" gives "周六" and ""
     * gives ""; each entry must be a number from 1 to 7.
     */
    private String getCycleInfo(String cycle) {
        String cycleInfo = "";
        if (!"".equals(cycle)) {
            if (cycle.contains("$")) {
                String[] cycles = cycle.split("\\$");
                for (int i = 0; i < cycles.length; i++) {
                    // A comma goes only between names, never before the first.
                    if (!cycleInfo.isEmpty()) {
                        cycleInfo += ",";
                    }
                    cycleInfo += normalCycle[Integer.parseInt(cycles[i]) - 1];
                }
            } else {
                cycleInfo = normalCycle[Integer.parseInt(cycle) - 1];
            }
        }
        return cycleInfo;
    }

    /**
     * Each call builds a new layout manager and adapter for the list; the swipe touch listener is
     * added only once, because every call would otherwise stack another listener on the same
     * RecyclerView.
     */
    private void getSceneDevice() {
        // 设置呈现器
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        addSceneBinding.rvList.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // 显示设备
        sceneDetailDeviceAdapter = new SceneDetailDeviceAdapter(this, currentSceneD, type);
        addSceneBinding.rvList.setAdapter(sceneDetailDeviceAdapter);
        addSceneBinding.rvList.setItemAnimator(new DefaultItemAnimator());
        if (swipeItemTouchListener == null) {
            swipeItemTouchListener = new SwipeItemLayout.OnSwipeItemTouchListener(this);
            addSceneBinding.rvList.addOnItemTouchListener(swipeItemTouchListener);
        }
    }

    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Sticky delivery means an event posted while this activity is stopped, such as while a picker
     * is in front, arrives when onStart registers again; each handled case removes its event so it
     * is not delivered a second time.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getMqttMessage(MqttMessageEvent event) {
        int requestCode = event.getRequestCode();
        XLog.d(requestCode + "---" + event.getMessage());
        switch (requestCode) {
            case Constants.EVENT_GET_MQTT_MESSAGE_CODE:
                mViewModel.handleMessage(event.getMessage());
                EventBus.getDefault().removeStickyEvent(event);
                break;
            case Constants.EVENT_SCENEH_CHOICE_TIME_CODE:
                // The new window is also copied into every device already added, so device times
                // follow the scene time.
                time = event.getMessage();
                // 同步设备执行开始时间和结束时间
                if (currentSceneD != null) {
                    for (SceneD sd : currentSceneD) {
                        sd.setStartTime(time.split("\\#")[0]);
                        sd.setEndTime(time.split("\\#")[1]);
                    }
                    sceneDetailDeviceAdapter.notifyDataSetChanged();
                    sceneDetailDeviceAdapter.setTime(time);
                }
                // Shown as start and end joined by '~', e.g. "8:00~18:00".
                addSceneBinding.tvTime.setText(time.split("\\#")[0] + "~" + time.split("\\#")[1]);
                EventBus.getDefault().removeStickyEvent(event);
                break;
            case Constants.EVENT_SCENEH_CHOICE_WEEK_CODE:
                // Stored in its raw '$' form for submission and shown as day names.
                cycle = event.getMessage();
                addSceneBinding.tvWeek.setText(getCycleInfo(event.getMessage()));
                EventBus.getDefault().removeStickyEvent(event);
                break;
        }
    }

    /**
     * Each batch is appended to the existing list rather than replacing it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSceneEvent(SceneEvent event) {
        int requestCode = event.getRequestCode();
        List<Device> devices;
        switch (requestCode) {
            case Constants.EVENT_SCENEH_CHOICE_DEVICE_CODE:
                devices = event.getDevices();
                if (currentSceneD == null) {
                    currentSceneD = new ArrayList<>();
                }
                for (Device device : devices) {
                    SceneD sd = new SceneD();
                    sd.setDevice(device.getDevice());
                    sd.setEp(device.getEpid());
                    // This local shadows the scene type field, so inside the loop type is the
                    // device's own type code.
                    int type = device.getDType();
                    // 配置设备类型
                    if (type == 3 || type == 12
                            || type == 46 || type == 52
                            || type == 51) {
                        sd.setType(2);
                    } else {
                        sd.setType(1);
                    }
                    // 配置执行命令
                    if (type == 17) {
                        sd.setStartCmd("15");
                        sd.setEndCmd("0");
                    } else {
                        sd.setStartCmd("1");
                        sd.setEndCmd("2");
                    }
                    // 配置自动执行时间
                    sd.setStartTime(time.split("\\#")[0]);
                    sd.setEndTime(time.split("\\#")[1]);
                    sd.setIsActive(1);
                    sd.setExt1("0");
                    sd.setExt2("0");
                    currentSceneD.add(sd);
                }
                // This builds a fresh adapter with the current scene type on every batch.
                getSceneDevice();
                // setTime goes to the new adapter, since getSceneDevice has just replaced the old
                // one.
                sceneDetailDeviceAdapter.setTime(time);
                // Shows the total over all batches, e.g. "3个设备" for three devices.
                addSceneBinding.tvDeviceNum.setText(currentSceneD.size() + "个设备");
                EventBus.getDefault().removeStickyEvent(event);
                break;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onChoicePicEvent(ChoicePicEvent event) {
        int requestCode = event.getRequestCode();
        switch (requestCode) {
            case Constants.EVENT_SCENEH_CHOICE_PIC_CODE:
                // The event position is zero-based, so position 0 becomes "scene_photo_icon1"; the
                // image itself is set straight from the resource id in the event.
                int position = event.getPosition() + 1;
                sUrl = "scene_photo_icon" + position;
                addSceneBinding.ivPic.setImageResource(event.getId());
                EventBus.getDefault().removeStickyEvent(event);
                break;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDeviceChoiceTimeEvent(DeviceChoiceEvent event) {
        int requestCode = event.getRequestCode();
        switch (requestCode) {
            case Constants.EVENT_SCENEH_CHOICE_TIME_CODE:
                String times[] = event.getTime().split("\\#");
                currentSceneD.get(event.getPosition()).setStartTime(times[0]);
                currentSceneD.get(event.getPosition()).setEndTime(times[1]);
                sceneDetailDeviceAdapter.notifyItemChanged(event.getPosition());
                EventBus.getDefault().removeStickyEvent(event);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here, not in onCreate, is what lets picker results posted while this screen
        // was hidden arrive when it comes back.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void addSceneSuc() {
        // Sticky with an empty message, so a subscriber that registers later still gets the change
        // code.
        EventBus.getDefault().postSticky(new MqttMessageEvent(Constants.EVENT_SCENEH_CHANGE_CODE, ""));
        // Waits one second before closing; the Handler posts to the looper of the thread that
        // creates it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    @Override
    public void showSnackBar(String text) {
        TopSnackBar.make(addSceneBinding.root, text, -1).show();
    }

    @Override
    public void showProgress(boolean isshow) {
        // No dialog is shown once the activity is finishing.
        if (!isFinishing()) {
            showProgressDialog(isshow);
        }
    }

    @Override
    public void addSceneHSuc(int shid) {
        XLog.d("shid:" + shid);
        // 添加设备
        mViewModel.addSceneD(currentSceneD, shid);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mViewModel != null) {
            mViewModel.detachView();
        }
        // Hides any progress dialog that is still showing.
        showProgressDialog(false);
    }
}
