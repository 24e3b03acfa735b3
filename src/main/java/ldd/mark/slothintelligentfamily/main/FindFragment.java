/*
 * Shows a fixed web page in a WebView inside a fragment and routes links on the same host to
 * FindDetailActivity. initView inflates the data-binding layout, then initData makes the status
 * bar transparent, lets content extend under it on Android M and later, and configures and loads
 * the WebView. The status-bar layout flag is reapplied each time onHiddenChanged reports the
 * fragment visible again.
 */
package ldd.mark.slothintelligentfamily.main;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jaeger.library.StatusBarUtil;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.base.BaseFragment;
import ldd.mark.slothintelligentfamily.databinding.FragmentMainFindBinding;
import ldd.mark.slothintelligentfamily.find.FindDetailActivity;

public class FindFragment extends BaseFragment {
    /**
     * Null until initView runs; initWebView dereferences it, so it needs initView to have run
     * first.
     */
    private FragmentMainFindBinding findBinding = null;
    /**
     * Start page; its host is the same string that decides which clicked links open in
     * FindDetailActivity.
     */
    private String html="https://mp.weixin.qq.com/mp/homepage?__biz=MzU2MDUxNjkxMw%3D%3D&hid=2&sn=77090ee6f6c4ee3d001421073fcdbeb8";
    @Override
    public View initView(LayoutInflater inflater, ViewGroup container) {
        findBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_main_find, container, false);
        // Stores the root in the inherited view field as well as returning it.
        view = findBinding.getRoot();
        return view;
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        //修改沉浸式的状态栏
        StatusBarUtil.setTransparentForImageViewInFragment(getActivity(), null);
        initStatusBar();
        initWebView();

    }

    private void initWebView() {
        WebSettings webSettings = findBinding.wvContent.getSettings();//设置属性
        webSettings.setJavaScriptEnabled(true);//允许JavaScript执行  默认false
        webSettings.setBlockNetworkImage(false);  //default, let webview load network image    default false
        webSettings.setSupportMultipleWindows(false); //设置屏蔽弹窗   default false
        webSettings.setSupportZoom(true);//设置支持缩放 default true
        webSettings.setBuiltInZoomControls(false);//设置内置缩放功能 default false
        webSettings.setDefaultTextEncodingName("utf-8"); // default utf-8
        // LOAD_NO_CACHE makes every load fetch from the network instead of the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//WebView载入页面数据的方式  default LOAD_DEFAULT
        webSettings.setDomStorageEnabled(true);//设置支持DOM Storage特性   default false
        webSettings.setAllowFileAccess(true);//支持文件读取 default true
        // A tiny initial scale together with overview mode and a wide viewport lets the WebView
        // fit the page to its width.
        findBinding.wvContent.setInitialScale(1);//可以适应多分辨率
        webSettings.setLoadWithOverviewMode(true);//WebView 是否需要预览的模式加载界面  default false
        webSettings.setUseWideViewPort(true);//使用宽视口
        // Needed so link clicks go through MyWebViewClient; without a client, the system may hand
        // links to an external browser.
        findBinding.wvContent.setWebViewClient(new MyWebViewClient());//覆盖掉原来的加载页面
        findBinding.wvContent.setWebChromeClient(new WebChromeClient());
        // setMixedContentMode exists only from API 21; always allowing lets an HTTPS page load
        // HTTP resources.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        findBinding.wvContent.loadUrl(html);//设置默认加载的内容
    }

    private void initStatusBar() {
        // setSystemUiVisibility replaces all visibility flags with this single one rather than
        // adding to them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //内容延伸到状态栏下方
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * 当前界面处于隐藏或者显示状态改变了，这个函数就会被调用
     *
     * @param hidden 是否隐藏
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment does nothing here; only becoming visible reapplies the status bar
        // layout.
        if (!hidden) {
            // 重新显示到最前端中
            initStatusBar();

        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true consumes the URL, so the WebView stays on its page while
            // FindDetailActivity opens the link from the url extra; other URLs get WebViewClient's
            // default result of false, letting this WebView load them itself.
            boolean re=false;
            if(url!=null && url.contains("mp.weixin.qq.com")){
                Intent intent=new Intent(getActivity(),FindDetailActivity.class);
                intent.putExtra("url",url);
                getActivity().startActivity(intent);
                re=true;
            }else{
                re=super.shouldOverrideUrlLoading(view, url);
            }
            return re;
        }
    }
}
