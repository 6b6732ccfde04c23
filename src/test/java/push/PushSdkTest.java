package push;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branefen.didicarbaby.glpush.GLPushMsgHandlerManager;
import com.branefen.pushsdk.common.NetStatu;
import com.branefen.pushsdk.service.PushService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Collections;
import java.util.List;

import server.PushServer;
import start.Screen;
import start.StandInRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 1: the app's own push SDK. The login screen logs it in to its access and business servers
 * (the stand-ins), a pushed message becomes a notification whose tap is relayed into the app, a
 * message for the app in front opens the screen it names, offline messages arrive after the
 * login, and a network change reconnects a lost connection.
 */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PushSdkTest {

    @Before
    public void setUp() {
        Screen.reset();
        PushServer.get().reset();
        GLPushMsgHandlerManager.pushList.clear();
        // the app starts with its first page not yet loaded
        GLPushMsgHandlerManager.getInstance().setLoadingFirstPageFlag(false);
    }

    @Test
    public void messageBecomesNotificationAndItsTapReachesTheApp() throws Exception {
        // Logging in through Push.logIn means the push server already has this account when the
        // message is pushed.
        String accountId = Push.logIn("13900000101");

        String id = PushServer.get().push(accountId, "商城上新", "新品上架", "{\"type\":\"2\"}");
        // The receipt in acks shows the SDK got the message; only after that is a notification
        // expected.
        Push.waitFor("the app's receipt", () -> PushServer.get().acks.contains(id));

        NotificationManager nm = (NotificationManager) Screen.app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        // The last notification posted is taken as the one for this message.
        Notification n = shown.get(shown.size() - 1);
        // Only the end of the title is checked, because the shown title carries text before the
        // "-" that the message did not supply.
        assertTrue(shadowOf(n).getContentTitle().toString().endsWith("-商城上新"));
        assertEquals("新品上架", shadowOf(n).getContentText().toString());

        // the tap, with the app not in front: the message waits, once, for the first page
        n.contentIntent.send();
        Push.waitFor("the relayed tap", () -> !GLPushMsgHandlerManager.pushList.isEmpty());
        Screen.pump(300);
        // Pumping a further 300 ms and expecting exactly one entry shows that the tap is relayed
        // once and not queued twice.
        assertEquals(1, GLPushMsgHandlerManager.pushList.size());
        assertEquals(id, GLPushMsgHandlerManager.pushList.get(0).getMsgId());

        // the program's main page opens it
        Screen.start("com.branefen.didicarbaby.ui.activity.main.MainActivity");
        Screen.pump(500);
        // Starting the main page with the first page not yet loaded lets it take the waiting
        // type-2 message and open ShopActivity.
        assertEquals("com.branefen.didicarbaby.ui.activity.shop.ShopActivity", Screen.current().getClass().getName());
        Push.waitFor("the open report", () -> PushServer.get().clicks.contains(id));
        // The clicks list must hold exactly this id, once; a duplicate open report would fail the
        // equality.
        assertEquals(Collections.singletonList(id), PushServer.get().clicks);
    }

    // the push SDK reads Robolectric's clock, which stands still: both messages come in the same second
    @Test
    @Config(instrumentedPackages = "com.branefen.pushsdk.manager")
    public void twoMessagesBackToBackEachOpenTheirOwn() throws Exception {
        // Both messages are pushed before either receipt is awaited, so they reach the SDK back to
        // back.
        String accountId = Push.logIn("13900000106");
        String first = PushServer.get().push(accountId, "保养提醒", "该保养了", "{\"type\":\"2\"}");
        String second = PushServer.get().push(accountId, "年检提醒", "下月年检", "{\"type\":\"2\"}");
        Push.waitFor("the app's receipts", () -> PushServer.get().acks.contains(first) && PushServer.get().acks.contains(second));

        NotificationManager nm = (NotificationManager) Screen.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Only the notification whose text belongs to the first message is tapped, so the relayed
        // id must be the first's and not the second's.
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if ("该保养了".equals(shadowOf(n).getContentText().toString())) {
                n.contentIntent.send();
            }
        }
        Push.waitFor("the relayed tap", () -> !GLPushMsgHandlerManager.pushList.isEmpty());
        assertEquals(first, GLPushMsgHandlerManager.pushList.get(0).getMsgId());
    }

    @Test
    public void messageForTheAppInFrontAsksThenOpensTheScreenItNames() throws Exception {
        String accountId = Push.logIn("13900000102");
        // Starting the main page and reporting it as the top task makes the SDK treat the app as
        // in front, which asks through a dialog instead of posting a notification.
        Push.inFront(Screen.start("com.branefen.didicarbaby.ui.activity.main.MainActivity"));
        String id = PushServer.get().push(accountId, "商城上新", "新品上架", "{\"type\":\"2\"}");
        Push.waitFor("the push dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's view tree is searched for the confirm button's text, and tapping it is
        // expected to open ShopActivity synchronously within click's 300 ms pump.
        assertTrue(click(dialog.getWindow().getDecorView(), "确定"));
        assertEquals("com.branefen.didicarbaby.ui.activity.shop.ShopActivity", Screen.current().getClass().getName());
        Push.waitFor("the open report", () -> PushServer.get().clicks.contains(id));
    }

    @Test
    public void messageWhoseValueIsNoJsonIsDropped() throws Exception {
        String accountId = Push.logIn("13900000103");
        Push.inFront(Screen.start("com.branefen.didicarbaby.ui.activity.main.MainActivity"));
        // The flag is set so that a valid message would go straight to the dialog and not into
        // pushList; then neither a dialog nor a list entry proves the message was dropped.
        GLPushMsgHandlerManager.getInstance().setLoadingFirstPageFlag(true);
        try {
            String id = PushServer.get().push(accountId, "坏消息", "内容", "not json");
            // Waiting for the receipt first shows that the message did arrive and was acknowledged
            // even though its value is not JSON.
            Push.waitFor("the app's receipt", () -> PushServer.get().acks.contains(id));
            Screen.pump(500);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog == null || !dialog.isShowing());
            assertTrue(GLPushMsgHandlerManager.pushList.isEmpty());
        } finally {
            // Restored in finally, because the flag lives in a singleton and would change how the
            // next test handles its messages.
            GLPushMsgHandlerManager.getInstance().setLoadingFirstPageFlag(false);
        }
    }

    @Test
    public void offlineMessagesArriveAfterTheLogin() throws Exception {
        // Both messages are queued on the server before any login, so they can reach the app only
        // as offline messages after it.
        PushServer.get().offline("", "保养提醒", "该保养了", "{\"type\":\"4\"}");
        PushServer.get().offline("", "年检提醒", "下月年检", "{\"type\":\"4\"}");

        Push.logIn("13900000104");
        // The test waits until exactly two offline broadcasts have been sent, then checks each
        // title by membership, because their order is not fixed.
        Push.waitFor("the offline broadcasts", () -> offlineTitles().size() == 2);
        assertTrue(offlineTitles().contains("保养提醒"));
        assertTrue(offlineTitles().contains("年检提醒"));
    }

    @Test
    public void networkChangeReconnectsALostConnection() throws Exception {
        // The push service is created and started explicitly so its network-change handling is
        // running before the login.
        Robolectric.buildService(PushService.class).create().startCommand(0, 1);
        String accountId = Push.logIn("13900000105");

        // Resetting the server drops the SDK's connection. The test then polls NetStatu.busiStatus
        // until it is 10, the value it waits for as the lost connection.
        PushServer.get().reset();
        Push.waitFor("the lost connection", () -> NetStatu.busiStatus == 10);

        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        Intent changed = new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        changed.putExtra(WifiManager.EXTRA_NETWORK_INFO, wifi);
        // A Wi-Fi connected broadcast is what prompts the SDK to reconnect; the test then waits
        // for the account to appear among the server's users again and for busiStatus to read 9.
        Screen.app().sendBroadcast(changed);
        Push.waitFor("the new login", () -> PushServer.get().users().contains(accountId));
        assertEquals(9, NetStatu.busiStatus);
    }

    static List<String> offlineTitles() {
        List<String> titles = new java.util.ArrayList<>();
        // Reads every broadcast the app has sent so far, keeping the title extra of those whose
        // action is "offMessageNotification".
        for (Intent i : shadowOf(Screen.app()).getBroadcastIntents()) {
            if ("offMessageNotification".equals(i.getAction())) {
                titles.add(i.getStringExtra("title"));
            }
        }
        return titles;
    }

    /**
     * Searches depth-first for the first TextView whose text equals the given text, clicks it and
     * pumps 300 ms. It returns false when no view matches, so callers can assert that the button
     * existed.
     */
    static boolean click(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            v.performClick();
            Screen.pump(300);
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (click(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
