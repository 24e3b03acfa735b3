/*
 * Edits one scene header, picked by an index into Constants.sceneHList passed as the
 * "sceneHPosition" extra, and the device rows that belong to it. An auto scene (isAuto == 1) shows
 * the time and week rows, and any other scene shows the icon row. The rows are filtered by shid
 * from Constants.sceneDList into currentSceneDs, which backs the RecyclerView adapter. Picker
 * screens answer with sticky EventBus events, received only between onStart and onStop. Each
 * handler updates local state and currentSceneH, sends the change through SceneDetailViewModel,
 * then removes the sticky event; the view model answers through the IEditSceneView callbacks at
 * the end of the class.
 */
package ldd.mark.slothintelligentfamily.scene;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.base.BaseAcivity;
import ldd.mark.slothintelligentfamily.base.SlothApp;
import ldd.mark.slothintelligentfamily.databinding.ActivitySceneDetailBinding;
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
import ldd.mark.slothintelligentfamily.scene.view.IEditSceneView;
import ldd.mark.slothintelligentfamily.scene.viewmodel.SceneDetailViewModel;
import ldd.mark.slothintelligentfamily.utils.Constants;
import ldd.mark.slothintelligentfamily.utils.DipPixelUtils;
import ldd.mark.slothintelligentfamily.utils.snackbar.TopSnackBar;
import ldd.mark.slothintelligentfamily.widght.SwipeItemLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 名称 SceneDetailActivity
 * 说明 编辑场景
 */

public class SceneDetailActivity extends BaseAcivity implements IEditSceneView {

    private ActivitySceneDetailBinding sceneDetailBinding = null;
    private SceneDetailDeviceAdapter sceneDetailDeviceAdapter = null;
    private SceneDetailViewModel mViewModel;
    private SwipeItemLayout.OnSwipeItemTouchListener swipeItemTouchListener = null;

    /**
     * Defaults that apply when no scene index is given; initData overwrites type, time and cycle
     * for an auto scene, or sUrl for a manual one.
     */
    private String type = "自动情景";                     // 情景类型
    /**
     * Start and end joined by '#'; every split on '#' in this class reads index 0 as start and
     * index 1 as end.
     */
    private String time = "9:00#18:00";                 // 时间
    /**
     * Day numbers 1 to 7 joined by '$'; getCycleInfo maps each number n to normalCycle[n - 1].
     */
    private String cycle = "1$2$3$4$5$6$7";             // 星期
    /**
     * A drawable resource name, resolved to an id through getImageID.
     */
    private String sUrl = "0";                          // 图片位置对应资源文件名称

    /**
     * Index 0 holds Monday's label, so day number 1 maps here.
     */
    private String[] normalCycle = new String[]{"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /**
     * The element taken from Constants.sceneHList, not a copy, so setters such as sethName also
     * change the shared list entry.
     */
    private SceneH currentSceneH;
    /**
     * Built in getSceneD and then cleared and refilled in place; the same instance goes to the
     * adapter and to AddDeviceToSceneEvent.
     */
    private List<SceneD> currentSceneDs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sceneDetailBinding = DataBindingUtil.setContentView(this, R.layout.activity_scene_detail);
        SlothApp.getApp().addActivity(this);
        //  获取数据
        initData();
    }


