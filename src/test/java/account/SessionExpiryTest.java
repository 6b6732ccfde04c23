/*
 * Logs in for real, then swaps the old layer's session for one the server does not know, so the
 * next old-layer request gets the expired answer. Saving a nickname on the profile screen is that
 * request. The test then checks three things: the app lands on the error screen, it has dropped
 * the login, and the error screen's button leads to LoginActivity.
 */
package account;

import com.branefen.didicarbaby.action.user.UserManager;
import com.branefen.didicarbaby.entity.LoginData;
import com.branefen.didicarbaby.ui.login.LoginActivity;
import com.branefen.didicarbaby.ui.login.LoginErrorActivity;
import com.branefen.didicarbaby.ui.login.RegistEditInfo;
import com.branefen.libaccount.AccountManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import start.Screen;
import start.StandInRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 4: an answer with the session-expired code leads through LoginErrorActivity back to login. */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SessionExpiryTest {

    @Test
    public void expiredSessionLeadsBackToLogin() throws Exception {
        Screen.reset();
        Login.as("13600000401", "abc123");
        LoginData old = new LoginData();
        old.setSessionId("a-session-the-server-has-forgotten");
        // Only UserManager gets the unknown session; AccountManager still holds the real one until
        // the expired answer arrives.
        UserManager.getInstance().setUserData(Screen.app(), old);

        Screen.start(RegistEditInfo.class.getName());
        Screen.text("et_input_writein", "老李");
        Screen.click("btn_save");
        Screen.pump(1500);

        assertTrue(Screen.current() instanceof LoginErrorActivity);
        // The expired answer must end the new layer's login too, not just the old layer's.
        assertFalse(AccountManager.getInstance().isLogin());
        Screen.click("login_btn");
        assertTrue(Screen.current() instanceof LoginActivity);
    }
}
