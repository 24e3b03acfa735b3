/*
 * Android screen that shows a web page in a WebView, taking the address from the launching
 * Intent's "url" extra. onCreate inflates the layout through data binding and registers the
 * activity with the app object. It then calls initData, which sets up the status bar, the title
 * and the back button, and finally configures the WebView and loads the page.
 */
package ldd.mark.slothintelligentfamily.find;

import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import com.jaeger.library.StatusBarUtil;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.base.BaseAcivity;
import ldd.mark.slothintelligentfamily.base.SlothApp;
import ldd.mark.slothintelligentfamily.databinding.ActivityFindDetailBinding;

/**
 * 资讯详情界面，显示传入url的网页
 */
public class FindDetailActivity extends BaseAcivity {
    private ActivityFindDetailBinding findDetailBinding=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DataBindingUtil both sets the layout and returns the binding that every other method
        // here reads, so it has to run before initData.
        findDetailBinding = DataBindingUtil.setContentView(this, R.layout.activity_find_detail);
        SlothApp.getApp().addActivity(this);
        initData();
    }

    private void initData(){
        // initStatusBar runs after this call; on API 23 and above it replaces the decor view's
        // system UI flags with its own pair.
        StatusBarUtil.setTransparentForImageView(this,null);
        initStatusBar();

        // Everything that touches the views sits under this check, so a null binding leaves the
        // screen with no title, no back action and no page.
        if (findDetailBinding!=null){
            findDetailBinding.titleBar.tvTitle.setText("资讯详情");
            initListener();
            // A missing extra yields null, which is passed straight on to loadUrl.
            String url = getIntent().getStringExtra("url");
            initWebView(url);
        }
    }

    private void initListener(){
        findDetailBinding.titleBar.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initWebView(String url){
        WebSettings webSettings = findDetailBinding.content.getSettings();
        //通过setJavaScriptEnabled(true)方法告诉webview支持Javascript脚本
        webSettings.setJavaScriptEnabled(true);
        //不阻止加载网络图片
        webSettings.setBlockNetworkImage(false);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setSupportZoom(true); //支持缩放
        webSettings.setBuiltInZoomControls(false); //设置内置的缩放控件。 若为false，则不使用内置缩放。
        webSettings.setDefaultTextEncodingName("utf-8"); //设置编码格式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //webview从网络加载最新内容
        webSettings.setDomStorageEnabled(true); //开启DOM存储机制
        webSettings.setAllowFileAccess(true);//设置可以访问文件
        // The initial scale is a percentage; 1 makes the page start fully zoomed out, and the two
        // viewport settings below then fit it to the screen width.
        findDetailBinding.content.setInitialScale(1);//初始缩放比例
        webSettings.setLoadWithOverviewMode(true);//和setUseWideViewPort(true)一起解决网页自适应问题
        webSettings.setUseWideViewPort(true); //自适应

        // A plain WebViewClient keeps link navigation inside this WebView rather than passing it
        // to an outside browser; the WebChromeClient handles page dialogs and progress.
        findDetailBinding.content.setWebViewClient(new WebViewClient());
        findDetailBinding.content.setWebChromeClient(new WebChromeClient());
        // setMixedContentMode exists only from API 21, hence the version check; compatibility mode
        // lets an HTTPS page still load some HTTP sub-resources, such as images.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        findDetailBinding.content.loadUrl(url);
    }
    /**
     * 6.0及以上沉浸式状态栏，状态栏使用深色图标
     */
    private void initStatusBar(){
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR first exists in API 23, and LAYOUT_FULLSCREEN lets
        // content draw under the status bar; older devices keep their default bar.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }
}
