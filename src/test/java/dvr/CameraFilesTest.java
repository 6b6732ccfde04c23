/*
 * Tests the dash-cam file browser against a local dashcam the test joins through Wifi.joinDashcam,
 * which answers HTTP on the port in the dashcam.port property. Each test opens
 * MainCarRecordFragmentActivity and pumps while the file list loads from the camera. It then acts
 * on rows and checks the camera's files and received commands. send changes the camera from
 * outside the app, which the third test uses to make a delete fail. tearDown resets screens and
 * the static file list so the next test starts empty.
 */
package dvr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;

import com.branefen.didicarbaby.ui.activity.record.ImageActivity;
import com.branefen.didicarbaby.ui.activity.record.MainCarRecordFragmentActivity;
import com.branefen.didicarbaby.ui.activity.record.VideoPlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import app.filebrowser.fragment.RecorderFileFragment;
import dashcam.Dashcam;

import start.Screen;
import start.StandInRunner;

/**
 * Job 2: the camera's files are listed; a photo opens, downloads to the phone and is deleted on
 * the camera; a video plays from the camera.
 */
@RunWith(StandInRunner.class)
public class CameraFilesTest {

    @After
    public void tearDown() {
        Screen.reset();
        // fileList is static, so without clearing it its entries would carry over into the next
        // test.
        RecorderFileFragment.fileList.clear();
    }

    @Test
    public void cameraFilesOpenDownloadAndDelete() throws Exception {
        Dashcam camera = Wifi.joinDashcam();
        MainCarRecordFragmentActivity activity = (MainCarRecordFragmentActivity)
                Screen.start(MainCarRecordFragmentActivity.class.getName());
        // The list is fetched from the camera over HTTP, so the screen is pumped before the rows
        // are read.
        Screen.pump(2000);

        ListView list = (ListView) activity.recordFragment.getView().findViewById(R.id.items);
        // The camera starts with four files: row 0 a video, row 1 SOS_0002, rows 2 and 3 photos.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("SOS_0002", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.title)).getText().toString());

        // A photo opens its preview; download stores it in the record directory.
        Tap.row(list, 2);
        assertTrue(Screen.current() instanceof ImageActivity);
        assertTrue(Seen.text("IMG0001"));
        Screen.click("layout_image_content_card_download");
        Screen.pump(1500);
        File saved = new File(MainCarRecordFragmentActivity.getRecordDir(), "IMG0001.JPG");
        // The saved bytes must equal the camera's own file, not merely exist.
        assertArrayEquals(camera.fileData("/SD/Photo/IMG0001.JPG"), Files.readAllBytes(saved.toPath()));

        // Delete asks first, then removes the photo from the camera and closes the preview.
        Screen.click("layout_image_content_card_delete");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screen.pump(1500);
        assertFalse(camera.fileNames().contains("/SD/Photo/IMG0001.JPG"));
        assertTrue(Screen.current() instanceof MainCarRecordFragmentActivity);
        // The same list view, read again after the delete, now has three rows.
        assertEquals(3, list.getAdapter().getCount());

        // A video offers play, download and delete; play streams it from the camera.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Screen.pump(300);
        AlertDialog actions = (AlertDialog) ShadowDialog.getLatestDialog();
        // Entry 0 of the actions dialog is play.
        actions.getListView().performItemClick(actions.getListView().getAdapter().getView(0, null, null), 0, 0);
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        // The player gets the camera's own HTTP address for the file, not a downloaded copy.
        assertEquals("http://127.0.0.1:" + System.getProperty("dashcam.port") + "/SD/Normal/FILE0001.MOV",
                play.getStringExtra("url"));
    }

    @Test
    public void aFullCardIsListedPageByPage() throws Exception {
        Dashcam camera = Wifi.joinDashcam();
        // 14 captures on top of the 4 starting files make 18.
        for (int i = 0; i < 14; i++) {
            send("action=set&property=Video&value=capture");
        }
        MainCarRecordFragmentActivity activity = (MainCarRecordFragmentActivity)
                Screen.start(MainCarRecordFragmentActivity.class.getName());
        Screen.pump(2000);

        ListView list = (ListView) activity.recordFragment.getView().findViewById(R.id.items);
        assertEquals(18, list.getAdapter().getCount());
        // The app lists 16 files per request: from=0 returns 16 and from=16 returns the last 2.
        assertTrue(camera.commands().contains("action=dir&property=DCIM&format=all&count=16&from=0"));
        assertTrue(camera.commands().contains("action=dir&property=DCIM&format=all&count=16&from=16"));
    }

    @Test
    public void aPhotoTheCameraNoLongerHasIsNotDeleted() throws Exception {
        Dashcam camera = Wifi.joinDashcam();
        MainCarRecordFragmentActivity activity = (MainCarRecordFragmentActivity)
                Screen.start(MainCarRecordFragmentActivity.class.getName());
        Screen.pump(2000);
        ListView list = (ListView) activity.recordFragment.getView().findViewById(R.id.items);
        Tap.row(list, 3);
        // The photo is deleted on the camera behind the app's back, after its preview is already
        // open.
        send("action=del&property=%2FSD%2FPhoto%2FIMG0002.JPG");

        Screen.click("layout_image_content_card_delete");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screen.pump(1500);
        // The app's delete fails with the operator error toast: the preview stays open, the list
        // keeps four rows and the camera holds three files.
        assertEquals(activity.getString(R.string.Operator_Error), ShadowToast.getTextOfLatestToast());
        assertTrue(Screen.current() instanceof ImageActivity);
        assertEquals(4, list.getAdapter().getCount());
        assertEquals(3, camera.fileNames().size());
    }

    /** A command to the camera from elsewhere, e.g. another phone on its Wi-Fi. */
    static void send(String query) throws Exception {
        // Opening and closing the stream is enough to make the request; the query must already be
        // URL-encoded, as the delete's %2F shows.
        new URL("http://127.0.0.1:" + System.getProperty("dashcam.port") + "/cgi-bin/Config.cgi?" + query).openStream().close();
    }
}
