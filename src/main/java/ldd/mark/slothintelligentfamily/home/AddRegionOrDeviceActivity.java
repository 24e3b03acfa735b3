/*
 * Shows a fixed list of sixteen room names and lets the user select some of them. Tapping the "完成"
 * title button passes the view model's area list and the adapter's selected positions to
 * AddRegionOrDeviceViewModel.addRegion. Results come back through the IAddRegionOrDeviceView
 * callbacks: a top snack bar, a progress dialog, and addAreaSuc. addAreaSuc posts a sticky
 * area-change event and closes the screen two seconds later. While the activity is started it is
 * registered on EventBus and forwards MQTT message events to the view model's handleMessage.
 */
package ldd.mark.slothintelligentfamily.home;

import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.base.BaseAcivity;
import ldd.mark.slothintelligentfamily.base.SlothApp;
import ldd.mark.slothintelligentfamily.databinding.ActivityAddRegionOrDeviceBinding;
import ldd.mark.slothintelligentfamily.event.MqttMessageEvent;
import ldd.mark.slothintelligentfamily.home.adapter.AddRegionAdapter;
import ldd.mark.slothintelligentfamily.home.view.IAddRegionOrDeviceView;
import ldd.mark.slothintelligentfamily.home.viewmodel.AddRegionOrDeviceViewModel;
import ldd.mark.slothintelligentfamily.mqtt.model.Area;
import ldd.mark.slothintelligentfamily.utils.Constants;
import ldd.mark.slothintelligentfamily.utils.snackbar.TopSnackBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>添加区域或者设备
 */
public class AddRegionOrDeviceActivity extends BaseAcivity implements IAddRegionOrDeviceView {

    /**
     * Set once in onCreate by DataBindingUtil; every later view access goes through it.
     */
    private ActivityAddRegionOrDeviceBinding addRegionBinding = null;

    private AddRegionAdapter regionAdapter = null;

    private AddRegionOrDeviceViewModel mViewModel;
    /**
     * The empty list is replaced in initData by whatever the view model returns, and that list is
     * what the completion click sends.
     */
    private List<Area> Areas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addRegionBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_region_or_device);
        SlothApp.getApp().addActivity(this);
        initData();
    }

    /**
     * The title bar, listeners and list are built before the view model exists. This works because
     * the completion listener reads mViewModel only when clicked, after initData has returned.
     */
    private void initData() {
        StatusBarUtil.setTransparentForImageView(this, null);
        initStatusBar();
        if (null != addRegionBinding) {
            initTitleBar();
            initListener();
            initRegion();
        }
        mViewModel = new AddRegionOrDeviceViewModel(this);
        if (mViewModel != null) {
            mViewModel.attachView(this);
            Areas = mViewModel.getAreas();
        }
    }

    private void initListener() {
        addRegionBinding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        addRegionBinding.titleBar.tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected positions index the sixteen-name list built in initRegion, not
                // Areas; addRegion receives both and does the mapping.
                mViewModel.addRegion(Areas, regionAdapter.getSelectPositions());
            }
        });
    }

    private void initRegion() {
        // Insertion order fixes each adapter position, for example position 0 is 主卧 and position
        // 15 is 阳台, so reordering changes what a selected position means.
        List<String> data = new ArrayList<>();
        data.add("主卧");
        data.add("客厅");
        data.add("次卧");
        data.add("厨房");
        data.add("卫生间");
        data.add("书房");
        data.add("茶室");
        data.add("花园");
        data.add("储物间");
        data.add("儿童房");
        data.add("餐厅");
        data.add("影音室");
        data.add("老人房");
        data.add("洗衣房");
        data.add("衣帽间");
        data.add("阳台");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        addRegionBinding.rvList.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        regionAdapter = new AddRegionAdapter(this, data);
        addRegionBinding.rvList.setAdapter(regionAdapter);
        addRegionBinding.rvList.setItemAnimator(new DefaultItemAnimator());
    }

    private void initTitleBar() {
        addRegionBinding.titleBar.tvTitle.setText("添加区域");
        addRegionBinding.titleBar.tvRight.setVisibility(View.VISIBLE);
        addRegionBinding.titleBar.tvRight.setText("完成");
    }

    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void showSnackBar(String text) {
        // Passes -1 as the TopSnackBar duration argument.
        TopSnackBar.make(addRegionBinding.root, text, -1).show();
    }

    @Override
    public void showProgress(boolean isShow) {
        if (!isFinishing())
            showProgressDialog(isShow);
    }

    @Override
    public void addAreaSuc() {
        // 通知区域已添加
        EventBus.getDefault().postSticky(new MqttMessageEvent(Constants.EVENT_AREA_CHANGE_CODE, ""));
        // new Handler() binds to the calling thread's looper, so this callback must run on a
        // looper thread such as the main thread. The screen closes 2000 ms after the event is
        // posted.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2000);
    }

    /**
     * Delivered on the main thread; only EVENT_GET_MQTT_MESSAGE_CODE is acted on and any other
     * code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMqttMessage(MqttMessageEvent event) {
        int code = event.getRequestCode();
        switch (code) {
            // MQTT消息
            case Constants.EVENT_GET_MQTT_MESSAGE_CODE:
                mViewModel.handleMessage(event.getMessage());
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means non-sticky MQTT events posted
        // while the screen is stopped never reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mViewModel)
            mViewModel.detachView();
        // Closes a progress dialog that may still be open when the activity is destroyed.
        showProgressDialog(false);
    }
}
