/*
 * Runs the account screens from their views against StandIns.http: the welcome popup MainActivity
 * shows when no account is saved, registration, login, password reset, form checks and the
 * no-network case. Results are read back from preferences through SpUtils, texts on screen, the
 * latest dialog and the sticky login event. Codes needed to fill the forms come from
 * StandIns.http.lastCode, keyed by StandIns.DEVICE_ID for the image code and by phone number for
 * SMS. The helpers at the end wrap the popup, typing and preference reads the tests share.
 */
package ldd.mark.slothintelligentfamily.login;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.StandIns;
import ldd.mark.slothintelligentfamily.event.HttpLoginEvent;
import ldd.mark.slothintelligentfamily.main.MainActivity;
import ldd.mark.slothintelligentfamily.utils.SpUtils;
import ldd.mark.slothintelligentfamily.utils.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 欢迎弹窗、注册、登录、重置密码，对着 HTTP 服务替身，从页面操作。 */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    /**
     * Application whose shadow records popup windows and whose preferences SpUtils reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    @After
    public void tearDown() {
        StandIns.stop();
    }

    @Test
    public void welcomePopupChoices() throws Exception {
        // Each choice gets a fresh MainActivity and its own popup: login closes the popup and
        // starts LoginActivity, register starts RegisterActivity, and the third choice only closes
        // the popup.
        MainActivity main = welcome();
        choose(R.id.iv_login);
        assertFalse(popup().isShowing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main = welcome();
        choose(R.id.iv_register);
        assertEquals(RegisterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main = welcome();
        choose(R.id.iv_ramble);
        assertFalse(popup().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void registerThenMainLogsIn() throws Exception {
        MainActivity main = welcome();
        choose(R.id.iv_login);
        LoginActivity login = StandIns.next(main, LoginActivity.class);
        login.findViewById(R.id.tv_register).performClick();
        final RegisterActivity reg = StandIns.next(login, RegisterActivity.class);
        String phone = "13700000001";
        type(reg, R.id.et_user, phone);
        // The image code must be loaded and entered before the SMS code is requested.
        type(reg, R.id.et_pic_code, imageCode());
        reg.findViewById(R.id.tv_sms_code).performClick();
        assertTrue(StandIns.idleUntil(10000, () -> StandIns.texts(reg).contains("验证码已经发送到手机")));
        TextView countDown = (TextView) reg.findViewById(R.id.tv_sms_code);
        assertFalse(countDown.isEnabled());
        // The SMS button becomes a disabled countdown; the pattern accepts 170 to 189 in
        // parentheses, leaving room for time already passed.
        assertTrue(countDown.getText().toString(), countDown.getText().toString().matches("\\(1[78]\\d\\)重新获取"));

        // The SMS code recorded for this phone.
        type(reg, R.id.et_sms_code, StandIns.http.lastCode(phone));
        type(reg, R.id.et_password, "xyz789");
        reg.findViewById(R.id.ll_agree).performClick();
        reg.findViewById(R.id.btn_register).performClick();
        assertTrue(StandIns.idleUntil(10000, () -> StandIns.texts(reg).contains("小懒欢迎你的加入")));
        // Registration saves the phone and the MD5 of the password, not the password itself.
        assertEquals(phone, sp("uPh"));
        assertEquals(Utils.md5("xyz789"), sp("uPw"));
        // The login screen under it is closed by then, and the register screen closes within 5 s.
        assertTrue(login.isFinishing());
        assertTrue(StandIns.idleUntil(5000, reg::isFinishing));
        // MainActivity 用新账号登录（还没有网关）
        assertTrue(StandIns.idleUntil(10000, () -> !sp("uT").isEmpty()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(100051, EventBus.getDefault().getStickyEvent(HttpLoginEvent.class).getRequestCode());
        // 之后打开的登录页不会被这次注册关掉
        LoginActivity later = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Idles 100 ms so any pending close request would have run.
        StandIns.idle(100);
        assertFalse(later.isFinishing());
    }

    @Test
    public void logInFromWelcome() throws Exception {
        MainActivity main = welcome();
        choose(R.id.iv_login);
        LoginActivity login = StandIns.next(main, LoginActivity.class);
        type(login, R.id.et_user, StandIns.PHONE);
        type(login, R.id.et_password, "abc123");
        login.findViewById(R.id.btn_login).performClick();
        // The login screen closes as soon as the button is clicked and the credentials are saved
        // right away, before any reply is handled.
        assertTrue(login.isFinishing());
        assertEquals(StandIns.PHONE, sp("uPh"));
        assertEquals(StandIns.PWD_MD5, sp("uPw"));

        // Once the token is stored, the dialog shows the success text and the user name is saved
        // under both uNa and uNi.
        assertTrue(StandIns.idleUntil(10000, () -> !sp("uT").isEmpty()));
        assertEquals("用户登录成功", dialogTitle());
        assertEquals("测试用户", sp("uNa"));
        assertEquals("测试用户", sp("uNi"));
        // Read with a null default, so this checks that uHp is stored as an empty string rather
        // than missing.
        assertEquals("", SpUtils.getInstance(app).getSharedPreference("uHp", null));
    }

    @Test
    public void resetPasswordThenOnlyTheNewOneLogsIn() throws Exception {
        final MainActivity main = welcome();
        choose(R.id.iv_login);
        LoginActivity login = StandIns.next(main, LoginActivity.class);
        login.findViewById(R.id.tv_forget_password).performClick();
        final ForgetPasswordActivity forget = StandIns.next(login, ForgetPasswordActivity.class);
        type(forget, R.id.et_user, StandIns.PHONE);
        type(forget, R.id.et_pic_code, imageCode());
        forget.findViewById(R.id.tv_sms_code).performClick();
        assertTrue(StandIns.idleUntil(10000, () -> StandIns.http.lastCode(StandIns.PHONE) != null));
        type(forget, R.id.et_sms_code, StandIns.http.lastCode(StandIns.PHONE));
        type(forget, R.id.et_password, "new456");
        forget.findViewById(R.id.btn_change_password).performClick();
        assertTrue(StandIns.idleUntil(10000, () -> StandIns.texts(forget).contains("重置密码成功")));
        assertTrue(StandIns.idleUntil(5000, forget::isFinishing));

        // 旧密码：服务端的提示，保存的账号被删除
        logIn(login, "abc123");
        // The error text shows on MainActivity, and the saved phone, password hash and token all
        // read back empty.
        assertTrue(StandIns.idleUntil(10000, () -> StandIns.texts(main).contains("手机号或密码错误")));
        assertEquals("", sp("uPh"));
        assertEquals("", sp("uPw"));
        assertEquals("", sp("uT"));

        // A fresh LoginActivity, since the first one closed after its click; with the new password
        // a token is stored.
        logIn(Robolectric.buildActivity(LoginActivity.class).setup().get(), "new456");
        assertTrue(StandIns.idleUntil(10000, () -> !sp("uT").isEmpty()));
    }

    @Test
    public void loginScreenRejectsInvalidPhoneOrPassword() throws Exception {
        // Built directly, without passing through the welcome popup.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_user, "12800000000");
        type(login, R.id.et_password, "abc123");
        // 12800000000 fails the phone check, so the button stays disabled even with a good
        // password.
        assertFalse(login.findViewById(R.id.btn_login).isEnabled());
        type(login, R.id.et_user, StandIns.PHONE);
        // The short password abc leaves the button enabled, but the click gets the error text
        // within 1 s, the screen stays open and nothing is saved.
        type(login, R.id.et_password, "abc");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(StandIns.idleUntil(1000, () -> StandIns.texts(login).contains("手机号或密码错误")));
        assertFalse(login.isFinishing());
        assertEquals("", sp("uPh"));
    }

    @Test
    public void registerAndResetFormsCheckTheirFieldsAndTheServerTheSmsCode() throws Exception {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String pic = imageCode();
        // The agreement box is ticked first so the button depends only on the four fields.
        reg.findViewById(R.id.ll_agree).performClick();
        checkForm(reg, R.id.btn_register, pic);
        // 手机号不合格时不发短信码
        type(reg, R.id.et_user, "12800000000");
        reg.findViewById(R.id.tv_sms_code).performClick();
        StandIns.idle(1000);
        // Idles a full second before checking that no code was recorded for the bad number.
        assertNull(StandIns.http.lastCode("12800000000"));

        final ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        // Both screens record their image code under the same device id, so this waits until the
        // reset screen's code replaces the register screen's one.
        assertTrue(StandIns.idleUntil(10000, () -> !pic.equals(StandIns.http.lastCode(StandIns.DEVICE_ID))));
        // checkForm ends with every field holding its good value, so the SMS request goes to
        // StandIns.PHONE.
        checkForm(forget, R.id.btn_change_password, StandIns.http.lastCode(StandIns.DEVICE_ID));
        forget.findViewById(R.id.tv_sms_code).performClick();
        assertTrue(StandIns.idleUntil(10000, () -> StandIns.http.lastCode(StandIns.PHONE) != null));
        // A code that cannot match: the real one plus one, wrapped at a million and zero-padded to
        // six digits, so 000123 becomes 000124 and 999999 becomes 000000.
        String wrong = String.format("%06d", (Integer.parseInt(StandIns.http.lastCode(StandIns.PHONE)) + 1) % 1000000);
        type(forget, R.id.et_sms_code, wrong);
        forget.findViewById(R.id.btn_change_password).performClick();
        assertTrue(StandIns.idleUntil(10000, () -> StandIns.texts(forget).contains("短信验证码错误")));
        assertFalse(forget.isFinishing());
    }

    @Test
    public void leavingRegisterWithTwoSmsRequestsPendingDoesNotCrash() throws Exception {
        ActivityController<RegisterActivity> reg = Robolectric.buildActivity(RegisterActivity.class).setup();
        type(reg.get(), R.id.et_user, "13700000002");
        type(reg.get(), R.id.et_pic_code, imageCode());
        // Two SMS requests are left in flight when the activity is destroyed.
        reg.get().findViewById(R.id.tv_sms_code).performClick();
        reg.get().findViewById(R.id.tv_sms_code).performClick();
        reg.pause().stop().destroy();
        // The test takes a null result from idleCatching over 3 s to mean no crash while those
        // replies come back.
        assertNull(StandIns.idleCatching(3000));
    }

    @Test
    public void noNetwork() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network plus the connectivity broadcast, with 50 ms of idling for the app to
        // see it.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        StandIns.idle(50);
        // Saved credentials make MainActivity try to log in instead of showing the welcome popup.
        SpUtils.getInstance(app).put("uPh", StandIns.PHONE);
        SpUtils.getInstance(app).put("uPw", StandIns.PWD_MD5);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(StandIns.idleUntil(3000, () -> StandIns.texts(main).contains("当前网络不可用，请检查设置")));
        // After 1.5 s more there is still no token and no popup was ever recorded.
        StandIns.idle(1500);
        assertEquals("", sp("uT"));
        assertNull(popup());
    }

    /** 没有保存的账号：MainActivity 一秒后弹出欢迎框 */
    private MainActivity welcome() throws Exception {
        // Remembers the previous popup so one left from an earlier call is not taken for the new
        // one; the elapsed time on the Robolectric clock checks the delay.
        long start = SystemClock.uptimeMillis();
        PopupWindow before = popup();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(StandIns.idleUntil(3000, () -> popup() != before && popup().isShowing()));
        assertTrue(SystemClock.uptimeMillis() - start >= 1000);
        return main;
    }

    /**
     * Latest popup window recorded for the application, or null if none was shown.
     */
    private PopupWindow popup() {
        return shadowOf(app).getLatestPopupWindow();
    }

    /**
     * Clicks a choice inside the current popup's content view.
     */
    private void choose(int id) {
        popup().getContentView().findViewById(id).performClick();
    }

    /** 页面加载的图片验证码（替身按 macCode 记下它） */
    private String imageCode() throws Exception {
        // Waits up to 10 s for the screen's image code to be recorded, then returns it.
        assertTrue(StandIns.idleUntil(10000, () -> StandIns.http.lastCode(StandIns.DEVICE_ID) != null));
        return StandIns.http.lastCode(StandIns.DEVICE_ID);
    }

    /** 每一项合格时按钮可点；任一项不合格（手机号、图片码、短信码、密码）就不可点 */
    private void checkForm(Activity a, int button, String pic) {
        // All fields get good values first, then each bad value is typed alone and put back, so a
        // disabled button is traced to one field at a time; the bad value is the assertion
        // message.
        int[] ids = {R.id.et_user, R.id.et_pic_code, R.id.et_sms_code, R.id.et_password};
        String[] good = {StandIns.PHONE, pic, "123456", "abc123"};
        String[] bad = {"12800000000", "ab", "12a456", "abcdef"};
        for (int i = 0; i < ids.length; i++) {
            type(a, ids[i], good[i]);
        }
        assertTrue(a.findViewById(button).isEnabled());
        for (int i = 0; i < ids.length; i++) {
            type(a, ids[i], bad[i]);
            assertFalse(bad[i], a.findViewById(button).isEnabled());
            type(a, ids[i], good[i]);
        }
    }

    /**
     * Fills phone and password and clicks login; callers check the outcome.
     */
    private void logIn(LoginActivity login, String pwd) {
        type(login, R.id.et_user, StandIns.PHONE);
        type(login, R.id.et_password, pwd);
        login.findViewById(R.id.btn_login).performClick();
    }

    /**
     * setText fires the field's text watchers, as typing would.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Reads a string preference with an empty default, so a missing key and a cleared one read the
     * same.
     */
    private String sp(String key) {
        return (String) SpUtils.getInstance(app).getSharedPreference(key, "");
    }

    /** 进度对话框里的文字（转圈下面一行） */
    private static String dialogTitle() {
        // Fails unless the latest dialog is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        return ((TextView) content.getChildAt(1)).getText().toString();
    }
}
