/*
 * Runs as a test that boots the activity named by the launch property and prepares the device
 * state the app reads: WiFi gateway, mounted storage, device id, permissions and media. It then
 * runs the steps property as a small script. Each step is split into a word and its arguments and
 * passed to the matching Screen method. After every step, started services run and the
 * running-task list is rebuilt from the top screen, so the app sees itself in front.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command: boots DdhApp and an activity of the manifest (the launcher by default)
 * against the stand-ins, runs the given steps, prints what each screen shows and pictures it.
 * Steps (-Dsteps, separated by ';'): wait MS | tick MS (the looper's clock, then the screen is
 * drawn, so animations and a pager's scroll advance) | click ID | text ID VALUE | item ID N |
 * hold ID [N] (a long press on a view, or on row N of a list) | page ID N (page N of a pager, from
 * 0) | drawer ID (opens a drawer) | back | show | shot NAME | start CLASS [KEY=VALUE...] |
 * send ACTION [KEY=VALUE...] (a broadcast; a VALUE may hold spaces).
 * An ID may be OUTER/INNER (a view inside another) or android:NAME; where views share an id, the
 * one on screen is taken; "click TEXT" taps the shown view that displays TEXT when no view has such
 * an id; a disabled view ignores a click. "item dialog N" clicks row N of a dialog's list. A dialog
 * that shows gets the window focus; after each step the services the app started run, as Android
 * runs them; an intent for another app is printed; "show" says when no screen is left. Not part
 * of the test run.
 */
@RunWith(StandInRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launcher {

    @Test
    public void launch() throws Exception {
        String activity = System.getProperty("launch", "com.branefen.didicarbaby.ui.activity.main.SplashActivity");
        // The default script prints the first screen and saves its picture under the name start.
        String steps = System.getProperty("steps", "show; shot start");
        System.out.println("== stand-in server at " + System.getProperty("didi.server")
                + ", dashcam at 127.0.0.1:" + System.getProperty("dashcam.port"));
        // The phone is on the dashcam's WiFi: its gateway is this machine (127.0.0.1).
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007f;
        // The DHCP info is set on the WiFi manager's shadow, so code that reads the gateway gets
        // this address.
        shadowOf((WifiManager) Screen.app().getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        // A phone with its storage mounted (with the camera's folder), a device id, the manifest's
        // permissions granted and media that plays.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").mkdirs();
        Settings.Secure.putString(Screen.app().getContentResolver(), Settings.Secure.ANDROID_ID, "standin0001");
        Settings.System.putString(Screen.app().getContentResolver(), Settings.Secure.ANDROID_ID, "standin0001");
        PackageInfo info = Screen.app().getPackageManager().getPackageInfo(
                Screen.app().getPackageName(), PackageManager.GET_PERMISSIONS);
        // Every permission the manifest asks for is granted up front, so no permission check stops
        // a step.
        shadowOf(Screen.app()).grantPermissions(info.requestedPermissions);
        // Any media source reports a 1000 ms length and no preparation delay, so players can
        // prepare and play.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Screen.start(activity);
        // Services started while the first screen was set up run before any step.
        Screen.services();
        inFront();
        for (String step : steps.split(";")) {
            // A step splits into at most three parts: the word, the first argument and the rest. A
            // text value therefore keeps its spaces; text title big red car gives text, title and
            // big red car.
            String[] w = step.trim().split("\\s+", 3);
            // An empty step, from a trailing or doubled semicolon, is skipped.
            if (w[0].isEmpty()) {
                continue;
            }
            System.out.println("-> " + step.trim());
            switch (w[0]) {
                case "wait": Screen.pump(Long.parseLong(w[1])); break;
                case "tick": Screen.tick(Long.parseLong(w[1])); break;
                // click is split again into only two parts, so a shown text containing spaces
                // stays whole as one argument.
                case "click": Screen.click(step.trim().split("\\s+", 2)[1]); break;
                case "text": Screen.text(w[1], w.length > 2 ? w[2] : ""); break;
                case "item": Screen.item(w[1], Integer.parseInt(w[2])); break;
                // Without a row number, hold passes -1, which Screen.hold takes as a long press on
                // the view itself.
                case "hold": Screen.hold(w[1], w.length > 2 ? Integer.parseInt(w[2]) : -1); break;
                case "page": Screen.page(w[1], Integer.parseInt(w[2])); break;
                case "drawer": Screen.drawer(w[1]); break;
                case "back": Screen.back(); break;
                case "show": Screen.show(); break;
                case "shot": Screen.shot(w.length > 1 ? w[1] : "screen"); break;
                case "start":
                    // The rest is split only before a space that is followed by KEY=, so a value
                    // may hold spaces; a=1 b=x y gives a=1 and b=x y.
                    Screen.start(w[1], w.length > 2 ? w[2].split("\\s+(?=[\\w.:]+=)") : new String[0]);
                    break;
                case "send":
                    Screen.send(w[1], w.length > 2 ? w[2].split("\\s+(?=[\\w.:]+=)") : new String[0]);
                    break;
                default: throw new IllegalArgumentException("unknown step " + step);
            }
            Screen.services();
            inFront();
        }
    }

    /** Android reports the app's task, with its top screen, as the running one while it shows. */
    private static void inFront() {
        // When no screen is left, an empty list is set, so the app is no longer reported as
        // running.
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<>();
        if (Screen.current() != null) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = new ComponentName(Screen.current(), Screen.current().getClass());
            tasks.add(task);
        }
        shadowOf((ActivityManager) Screen.app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
    }
}
