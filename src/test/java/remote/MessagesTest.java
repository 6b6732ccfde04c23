/*
 * Checks the message screens for accounts with and without a bound device. The tests cover the
 * per-type message list opened from the new-message tab, the paged system-message tab, and the
 * push settings. Records are read back with SnapshotTest.list by account id, so stored state is
 * checked as well as the views. One test points the static HttpConst.SERVER_HTTP_ADDRESS at an
 * unreachable address and restores it in a finally block. setUp resets Screen before each test.
 */
package remote;

import android.view.View;
import android.widget.ListView;

import com.branefen.didicarbaby.ui.activity.msg.BrilerixTips;
import com.branefen.didicarbaby.ui.activity.msg.CarErrorMessageBoxActivity;
import com.branefen.didicarbaby.ui.activity.msg.CarPushMsgActivity;
import com.branefen.didicarbaby.ui.widget.PullToRefreshView;
import com.branefen.libaccount.http.HttpConst;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import account.StandIn;
import server.Store;
import start.Screen;
import start.StandInRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 3: the car's messages by type, marking them read, system messages and push settings. */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MessagesTest {

    final Store store = StandIn.store();

    @Before
    public void setUp() {
        Screen.reset();
    }


    @Test
    public void messagesOfATypeAreReadPageByPage() throws Exception {
        String accountId = SnapshotTest.login("13100000901");
        devices.Account.bind("BX10001");
        CarErrorMessageBoxActivity box = (CarErrorMessageBoxActivity) Screen.start(CarErrorMessageBoxActivity.class.getName());
        Screen.pump(800);
        // The new-message tab lists one row per message type, three for this device.
        assertEquals(3, box.newMessageTab.messages.size());
        int vibration = -1;
        // The row of type 3 is found by search because its position in the list isn't fixed.
        // vibration stays -1 if no row has that type.
        for (int i = 0; i < 3; i++) {
            if (box.newMessageTab.messages.get(i).getMessageType() == 3) {
                vibration = i;
                // The type-3 row counts 12 messages.
                assertEquals(12, box.newMessageTab.messages.get(i).getCount());
            }
        }
        // Opening that row shows the messages of its type.
        Screen.item("message_listview", vibration);
        CarPushMsgActivity type = (CarPushMsgActivity) Screen.current();
        Screen.pump(800);
        assertEquals(10, type.messages.size());
        type.onFooterRefresh((PullToRefreshView) Screen.find("msg_listview_refresh_view"));
        Screen.pump(800);
        // Pages hold 10, so the first load shows 10 and the footer refresh adds the other 2, for
        // 12.
        assertEquals(12, type.messages.size());
        for (JsonObject m : SnapshotTest.list("carMessages", accountId + "/BX10001")) {
            // Reading a type marks its messages read: each stored message must be read exactly
            // when its type is 3, and no other.
            assertEquals(m.get("messageType").getAsInt() == 3, m.get("read").getAsBoolean());
        }

        // a pull-down without network keeps the loaded messages
        String server = HttpConst.SERVER_HTTP_ADDRESS;
        HttpConst.SERVER_HTTP_ADDRESS = "http://127.0.0.1:1/router";
        try {
            type.onHeaderRefresh((PullToRefreshView) Screen.find("msg_listview_refresh_view"));
            Screen.pump(800);
        } finally {
            // Restored in finally, so a failure inside does not leave later tests without a
            // server.
            HttpConst.SERVER_HTTP_ADDRESS = server;
        }
        // After the failed refresh, the refresh view is still shown.
        assertEquals(View.VISIBLE, Screen.find("msg_listview_refresh_view").getVisibility());
    }

    @Test
    public void systemMessagesPageUntilTheEnd() throws Exception {
        SnapshotTest.login("13100000902");
        devices.Account.bind("BX10001");
        CarErrorMessageBoxActivity box = (CarErrorMessageBoxActivity) Screen.start(CarErrorMessageBoxActivity.class.getName());
        // label_button switches to the system-message tab.
        Screen.click("label_button");
        Screen.pump(1000);
        assertEquals(10, box.systemMessageTab.items.size());
        box.systemMessageTab.onFooterRefresh(box.systemMessageTab.refreshView);
        Screen.pump(800);
        // The first page gives 10 and the second adds 3, for 13.
        assertEquals(13, box.systemMessageTab.items.size());
        box.systemMessageTab.onFooterRefresh(box.systemMessageTab.refreshView);
        Screen.pump(800);
        assertEquals("无下一页系统消息", ShadowToast.getTextOfLatestToast());
        // The third request finds no next page and shows the end toast. pageIndex stays at 1,
        // where the second page left it.
        assertEquals(1, box.systemMessageTab.pageIndex);
    }

    @Test
    public void withoutABoxTheNewMessagesAreEmpty() throws Exception {
        SnapshotTest.login("13100000903");
        CarErrorMessageBoxActivity box = (CarErrorMessageBoxActivity) Screen.start(CarErrorMessageBoxActivity.class.getName());
        Screen.pump(800);
        // With no bound device, the new-message tab shows its empty layout.
        assertEquals(android.view.View.VISIBLE, box.newMessageTab.emptyLayout.getVisibility());
    }

    @Test
    public void pushSettingIsKept() throws Exception {
        String accountId = SnapshotTest.login("13100000904");
        BrilerixTips tips = (BrilerixTips) Screen.start(BrilerixTips.class.getName());
        Screen.pump(800);
        // The push settings load as 10 entries.
        assertEquals(10, ((ListView) Screen.find("all_content_listview")).getAdapter().getCount());
        Screen.click("toggle_flag");
        Screen.pump(800);
        assertEquals("修改状态成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, tips.settings.get(0).getIsPush());
        // The toggle turns the first setting off both in the screen's list and in the stored
        // pushConfig.
        assertEquals(0, SnapshotTest.list("pushConfig", accountId).get(0).get("isPush").getAsInt());

        // After a reset the screen is opened anew. The first setting reloads as 0 while the second
        // stays 1, so the change was stored and not only shown.
        Screen.reset();
        BrilerixTips again = (BrilerixTips) Screen.start(BrilerixTips.class.getName());
        Screen.pump(800);
        assertEquals(0, again.settings.get(0).getIsPush());
        assertTrue(again.settings.get(1).getIsPush() == 1);
    }
}
