package account;

import com.branefen.didicarbaby.action.user.UserManager;
import com.branefen.didicarbaby.ui.login.RegistEditInfo;
import com.branefen.didicarbaby.ui.login.RegistInputPwd;
import com.branefen.didicarbaby.ui.login.Regist_Step2;
import com.branefen.didicarbaby.ui.login.Regitst;
import com.google.gson.JsonObject;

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
import static org.junit.Assert.assertTrue;

/** Job 2: registering a number, its code, a password and the nickname. */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RegisterTest {

    /**
     * Used for the code sent to a number, the requested URLs and the count of codes sent.
     */
    final Store store = StandIn.store();

    @Before
    public void setUp() {
        Screen.reset();
    }

    @Test
    public void newNumberIsRegisteredAndNamed() throws Exception {
        Screen.start(Regitst.class.getName());
        Screen.text("et_input_writein", "13900002201");
        // The agreement box must be ticked first, or regist_next stays disabled, as the second
        // test checks.
        Screen.click("regist_tip1");
        Screen.click("regist_next");
        Screen.pump(1000);
        assertTrue(Screen.current() instanceof Regist_Step2);

        Screen.text("et_input_writein", store.lastCode("13900002201"));
        Screen.click("btn_next");
        Screen.pump(800);
        assertTrue(Screen.current() instanceof RegistInputPwd);

        Screen.text("et_input_writein", "pass1234");
        Screen.click("btn_next");
        Screen.pump(800);
        assertTrue(Screen.current() instanceof RegistEditInfo);
        assertEquals(StandIn.json("account", "13900002201").getAsJsonObject().get("mobile").getAsString(), "13900002201");
        // The session already exists once the password is set, before any nickname is saved.
        assertTrue(!StandIn.json("bySession", UserManager.getInstance().getSessionId()).isJsonNull());

        Screen.text("et_input_writein", "小王");
        Screen.click("btn_save");
        Screen.pump(1500);
        JsonObject account = StandIn.json("account", "13900002201").getAsJsonObject();
        assertEquals("pass1234", account.get("password").getAsString());
        // The password must reach the server without showing up in any requested URL.
        assertFalse(store.urls().contains("pass1234"));
        assertEquals("小王", account.get("nickName").getAsString());
    }

    @Test
    public void registeredOrWrongNumbersAreRefused() throws Exception {
        StandIn.json("addAccount", "13900002202", "abc123");
        Regitst regist = (Regitst) Screen.start(Regitst.class.getName());
        // the agreement must be accepted
        Screen.text("et_input_writein", "13900002202");
        assertFalse(Screen.find("regist_next").isEnabled());

        Screen.click("regist_tip1");
        // A ten-digit number is refused on the device itself, so the toast appears with no pump.
        Screen.text("et_input_writein", "1390000220");
        Screen.click("regist_next");
        assertEquals(regist.getString(com.branefen.didicarbaby.R.string.login_mobile_error),
                ShadowToast.getTextOfLatestToast());

        Screen.text("et_input_writein", "13900002202");
        Screen.click("regist_next");
        Screen.pump(1000);
        assertEquals("手机号已注册", ShadowToast.getTextOfLatestToast());
        assertTrue(Screen.current() instanceof Regitst);
        // Refusing a registered number must not send it a code.
        assertEquals(0, store.codeCount("13900002202"));
    }
}
