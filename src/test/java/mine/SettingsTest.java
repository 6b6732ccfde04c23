/*
 * Covers the settings screen and three pages reached from the drawer; every test but the message
 * box one logs in with its own number first. The cache test puts a file in the image directory so
 * the clear has something to remove. The order test reads the URL the web screen loaded. The
 * message test sends notification broadcasts through alert() and reads the grouped texts on
 * screen.
 */
package mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.MainActivity;
import com.branefen.didicarbaby.ui.activity.mine.HomePageWedActivity;
import com.branefen.didicarbaby.ui.activity.mine.MineSettingActivity;
import com.branefen.didicarbaby.ui.mine.MineMessageBox;
import com.branefen.didicarbaby.ui.mine.MineMsgManager;
import com.branefen.didicarbaby.ui.mine.MineMyAcitivityAcitivity;
import com.branefen.libaccount.AccountManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import account.Login;
import app.util.AppPaths;
import cn.jpush.android.api.JPushInterface;
import start.Screen;
import start.StandInRunner;

/**
 * Job 6: settings. The cache is cleared after a confirmation, the user logs out; the order page
 * opens from the drawer in the web screen; my activities are listed; the message box groups the
 * box's alerts by day.
 */
@RunWith(StandInRunner.class)
public class SettingsTest {

    @After
    public void tearDown() {
        Screen.reset();
    }

    @Test
    public void cacheIsClearedAndUserLogsOut() throws Exception {
        Login.as("13800000341", "secret341");
        // Puts a file in AppPaths.imageDir for the cache clear to delete; the assertion also
        // accepts a file already there.
        File picture = new File(AppPaths.imageDir, "cached.png");
        picture.getParentFile().mkdirs();
        assertTrue(picture.createNewFile() || picture.exists());

        MineSettingActivity settings = (MineSettingActivity) Screen.start(MineSettingActivity.class.getName());
        assertEquals(View.VISIBLE, settings.accountActionLayout.getVisibility());
        Screen.click("layout_stash");
        // The clear runs only after the confirm button is pressed, and the button is taken from
        // the latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        Screen.pump(500);
        // Clearing removes the whole image directory, not just its files.
        assertFalse(new File(AppPaths.imageDir).exists());
        assertEquals(settings.getString(R.string.main_setting_clear_cache_tip), ShadowToast.getTextOfLatestToast());

        Screen.click("btn_logout");
        assertFalse(AccountManager.getInstance().isLogin());
        // Logging out also finishes the settings screen.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void orderPageOpensInTheWebScreen() throws Exception {
        Login.as("13800000342", "secret342");
        Screen.start(MainActivity.class.getName());
        Screen.click("mMineOrderManager");
        assertTrue(Screen.current() instanceof HomePageWedActivity);
        WebView web = ((HomePageWedActivity) Screen.current()).webView;
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL must begin with the server from the didi.server system property, the order path
        // and the logged-in phone; anything after the phone is not checked.
        assertTrue(url, url.startsWith(System.getProperty("didi.server") + "/ddh-order/index?source=android&phone=13800000342"));
    }

    @Test
    public void myActivitiesAreListed() throws Exception {
        Login.as("13800000343", "secret343");
        MineMyAcitivityAcitivity activities = (MineMyAcitivityAcitivity) Screen.start(MineMyAcitivityAcitivity.class.getName());
        Screen.pump(1000);
        // Screen.texts gathers the texts on screen, and both activity titles must be among them.
        String shown = Screen.texts().toString();
        assertTrue(shown, shown.contains("周末自驾游"));
        assertTrue(shown, shown.contains("车友公益行"));
    }

    /**
     * The qualifiers fix the screen size and density for this test alone.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void messageBoxGroupsTheBoxAlertsByDay() throws Exception {
        // The pattern ends in a space, so a time can be appended to make "yyyy-MM-dd HH:mm:ss".
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd ");
        long now = System.currentTimeMillis();
        // the main page's smart-car tab makes the box's message store when the app starts
        MineMsgManager.getInstance(Screen.app());
        Screen.pump(300);
        // One alert is dated yesterday at 18:20:00 and another today at 00:00:01; the times are
        // fixed and the dates come from now, so each alert falls on its own day.
        alert("发动机故障", "{\"type\":\"7\",\"gpsTime\":\"" + day.format(new Date(now - 86400000L)) + "18:20:00\"}");
        alert("车辆碰撞", "{\"pushType\":\"obd\",\"gpsTime\":\"" + day.format(new Date(now)) + "00:00:01\"}");
        // a traffic fine's push is not kept in the box
        alert("新违章", "{\"type\":\"5\",\"gpsTime\":\"" + day.format(new Date(now)) + "00:00:02\"}");

        Screen.start(MineMessageBox.class.getName());
        Screen.pump(800);
        String shown = Screen.texts().toString();
        // The indexes must run today's header, today's alert, yesterday's header, yesterday's
        // alert: days are grouped newest first, with each alert under its own day.
        assertTrue(shown, shown.indexOf("今天") < shown.indexOf("车辆碰撞")
                && shown.indexOf("车辆碰撞") < shown.indexOf("昨天") && shown.indexOf("昨天") < shown.indexOf("发动机故障"));
        assertFalse(shown, shown.contains("新违章"));
        // closed, so that the message store, which outlives the test, no longer calls the box
        Screen.back();
    }

    private static void alert(String text, String extra) {
        // Sends a JPush notification-received broadcast carrying the alert text and the JSON extra
        // as name=value pairs.
        Screen.send(JPushInterface.ACTION_NOTIFICATION_RECEIVED, JPushInterface.EXTRA_ALERT + "=" + text,
                JPushInterface.EXTRA_EXTRA + "=" + extra);
    }
}
