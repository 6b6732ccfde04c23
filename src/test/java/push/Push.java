package push;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.branefen.didicarbaby.ui.widget.edit_text.MyEditText;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import server.PushServer;
import start.Screen;
import start.StandInRunner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** For the push tests: logging in on the login screen, waiting for the push server, the app in front. */
final class Push {

    static final String PASSWORD = "abc123";

    private Push() {
    }

    /**
     * Registers the mobile at the stand-in, logs it in on the login screen (which logs the push
     * SDK in with the account id, as the program does) and returns the account id once the push
     * server has the login. The phone permission the SDK needs is granted first, as the user
     * would.
     */
    static String logIn(String mobile) throws Exception {
        shadowOf(Screen.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        JsonObject account = StandInRunner.SERVER.store().account(mobile);
        if (account == null) {
            account = StandInRunner.SERVER.store().addAccount(mobile, PASSWORD);
        }
        String accountId = account.get("accountId").getAsString();
        Screen.start("com.branefen.didicarbaby.ui.login.LoginActivity");
        ((MyEditText) Screen.find("et_account2")).getEditText().setText(mobile);
        ((MyEditText) Screen.find("et_pwd")).getEditText().setText(PASSWORD);
        Screen.click("btn_login");
        waitFor("push login of " + accountId, () -> PushServer.get().users().contains(accountId));
        return accountId;
    }

    /** Pumps the main looper until the condition holds (at most 15 s). */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Screen.pump(100);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Makes Android report the given screen of this app as the top of the running task. */
    @SuppressWarnings("deprecation")
    static void inFront(Activity top) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(top, top.getClass());
        ActivityManager am = (ActivityManager) Screen.app().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
    }
}
