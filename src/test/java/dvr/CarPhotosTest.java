/*
 * Drives CarCorderMainActivity against the server: each test registers and logs in its own
 * account, starts the screen and pumps the looper so network answers arrive before the list is
 * read. Results come from the pinned-section ListView's adapter, where SECTION Beans carry a day's
 * header text and ITEM Beans carry that row's photos; photos and daysOf count these. scrollToEnd
 * fires the idle-scroll event that asks for the next page. tearDown resets Screen so no screen or
 * login carries into the next test.
 */
package dvr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AbsListView;
import android.widget.ListView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.action.user.UserManager;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.LoginData;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.carcorder.Beans;
import com.branefen.didicarbaby.ui.carcorder.CarCorderMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import start.Screen;
import start.StandInRunner;

/**
 * Job 5: the car recorder's cloud photos are paged in and grouped by day; a new photo can be
 * asked for.
 */
@RunWith(StandInRunner.class)
public class CarPhotosTest {

    @After
    public void tearDown() {
        Screen.reset();
    }

    @Test
    public void cloudPhotosArePagedInByDay() throws Exception {
        logIn("13800000051", "secret51");
        CarCorderMainActivity activity = (CarCorderMainActivity) Screen.start(CarCorderMainActivity.class.getName());
        // 1500 ms of pumping lets the first page request finish before the list is read.
        Screen.pump(1500);

        ListView list = (ListView) activity.findViewById(R.id.pinnedSectionListView1);
        // The first page holds 20 photos spread over three days, newest day first.
        assertEquals(20, photos(list));
        assertEquals(daysOf(list), Arrays.asList("2024-05-03", "2024-05-02", "2024-05-01"));

        // Scrolling to the end asks for the next page, whose first day joins the last one shown.
        scrollToEnd(list);
        Screen.pump(1500);
        // The next page adds 5 photos. Its first day matches the last header already shown, so
        // only one new header appears.
        assertEquals(25, photos(list));
        assertEquals(daysOf(list), Arrays.asList("2024-05-03", "2024-05-02", "2024-05-01", "2024-04-30"));

        // Back at the top, the header's camera button asks the recorder for a new photo.
        list.setSelection(0);
        // The tick lets the list lay out its top rows again, including the header row that holds
        // the camera button.
        Screen.tick(200);
        Screen.click("carorder_photograph_img");
        Screen.pump(1000);
        // The toast confirms that the photo command was sent.
        assertEquals("拍照指令已发送", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhotoAskedForKeepsTheNextPage() throws Exception {
        logIn("13800000052", "secret52");
        CarCorderMainActivity activity = (CarCorderMainActivity) Screen.start(CarCorderMainActivity.class.getName());
        Screen.pump(1500);
        Screen.click("carorder_photograph_img");
        Screen.pump(1000);

        ListView list = (ListView) activity.findViewById(R.id.pinnedSectionListView1);
        scrollToEnd(list);
        Screen.pump(1500);
        // The list of days is the failure message, so a failed run shows what was loaded.
        assertTrue(daysOf(list).toString(), daysOf(list).contains("2024-04-30"));
    }

    @Test
    public void aDayWithOnePhotoKeepsTheDaysAfterIt() throws Exception {
        logIn("13800000053", "secret53");
        Screen.start(CarCorderMainActivity.class.getName());
        Screen.pump(1500);
        Screen.click("carorder_photograph_img");
        Screen.pump(1000);

        // opened again: today's one photo comes first, then the three seeded days
        CarCorderMainActivity activity = (CarCorderMainActivity) Screen.start(CarCorderMainActivity.class.getName());
        Screen.pump(1500);
        ListView list = (ListView) activity.findViewById(R.id.pinnedSectionListView1);
        assertEquals(20, photos(list));
        assertEquals(4, daysOf(list).size());
    }

    static void logIn(String mobile, String password) throws Exception {
        // The account is registered with the stand-in as the registration screen would.
        new URL(System.getProperty("didi.server") + "/router?method=glsx.common.mobile.register&mobile="
                + mobile + "&password=" + password).openStream().close();
        // Registration is sent straight to the URL from the didi.server property; the stream is
        // opened and closed only to send the request, and its body is ignored. The app's
        // UserManager then logs in and stores the LoginData on success, while a failure throws
        // from the callback. The pump lets the login answer arrive.
        UserManager.getInstance().login(Screen.app(), mobile, password, new RequestResultCallBack() {
            @Override
            public void onSucess(EntityObject result, String name) {
                UserManager.getInstance().setUserData(Screen.app(), (LoginData) result);
            }

            @Override
            public void onFailure(int errorCode, String name) {
                throw new AssertionError("login failed: " + errorCode + " " + name);
            }
        });
        Screen.pump(1000);
    }

    /** Scrolls the list to its last row and lets go, as a user's fling does. */
    static void scrollToEnd(ListView list) {
        // Selecting the last row puts the list at its end, but ListView reports no scroll state
        // change by itself.
        list.setSelection(list.getCount() - 1);
        Screen.tick(200);
        // The screen's own scroll listener is read by reflection and handed IDLE, the state the
        // screen reacts to when loading the next page.
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /**
     * Counts photos rather than rows: each ITEM row holds several, so the size of its list is
     * added.
     */
    static int photos(ListView list) {
        int n = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Beans && ((Beans) item).type == Beans.ITEM) {
                n += ((Beans) item).getLists().size();
            }
        }
        return n;
    }

    /**
     * Section header texts in adapter order, which is newest day first.
     */
    static List<String> daysOf(ListView list) {
        List<String> days = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Beans && ((Beans) item).type == Beans.SECTION) {
                days.add(((Beans) item).text);
            }
        }
        return days;
    }
}
