/*
 * Lets the user bind one scene to the given key of the given device, or clear that binding, and
 * sends the change through the view model. The device id and key come from the launching intent.
 * getScene lists every scene from Constants.sceneHList whose isAuto is 2, followed by a
 * placeholder entry named 无. Pressing the right title button sends a DelSceneM when the
 * placeholder is chosen and an AddSceneM with the scene id otherwise. MQTT replies reach the view
 * model through getMqttmessage while the activity is started, and on success delSafeHSuc posts a
 * change event and closes.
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
import ldd.mark.slothintelligentfamily.databinding.ActivityChoiceSceneBinding;
import ldd.mark.slothintelligentfamily.event.MqttMessageEvent;
import ldd.mark.slothintelligentfamily.event.SceneMEvent;
import ldd.mark.slothintelligentfamily.log.XLog;
import ldd.mark.slothintelligentfamily.mqtt.model.AddSceneM;
import ldd.mark.slothintelligentfamily.mqtt.model.DelSceneM;
import ldd.mark.slothintelligentfamily.mqtt.model.SceneH;
import ldd.mark.slothintelligentfamily.scene.adapter.ChoiceSceneAdapter;
import ldd.mark.slothintelligentfamily.scene.view.ISecurityLinkageView;
import ldd.mark.slothintelligentfamily.scene.viewmodel.ChoiceSceneViewModel;
import ldd.mark.slothintelligentfamily.utils.Constants;
import ldd.mark.slothintelligentfamily.utils.snackbar.TopSnackBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChoiceSceneActivity extends BaseAcivity implements ISecurityLinkageView {

    private ActivityChoiceSceneBinding choiceSceneBinding = null;
    private ChoiceSceneAdapter        choiceSceneAdapter  = null;
    private List<SceneH>              data                = null;
    private ChoiceSceneViewModel      mViewModel          = null;
    /**
     * Device id from the intent extra device; sent unchanged in both the delete and the edit
     * request.
     */
    private String                    device              = null;
    /**
     * Key from the intent extra key; it is -1 when the extra is missing.
     */
    private Integer                   key                 = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        choiceSceneBinding = DataBindingUtil.setContentView(this, R.layout.activity_choice_scene);
        SlothApp.getApp().addActivity(this);
        initData();
    }

    private void initData() {
        StatusBarUtil.setTransparentForImageView(this, null);
        initStatusBar();
        device = getIntent().getStringExtra("device");
        key = getIntent().getIntExtra("key", -1);
        mViewModel = new ChoiceSceneViewModel(this);
        if (mViewModel != null) {
            mViewModel.attachView(this);
        }
        if (choiceSceneBinding != null) {
            initTitleBar();
            initListener();
            getScene();
        }
    }

    private void initListener() {
        choiceSceneBinding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        choiceSceneBinding.titleBar.tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A position of -1 is treated as no selection: nothing is sent and no progress
                // dialog appears.
                final int pos = choiceSceneAdapter.getPos();
                if (pos != -1) {
                    showProgressDialog(true);
                    // The placeholder is recognised by its name rather than its position; choosing
                    // it sends a DelSceneM that carries only device and key.
                    if (data.get(pos).gethName().equals("无")) {
                        DelSceneM delSceneM = new DelSceneM();
                        delSceneM.setDevice(device);
                        delSceneM.setKey(key);
                        mViewModel.delSceneM(delSceneM);
                    } else {
                        AddSceneM addSceneM = new AddSceneM();
                        addSceneM.setDevice(device);
                        addSceneM.setKey(key);
                        // Only the scene's shid identifies the chosen scene in the request.
                        addSceneM.setSceneHId(data.get(pos).getShid());
                        mViewModel.editSceneM(addSceneM);
                    }
                }

            }
        });
    }


    private void getScene() {
        data = new ArrayList<>();
        // Only scenes with isAuto equal to 2 are offered; every other value is left out.
        for (SceneH scene : Constants.sceneHList) {
            if (scene.getIsAuto() == 2) {
                data.add(scene);
            }
        }
        // Appended last, so with n matching scenes the placeholder sits at index n, e.g. index 3
        // after three scenes; the list therefore always has at least one row.
        data.add(new SceneH("无"));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        choiceSceneBinding.rvList.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        choiceSceneAdapter = new ChoiceSceneAdapter(this, data);
        choiceSceneBinding.rvList.setAdapter(choiceSceneAdapter);
        choiceSceneBinding.rvList.setItemAnimator(new DefaultItemAnimator());
    }

    private void initTitleBar() {
        choiceSceneBinding.titleBar.tvTitle.setText("选择情景");
        choiceSceneBinding.titleBar.tvRight.setVisibility(View.VISIBLE);
        choiceSceneBinding.titleBar.tvRight.setText("完成");
    }

    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Not sticky: only messages posted while registered, between onStart and onStop, reach the
     * view model.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMqttmessage(MqttMessageEvent event) {
        int rquestCode = event.getRequestCode();
        XLog.d(event.getMessage());
        switch (rquestCode) {
            case Constants.EVENT_GET_MQTT_MESSAGE_CODE:
                mViewModel.handleMessage(event.getMessage());
                break;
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

    @Override
    public void delSafeHSuc() {
        showProgressDialog(false);
        // Posted sticky so a screen that registers later still receives the change code.
        EventBus.getDefault().postSticky(new SceneMEvent(Constants.EVENT_SCENEM_CHANGE_CODE));
        // finish runs 1000 ms later on the looper of the thread that called delSafeHSuc, with the
        // progress dialog already hidden.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    @Override
    public void showSnackBar(String text) {
        TopSnackBar.make(choiceSceneBinding.root, text, -1).show();
    }

}
