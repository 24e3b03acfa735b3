/*
 * Shows the help center screen. onCreate binds the layout and registers with the app's activity
 * list. initData styles the status bar, titles the page 帮助中心 and wires the back arrow to finish.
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
import ldd.mark.slothintelligentfamily.databinding.ActivityMineHelpBinding;

/**
 * The activity has no state beyond the binding and no callbacks from other components.
 */
public class HelpActivity extends BaseAcivity {

    private ActivityMineHelpBinding helpbinding = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helpbinding = DataBindingUtil.setContentView(this, R.layout.activity_mine_help);
        SlothApp.getApp().addActivity(this);

        initData();
    }

    private void initData() {
        StatusBarUtil.setTransparentForImageView(this, null);
        initStatusBar();

        // Title and listener setup are skipped if setContentView returned no binding.
        if (helpbinding != null) {
            helpbinding.titleBar.tvTitle.setText("帮助中心");
            initListener();
        }
    }

    private void initListener() {
        helpbinding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HelpActivity.this.finish();
            }
        });
    }

    private void initStatusBar() {
        // The light status bar flag exists only from API 23, so older versions skip the block and
        // keep the default icon color.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            //内容延伸到状态栏下方，并使用浅色状态栏（深色图标）
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(option);
        }
    }
}
