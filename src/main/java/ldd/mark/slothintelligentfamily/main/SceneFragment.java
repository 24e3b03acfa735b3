/*
 * Hosts a two-tab screen: scenes (index 0) and linkages (index 1). Each tab is a child fragment
 * kept alive in fl_scene_content and switched by hide/show. A tap on a tab runs initChildFragment
 * and then changeState, which restyles the titles and sets whether the add button shows. The
 * button's visibility depends on the "uSnL" preference cached in snLogin and on linkagePosition,
 * which arrives through LinkageEvent. The button opens a create screen chosen by index and
 * linkagePosition.
 */
package ldd.mark.slothintelligentfamily.main;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.base.BaseFragment;
import ldd.mark.slothintelligentfamily.databinding.FragmentMainSceneBinding;
import ldd.mark.slothintelligentfamily.event.LinkageEvent;
import ldd.mark.slothintelligentfamily.log.XLog;
import ldd.mark.slothintelligentfamily.scene.AddDeviceForSceneActivity;
import ldd.mark.slothintelligentfamily.scene.AddSceneActivity;
import ldd.mark.slothintelligentfamily.scene.AddSmptOneActivity;
import ldd.mark.slothintelligentfamily.scene.LinkageChildFragment;
import ldd.mark.slothintelligentfamily.scene.SceneChildFragment;
import ldd.mark.slothintelligentfamily.utils.Constants;
import ldd.mark.slothintelligentfamily.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页智能场景
 */

public class SceneFragment extends BaseFragment {

