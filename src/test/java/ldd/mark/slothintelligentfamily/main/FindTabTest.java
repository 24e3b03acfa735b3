/*
 * Opens the Find tab of MainActivity and checks that its WebView loads the news home page and that
 * the page's WebViewClient hands an article link to FindDetailActivity, which loads the same link
 * under the detail title.
 */
package ldd.mark.slothintelligentfamily.main;

import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.StandIns;
import ldd.mark.slothintelligentfamily.find.FindDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Find tab: the news page loads in the WebView and a link on it opens FindDetailActivity. */
@RunWith(RobolectricTestRunner.class)
public class FindTabTest {

    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    @After
    public void tearDown() {
        StandIns.stop();
    }

    @Test
    public void newsLinkOpensTheDetailPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_find).performClick();
        // Idles 300 ms so the tab can show and start loading its page.
        StandIns.idle(300);
        WebView page = main.findViewById(R.id.wv_content);
        ShadowWebView shadow = shadowOf(page);
        assertTrue(shadow.getLastLoadedUrl().startsWith("https://mp.weixin.qq.com/mp/homepage"));
        String link = "https://mp.weixin.qq.com/s/sloth-news-1";
        // Calling the client directly acts as a tap on the link; true means the app took the link
        // over and started the detail screen instead of letting the WebView load it.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(page, link));
        FindDetailActivity detail = StandIns.next(main, FindDetailActivity.class);
        assertEquals(link, shadowOf((WebView) detail.findViewById(R.id.content)).getLastLoadedUrl());
        assertTrue(StandIns.texts(detail).contains("资讯详情"));
    }
}
