package devices;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.branefen.didicarbaby.action.user.UserManager;
import com.branefen.didicarbaby.entity.LoginData;
import com.branefen.libaccount.BrileRixManager;
import com.branefen.libaccount.http.entity.brilerix.device.CarDeviceBindInfoEntity2;
import com.branefen.libaccount.http.entity.devices.CarBindDeviceEntity;
import com.branefen.libaccount.http.inface.LoginCallBack;
import com.branefen.libaccount.http.inface.RequestLoginCodeCallBack;
import com.branefen.libaccount.http.inface.carbay.CarBindDeviceCallBack;
import com.branefen.libaccount.http.inface.carbay.RequestAccountDeviceListCallBack2;
import com.branefen.libaccount.login.LoginManager;

import java.util.concurrent.atomic.AtomicReference;

import app.manager.CarDeviceManager;
import start.Screen;
import start.StandInRunner;

/**
 * For tests: logs in and binds devices through the app's own account and device classes against
 * the stand-in server, waiting for each answer.
 */
public final class Account {

    private Account() {
    }

    /** A lifecycle owner that stays resumed, for the managers' requests made outside a screen. */
    public static LifecycleOwner owner() {
        return new LifecycleOwner() {
            final LifecycleRegistry registry = new LifecycleRegistry(this);

            {
                registry.setCurrentState(Lifecycle.State.RESUMED);
            }

            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
    }

    /** Logs the mobile in by SMS code (which makes the account the first time); old layer too. */
    public static void login(String mobile) {
        LifecycleOwner owner = owner();
        AtomicReference<String> done = new AtomicReference<>();
        LoginManager.getInstance().requestLoginCode(1, mobile, "", new RequestLoginCodeCallBack() {
            @Override
            public void onRequestLoginCodeSuccess() {
                done.set("ok");
            }

            @Override
            public void onRequestLoginCodeFailure(int errorCode, String errorMsg) {
                done.set(errorMsg);
            }
        }, owner);
        await(done, "code for " + mobile);
        String code = StandInRunner.SERVER.store().lastCode(mobile);
        done.set(null);
        LoginManager.getInstance().commitLoginByCode(mobile, code, new LoginCallBack() {
            @Override
            public void onLoginSuccess() {
                done.set("ok");
            }

            @Override
            public void onLoginFailure(int errorCode, String errorMsg) {
                done.set(errorMsg);
            }
        }, owner);
        await(done, "login of " + mobile);
        LoginData old = new LoginData();
        old.setSessionId(LoginManager.getInstance().getSessionId());
        UserManager.getInstance().setUserData(Screen.app(), old);
    }

    /** Binds the device (no car) and refreshes the app's device list. */
    public static void bind(String sn) {
        LifecycleOwner owner = owner();
        AtomicReference<String> done = new AtomicReference<>();
        BrileRixManager.getInstance().carBindDevice(sn, "", "-1", new CarBindDeviceCallBack() {
            @Override
            public void onCarBindDeviceSuccess(CarBindDeviceEntity entity) {
                done.set("ok");
            }

            @Override
            public void onCarBindDeviceFailure(int code, String msg) {
                done.set(msg);
            }
        }, owner);
        await(done, "bind " + sn);
        refreshDevices();
    }

    /** Asks the server for the account's devices, as the home page does, and keeps them. */
    public static void refreshDevices() {
        AtomicReference<String> done = new AtomicReference<>();
        CarDeviceManager.getInstance().requestDevicesWithCallback(new RequestAccountDeviceListCallBack2() {
            @Override
            public void onRequestAccountDeviceList2Success(CarDeviceBindInfoEntity2 entity) {
                done.set("ok");
            }

            @Override
            public void onRequestAccountDeviceList2Failure(int code, String msg) {
                done.set(msg);
            }
        }, owner());
        await(done, "device list");
    }

    static void await(AtomicReference<String> done, String what) {
        for (int i = 0; i < 500 && done.get() == null; i++) {
            Screen.pump(20);
        }
        if (!"ok".equals(done.get())) {
            throw new AssertionError(what + ": " + done.get());
        }
    }
}