    /**
     * @method 获取数据初始化页面
     */
    private void initData() {
        StatusBarUtil.setTransparentForImageView(this, null);
        initStatusBar();

        // With no extra the index is -1, so the header fields keep their defaults and no scene
        // devices are loaded.
        int sceneHPosition = getIntent().getIntExtra("sceneHPosition", -1);

        if (sceneHPosition != -1) {
            currentSceneH = Constants.sceneHList.get(sceneHPosition);
            sceneDetailBinding.tvSceneName.setText(currentSceneH.gethName());
            // Only the value 1 counts as automatic; every other value takes the manual branch.
            if ((currentSceneH.getIsAuto()) == 1) {
                type = "自动情景";
                sceneDetailBinding.tvSceneType.setText("自动情景");
                sceneDetailBinding.cvSceneTime.setVisibility(View.VISIBLE);
                sceneDetailBinding.cvSceneWeek.setVisibility(View.VISIBLE);
                sceneDetailBinding.cvScenePic.setVisibility(View.GONE);
                // Shown as "start~end" but stored with '#', e.g. 9:00 and 18:00 give the text
                // "9:00~18:00" and time "9:00#18:00".
                sceneDetailBinding.tvTime.setText(currentSceneH.getStartTime() + "~" + currentSceneH.getEndTime());
                time = currentSceneH.getStartTime() + "#" + currentSceneH.getEndTime();
                sceneDetailBinding.tvWeek.setText(getCycleInfo(currentSceneH.getCycle()));
                cycle = currentSceneH.getCycle();
            } else {
                type = "手动情景";
                sceneDetailBinding.tvSceneType.setText("手动情景");
                sceneDetailBinding.cvSceneTime.setVisibility(View.GONE);
                sceneDetailBinding.cvSceneWeek.setVisibility(View.GONE);
                sceneDetailBinding.cvScenePic.setVisibility(View.VISIBLE);
                sUrl = currentSceneH.getsUrl();
                // The stored name is looked up as a drawable in this package.
                sceneDetailBinding.ivPic.setImageResource(getImageID(currentSceneH.getsUrl()));
            }
            //  获取情景设备
            getSceneD();
        }
        //  创建ViewModel
        mViewModel = new SceneDetailViewModel(this);
        // Created after the scene data is loaded and before getSceneDevice; attachView links the
        // view model to this activity so it can call back through IEditSceneView.
        if (mViewModel != null) {
            mViewModel.attachView(this);
        }
        if (sceneDetailBinding != null) {
            //  初始化titlebar
            initTitleBar();
            //  初始化监听点击事件
            initListener();
            //  初始化情景设备列表
            getSceneDevice();
        }
    }


    /**
     * @method 获取情景下的设备
     */
    private void getSceneD() {
        int shId = currentSceneH.getShid();
        // Clearing the list instead of replacing it keeps the object that the adapter and the
        // add-device event already hold.
        if (currentSceneDs != null) {
            currentSceneDs.clear();
        } else {
            currentSceneDs = new ArrayList<>();
        }
        if (Constants.sceneDList != null) {
            for (SceneD elem : Constants.sceneDList) {
                // Keeps only rows of this scene, e.g. shid 9 collects every SceneD whose shid is
                // 9.
                if (shId == elem.getShid()) {
                    currentSceneDs.add(elem);
                }
            }
            sceneDetailBinding.tvDeviceNum.setText(currentSceneDs.size() + "个设备");
        } else {
            // With no global row list the label reads zero devices and currentSceneDs stays empty.
            sceneDetailBinding.tvDeviceNum.setText("0个设备");
        }
    }


