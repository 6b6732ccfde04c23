/*
 * Sets up a logged-in account with a bound OBD box for the car tests: login, then bind, then the
 * device list request, with a pump so its answer arrives.
 */
package car;

import com.branefen.libaccount.BrileRixManager;

import app.manager.CarDeviceManager;
import app.manager.DeviceListCallback;
import devices.Account;
import start.Screen;

/** For tests: a logged-in account with its OBD box bound, as the app keeps it after the home page loads. */
final class Cars {

    private Cars() {
    }

    static void withBox(String mobile, String sn) {
        Account.login(mobile);
        Account.bind(sn);
        // the device list the home page asks for at start, which the older screens read
        BrileRixManager.getInstance().requestAccountDevices(new DeviceListCallback(CarDeviceManager.getInstance(), null));
        // The pump lets the device list answer reach CarDeviceManager before a test starts its
        // screen.
        Screen.pump(800);
    }
}
