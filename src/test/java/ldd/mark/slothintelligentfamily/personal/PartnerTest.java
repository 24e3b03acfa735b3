/*
 * Exercises MinePartnerActivity after logging in through PersonalSteps. It covers the partner
 * grid, admin badges, grey heads for offline partners, SMS switching, deleting a partner, handing
 * over admin, and the refusal shown to a user with no family. The partner page's controller and
 * its grid are kept in fields, so helpers can tap rows, stop the page while UserManageActivity
 * runs, and restart it afterwards. Native graphics mode gives the loaded head bitmaps real pixels
 * that can be sampled.
 */
package ldd.mark.slothintelligentfamily.personal;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.StandIns;
import ldd.mark.slothintelligentfamily.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // Glide's transformations draw real pixels
public class PartnerTest {
    /**
     * Kept so tests can pause, stop, restart and resume the partner page around
     * UserManageActivity.
     */
    private ActivityController<MinePartnerActivity> partner;
    private RecyclerView grid;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    @After
    public void tearDown() {
        StandIns.stop();
    }

    /** Logs in as phone and opens 我的伙伴 from the Personal tab, waiting for the grid. */
    private void openPartners(String phone) throws Exception {
        MainActivity main = PersonalSteps.login(phone).get();
        partner = PersonalSteps.open(main, R.id.ll_mine_partner, MinePartnerActivity.class);
        grid = partner.get().findViewById(R.id.rv_list);
        // StandIns.PHONE is expected to have exactly two partners in the grid.
        assertTrue(StandIns.idleUntil(20000, () -> grid.getChildCount() == 2));
    }

    /** Taps a partner: UserManageActivity opens over the (stopped) partner page. */
    private UserManageActivity manage(int position) throws Exception {
        grid.getChildAt(position).performClick();
        // Robolectric does not move the partner page through its lifecycle when another activity
        // starts, so it is paused and stopped here.
        partner.pause().stop();
        final UserManageActivity page = PersonalSteps.started(partner.get(), UserManageActivity.class).get();
        // Seeing 短信提醒已 means the SMS setting has loaded, whichever value it holds.
        assertTrue(StandIns.idleUntil(20000, () -> StandIns.texts(page).contains("短信提醒已")));
        return page;
    }

    private boolean admin(int position) {
        return grid.getChildAt(position).findViewById(R.id.iv_admin).getVisibility() == View.VISIBLE;
    }

    private boolean grey(int position) {
        Drawable d = ((ImageView) grid.getChildAt(position).findViewById(R.id.iv_head)).getDrawable();
        // During Glide's cross-fade the drawable is a TransitionDrawable whose layer 1 is the
        // loaded picture.
        if (d instanceof TransitionDrawable) {
            d = ((TransitionDrawable) d).getDrawable(1);
        }
        if (!(d instanceof BitmapDrawable)) {
            return false; // 还在加载
        }
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        // A centre pixel that is fully opaque with equal red, green and blue is taken as
        // greyscale. A coloured head fails the equality check.
        int c = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        return Color.alpha(c) == 255 && Color.red(c) == Color.green(c) && Color.green(c) == Color.blue(c);
    }

    @Test
    public void gridShowsAdminAndGreysOfflinePartners() throws Exception {
        openPartners(StandIns.PHONE);
        // The texts list both partners' names and phones in grid order, admin first.
        assertTrue(StandIns.texts(partner.get()).contains("测试用户\n13800000000\n小伙伴\n13900000000"));
        assertTrue(admin(0));
        assertFalse(admin(1));
        // 13800000000 已登录网关（在线），13900000000 没有（离线，头像灰色）
        assertTrue(StandIns.idleUntil(10000, () -> grey(1)));
        assertFalse(grey(0));
    }

    @Test
    public void adminSetsSmsAndRemovesAPartner() throws Exception {
        openPartners(StandIns.PHONE);
        UserManageActivity page = manage(1);
        assertTrue(StandIns.texts(page).contains("短信提醒已开启"));
        // Tapping rl_msg must switch SMS alerts from 已开启 to 已关闭.
        page.findViewById(R.id.rl_msg).performClick();
        assertTrue(StandIns.idleUntil(20000, () -> StandIns.texts(page).contains("短信提醒已关闭")));

        // 回到我的伙伴：列表重新获取一次，之后再回来不再获取
        page.finish();
        // The old adapter is kept so the test can see that the first return replaces it with a new
        // one.
        RecyclerView.Adapter<?> before = grid.getAdapter();
        partner.restart().resume();
        assertTrue(StandIns.idleUntil(20000, () -> grid.getAdapter() != before && grid.getChildCount() == 2));
        RecyclerView.Adapter<?> reloaded = grid.getAdapter();
        partner.pause().stop().restart().resume();
        // Two seconds of idling give any refetch time to happen before the adapter is compared.
        StandIns.idle(2000);
        assertSame(reloaded, grid.getAdapter());

        UserManageActivity again = manage(1);
        assertTrue(StandIns.texts(again).contains("短信提醒已关闭"));
        // Deleting finishes the page; after the restart the grid must shrink to one row without
        // 13900000000.
        again.findViewById(R.id.rl_delete).performClick();
        assertTrue(StandIns.idleUntil(20000, again::isFinishing));
        partner.restart().resume();
        assertTrue(StandIns.idleUntil(20000, () -> grid.getChildCount() == 1));
        assertFalse(StandIns.texts(partner.get()).contains("13900000000"));
    }

    @Test
    public void leavingWithTwoSmsChangesPendingDoesNotCrash() throws Exception {
        openPartners(StandIns.PHONE);
        grid.getChildAt(1).performClick();
        partner.pause().stop();
        ActivityController<UserManageActivity> page = PersonalSteps.started(partner.get(), UserManageActivity.class);
        // Two quick SMS taps leave two changes outstanding while the page is destroyed.
        // idleCatching(3000) must then return null.
        page.get().findViewById(R.id.rl_msg).performClick();
        page.get().findViewById(R.id.rl_msg).performClick();
        page.pause().stop().destroy();
        assertNull(StandIns.idleCatching(3000));
    }

    @Test
    public void afterHandingOverAdminPartnersNeedAdminRights() throws Exception {
        openPartners(StandIns.PHONE);
        UserManageActivity page = manage(1);
        // rl_admin hands admin to partner 1 and finishes the page.
        page.findViewById(R.id.rl_admin).performClick();
        assertTrue(StandIns.idleUntil(20000, page::isFinishing));
        partner.restart().resume();
        // After the reload, the admin badge must have moved from row 0 to row 1.
        assertTrue(StandIns.idleUntil(20000, () -> admin(1) && !admin(0)));
        grid.getChildAt(1).performClick();
        // The logged-in user is no longer admin, so tapping a partner shows 没有管理员权限 and starts no
        // activity.
        assertTrue(StandIns.idleUntil(5000, () -> StandIns.texts(partner.get()).contains("没有管理员权限")));
        assertNull(shadowOf(partner.get()).getNextStartedActivity());
    }

    @Test
    public void partnerAndGatewayNeedAFamily() throws Exception {
        // 13700000000 is expected to be a user with no family.
        MainActivity main = PersonalSteps.login("13700000000").get();
        main.findViewById(R.id.ll_personal).performClick();
        StandIns.idle(200);
        // Both the partner entry and the gateway entry must show the same refusal and start
        // nothing.
        for (int entry : new int[]{R.id.ll_mine_partner, R.id.ll_mine_gateway}) {
            main.findViewById(entry).performClick();
            StandIns.idle(200);
            assertTrue(StandIns.texts(main).contains("用户没有加入家庭，无法打开页面"));
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }
}
