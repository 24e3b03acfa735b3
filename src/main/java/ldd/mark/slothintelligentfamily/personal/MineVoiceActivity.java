/*
 * Shows one on/off switch for voice announcements and keeps its state under the shared preference
 * key tts_set. onCreate binds the layout and registers the activity with the app; initData then
 * sets the status bar and title, wires the listeners, reads the stored flag and draws the switch.
 * Each tap flips the in-memory flag, writes it back at once and redraws, so the field and the
 * stored value stay equal.
 */
package ldd.mark.slothintelligentfamily.personal;

import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.jaeger.library.StatusBarUtil;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.base.BaseAcivity;
import ldd.mark.slothintelligentfamily.base.SlothApp;
import ldd.mark.slothintelligentfamily.databinding.ActivityMineVoiceBinding;
import ldd.mark.slothintelligentfamily.utils.SpUtils;

/**
 * 类描述：我的语音（语音播报开关，保存在 tts_set，设备详情页面读取）
 */
public class MineVoiceActivity extends BaseAcivity {

    private ActivityMineVoiceBinding mineVoiceBinding = null;
    /**
     * In-memory copy of tts_set; it stays false until initData reads the stored value.
     */
    private boolean ttsSet = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mineVoiceBinding = DataBindingUtil.setContentView(this, R.layout.activity_mine_voice);
        SlothApp.getApp().addActivity(this);

        initData();
    }

    private void initData() {
        StatusBarUtil.setTransparentForImageView(this, null);
        initStatusBar();

        if (mineVoiceBinding != null) {
            mineVoiceBinding.titleBar.tvTitle.setText("我的语音");
            initListener();

            // The cast assumes the value stored under tts_set is a Boolean; the default false
            // applies when the key has never been written.
            ttsSet = (Boolean) SpUtils.getInstance(this).getSharedPreference("tts_set", false);
            showVoiceSwitch();
        }
    }

    private void initListener() {
        mineVoiceBinding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MineVoiceActivity.this.finish();
            }
        });

        mineVoiceBinding.ivVoiceSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ttsSet = !ttsSet;
                SpUtils.getInstance(MineVoiceActivity.this).put("tts_set", ttsSet);
                showVoiceSwitch();
            }
        });
    }

    /**
     * Chooses the on or off drawable from ttsSet alone and does not read preferences itself.
     */
    private void showVoiceSwitch() {
        if (ttsSet) {
            mineVoiceBinding.ivVoiceSwitch.setImageResource(R.drawable.linkage_swtich_detail_on);
        } else {
            mineVoiceBinding.ivVoiceSwitch.setImageResource(R.drawable.linkage_swtich_detail_off);
        }
    }

    private void initStatusBar() {
        // From API 23 the layout extends under the status bar with dark status-bar icons; older
        // versions keep the default bar.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            //内容延伸到状态栏下方，并使用浅色状态栏（深色图标）
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(option);
        }
    }
}
