/*
 * Simpler tab base without visibility tracking. It keeps the Context from onAttach in ct and
 * splits creation into two steps. initView's return value becomes the fragment's view, and
 * initData runs once per view creation, after the activity exists.
 */
package ldd.mark.slothintelligentfamily.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 主页各个tab的基类：onCreateView 时调用 initView，onActivityCreated 时调用 initData。
 */
public abstract class BaseFragment extends Fragment {
    protected View view;
    protected Context ct;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set before onCreateView, so initView and initData can use it.
        ct = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initView(inflater, container);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(savedInstanceState);
    }

    /**
     * 初始化界面，返回根布局
     */
    public abstract View initView(LayoutInflater inflater, ViewGroup container);

    /**
     * 初始化数据
     */
    public abstract void initData(Bundle savedInstanceState);
}
