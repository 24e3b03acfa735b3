/*
 * Plain JUnit tests, run without Robolectric, of the static helpers in Utils: the phone, password
 * and code validators, md5, and the device-type checks, each shown with inputs it accepts and
 * inputs it rejects.
 */
package ldd.mark.slothintelligentfamily.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UtilsTest {

    @Test
    public void phonePasswordAndCodes() {
        assertTrue(Utils.isPhoneValid("13800000000"));
        // A ten-digit number and an eleven-digit number starting with 2 are both rejected.
        assertFalse(Utils.isPhoneValid("1380000000"));
        assertFalse(Utils.isPhoneValid("23800000000"));
        assertTrue(Utils.isPwdValid("abc123"));
        // Letters only and digits only are rejected; the case with both passes.
        assertFalse(Utils.isPwdValid("abcdef"));
        assertFalse(Utils.isPwdValid("12345"));
        assertTrue(Utils.isCodeValid("123456"));
        assertFalse(Utils.isCodeValid("12a456"));
        // md5 returns the 32-character lowercase hex digest.
        assertEquals("e99a18c428cb38d5f260853678922e03", Utils.md5("abc123"));
    }

    @Test
    public void deviceTypes() {
        assertTrue(Utils.isSafeHDevice(Constants.NBGateMagnetic));
        assertFalse(Utils.isSafeHDevice(Constants.NBSwitchOne));
        assertTrue(Utils.isSwitchDevice(Constants.NBSwitchFour));
        assertFalse(Utils.isSwitchDevice(Constants.NBCurtains));
        // A JSON scan result, a SLOTHCAM- code and a gateway serial map to three types;
        // unrecognized text gives 0.
        assertEquals(Constants.NBMusic, Utils.getDeviceTypeByScanResult("{\"uuid\":\"A1\",\"deviceName\":\"音箱\"}"));
        assertEquals(Constants.NBCamera, Utils.getDeviceTypeByScanResult("SLOTHCAM-000001-ABCDE"));
        assertEquals(Constants.NBSn, Utils.getDeviceTypeByScanResult("GW0001"));
        assertEquals(0, Utils.getDeviceTypeByScanResult("不是二维码"));
    }
}
