/*
 * Tests binding the car's WiFi (typeId=9) by IMEI on the same bind screen. An IMEI the server does
 * not know is refused and leaves the screen open. A known IMEI is stored under the account and
 * hands over to SayWebActivity with a real-name url. The second test checks that an ICCID typed
 * for type 9 is sent and can make the bind fail.
 */
package devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import start.Screen;
import start.StandInRunner;

/** Job 3: bind the car's WiFi by its IMEI; the real-name page of the SIM's account follows. */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BindWifiTest {

    static final String BIND = "com.branefen.didicarbaby.ui.activity.bind.BindDevicesActivity";

    @Before
    public void setUp() {
        Screen.reset();
    }

    @Test
    public void bindsTheWifiByImeiAndOpensTheRealNamePage() throws Exception {
        Account.login("13900000301");
        Screen.start(BIND, "typeId=9");
        // a number the WiFi does not have first: the server's words, nothing bound
        Screen.text("et_imei", "861234567890000");
        Screen.click("btn_bind_confirm");
        Screen.pump(800);
        assertEquals("IMEI号无法识别，请核对后重试", ShadowToast.getTextOfLatestToast());
        // The refusal leaves the bind screen in front, so the next IMEI is typed into the same
        // screen.
        assertEquals(BIND, Screen.current().getClass().getName());

        Screen.text("et_imei", "861234567890123");
        Screen.click("btn_bind_confirm");
        Screen.pump(1500);

        JsonObject device = Account.stored("13900000301", "861234567890123");
        assertNotNull(device);
        assertEquals("9", device.get("typeId").getAsString());
        Activity web = Screen.current();
        assertEquals("com.branefen.didicarbaby.SayWebActivity", web.getClass().getName());
        // The real-name page gets its address as the "url" extra; it must carry the bound device's
        // userId and start with the server address in the didi.server property.
        String url = web.getIntent().getStringExtra("url");
        assertTrue(url, url.contains("/ddh-smartcar/authen/realNameAuth.do?accessFrom=app&userId="
                + device.get("userId").getAsString()));
        assertTrue(url, url.startsWith(System.getProperty("didi.server")));
    }

    @Test
    public void theIccidTypedIsSentWithTheImei() throws Exception {
        Account.login("13900000302");
        Screen.start(BIND, "typeId=9");
        // Type 9 shows the ICCID field; a value typed there goes to the server with the IMEI.
        assertTrue(Screen.find("et_iccid").isShown());
        assertTrue(Screen.find("btn_bind_devices").isShown());
        Screen.text("et_imei", "861234567890123");
        Screen.text("et_iccid", "89860055555555555550");
        Screen.click("btn_bind_confirm");
        Screen.pump(800);
        // This IMEI binds on its own in the other test, so this refusal comes from the ICCID.
        assertEquals("ICCID号与设备不符，请核对后重试", ShadowToast.getTextOfLatestToast());
        assertNull(Account.stored("13900000302", "861234567890123"));
    }
}
