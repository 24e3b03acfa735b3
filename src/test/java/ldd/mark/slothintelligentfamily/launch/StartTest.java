/*
 * Checks the two paths out of LaunchActivity. On a first start it shows its animation, opens the
 * four-page guide and writes false under the fR preference; the guide's last page then opens
 * MainActivity with HomeFragment showing. With fR already false, launch goes straight to
 * MainActivity. Timed steps are checked by idling with StandIns.idleUntil against a deadline.
 */
package ldd.mark.slothintelligentfamily.launch;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.StandIns;
import ldd.mark.slothintelligentfamily.main.HomeFragment;
import ldd.mark.slothintelligentfamily.main.MainActivity;
import ldd.mark.slothintelligentfamily.utils.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Guide backgrounds in page order, indexed by pager position.
     */
    private static final int[] GUIDES = {R.drawable.guide1, R.drawable.guide2, R.drawable.guide3, R.drawable.guide4};

    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    @After
    public void tearDown() {
        StandIns.stop();
    }

    @Test
    public void firstStartShowsLaunchThenFourPageGuideWhoseLastPageOpensHome() throws Exception {
        final LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        final ImageView anim = launch.findViewById(R.id.iv_launch_anim);
        // The animation drawable must appear within 1.5 s while nothing has been started yet; the
        // next screen is expected within 3 s more.
        assertTrue(StandIns.idleUntil(1500, () -> anim.getDrawable() != null));
        assertNull(shadowOf(launch).peekNextStartedActivity());
        assertTrue(StandIns.idleUntil(3000, () -> shadowOf(launch).peekNextStartedActivity() != null));
        IntroduceActivity guide = StandIns.next(launch, IntroduceActivity.class);
        assertNotNull(guide);
        assertTrue(launch.isFinishing());
        // Read with a default of true, so a missing key fails this check and only a written false
        // passes.
        assertFalse((Boolean) SpUtils.getInstance(RuntimeEnvironment.getApplication()).getSharedPreference("fR", true));

        ViewPager pager = guide.findViewById(R.id.vp_content);
        LinearLayout tips = guide.findViewById(R.id.tips_box);
        View enter = guide.findViewById(R.id.btn_enter_main);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, tips.getChildCount());
        for (int i = 0; i < 4; i++) {
            // Jumping without smooth scroll, then idling 100 ms, lets the pager lay out the new
            // current page.
            pager.setCurrentItem(i, false);
            StandIns.idle(100);
            View page = null;
            // The page now shown is the child whose left edge equals the pager's scroll offset,
            // since pages sit side by side and the pager scrolls to the current one.
            for (int c = 0; c < pager.getChildCount(); c++) {
                if (pager.getChildAt(c).getLeft() == pager.getScrollX()) {
                    page = pager.getChildAt(c);
                }
            }
            assertEquals(GUIDES[i], shadowOf(page.getBackground()).getCreatedFromResId());
            // Exactly one dot, the current page's, uses the selected icon; the other three use the
            // unselected one.
            for (int t = 0; t < 4; t++) {
                assertEquals(t == i ? R.drawable.icon_check_p : R.drawable.icon_check_n,
                        shadowOf(tips.getChildAt(t).getBackground()).getCreatedFromResId());
            }
            // The enter button shows only on the last page, index 3, and is invisible on the first
            // three.
            assertEquals(i == 3 ? View.VISIBLE : View.INVISIBLE, enter.getVisibility());
        }

        enter.performClick();
        MainActivity main = StandIns.next(guide, MainActivity.class);
        assertNotNull(main);
        assertTrue(guide.isFinishing());
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        assertTrue(shown instanceof HomeFragment && shown.isVisible());
    }

    @Test
    public void laterStartGoesStraightToMain() throws Exception {
        // Writing false before launch marks the app as already started.
        SpUtils.getInstance(RuntimeEnvironment.getApplication()).put("fR", false);
        final LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertTrue(StandIns.idleUntil(3000, () -> shadowOf(launch).peekNextStartedActivity() != null));
        MainActivity main = StandIns.next(launch, MainActivity.class);
        assertNotNull(main);
        assertTrue(launch.isFinishing());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof HomeFragment);
    }
}
