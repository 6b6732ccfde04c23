/*
 * Tests sharing a meeting point from ShareMeetActivity. The first test drags the hour picker with
 * a synthetic down, move and up touch sequence, then confirms. It checks that the WeChat link's
 * userId matches the navigator's device in Maps.kept("devices") and that endTime minus startTime
 * equals the picked hours. A second drag, this time cancelled, must leave that span unchanged. The
 * second test checks that the SMS share starts an ACTION_SENDTO intent whose body ends with
 * smsUrl, and that the QQ share ends with a share-error toast.
 */
package maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.branefen.didicarbaby.ui.activity.service.ShareMeetActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import start.Screen;
import start.StandInRunner;

/** Job 4: share a pick-up point (ShareMeetActivity). */
@RunWith(StandInRunner.class)
public class ShareMeetTest {

    @Before
    public void setUp() {
        Maps.user();
    }

    @Test
    public void thePickedDurationBoundsTheSharedLink() {
        Intent intent = new Intent();
        intent.putExtra("device_type", 2);
        ShareMeetActivity a = Maps.open(ShareMeetActivity.class, intent);
        // The screen opens at the 3-hour label, which the drag below must move away from.
        assertEquals("3小时", Maps.text(a, "duration_tv"));

        Maps.click(a, "rl_service_duration");
        View picker = a.hourPicker;
        long t = SystemClock.uptimeMillis();
        // All three events share the down time t and are 50 ms apart, so the picker takes them as
        // one drag from y 10 to y 400.
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 400, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 400, 0));
        a.confirmText.performClick();
        Screen.pump(300);
        String picked = Maps.text(a, "duration_tv");
        assertNotEquals("3小时", picked);

        Maps.click(a, "wx_button");
        Uri link = Uri.parse(a.wechatSendUrl);
        String navigator = null;
        // The loop keeps the userId of the last device whose sn is the navigator; if none matches,
        // navigator stays null and the link must have no userId.
        for (JsonObject d : Maps.kept("devices")) {
            if (Maps.NAVIGATOR.equals(d.get("sn").getAsString())) {
                navigator = d.get("userId").getAsString();
            }
        }
        assertEquals(navigator, link.getQueryParameter("userId"));
        // Milliseconds are turned into whole hours by rounding. For example, a 3-hour span is
        // 10,800,000 ms, divided by 3,600,000.0 gives 3.0, which rounds to 3.
        long hours = Math.round((Long.parseLong(link.getQueryParameter("endTime")) - Long.parseLong(link.getQueryParameter("startTime"))) / 3600000.0);
        // Only the first character of the label is read as the hour count, so the picked label
        // must start with a single digit; for example, "5小时" gives 5.
        assertEquals(Long.parseLong(picked.substring(0, 1)), hours);
        assertTrue(Maps.toast(), Maps.toast().startsWith("分享出错"));

        // moved the other way and cancelled: the link keeps the confirmed duration
        Maps.click(a, "rl_service_duration");
        picker = a.hourPicker;
        t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A negative y drags the opposite way from the first gesture; after the cancel, the span
        // is compared with picked, not with 3 hours.
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, -400, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, -400, 0));
        a.cancelText.performClick();
        Screen.pump(300);
        Maps.click(a, "wx_button");
        link = Uri.parse(a.wechatSendUrl);
        hours = Math.round((Long.parseLong(link.getQueryParameter("endTime")) - Long.parseLong(link.getQueryParameter("startTime"))) / 3600000.0);
        assertEquals(Long.parseLong(picked.substring(0, 1)), hours);
    }

    @Test
    public void bySmsTheLinkGoesToTheSmsApp() {
        ShareMeetActivity a = Maps.open(ShareMeetActivity.class, new Intent());
        Maps.click(a, "sms_button");
        // The started intent is read from the Robolectric shadow, so no SMS app is needed; the
        // test inspects the intent itself.
        Intent sms = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto", sms.getData().getScheme());
        assertTrue(sms.getStringExtra("sms_body").endsWith(":" + a.smsUrl));
        assertEquals("分享成功！", Maps.toast());

        Maps.click(a, "qq_button");
        assertTrue(Maps.toast(), Maps.toast().startsWith("分享出错"));
    }
}
