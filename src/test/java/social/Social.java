/*
 * Shared helpers for the social tests. They reach the store behind StandIn, look up the ids of
 * accounts by mobile number, and read or copy the store's JSON objects. Those objects come from
 * another Gson copy, so they are read by reparsing their text and changed through reflection. The
 * lists handed out are live, so adding to them changes what the app loads next. The helpers also
 * write a small picture and find and click text in a dialog.
 */
package social;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import account.StandIn;
import server.Store;
import start.Screen;

/**
 * What the social tests share: the stand-in's store, the seeded users and small screen helpers.
 */
final class Social {

    /** The seeded users of the stand-in (SocialArea.seed). */
    static final String MING = "13900000001";
    static final String HONG = "13900000002";

    private Social() {
    }

    static Store store() {
        return StandIn.store();
    }

    static String idOf(String mobile) {
        // The account record is looked up by mobile number and its accountId field is returned as
        // a string.
        return StandIn.json("account", mobile).getAsJsonObject().get("accountId").getAsString();
    }

    /**
     * The live list of posts, newest first. Its items are the server's own JSON objects (another
     * copy of Gson than the sandbox's), read with json() and changed with set().
     */
    @SuppressWarnings("unchecked")
    static List<Object> posts() {
        // The double cast through List<?> lets the store's list type be seen as List<Object>; the
        // cast makes no copy.
        return (List<Object>) (List<?>) store().list("posts", null);
    }

    /** A live list of the store. */
    @SuppressWarnings("unchecked")
    static List<Object> list(String kind, String owner) {
        return (List<Object>) (List<?>) store().list(kind, owner);
    }

    /** A server JSON object read into the sandbox's Gson. */
    static JsonObject json(Object serverJson) {
        // Writing the server object to JSON text and parsing it again gives a separate object, so
        // changes to the result never reach the store.
        return JsonParser.parseString(serverJson.toString()).getAsJsonObject();
    }

    /** The post with this text, as the server keeps it, or null. */
    static JsonObject post(String content) {
        for (Object p : posts()) {
            JsonObject post = json(p);
            if (post.get("content").getAsString().equals(content)) {
                return post;
            }
        }
        return null;
    }

    /** A copy of a server JSON object with one string field set. */
    static Object copyWith(Object serverJson, String field, String value) throws Exception {
        // Reflection calls deepCopy and addProperty by name, because these objects are not of the
        // Gson classes this code compiles against; the original is left unchanged.
        Object copy = serverJson.getClass().getMethod("deepCopy").invoke(serverJson);
        copy.getClass().getMethod("addProperty", String.class, String.class).invoke(copy, field, value);
        return copy;
    }

    /** The texts the screen shows, joined, for contains checks. */
    static String shown() {
        return String.join("\n", Screen.texts());
    }

    /** A small JPEG picture in the app's files, like one picked from the gallery. */
    static String picture(String name) throws Exception {
        File file = new File(Screen.app().getFilesDir(), name + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /** Clicks the text of the dialog that is showing. */
    static void clickInDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The newest dialog's whole view tree is searched depth first for a TextView whose text
        // equals the given one; the first match in child order wins.
        View v = withText(d.getWindow().getDecorView(), text);
        if (v == null) {
            throw new IllegalArgumentException("no " + text + " in the dialog");
        }
        v.performClick();
        // The pump lets work started by the click finish before the test reads results.
        Screen.pump(300);
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
