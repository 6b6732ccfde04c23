/*
 * Covers the phone-side file page of MainCarRecordFragmentActivity. Files are written straight
 * into getRecordDir, using the camera's bytes for the photo and the movie, and then the second
 * indicator tab starts a scan in FileBrowserFragment. The first test checks that only the JPG and
 * MOV are listed, then opens the photo in LocalFileImageActivity, shares it through a chooser and
 * deletes it; a rescan must then show just the movie. The other two start a second loadFiles
 * before the first has finished: one checks that no file is listed twice, the other that Play
 * still works on a menu opened before the reload.
 */
package dvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.record.LocalFileImageActivity;
import com.branefen.didicarbaby.ui.activity.record.MainCarRecordFragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import app.filebrowser.fragment.FileBrowserFragment;
import dashcam.Dashcam;
import tw.com.pelnovan.IPCamViewer.FileBrowser.Model.FileNode;

import start.Screen;
import start.StandInRunner;

/**
 * Job 3: the phone's page lists the photos and recordings in the record directory (and nothing
 * else); a photo opens, is shared and is deleted.
 */
@RunWith(StandInRunner.class)
public class LocalFilesTest {

    @After
    public void tearDown() {
        Screen.reset();
    }

    @Test
    public void localFilesListOpenShareAndDelete() throws Exception {
        Dashcam camera = Wifi.joinDashcam();
        MainCarRecordFragmentActivity activity = (MainCarRecordFragmentActivity)
                Screen.start(MainCarRecordFragmentActivity.class.getName());
        Screen.pump(1500);
        File dir = MainCarRecordFragmentActivity.getRecordDir();
        // The bytes come from the camera's own file of the same name.
        File photo = write(new File(dir, "IMG0002.JPG"), camera.fileData("/SD/Photo/IMG0002.JPG"));
        write(new File(dir, "FILE0001.MOV"), camera.fileData("/SD/Normal/FILE0001.MOV"));
        // A file that is neither photo nor recording, which the scan must skip.
        write(new File(dir, "notes.txt"), new byte[] {1, 2, 3});

        // Child 1 of the indicator is the local tab; clicking it switches the pager and starts a
        // scan.
        activity.indicator.getChildAt(1).performClick();
        Screen.pump(1000);
        FileBrowserFragment local = activity.localFragment;
        assertEquals(1, activity.viewPager.getCurrentItem());
        // Two entries, because notes.txt is left out.
        assertEquals(2, local.fileNodes.size());

        ListView list = (ListView) local.getView().findViewById(R.id.items);
        // The test does not rely on scan order: the photo's row is chosen by the format the scan
        // found.
        int row = local.fileNodes.get(0).format == FileNode.Format.jpeg ? 0 : 1;
        Tap.row(list, row);
        assertTrue(Screen.current() instanceof LocalFileImageActivity);
        // The image screen shows the file name without its extension.
        assertTrue(Seen.text("IMG0002"));

        Screen.find("layout_image_share").performClick();
        // Sharing starts a chooser, and the actual ACTION_SEND intent is carried inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(Screen.current()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("IMG0002.JPG"));

        // Delete asks for confirmation first; the positive button of the latest dialog gives it.
        Screen.click("layout_image_content_card_delete");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screen.pump(1000);
        assertFalse(photo.exists());
        // Once the file is deleted, the image screen finishes and the record screen is on top
        // again.
        assertTrue(Screen.current() instanceof MainCarRecordFragmentActivity);
        // Clicking the tab again rescans the directory, which now holds only the movie.
        activity.indicator.getChildAt(1).performClick();
        Screen.pump(800);
        assertEquals(1, local.fileNodes.size());
        assertEquals(FileNode.Format.mov, local.fileNodes.get(0).format);
    }

    @Test
    public void aScanQueuedBehindAnotherListsEachFileOnce() throws Exception {
        Dashcam camera = Wifi.joinDashcam();
        MainCarRecordFragmentActivity activity = (MainCarRecordFragmentActivity)
                Screen.start(MainCarRecordFragmentActivity.class.getName());
        Screen.pump(1500);
        write(new File(MainCarRecordFragmentActivity.getRecordDir(), "IMG0002.JPG"), camera.fileData("/SD/Photo/IMG0002.JPG"));

        // the tab's scan and a second one (as a delete queues) before the first has listed
        activity.indicator.getChildAt(1).performClick();
        // The second scan starts before any pump lets the first one list. If both results were
        // added, the one photo would appear twice.
        activity.localFragment.loadFiles();
        Screen.pump(1000);
        assertEquals(1, activity.localFragment.fileNodes.size());
    }

    @Test
    public void playAfterAReloadWithTheMenuShownDoesNotCrash() throws Exception {
        Dashcam camera = Wifi.joinDashcam();
        MainCarRecordFragmentActivity activity = (MainCarRecordFragmentActivity)
                Screen.start(MainCarRecordFragmentActivity.class.getName());
        Screen.pump(1500);
        write(new File(MainCarRecordFragmentActivity.getRecordDir(), "FILE0001.MOV"), camera.fileData("/SD/Normal/FILE0001.MOV"));
        activity.indicator.getChildAt(1).performClick();
        Screen.pump(1000);
        FileBrowserFragment local = activity.localFragment;
        Tap.row((ListView) local.getView().findViewById(R.id.items), 0);
        // Tapping a movie row shows the overlay menu rather than opening another screen.
        assertEquals(View.VISIBLE, local.overlay.getVisibility());

        // the reload onResume starts while the menu is still shown, then Play
        local.loadFiles();
        // The pump lets the reload replace fileNodes while the menu stays open. Play must still
        // work afterwards and must hide the overlay.
        Screen.pump(800);
        local.overlay.findViewById(R.id.play).performClick();
        assertEquals(View.GONE, local.overlay.getVisibility());
    }

    /**
     * Replaces any existing file; try-with-resources closes the stream even when the write throws.
     */
    static File write(File file, byte[] data) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }
}
