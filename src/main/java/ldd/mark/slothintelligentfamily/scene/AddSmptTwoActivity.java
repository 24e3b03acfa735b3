/*
 * Lets the user pick one or more other devices to pair with a chosen device, and sends that
 * pairing through the view model. The device list and the chosen device's index arrive as a sticky
 * SmptDetailEvent once the activity registers with EventBus in onStart. The handler takes the
 * chosen device out as currentDev and fills the multi-selection list with the rest. Pressing the
 * right title button builds a DoubleC from currentDev and the selected devices and hands it to the
 * view model. Its replies arrive as MQTT message events and are passed back to it, and on success
 * delSafeHSuc notifies the previous screen and closes.
 */
package ldd.mark.slothintelligentfamily.scene;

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
import ldd.mark.slothintelligentfamily.databinding.ActivitySmptTwoBinding;
import ldd.mark.slothintelligentfamily.event.MqttMessageEvent;
import ldd.mark.slothintelligentfamily.event.SmptDetailEvent;
import ldd.mark.slothintelligentfamily.log.XLog;
import ldd.mark.slothintelligentfamily.mqtt.model.Device;
import ldd.mark.slothintelligentfamily.mqtt.model.DoubleC;
import ldd.mark.slothintelligentfamily.scene.adapter.MultiSelectionAdapter;
import ldd.mark.slothintelligentfamily.scene.view.ISecurityLinkageView;
import ldd.mark.slothintelligentfamily.scene.viewmodel.AddSmptViewModel;
import ldd.mark.slothintelligentfamily.utils.Constants;
import ldd.mark.slothintelligentfamily.utils.snackbar.TopSnackBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddSmptTwoActivity extends BaseAcivity implements ISecurityLinkageView {

    private ActivitySmptTwoBinding smptTwoBinding   = null;
    private MultiSelectionAdapter  multiSelectionAdapter = null;
    private AddSmptViewModel       mViewModel       = null;
    /**
     * Devices offered for selection: the event's list with currentDev removed, so adapter
     * positions index straight into it.
     */
    private List<Device>           list             = null;
    /**
     * The device the selected devices are paired with; it fills the device and ep fields of the
     * DoubleC.
     */
    private Device                 currentDev       = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        smptTwoBinding = DataBindingUtil.setContentView(this, R.layout.activity_smpt_two);
        SlothApp.getApp().addActivity(this);
        initData();
    }

    private void initData() {
        StatusBarUtil.setTransparentForImageView(this, null);
        initStatusBar();
        mViewModel = new AddSmptViewModel(this);
        if (mViewModel != null) {
            mViewModel.attachView(this);
        }
        if (smptTwoBinding != null) {
            initTitleBar();
            initListener();
        }

    }

    private void initListener() {
        smptTwoBinding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        smptTwoBinding.titleBar.tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Positions index into list, which no longer contains currentDev.
                List<Integer> positios = multiSelectionAdapter.getSelectPositions();
                // nothing selected: nothing to submit
                if (positios.size() <= 0) {
                    return;
                }
                String string = "";
                String ep = "";
                DoubleC doubleC = new DoubleC();
                doubleC.setDevice(currentDev.getDevice());
                doubleC.setEp(currentDev.getEpid());
                // Each selected device id and endpoint id is appended with a leading $; e.g.
                // selections at positions 0 and 2 holding devices A and C give "$A$C".
                for (int i = 0; i < positios.size(); i++) {
                    string = string + "$" + list.get(positios.get(i)).getDevice();
                    ep = ep + "$" + list.get(positios.get(i)).getEpid();
                }
                // Dropping the first character strips the leading $, so "$A$C" becomes "A$C"; the
                // size check above guarantees at least one entry, so the string is never empty
                // here.
                doubleC.setdDevice(string.substring(1));
                doubleC.setdEp(ep.substring(1));
                doubleC.setExt1("0");
                doubleC.setExt2("0");
                if (positios.size() > 0) {
                    // The progress dialog stays up until delSafeHSuc hides it.
                    showProgressDialog(true);
                    mViewModel.addDoubleC(doubleC);
                }
            }
        });
    }

    private void initDevice() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        smptTwoBinding.rvList.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.multiSelectionAdapter = new MultiSelectionAdapter(this, list);
        smptTwoBinding.rvList.setAdapter(multiSelectionAdapter);
        smptTwoBinding.rvList.setItemAnimator(new DefaultItemAnimator());
    }

    private void initTitleBar() {
        smptTwoBinding.titleBar.tvTitle.setText("选择从控开关");
        smptTwoBinding.titleBar.tvRight.setVisibility(View.VISIBLE);
        smptTwoBinding.titleBar.tvRight.setText("完成");
    }

    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sticky SmptDetailEvent and MQTT events are delivered at registration, so the list and
        // adapter are built only after onCreate has run.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // While unregistered nothing is delivered; the latest sticky event of each type is
        // delivered again on the next onStart unless it was removed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSmptDetailEvent(SmptDetailEvent event) {
        switch (event.getRequestCode()) {
            case Constants.EVENT_DOUBLEC_ADD_CODE:
                // A new list is filled so that removing currentDev leaves the event's own list
                // unchanged.
                list = new ArrayList<Device>();
                list.addAll(event.getList());
                int pos = event.getPos();
                // E.g. with four devices and pos 1, currentDev becomes the second device and the
                // remaining three shift to indexes 0 to 2.
                currentDev = list.get(pos);
                list.remove(pos);
                initDevice();
                // Removing the sticky event stops it from being delivered again when the activity
                // re-registers after a restart.
                EventBus.getDefault().removeStickyEvent(event);
                break;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getMqttMessage(MqttMessageEvent event) {
        int requestCode = event.getRequestCode();
        XLog.i("mqtt message:" + requestCode + "----" + event.getMessage());
        switch (requestCode) {
            case Constants.EVENT_GET_MQTT_MESSAGE_CODE:

                mViewModel.handleMessage(event.getMessage());
                // Removed after handling so the same message is not passed to the view model again
                // on the next registration.
                EventBus.getDefault().removeStickyEvent(event);
                break;
        }
    }

    @Override
    public void delSafeHSuc() {
        showProgressDialog(false);
        // Posted sticky so a screen that registers with EventBus after this one closes still
        // receives the success code.
        EventBus.getDefault().postSticky(new SmptDetailEvent(Constants.EVENT_DOUBLEC_ADD_SUC_CODE));
        // The Handler takes the calling thread's looper, and finish runs there 1000 ms after the
        // dialog is hidden.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    @Override
    public void showSnackBar(String text) {
        TopSnackBar.make(smptTwoBinding.root, text, -1).show();
    }

}
