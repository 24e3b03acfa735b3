package ldd.mark.slothintelligentfamily.main;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ldd.mark.slothintelligentfamily.R;
import ldd.mark.slothintelligentfamily.StandIns;
import ldd.mark.slothintelligentfamily.utils.SpUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** LAN fallback: the server's host can't be resolved, so the app finds the gateway over UDP and logs in with 0x3301. */
@RunWith(RobolectricTestRunner.class)
public class LanLoginTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();// stops the UDP server and the MQTT service
        }
        StandIns.stop();
    }

    @Test
    public void unresolvableServerFallsBackToUdpDiscovery() throws Exception {
        System.setProperty("sloth.baseUrl", "https://app.example:9380/service/");
        SpUtils sp = SpUtils.getInstance(app);
        sp.put("uPh", StandIns.PHONE);
        sp.put("uPw", StandIns.PWD_MD5);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertTrue(StandIns.idleUntil(20000, () -> ((RecyclerView) main.findViewById(R.id.rv_main_device)).getAdapter() != null));
        // the token comes from the gateway's 0x3301 answer: no HTTP login gave one
        assertEquals(32, ((String) sp.getSharedPreference("uT", "")).length());
        assertEquals("GW0001", sp.getSharedPreference("uLsn", ""));
        assertEquals(true, sp.getSharedPreference("uSnL", false));
        assertEquals(4, ((RecyclerView) main.findViewById(R.id.rv_region)).getAdapter().getItemCount());
    }
}
