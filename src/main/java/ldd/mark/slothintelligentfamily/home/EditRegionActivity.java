/*
 * Shows the shared region list, Constants.areaList, in a swipeable RecyclerView and lets the user
 * open, add or delete regions. onCreate binds the layout, then initData builds the title bar,
 * listeners and list before attaching an EditRegionViewModel, which makes the delete request and
 * reports back through the IEditRegionView callbacks. EventBus carries the links to other screens:
 * a sticky RegionDetailEvent goes out when a row is opened, and MqttMessageEvent and
 * DelRegionEvent come in between onStart and onStop. A delete takes two steps: onDelRegionEvent
 * stores the row position and asks the view model, and delAreaSuc later removes that same row.
 */
package ldd.mark.slothintelligentfamily.home;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jaeger.library.StatusBarUtil;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.base.BaseAcivity;
import ldd.mark.slothintelligentfamily.base.SlothApp;
import ldd.mark.slothintelligentfamily.databinding.ActivityEditRegionBinding;
import ldd.mark.slothintelligentfamily.event.DelRegionEvent;
import ldd.mark.slothintelligentfamily.event.MqttMessageEvent;
import ldd.mark.slothintelligentfamily.event.RegionDetailEvent;
import ldd.mark.slothintelligentfamily.home.adapter.RegionAdapter;
import ldd.mark.slothintelligentfamily.home.view.IEditRegionView;
import ldd.mark.slothintelligentfamily.home.viewmodel.EditRegionViewModel;
import ldd.mark.slothintelligentfamily.utils.Constants;
import ldd.mark.slothintelligentfamily.utils.snackbar.TopSnackBar;
import ldd.mark.slothintelligentfamily.widght.SwipeItemLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditRegionActivity extends BaseAcivity implements IEditRegionView {
    private ActivityEditRegionBinding editRegionBinding = null;
    private RegionAdapter regionAdapter = null;
    /**
     * Row index of the delete in progress. It is -1 until a DelRegionEvent arrives, and delAreaSuc
     * reads it once the view model confirms the delete.
     */
    private int delRegionPosition = -1;
    private EditRegionViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        editRegionBinding = DataBindingUtil.setContentView(this, R.layout.activity_edit_region);
        SlothApp.getApp().addActivity(this);
        initData();
    }

    /**
     * The binding-dependent setup sits inside the null check, but the view model is created and
     * attached either way, so its callbacks can reach this view as soon as initData returns.
     */
    private void initData() {
        StatusBarUtil.setTransparentForImageView(this, null);
        initStatusBar();
        if (editRegionBinding != null) {
            initTitleBar();
            initListener();
            initRegion();
            // The swipe touch listener is added once here rather than in initRegion, so rebuilding
            // the list on an area change does not stack extra listeners.
            editRegionBinding.rvList.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        }
        mViewModel = new EditRegionViewModel(this);
        if (mViewModel != null) {
            mViewModel.attachView(this);
        }
    }

    private void initListener() {
        editRegionBinding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        editRegionBinding.titleBar.ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enterAddRegion();
            }
        });
    }

    private void enterAddRegion() {
        Intent intent = new Intent(this, AddRegionOrDeviceActivity.class);
        startActivity(intent);
    }

    private void initTitleBar() {
        editRegionBinding.titleBar.tvTitle.setText("我的区域");
        editRegionBinding.titleBar.ivRight.setVisibility(View.VISIBLE);
        editRegionBinding.titleBar.ivRight.setImageResource(R.drawable.scene_nav_addto);
    }

    //状态栏
    private void initStatusBar() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23 (M), so older devices keep their
        // default status bar. The flags lay content out under the status bar and draw dark status
        // icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Called at startup and again for each EVENT_AREA_CHANGE_CODE. Every call builds a new
     * RegionAdapter over Constants.areaList itself, so row positions are indexes into that shared
     * list.
     */
    private void initRegion() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        editRegionBinding.rvList.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        regionAdapter = new RegionAdapter(this, Constants.areaList);
        editRegionBinding.rvList.setAdapter(regionAdapter);
        editRegionBinding.rvList.setItemAnimator(new DefaultItemAnimator());
        regionAdapter.setOnItemClickListener(new RegionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                enterRegion(position);
            }
        });
    }

    private void enterRegion(int position) {
        Intent intent = new Intent(this, RegionDetailActivity.class);
        // Posted sticky before startActivity, so EventBus still holds the clicked position for a
        // subscriber that registers after this call.
        EventBus.getDefault().postSticky(new RegionDetailEvent(Constants.EVENT_ENTER_REGION_DETAIL_CODE, position));
        startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only while the activity is started. Sticky subscribers receive the
        // latest sticky event of their type during this call.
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
        if (mViewModel != null) {
            mViewModel.detachView();
        }
        // Passing false hides the progress dialog if a request was still running when the screen
        // closed.
        showProgressDialog(false);
    }

    /**
     * Because the subscriber is sticky, a MqttMessageEvent posted while this screen was stopped is
     * delivered on the next onStart, such as the area change posted by
     * FindDeviceActivity.showDevice. MQTT payloads go to the view model, an area change rebuilds
     * the list, and other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getMqttMessage(MqttMessageEvent event) {
        int code = event.getRequestCode();
        switch (code) {
            case Constants.EVENT_GET_MQTT_MESSAGE_CODE:
                mViewModel.handleMessage(event.getMessage());
                break;
            case Constants.EVENT_AREA_CHANGE_CODE:
                initRegion();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onDelRegionEvent(DelRegionEvent event) {
        int code = event.getRequestCode();
        switch (code) {
            case Constants.EVENT_DEL_AREA_CODE:
                // aid arrives as a String and must be a decimal integer. Otherwise parseInt throws
                // NumberFormatException before the position is stored.
                int aid = Integer.parseInt(event.getAid());
                delRegionPosition = event.getPosition();
                mViewModel.delRegion(aid);
                // Removing the sticky event keeps EventBus from delivering it again on the next
                // onStart, which would send the same delete request a second time.
                EventBus.getDefault().removeStickyEvent(event);
                break;
        }
    }

    @Override
    public void showSnackBar(String text) {
        TopSnackBar.make(editRegionBinding.root, text, -1)
                .show();
    }

    @Override
    public void showProgress(boolean show) {
        // The dialog is skipped while the activity is finishing, so nothing is shown on a closing
        // window.
        if (!isFinishing())
            showProgressDialog(show);
    }

    @Override
    public void delAreaSuc() {
        // Relies on delRegionPosition from the last DelRegionEvent. The count passed to
        // notifyItemRangeChanged is the number of rows from that position to the new list end,
        // which covers every row that moved up. For example, removing index 2 of 5 leaves 4 items
        // and gives the range (2, 2), covering the shifted rows 2 and 3.
        Constants.areaList.remove(delRegionPosition);
        regionAdapter.notifyItemRemoved(delRegionPosition);
        regionAdapter.notifyItemRangeChanged(delRegionPosition, Constants.areaList.size() - delRegionPosition);
    }
}
