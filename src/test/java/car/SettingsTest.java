/*
 * Drives the OBD box's settings screens through Screen. Each test opens an activity by class name
 * with "key=value" extras, types into and clicks views found by id name, and pumps time so server
 * replies arrive before it checks toasts, the current activity or view text. The mileage test
 * saves through BrilerixStdMileage and reads the value back on SettingActivity. The frame test
 * goes from SettingActivity into SettingDetailActivity and back.
 */
package car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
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

/** Job 3: the OBD box's settings: standard mileage and one car field at a time. */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsTest {

    /**
     * Phone number under which Cars.withBox seeds the account and box in the two box tests.
     */
    static final String MOBILE = "13900000721";

    @Before
    public void setUp() {
        // Runs before every test, so each test starts from what Screen.reset leaves rather than
        // from the previous test's screens.
        Screen.reset();
    }

    /**
     * Reads the shown text of a view looked up by id name; a view that is not a TextView fails the
     * cast.
     */
    static String text(String id) {
        return ((TextView) Screen.find(id)).getText().toString();
    }

    @Test
    public void savesTheStandardMileageAndTheSettingsShowIt() throws Exception {
        Cars.withBox(MOBILE, "BX10006");
        // The userId extra is read from the account record Cars.withBox stored, so the save goes
        // to that account.
        String userId = Account.stored(MOBILE, "BX10006").get("userId").getAsString();
        Screen.start("com.branefen.didicarbaby.ui.brilerix.BrilerixStdMileage", "userId=" + userId, "value=0");
        // A decimal such as 12.5 is refused at once with the whole-number toast, before any
        // pumping.
        Screen.text("mileage", "12.5");
        Screen.click("btn_save");
        assertEquals("里面不能为小数,请输入整数", ShadowToast.getTextOfLatestToast());
        // A leading zero is accepted: 032000 is later shown as 32000公里, so the value is kept as a
        // number.
        Screen.text("mileage", "032000");
        Screen.click("btn_save");
        // The save waits on a server reply; 800 ms of pumped time lets the update-success toast
        // appear.
        Screen.pump(800);
        assertEquals(Screen.app().getString(R.string.car_bady_common_update_success), ShadowToast.getTextOfLatestToast());

        Screen.start("com.branefen.didicarbaby.ui.brilerix.SettingActivity");
        // SettingActivity loads the box's serial and mileage from the server, so time is pumped
        // before reading tv_sn and tv_km.
        Screen.pump(1000);
        assertEquals("BX10006", text("tv_sn"));
        assertEquals("32000公里", text("tv_km"));
    }

    @Test
    public void theFrameNumberMustHaveSeventeenCharacters() throws Exception {
        Cars.withBox(MOBILE, "BX10006");
        Screen.start("com.branefen.didicarbaby.ui.brilerix.SettingActivity");
        Screen.pump(1000);
        Screen.click("ll_frame");
        assertEquals("com.branefen.didicarbaby.ui.brilerix.SettingDetailActivity", Screen.current().getClass().getName());

        // Eight characters, short of seventeen, leave an error set on the field when saving.
        Screen.text("et_frame", "LSV12345");
        Screen.click("btn_save");
        assertNotNull(((EditText) Screen.find("et_frame")).getError());

        Screen.text("et_frame", "LSVAB4188E2123456");
        Screen.click("btn_save");
        // The valid save waits on the server; after 1500 ms the screen has returned to
        // SettingActivity.
        Screen.pump(1500);
        // saved: the settings screen opens again with the new frame number
        assertEquals("com.branefen.didicarbaby.ui.brilerix.SettingActivity", Screen.current().getClass().getName());
        assertEquals("LSVAB4188E2123456", text("tv_frame"));
    }

    @Test
    public void withoutAnItemTheSerialNumberFormShows() throws Exception {
        // Started with no extras, the detail screen shows the serial-number form.
        Screen.start("com.branefen.didicarbaby.ui.brilerix.SettingDetailActivity");
        assertTrue(Screen.find("et_serial_number").isShown());
    }
}
