/*
 * answer() starts WXPayEntryActivity and hands it a PayResp with the given errCode. It checks the
 * dialog text, clears the recorded broadcasts, closes the dialog with the back key, and returns
 * the broadcasts sent from then on. Only what the activity sends while closing is counted. Cancel
 * (-2) and failure (-1) send nothing, while success (0) sends one WEIXIN_PAY_SUCCESS broadcast.
 */
package shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;

import com.branefen.didicarbaby.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import start.Screen;
import start.StandInRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * WeChat Pay's answer (job 2): WXPayEntryActivity shows it and tells the order screen only about
 * a payment that went through. The payment stand-in never pays, so the paid answer here is the
 * test's own.
 */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WXPayTest {

    @Before
    public void setUp() {
        Screen.reset();
    }

    private static List<Intent> answer(int errCode, String shown) throws Exception {
        WXPayEntryActivity entry = (WXPayEntryActivity) Screen.start(WXPayEntryActivity.class.getName());
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        entry.onResp(resp);
        Screen.pump(200);
        assertTrue(String.join("\n", Screen.texts()).contains(shown));
        // Clearing here keeps earlier broadcasts, including those from an earlier answer() call in
        // the same test, out of the returned list.
        shadowOf(Screen.app()).clearBroadcastIntents();
        // The back key goes to the latest dialog, and closing it is expected to finish the
        // activity.
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Screen.pump(200);
        assertTrue(entry.isFinishing());
        return shadowOf(Screen.app()).getBroadcastIntents();
    }

    @Test
    public void cancelledOrFailedPaymentIsShownAndNotReported() throws Exception {
        List<Intent> sent = answer(-2, "用户取消支付!");
        assertEquals(0, sent.size());
        // The failure text ends with the errCode itself.
        sent = answer(-1, "支付失败 -1");
        assertEquals(0, sent.size());
    }

    @Test
    public void paymentThatWentThroughIsReportedToTheOrderScreen() throws Exception {
        List<Intent> sent = answer(0, "支付成功");
        assertEquals(1, sent.size());
        assertEquals("WEIXIN_PAY_SUCCESS", sent.get(0).getAction());
    }
}
