/*
 * Runs the camera settings against the shared Dashcam. The record screen's rightbtn opens
 * SettingFragmentActivity, whose settings list is found as the first ListView under browsedirec
 * and clicked by row number. Each change is confirmed by reading the camera's setting back, not
 * just the screen. The first test also opens the viewer page, connects, counts MJPEG frames, then
 * stops the camera and expects the disconnect dialog. The second opens the file browser page and
 * checks that navigateBack brings back the settings fragment without finishing the activity.
 */
package dvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.record.MainCarRecordFragmentActivity;
import com.branefen.didicarbaby.ui.activity.record.SettingFragmentActivity;
import com.branefen.didicarbaby.ui.activity.record.fragment.CameraSettingsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import dashcam.Dashcam;
import tw.com.pelnovan.IPCamViewer.FileBrowser.BrowserSettingFragment;
import tw.com.pelnovan.IPCamViewer.Viewer.MjpegPlayerFragment;

import start.Screen;
import start.StandInRunner;

/**
 * Job 4: the camera's settings, opened from the record screen, are read from and written to the camera; the viewer's page builds
 * the live address from the gateway and shows the MJPEG picture until the camera goes away.
 */
@RunWith(StandInRunner.class)
public class SettingsTest {

    @After
    public void tearDown() {
        Screen.reset();
    }

    @Test
    public void settingsChangeTheCameraAndTheViewerShowsItsPicture() throws Exception {
        Dashcam camera = Wifi.joinDashcam();
        Screen.start(MainCarRecordFragmentActivity.class.getName());
        Screen.pump(1500);
        Tap.view("rightbtn");
        SettingFragmentActivity activity = (SettingFragmentActivity) Screen.current();
        Screen.pump(1000);
        // The values read from the camera are shown: its SSID and its loop length.
        assertTrue(Seen.text("DIDIHU_DVR"));
        assertTrue(Seen.text("2MIN"));

        ListView rows = firstList(activity.findViewById(R.id.browsedirec));
        // Loop recording: choose 3 minutes.
        click(rows, 2);
        AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 2 of the dialog's choices is the entry that sets the camera to 3MIN, as the
        // next assertion checks.
        choices.getListView().performItemClick(null, 2, 2);
        Screen.pump(800);
        assertEquals("3MIN", camera.setting("Camera.Menu.LoopingVideo"));
        assertTrue(Seen.text("3MIN"));

        // A Wi-Fi password shorter than 8 characters is refused by the camera.
        click(rows, 1);
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's text field has no id, so findEdit searches the dialog's views for it.
        findEdit(edit).setText("1234");
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screen.pump(800);
        // The camera refuses a four-character key, so the screen shows Operator_Error and the
        // camera keeps its earlier key.
        assertEquals(activity.getString(R.string.Operator_Error), ShadowToast.getTextOfLatestToast());
        assertEquals("12345678", camera.setting("Net.WIFI_AP.CryptoKey"));

        // The viewer's page takes the gateway as the camera's address and shows its MJPEG picture.
        click(rows, 5);
        // Row 5 is the viewer page, which fills in ip from the loopback gateway and the
        // dashcam.port property.
        String address = "127.0.0.1:" + System.getProperty("dashcam.port");
        assertEquals(address, ((TextView) Screen.find("ip")).getText().toString());
        assertEquals("/cgi-bin/liveMJPEG", ((TextView) Screen.find("url")).getText().toString());
        Screen.click("connectButton");
        Screen.pump(1500);
        // The player replaces the settings fragment in the same browsedirec container.
        MjpegPlayerFragment player = (MjpegPlayerFragment) activity.getFragmentManager().findFragmentById(R.id.browsedirec);
        assertEquals("http://" + address + "/cgi-bin/liveMJPEG", player.mediaUrl);
        // A frame count above zero shows pictures arrived, not only that a connection opened.
        assertTrue(player.frameCount > 0);

        // When the camera goes away, the disconnect dialog shows.
        camera.stop();
        try {
            // The pump gives the player time to notice that the stream is gone.
            Screen.pump(2000);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertTrue(Seen.text(activity.getString(R.string.label_net_disconnected)));
        } finally {
            // Restarted on the same port even if an assertion failed, since later tests share this
            // camera.
            camera.start(Integer.getInteger("dashcam.port"));
        }
    }

    @Test
    public void theFileBrowserPageReplacesTheSettingsAndBackReturnsToThem() throws Exception {
        Wifi.joinDashcam();
        Screen.start(MainCarRecordFragmentActivity.class.getName());
        Screen.pump(1500);
        Tap.view("rightbtn");
        SettingFragmentActivity activity = (SettingFragmentActivity) Screen.current();
        Screen.pump(1000);

        // Row 6 is the file browser page, which also shows the camera's address.
        click(firstList(activity.findViewById(R.id.browsedirec)), 6);
        assertEquals(BrowserSettingFragment.class, activity.getFragmentManager().findFragmentById(R.id.browsedirec).getClass());
        assertEquals("127.0.0.1:" + System.getProperty("dashcam.port"), ((TextView) Screen.find("ip")).getText().toString());

        // With that page on top, navigateBack must pop it back to the settings rather than close
        // the activity.
        activity.navigateBack(activity);
        Screen.pump(300);
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.browsedirec) instanceof CameraSettingsFragment);
        assertFalse(activity.isFinishing());
    }

    /**
     * performItemClick needs the row's view, so one is built from the adapter. The short pump lets
     * the resulting dialog or page appear.
     */
    static void click(ListView list, int row) {
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Screen.pump(300);
    }

    /**
     * Searches depth-first, so the first ListView in child order is returned, or null when the
     * subtree has none.
     */
    static ListView firstList(android.view.View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView found = firstList(g.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Searches breadth-first from the dialog's decor view and returns the first EditText, or null
     * if there is none.
     */
    static EditText findEdit(AlertDialog dialog) {
        android.view.View v = dialog.getWindow().getDecorView();
        java.util.ArrayDeque<android.view.View> todo = new java.util.ArrayDeque<>();
        todo.add(v);
        while (!todo.isEmpty()) {
            android.view.View x = todo.poll();
            if (x instanceof EditText) {
                return (EditText) x;
            }
            if (x instanceof android.view.ViewGroup) {
                for (int i = 0; i < ((android.view.ViewGroup) x).getChildCount(); i++) {
                    todo.add(((android.view.ViewGroup) x).getChildAt(i));
                }
            }
        }
        return null;
    }
}
