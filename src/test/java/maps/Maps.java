/*
 * Shared helpers for the map tests. user resets Screen and logs in one fixed account with three
 * devices. open builds an activity from its intent and runs it until answers arrive, while follow,
 * back and pickAddress carry a started-for-result screen and its result between activities. View
 * lookups go by resource id name and throw AssertionError rather than return null. Reads of the
 * server's store go through reflection and come back as text reparsed with the test's own Gson,
 * since the store's objects live in another class loader; kept, journeys and list all end in call
 * and parse.
 */
package maps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.branefen.didicarbaby.ui.activity.traffic.AddPathSubscriberSearchActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import devices.Account;
import start.Screen;
import start.StandInRunner;

/**
 * For the map tests: one account with an OBD box, a navigator and a mirror bound through the
 * app's own account and device classes, screens started with typed extras, and the stand-in's
 * store.
 */
final class Maps {

    /**
     * The fixed account and device serial numbers; tests look up and compare stored records by
     * these.
     */
    static final String MOBILE = "13900007700";
    static final String PASSWORD = "maps1234";
    static final String OBD = "BX10003";
    static final String NAVIGATOR = "DH20002";
    static final String MIRROR = "JZ30002";

    private Maps() {
    }

    /** Logs the account in and binds its three devices (already bound ones stay bound). */
    static void user() {
        // Resetting first keeps screens and state from an earlier test from carrying over.
        Screen.reset();
        account.Login.as(MOBILE, PASSWORD);
        Account.bind(OBD);
        Account.bind(NAVIGATOR);
        Account.bind(MIRROR);
    }

    /** Starts the screen with the intent as Android would, and runs it until answers are in. */
    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setClass makes the intent name this activity explicitly, as when another screen starts
        // it.
        intent.setClass(Screen.app(), cls);
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        // setup takes the activity through create, start, postCreate, resume and visible.
        c.setup();
        Screen.pump(1500);
        return c.get();
    }

    /**
     * Opens the screen the activity started for a result, as Android would (start.Screen follows
     * such a screen twice: its intent also stays in the application's started list).
     */
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // peek leaves the entry queued, so back can take it later with getNext.
        return open(cls, shadowOf(from).peekNextStartedActivityForResult().intent);
    }

    /** Hands the finished screen's result back to the screen that started it. */
    static void back(Activity from, Activity child) {
        // getNext removes the started entry, so each back uses up one follow.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        // Passes back whatever result code and data the child set before it finished.
        shadowOf(from).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        Screen.pump(500);
    }

    /** Picks the keyword's first place on the address search screen the activity started. */
    static void pickAddress(Activity from, String keyword) {
        AddPathSubscriberSearchActivity search = follow(from, AddPathSubscriberSearchActivity.class);
        ((EditText) view(search, "search_editText")).setText(keyword);
        click(search, "tip_search_imageView");
        ListView tips = (ListView) view(search, "tipsListView");
        // Tapping the first tip picks that place, and the search screen must then finish itself.
        tips.performItemClick(tips.getAdapter().getView(0, null, tips), 0, 0);
        Screen.pump(1000);
        if (!search.isFinishing()) {
            throw new AssertionError("no place picked for " + keyword);
        }
        back(from, search);
    }

    static View view(Activity a, String idName) {
        // Any null result, including from a name that resolves to no id, becomes an AssertionError
        // naming the id.
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        View v = a.findViewById(id);
        if (v == null) {
            throw new AssertionError("no view " + idName);
        }
        return v;
    }

    static String text(Activity a, String idName) {
        return ((TextView) view(a, idName)).getText().toString();
    }

    static void click(Activity a, String idName) {
        view(a, idName).performClick();
        Screen.pump(1000);
    }

    /** Clicks the view of the dialog on top that shows the text (its buttons have no ids). */
    static void clickInDialog(String text) {
        // Dialog buttons have no ids, so the view is found by its text.
        View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no " + text + " in the dialog");
        }
        v.performClick();
        Screen.pump(1000);
    }

    private static View find(View v, String text) {
        // contentEquals compares the CharSequence as it is; the search is depth-first, so the
        // first match in child order is returned.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The account's list of a kind in the stand-in's store (points, roads, naviSent, ...), read as
     * JSON text: the store's Gson objects belong to the class loader outside the test's sandbox.
     */
    static List<JsonObject> kept(String kind) {
        // Lists are stored under the account's id, so the id is looked up by mobile number first.
        JsonObject a = parse(call("account", MOBILE));
        return list(kind, a.get("accountId").getAsString());
    }

    /** The journeys the stand-in keeps for a device. */
    static List<JsonObject> journeys(String sn) {
        return list("journeys", sn);
    }

    /** Takes a field out of a journey the stand-in keeps for a device, as a record without it. */
    static void dropFromJourney(String sn, int index, String field) {
        // The journey is changed through its own class's remove(String), because its type belongs
        // to the other class loader.
        Object journey = ((List<?>) call("list", "journeys", sn)).get(index);
        try {
            journey.getClass().getMethod("remove", String.class).invoke(journey, field);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static List<JsonObject> list(String kind, String owner) {
        List<JsonObject> out = new ArrayList<>();
        // Each element is turned into text and parsed again, so the returned objects are new, and
        // changing them does not change the store.
        for (Object o : (List<?>) call("list", kind, owner)) {
            out.add(parse(o));
        }
        return out;
    }

    private static Object call(String method, String... args) {
        Object store = account.StandIn.store();
        Class<?>[] types = new Class<?>[args.length];
        // Every store method called here takes only Strings, so all parameter types are String.
        Arrays.fill(types, String.class);
        try {
            // Reflection failures become IllegalStateException, so callers need not declare
            // checked exceptions.
            return store.getClass().getMethod(method, types).invoke(store, (Object[]) args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject parse(Object json) {
        // The object's string form is parsed as one JSON object; anything else makes the parser
        // throw.
        return JsonParser.parseString(String.valueOf(json)).getAsJsonObject();
    }
}
