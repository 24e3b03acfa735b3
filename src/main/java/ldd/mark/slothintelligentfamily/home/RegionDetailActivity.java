/*
 * Shows the devices of one area and lets the user rename that area. The area is chosen by a sticky
 * RegionDetailEvent, which arrives when onStart registers with EventBus. That handler sets the
 * current area, title and device list, and every listener that reads currentArea depends on it
 * having run. A rename goes from the popup to the view model's changeRegionName. The success
 * callback, editAreaDeviceOrNameSuc, updates the shared area list and the title, then posts an
 * area-change MqttMessageEvent. That event comes back through getMqttMessage, which rebuilds the
 * device list from Constants.deviceList.
 */
package ldd.mark.slothintelligentfamily.home;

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
import android.view.ViewGroup;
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
import ldd.mark.slothintelligentfamily.databinding.ActivityRegionDetailBinding;
import ldd.mark.slothintelligentfamily.event.MqttMessageEvent;
import ldd.mark.slothintelligentfamily.event.RegionDetailEvent;
import ldd.mark.slothintelligentfamily.home.adapter.RegionDeviceAdapter;
import ldd.mark.slothintelligentfamily.home.view.IRegionDetailView;
import ldd.mark.slothintelligentfamily.home.viewmodel.RegionDetailViewModel;
import ldd.mark.slothintelligentfamily.mqtt.model.Area;
import ldd.mark.slothintelligentfamily.mqtt.model.Device;
import ldd.mark.slothintelligentfamily.utils.Constants;
import ldd.mark.slothintelligentfamily.utils.DipPixelUtils;
import ldd.mark.slothintelligentfamily.utils.snackbar.TopSnackBar;
import ldd.mark.slothintelligentfamily.widght.SwipeItemLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegionDetailActivity extends BaseAcivity implements IRegionDetailView {

    private ActivityRegionDetailBinding regionDetailBinding = null;
    private RegionDeviceAdapter deviceAdapter = null;
    private SwipeItemLayout.OnSwipeItemTouchListener swipeItemTouchListener = null;
    /**
     * Devices from Constants.deviceList whose aid matches the current area. The adapter gets this
     * same list object, so the area-change handler clears and refills it in place and then calls
     * notifyDataSetChanged.
     */
    private List<Device> currentAreaDevice;
    private Area currentArea;
    private RegionDetailViewModel mViewModel;
    /**
     * Index into Constants.areaList, taken from the sticky event; editAreaDeviceOrNameSuc uses it
     * again to rename that same entry.
     */
    private int position;
    private String currentAreaUrl;
    private int currentAid;
    /**
     * Name typed in the popup, held until the success callback writes it to the area list and the
     * title.
     */
    private String editAreaName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is set before initData, because initListener and the later setup all reach
        // views through it.
        regionDetailBinding = DataBindingUtil.setContentView(this, R.layout.activity_region_detail);
        SlothApp.getApp().addActivity(this);
        initData();
    }

    private void initData() {
        StatusBarUtil.setTransparentForImageView(this, null);
        initStatusBar();
        if (regionDetailBinding != null) {
            initListener();
        }
        mViewModel = new RegionDetailViewModel(this);
        if (mViewModel != null) {
            mViewModel.attachView(this);
        }
    }

    private void initListener() {
        regionDetailBinding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RegionDetailActivity.this.finish();
            }
        });
        regionDetailBinding.titleBar.ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enterAddDeviceToRegion();
            }
        });

        regionDetailBinding.cvChangeRegionName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Areas with aid 1, 2 or 3 are refused with a message; any other area opens the
                // rename popup.
                if (currentArea.getAid() == 1 || currentArea.getAid() == 2 || currentArea.getAid() == 3) {
                    showSnackBar("预设区域不能修改名称！");
                } else {
                    showDialog();
                }

            }
        });
    }

    private void enterAddDeviceToRegion() {
        Intent intent = new Intent(this, AddDeviceToRegionActivity.class);
        startActivity(intent);
    }

    private void initTitleBar() {
        regionDetailBinding.titleBar.tvTitle.setText(currentArea.getName());
        regionDetailBinding.titleBar.ivRight.setVisibility(View.VISIBLE);
        regionDetailBinding.titleBar.ivRight.setImageResource(R.drawable.scene_nav_addto);
    }

    /**
     * Full width, height wrapping its content, and focusable so the EditText can take input. Shown
     * 122 dp below the top of the root view. The dismiss listener restores window alpha 1.0 and
     * clears FLAG_DIM_BEHIND, undoing the 0.3 dimming applied after showing.
     */
    private void showDialog() {
        //设置contentView
        PopupWindow popupWindow = new PopupWindow();
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_dialog, null);
        popupWindow.setContentView(popupView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.animTranslate);
        popupWindow.showAtLocation(regionDetailBinding.root, Gravity.TOP, 0, DipPixelUtils.dip2px(this, 122));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });
        //背景变暗
        backgroundAlpha(0.3f);
        //设置id
        setPopupWindowListeners(popupWindow, popupView);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private void backgroundAlpha(float bgAlpha) {
        // Alpha is set on this activity's own window attributes, so the whole screen behind the
        // popup fades. It is called with 0.3 on open and 1.0 on dismiss; the dim flag added here
        // is cleared in the dismiss listener.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    private void setPopupWindowListeners(PopupWindow popupWindow, View popupView) {
        TextView tvTitle = popupView.findViewById(R.id.tv_title);
        Button btnSubmit = popupView.findViewById(R.id.btn_submit);
        Button btnCancel = popupView.findViewById(R.id.btn_cancel);
        tvTitle.setText("修改房间设备名称");
        EditText content = popupView.findViewById(R.id.et_content);
        content.setHint("请为当前区域命名");
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first runs the dismiss listener, so the screen is bright again before
                // the request starts.
                popupWindow.dismiss();
                // The text is trimmed, so input of only spaces is sent as an empty string.
                editAreaName = content.getText().toString().trim();
                // The aid and URL were captured when the area was chosen, not read from the popup.
                mViewModel.changeRegionName(currentAid, editAreaName, currentAreaUrl);
            }
        });
    }

    private void initDevice() {
        // A new list and adapter are built on each call, so the adapter is always bound to the
        // list the area-change handler refills.
        currentAreaDevice = new ArrayList<>();
        for (Device device : Constants.deviceList) {
            if (device.getAid() == currentArea.getAid()) {
                currentAreaDevice.add(device);
            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        regionDetailBinding.rvList.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        deviceAdapter = new RegionDeviceAdapter(this, currentAreaDevice);
        regionDetailBinding.rvList.setAdapter(deviceAdapter);
        // 设置item动画
        regionDetailBinding.rvList.setItemAnimator(new DefaultItemAnimator());
        // The null check adds the swipe touch listener only once, even if this method runs again
        // for a redelivered sticky event.
        if (swipeItemTouchListener == null) {
            swipeItemTouchListener = new SwipeItemLayout.OnSwipeItemTouchListener(this);
            regionDetailBinding.rvList.addOnItemTouchListener(swipeItemTouchListener);
        }
    }

    /**
     * 设置白色状态栏
     */
    private void initStatusBar() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, giving dark status-bar icons.
        // LAYOUT_FULLSCREEN lets the content draw under the status bar.
        if (Build.VERSION.SDK_INT >= 23) {
            // 设置成白色状态栏 主要
            getWindow().getDecorView().setSystemUiVisibility((View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop. The sticky RegionDetailEvent is
        // never removed here, so it is redelivered on every onStart, which runs initTitleBar and
        // initDevice again.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRegionDetailEvent(RegionDetailEvent event) {
        // Only the enter-region code selects an area; any other request code is ignored.
        int code = event.getRequestCode();
        switch (code) {
            case Constants.EVENT_ENTER_REGION_DETAIL_CODE:
                position = event.getPosition();
                // position must be a valid index into Constants.areaList.
                currentArea = Constants.areaList.get(position);
                currentAid = currentArea.getAid();
                currentAreaUrl = currentArea.getUrl();
                initTitleBar();
                initDevice();
                break;
            default:
                break;
        }
    }

    /**
     * 网关mqtt上传的数据消息
     *
     * @param event mqtt事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMqttMessage(MqttMessageEvent event) {
        int code = event.getRequestCode();
        switch (code) {
            case Constants.EVENT_GET_MQTT_MESSAGE_CODE:
                // Raw gateway messages are passed to the view model unchanged.
                mViewModel.handleMessage(event.getMessage());
                break;
            case Constants.EVENT_AREA_CHANGE_CODE:
                // Refills the adapter's own list in place instead of replacing it, so
                // notifyDataSetChanged shows the new contents.
                currentAreaDevice.clear();
                for (Device device : Constants.deviceList) {
                    if (device.getAid() == currentArea.getAid()) {
                        currentAreaDevice.add(device);
                    }
                }
                deviceAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void showSnackBar(String text) {
        TopSnackBar.make(regionDetailBinding.root, text, -1).show();
    }

    @Override
    public void showProgress(boolean show) {
        // Skips the dialog while the activity is finishing.
        if (!isFinishing()) {
            showProgressDialog(show);
        }
    }

    @Override
    public void editAreaDeviceOrNameSuc() {
        // Writing the name into the shared Constants.areaList entry lets other screens reading
        // that list see it.
        Constants.areaList.get(position).setName(editAreaName);
        regionDetailBinding.titleBar.tvTitle.setText(editAreaName);
        // The event is sticky, so subscribers that register later also get the area-change code.
        // This activity handles it too, in getMqttMessage.
        EventBus.getDefault().postSticky(new MqttMessageEvent(Constants.EVENT_AREA_CHANGE_CODE, ""));
    }
}
