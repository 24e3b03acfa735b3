/*
 * Turns setUserVisibleHint, onActivityCreated and onHiddenChanged into one callback,
 * onFragmentVisibleChange, fired only when the remembered visibility actually flips. isViewReady
 * holds every notification back until initData has run. onDestroyView clears both flags, so a
 * recreated view gets a fresh true when it is shown again.
 */
package ldd.mark.slothintelligentfamily.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 子页面基类（懒加载）：界面可见状态变化时调用 onFragmentVisibleChange。
 * 在ViewPager里随 setUserVisibleHint 变化；直接添加的（不在ViewPager里）在 initData 之后、onResume 之前收到 true。
 */
public abstract class BaseChildFragment extends Fragment {
    protected View rootView;
    // initData 已执行，界面可用
    private boolean isViewReady = false;
    // 上次通知的可见状态
    private boolean isFragmentVisible = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater, container);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initData runs before isViewReady is set, so a hint that arrives during initData is only
        // recorded, and the check below sends the single notification.
        initData(savedInstanceState);
        isViewReady = true;
        // The hint is true by default outside a ViewPager, which is why directly added fragments
        // get true here; isHidden() holds back fragments added hidden until onHiddenChanged.
        if (getUserVisibleHint() && !isHidden()) {
            isFragmentVisible = true;
            onFragmentVisibleChange(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 界面还没创建时只记录，等 onActivityCreated 再通知
        if (!isViewReady) {
            return;
        }
        // Both branches compare with the last notified state, so repeated hints cause no callback;
        // e.g. hints true, true, false give exactly one true and one false.
        if (isVisibleToUser && !isFragmentVisible) {
            isFragmentVisible = true;
            onFragmentVisibleChange(true);
        } else if (!isVisibleToUser && isFragmentVisible) {
            isFragmentVisible = false;
            onFragmentVisibleChange(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 隐藏着添加或恢复的，第一次显示时再通知；之后的隐藏/显示不再通知，界面状态保留
        if (isViewReady && !hidden && !isFragmentVisible && getUserVisibleHint()) {
            isFragmentVisible = true;
            onFragmentVisibleChange(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset so that, after a ViewPager drops and recreates the view, the next
        // onActivityCreated treats it as a first show.
        isViewReady = false;
        isFragmentVisible = false;
    }

    /**
     * 初始化界面，返回根布局
     */
    public abstract View initView(LayoutInflater inflater, ViewGroup container);

    /**
     * 初始化数据
     */
    public abstract void initData(Bundle savedInstanceState);

    /**
     * 可见状态变化
     *
     * @param isVisible true 可见，false 不可见
     */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }
}
