/*
 * Lists the switch devices from Constants.deviceList that have no entry in Constants.doubleCList
 * with the same device id and endpoint, and lets the user pick one through a single-choice
 * adapter. The right title button sends the filtered list and the chosen position to
 * AddSmptTwoActivity as a sticky SmptDetailEvent, then starts that activity. The screen listens to
 * EventBus only between onStart and onStop, and closes itself when an event with
 * EVENT_DOUBLEC_ADD_SUC_CODE arrives.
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
import ldd.mark.slothintelligentfamily.databinding.ActivitySmptOneBinding;
import ldd.mark.slothintelligentfamily.event.SmptDetailEvent;
import ldd.mark.slothintelligentfamily.mqtt.model.Device;
import ldd.mark.slothintelligentfamily.mqtt.model.DoubleC;
import ldd.mark.slothintelligentfamily.scene.adapter.SingleElectionAdapter;
import ldd.mark.slothintelligentfamily.utils.Constants;
import ldd.mark.slothintelligentfamily.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddSmptOneActivity extends BaseAcivity {

    private ActivitySmptOneBinding smptOneBinding = null;
    private SingleElectionAdapter singleElectionAdapter = null;
    /**
     * The filtered devices shown in the list; this same list is sent to the next step, so the
     * chosen position indexes it.
     */
    private List<Device> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        smptOneBinding = DataBindingUtil.setContentView(this, R.layout.activity_smpt_one);
        SlothApp.getApp().addActivity(this);

        initData();
    }

    private void initData() {
        StatusBarUtil.setTransparentForImageView(this, null);
        initStatusBar();
        if (smptOneBinding != null) {
            initTitleBar();
            initListener();
            initDevice();
        }
    }

    private void initListener() {
        smptOneBinding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        smptOneBinding.titleBar.tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转下个页面
                Integer pos = singleElectionAdapter.getPos();
                // A position of -1 is treated as no selection, and the button then does nothing.
                if (pos != -1) {
                    enterAddSmptTwo(pos);
                }
            }
        });
    }

    private void enterAddSmptTwo(Integer pos) {
        Intent intent = new Intent(this, AddSmptTwoActivity.class);
        // Posted sticky before the start so the next activity gets it when it registers.
        EventBus.getDefault().postSticky(new SmptDetailEvent(Constants.EVENT_DOUBLEC_ADD_CODE, list, pos));
        startActivity(intent);
    }

    private void initDevice() {
        list = new ArrayList<>();
        List<Device> l = new ArrayList<>();
        // Every switch device is added to list, and any that matches a DoubleC entry is also
        // collected in l; a device matching several entries is collected once per match.
        for (Device device : Constants.deviceList) {
            if (Utils.isSwitchDevice(device.getDType())) {
                for (DoubleC doubleC : Constants.doubleCList) {
                    if (doubleC.getDevice().equals(device.getDevice()) && doubleC.getEp() == device.getEpid()) {
                        l.add(device);
                    }
                }
                list.add(device);
            }
        }
        // removeAll drops every element equal to one in l, so repeated entries in l do no harm.
        list.removeAll(l);
        LinearLayoutManager layoutManager = new LinearLayoutManager(AddSmptOneActivity.this);
        smptOneBinding.rvList.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        singleElectionAdapter = new SingleElectionAdapter(AddSmptOneActivity.this, list);
        smptOneBinding.rvList.setAdapter(singleElectionAdapter);
        smptOneBinding.rvList.setItemAnimator(new DefaultItemAnimator());
    }

    private void initTitleBar() {
        smptOneBinding.titleBar.tvTitle.setText("选择主控开关");
        smptOneBinding.titleBar.tvRight.setVisibility(View.VISIBLE);
        smptOneBinding.titleBar.tvRight.setText("下一步");
    }

    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the success code is acted on: this step closes itself, and other codes are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSmptDetailEvent(SmptDetailEvent event) {
        int requestCode = event.getRequestCode();
        switch (requestCode) {
            case Constants.EVENT_DOUBLEC_ADD_SUC_CODE:
                finish();
                break;
        }
    }
}
