/*
 * Helpers shared by the shop tests, reading the store kept by StandIn and adding addresses through
 * the app's AddressManager. idOf turns a mobile number into the account id the store is keyed by,
 * and orders and json read store entries back as Gson objects. addAddress sends a fixed phone
 * number, region, street and post code, then blocks until the success callback runs or five
 * seconds pass. This lets a test rely on the address existing before it opens the confirm screen.
 */
package shop;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.branefen.libaccount.AddressManager;
import com.branefen.libaccount.http.entity.address.MineUserAddrListEntityItem;
import com.branefen.libaccount.http.inface.address.MineUserAddrListCallback;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import account.StandIn;
import start.Screen;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the shop tests share: the stand-in's store and a delivery address added through the app's
 * AddressManager.
 */
final class Shop {

    private Shop() {
    }

    /**
     * Reads the account record stored under the mobile number and returns its accountId.
     */
    static String idOf(String mobile) {
        return StandIn.json("account", mobile).getAsJsonObject().get("accountId").getAsString();
    }

    /** The user's orders as the server keeps them, newest first. */
    static List<?> orders(String mobile) {
        return StandIn.store().list("orders", idOf(mobile));
    }

    static JsonObject json(Object serverJson) {
        // Parses the entry's string form, so it accepts whatever type the store returns, as long
        // as that string is a JSON object.
        return JsonParser.parseString(serverJson.toString()).getAsJsonObject();
    }

    /** The points the server holds for the user. */
    static int points(String mobile) {
        JsonObject a = StandIn.json("account", mobile).getAsJsonObject();
        // An account with no "jifen" field counts as having 1000 points.
        return a.has("jifen") ? a.get("jifen").getAsInt() : 1000;
    }

    /** Adds a delivery address for the logged-in user, as the address form sends it. */
    static void addAddress(String name, String isDefault) {
        // A one-element array lets the anonymous callback set the flag while the local variable
        // stays effectively final.
        final boolean[] done = new boolean[1];
        AddressManager.getInstance().getMineAddUserAddr(name, "13700001111", "广东省", "深圳", "南山区",
                "科技园1号", "518000", isDefault, new MineUserAddrListCallback() {
                    @Override
                    public void onSuccess(List<MineUserAddrListEntityItem> list) {
                        done[0] = true;
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        throw new IllegalStateException(errorMsg);
                    }
                }, OWNER);
        // Loops until done is set: idle runs the tasks queued on the main looper, and
        // Screen.pump(20) lets time pass. After 5000 ms it returns without error, and the caller's
        // later assertions fail instead.
        long end = System.currentTimeMillis() + 5000;
        while (!done[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Screen.pump(20);
        }
    }

    /**
     * The registry is created on first use and then reused. It is set to RESUMED, the state in
     * which lifecycle-aware observers are active.
     */
    private static final LifecycleOwner OWNER = new LifecycleOwner() {
        private LifecycleRegistry registry;

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            if (registry == null) {
                registry = new LifecycleRegistry(this);
                registry.setCurrentState(Lifecycle.State.RESUMED);
            }
            return registry;
        }
    };
}
