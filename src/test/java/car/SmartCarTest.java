package car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.branefen.didicarbaby.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import devices.Account;
import start.Screen;
import start.StandInRunner;

/** Job 4: the smart-car pages: the old tab, phone verification, the explain and bind-success pages, the mirror guide. */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SmartCarTest {

    @Before
    public void setUp() {
        Screen.reset();
    }

    static String text(String id) {
        return ((TextView) Screen.find(id)).getText().toString();
    }

    @Test
    public void verifiesANewNumberAndMovesTheAccountToIt() throws Exception {
        Account.login("13900000741");
        Screen.start("com.branefen.didicarbaby.ui.carintelligent.VerificationPhoneActivity");
        Screen.text("et_mobile", "13900000742");
        Screen.click("send_code");
        Screen.pump(500);
        assertEquals(Screen.app().getString(R.string.tv_validate_code), ShadowToast.getTextOfLatestToast());
        String code = account.StandIn.json("lastCode", "13900000742").getAsString();

        // The wrong code is chosen to differ from the real one: 0000, unless the real code is
        // 0000, in which case 1111.
        Screen.text("et_code", code.equals("0000") ? "1111" : "0000");
        Screen.click("bt_ok");
        Screen.pump(500);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        Screen.text("et_code", code);
        Screen.click("bt_ok");
        Screen.pump(1000);
        // On success the app goes back to login, the account now lives under the new number and
        // the old number has no account left.
        assertEquals("com.branefen.didicarbaby.ui.login.LoginActivity", Screen.current().getClass().getName());
        assertTrue(account.StandIn.json("account", "13900000742").isJsonObject());
        assertTrue(account.StandIn.json("account", "13900000741").isJsonNull());
    }

    @Test
    public void oldSmartCarTabListsTheBoxFunctionsAndOpensTheCheck() throws Exception {
        Cars.withBox("13900000743", "BX10001");
        Screen.start("com.branefen.didicarbaby.ui.MainActivity");
        Screen.pump(2000);
        // Screen.texts lists each shown text as "[id] text"; the whole dump is the assertion
        // message, so a failure shows what was on screen.
        String shown = Screen.texts().toString();
        assertTrue(shown, shown.contains("[device_name_tv] 车载盒子") && shown.contains("[il_car_item_tx] 车辆体检"));

        // With a box bound, grid item 2 is the vehicle check entry.
        Screen.item("car_gridview", 2);
        assertEquals("com.branefen.didicarbaby.ui.carintelligent.CarCheckAndGradeActivity",
                Screen.current().getClass().getName());
    }

    @Test
    public void explainAndBindSuccessPagesNameTheirDevice() throws Exception {
        String p = "com.branefen.didicarbaby.ui.carintelligent.";
        // One explain activity sets its title from typeId, so typeId 2 and typeId 1 give different
        // titles.
        Screen.start(p + "CarIntelLigentExplaiPageActivity", "typeId=2");
        assertEquals("云导航", text("titleView"));
        Screen.start(p + "CarIntelLigentExplaiPageActivity", "typeId=1");
        assertEquals("OBD安装说明", text("titleView"));
        Screen.start(p + "CarIntelligentExplaipageBindActivity", "typeId=7");
        assertEquals("智能钥匙", text("titleView"));
        // The mirror guide takes no extras; only that it opens is checked.
        Screen.start(p + "CarIntelligentRearviewMirror_Guidpage");
        assertEquals(p + "CarIntelligentRearviewMirror_Guidpage", Screen.current().getClass().getName());
    }
}
