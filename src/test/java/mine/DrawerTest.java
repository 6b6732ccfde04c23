/*
 * Opens MainActivity and finds its MineFragment to check the drawer's mine panel in three states:
 * logged out, after the main page closes, and logged in. The logged-out test first clears the
 * login held by LoginManager. The logged-in test clicks entries by view id and goes back before
 * each next one. It then starts the points screen directly to read the total and the entries the
 * sign-in produced.
 */
package mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.branefen.libaccount.util.Config;
import com.branefen.didicarbaby.ui.activity.main.MainActivity;
import com.branefen.didicarbaby.ui.activity.mine.MineIntegralActivity;
import com.branefen.didicarbaby.ui.activity.mine.MineMyCarListActivity;
import com.branefen.didicarbaby.ui.activity.mine.MineSettingActivity;
import com.branefen.didicarbaby.ui.fragment.mine.MineFragment;
import com.branefen.didicarbaby.ui.login.LoginActivity;
import com.branefen.libaccount.login.LoginManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

import account.Login;
import start.Screen;
import start.StandInRunner;

/**
 * Jobs 1 and 4: the drawer's mine panel. Logged out, an entry goes to the login screen and
 * remembers itself for after the login; logged in, the entries open their screens and the daily
 * sign-in earns points, which the points page lists.
 */
@RunWith(StandInRunner.class)
public class DrawerTest {

    @After
    public void tearDown() {
        // Runs after each test so screens opened by one test don't stay current for the next.
        Screen.reset();
    }

    /** The mine panel in the main page's drawer. */
    static MineFragment panel(MainActivity main) {
        // Walks the fragments held by the main page's fragment manager and returns the first
        // MineFragment found. If there is none, the test fails with an AssertionError instead of
        // working on null.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return (MineFragment) f;
            }
        }
        throw new AssertionError("no mine panel in the drawer");
    }

    @Test
    public void loggedOutEntryGoesToLogin() throws Exception {
        // Logs out as the settings page does; an earlier test's login stays in the managers.
        LoginManager.getInstance().clearLoginStatus();
        MainActivity main = (MainActivity) Screen.start(MainActivity.class.getName());
        MineFragment panel = panel(main);
        // With no login, the panel shows its no-login text.
        assertEquals(View.VISIBLE, panel.mTvNoLogin.getVisibility());

        Screen.click("mMineMyCarManager");
        assertTrue(Screen.current() instanceof LoginActivity);
        // Besides opening the login screen, the click must leave Config.jumpToActivity_flag at 13
        // for this entry.
        assertEquals(13, Config.jumpToActivity_flag);
    }

    @Test
    public void aClosedMainPageLeavesNoPanelListeningForLogins() throws Exception {
        MainActivity main = (MainActivity) Screen.start(MainActivity.class.getName());
        MineFragment panel = panel(main);
        main.finish();
        // The pump lets the finished page's teardown run before the observer list is read.
        Screen.pump(300);
        // The panel must be gone from LoginManager's observer list, so later login changes are not
        // delivered to a closed panel.
        assertFalse(LoginManager.getInstance().observerList.contains(panel));
    }

    @Test
    public void loggedInEntriesOpenTheirScreensAndSignInEarnsPoints() throws Exception {
        Login.as("13800000331", "secret331");
        MainActivity main = (MainActivity) Screen.start(MainActivity.class.getName());
        Screen.pump(1000);
        MineFragment panel = panel(main);
        // Logged in, the user-info block shows, and the nickname view holds the mobile number.
        assertEquals(View.VISIBLE, panel.rl_userinfo.getVisibility());
        assertEquals("13800000331", panel.mMineTVNickname.getText().toString());

        Screen.click("rl_user_sign");
        Screen.pump(1000);
        assertEquals("已签到", panel.tv_sign.getText().toString());
        // The sign label changes and jifen rises to 1005. The points page's first entry is titled
        // as a sign-in of +5, so that is 5 on top of 1000.
        assertEquals(1005, Account.current().get("jifen").getAsInt());

        Screen.click("mMineMyCarManager");
        assertTrue(Screen.current() instanceof MineMyCarListActivity);
        // Back returns to the main page so the next drawer entry can be clicked.
        Screen.back();
        Screen.click("mMineSetting");
        assertTrue(Screen.current() instanceof MineSettingActivity);
        Screen.back();

        MineIntegralActivity points = (MineIntegralActivity) Screen.start(MineIntegralActivity.class.getName());
        Screen.pump(1000);
        assertEquals("1005", points.totalIntegralView.getText().toString());
        // Two entries are listed, with the sign-in first.
        assertEquals(2, points.listView.getAdapter().getCount());
        assertTrue(points.items.get(0).getTitle().startsWith("每日签到 +5"));
    }
}