    /**
     * @method 初始化监听点击事件
     */
    private void initListener() {
        //  返回
        sceneDetailBinding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SceneDetailActivity.this.finish();
            }
        });
        //  修改用户场景名字
        sceneDetailBinding.cvSceneName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Renaming is refused for shid 1 to 7, and a snackbar is shown instead of the name
                // dialog.
                if (currentSceneH.getShid() != 1 && currentSceneH.getShid() != 2 && currentSceneH.getShid() != 3
                        && currentSceneH.getShid() != 4 && currentSceneH.getShid() != 5 && currentSceneH.getShid() != 6
                        && currentSceneH.getShid() != 7) {
                    showDialog();
                } else {
                    showSnackBar("默认情景不能修改名称");
                }
            }
        });
        //  修改情景类型
        sceneDetailBinding.cvSceneType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSnackBar("情景类型不能修改");
            }
        });
        //  修改情景生效时间
        sceneDetailBinding.cvSceneTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enterChoiceTime();
            }
        });
        //  修改情景生效周期
        sceneDetailBinding.cvSceneWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                entetChoiceWeek();
            }
        });
        //  修改情景图标
        sceneDetailBinding.cvScenePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon lock covers only shid 1 to 4, so scenes 5 to 7 can change their icon
                // but not their name.
                if (currentSceneH.getShid() != 1 && currentSceneH.getShid() != 2 && currentSceneH.getShid() != 3
                        && currentSceneH.getShid() != 4) {
                    entetChoicePic();
                } else {
                    showSnackBar("默认情景不能修改图标");
                }
            }
        });
        //  添加情景设备
        sceneDetailBinding.btnAddDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterAddDevice();
            }
        });
    }


    /**
     * @method 进入选择情景图标界面
     */
    private void entetChoicePic() {
        Intent picIntent = new Intent(this, ChoicePicActivity.class);
        startActivity(picIntent);
    }


    /**
     * @method 进入添加设备界面
     */
    private void enterAddDevice() {
        Intent intent = new Intent(this, AddDeviceToSceneActivity.class);
        // The event is posted sticky before the screen starts, so it is still waiting when
        // AddDeviceToSceneActivity registers with EventBus.
        EventBus.getDefault().postSticky(new AddDeviceToSceneEvent(Constants.EVENT_SCENEH_ADD_DEVICE_CODE, currentSceneDs));
        startActivity(intent);
    }


    /**
     * @method 初始化标题栏
     */
    private void initTitleBar() {
        sceneDetailBinding.titleBar.tvTitle.setText("编辑情景");
    }


    /**
     * @method 背景透明度
     */
    private void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of this whole window; showDialog sets 0.3 while the popup is open and
        // 1 when it closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }


    /**
     * @method 弹出对话框
     */
    private void showDialog() {
        //  创建 popupWindow 对象
        final PopupWindow popupWindow = new PopupWindow();
        //  设置弹出宽高
        popupWindow.setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        // Full width, with the height taken from the inflated layout.
        popupWindow.setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
        //  获得LayoutInflater 扩展视图
        LayoutInflater inflater = LayoutInflater.from(this);
        @SuppressLint("InflateParams")
        //  填充具体页面布局
        View popupView = inflater.inflate(R.layout.popup_dialog, null);
        //  将落地页面放入PopupWindow中
        popupWindow.setContentView(popupView);
        //  设置透明背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //  点击空白区域是否让其消失
        popupWindow.setOutsideTouchable(false);
        //  获得焦点
        popupWindow.setFocusable(true);
        //  设置出入动画
        popupWindow.setAnimationStyle(R.style.animTranslate);
        // Anchored to the top of the root view and moved down 122 dp, which is converted to pixels
        // for this screen's density.
        popupWindow.showAtLocation(sceneDetailBinding.root, Gravity.TOP, 0, DipPixelUtils.dip2px(this, 122));
        // Dismissal by either button or by back returns full opacity and clears the dim flag added
        // in backgroundAlpha.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });
        backgroundAlpha(0.3f);
        setPopupWindowListeners(popupWindow, popupView);
    }


    /**
     * @param popupWindow 对话框
     * @param popupView   对应视图
     * @method PopupWindow 设置监听
     */
    private void setPopupWindowListeners(PopupWindow popupWindow, View popupView) {
        ((TextView) popupView.findViewById(R.id.tv_title)).setText("情景名称");
        // Declared final so the submit listener below can read it.
        final EditText content = popupView.findViewById(R.id.et_content);
        content.setHint("请为当前情景命名");
        Button btnCancel = popupView.findViewById(R.id.btn_cancel);
        Button btnSubmit = popupView.findViewById(R.id.btn_submit);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is shown and written into currentSceneH before the edit is
                // sent; the popup closes without waiting for a reply.
                sceneDetailBinding.tvSceneName.setText(content.getText().toString().trim());
                currentSceneH.sethName(content.getText().toString().trim());
                mViewModel.editSceneH(currentSceneH);
                popupWindow.dismiss();
            }
        });
    }


    /**
     * @return 返回星期文字
     * @method 返回星期文本信息
     */
    private String getCycleInfo(String cycle) {
        // An empty cycle returns an empty string.
        String info = "";
        if (!"".equals(cycle)) {
            if (cycle.contains("$")) {
                // E.g. "1$3$5" gives " 周一 周三 周五", with a leading space; a single "7" takes the
                // other branch and gives "周日" with no space.
                String[] week = cycle.split("\\$");
                for (int i = 0; i < week.length; i++) {
                    // A number outside 1 to 7 throws ArrayIndexOutOfBoundsException, and a
                    // non-numeric part throws NumberFormatException.
                    info += " " + normalCycle[Integer.parseInt(week[i]) - 1];
                }
            } else {
                info += normalCycle[Integer.parseInt(cycle) - 1];
            }
        }
        return info;
    }


    /**
     * @return 资源ID
     * @method 获取资源ID
     */
    public int getImageID(String name) {
        // getIdentifier returns 0 when no drawable of that name exists.
        int drawable = getResources().getIdentifier(name, "drawable", getPackageName());
        return drawable;
    }


    /**
     * @method 进入选择星期的界面
     */
    private void entetChoiceWeek() {
        // The chosen days come back in getMqttMessage under EVENT_SCENEH_CHOICE_WEEK_CODE.
        Intent cycleIntent = new Intent(this, ChoiceWeekActivity.class);
        startActivity(cycleIntent);
    }


    /**
     * @method 进入选择时间的界面
     */
    private void enterChoiceTime() {
        // The chosen time range comes back in getMqttMessage under EVENT_SCENEH_CHOICE_TIME_CODE.
        Intent cycleIntent = new Intent(this, ChoiceTimeActivity.class);
        startActivity(cycleIntent);
    }


    /**
     * @method 获取用户当前的情景的设备
     */
    private void getSceneDevice() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        sceneDetailBinding.rvList.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);  //设置为垂直 方向
        // A new adapter is built on every call, holding the current list, the scene type and the
        // '#' time string; addSceneDSuc calls this again to show the refreshed rows.
        sceneDetailDeviceAdapter = new SceneDetailDeviceAdapter(this, currentSceneDs, type);   //创建适配器
        sceneDetailBinding.rvList.setAdapter(sceneDetailDeviceAdapter);   //添加适配器
        sceneDetailDeviceAdapter.setTime(time);
        sceneDetailBinding.rvList.setItemAnimator(new DefaultItemAnimator()); //设置动画
        // The swipe touch listener is added only once, so repeated calls do not stack listeners on
        // the RecyclerView.
        if (swipeItemTouchListener == null) {
            swipeItemTouchListener = new SwipeItemLayout.OnSwipeItemTouchListener(this);
            sceneDetailBinding.rvList.addOnItemTouchListener(swipeItemTouchListener);
        }
    }


    /**
     * @method 布局延伸到状态栏并将状态栏图标设置为深色
     */
    private void initStatusBar() {
        // Both flags are applied only from API 23, where the light status bar flag exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }


    /**
     * @param choicePicEvent 选择图标事件
     * @method 修改情景图标
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onChoicePicEvent(ChoicePicEvent choicePicEvent) {
        int requestCode = choicePicEvent.getRequestCode();
        switch (requestCode) {
            case Constants.EVENT_SCENEH_CHOICE_PIC_CODE://  场景修改图片
                // The picker position starts at 0, so position 2 gives the name
                // "scene_photo_icon3"; the view shows the event's resource id, while the scene
                // stores the name.
                int position1 = choicePicEvent.getPosition() + 1;
                sUrl = "scene_photo_icon" + position1;
                sceneDetailBinding.ivPic.setImageResource(choicePicEvent.getId());
                currentSceneH.setsUrl(sUrl);
                mViewModel.editSceneH(currentSceneH);
                EventBus.getDefault().removeStickyEvent(choicePicEvent);
                break;
        }
    }


    /**
     * @param sceneEvent 添加设备事件
     * @method 选择设备
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSceneEvent(SceneEvent sceneEvent) {
        int requestCode = sceneEvent.getRequestCode();
        switch (requestCode) {
            case Constants.EVENT_SCENEH_CHOICE_DEVICE_CODE://  情景添加设备
                List<Device> devices = sceneEvent.getDevices();
                // Sticky events stay cached until removed, so each handler removes its event once
                // handled and a later registration does not apply it twice.
                XLog.d("---" + devices.size());
                List<SceneD> sceneDs = new ArrayList<>();
                for (Device device : devices) {
                    SceneD sceneD = new SceneD();
                    sceneD.setDevice(device.getDevice());
                    sceneD.setEp(device.getEpid());
                    int dType = device.getDType();
                    // The five listed device types get row type 2, and every other type gets 1.
                    if (dType == 3
                            || dType == 12
                            || dType == 46
                            || dType == 52
                            || dType == 51) {
                        sceneD.setType(2);
                    } else {
                        sceneD.setType(1);
                    }
                    // Type 17 gets start and end commands "15" and "0"; all others get "1" and
                    // "2".
                    if (dType == 17) {
                        sceneD.setStartCmd("15");
                        sceneD.setEndCmd("0");
                    } else {
                        sceneD.setStartCmd("1");
                        sceneD.setEndCmd("2");
                    }
                    // New rows take the scene's current time, e.g. "9:00#18:00" gives start 9:00
                    // and end 18:00.
                    sceneD.setStartTime(time.split("\\#")[0]);
                    sceneD.setEndTime(time.split("\\#")[1]);
                    sceneD.setIsActive(1);
                    sceneD.setExt1("0");
                    sceneD.setExt2("0");
                    sceneDs.add(sceneD);
                }
                // Rows are sent under this scene's shid; the list on screen is refreshed only when
                // addSceneDSuc is called.
                mViewModel.addSceneD(sceneDs, currentSceneH.getShid());
                EventBus.getDefault().removeStickyEvent(sceneEvent);
                break;
        }
    }


    /**
     * @param mqttMessageEvent 数据事件
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getMqttMessage(MqttMessageEvent mqttMessageEvent) {
        int requestCode = mqttMessageEvent.getRequestCode();
        XLog.d(requestCode + "---" + mqttMessageEvent.getMessage());
        switch (requestCode) {
            case Constants.EVENT_GET_MQTT_MESSAGE_CODE://  处理返回消息
                // Every incoming MQTT message is handed to the view model, which parses it and
                // calls back through this view; return and break have the same effect here.
                mViewModel.handleMessage(mqttMessageEvent.getMessage());
                EventBus.getDefault().removeStickyEvent(mqttMessageEvent);
                return;
            case Constants.EVENT_SCENEH_CHOICE_TIME_CODE://  情景所有设备时间
                // The new range overwrites the field and every existing row, then the adapter
                // redraws; the header text and currentSceneH change even when there are no rows.
                time = mqttMessageEvent.getMessage();
                if (currentSceneDs != null) {
                    for (SceneD sceneD : currentSceneDs) {
                        sceneD.setStartTime(time.split("\\#")[0]);
                        sceneD.setEndTime(time.split("\\#")[1]);
                    }
                    sceneDetailDeviceAdapter.notifyDataSetChanged();
                    sceneDetailDeviceAdapter.setTime(time);
                }
                sceneDetailBinding.tvTime.setText(time.split("\\#")[0] + "~" + time.split("\\#")[1]);
                currentSceneH.setStartTime(time.split("\\#")[0]);
                currentSceneH.setEndTime(time.split("\\#")[1]);
                mViewModel.editSceneH(currentSceneH);
                EventBus.getDefault().removeStickyEvent(mqttMessageEvent);
                return;
            case Constants.EVENT_SCENEH_CHOICE_WEEK_CODE://  修改星期
                // The raw '$' string is stored, and getCycleInfo turns it into the labels shown.
                cycle = mqttMessageEvent.getMessage();
                sceneDetailBinding.tvWeek.setText(getCycleInfo(mqttMessageEvent.getMessage()));
                currentSceneH.setCycle(cycle);
                mViewModel.editSceneH(currentSceneH);
                EventBus.getDefault().removeStickyEvent(mqttMessageEvent);
                break;
        }
    }


    /**
     * @param deviceChoiceEvent 设备事件
     * @method 为每个设备选择时间工作时间
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDeviceChoiceTimeEvent(DeviceChoiceEvent deviceChoiceEvent) {
        int requestCode = deviceChoiceEvent.getRequestCode();
        switch (requestCode) {
            case Constants.EVENT_SCENEH_CHOICE_TIME_CODE:
                // This local shadows the field, so only the row at the event's position changes
                // and the scene-wide time stays as it was.
                String time = deviceChoiceEvent.getTime();
                String[] split = time.split("\\#");
                currentSceneDs.get(deviceChoiceEvent.getPosition()).setStartTime(split[0]);
                currentSceneDs.get(deviceChoiceEvent.getPosition()).setEndTime(split[1]);
                sceneDetailDeviceAdapter.notifyItemChanged(deviceChoiceEvent.getPosition());
                mViewModel.editSceneD(currentSceneDs.get(deviceChoiceEvent.getPosition()));
                EventBus.getDefault().removeStickyEvent(deviceChoiceEvent);
                break;
            case Constants.EVENT_SCENEH_CHOICE_CMD_CODE://  修改或删除情景设备
                boolean isEdit = deviceChoiceEvent.isEdit();
                if (isEdit) {
                    // The event carries a SceneD to edit or delete; after a delete, delSceneDSuc
                    // updates only the count label.
                    mViewModel.editSceneD(deviceChoiceEvent.getSceneD());
                } else {
                    mViewModel.delSceneD(deviceChoiceEvent.getSceneD());
                }
                EventBus.getDefault().removeStickyEvent(deviceChoiceEvent);
                break;

        }
    }


    @Override
    public void onStart() {
        // Registration here and removal in onStop limit delivery to the visible period; sticky
        // events posted while stopped are delivered on the next register.
        super.onStart();
        // 注册事件
        EventBus.getDefault().register(this);
    }


    @Override
    public void onStop() {
        super.onStop();
        // 解绑
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // detachView unlinks this activity from the view model.
        if (mViewModel != null) {
            mViewModel.detachView();//释放资源
        }
        showProgressDialog(false);
    }


    /**
     * @method 删除设备成功
     */
    @Override
    public void delSceneDSuc() {
        // Counts currentSceneDs, so the label changes only if the deleted row is no longer in that
        // list.
        sceneDetailBinding.tvDeviceNum.setText(currentSceneDs.size() + "个设备");
    }


    /**
     * @param tipStr 提示文字
     * @method 弹出提示
     */
    @Override
    public void showSnackBar(String tipStr) {
        TopSnackBar.make(sceneDetailBinding.root, tipStr, -1).show();
    }


    /**
     * @param show 进度条
     * @method 显示进度条
     */
    @Override
    public void showProgress(boolean show) {
        // Skipped while the activity is finishing, so no dialog is requested for a closing window.
        if (!this.isFinishing()) {
            showProgressDialog(show);
        }
    }


    /**
     * @method 添加设备成功
     */
    @Override
    public void addSceneDSuc() {
        // Refilters the rows from Constants.sceneDList first, then rebuilds the adapter over the
        // refilled list.
        getSceneD();
        getSceneDevice();
    }


    /**
     * @method 修改情景主信息成功
     */
    @Override
    public void editSceneHSuc(int shid) {

    }


}
