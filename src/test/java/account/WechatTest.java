/*
 * Covers WeChat sign-in in three parts: binding a phone to a WeChat identity and signing in again
 * with it, the nickname parsing of WXEntryActivity's handler, and refusing to bind an unregistered
 * number. The sign-in tests start LoginActivity directly with the WeChat ids as key=value extras.
 * The bind step reuses LoginTest.typeCode and reads the issued code from the Store.
 */
package account;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.branefen.didicarbaby.ui.login.LoginActivity;
import com.branefen.didicarbaby.ui.login.LoginCheckCodeActivity;
import com.branefen.didicarbaby.wxapi.WXEntryActivity;
import com.branefen.libaccount.login.LoginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import server.Store;
import start.Screen;
import start.StandInRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 3: signing in with WeChat. WXEntryActivity hands the WeChat ids to LoginActivity; a WeChat
 * account no phone is bound to yet binds one by its SMS code, and then logs in directly.
 */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WechatTest {

    final Store store = StandIn.store();

    @Before
    public void setUp() {
        Screen.reset();
    }

    @Test
    public void wechatAccountIsBoundToAPhoneThenLogsIn() throws Exception {
        StandIn.json("addAccount", "13700000301", "abc123");
        // The nickname and avatar extras are what the bound account is expected to take over, as
        // checked after the bind.
        LoginActivity login = (LoginActivity) Screen.start(LoginActivity.class.getName(),
                "unionid=union-301", "openid=open-301", "nickname=阿明", "headimgurl=http://127.0.0.1/h.png");
        Screen.pump(800);
        assertEquals(View.VISIBLE, login.bindPhoneView.getVisibility());

        // The number goes into codeEdit, the field the bind view reads the phone from.
        login.codeEdit.setText("13700000301");
        Screen.click("view_bind_phone_get_authcode");
        Screen.pump(1000);
        LoginCheckCodeActivity check = (LoginCheckCodeActivity) Screen.current();
        assertEquals(3, check.requestCodeType);
        LoginTest.typeCode(store.lastCode("13700000301"));
        Screen.pump(2000);

        assertTrue(check.isFinishing());
        // The bind wrote the WeChat unionid and the nickname from the extras onto the existing
        // phone account.
        assertEquals("union-301", StandIn.json("account", "13700000301").getAsJsonObject().get("wechatUid").getAsString());
        assertEquals("阿明", StandIn.json("account", "13700000301").getAsJsonObject().get("nickName").getAsString());
        assertEquals("13700000301", LoginManager.getInstance().getLoginUserInfo().getMobile());

        // the next WeChat sign-in needs no phone
        Screen.reset();
        // Only the ids this time; with union-301 now bound, the screen must finish on its own
        // within the pump.
        LoginActivity again = (LoginActivity) Screen.start(LoginActivity.class.getName(),
                "unionid=union-301", "openid=open-301");
        Screen.pump(2000);
        assertTrue(again.isFinishing());
    }

    @Test
    public void aChineseWechatNicknameIsKeptAsSent() {
        // the user info answer as WeChat sends it, handed to the sign-in's handler
        Message msg = Message.obtain();
        msg.what = 4;
        Bundle data = new Bundle();
        data.putString("result", "{\"headimgurl\":\"http://127.0.0.1/h.png\",\"nickname\":\"阿明\",\"sex\":\"1\","
                + "\"province\":\"\",\"city\":\"\",\"country\":\"\",\"unionid\":\"union-303\"}");
        msg.setData(data);
        // The handler is built with null, so this path must run without it; the parsed nickname
        // lands in WXEntryActivity's static nickname field.
        new WXEntryActivity.ResultHandler(null).handleMessage(msg);
        assertEquals("阿明", WXEntryActivity.nickname);
    }

    @Test
    public void unregisteredPhoneIsNotBound() throws Exception {
        LoginActivity login = (LoginActivity) Screen.start(LoginActivity.class.getName(),
                "unionid=union-302", "openid=open-302");
        Screen.pump(800);
        login.codeEdit.setText("13700000302");
        Screen.click("view_bind_phone_get_authcode");
        Screen.pump(1000);
        assertTrue(Screen.current() == login);
        assertEquals(View.VISIBLE, login.bindPhoneView.getVisibility());
        // The unregistered number is refused before any SMS code is issued, and the screen keeps
        // showing the bind view.
        assertEquals(0, store.codeCount("13700000302"));
        assertFalse(login.isFinishing());
    }
}
