/*
 * Shows the about screen. onCreate binds the layout and registers the activity with the app's
 * activity list. initData then styles the status bar, sets the title, wires the back arrow to
 * finish and writes the app version into the version text.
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
import ldd.mark.slothintelligentfamily.databinding.ActivityMineAboutBinding;
import ldd.mark.slothintelligentfamily.utils.Utils;

/**
 * 类描述：关于懒得动
 */
public class AboutActivity extends BaseAcivity {

    private ActivityMineAboutBinding aboutBinding = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView returns the binding that every later step uses, and initData checks it
        // for null before touching any view.
        aboutBinding = DataBindingUtil.setContentView(this, R.layout.activity_mine_about);
        SlothApp.getApp().addActivity(this);

        initData();
    }

    private void initData() {
        // The transparent status bar is set first, and initStatusBar then adds the
        // fullscreen-layout and light-bar flags on top of it.
        StatusBarUtil.setTransparentForImageView(this, null);
        initStatusBar();

        if (aboutBinding != null) {
            aboutBinding.titleBar.tvTitle.setText("关于懒得动");
            initListener();

            getApkVersionCode();
        }
    }

    private void initListener() {
        aboutBinding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AboutActivity.this.finish();
            }
        });
    }

    private void getApkVersionCode() {
        // Despite the method's name, this shows whatever Utils.getVerName returns, prefixed with
        // the 当前版本 label.
        String versionCode = Utils.getVerName(this);
        aboutBinding.tvVersion.setText("当前版本：" + versionCode);
    }

    private void initStatusBar(){
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices skip the whole
        // block and keep the default bar icons.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            //内容延伸到状态栏下方，并使用浅色状态栏（深色图标）
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(option);
        }
    }
}
