/*
 * Hosts two message pages, system messages and then security messages, in a ViewPager with a
 * fixed-mode TabLayout above it, plus a back button that finishes the screen. initData ties the
 * tabs to the pager first, then fills the page list and sets the MessageManagerAdapter.
 */
package ldd.mark.slothintelligentfamily.home;

import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.base.BaseAcivity;
import ldd.mark.slothintelligentfamily.base.SlothApp;
import ldd.mark.slothintelligentfamily.databinding.ActivityMessageBinding;
import ldd.mark.slothintelligentfamily.home.adapter.MessageManagerAdapter;

/**
 * 消息列表
 */
public class MessageActivity extends BaseAcivity {
    private ActivityMessageBinding messageBinding = null;
    private MessageManagerAdapter managerAdapter;
    /**
     * Page order follows the order of insertion in initMessageContent: index 0 is the system page
     * and index 1 is the security page.
     */
    private ArrayList<Fragment> listFragment = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageBinding = DataBindingUtil.setContentView(this, R.layout.activity_message);
        SlothApp.getApp().addActivity(this);
        initData();
    }

    private void initData() {
        StatusBarUtil.setTransparentForImageView(this, null);
        initStatusBar();
        if (messageBinding != null) {
            messageBinding.titleBar.tvTitle.setText("消息列表");
            initListener();
            initTabLayout();
            initMessageContent();
        }
    }

    private void initListener() {
        messageBinding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    //状态栏
    private void initStatusBar() {
        // The light-status-bar flag exists only from API 23 (M), so earlier versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 消息内容页（系统消息、安防消息）
     */
    private void initMessageContent() {
        SystemMessageFragment systemMessageFragment = new SystemMessageFragment();
        SecurityMessageFragment securityMessageFragment = new SecurityMessageFragment();
        listFragment.add(systemMessageFragment);
        listFragment.add(securityMessageFragment);
        managerAdapter = new MessageManagerAdapter(getSupportFragmentManager(), listFragment);
        // A limit of 2 is at least the number of pages, so both fragments stay alive while the
        // user switches tabs.
        messageBinding.vpContent.setOffscreenPageLimit(2);
        messageBinding.vpContent.setCurrentItem(0);
        messageBinding.vpContent.setAdapter(managerAdapter);
    }

    private void initTabLayout() {
        messageBinding.tlTitle.setupWithViewPager(messageBinding.vpContent);
        // MODE_FIXED gives each tab an equal share of the width instead of a scrolling strip.
        messageBinding.tlTitle.setTabMode(TabLayout.MODE_FIXED);
    }
}
