/*
 * Checks the e-dog switch screen, the driving calendar, the music web page and the anti-theft help
 * against the server. Each test logs in a fresh account through SnapshotTest.login and binds a
 * device when it needs one. Screen is reset before a screen is started a second time, so the
 * second load comes from the server rather than from the existing activity.
 */
package remote;

import android.webkit.WebView;
import android.widget.TextView;

import com.branefen.didicarbaby.ui.activity.push.AntitheftmodeHelpActivity;
import com.branefen.didicarbaby.ui.activity.push.CarCorderActivity;
import com.branefen.didicarbaby.ui.activity.service.CarSendMusicWebView;
import com.branefen.didicarbaby.ui.activity.service.DriverCarRecordActivity;
import com.branefen.didicarbaby.ui.activity.service.EdogActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import account.StandIn;
import server.Store;
import start.Screen;
import start.StandInRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: the e-dog switches, the driving calendar, sending music and the anti-theft help. */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SwitchesTest {

    final Store store = StandIn.store();

    @Before
    public void setUp() {
        Screen.reset();
    }


    @Test
    public void edogSwitchKeepsItsNewState() throws Exception {
        SnapshotTest.login("13000001001");
        devices.Account.bind("JL60001");
        EdogActivity edog = (EdogActivity) Screen.start(EdogActivity.class.getName());
        Screen.pump(800);
        // The total comes from the bound device's e-dog data, and entry 3 of statusItems starts at
        // 0.
        assertEquals("87305", ((TextView) Screen.find("all_num_text")).getText().toString());
        assertEquals(0, edog.statusItems.get(3).getValue());

        // edog_illegal_show toggles entry 3. The screen's item and the server's stored entry must
        // both read 1, and a freshly started screen must reload 1.
        Screen.click("edog_illegal_show");
        Screen.pump(800);
        assertEquals(1, edog.statusItems.get(3).getValue());
        // The server files the edog list under the active user id, so that id is the owner passed
        // to list.
        String deviceId = app.manager.CarDeviceManager.getInstance().getActiveUserId();
        assertEquals(1, SnapshotTest.list("edog", deviceId).get(3).get("value").getAsInt());

        Screen.reset();
        EdogActivity again = (EdogActivity) Screen.start(EdogActivity.class.getName());
        Screen.pump(800);
        assertEquals(1, again.statusItems.get(3).getValue());
    }

    @Test
    public void edogWithoutRecorderSaysSo() throws Exception {
        SnapshotTest.login("13000001002");
        // No device is bound, so the load fails and the server's message about the missing
        // deviceId is shown as a toast.
        Screen.start(EdogActivity.class.getName());
        Screen.pump(800);
        assertEquals("缺少参数deviceId", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void calendarCountsTheDaysTheRecorderTookPhotos() throws Exception {
        SnapshotTest.login("13000001003");
        // the recorder's take-photo button adds a photo of today
        Screen.start(CarCorderActivity.class.getName());
        Screen.pump(800);
        // The recorder's camera button stores one photo dated today, which the calendar started
        // after the reset counts as one driving day.
        Screen.click("car_corder_remote_camera");
        Screen.pump(800);

        Screen.reset();
        DriverCarRecordActivity calendar = (DriverCarRecordActivity) Screen.start(DriverCarRecordActivity.class.getName());
        Screen.pump(800);
        assertEquals("1", ((TextView) Screen.find("drive_day_count_text")).getText().toString());
    }

    @Test
    public void musicPageAndHelpOpen() throws Exception {
        SnapshotTest.login("13000001004");
        devices.Account.bind("BX10001");
        // The url already has a query, so the activity must add the device number as &didiNo=. The
        // title is taken from the functionname extra.
        String url = System.getProperty("didi.server") + "/page/music?x=1";
        CarSendMusicWebView music = (CarSendMusicWebView) Screen.start(CarSendMusicWebView.class.getName(),
                "url=" + url, "functionname=千里传音");
        WebView web = (WebView) Screen.find("webview");
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(url + "&didiNo="));
        assertEquals("千里传音", ((TextView) Screen.find("title_center_text")).getText().toString());

        // The help screen is checked only for a non-empty title.
        Screen.start(AntitheftmodeHelpActivity.class.getName());
        assertTrue(((TextView) Screen.find("title_view")).getText().length() > 0);
    }
}
