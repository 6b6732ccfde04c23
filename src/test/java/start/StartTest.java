/*
 * Tests the program's start: the splash countdown and intro, the first-run agreement and what
 * happens when it is declined, the skip when agreement was stored earlier, and the main page's
 * tabs. It also covers the two-press exit and how a reused device-function grid cell changes icon.
 * The IS_SHOW_INTRODUCE and IS_AGREE flags are written with DensityUtils before a test to choose
 * which path the splash takes. Time is moved on with Screen.tick, and the splash is driven by
 * clicking its views by id.
 */
package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;

import com.branefen.didicarbaby.app.DdhApp;
import com.branefen.libaccount.http.entity.brilerix.device.UserDeviceStatusItem;
import com.branefen.didicarbaby.ui.activity.main.MainActivity;
import com.branefen.didicarbaby.ui.activity.main.SplashActivity;
import com.branefen.didicarbaby.ui.widget.dialogs.AgreementDialog;
import com.branefen.didicarbaby.ui.widget.dialogs.CommonDialog;
import com.google.android.material.tabs.TabLayout;

import app.brilerix.adapter.DeviceStatusAdapter;
import common.util.DensityUtils;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The program's start: the splash screen's countdown, intro and first-run agreement, then the
 * main page with its home page filled from the server stand-in.
 */
@RunWith(StandInRunner.class)
public class StartTest {

    private static final String SPLASH = SplashActivity.class.getName();

    @Before
    public void setUp() {
        Screen.reset();
    }

    @Test
    public void firstRunGoesFromSplashThroughAgreementToHomePage() throws Exception {
        Screen.start(SPLASH);
        // 5000 ms is past the whole countdown. The next test shows the count going from 4 to 1 in
        // 3000 ms and the intro appearing 1000 ms later.
        Screen.tick(5000);
        assertEquals(View.VISIBLE, Screen.find("introLayout").getVisibility());
        Screen.click("startButton");
        assertTrue(ShadowDialog.getLatestDialog() instanceof AgreementDialog);
        // Agreeing leads to MainActivity, where tab_layout_title must have at least one tab and
        // empty_view must be hidden.
        Screen.click("btn_oppress");
        Screen.pump(1500);

        assertTrue(Screen.current() instanceof MainActivity);
        TabLayout tabs = (TabLayout) Screen.find("tab_layout_title");
        assertTrue("device tabs from the stand-in", tabs.getTabCount() > 0);
        assertEquals(View.GONE, Screen.find("empty_view").getVisibility());
    }

    @Test
    public void countdownCountsDownOncePerSecondThenLeavesTheSplash() throws Exception {
        Screen.start(SPLASH);
        Button skip = (Button) Screen.find("skipButton");
        // The skip button shows the seconds left, two spaces, then 跳过. It reads 4 at the start and
        // drops by one each second, so it reads 1 after 3000 ms.
        assertEquals("4  跳过", skip.getText().toString());
        Screen.tick(3000);
        assertEquals("1  跳过", skip.getText().toString());
        assertEquals(View.GONE, Screen.find("introLayout").getVisibility());
        Screen.tick(1000);
        assertEquals(View.VISIBLE, Screen.find("introLayout").getVisibility());
        // When the countdown ends, the flag is stored as true. A later start can then go straight
        // to skipButton.
        assertTrue(DensityUtils.getBoolean(DdhApp.instance, "IS_SHOW_INTRODUCE", false));
    }

    @Test
    public void decliningTheAgreementExplainsAndAsksAgain() throws Exception {
        // With the intro flag set and no IS_AGREE stored, skip leads to the agreement dialog. The
        // check reads IS_AGREE with a default of true, so it only passes if btn_cancel actually
        // stored false.
        DensityUtils.putBoolean(DdhApp.instance, "IS_SHOW_INTRODUCE", true);
        Screen.start(SPLASH);
        Screen.click("skipButton");
        Screen.click("btn_cancel");
        assertFalse(DensityUtils.getBoolean(DdhApp.instance, "IS_AGREE", true));
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommonDialog);
        // Confirming the explanation dialog brings the agreement dialog back while the splash
        // stays current.
        Screen.click("btn_ok");
        assertTrue(ShadowDialog.getLatestDialog() instanceof AgreementDialog);
        assertTrue(Screen.current() instanceof SplashActivity);
    }

    @Test
    public void anEarlierAgreementSkipsTheDialog() throws Exception {
        DensityUtils.putBoolean(DdhApp.instance, "IS_SHOW_INTRODUCE", true);
        // With both flags true, skip leads to MainActivity with no dialog.
        DensityUtils.putBoolean(DdhApp.instance, "IS_AGREE", true);
        Screen.start(SPLASH);
        Screen.click("skipButton");
        assertTrue(Screen.current() instanceof MainActivity);
    }

    @Test
    public void leavingTheSplashDuringTheCountdownOpensNothingLater() throws Exception {
        DensityUtils.putBoolean(DdhApp.instance, "IS_SHOW_INTRODUCE", true);
        DensityUtils.putBoolean(DdhApp.instance, "IS_AGREE", true);
        Screen.start(SPLASH);
        // Back is pressed during the countdown and time then moves past its end. No activity may
        // be started afterwards.
        Screen.back();
        Screen.tick(5000);
        assertNull(shadowOf(Screen.app()).getNextStartedActivity());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        MainActivity main = (MainActivity) Screen.start(MainActivity.class.getName());
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // The previous press is set to 2500 ms ago, beyond the two-second window. That press
        // therefore only warns again, and the press straight after it falls within the window and
        // finishes the activity.
        main.lastBackPressTime = System.currentTimeMillis() - 2500;
        main.onBackPressed();
        assertFalse("a press after the window only warns again", main.isFinishing());

        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aFunctionCellOnceShowingAServerIconShowsTheNextFunctionsOwnIcon() {
        // Function 2 has an icon URL and use status 1, while function 4 has neither. Reusing item
        // 0's cell for item 1 must show unuseIcon and clear the icon's drawable.
        UserDeviceStatusItem withIcon = new UserDeviceStatusItem();
        withIcon.setFunction("车辆体检");
        withIcon.setFunctionId(2);
        withIcon.setIcon("http://127.0.0.1/function_2.png");
        withIcon.setUseStatus(1);
        UserDeviceStatusItem withoutIcon = new UserDeviceStatusItem();
        withoutIcon.setFunction("电瓶检测");
        withoutIcon.setFunctionId(4);
        DeviceStatusAdapter adapter = new DeviceStatusAdapter(Screen.app(), Arrays.asList(withIcon, withoutIcon), 1);

        View cell = adapter.getView(0, null, null);
        DeviceStatusAdapter.StatusViewHolder holder = (DeviceStatusAdapter.StatusViewHolder) cell.getTag();
        // Item 0's icon must have a drawable as soon as getView returns.
        assertNotNull(holder.icon.getDrawable());
        // the grid hands the same cell to the next function
        adapter.getView(1, cell, null);
        assertEquals(View.VISIBLE, holder.unuseIcon.getVisibility());
        assertNull(holder.icon.getDrawable());
    }
}
