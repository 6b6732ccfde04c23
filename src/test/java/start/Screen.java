package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Drives the app's screens the way Android would: starts activities, follows the ones they start,
 * hands results back, clicks and types by view id name, and reads or pictures what is shown.
 */
public final class Screen {

    private static final Deque<ActivityController<? extends Activity>> STACK = new ArrayDeque<>();
    private static final Deque<Intent> INTENTS = new ArrayDeque<>();
    private static String lastToast;

    private Screen() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public static Activity current() {
        return STACK.isEmpty() ? null : STACK.peek().get();
    }

    /**
     * Starts an activity by its class name, as the launcher or another app would; extras are
     * KEY=VALUE strings, or KEY:int=N for a number.
     */
    @SuppressWarnings("unchecked")
    public static Activity start(String className, String... extras) throws ClassNotFoundException {
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(className);
        } catch (ClassNotFoundException e) {
            cls = (Class<? extends Activity>) Class.forName("com.branefen.didicarbaby." + className);
        }
        return open(cls, withExtras(new Intent(app(), cls), extras));
    }

    /** Sends a broadcast to the app's receivers, as the system or another app would. */
    public static void send(String action, String... extras) {
        app().sendBroadcast(withExtras(new Intent(action).setPackage(app().getPackageName()), extras));
        pump(300);
    }

    private static Intent withExtras(Intent intent, String... extras) {
        for (String extra : extras) {
            String[] kv = extra.split("=", 2);
            if (kv[0].endsWith(":int")) {
                intent.putExtra(kv[0].substring(0, kv[0].length() - 4), Integer.parseInt(kv[1]));
            } else {
                intent.putExtra(kv[0], kv[1]);
            }
        }
        return intent;
    }

    private static Activity open(Class<? extends Activity> cls, Intent intent) {
        if (!STACK.isEmpty()) {
            STACK.peek().pause().stop();
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        STACK.push(c);
        INTENTS.push(intent);
        c.setup();
        pump(300);
        return c.get();
    }

    /** Runs the main looper in real time, so answers from background threads arrive. */
    public static void pump(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            follow();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the main looper's clock, for countdowns and delayed posts. */
    public static void tick(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            follow();
        }
    }

    /** Opens what the current screen started and closes finished screens, handing results back. */
    @SuppressWarnings("unchecked")
    public static void follow() {
        Activity top = current();
        if (top == null) {
            return;
        }
        // An activity started from an activity stands in the application's list and, when started
        // for a result, in the activity's list too: it is opened once.
        Intent next = shadowOf(app()).getNextStartedActivity();
        if (next != null && shadowOf(top).peekNextStartedActivityForResult() != null) {
            shadowOf(top).getNextStartedActivityForResult();
        }
        if (next != null && next.getComponent() != null) {
            try {
                open((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
            } catch (ClassNotFoundException e) {
                System.out.println("! not in this build: " + next.getComponent().getClassName());
            }
            return;
        }
        while (current() != null && current().isFinishing()) {
            ActivityController<? extends Activity> done = STACK.pop();
            Intent started = INTENTS.pop();
            Activity child = done.get();
            done.pause().stop().destroy();
            Activity back = current();
            if (back != null && !back.isFinishing()) {
                try {
                    shadowOf(back).receiveResult(started, shadowOf(child).getResultCode(),
                            shadowOf(child).getResultIntent());
                } catch (RuntimeException notForResult) {
                    // started by a step, not for a result
                }
                STACK.peek().restart().resume();
            }
        }
    }

    /** The dialogs showing over the current screen, oldest first. */
    private static List<Dialog> dialogs() {
        List<Dialog> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (d.isShowing() && c == current()) {
                out.add(d);
            }
        }
        return out;
    }

    /**
     * A view by its id name; "android:NAME" names a framework id, e.g. a dialog's android:button1,
     * and "OUTER/INNER" the view INNER inside the view OUTER.
     */
    public static View find(String idName) {
        int slash = idName.indexOf('/');
        if (slash > 0) {
            String inner = idName.substring(slash + 1);
            return find(idName.substring(0, slash)).findViewById(
                    app().getResources().getIdentifier(inner, "id", app().getPackageName()));
        }
        String pkg = idName.startsWith("android:") ? "android" : app().getPackageName();
        int id = app().getResources().getIdentifier(idName.replace("android:", ""), "id", pkg);
        View v = null;
        List<Dialog> shown = dialogs();
        for (int i = shown.size() - 1; v == null && i >= 0; i--) {
            v = shown.get(i).getWindow().getDecorView().findViewById(id);
        }
        if (v == null) {
            v = current().getWindow().getDecorView().findViewById(id);
        }
        if (v == null) {
            throw new IllegalArgumentException("no view " + idName + " on " + current().getClass().getSimpleName());
        }
        return v;
    }

    public static void click(String idName) {
        find(idName).performClick();
        pump(200);
    }

    public static void text(String idName, String value) {
        ((EditText) find(idName)).setText(value);
        pump(50);
    }

    /** Clicks row N of a list; the id "dialog" names the list of the dialog that is showing. */
    public static void item(String idName, int position) {
        AdapterView<?> list = idName.equals("dialog")
                ? ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() : (AdapterView<?>) find(idName);
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        pump(200);
    }

    public static void back() {
        current().onBackPressed();
        pump(200);
    }

    /** The texts that the screen (and a dialog over it) shows, one per line. */
    public static List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(current().getWindow().getDecorView(), out);
        for (Dialog d : dialogs()) {
            out.add("-- dialog --");
            collect(d.getWindow().getDecorView(), out);
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) {
            out.add("-- toast: " + toast);
            lastToast = toast;
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t.length() == 0 && v instanceof EditText && ((EditText) v).getHint() != null) {
                t = "(" + ((EditText) v).getHint() + ")";
            }
            if (t.length() > 0) {
                String name = v.getId() > 0 ? app().getResources().getResourceEntryName(v.getId()) : "";
                out.add((name.isEmpty() ? "" : "[" + name + "] ") + t);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    public static void show() {
        System.out.println("== " + current().getClass().getName());
        for (String line : texts()) {
            System.out.println("   " + line);
        }
    }

    /** Saves a picture of the screen, with a dialog drawn over it, to target/screens/NAME.png. */
    public static File shot(String name) throws Exception {
        View decor = current().getWindow().getDecorView();
        int w = Math.max(decor.getWidth(), 1);
        int h = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            View dv = d.getWindow().getDecorView();
            canvas.drawColor(0x80000000);
            canvas.save();
            canvas.translate((w - dv.getWidth()) / 2f, (h - dv.getHeight()) / 2f);
            dv.draw(canvas);
            canvas.restore();
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + file.getPath());
        return file;
    }

    /** Forgets the screens of an earlier test. */
    public static void reset() {
        STACK.clear();
        INTENTS.clear();
        lastToast = null;
    }
}
