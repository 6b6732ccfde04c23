package devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import android.widget.TextView;

import com.branefen.didicarbaby.R;

import app.manager.CarDeviceManager;
import start.Screen;
import start.StandInRunner;

/** Job 1: bind a device by its serial number on the bind screen. */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BindDeviceTest {

    static final String BIND = "com.branefen.didicarbaby.ui.activity.bind.BindDevicesActivity";

    @Before
    public void setUp() {
        Screen.reset();
    }

    @Test
    public void bindsTheBoxBySerialNumberAndTheAppListsIt() throws Exception {
        Account.login("13900000101");
        Screen.start(BIND, "typeId=1");
        Screen.text("et_imei", "BX10008");
        // A vehicle status must be chosen before confirm; here the crash option is picked.
        Screen.click("layout_vehicle_status");
        Screen.click("img_vehicle_crash");
        Screen.click("btn_bind_confirm");
        Screen.pump(1500);

        assertEquals("绑定设备成功！", ShadowToast.getTextOfLatestToast());
        JsonObject device = Account.stored("13900000101", "BX10008");
        assertNotNull(device);
        assertEquals(1, device.get("bindStatus").getAsInt());
        assertEquals("BX10008", CarDeviceManager.getInstance().getActiveTypeOneSn());
    }

    static String text(String id) {
        return ((TextView) Screen.find(id)).getText().toString();
    }

    @Test
    public void serialNumbersTheCheckRefusesGetTheirMessages() throws Exception {
        Account.login("13900000102");
        // Another account binds BX10002 first, so the later check finds it taken.
        Account.bind("BX10002");
        Account.login("13900000103");
        Screen.start(BIND, "typeId=1");

        // no vehicle status yet, then an empty serial
        Screen.click("btn_bind_confirm");
        // Confirm with nothing chosen stops at the vehicle status before the serial is looked at;
        // the empty-serial message comes only once a status is set.
        assertEquals("请选择车辆状态", ShadowToast.getTextOfLatestToast());
        Screen.click("layout_vehicle_status");
        Screen.click("img_vehicle_normal");
        Screen.click("btn_bind_confirm");
        assertEquals(Screen.app().getString(R.string.indentify_number), ShadowToast.getTextOfLatestToast());

        // unknown, out of use, bound to another account: the code's toast and the server's words
        String[][] cases = {
                {"BX99999", "check_sn_err1", "设备验证失败，请核对序列号和验证码"},
                {"BX10009", "check_sn_err2", "设备不可用"},
                {"BX10002", "check_sn_err3", "设备已经绑定其他账户"},
        };
        for (String[] c : cases) {
            Screen.text("et_imei", c[0]);
            Screen.click("btn_bind_confirm");
            Screen.pump(800);
            // The toast is named by resource name; getIdentifier gives 0 for an unknown name and
            // getString then throws, so a renamed string fails here.
            int id = Screen.app().getResources().getIdentifier(c[1], "string", Screen.app().getPackageName());
            // The serial is the assertion message, naming the case that failed.
            assertEquals(c[0], Screen.app().getString(id), ShadowToast.getTextOfLatestToast());
            assertEquals(c[2], text("tv_errorDetail"));
        }
        // None of the refused serials was bound to this account, and the bind screen stays open
        // for another try.
        assertNull(Account.stored("13900000103", "BX10002"));
        assertTrue(Screen.current().getClass().getName().equals(BIND));
    }
}
