package account;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.branefen.didicarbaby.action.user.UserManager;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.LoginData;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.libaccount.AccountManager;
import com.branefen.libaccount.http.inface.AccountInfoCallBack;
import com.branefen.libaccount.http.inface.LoginCallBack;
import com.branefen.libaccount.login.LoginManager;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * For tests run by start.StandInRunner that need a logged-in user: registers the mobile with the
 * password (the old layer's register call; an already registered mobile is fine), logs in by
 * password through LoginManager, which saves the session as the login screen does, and loads the
 * account page as the login screen does after that; the old layer's UserManager gets the same
 * session. Afterwards AccountManager.isLogin() is true and LoginManager.getSessionId() is the
 * session the stand-in knows.
 */
public final class Login {

    private Login() {
    }

    /** Returns the session token; fails when the stand-in refuses the login. */
    public static String as(String mobile, String password) {
        // The application Robolectric set up for this test; HttpRequest and UserManager both get
        // it.
        Context context = RuntimeEnvironment.getApplication();
        // A one-slot array instead of a local, because the anonymous callbacks can only write
        // through an effectively final reference; null means no answer yet.
        final Object[] result = new Object[1];

        // Either answer only ends the wait. A refusal, such as an already registered mobile, is
        // not checked, and the login below decides.
        new HttpRequest().request(context, Params.getRegistParam(mobile, password), LoginData.class,
                new RequestResultCallBack() {
                    @Override
                    public void onSucess(EntityObject entity, String json) {
                        result[0] = entity;
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        result[0] = errorMsg;
                    }
                });
        await(result);

        // Cleared so await waits for the login's own answer instead of returning at once on the
        // register answer still in the slot.
        result[0] = null;
        LoginManager.getInstance().commitLoginByPwd(password, mobile, new LoginCallBack() {
            @Override
            public void onLoginSuccess() {
                result[0] = Boolean.TRUE;
            }

            @Override
            public void onLoginFailure(int errCode, String errMsg) {
                result[0] = errCode + " " + errMsg;
            }
        }, OWNER);
        await(result);
        // Compared by identity with Boolean.TRUE, the instance the success callback stores. Both a
        // failure text and a null left by a timeout throw here.
        if (result[0] != Boolean.TRUE) {
            throw new IllegalStateException("login of " + mobile + " refused: " + result[0]);
        }

        // Cleared again so the wait below is for the account-info answer alone.
        result[0] = null;
        LoginManager.getInstance().getAccountInfo(new AccountInfoCallBack() {
            @Override
            public void onAccountInfoSuccess(String portrait, String nickName, String userId) {
                result[0] = Boolean.TRUE;
            }

            @Override
            public void onAccountInfoFailure(int errCode, String errMsg) {
                result[0] = errCode + " " + errMsg;
            }
        }, OWNER);
        await(result);
        // The account-info answer itself is never checked; only the saved session decides whether
        // the login counts.
        if (!AccountManager.getInstance().isLogin()) {
            throw new IllegalStateException("no session saved for " + mobile);
        }
        // the old layer's screens read the session from UserManager
        LoginData old = new LoginData();
        // Only the session id is set on the fresh LoginData, so the old layer shares the new
        // layer's session and nothing else.
        old.setSessionId(LoginManager.getInstance().getSessionId());
        UserManager.getInstance().setUserData(context, old);
        return LoginManager.getInstance().getSessionId();
    }

    /** Runs the main looper until the answer is in (at most 15 s). */
    private static void await(Object[] result) {
        // The deadline is 15000 ms from now; an answer that never comes makes await return after
        // about 15 s with the slot still null.
        long end = System.currentTimeMillis() + 15000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            // Each pass runs whatever is queued on the main looper. The 10 ms sleep gives work on
            // other threads time to post before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and returns without the answer; the caller then sees
                // whatever the slot holds, possibly null.
                Thread.currentThread().interrupt();
                return;
            }
        }
        // A last idle runs work queued after the loop saw the answer or gave up, before the caller
        // reads the slot.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A lifecycle that is always resumed, for the managers' RxLife calls. */
    private static final LifecycleOwner OWNER = new LifecycleOwner() {
        // Created on the first getLifecycle call and then reused by every later call, since OWNER
        // is a static field.
        private LifecycleRegistry registry;

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            if (registry == null) {
                registry = new LifecycleRegistry(this);
                // Set straight to RESUMED, so this owner never reports a state below that.
                registry.setCurrentState(Lifecycle.State.RESUMED);
            }
            return registry;
        }
    };
}
