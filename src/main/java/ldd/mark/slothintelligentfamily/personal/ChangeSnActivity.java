/*
 * Lists the gateways held in Constants.snsBeanList and lets the user switch to one. Picking a row
 * posts a sticky ReStartGwEvent carrying the chosen entry, logs out of the current gateway with
 * Utils.GwLogout, stops MqttService and closes this screen. Because the post is sticky, a
 * subscriber that registers later still receives the choice.
 */
package ldd.mark.slothintelligentfamily.personal;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.Window;

import com.jaeger.library.StatusBarUtil;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.base.BaseAcivity;
import ldd.mark.slothintelligentfamily.base.SlothApp;
import ldd.mark.slothintelligentfamily.databinding.ActivityChangeSnBinding;
import ldd.mark.slothintelligentfamily.event.ReStartGwEvent;
import ldd.mark.slothintelligentfamily.mqtt.MqttService;
import ldd.mark.slothintelligentfamily.personal.adapter.ChangeSnAdapter;
import ldd.mark.slothintelligentfamily.utils.Constants;
import ldd.mark.slothintelligentfamily.utils.Utils;

import org.greenrobot.eventbus.EventBus;

/**
 * 类描述：切换网关
 */
public class ChangeSnActivity extends BaseAcivity {

    private ActivityChangeSnBinding changeSnBinding = null;
    private ChangeSnAdapter changeSnAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeSnBinding = DataBindingUtil.setContentView(this, R.layout.activity_change_sn);
        SlothApp.getApp().addActivity(this);

        initData();
    }

    private void initData() {
        StatusBarUtil.setTransparentForImageView(this, null);
        initStatusBar();

        if (changeSnBinding != null) {
            changeSnBinding.titleBar.tvTitle.setText("选择家庭");
            initListener();

            initSn();
        }
    }

    private void initListener() {
        changeSnBinding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChangeSnActivity.this.finish();
            }
        });
    }

    private void initSn() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Orientation is set after the manager is attached. VERTICAL is also LinearLayoutManager's
        // default.
        changeSnBinding.rvList.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Click positions index Constants.snsBeanList directly, so the adapter's rows must stay in
        // that list's order.
        changeSnAdapter = new ChangeSnAdapter(this, Constants.snsBeanList);
        changeSnBinding.rvList.setAdapter(changeSnAdapter);
        changeSnBinding.rvList.setItemAnimator(new DefaultItemAnimator());

        changeSnAdapter.setOnItemClickListener(new ChangeSnAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                /*
                * 发送切换网关的EventBus，GwLogout，停止MqttService
                * */
                EventBus.getDefault().postSticky(
                        new ReStartGwEvent(Constants.EVENT_RESTART_GW_CODE, Constants.snsBeanList.get(position)));
                // The event is posted before the logout and the service stop, so the chosen entry
                // is recorded before the current session is torn down.
                Utils.GwLogout(ChangeSnActivity.this);
                ChangeSnActivity.this.stopService(new Intent(ChangeSnActivity.this, MqttService.class));

                // Finishing returns to the screen below. MineGatewayActivity finishes itself when
                // it opens this one, so it is not that screen.
                ChangeSnActivity.this.finish();
            }
        });
    }

    private void initStatusBar() {
        // The light status bar flag exists only from API 23, so older versions keep the default
        // style.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            //内容延伸到状态栏下方，并使用浅色状态栏（深色图标）
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(option);
        }
    }
}
