package devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.manager.CarDeviceManager;
import start.Screen;
import start.StandInRunner;

/** Job 5: list my devices, see a SIM device's flow, unbind one. */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MyDevicesTest {

    static final String UNBIND = "com.branefen.didicarbaby.ui.activity.mine.MineDeviceUnbindActivity";

    @Before
    public void setUp() {
        Screen.reset();
    }

    static String text(String id) {
        return ((TextView) Screen.find(id)).getText().toString();
    }

    @Test
    public void listsTheDevicesAndUnbindsOne() throws Exception {
        Account.login("13900000501");
        Account.bind("BX10004");
        Account.bind("JZ30001");
        Screen.start("com.branefen.didicarbaby.ui.activity.mine.MineDeviceActivity");
        Screen.pump(1000);

        ListView list = (ListView) Screen.find("devicelistview");
        assertEquals(2, list.getAdapter().getCount());

        // a row first drawn for a device without an end date, then reused for one with it
        ((com.branefen.libaccount.http.entity.brilerix.device.CarDeviceBindInfoItem) list.getAdapter().getItem(0))
                .setValidateEnd("2030-06-30 23:59:59");
        View row = list.getAdapter().getView(0, list.getAdapter().getView(1, null, list), list);
        assertEquals(View.VISIBLE, row.findViewById(com.branefen.didicarbaby.R.id.dateFormatText).getVisibility());

        // the mirror has a SIM: its flow is shown, and it cannot be unbound here
        Screen.item("devicelistview", 1);
        assertEquals(UNBIND, Screen.current().getClass().getName());
        assertEquals("智能后视镜", text("title_texts"));
        assertEquals("3072", text("tv_flow_total"));
        assertEquals(View.GONE, Screen.find("right_text").getVisibility());
        Screen.click("left_text");

        // the box: unbind, confirm
        Screen.item("devicelistview", 0);
        assertEquals("BX10004", text("tv_bind_type2"));
        Screen.click("right_text");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screen.pump(1500);

        assertNull(Account.stored("13900000501", "BX10004"));
        assertNotNull(Account.stored("13900000501", "JZ30001"));
        // the device list closed with the unbind; the home page's next list has no box
        assertTrue(Screen.current() == null || !Screen.current().getClass().getName().endsWith("MineDeviceActivity")
                || Screen.current().isFinishing());
        Account.refreshDevices();
        assertEquals("", CarDeviceManager.getInstance().getActiveTypeOneSn());
    }
}
