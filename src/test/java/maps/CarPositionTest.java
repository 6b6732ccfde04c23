/*
 * Checks the car-position map screen for the user that Maps.user sets up before each test. open
 * passes the device type as the device_type extra. Type 1 shows the box's place, time and
 * distance, while type 6 is a device this user has not bound. Views are read by id name through
 * Maps, and stored points and journeys are read through Maps.kept and account.StandIn.
 */
package maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.service.ServiceMapActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import start.Screen;
import start.StandInRunner;

/** Job 1: the car on the map (ServiceMapActivity). */
@RunWith(StandInRunner.class)
public class CarPositionTest {

    @Before
    public void setUp() {
        Maps.user();
    }

    /**
     * Opens ServiceMapActivity through Maps with only the device_type extra set.
     */
    static ServiceMapActivity open(int deviceType) {
        Intent intent = new Intent();
        intent.putExtra("device_type", deviceType);
        return Maps.open(ServiceMapActivity.class, intent);
    }

    @Test
    public void showsWhereAndWhenTheCarWasLastSeen() {
        ServiceMapActivity a = open(1);
        // The place is an address ending in 附近, and the time uses yyyy-MM-dd HH:mm:ss.
        assertTrue(Maps.text(a, "action0"), Maps.text(a, "action0").endsWith("附近"));
        assertTrue(Maps.text(a, "action1"), Maps.text(a, "action1").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(View.VISIBLE, Maps.view(a, "ll_info").getVisibility());
    }

    @Test
    public void showsHowFarTheCarIsFromThePhone() {
        ServiceMapActivity a = open(1);
        // the car's last journey ends where the phone is (amap.location, central Shenzhen): without
        // it the car stands at the end of the one before, 科技园, 12.7 km away
        account.StandIn.store().list("journeys", Maps.OBD).remove(0);
        // Refresh reloads the position from the shortened journey list. The distance is split into
        // a number view (12.7) and a unit view (公里).
        Maps.click(a, "im_refresh");
        assertEquals("12.7", Maps.text(a, "action2"));
        assertEquals("公里", Maps.text(a, "action3"));
    }

    @Test
    public void subscribesTheCarsPlaceOnce() {
        ServiceMapActivity a = open(1);
        // The second subscription of the same place is refused with the already-subscribed toast.
        Maps.click(a, "navigate");
        Maps.click(a, "navigate");
        assertEquals("该地点已订阅", Maps.toast());
        int same = 0;
        // Counts the stored points named by the screen's address, and exactly one must remain.
        for (JsonObject p : Maps.kept("points")) {
            if (p.get("pointName").getAsString().equals(a.address)) {
                same++;
            }
        }
        assertEquals(1, same);
    }

    @Test
    public void theSharedPositionLinkCarriesNoSession() {
        ServiceMapActivity a = open(1);
        Maps.click(a, "share");
        // Sending the share link through the popup builds shareUrl, which must point at share.html
        // and hold no session parameter.
        a.sharePopup.getContentView().findViewById(R.id.btn_sendmessage_share).performClick();
        Screen.pump(1000);
        assertTrue(a.shareUrl, a.shareUrl.contains("/jiabaoShare/share.html?") && !a.shareUrl.contains("session="));
    }

    @Test
    public void aDeviceNotBoundShowsNoPosition() {
        // Type 6 is unbound for this user, so a toast says so, the no-data layout shows and the
        // info layout is hidden.
        ServiceMapActivity a = open(6);
        assertEquals("您还没有绑定该设备", Maps.toast());
        assertEquals(View.VISIBLE, Maps.view(a, "ll_no_data").getVisibility());
        assertEquals(View.GONE, Maps.view(a, "ll_info").getVisibility());
    }
}
