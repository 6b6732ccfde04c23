package car;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import devices.Account;
import start.Screen;
import start.StandInRunner;

/** Job 4: the smart-car control centre's SOS settings: on/off, start delay and contact number. */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ControlCenterTest {

    static final String MOBILE = "13900000731";

    @Before
    public void setUp() {
        Screen.reset();
    }

    static JsonObject sos() {
        // Finds the account's id by its mobile, then takes the first entry of the server's sos
        // list for that id; get(0) throws when no SOS record exists.
        String accountId = account.StandIn.json("account", MOBILE).getAsJsonObject().get("accountId").getAsString();
        return account.StandIn.json("list", "sos", accountId).getAsJsonArray().get(0).getAsJsonObject();
    }

    @Test
    public void switchesSosOnAndKeepsDelayAndNumber() throws Exception {
        Account.login(MOBILE);
        Screen.start("com.branefen.didicarbaby.ui.carintelligent.CarControlCenterActivity");
        Screen.pump(800);
        Screen.click("control_center_switch_img");
        Screen.click("control_20min_lay");
        Screen.pump(500);
        assertEquals(1, sos().get("status").getAsInt());
        assertEquals(20, sos().get("latency").getAsInt());

        Screen.click("control_to_phone_lay");
        // Seven digits are refused on the phone with a toast; the eleven typed next are accepted
        // and sent.
        Screen.text("control_phone_edit", "1391234");
        Screen.click("control_phone_set_btn");
        Screen.pump(500);
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        Screen.text("control_phone_edit", "13912345678");
        Screen.click("control_phone_set_btn");
        Screen.pump(800);

        // Setting the number returns to the control centre, whose label must show the same number
        // the server stored.
        assertEquals("com.branefen.didicarbaby.ui.carintelligent.CarControlCenterActivity",
                Screen.current().getClass().getName());
        assertEquals("13912345678", ((TextView) Screen.find("control_center_phone")).getText().toString());
        assertEquals("13912345678", sos().get("mobile").getAsString());
    }
}
