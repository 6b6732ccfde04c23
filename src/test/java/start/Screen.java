/*
 * Keeps its own stack of activity controllers, with each one's intent, and drives them by hand.
 * start() and follow() open new screens over a paused one, while follow() also pops finished
 * screens, destroys them and hands their result to the screen beneath. pump() and tick() run the
 * main looper and call follow() each round, so screens started by callbacks open promptly. find()
 * locates views by id name or shown text, dialogs first; the actions build on it. All state is
 * static, so reset() must run before each test.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Drives the app's screens the way Android would: starts activities, follows the ones they start,
 * hands results back, clicks and types by view id name, and reads or pictures what is shown.
 */
public final class Screen {

    /**
     * The top of the deque is the current screen. Every push here is paired with one to INTENTS,
     * so both keep the same depth and each pop is matched.
     */
    private static final Deque<ActivityController<? extends Activity>> STACK = new ArrayDeque<>();
    private static final Deque<Intent> INTENTS = new ArrayDeque<>();
    /**
     * One controller per service class, keyed by class name, so a second start reaches the same
     * instance.
     */
    private static final Map<String, ServiceController<? extends Service>> SERVICES = new HashMap<>();
    /**
     * A dialog enters this set once it has been given focus, so focus is given only once; weak
     * keys let dropped dialogs leave by themselves.
     */
    private static final Set<Dialog> FOCUSED = Collections.newSetFromMap(new WeakHashMap<>());
    /**
     * The toast text texts() printed last, so the same toast is listed only once.
     */
    private static String lastToast;
    private static int startId;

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
            // A full class name is tried first; otherwise the name is taken as relative to the
            // app's package prefix.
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
            // The split limit of 2 keeps any further = in the value; a key ending in :int loses
            // that suffix and gets a number, so count:int=3 puts the int 3 under count.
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
            // The screen below goes through pause and stop before the new one is set up.
            STACK.peek().pause().stop();
        }
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        STACK.push(c);
        // The intent is kept next to the controller, so follow() can give it back to the parent as
        // the request when this screen finishes.
        INTENTS.push(intent);
        // setup() runs create, start, post-create, resume and visible; the pump then lets first
        // loads, and any screen started at once, happen.
        c.setup();
        pump(300);
        return c.get();
    }

    /** Runs the main looper in real time, so answers from background threads arrive. */
    public static void pump(long millis) {
        // Real time, not the looper's clock: each round idles the looper, follows screens and
        // sleeps 10 ms until the time is up. It runs at least once even for 0, and a last idle
        // runs whatever arrived at the end.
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

    /**
     * Moves the main looper's clock, for countdowns, delayed posts and animations; the screen is
     * then drawn, as a phone draws its frames, so that a scroll (a pager's page) reaches its end.
     */
    public static void tick(long millis) {
        // The clock moves in 100 ms steps, so 250 ms gives three steps, 300 ms in all; follow()
        // after each step lets a screen started by a delayed post open.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            follow();
        }
        // Two frames are drawn, each followed by an idle, so work posted by a draw runs and a
        // scroll can finish; nothing is drawn when no screen is left.
        for (int frame = 0; frame < 2 && current() != null; frame++) {
            picture();
            shadowOf(Looper.getMainLooper()).idle();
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
        // Only an intent naming a class is opened. The method then returns, leaving finished
        // screens for the next call.
        if (next != null && next.getComponent() != null) {
            try {
                open((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
            } catch (ClassNotFoundException e) {
                System.out.println("! not in this build: " + next.getComponent().getClassName());
            }
            return;
        }
        if (next != null) {
            // An intent with no component is meant for another app or the system, so it is only
            // printed.
            System.out.println("   asks the system for: " + next.getAction() + " " + next.getData() + " " + next.getType()
                    + (next.getExtras() == null ? "" : " " + next.getExtras()));
        }
        while (current() != null && current().isFinishing()) {
            ActivityController<? extends Activity> done = STACK.pop();
            Intent started = INTENTS.pop();
            Activity child = done.get();
            // The child activity is kept aside, so its result code and data can still be read
            // after its controller destroys it.
            done.pause().stop().destroy();
            Activity back = current();
            if (back != null && !back.isFinishing()) {
                try {
                    // A RuntimeException here is taken to mean the screen was not started for a
                    // result, and it is ignored; the intent pushed with the child serves as the
                    // request.
                    shadowOf(back).receiveResult(started, shadowOf(child).getResultCode(),
                            shadowOf(child).getResultIntent());
                } catch (RuntimeException notForResult) {
                    // started by a step, not for a result
                }
                // The parent restarts and resumes, coming back into view; a parent that is itself
                // finishing is popped on the next loop round instead.
                STACK.peek().restart().resume();
            }
        }
        // A dialog that shows gets the window focus, as on a phone.
        FOCUSED.removeIf(d -> !d.isShowing());
        // FOCUSED.add is true only the first time, so each showing dialog is told once that it has
        // focus.
        for (Dialog d : current() == null ? new ArrayList<Dialog>() : dialogs()) {
            if (FOCUSED.add(d)) {
                d.onWindowFocusChanged(true);
            }
        }
    }

    /**
     * Runs the services the app started or stopped, as Android would: a service is created at its
     * first start and handed each start; one stopped by the app or by itself is destroyed.
     */
    @SuppressWarnings("unchecked")
    public static void services() {
        // Each pending start is taken off the list. The first start of a class builds and creates
        // its service, and every start then runs startCommand with flags 0 and a new start id.
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) {
            String name = i.getComponent().getClassName();
            try {
                ServiceController<? extends Service> c = SERVICES.get(name);
                if (c == null) {
                    c = Robolectric.buildService((Class<? extends Service>) Class.forName(name), i).create();
                    SERVICES.put(name, c);
                    System.out.println("   service runs: " + name);
                }
                c.withIntent(i).startCommand(0, ++startId);
            } catch (ClassNotFoundException e) {
                System.out.println("! not in this build: " + name);
            }
        }
        // A stop from the app removes and destroys the service; a stop for a service never started
        // is ignored.
        for (Intent i; (i = shadowOf(app()).getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> c = SERVICES.remove(i.getComponent().getClassName());
            if (c != null) {
                c.destroy();
                System.out.println("   service stopped: " + i.getComponent().getClassName());
            }
        }
        // A copy of the keys is walked, because services that stopped themselves are removed from
        // the map inside the loop.
        for (String name : new ArrayList<>(SERVICES.keySet())) {
            if (shadowOf(SERVICES.get(name).get()).isStoppedBySelf()) {
                SERVICES.remove(name).destroy();
                System.out.println("   service stopped: " + name);
            }
        }
    }

    /** The dialogs showing over the current screen, and the app's overlays, oldest first. */
    private static List<Dialog> dialogs() {
        List<Dialog> out = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            // A dialog's context may be wrapped, for example by a theme wrapper; unwrapping stops
            // at an Activity or the Application so that the owner can be compared.
            while (c instanceof ContextWrapper && !(c instanceof Activity) && !(c instanceof Application)) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            // A dialog of the application is a window over every screen (an overlay).
            if (d.isShowing() && (c == current() || c instanceof Application)) {
                out.add(d);
            }
        }
        return out;
    }

    /**
     * A view by its id name; "android:NAME" names a framework id, e.g. a dialog's android:button1,
     * and "OUTER/INNER" the view INNER inside the view OUTER. Where views share the id, the one on
     * screen is taken before one off screen (another page of a pager, a closed drawer). A name that
     * no id has is taken as the text that a shown view displays.
     */
    public static View find(String idName) {
        if (current() == null) {
            throw new IllegalStateException("no screen is left");
        }
        int slash = idName.indexOf('/');
        // A name that starts with a slash is not split. Otherwise the outer view is found first
        // and the inner id is searched only under it, with no text fallback, and a miss throws.
        if (slash > 0) {
            String inner = idName.substring(slash + 1);
            return find(find(idName.substring(0, slash)), app().getResources().getIdentifier(inner, "id",
                    app().getPackageName()), null, idName);
        }
        String pkg = idName.startsWith("android:") ? "android" : app().getPackageName();
        // getIdentifier returns 0 for an unknown name, and id 0 makes collect match by shown text
        // instead, so click OK taps a view that shows OK.
        int id = app().getResources().getIdentifier(idName.replace("android:", ""), "id", pkg);
        View v = null;
        List<Dialog> shown = dialogs();
        // Dialogs are searched newest first and before the screen, since they lie on top. A miss
        // in a dialog gives null, while a miss on the screen throws with the name.
        for (int i = shown.size() - 1; v == null && i >= 0; i--) {
            v = find(shown.get(i).getWindow().getDecorView(), id, idName, null);
        }
        return v != null ? v : find(current().getWindow().getDecorView(), id, idName, idName);
    }

    /** The view with the id (or, for id 0, showing the text) under root, shown ones first. */
    private static View find(View root, int id, String text, String missing) {
        List<View> all = new ArrayList<>();
        collect(root, id, text, all);
        for (View v : all) {
            // A view counts as on screen when it and its parents are shown and part of it lies in
            // the window; failing that, the first match in tree order is used.
            if (v.isShown() && v.getGlobalVisibleRect(new Rect())) {
                return v;
            }
        }
        if (all.isEmpty() && missing != null) {
            throw new IllegalArgumentException("no view " + missing + " on " + current().getClass().getSimpleName());
        }
        return all.isEmpty() ? null : all.get(0);
    }

    private static void collect(View v, int id, String text, List<View> out) {
        // With an id, matching is by id alone; with id 0, a shown TextView whose trimmed text
        // equals the name matches.
        if (id != 0 ? v.getId() == id
                : v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().trim().equals(text)) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, text, out);
            }
        }
    }

    /**
     * Taps a view as a finger does: a disabled one ignores the tap, and a tap on a view that takes
     * none reaches the view or list row it lies in.
     */
    public static void click(String idName) {
        View v = find(idName);
        // Walks up from a view that takes no taps. Inside a list the tap becomes an item click at
        // the row's position; otherwise the nearest ancestor that takes taps gets it.
        while (!v.isClickable() && !v.hasOnClickListeners() && v.getParent() instanceof View) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                pump(200);
                return;
            }
            v = (View) v.getParent();
        }
        if (v.isEnabled()) {
            v.performClick();
        } else {
            System.out.println("   (not enabled: the tap does nothing)");
        }
        pump(200);
    }

    /** A long press on a view, or on row N of a list. */
    public static void hold(String idName, int position) {
        View v = find(idName);
        // A position below 0 means the view itself. A list with a long-click listener has that
        // listener called with a freshly built row, and any other group long-presses its child at
        // that index.
        if (position < 0) {
            v.performLongClick();
        } else if (v instanceof AdapterView && ((AdapterView<?>) v).getOnItemLongClickListener() != null) {
            AdapterView<?> list = (AdapterView<?>) v;
            View row = list.getAdapter().getView(position, null, list);
            list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getAdapter().getItemId(position));
        } else if (!(v instanceof AdapterView)) {
            ((ViewGroup) v).getChildAt(position).performLongClick();
        }
        pump(200);
    }

    /** Shows page N (from 0) of a pager, as a swipe does. */
    public static void page(String idName, int position) throws ReflectiveOperationException {
        View pager = find(idName);
        // setCurrentItem is called by reflection, so any pager class with that method works; false
        // skips the scroll animation.
        pager.getClass().getMethod("setCurrentItem", int.class, boolean.class).invoke(pager, position, false);
        pump(300);
    }

    /** Opens a drawer, as a swipe from the screen's edge does. */
    public static void drawer(String idName) {
        ((DrawerLayout) find(idName)).openDrawer(Gravity.START, false);
        pump(300);
    }

    public static void text(String idName, String value) {
        ((EditText) find(idName)).setText(value);
        pump(50);
    }

    /** Clicks row N of a list; the id "dialog" names the list of the dialog that is showing. */
    public static void item(String idName, int position) {
        // The dialog case reads the newest dialog as an AlertDialog and takes its list.
        AdapterView<?> list = idName.equals("dialog")
                ? ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() : (AdapterView<?>) find(idName);
        // The row view is built fresh from the adapter, not taken from the screen.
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
        // The same text seen again is taken as the toast already printed, so each toast is listed
        // once.
        if (toast != null && !toast.equals(lastToast)) {
            out.add("-- toast: " + toast);
            lastToast = toast;
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        // An invisible or gone view hides its whole subtree, so the walk stops here.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // An empty EditText is listed by its hint in brackets, so empty fields still appear.
            if (t.length() == 0 && v instanceof EditText && ((EditText) v).getHint() != null) {
                t = "(" + ((EditText) v).getHint() + ")";
            }
            if (t.length() > 0) {
                // Views with an id are prefixed by their id name, as in [title] Hello; views
                // without one are listed by their text alone.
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
        if (current() == null) {
            System.out.println("== no screen is left: the last one has finished");
            return;
        }
        System.out.println("== " + current().getClass().getName());
        for (String line : texts()) {
            System.out.println("   " + line);
        }
    }

    /** Saves a picture of the screen, with a dialog drawn over it, to target/screens/NAME.png. */
    public static File shot(String name) throws Exception {
        if (current() == null) {
            show();
            return null;
        }
        Bitmap bitmap = picture();
        File dir = new File("target/screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + file.getPath());
        return file;
    }

    /** Draws the screen, with a dialog over it. */
    private static Bitmap picture() {
        View decor = current().getWindow().getDecorView();
        // Width and height are at least 1, since a zero-size bitmap cannot be made; the white fill
        // gives a background wherever the views draw none.
        int w = Math.max(decor.getWidth(), 1);
        int h = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            View dv = d.getWindow().getDecorView();
            // Only the newest dialog is drawn. The screen is dimmed with half-transparent black
            // and the dialog is centered, so a 300-wide dialog on a 720-wide screen starts at x
            // 210.
            canvas.drawColor(0x80000000);
            canvas.save();
            canvas.translate((w - dv.getWidth()) / 2f, (h - dv.getHeight()) / 2f);
            dv.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }

    /** Forgets the screens of an earlier test. */
    public static void reset() {
        // The earlier test's activities are dropped without being destroyed, along with their
        // intents; services and focus state go too, and an earlier toast can be printed again.
        STACK.clear();
        INTENTS.clear();
        SERVICES.clear();
        FOCUSED.clear();
        lastToast = null;
    }
}
