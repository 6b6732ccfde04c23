/*
 * Sends the broadcasts that the JPush service delivers into the app, built by jpush, and checks
 * the app's reaction. A received notification with a car fault extra is stored in the
 * MineMsgManager message box. An opened notification starts the activity that its extra's type
 * selects. Extras with no type do neither. Checks compare the box's new-message count before and
 * after, because the box is a singleton whose contents persist between tests.
 */
package push;

import android.content.Intent;

import com.branefen.didicarbaby.ui.mine.MineMsgManager;
import com.branefen.libaccount.http.entity.msg.PushMessageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import cn.jpush.android.api.JPushInterface;
import start.Screen;
import start.StandInRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 2: JPush's broadcasts, as its service in the app sends them (the manifest's
 * JPushMsgReceiver and MessageClickedReceiver): an arriving car fault message is kept in the
 * message box, a tapped message opens the screen its type names.
 */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class JPushTest {

    @Before
    public void setUp() {
        Screen.reset();
        // Clears the queue of started activities, so getNextStartedActivity sees only what this
        // test starts.
        shadowOf(Screen.app()).clearNextStartedActivities();
    }

    /**
     * Addresses the intent to this app's package with the package name as its category, and fills
     * the title, alert, extra and message-id extras from the JPushInterface constants. The message
     * id is always "jp-1".
     */
    static Intent jpush(String action, String title, String alert, String extra) {
        Intent i = new Intent(action);
        i.setPackage(Screen.app().getPackageName());
        i.addCategory(Screen.app().getPackageName());
        i.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, title);
        i.putExtra(JPushInterface.EXTRA_ALERT, alert);
        i.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        i.putExtra(JPushInterface.EXTRA_MSG_ID, "jp-1");
        return i;
    }

    @Test
    public void faultMessageIsKeptAndTapOpensItsScreen() {
        MineMsgManager box = MineMsgManager.getInstance(Screen.app());
        int before = box.getNewMessageCount();
        Screen.app().sendBroadcast(jpush(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "车辆故障",
                "发动机故障灯亮", "{\"type\":\"7\",\"pushType\":\"obd\",\"value\":\"P0300\"}"));
        Screen.pump(200);
        // A delta is compared instead of an absolute count because earlier tests may have left
        // messages in the singleton box.
        assertEquals(before + 1, box.getNewMessageCount());
        // Index 0 is read as the message just received, so the box is expected to list the newest
        // first.
        PushMessageItem kept = box.getAllMessageList().get(0);
        assertEquals("车辆故障", kept.getTitle());
        assertEquals("发动机故障灯亮", kept.getContent());

        Screen.app().sendBroadcast(jpush(JPushInterface.ACTION_NOTIFICATION_OPENED, "商城", "新品", "{\"type\":\"2\"}"));
        Screen.pump(200);
        // getNextStartedActivity returns the activity that the tap started. For type 2 the
        // expected target is ShopActivity.
        Intent opened = shadowOf(Screen.app()).getNextStartedActivity();
        assertEquals("com.branefen.didicarbaby.ui.activity.shop.ShopActivity", opened.getComponent().getClassName());
    }

    @Test
    public void emptyExtraOpensNothingAndKeepsNothing() {
        MineMsgManager box = MineMsgManager.getInstance(Screen.app());
        int before = box.getNewMessageCount();
        Screen.app().sendBroadcast(jpush(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "t", "a", "{}"));
        Screen.app().sendBroadcast(jpush(JPushInterface.ACTION_NOTIFICATION_OPENED, "t", "a", "{}"));
        Screen.pump(200);
        // An empty extra must not add to the box, and the started-activity queue cleared in setUp
        // must still be empty afterwards.
        assertEquals(before, box.getNewMessageCount());
        assertNull(shadowOf(Screen.app()).getNextStartedActivity());
    }
}
