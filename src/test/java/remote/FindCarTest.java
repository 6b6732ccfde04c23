/*
 * Checks the car-position tab of FindCarActivity for an account with a bound device and for one
 * with none. Each test logs in through SnapshotTest.login and binds a device where needed. It then
 * clicks the tab and pumps before reading views by id. The share test also reads the link kept by
 * the screen's second fragment.
 */
package remote;

import android.view.View;
import android.widget.TextView;

import com.branefen.didicarbaby.ui.activity.push.FindCarActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import start.Screen;
import start.StandInRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 2: the latest position of the car's device. */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FindCarTest {

    @Before
    public void setUp() {
        Screen.reset();
    }


    @Test
    public void positionOfTheMirrorIsShown() throws Exception {
        SnapshotTest.login("13200000801");
        // The bound device is the one whose position the tab loads.
        devices.Account.bind("JZ30001");
        Screen.start(FindCarActivity.class.getName());
        Screen.click("tab_car_position");
        Screen.pump(1500);
        // With a position loaded, the info block and the address show and the loading layout is
        // hidden.
        assertEquals(View.VISIBLE, Screen.find("car_ll_info").getVisibility());
        assertEquals(View.GONE, Screen.find("carlocate_loadingparent").getVisibility());
        assertEquals(View.VISIBLE, Screen.find("car_address").getVisibility());
    }

    @Test
    public void theSharedLocationLinkCarriesNoSession() throws Exception {
        SnapshotTest.login("13200000803");
        devices.Account.bind("JZ30001");
        FindCarActivity a = (FindCarActivity) Screen.start(FindCarActivity.class.getName());
        Screen.click("tab_car_position");
        Screen.pump(1500);
        Screen.click("iv_btn_share");
        // The SMS button is clicked through the second fragment's field, after the share button
        // has been clicked.
        a.secondFragment.smsButton.performClick();
        Screen.pump(1000);
        String link = a.secondFragment.shareUrl;
        // The link is passed as the assertion message so a failing run prints it. It must use the
        // share page path and carry no session parameter.
        assertTrue(link, link.contains("/jiabaoShare/share.html?") && !link.contains("session="));
    }

    @Test
    public void withoutAMirrorNothingIsAsked() throws Exception {
        SnapshotTest.login("13200000802");
        Screen.start(FindCarActivity.class.getName());
        Screen.click("tab_car_position");
        Screen.pump(500);
        // No device is bound for this account, so the device-number toast appears and the loading
        // layout stays up.
        assertEquals("设备号信息为空，请重试", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, Screen.find("carlocate_loadingparent").getVisibility());

        // no car position to navigate to: a short notice, as for any missing position
        Screen.click("iv_btn_navi");
        assertEquals(Screen.app().getString(com.branefen.didicarbaby.R.string.info_notice_getlocation_fail),
                ShadowToast.getTextOfLatestToast());
    }
}
