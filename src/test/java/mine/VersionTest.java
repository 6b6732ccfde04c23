package mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.branefen.didicarbaby.service.UpdateDownloadService;
import com.branefen.didicarbaby.ui.activity.mine.MineVersionMsgActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Paths;

import app.update.download.UpdateDownloader;
import app.util.ShareHelper;
import app.util.AppPaths;
import start.Screen;
import start.StandInRunner;

/**
 * Job 7: the version page asks the server, shows the newer version, and the update is downloaded
 * by the download service, checked as a package of this app and handed to the installer.
 */
@RunWith(StandInRunner.class)
public class VersionTest {

    @After
    public void tearDown() {
        Screen.reset();
        // The downloader keeps the application it was made with; each test starts a new one.
        UpdateDownloader.instance = null;
    }

    @Test
    public void newerVersionIsDownloadedCheckedAndOffered() throws Exception {
        // AppPaths keeps the external storage of the first test of this JVM; the installer's file
        // provider is pointed at the same place.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(AppPaths.sdCardPath));
        MineVersionMsgActivity activity = (MineVersionMsgActivity) Screen.start(MineVersionMsgActivity.class.getName());
        Screen.pump(1500);
        // The current version comes from the app and the latest from the server's answer; the
        // update button shows because the two differ.
        assertEquals("V1.0.0", activity.currentVersionText.getText().toString());
        assertEquals("V1.0.1", activity.latestVersionText.getText().toString());
        assertEquals(View.VISIBLE, activity.updateButton.getVisibility());

        Screen.click("button");
        // android:button1 is the dialog's positive button.
        Screen.click("android:button1");
        // The dialog hands the package's address to the download service and starts it; the
        // service is run here as Android would run it.
        assertEquals(activity.latestVersion.getDownloadUrl(), ShareHelper.shareText);
        assertEquals("正在下载更新包…", ShadowToast.getTextOfLatestToast());
        ServiceController<UpdateDownloadService> service = Robolectric.buildService(UpdateDownloadService.class).create();
        Intent install = null;
        // The installer is asked for from the download thread; Screen.pump would take it as a
        // screen to follow, so the looper is run here directly.
        for (int i = 0; i < 100 && install == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            Intent next = shadowOf(Screen.app()).getNextStartedActivity();
            // Only an ACTION_VIEW intent counts as the installer; other started activities are
            // skipped.
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                install = next;
            }
        }
        assertNotNull("no installer opened", install);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The apk is saved in the download directory under the package name; its length must equal
        // the total size the downloader recorded, so the file is complete.
        File apk = new File(AppPaths.downloadDir + "com.branefen.didicarbaby.apk");
        assertTrue(apk.exists());
        assertEquals(UpdateDownloader.instance.totalSize, apk.length());
        assertFalse(UpdateDownloader.instance.downloading);
        // The service stops itself once the download is done.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void failedDownloadOffersNothingAndStops() throws Exception {
        // The address the version page hands on, here one the server does not have.
        ShareHelper.shareText = System.getProperty("didi.server") + "/download/none.apk";
        ServiceController<UpdateDownloadService> service = Robolectric.buildService(UpdateDownloadService.class).create();
        // Up to 50 rounds of 100 ms, about five seconds, waiting for the service to stop itself.
        for (int i = 0; i < 50 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertFalse(UpdateDownloader.instance.downloading);
        // Drains every started activity, and none of them may be an ACTION_VIEW installer.
        for (Intent next; (next = shadowOf(Screen.app()).getNextStartedActivity()) != null; ) {
            assertFalse(Intent.ACTION_VIEW.equals(next.getAction()));
        }
    }
}
