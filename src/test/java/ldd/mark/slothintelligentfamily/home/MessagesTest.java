/*
 * Opens MessageActivity from a logged-in Home and drives its system and security tabs. Each tab is
 * a fragment with its own rv_list, found by fragment type rather than by tab position. The tests
 * cover paging by scrolling and deleting a message from MessageDetailActivity. They also cover a
 * pull-to-refresh that brings in a join request another account sends through Homes.post, which
 * the admin then agrees to. pull feeds touch events and then ends the spinner's animation by
 * reflection, because otherwise the refresh listener does not run.
 */
package ldd.mark.slothintelligentfamily.home;

import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.StandIns;
import ldd.mark.slothintelligentfamily.main.MainActivity;
import ldd.mark.slothintelligentfamily.utils.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Messages: the two tabs, paging, refresh, a message, deleting it, answering a join request. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    @After
    public void tearDown() {
        StandIns.stop();
    }

    /**
     * Waits until the system list has at least one row, so callers can count or search it right
     * away.
     */
    private static MessageActivity messages(MainActivity main) throws Exception {
        main.findViewById(R.id.iv_news).performClick();
        MessageActivity messages = StandIns.next(main, MessageActivity.class);
        assertTrue(StandIns.idleUntil(10000, () -> count(list(messages, SystemMessageFragment.class)) > 0));
        return messages;
    }

    /**
     * Looks the fragment up on every call. Returns null when the manager holds no fragment of that
     * type.
     */
    private static RecyclerView list(MessageActivity messages, Class<? extends Fragment> type) {
        for (Fragment f : messages.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (RecyclerView) f.getView().findViewById(R.id.rv_list);
            }
        }
        return null;
    }

    /**
     * A list without an adapter counts as zero rows, which keeps the wait conditions from throwing
     * before data arrives.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Pulls the list down by hand, as far as a thumb goes. */
    private static void pull(View refresh) throws Exception {
        long t = SystemClock.uptimeMillis();
        // A down at y 100, then moves to 130, 400, 700 and 1000 every 20 ms, all at x 200, then an
        // up at 200 ms. The drag must be long enough to leave the layout refreshing, as the
        // assertion checks.
        float[] ys = {100, 130, 400, 700, 1000};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, 200, ys[i], 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 200, 1000, 0));
        assertTrue(((SwipeRefreshLayout) refresh).isRefreshing());
        // The spinner calls the refresh listener when its settle animation ends on a drawn frame,
        // which Robolectric does not draw: end that animation as the frame would.
        Field circle = SwipeRefreshLayout.class.getDeclaredField("mCircleView");
        // mCircleView and View.onAnimationEnd are not public, so both are opened with
        // setAccessible before the call.
        circle.setAccessible(true);
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(circle.get(refresh));
    }

    @Test
    public void twoTabsLoadPageByPage() throws Exception {
        MessageActivity messages = messages(Homes.main(StandIns.PHONE, "GW0001"));
        assertTrue(Homes.shows(messages, "系统消息") && Homes.shows(messages, "安防消息"));
        RecyclerView system = list(messages, SystemMessageFragment.class);
        assertEquals(10, count(system));
        // The first page holds 10 messages. Scrolling far past the end must load the rest, 12 in
        // all.
        system.scrollBy(0, 100000);
        assertTrue(StandIns.idleUntil(10000, () -> count(system) == 12));
        // Each row carries its type label: 系统通知 for system messages and 安防报警 for security ones.
        assertTrue(Homes.texts(Homes.row(system, "客厅网关已上线")).contains("系统通知"));

        ((TabLayout) messages.findViewById(R.id.tl_title)).getTabAt(1).select();
        RecyclerView security = list(messages, SecurityMessageFragment.class);
        assertTrue(StandIns.idleUntil(10000, () -> count(security) == 2));
        assertTrue(Homes.texts(Homes.row(security, "门磁报警：大门被打开")).contains("安防报警"));
    }

    @Test
    public void deletedMessageLeavesBothLists() throws Exception {
        MessageActivity messages = messages(Homes.main(StandIns.PHONE, "GW0001"));
        RecyclerView system = list(messages, SystemMessageFragment.class);
        Homes.row(system, "书房开关一已上线").performClick();
        MessageDetailActivity detail = StandIns.next(messages, MessageDetailActivity.class);
        assertTrue(Homes.shows(detail, "书房开关一已上线\n"));
        // A plain system message must have no 同意 button; only join requests offer it.
        assertTrue(Homes.shows(detail, "系统通知") && !Homes.shows(detail, "同意"));
        // tv_right deletes the message. After 删除成功, the system list must lose the deleted row but
        // keep 客厅网关固件已更新. The security list must still hold 2, and 1.5 s later the detail page
        // must be finishing.
        detail.findViewById(R.id.tv_right).performClick();
        assertTrue(Homes.soonShows(detail, "删除成功"));
        assertTrue(StandIns.idleUntil(10000, () -> Homes.row(list(messages, SystemMessageFragment.class), "书房开关一已上线") == null
                && Homes.row(list(messages, SystemMessageFragment.class), "客厅网关固件已更新") != null));
        // The reset reloads the security list too, in its own request.
        assertTrue(StandIns.idleUntil(10000, () -> count(list(messages, SecurityMessageFragment.class)) == 2));
        StandIns.idle(1500);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void joinRequestIsAgreedAndTheApplicantIsAPartner() throws Exception {
        MessageActivity messages = messages(Homes.main(StandIns.PHONE, "GW0002"));
        RecyclerView system = list(messages, SystemMessageFragment.class);
        // GW0002 starts with a single system message, so the join request makes a second.
        assertEquals(1, count(system));
        // A second account logs in over HTTP and asks to join GW0002. Its token is cut out of the
        // JSON answer by a regular expression.
        String login = Homes.post("user/login", "phone", "13900000000", "pwd", StandIns.PWD_MD5);
        String token = login.replaceAll(".*\"token\":\"(\\w+)\".*", "$1");
        assertTrue(Homes.post("gateway/joingateway", "sn", "GW0002", "token", token).contains("\"res\":true"));

        // The refresh layout is the list's parent. Pulling it must bring in the join request.
        pull((View) system.getParent());
        assertTrue(StandIns.idleUntil(10000, () -> count(list(messages, SystemMessageFragment.class)) == 2));
        View row = Homes.row(list(messages, SystemMessageFragment.class), "申请人手机号：13900000000");
        assertTrue(Homes.texts(row).contains("申请加入"));
        row.performClick();
        MessageDetailActivity detail = StandIns.next(messages, MessageDetailActivity.class);
        // After agreeing, the admin's token stored under uT is used to check that the applicant is
        // now among GW0002's users.
        detail.findViewById(R.id.btn_argee).performClick();
        assertTrue(Homes.soonShows(detail, "已同意该用户加入"));
        String adminToken = (String) SpUtils.getInstance(RuntimeEnvironment.getApplication()).getSharedPreference("uT", "");
        assertTrue(Homes.post("gateway/getallsnuser", "sn", "GW0002", "token", adminToken).contains("13900000000"));
    }
}
