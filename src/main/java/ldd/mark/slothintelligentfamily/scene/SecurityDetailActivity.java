/*
 * Shows the devices tied to one security linkage, which is picked by the "safeHid" intent extra.
 * On create it filters the shared Constants.safeDList down to the entries whose sahid matches that
 * id, puts them in currentSafeDs and hands that list to a SecurityDeviceAdapter. The title bar
 * either closes the screen or opens AddDeviceForSceneActivity. Delete and edit requests arrive as
 * sticky SecurityLinkageEvents, MQTT replies arrive as MqttMessageEvents, and all of them go to
 * SecurityDetailViewModel, which answers through the ISecurityDetailView callbacks. After an add
 * or a delete, the list is refiltered in place and a sticky change event is posted so that
 * SecurityLinkageFragment reloads its linkage list.
 */
package ldd.mark.slothintelligentfamily.scene;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.base.BaseAcivity;
import ldd.mark.slothintelligentfamily.base.SlothApp;
import ldd.mark.slothintelligentfamily.databinding.ActivitySecurityDetailBinding;
import ldd.mark.slothintelligentfamily.event.MqttMessageEvent;
import ldd.mark.slothintelligentfamily.event.SecurityLinkageEvent;
import ldd.mark.slothintelligentfamily.log.XLog;
import ldd.mark.slothintelligentfamily.mqtt.model.SafeD;
import ldd.mark.slothintelligentfamily.scene.adapter.SecurityDeviceAdapter;
import ldd.mark.slothintelligentfamily.scene.view.ISecurityDetailView;
import ldd.mark.slothintelligentfamily.scene.viewmodel.SecurityDetailViewModel;
import ldd.mark.slothintelligentfamily.utils.Constants;
import ldd.mark.slothintelligentfamily.utils.snackbar.TopSnackBar;
import ldd.mark.slothintelligentfamily.widght.SwipeItemLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SecurityDetailActivity extends BaseAcivity implements ISecurityDetailView {

    private ActivitySecurityDetailBinding securityDetailBinding = null;
    private SecurityDetailViewModel mViewModel;
    private SecurityDeviceAdapter securityDeviceAdapter = null;
    /**
     * The adapter holds this same list object, so it is cleared and refilled in place rather than
     * replaced once the adapter exists; a new list object would leave the adapter showing the old
     * rows.
     */
    private List<SafeD> currentSafeDs;
    /**
     * -1 stands for no id in the intent; getSafeDs then leaves currentSafeDs as it is.
     */
    private Integer safeHid = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        securityDetailBinding = DataBindingUtil.setContentView(this,R.layout.activity_security_detail);
        SlothApp.getApp().addActivity(this);
        initData();
    }

    private void initData() {
        StatusBarUtil.setTransparentForImageView(this, null);
        initStatusBar();
        // Must be read before getSafeDs and before the adapter is built, since both depend on it.
        safeHid = getIntent().getIntExtra("safeHid",-1);
        getSafeDs();
        mViewModel = new SecurityDetailViewModel(this);
        if (mViewModel != null) {
            mViewModel.attachView(this);
        }
        // The title bar, listeners and list are all reached through the binding, so they are set
        // up only after the binding exists.
        if (securityDetailBinding != null){
            initTitleBar();
            initListener();
            getSecurityDevice();
        }
    }

    private void initListener() {
        securityDetailBinding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        securityDetailBinding.titleBar.ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enterAddDeviceToSecurity();
            }
        });
    }

    /**
     * Rebuilds currentSafeDs from Constants.safeDList, keeping entries whose sahid equals safeHid
     * in their original order; for example, with safeHid 3 and entries of sahid 3, 5, 3 it keeps
     * the first and third. With safeHid -1 or a null shared list nothing changes.
     */
    private void getSafeDs() {
        if (safeHid != -1){
            if (Constants.safeDList != null){
                // Clearing the existing list keeps the adapter's reference valid, so
                // notifyDataSetChanged afterwards shows the new contents.
                if (currentSafeDs != null) {
                    currentSafeDs.clear();
                } else {
                    currentSafeDs = new ArrayList<SafeD>();
                }
                for (SafeD safeD : Constants.safeDList){
                    if (safeD.getSahid().equals(safeHid)){
                        currentSafeDs.add(safeD);
                    }
                }
            }
        }
    }

    private void enterAddDeviceToSecurity() {
        Intent intent = new Intent(SecurityDetailActivity.this,AddDeviceForSceneActivity.class);
        // Passes the "from" value "safeD" and the linkage id so the add screen can attach chosen
        // devices to this linkage.
        intent.putExtra("from","safeD");
        intent.putExtra("safeHid",safeHid);
        startActivity(intent);
    }

    /**
     * Sets the RecyclerView up as a vertical list over currentSafeDs and adds the SwipeItemLayout
     * item touch listener for row swiping.
     */
    private void getSecurityDevice(){

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        securityDetailBinding.rvList.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        securityDeviceAdapter = new SecurityDeviceAdapter(this,currentSafeDs);
        securityDetailBinding.rvList.setAdapter(securityDeviceAdapter);
        securityDetailBinding.rvList.setItemAnimator(new DefaultItemAnimator());
        securityDetailBinding.rvList.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));

    }

    private void initTitleBar() {
        securityDetailBinding.titleBar.tvTitle.setText("联动详情");
        securityDetailBinding.titleBar.ivRight.setVisibility(View.VISIBLE);
        securityDetailBinding.titleBar.ivRight.setImageResource(R.drawable.scene_nav_addto);
    }


    private void initStatusBar() {
        // The light status bar flag, which draws dark status icons, exists only from API 23 (M).
        // LAYOUT_FULLSCREEN lets the content extend under the transparent status bar set in
        // initData.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Because the subscription is sticky, an event posted while this screen was stopped, for
     * example while the add screen was in front, is still delivered when onStart registers again.
     * Delete and edit only forward to the view model; add-success rebuilds the list here.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void onSecurityLinkageEvent(SecurityLinkageEvent event){
        int requestCode = event.getRequestCode();
        switch (requestCode){
            case Constants.EVENT_SAFED_DEL_CODE:
                Integer safeDId = event.getSafeDId();
                mViewModel.delSafeD(safeDId);
                break;
            case Constants.EVENT_SAFED_EDIT_CODE:
                SafeD editSafeD = event.getSafeD();
                mViewModel.editSafeD(editSafeD);
                break;
            case Constants.EVENT_SAFED_ADD_SUC_CODE:
                // Refilters the shared list in place so that the adapter's list picks up newly
                // added entries.
                if (currentSafeDs != null) {
                    currentSafeDs.clear();
                } else {
                    currentSafeDs = new ArrayList<SafeD>();
                }
                for (SafeD safeD : Constants.safeDList){
                    if (safeD.getSahid().equals(safeHid)){
                        currentSafeDs.add(safeD);
                    }
                }
                securityDeviceAdapter.notifyDataSetChanged();
                //刷新联动列表
                EventBus.getDefault().postSticky(new SecurityLinkageEvent(Constants.EVENT_SAFED_CHANGE_SUC_CODE,null));
                // Consumed here so that a later registration does not rebuild the list a second
                // time from the same event.
                EventBus.getDefault().removeStickyEvent(event);
                break;
        }
    }

    /**
     * Only EVENT_GET_MQTT_MESSAGE_CODE is handled; that sticky message is removed after handling
     * so the next onStart does not replay it.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void getMqttMessage(MqttMessageEvent event){
        int requestCode = event.getRequestCode();
        XLog.d(requestCode+"---"+event.getMessage());
        //根据消息命令判断
        switch (requestCode){
            case Constants.EVENT_GET_MQTT_MESSAGE_CODE:
                mViewModel.handleMessage(event.getMessage());
                EventBus.getDefault().removeStickyEvent(event);
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop; sticky ones posted in between are
        // delivered on the next registration.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mViewModel != null) {
            // Pairs with attachView in initData.
            mViewModel.detachView();
        }
    }

    @Override
    public void delSafeDSuc() {
        getSafeDs();
        securityDeviceAdapter.notifyDataSetChanged();
        EventBus.getDefault().postSticky(new SecurityLinkageEvent(Constants.EVENT_SAFED_CHANGE_SUC_CODE,null));
    }

    @Override
    public void showSnackBar(String msg) {
        TopSnackBar.make(securityDetailBinding.root,msg,-1).show();
    }

    @Override
    public void showProgress(boolean flag) {
        // Skips the dialog once the activity is finishing, so a late view-model callback does not
        // open one on a closing screen.
        if (!isFinishing()){
            showProgressDialog(flag);
        }
    }

}
