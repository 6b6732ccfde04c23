/*
 * Drives the older splash screen through its routes and checks which activity ends up current.
 * These are the guide on a first launch, a silent re-login from a saved key, the login-expired
 * page for an unknown key, and the main page when there is no network. save writes the state an
 * earlier login would leave: version code, first-time flag, key, session and auto-login account.
 * Only after that does a test start the splash. waitForScreen polls the current activity's simple
 * name, because every route goes through asynchronous requests or delayed starts.
 */
package oldmain;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.branefen.didicarbaby.action.user.UserManager;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.didicarbaby.entity.AccountInfoEntity;
import com.branefen.didicarbaby.entity.LoginData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import start.Screen;
import start.StandInRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 1: the older splash. The first launch shows the guide, whose last page opens the main page;
 * a saved account logs in again with its key before the main page opens, and a key the server no
 * longer knows (code 21) opens the login-expired page.
 */
@RunWith(StandInRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WelcomeTest {

    @Before
    public void setUp() {
        Old.reset();
    }

    /**
     * Compares simple class names, so a screen of the same name in another package also matches.
     * Each route gets up to 15 s before the assertion reports the name actually reached.
     */
    static void waitForScreen(String simpleName) {
        long end = System.currentTimeMillis() + 15000;
        while (!Screen.current().getClass().getSimpleName().equals(simpleName) && System.currentTimeMillis() < end) {
            Screen.pump(100);
        }
        assertEquals(simpleName, Screen.current().getClass().getSimpleName());
    }

    @Test
    public void firstLaunchShowsTheGuideWhoseLastPageOpensTheMainPage() throws Exception {
        // Forces the first-launch flag, so the splash goes to the guide whatever an earlier test
        // left.
        Config.setIsFirstTime(Screen.app(), true);
        Screen.start("com.branefen.didicarbaby.ui.WelcomeActivity");
        waitForScreen("MineGuideActivity");

        ViewPager pager = (ViewPager) Screen.find("view_pager");
        // The guide is expected to have three pages, so index 2 set below is its last page.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        Screen.pump(200);
        // The ViewPager also keeps neighbouring pages as children, so only children with click
        // listeners are clicked. That is how the last page's listener is reached without knowing
        // its view id.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.hasOnClickListeners()) {
                page.performClick();
            }
        }
        Screen.pump(300);
        waitForScreen("MainActivity");
        assertEquals("com.branefen.didicarbaby.ui.MainActivity", Screen.current().getClass().getName());
        // Finishing the guide must clear the first-time flag, or the next launch would show the
        // guide again.
        assertFalse(Config.isFirstTime(Screen.app()));
    }

    @Test
    public void savedAccountLogsInAgainWithItsKey() throws Exception {
        LoginData registered = Old.register("13900000201");
        save(registered.getKey(), Config.getAccountId());

        Screen.start("com.branefen.didicarbaby.ui.WelcomeActivity");
        waitForScreen("MainActivity");
        // A session that differs from both the planted "old-session" and the one from registration
        // proves that the splash logged in again with the key.
        String session = UserManager.getInstance().getUserData(Screen.app()).getSessionId();
        assertNotEquals("old-session", session);
        assertNotEquals(registered.getSessionId(), session);
    }

    @Test
    public void keyTheServerNoLongerKnowsOpensTheLoginExpiredPage() throws Exception {
        Old.register("13900000202");
        // The registration only creates the account on the server; the saved key is replaced by
        // one the server has never issued.
        save("no-such-key", Config.getAccountId());

        Screen.start("com.branefen.didicarbaby.ui.WelcomeActivity");
        waitForScreen("LoginErrorActivity");
        // The session is expected to stay at "old-session", which shows the expired route does not
        // store a new login.
        assertEquals("old-session", UserManager.getInstance().getUserData(Screen.app()).getSessionId());
    }

    @Test
    public void withoutANetworkTheSplashStillOpensTheMainPage() throws Exception {
        // Storing the current version code and clearing the first-time flag keeps the splash away
        // from the guide, so only the missing network decides the route.
        PublicClass.setVersionCode(Screen.app(), PublicClass.getVersionCode(Screen.app()));
        Config.setIsFirstTime(Screen.app(), false);
        ConnectivityManager connectivity = (ConnectivityManager) Screen.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info reported, the splash has to open the main page without the
        // re-login request.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        Screen.start("com.branefen.didicarbaby.ui.WelcomeActivity");
        waitForScreen("MainActivity");
    }

    /** What an earlier login left: the key and session, and the account id. */
    static void save(String key, String accountId) {
        // an earlier start of this version has shown the guide
        PublicClass.setVersionCode(Screen.app(), PublicClass.getVersionCode(Screen.app()));
        // Both flags are set so that the splash takes the saved-account route instead of the
        // guide.
        Config.setIsFirstTime(Screen.app(), false);
        LoginData data = new LoginData();
        data.setKey(key);
        data.setSessionId("old-session");
        // The key and the session are saved through UserManager, which is where the splash reads
        // them for its re-login.
        UserManager.getInstance().setUserData(Screen.app(), data);
        AccountInfoEntity info = new AccountInfoEntity();
        info.setAccountId(accountId);
        // Auto-login is turned on in the saved account info so the splash tries the key instead of
        // leaving the user logged out.
        info.setAutoLogin(true);
        Config.saveAccountInfo(Screen.app(), info);
    }
}
