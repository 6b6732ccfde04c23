/*
 * Checks the record screen against a camera server reached as the Wi-Fi gateway. Wifi.joinDashcam
 * sets up the camera, MainCarRecordFragmentActivity is started, and time is pumped while the
 * activity contacts the camera. The test then inspects the stream fragment, title, overlay and
 * toasts. Two tests queue AsyncTask work in a PausedExecutorService so the camera's reply is
 * released only after the activity is closed or stopped. tearDown resets Screen after each test,
 * and the offline test restarts the camera in finally so that later tests can still reach it.
 */
package dvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.branefen.didicarbaby.ui.activity.record.MainCarRecordFragmentActivity;
import com.branefen.didicarbaby.ui.activity.record.fragment.StreamPlayerFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import dashcam.Dashcam;

import start.Screen;
import start.StandInRunner;

/**
 * Job 1: the record screen finds the camera at the Wi-Fi gateway, shows its live view with the
 * camera's clock, and sends the record and snapshot commands.
 */
@RunWith(StandInRunner.class)
public class LiveViewTest {

    @After
    public void tearDown() {
        // Runs after every test, whether it passed or not.
        Screen.reset();
    }

    @Test
    public void liveViewShowsTheCameraAndSendsRecordAndSnapshot() throws Exception {
        Dashcam camera = Wifi.joinDashcam();
        MainCarRecordFragmentActivity activity = (MainCarRecordFragmentActivity)
                Screen.start(MainCarRecordFragmentActivity.class.getName());
        // 2500 ms of pumped time covers the camera handshake and the first clock update.
        Screen.pump(2500);

        StreamPlayerFragment live = activity.streamFragment;
        assertNotNull(live);
        // The stream URL points at loopback on the port held in the dashcam.port property, where
        // the camera server listens.
        assertEquals("http://127.0.0.1:" + System.getProperty("dashcam.port") + "/cgi-bin/liveMJPEG", live.mediaUrl);
        assertEquals("行车记录", activity.titleView.getText().toString());
        assertEquals(View.GONE, live.overlayLayout.getVisibility());
        // Only the camera clock's yyyy/MM/dd HH:mm:ss format is checked, since the time keeps
        // moving.
        assertTrue(live.timeText.getText().toString().matches("\\d{4}/\\d{2}/\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        // The camera's network name is remembered in the car_wifi preferences under wifi_ssid.
        assertEquals("DIDIHU_DVR", activity.getSharedPreferences("car_wifi", Context.MODE_PRIVATE).getString("wifi_ssid", null));

        Screen.click("record_button");
        Screen.pump(800);
        // The record command reaches the camera, which now reports that it is recording.
        assertTrue(camera.recording());
        assertEquals("开启录像成功！", ShadowToast.getTextOfLatestToast());

        Screen.click("snapshot_button");
        Screen.pump(800);
        // The snapshot shows up among the camera's files under /SD/Photo.
        assertTrue(camera.fileNames().contains("/SD/Photo/IMG0003.JPG"));
        assertEquals("拍照成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAGatewayTheScreenAsksForTheCameraWifi() throws Exception {
        Dashcam.shared();
        // Gateway 0 leaves no camera address, so no stream fragment is made and a dialog asks the
        // user to set up the camera's Wi-Fi.
        Wifi.gateway(0);
        MainCarRecordFragmentActivity activity = (MainCarRecordFragmentActivity)
                Screen.start(MainCarRecordFragmentActivity.class.getName());
        Screen.pump(1500);

        assertEquals(null, activity.streamFragment);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Seen.text(activity.getString(com.branefen.didicarbaby.R.string.no_gateway_pls_set_wlan)));
    }

    @Test
    public void leavingBeforeTheCameraAnswersClosesTheScreen() throws Exception {
        Wifi.joinDashcam();
        PausedExecutorService tasks = new PausedExecutorService();
        // AsyncTasks now wait in this executor, so the camera has not answered when back is
        // pressed.
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        Screen.start(MainCarRecordFragmentActivity.class.getName());
        Screen.back();
        // the camera's answer comes after the screen is gone
        tasks.runAll();
        Screen.pump(300);
        assertEquals(null, Screen.current());
    }

    @Test
    public void leavingForHomeBeforeTheCameraAnswersKeepsTheLiveView() throws Exception {
        Wifi.joinDashcam();
        PausedExecutorService tasks = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        ActivityController<MainCarRecordFragmentActivity> c = Robolectric.buildActivity(MainCarRecordFragmentActivity.class).setup();
        // Pause, state save and stop model going to the home screen. The reply then arrives while
        // the activity is stopped, and after restart the stream fragment must still exist.
        c.pause().saveInstanceState(new Bundle()).stop();
        tasks.runAll();
        Screen.pump(300);
        c.restart().resume();
        assertNotNull(c.get().streamFragment);
    }

    @Test
    public void whenTheCameraDoesNotAnswerTheScreenShowsItIsNotConnected() throws Exception {
        Dashcam camera = Wifi.joinDashcam();
        // With the camera stopped, the handshake gets no answer; finally restarts it on the same
        // port.
        camera.stop();
        try {
            MainCarRecordFragmentActivity activity = (MainCarRecordFragmentActivity)
                    Screen.start(MainCarRecordFragmentActivity.class.getName());
            Screen.pump(3000);

            StreamPlayerFragment live = activity.streamFragment;
            assertEquals("行车记录(未连接)", activity.titleView.getText().toString());
            // Unconnected, the screen shows the title with (未连接), moves the pager to item 1, shows
            // the overlay and does not play.
            assertEquals(1, activity.viewPager.getCurrentItem());
            assertEquals(View.VISIBLE, live.overlayLayout.getVisibility());
            assertFalse(live.playing);
        } finally {
            camera.start(Integer.getInteger("dashcam.port"));
        }
    }
}
