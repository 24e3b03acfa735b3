/*
 * Checks ChangePasswordActivity. A valid change must finish the page, store the MD5 of the new
 * password under uPw, and let a fresh app start log in with it and receive a new token. Invalid
 * input must show a message and keep the page open. submit fills the three fields and presses
 * submit; shown idles briefly and returns the page's texts.
 */
package ldd.mark.slothintelligentfamily.personal;

import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.StandIns;
import ldd.mark.slothintelligentfamily.main.MainActivity;
import ldd.mark.slothintelligentfamily.utils.Constants;
import ldd.mark.slothintelligentfamily.utils.Utils;

import static ldd.mark.slothintelligentfamily.personal.PersonalSteps.pref;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    @After
    public void tearDown() {
        StandIns.stop();
    }

    private static void submit(ChangePasswordActivity page, String old, String pwd, String again) {
        ((EditText) page.findViewById(R.id.et_old_password)).setText(old);
        ((EditText) page.findViewById(R.id.et_new_password)).setText(pwd);
        ((EditText) page.findViewById(R.id.et_confirm_password)).setText(again);
        page.findViewById(R.id.btn_submit).performClick();
    }

    private static String shown(ChangePasswordActivity page) throws InterruptedException {
        StandIns.idle(200);
        return StandIns.texts(page);
    }

    @Test
    public void changedPasswordLogsIn() throws Exception {
        MainActivity main = PersonalSteps.login(StandIns.PHONE).get();
        PersonalInfoActivity info = PersonalSteps.open(main, R.id.cl_personal_info, PersonalInfoActivity.class).get();
        info.findViewById(R.id.rl_change_password).performClick();
        ChangePasswordActivity page = StandIns.next(info, ChangePasswordActivity.class);
        submit(page, "abc123", "xyz789", "xyz789");
        assertTrue(StandIns.idleUntil(20000, page::isFinishing));
        // uPw holds Utils.md5 of the new password, not the text itself.
        assertEquals(Utils.md5("xyz789"), pref("uPw"));

        // 用保存的新密码重新登录
        String oldToken = pref("uT");
        // StandIns.resetApp runs between the two starts; the login that follows relies on the uPh
        // and uPw left in preferences.
        StandIns.resetApp();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Login counts as done when snsBeanList has entries and uT no longer equals the old token.
        assertTrue(StandIns.idleUntil(20000, () -> Constants.snsBeanList.size() > 0 && !oldToken.equals(pref("uT"))));
    }

    @Test
    public void badNewPasswordsAreRefused() throws Exception {
        ChangePasswordActivity page = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        // 123456 has digits only, so it fails the 6-20 letters-and-digits rule and gets the first
        // message.
        submit(page, "abc123", "123456", "123456");
        assertTrue(shown(page).contains("请按要求设置密码（6-20位字母与数字组合）"));
        // xyz789 meets the rule, but the confirmation xyz788 differs, giving the second message.
        submit(page, "abc123", "xyz789", "xyz788");
        assertTrue(shown(page).contains("两次输入的新密码错误"));
        // The extra idle confirms that neither refusal finishes the page later on.
        StandIns.idle(1500);
        assertFalse(page.isFinishing());
    }
}
