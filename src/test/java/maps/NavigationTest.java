/*
 * Covers booked navigation sent to the user's navigator device and on-phone route planning to a
 * given point. setUp prepares the Maps user and the local database that the booking screen uses.
 * The booking test searches a place, selects the first result, sends it, and checks that the
 * server kept one record naming the navigator's serial, and that a second send within the minute
 * is refused. The SimpleNaviActivity tests pass lat and lon extras and read the planned path from
 * the AMapNavi instance.
 */
package maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviPath;
import com.branefen.didicarbaby.db.DaoDbManager;
import com.branefen.didicarbaby.ui.activity.service.NavigationOrderMapAcitivity;
import com.branefen.didicarbaby.ui.activity.traffic.AddPathSubscriberSearchActivity;
import com.branefen.didicarbaby.ui.activity.traffic.SimpleNaviActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import start.Screen;
import start.StandInRunner;

/** Job 3: booked navigation sent to the car's device, and navigation to a point. */
@RunWith(StandInRunner.class)
public class NavigationTest {

    @Before
    public void setUp() {
        Maps.user();
        // what the app's AppConfigService does when the app starts
        DaoDbManager.getInstance().initGreenDao();
    }

    @Test
    public void aSearchedPlaceIsSentToTheNavigatorOncePerMinute() {
        Intent intent = new Intent();
        intent.putExtra("device_type", 2);
        // device_type 2 makes the booking target the navigator, whose serial is Maps.NAVIGATOR.
        NavigationOrderMapAcitivity a = Maps.open(NavigationOrderMapAcitivity.class, intent);
        Maps.click(a, "tv_service_navi_confirm");
        Maps.pickAddress(a, "福田会展中心");

        ListView pois = (ListView) Maps.view(a, "lv_service_sub_network");
        assertEquals("福田会展中心", a.markerEntities.get(0).getTitle());
        // Clicking the first result selects it; the pumped time lets the selection settle before
        // sending.
        pois.performItemClick(pois.getAdapter().getView(0, null, pois), 0, 0);
        Screen.pump(1000);

        // Counts kept sends first, so the check holds whatever earlier tests stored.
        int before = Maps.kept("naviSent").size();
        // A fresh row view is made, and its action_ll button, found by resource name, sends the
        // selected place.
        pois.getAdapter().getView(0, null, pois).findViewById(Maps.view(a, "lv_service_sub_network").getResources()
                .getIdentifier("action_ll", "id", a.getPackageName())).performClick();
        Screen.pump(1500);
        assertEquals("预约导航成功！", Maps.toast());
        List<JsonObject> sent = Maps.kept("naviSent");
        assertEquals(before + 1, sent.size());
        JsonObject last = sent.get(sent.size() - 1);
        assertEquals("福田会展中心", last.get("addrDesc").getAsString());
        assertEquals(Maps.NAVIGATOR, last.get("sn").getAsString());

        // An immediate second send is refused with the once-per-minute toast, and nothing new is
        // kept.
        pois.getAdapter().getView(0, null, pois).findViewById(a.getResources()
                .getIdentifier("action_ll", "id", a.getPackageName())).performClick();
        Screen.pump(500);
        assertEquals("1分钟内请勿频繁发送！", Maps.toast());
        assertEquals(before + 1, Maps.kept("naviSent").size());
    }

    @Test
    public void navigationPlansARouteToTheGivenPointFromTheFix() throws Exception {
        // The route runs from the current fix to the lat and lon extras: its end latitude matches
        // to 1e-9 and its length exceeds 500 m.
        Screen.start(SimpleNaviActivity.class.getName(), "lat=22.619398", "lon=114.040124");
        AMapNaviPath path = AMapNavi.getInstance(Screen.app()).getNaviPath();
        assertNotNull(path);
        assertEquals(22.619398, path.getEndPoint().getLatitude(), 1e-9);
        assertTrue(path.getAllLength() > 500);
    }

    @Test
    public void aPointTooCloseIsNotNavigated() throws Exception {
        // This point lies close enough to the fix that planning is refused with the too-close
        // toast.
        Screen.start(SimpleNaviActivity.class.getName(), "lat=22.543099", "lon=114.057868");
        assertEquals("距离太近无法规划导航！", Maps.toast());
    }

    @Test
    public void withoutExtrasTheScreenStillOpens() throws Exception {
        // With no lat or lon extras, the activity still starts and becomes current.
        Screen.start(SimpleNaviActivity.class.getName());
        assertTrue(Screen.current() instanceof SimpleNaviActivity);
    }
}
