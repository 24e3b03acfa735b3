/*
 * Exercises the QR scanner reached from Home's add-device screen by feeding it images built here.
 * image renders text as a QR code PNG, scan stores that file's path in the sloth.qrImage system
 * property before opening the scanner, and pickFromAlbum answers the scanner's album request with
 * a file. The tests cover what each kind of scanned text leads to: a new or known gateway serial,
 * a gateway joined through BindSnActivity, a camera uuid on Wi-Fi and a speaker described in JSON.
 */
package ldd.mark.slothintelligentfamily.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;

import javax.imageio.ImageIO;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.StandIns;
import ldd.mark.slothintelligentfamily.device.CameraNetSearchActivity;
import ldd.mark.slothintelligentfamily.main.MainActivity;
import ldd.mark.slothintelligentfamily.mqtt.model.OtherDevice;
import ldd.mark.slothintelligentfamily.utils.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scanning QR codes: gateway sn, joining a gateway with an admin, camera, speaker, album. */
@RunWith(RobolectricTestRunner.class)
public class ScanQrcodeTest {

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        // Grants camera, vibrate and storage permissions up front so no grant step is needed when
        // the scanner opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.VIBRATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Clears the image path so a later test does not scan this test's file.
        System.clearProperty("sloth.qrImage");
        StandIns.stop();
    }

    /** A PNG of text as a QR code, or a blank one for null. */
    private static File image(String text) throws Exception {
        // 300×300 pixels, the same size asked of the encoder, so each matrix position maps to one
        // pixel.
        BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        // UTF-8 is requested so Chinese text such as the speaker names survives encoding; null
        // text leaves m null and the loop paints every pixel white, an image holding no code.
        BitMatrix m = text == null ? null : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                img.setRGB(x, y, m != null && m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        // A temp file removed when the JVM exits; its path is what scan and pickFromAlbum hand to
        // the app.
        File file = File.createTempFile("qrcode", ".png");
        file.deleteOnExit();
        ImageIO.write(img, "png", file);
        return file;
    }

    /** From Home's add-device screen, the scanner with its camera looking at text (null: at no code). */
    private ScanQrcodeActivity scan(MainActivity main, String text) throws Exception {
        // Set before the clicks that open the scanner; each call replaces the previous test image.
        System.setProperty("sloth.qrImage", image(text).getPath());
        main.findViewById(R.id.iv_add_device).performClick();
        FindDeviceActivity find = StandIns.next(main, FindDeviceActivity.class);
        find.findViewById(R.id.iv_right).performClick();
        return StandIns.next(find, ScanQrcodeActivity.class);
    }

    /**
     * Clicks the scanner's album button, takes the intent it started and answers it with RESULT_OK
     * and the file's URI as data, as a picker would.
     */
    private static void pickFromAlbum(Activity scan, File file) {
        scan.findViewById(R.id.tv_right).performClick();
        Intent pick = shadowOf(scan).getNextStartedActivity();
        shadowOf(scan).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void gatewaySnIsAdded() throws Exception {
        // The test expects GW0099, a serial the logged-in home does not have, to be added directly
        // from the scanner.
        ScanQrcodeActivity scan = scan(Homes.main(StandIns.PHONE, "GW0001"), "GW0099");
        assertTrue(Homes.soonShows(scan, "添加网关成功"));
    }

    @Test
    public void albumImageIsDecodedAndCheckedForMeaning() throws Exception {
        // A blank camera image leaves only the album picks to decode: a blank picture gives the
        // unrecognised-code message, and GW0001, the home's own gateway, gives the already-exists
        // message.
        ScanQrcodeActivity scan = scan(Homes.main(StandIns.PHONE, "GW0001"), null);
        pickFromAlbum(scan, image(null));
        assertTrue(Homes.soonShows(scan, "无法识别的二维码"));
        pickFromAlbum(scan, image("GW0001"));
        assertTrue(Homes.soonShows(scan, "网关已存在"));
    }

    @Test
    public void gatewayWithAdminIsJoinedThroughBindSn() throws Exception {
        // A second account scans GW0002; the scanner closes and passes the serial to
        // BindSnActivity in the sn extra, whose join button then reports that approval is awaited.
        ScanQrcodeActivity scan = scan(Homes.main("13900000000", "GW0001"), "GW0002");
        assertTrue(StandIns.idleUntil(10000, scan::isFinishing));
        BindSnActivity bind = StandIns.next(scan, BindSnActivity.class);
        assertEquals("GW0002", bind.getIntent().getStringExtra("sn"));
        bind.findViewById(R.id.btn_binding_devices).performClick();
        assertTrue(Homes.soonShows(bind, "加入网关成功，等待管理员授权"));
    }

    @Test
    public void cameraUuidOpensCameraNetSearchOnWifi() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Marks the active network as connected Wi-Fi and broadcasts the connectivity change so
        // the app sees it before the camera code is scanned.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ScanQrcodeActivity scan = scan(Homes.main(StandIns.PHONE, "GW0001"), "SLOTHCAM-000002-ABCDE");
        assertTrue(StandIns.idleUntil(10000, scan::isFinishing));
        // The scanner finishes and starts CameraNetSearchActivity with from set to add and the
        // scanned uuid.
        Intent intent = shadowOf(scan).getNextStartedActivity();
        assertEquals(CameraNetSearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("add", intent.getStringExtra("from"));
        assertEquals("SLOTHCAM-000002-ABCDE", intent.getStringExtra("uuid"));
    }

    @Test
    public void speakerJsonIsAddedThroughDeviceInfo() throws Exception {
        MainActivity main = Homes.main(StandIns.PHONE, "GW0001");
        // Template for a speaker code; name, serial and uuid are filled in by String.format.
        String json = "{\"comName\":\"sloth\",\"deviceCata\":\"speaker\",\"deviceName\":\"%s\",\"deviceSN\":\"%s\","
                + "\"uuid\":\"%s\",\"playerType\":\"1\",\"parentId\":0}";
        // 卧室音箱 with uuid SLTHMUSIC0001 is expected to exist already, so scanning it stops on the
        // exists message.
        ScanQrcodeActivity known = scan(main, String.format(json, "卧室音箱", "SN1", "SLTHMUSIC0001"));
        assertTrue(Homes.soonShows(known, "设备已存在"));
        // Finished before the next scan, which opens a new scanner from the same Home.
        known.finish();

        ScanQrcodeActivity scan = scan(main, String.format(json, "书房音箱", "SN2", "SLTHMUSIC0002"));
        assertTrue(StandIns.idleUntil(10000, scan::isFinishing));
        DeviceInfoActivity info = StandIns.next(scan, DeviceInfoActivity.class);
        assertTrue(Homes.shows(info, "书房音箱") && Homes.shows(info, "SLTHMUSIC0002"));
        // Submitting before IP and port are filled is refused with the complete-the-form prompt.
        info.findViewById(R.id.btn_submit).performClick();
        assertTrue(Homes.soonShows(info, "请填写完整信息再添加"));
        info.findViewById(R.id.rl_device_ip).performClick();
        Homes.submitPopup("192.168.1.60");
        info.findViewById(R.id.rl_device_port).performClick();
        Homes.submitPopup("21502");
        info.findViewById(R.id.btn_submit).performClick();
        assertTrue(Homes.soonShows(info, "添加成功"));
        // The new device is appended last; its toString starts with the scanned uuid and holds the
        // scanned name and the entered IP and port.
        OtherDevice added = Constants.otherDeviceList.get(Constants.otherDeviceList.size() - 1);
        assertEquals("SLTHMUSIC0002,1,书房音箱,60,0,0,192.168.1.60,21502,0,0", added.toString());
    }
}
