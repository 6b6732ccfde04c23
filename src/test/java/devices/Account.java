package devices;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.branefen.libaccount.BrileRixManager;
import com.branefen.libaccount.http.entity.brilerix.device.CarDeviceBindInfoEntity2;
import com.branefen.libaccount.http.entity.devices.CarBindDeviceEntity;
import com.branefen.libaccount.http.inface.carbay.CarBindDeviceCallBack;
import com.branefen.libaccount.http.inface.carbay.RequestAccountDeviceListCallBack2;

import java.util.concurrent.atomic.AtomicReference;

import app.manager.CarDeviceManager;
import start.Screen;

/**
 * For tests: logs in and binds devices through the app's own account and device classes against
 * the stand-in server, waiting for each answer.
 */
public final class Account {

    private Account() {
    }

    /** A lifecycle owner that stays resumed, for the managers' requests made outside a screen. */
    public static LifecycleOwner owner() {
        // A new owner is made on each call and set to RESUMED in its initializer, so a request
        // tied to it starts with an active owner; nothing moves it to a later state.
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

    /** Logs the mobile in (account.Login: registers it with a password the first time). */
    public static void login(String mobile) {
        account.Login.as(mobile, "pass1234");
    }

    /** The device the stand-in keeps for the mobile's account, or null. */
    public static com.google.gson.JsonObject stored(String mobile, String sn) {
        // The account must exist: on a JSON null, getAsJsonObject throws before the device lookup
        // runs.
        com.google.gson.JsonElement a = account.StandIn.json("account", mobile);
        com.google.gson.JsonElement d = account.StandIn.json("find", "devices",
                a.getAsJsonObject().get("accountId").getAsString(), "sn", sn);
        return d.isJsonNull() ? null : d.getAsJsonObject();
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
        // Bind and refresh run one after the other, so the app's kept device list already includes
        // the new device when the caller opens a screen.
        await(done, "bind " + sn);
        refreshDevices();
    }

    /** Asks the server for the account's devices, as the home page does, and keeps them. */
    public static void refreshDevices() {
        AtomicReference<String> done = new AtomicReference<>();
        // Same callback shape as bind: "ok" on success, the server's message on failure.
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
        // Up to 500 pumps of 20 ms, about 10 seconds of app time; the loop stops as soon as a
        // callback has written.
        for (int i = 0; i < 500 && done.get() == null; i++) {
            Screen.pump(20);
        }
        // Anything but "ok" fails the test and names the step: a timeout reads as "device list:
        // null", and a refusal carries the server's message.
        if (!"ok".equals(done.get())) {
            throw new AssertionError(what + ": " + done.get());
        }
    }
}
