package account;

import android.view.View;

import com.branefen.didicarbaby.ui.login.LoginActivity;
import com.branefen.didicarbaby.ui.login.LoginCheckCodeActivity;
import com.branefen.libaccount.AccountManager;
import com.branefen.libaccount.login.LoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import start.Screen;
import start.StandInRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 1: logging in with phone and password, and with phone and SMS code. */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginTest {

    /**
     * Read for the last code sent to a number and for the list of requested URLs.
     */
    final Store store = StandIn.store();

    @Before
    public void setUp() {
        Screen.reset();
    }

    @Test
    public void registeredPhoneLogsInWithPassword() throws Exception {
        // Seeding the account before the screen opens makes the number count as registered when it
        // is typed.
        StandIn.json("addAccount", "13800000101", "abc123");
        LoginActivity login = (LoginActivity) Screen.start(LoginActivity.class.getName());
        Screen.text("et_input_writein", "13800000101");
        Screen.pump(500);
        // the number is registered: the hint leads to password mode with the number filled in
        assertEquals(View.VISIBLE, login.unregisteredHint.getVisibility());
        Screen.click("view_mobile_unregistered_hint");
        assertEquals(View.VISIBLE, login.pwdLoginView.getVisibility());
        assertEquals("13800000101", login.accountEdit.getText().toString());

        // The password is set straight on the view; six characters are enough to enable the
        // button, as the check after it shows.
        login.passwordEdit.setText("abc123");
        assertTrue(login.loginButton.isEnabled());
        Screen.click("btn_login");
        Screen.pump(1500);

        assertTrue(login.isFinishing());
        assertTrue(AccountManager.getInstance().isLogin());
        assertEquals("13800000101", LoginManager.getInstance().getLoginUserInfo().getMobile());
        assertTrue(StandIn.json("bySession", LoginManager.getInstance().getSessionId()).isJsonObject());
    }

    @Test
    public void passwordLoginRefusesWrongPasswordAndEmptyFields() throws Exception {
        StandIn.json("addAccount", "13800000102", "abc123");
        LoginActivity login = (LoginActivity) Screen.start(LoginActivity.class.getName());
        // Goes straight to the account-and-password fields without typing a number and following
        // the hint.
        login.switchMode(2);

        // empty fields keep the button off, and its handler refuses them too
        assertFalse(login.loginButton.isEnabled());
        // performClick runs the click listener even on a disabled button, which is how the
        // handler's own empty-field checks are reached.
        login.loginButton.performClick();
        assertEquals(login.getString(com.branefen.didicarbaby.R.string.account), ShadowToast.getTextOfLatestToast());

        login.accountEdit.setText("13800000102");
        login.loginButton.performClick();
        assertEquals(login.getString(com.branefen.didicarbaby.R.string.pwd_tips_null), ShadowToast.getTextOfLatestToast());

        // fewer than six characters keep the button off
        login.passwordEdit.setText("abc12");
        assertFalse(login.loginButton.isEnabled());

        // Seven characters enable the button, so the request reaches the server, and the server
        // refuses the password.
        login.passwordEdit.setText("wrong99");
        Screen.click("btn_login");
        Screen.pump(1500);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void smsCodeLogsInAndMakesTheAccount() throws Exception {
        LoginActivity login = (LoginActivity) Screen.start(LoginActivity.class.getName());
        Screen.text("et_input_writein", "13800000103");
        Screen.pump(500);
        Screen.click("view_login_get_authcode");
        Screen.pump(800);
        LoginCheckCodeActivity check = (LoginCheckCodeActivity) Screen.current();
        assertEquals("13800000103", check.f_tip_id_phone_num.getText().toString());

        // a wrong code is refused and the boxes are cleared
        String code = store.lastCode("13800000103");
        // Picks a four-digit code that surely differs from the real one: "1111" if the sent code
        // is "0000", otherwise "0000".
        String wrong = code.equals("0000") ? "1111" : "0000";
        typeCode(wrong);
        Screen.pump(1000);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(check.isFinishing());

        typeCode(code);
        Screen.pump(2000);
        assertTrue(check.isFinishing());
        assertEquals("13800000103", LoginManager.getInstance().getLoginUserInfo().getMobile());
        // SMS login with an unknown number leaves an account for it in the store.
        assertNotNull(StandIn.json("account", "13800000103"));
    }

    @Test
    public void forgottenPasswordIsResetByCode() throws Exception {
        Login.as("13800000104", "abc123");
        Screen.start(LoginActivity.class.getName());
        Screen.text("et_input_writein", "13800000104");
        Screen.pump(500);
        Screen.click("view_mobile_unregistered_hint");
        Screen.click("tv_to_code_login");
        Screen.pump(800);
        typeCode(store.lastCode("13800000104"));
        Screen.pump(1000);
        // The path-style id picks the input field inside my_edit_id.
        Screen.text("my_edit_id/et_input_writein", "newpass104");
        Screen.click("submit_btn_id");
        Screen.pump(1000);
        assertEquals("newpass104", StandIn.json("account", "13800000104").getAsJsonObject().get("password").getAsString());
        // the new password travels in the body, not in the URL
        assertFalse(store.urls().contains("newpass104"));
    }

    /**
     * Types one character into each of input_box_id_1 to input_box_id_4. A code of "4821" fills
     * the boxes with 4, 8, 2 and 1. A code shorter than four characters makes substring throw.
     */
    static void typeCode(String code) {
        for (int i = 0; i < 4; i++) {
            Screen.text("input_box_id_" + (i + 1), code.substring(i, i + 1));
        }
    }
}
