/*
 * Logs in one user before each test and opens the event screens, reading the shown text through
 * Social.shown(). The first test opens the list of users going to the event with extra
 * activityId=1. The second opens the user's own events and taps the first row, which is expected
 * to open the application screen showing that event's texts.
 */
package social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.branefen.didicarbaby.ui.find.FindEngagementApplySuccessActivity;
import com.branefen.didicarbaby.ui.find.FindEngagementTogetherAcitivity;
import com.branefen.didicarbaby.ui.mine.MineMyAcitivityAcitivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import account.Login;
import start.Screen;
import start.StandInRunner;

/**
 * Going together to an event (job 6): the users going, and the user's own application opened from
 * the list of the user's events.
 */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EventTest {

    @Before
    public void login() {
        Screen.reset();
        Login.as("13811110006", "123456");
    }

    @Test
    public void usersGoingAreListed() throws Exception {
        FindEngagementTogetherAcitivity together = (FindEngagementTogetherAcitivity) Screen.start(
                FindEngagementTogetherAcitivity.class.getName(), "activityId=1");
        Screen.pump(1000);
        String shown = Social.shown();
        assertTrue(shown.contains("Ta们和你同去"));
        // The other users going are listed by name.
        assertTrue(shown.contains("[name] 小明"));
        assertTrue(shown.contains("[name] 小红"));
    }

    @Test
    public void applicationOpensFromMyEventsWithItsDetails() throws Exception {
        Screen.start(MineMyAcitivityAcitivity.class.getName());
        Screen.pump(1000);
        // Row 0 is the user's only application, and tapping it opens
        // FindEngagementApplySuccessActivity instead of an event page.
        Screen.item("listview", 0);
        Screen.pump(1000);
        assertTrue(Screen.current() instanceof FindEngagementApplySuccessActivity);
        String shown = Social.shown();
        assertTrue(shown.contains("周末自驾游"));
        assertTrue(shown.contains("从化温泉"));
        assertTrue(shown.contains("免费"));
    }
}
