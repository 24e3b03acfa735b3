/*
 * Checks the bottom bar of MainActivity and how it handles fragments. Each tab click must leave
 * exactly one shown fragment of the matching class, with only that tab's label in colorTextBlack.
 * Back on a tab must finish the activity. After a recreate, the Scene tab must show just one child
 * page. TABS, LABELS and FRAGMENTS are parallel arrays indexed by tab number 0 to 3.
 */
package ldd.mark.slothintelligentfamily.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.StandIns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
    private static final int[] TABS = {R.id.ll_home, R.id.ll_scene, R.id.ll_find, R.id.ll_personal};
    private static final int[] LABELS = {R.id.tv_home_bottombar, R.id.tv_scene_bottombar,
            R.id.tv_find_bottombar, R.id.tv_personal_bottombar};
    private static final Class<?>[] FRAGMENTS = {HomeFragment.class, SceneFragment.class,
            FindFragment.class, PersonalFragment.class};

    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    @After
    public void tearDown() {
        StandIns.stop();
    }

    /**
     * A fragment counts only when it is visible, has a view, and that view is actually shown.
     * Hidden fragments that the manager still holds are therefore left out.
     */
    private static List<Fragment> shown(FragmentManager manager) {
        List<Fragment> list = new ArrayList<>();
        for (Fragment f : manager.getFragments()) {
            if (f.isVisible() && f.getView() != null && f.getView().isShown()) {
                list.add(f);
            }
        }
        return list;
    }

    @Test
    public void eachBottomTabShowsItsFragmentAndBackLeavesMain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A long idle lets start-up work settle before the first tap.
        StandIns.idle(1500);
        int black = main.getResources().getColor(R.color.colorTextBlack);
        // The order 1, 2, 3, 0, 3 returns to Home and then to Personal a second time, so switching
        // back to an already created fragment is covered too.
        for (int tab : new int[]{1, 2, 3, 0, 3}) {
            main.findViewById(TABS[tab]).performClick();
            StandIns.idle(200);
            List<Fragment> shown = shown(main.getSupportFragmentManager());
            assertEquals(1, shown.size());
            assertTrue(FRAGMENTS[tab].isInstance(shown.get(0)));
            for (int i = 0; i < 4; i++) {
                // Exactly one label, the tapped tab's, may use the black text colour.
                assertEquals(i == tab, ((TextView) main.findViewById(LABELS[i])).getCurrentTextColor() == black);
            }
        }
        String texts = StandIns.texts(main);
        // With no login, 登录/注册 must be on screen and 联动 must not.
        assertTrue(texts, texts.contains("登录/注册") && !texts.contains("联动"));

        // Back on a tab leaves the main screen instead of taking the tab's page away
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aRotatedMainScreenShowsOneTabAndOneSceneChild() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        StandIns.idle(1500);
        controller.get().findViewById(R.id.ll_scene).performClick();
        StandIns.idle(200);
        // The linkage child is opened before recreate(), so it is part of the state that gets
        // saved.
        controller.get().findViewById(R.id.tv_linkage).performClick();
        // recreate() destroys and rebuilds the activity as a configuration change does, restoring
        // its fragments from saved state.
        MainActivity main = controller.recreate().get();
        StandIns.idle(1500);
        main.findViewById(R.id.ll_scene).performClick();
        StandIns.idle(200);
        main.findViewById(R.id.tv_linkage).performClick();
        StandIns.idle(200);
        List<Fragment> shown = shown(main.getSupportFragmentManager());
        assertEquals(1, shown.size());
        // Both the top-level manager and the Scene fragment's child manager must hold one shown
        // fragment, so restored and newly added pages must not stack.
        assertEquals(1, shown(shown.get(0).getChildFragmentManager()).size());
    }
}
