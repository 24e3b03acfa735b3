/*
 * Robolectric tests for the Personal tab and the pages it opens. They cover the gateway page's
 * serial, name and QR code, the login redirect from every entry while logged out, and the voice
 * switch with the tts_set value that DeviceDetailViewModel reads. They also cover the feedback
 * form's checks and the about and help pages. Tests that need a session get one from
 * PersonalSteps.login, which stores a phone and password hash and then waits until the uT
 * preference is filled. Waits go through StandIns.idle and StandIns.idleUntil, so work posted to
 * the main looper has run before anything is asserted.
 */
package ldd.mark.slothintelligentfamily.personal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

import ldd.mark.slothintelligentfamily.BuildConfig;
import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.StandIns;
import ldd.mark.slothintelligentfamily.device.viewmodel.DeviceDetailViewModel;
import ldd.mark.slothintelligentfamily.login.LoginActivity;
import ldd.mark.slothintelligentfamily.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalMiscTest {

    /**
     * StandIns.start here and StandIns.stop in tearDown bracket every test in this class.
     */
    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    @After
    public void tearDown() {
        StandIns.stop();
    }

    @Test
    public void myGatewayShowsSnNameAndQrCode() throws Exception {
        // Logs in as StandIns.PHONE, then taps the ll_mine_gateway entry; PersonalSteps.open
        // asserts that the started intent names MineGatewayActivity before it builds that
        // activity.
        MainActivity main = PersonalSteps.login(StandIns.PHONE).get();
        MineGatewayActivity gateway = PersonalSteps.open(main, R.id.ll_mine_gateway, MineGatewayActivity.class).get();
        String texts = StandIns.texts(gateway);
        // The serial and the name are one text with a newline between them, so both lines are
        // matched together in one contains check.
        assertTrue(texts, texts.contains("SN: GW0001\n网关名称: 客厅网关"));
        // Reads the QR bitmap back out of the ImageView so it can be decoded. getPixels fills an
        // ARGB array row by row with a stride equal to the width, RGBLuminanceSource turns it into
        // luminance, and HybridBinarizer thresholds it for the reader.
        Bitmap qr = ((BitmapDrawable) ((ImageView) gateway.findViewById(R.id.iv_gateway_qrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        // PURE_BARCODE tells the reader that the image holds only the code, so it skips finding it
        // in a larger picture; the decoded text must equal the serial shown on the page.
        assertEquals("GW0001", new QRCodeReader().decode(image, Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText());
    }

    @Test
    public void loggedOutEntriesOpenLogin() throws Exception {
        // No login step here, so the Personal tab shows the 登录/注册 prompt; the 1.5 s idle lets
        // startup work posted by MainActivity run before the tab is tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIns.idle(1500);
        main.findViewById(R.id.ll_personal).performClick();
        StandIns.idle(200);
        assertTrue(StandIns.texts(main).contains("登录/注册"));
        // Each entry is tapped in turn. started consumes the next started intent, so every tap
        // must have started LoginActivity, one intent per entry.
        for (int entry : new int[]{R.id.cl_personal_info, R.id.ll_mine_partner, R.id.ll_mine_gateway, R.id.ll_mine_voice,
                R.id.ll_about, R.id.ll_question, R.id.ll_help}) {
            main.findViewById(entry).performClick();
            PersonalSteps.started(main, LoginActivity.class);
        }
    }

    @Test
    public void voiceSwitchKeepsTtsSetThatDevicePagesRead() throws Exception {
        // Built directly, without logging in. The switch state is read through the drawable
        // resource id Robolectric records: off at first, on after one tap.
        MineVoiceActivity voice = Robolectric.buildActivity(MineVoiceActivity.class).setup().get();
        ImageView voiceSwitch = voice.findViewById(R.id.iv_voice_switch);
        assertEquals(R.drawable.linkage_swtich_detail_off, shadowOf(voiceSwitch.getDrawable()).getCreatedFromResId());
        voiceSwitch.performClick();
        assertEquals(R.drawable.linkage_swtich_detail_on, shadowOf(voiceSwitch.getDrawable()).getCreatedFromResId());
        // 设备详情页面读取 tts_set，开启时创建语音播报
        new DeviceDetailViewModel(voice);
        // With the switch on, constructing the view model writes exactly one line under the
        // MineVoiceActivity tag, and its message is compared exactly.
        StandIns.idle(200);
        assertEquals(1, ShadowLog.getLogsForTag("MineVoiceActivity").size());
        assertEquals("语音初始化：0", ShadowLog.getLogsForTag("MineVoiceActivity").get(0).msg);

        // The second tap turns the switch off. A freshly built MineVoiceActivity also shows off,
        // so the value is kept outside the activity instance.
        voiceSwitch.performClick();
        MineVoiceActivity reopened = Robolectric.buildActivity(MineVoiceActivity.class).setup().get();
        ImageView reopenedSwitch = reopened.findViewById(R.id.iv_voice_switch);
        assertEquals(R.drawable.linkage_swtich_detail_off, shadowOf(reopenedSwitch.getDrawable()).getCreatedFromResId());
        // There is still only one log line after this second view model, because with the switch
        // off no new voice-init line is written.
        new DeviceDetailViewModel(voice);
        StandIns.idle(200);
        assertEquals(1, ShadowLog.getLogsForTag("MineVoiceActivity").size());
    }

    @Test
    public void feedbackNeedsTitleAndContentThenSaysItCantBeSent() throws Exception {
        // Submitting with every field empty must show the message asking for both title and
        // content.
        QuestionActivity question = Robolectric.buildActivity(QuestionActivity.class).setup().get();
        question.findViewById(R.id.btn_submit).performClick();
        StandIns.idle(200);
        assertTrue(StandIns.texts(question).contains("请填写问题标题和内容"));
        ((EditText) question.findViewById(R.id.et_title)).setText("网关离线");
        ((EditText) question.findViewById(R.id.et_content)).setText("客厅网关经常离线");
        ((EditText) question.findViewById(R.id.et_phone)).setText(StandIns.PHONE);
        // With title, content and phone filled, the same button shows the cannot-send message
        // instead.
        question.findViewById(R.id.btn_submit).performClick();
        StandIns.idle(200);
        assertTrue(StandIns.texts(question).contains("暂不能在App内发送反馈"));
        // Another 1.5 s passes and the screen is still not finishing, so the message does not
        // close it.
        StandIns.idle(1500);
        assertFalse(question.isFinishing());
    }

    @Test
    public void aboutShowsVersionAndHelpOpens() {
        // The version text is built from BuildConfig.VERSION_NAME, so this assertion follows
        // whatever version the build has.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(StandIns.texts(about).contains("当前版本：" + BuildConfig.VERSION_NAME));
        // HelpActivity gets an empty Intent, so its page must render the 帮助中心 title without any
        // extras.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, new Intent()).setup().get();
        assertTrue(StandIns.texts(help).contains("帮助中心"));
    }
}
