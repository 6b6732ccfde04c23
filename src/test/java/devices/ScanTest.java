/*
 * Tests the QR scan screen. frame draws a QR code into a camera preview frame, and showToCamera
 * feeds it through the shadow camera's preview callback. The screen then decodes the frame,
 * finishes and returns sn, ssid and pwd as result extras. The first test runs the whole path from
 * the bind screen's scan button and sees the serial land in et_imei. The second calls
 * handleDecodeResult directly to check how code texts are split. setUp silences the ringer and
 * grants the camera permission before any scan screen opens.
 */
package devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.widget.EditText;

import com.branefen.libcamera.R;
import com.branefen.libcamera.activity.MipcaActivityCapture;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import app.scan.core.camera.CameraManager;
import start.Screen;
import start.StandInRunner;

/** Job 2: scan the device's QR code; the scan screen hands sn, ssid and pwd to the bind screen. */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScanTest {

    @Before
    public void setUp() {
        Screen.reset();
        // the phone is on silent: the scan screen vibrates and plays no beep
        AudioManager audio = (AudioManager) Screen.app().getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // the user has allowed the camera before
        shadowOf(Screen.app()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** A camera preview frame (NV21) of the given size showing the QR code of text. */
    static byte[] frame(String text, int width, int height) throws Exception {
        // The code fills three quarters of the shorter side and is centred; for a 640x480 preview,
        // side is 360, left is 140 and top is 60.
        int side = Math.min(width, height) * 3 / 4;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // NV21 holds width*height luma bytes followed by half as many interleaved chroma bytes:
        // 460800 in all for 640x480.
        byte[] frame = new byte[width * height * 3 / 2];
        // 128 is neutral chroma; every luma byte is overwritten below.
        Arrays.fill(frame, (byte) 128);
        int left = (width - code.getWidth()) / 2;
        int top = (height - code.getHeight()) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int cx = x - left;
                int cy = y - top;
                boolean dark = cx >= 0 && cy >= 0 && cx < code.getWidth() && cy < code.getHeight() && code.get(cx, cy);
                // Only the luma plane is written: black for dark modules, white everywhere else,
                // which leaves a white margin around the code.
                frame[y * width + x] = (byte) (dark ? 0 : 255);
            }
        }
        return frame;
    }

    static void showToCamera(MipcaActivityCapture scan, String text) throws Exception {
        // The preview surface callback is called by hand; the camera is read from CameraManager
        // only after it, and its preview size sets the frame's dimensions.
        scan.surfaceCreated(((SurfaceView) scan.findViewById(R.id.preview_view)).getHolder());
        Camera camera = CameraManager.instance.camera;
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The drawn frame reaches the scan screen as if the camera had delivered it.
        shadowOf(camera).invokePreviewCallback(frame(text, size.width, size.height));
    }

    @Test
    public void scannedCodeFillsTheBindScreensSerialNumber() throws Exception {
        Screen.start("com.branefen.didicarbaby.ui.activity.bind.BindDevicesActivity", "typeId=1");
        Screen.click("img_scan_imei");
        MipcaActivityCapture scan = (MipcaActivityCapture) Screen.current();

        showToCamera(scan, "http://www.example/bind?sn=BX10004&online=1&ssid=CarWifi&pwd=12345678");
        // Up to 100 pumps of 100 ms while the frame is decoded and the scan screen finishes; 300
        // ms more lets the bind screen take the result.
        for (int i = 0; i < 100 && !scan.isFinishing(); i++) {
            Screen.pump(100);
        }
        Screen.pump(300);

        assertTrue(scan.isFinishing());
        assertEquals("BX10004", ((EditText) Screen.find("et_imei")).getText().toString());
    }

    @Test
    public void theCodesTextGivesSnSsidAndPwd() {
        // No ssid or pwd gives empty strings; plain text is taken whole as sn; a pwd of ab=cd12
        // comes back whole, so only the first = of each pair splits.
        String[][] cases = {
                // text, sn, ssid, pwd
                {"http://www.example/bind?sn=BX10004&online=1&ssid=CarWifi&pwd=12345678", "BX10004", "CarWifi", "12345678"},
                {"http://www.example/bind?sn=JZ30001", "JZ30001", "", ""},
                {"BX10001", "BX10001", "", ""},
                {"http://www.example/bind?sn=BX10004&online=1&ssid=CarWifi&pwd=ab=cd12", "BX10004", "CarWifi", "ab=cd12"},
        };
        for (String[] c : cases) {
            // Each case gets a fresh scan screen, since each decode sets that screen's result.
            MipcaActivityCapture scan = Robolectric.buildActivity(MipcaActivityCapture.class).setup().get();
            scan.handleDecodeResult(c[0]);
            Intent result = shadowOf(scan).getResultIntent();
            // The code's text is the assertion message, naming the case that failed.
            assertEquals(c[0], c[1], result.getStringExtra("sn"));
            assertEquals(c[0], c[2], result.getStringExtra("ssid"));
            assertEquals(c[0], c[3], result.getStringExtra("pwd"));
        }
    }
}