    private FragmentMainSceneBinding mainSceneBinding = null;
    /**
     * Children already added to the container. initChildFragment hides every entry that is not the
     * target tab.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Current tab, 0 = scene and 1 = linkage. The add button reads it to decide which screen to
     * open.
     */
    private int index = 0;
    private SceneChildFragment sceneChildFragment;
    private LinkageChildFragment linkageChildFragment;
    /**
     * Set only by onLinkageEvent. Position 0 adds safeH, 2 adds the double curtain, and 1 or 3
     * hide the add button.
     */
    private int linkagePosition = 0;
    /**
     * Cached "uSnL" preference. When it is false, the add button is GONE on both tabs.
     */
    private boolean snLogin = false;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        mainSceneBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_main_scene, container, false);
        view = mainSceneBinding.getRoot();
        return view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        StatusBarUtil.setTransparentForImageViewInFragment(getActivity(), null);
        //沉浸式状态栏
        initStatusBar();
        //监听
        if (null != mainSceneBinding) {
            initListener();
            //是否登录
            snLogin = (Boolean) SpUtils.getInstance(getActivity()).getSharedPreference("uSnL", false);
            if (!snLogin) {
                //隐藏添加
                mainSceneBinding.ivAddSceneOrLinkage.setVisibility(View.GONE);
            }
        }
        // index is still 0 here because only the listeners change it, so the first call always
        // takes the scene branch, including its restore lookup.
        initChildFragment(index);
    }

    private void initListener() {
        //场景点击事件
        mainSceneBinding.tvScene.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //场景点击的时候
                index = 0;
                initChildFragment(index);
                // Content is switched first, then the titles and add button are restyled for the
                // tapped view.
                changeState(view);
            }
        });
        //联动点击事件
        mainSceneBinding.tvLinkage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //联动点击的时候
                index = 1;
                initChildFragment(index);
                changeState(view);
            }
        });
        //添加点击事件
        mainSceneBinding.ivAddSceneOrLinkage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //场景里面 添加场景
                if (index == 0) {
                    enterAddScene();
                }

                //联动里 根据当前位置添加联动
                else if (index == 1) {
                    // Positions other than 0 and 2 do nothing; the button is INVISIBLE at 1 and 3
                    // anyway.
                    if (linkagePosition == 0) {
                        //添加安防联动
                        enterAddSafeH();
                    } else if (linkagePosition == 2) {
                        //添加双联窗帘
                        enterAddDoubleC();
                    }
                }
            }
        });

    }

    private void enterAddDoubleC() {
        //来到双联窗帘页面
        Intent toDoubleC = new Intent(getActivity(), AddSmptOneActivity.class);
        getActivity().startActivity(toDoubleC);
    }

    private void enterAddSafeH() {
        //来到智能安防 选择页面
        Intent toSafeH = new Intent(getActivity(), AddDeviceForSceneActivity.class);
        toSafeH.putExtra("from", "safeH");
        getActivity().startActivity(toSafeH);

    }

    private void enterAddScene() {
        //跳转到创建场景页面
        Intent toAddScene = new Intent(getActivity(), AddSceneActivity.class);
        getActivity().startActivity(toAddScene);
    }

    /**
     * Content子Fragment的切换
     *
     * @param index 下标
     */
    private void initChildFragment(int index) {

        // This transaction is committed only when a new child is added. Hides and shows each run
        // in their own commit().
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        int arg = R.id.fl_scene_content;
        switch (index) {
            case 0:
                // On a restored instance fragmentList is still empty at this point, so this loop
                // hides nothing; the restore block below hides linkage itself.
                for (Fragment frag : fragmentList) {
                    //判断
                    if (frag != sceneChildFragment) {
                        //隐藏他们
                        getChildFragmentManager().beginTransaction().hide(frag).commit();
                    }
                }


                // After the host is recreated, the child manager brings back children by tag while
                // these fields and the list start empty. Looking them up by tag reuses them and
                // avoids adding a second copy. The restored linkage child is hidden so that scene
                // shows first.
                if (null == sceneChildFragment) {
                    sceneChildFragment = (SceneChildFragment) getChildFragmentManager().findFragmentByTag("scene");
                    if (null != sceneChildFragment) {
                        fragmentList.add(sceneChildFragment);
                    }
                    linkageChildFragment = (LinkageChildFragment) getChildFragmentManager().findFragmentByTag("linkage");
                    if (null != linkageChildFragment) {
                        fragmentList.add(linkageChildFragment);
                        getChildFragmentManager().beginTransaction().hide(linkageChildFragment).commit();
                    }
                }
                // First launch: both lookups return null, so scene is created and the list becomes
                // [scene]. Tapping linkage hides scene and creates linkage, giving [scene,
                // linkage]. Tapping scene again hides linkage and shows the existing scene.
                if (null == sceneChildFragment) {
                    //创建
                    sceneChildFragment = new SceneChildFragment();
                    //添加
                    transaction.add(arg, sceneChildFragment, "scene");
                    //提交
                    transaction.addToBackStack(null).commitAllowingStateLoss();
                    //存入集合
                    fragmentList.add(sceneChildFragment);
                } else {
                    //显示
                    getChildFragmentManager().beginTransaction().show(sceneChildFragment).commit();
                }

                break;
            case 1:
                for (Fragment frag : fragmentList) {
                    //判断
                    if (frag != linkageChildFragment) {
                        //隐藏他们
                        getChildFragmentManager().beginTransaction().hide(frag).commit();
                    }
                }
                // Linkage has no tag lookup of its own; it relies on the scene branch, which runs
                // first from initData, having restored it already.
                if (null == linkageChildFragment) {
                    //创建
                    linkageChildFragment = new LinkageChildFragment();
                    //添加
                    transaction.add(arg, linkageChildFragment, "linkage");
                    //提交
                    transaction.addToBackStack(null).commitAllowingStateLoss();
                    //存入集合
                    fragmentList.add(linkageChildFragment);
                } else {
                    //显示
                    getChildFragmentManager().beginTransaction().show(linkageChildFragment).commit();
                }
                break;
            default:
                break;
        }
    }

    private void initStatusBar() {
        //6.0以后可以对状态栏文字颜色和图标进行修改
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

    }

    /**
     * 切换标题状态
     *
     * @param view 被点击的view
     */
    private void changeState(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.tv_scene:
                // On the scene tab, only snLogin decides whether the button shows, whatever
                // linkagePosition holds.
                mainSceneBinding.ivAddSceneOrLinkage.setVisibility(snLogin ? View.VISIBLE : View.GONE);
                //场景点击，那就联动灰色
                mainSceneBinding.tvScene.setBackgroundResource(R.drawable.scene_title_check_bg);
                mainSceneBinding.tvScene.setTextColor(getResources().getColor(R.color.colorWhitebg));
                mainSceneBinding.tvLinkage.setBackgroundResource(R.drawable.linkage_title_uncheck_bg);
                mainSceneBinding.tvLinkage.setTextColor(getResources().getColor(R.color.colorTitleBlack));
                break;
            case R.id.tv_linkage:
                //联动点击，那就场景灰色
                if ((linkagePosition == 1) || (linkagePosition == 3)) {
                    //隐藏添加
                    mainSceneBinding.ivAddSceneOrLinkage.setVisibility(View.INVISIBLE);
                } else {
                    mainSceneBinding.ivAddSceneOrLinkage.setVisibility(snLogin ? View.VISIBLE : View.GONE);
                }
                mainSceneBinding.tvScene.setBackgroundResource(R.drawable.scene_title_uncheck_bg);
                mainSceneBinding.tvScene.setTextColor(getResources().getColor(R.color.colorTitleBlack));
                mainSceneBinding.tvLinkage.setBackgroundResource(R.drawable.linkage_title_check_bg);
                mainSceneBinding.tvLinkage.setTextColor(getResources().getColor(R.color.colorWhitebg));
                break;
            default:
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only snLogin is refreshed here. The button's visibility catches up on the next tab click
        // or LinkageEvent.
        if (!hidden) {
            //回显
            //是否登录
            snLogin = (Boolean) SpUtils.getInstance(getActivity()).getSharedPreference("uSnL", false);
            //沉浸式状态栏
            initStatusBar();
        }
    }

    /**
     * Not sticky, so events are received only between onStart and onStop. index is not checked, so
     * the button is updated even while the scene tab is showing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLinkageEvent(LinkageEvent mEvent) {
        int requestCode = mEvent.getRequestCode();
        XLog.d(requestCode + "");
        switch (requestCode) {
            case Constants.EVENT_LINKAGE_CODE:
                linkagePosition = mEvent.getPosition();
                if ((linkagePosition == 1) || (linkagePosition == 3)) {
                    //隐藏添加
                    mainSceneBinding.ivAddSceneOrLinkage.setVisibility(View.INVISIBLE);
                } else {
                    mainSceneBinding.ivAddSceneOrLinkage.setVisibility(snLogin ? View.VISIBLE : View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop so that onLinkageEvent is subscribed only while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
