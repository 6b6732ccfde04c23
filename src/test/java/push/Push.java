package push;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;

import com.branefen.didicarbaby.ui.widget.edit_text.MyEditText;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.LoginData;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.libaccount.AccountManager;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import server.PushServer;
import start.Screen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** For the push tests: logging in on the login screen, waiting for the push server, the app in front. */
final class Push {

    /**
     * The same password is used for registration and for the login form, so logIn succeeds only if
     * the two agree.
     */
    static final String PASSWORD = "abc123";

    private Push() {
    }

    /**
     * Registers the mobile at the stand-in, logs it in on the login screen (which logs the push
     * SDK in with the account id, as the program does) and returns the account id once the push
     * server has the login. The phone permission the SDK needs is granted first, as the user
     * would, and the device gets its id.
     */
    static String logIn(String mobile) throws Exception {
        // Granted before anything starts, because the push SDK needs this permission when the
        // login screen logs it in.
        shadowOf(Screen.app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // the device id a phone has (Android hands Settings.System's android_id on to Settings.Secure)
        Settings.System.putString(Screen.app().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // Registering first gives the login form an account to accept. The outcome is not checked,
        // so a number that is already registered still proceeds to the login.
        register(mobile);
        Screen.start("com.branefen.didicarbaby.ui.login.LoginActivity");
        ((MyEditText) Screen.find("et_account2")).getEditText().setText(mobile);
        ((MyEditText) Screen.find("et_pwd")).getEditText().setText(PASSWORD);
        Screen.click("btn_login");
        // The login goes through two stages: the account login sets AccountManager's state, and
        // only then does the account id exist to look for on the push server.
        waitFor("the login", () -> AccountManager.getInstance().isLogin());
        String accountId = AccountManager.getInstance().getAccountId();
        waitFor("push login of " + accountId, () -> PushServer.get().users().contains(accountId));
        return accountId;
    }

    /** Registers the mobile with the password through the older request layer, as its register screen does. */
    static void register(String mobile) {
        final boolean[] done = {false};
        new HttpRequest().request(Screen.app(), Params.getRegistParam(mobile, PASSWORD), LoginData.class,
                new RequestResultCallBack() {
                    @Override
                    public void onSucess(EntityObject entity, String json) {
                        // Success and failure both only end the wait; the login step is what
                        // reveals whether the account exists.
                        done[0] = true;
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        done[0] = true;
                    }
                });
        waitFor("the registration", () -> done[0]);
    }

    /** Pumps the main looper until the condition holds (at most 15 s). */
    static void waitFor(String what, BooleanSupplier condition) {
        // Each 100 ms pump runs the main looper's due tasks. Polling without pumping would never
        // see callbacks posted to the main thread.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Screen.pump(100);
        }
        // The condition is checked once more after the deadline, so a condition that became true
        // on the last pump still passes.
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Makes Android report the given screen of this app as the top of the running task. */
    @SuppressWarnings("deprecation")
    static void inFront(Activity top) {
        // Only topActivity is filled in, so the faked task carries just the screen's component.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(top, top.getClass());
        ActivityManager am = (ActivityManager) Screen.app().getSystemService(Context.ACTIVITY_SERVICE);
        // setTasks replaces the whole running-task list with this single task.
        shadowOf(am).setTasks(Collections.singletonList(task));
    }
}
