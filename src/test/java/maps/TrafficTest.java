/*
 * Tests traffic subscriptions on the newer and older screens. addRoute fills a route's start and
 * end through two address searches. road then finds the saved route in Maps.kept("roads") by its
 * names, so tests can check the cycle, hour, minute and autoRemind that the save sent. Other tests
 * check the time dialog's starting value and the refusals for equal or nearby ends. They also
 * cover the detail screen's three routes and delete, a home place chosen on one screen and seen on
 * another, the old detail's three distances, and a point subscribed by a map tap.
 */
package maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TimePicker;

import com.amap.api.maps.model.LatLng;
import com.branefen.didicarbaby.db.DaoDbManager;
import com.branefen.didicarbaby.ui.activity.traffic.AddPathSubscriberActivity;
import com.branefen.didicarbaby.ui.activity.traffic.AddPathDateActivity;
import com.branefen.didicarbaby.ui.activity.traffic.RoadTrafficActivity;
import com.branefen.didicarbaby.ui.activity.traffic.TrafficHomeOrCompanyActivity;
import com.branefen.didicarbaby.ui.activity.traffic.TrafficSubscriberDetailActivity;
import com.branefen.didicarbaby.ui.loadcondition.AddPointSubscriberActivity;
import com.branefen.didicarbaby.ui.loadcondition.LoadConditionListAcitivity;
import com.branefen.didicarbaby.ui.loadcondition.LoadConditionPathDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

import start.Screen;
import start.StandInRunner;

/** Job 5: traffic subscriptions: routes, their details, home and company, points, the old list. */
@RunWith(StandInRunner.class)
public class TrafficTest {

    @Before
    public void setUp() {
        Maps.user();
        // what the app's AppConfigService does when the app starts
        DaoDbManager.getInstance().initGreenDao();
    }

    /**
     * Leaves the route filled but unsaved; callers click add_cutline themselves, so refusal tests
     * can check the toast before anything is kept.
     */
    static AddPathSubscriberActivity addRoute(String start, String end) {
        AddPathSubscriberActivity a = Maps.open(AddPathSubscriberActivity.class, new Intent());
        Maps.click(a, "add_cutline_start");
        Maps.pickAddress(a, start);
        Maps.click(a, "add_cutline_end");
        Maps.pickAddress(a, end);
        return a;
    }

    /**
     * Both names must match exactly; returns the first match, or null when no such route was
     * saved, which the refusal and delete tests assert.
     */
    static JsonObject road(String start, String end) {
        for (JsonObject r : Maps.kept("roads")) {
            if (r.get("startName").getAsString().equals(start) && r.get("endName").getAsString().equals(end)) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void aRouteBuiltFromTwoSearchesIsKeptWithItsReminder() {
        AddPathSubscriberActivity a = addRoute("科技园", "民治地铁站");
        assertEquals("科技园", Maps.text(a, "add_cutline_start"));
        Maps.click(a, "page_icon");
        Maps.click(a, "add_date");
        AlertDialog time = (AlertDialog) ShadowDialog.getLatestDialog();
        TimePicker picker = (TimePicker) time.findViewById(a.getResources().getIdentifier("datepicker", "id", a.getPackageName()));
        // The picker is set directly and the positive button pressed; the label then shows the
        // time without a leading zero, as 7:45.
        picker.setHour(7);
        picker.setMinute(45);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screen.pump(200);
        assertEquals("7:45", Maps.text(a, "add_time"));
        Maps.click(a, "add_cycle_type_layout");
        AddPathDateActivity days = Maps.follow(a, AddPathDateActivity.class);
        // After the select-all toggle and taps on rows 0 to 4, the screen must show 工作日 and the
        // save must carry cycle 1,2,3,4,5.
        Maps.click(days, "toggle_select_all");
        ListView week = (ListView) Maps.view(days, "week_day_list_view");
        for (int day = 0; day < 5; day++) {
            week.performItemClick(week.getAdapter().getView(day, null, week), day, day);
        }
        // The day screen is finished before Maps.back returns to the route screen, and the cycle
        // label is checked only after that return.
        days.finish();
        Maps.back(a, days);
        assertEquals("工作日", Maps.text(a, "add_cycle_type"));
        Maps.click(a, "add_cutline");
        assertEquals("添加路径订阅成功！", Maps.toast());
        JsonObject r = road("科技园", "民治地铁站");
        assertEquals("1,2,3,4,5", r.get("alarmCycle").getAsString());
        assertEquals(7, r.get("alarmTimeHour").getAsInt());
        assertEquals(45, r.get("alarmTimeMinute").getAsInt());
        assertEquals(1, r.get("autoRemind").getAsInt());
    }

    @Test
    public void theTimeDialogOpensAtTheRoutesOwnTime() {
        AddPathSubscriberActivity a = addRoute("科技园", "民治地铁站");
        // a route's stored time, as editing it sets; hour and minute both away from the clock's,
        // where the picker starts
        Calendar now = Calendar.getInstance();
        // Shifting by half of each range always differs from the clock: at 15:50 the route time
        // becomes 3:20, so a picker that opened at the current time would fail both checks.
        int hour = (now.get(Calendar.HOUR_OF_DAY) + 12) % 24;
        int minute = (now.get(Calendar.MINUTE) + 30) % 60;
        // These fields are written before the dialog opens, since the dialog is expected to take
        // its start value from them.
        a.alarmHour = hour;
        a.alarmMinute = minute;
        Maps.click(a, "add_date");
        AlertDialog time = (AlertDialog) ShadowDialog.getLatestDialog();
        TimePicker picker = (TimePicker) time.findViewById(a.getResources().getIdentifier("datepicker", "id", a.getPackageName()));
        assertEquals(hour, picker.getHour());
        assertEquals(minute, picker.getMinute());
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screen.pump(200);
        // The picker was not moved, so after confirming, alarmMinute must still hold the route's
        // minute as an Integer.
        assertEquals(Integer.valueOf(minute), a.alarmMinute);
    }

    @Test
    public void routesWithTheSameOrNearbyEndsAreRefused() {
        // The same coordinate text is used for both ends, so the equal-ends refusal is the one
        // reached.
        AddPathSubscriberActivity a = addRoute("22.5431,114.0579", "22.5431,114.0579");
        Maps.click(a, "add_cutline");
        assertEquals("起点位置和终点位置不能相同！", Maps.toast());
        Maps.click(a, "add_cutline_end");
        // The end moves 0.003 degrees of latitude north, about 330 m, which is under the 500 m the
        // toast names; so the distance refusal follows and nothing is kept.
        Maps.pickAddress(a, "22.5461,114.0579");
        Maps.click(a, "add_cutline");
        assertEquals("距离小于500米，请修改订阅！", Maps.toast());
        assertEquals(null, road("22.5431,114.0579", "22.5461,114.0579"));
    }

    @Test
    public void aRoutesDetailShowsThreeRoutesAndDeletes() {
        Maps.click(addRoute("东门步行街", "深圳湾公园"), "add_cutline");
        JsonObject r = road("东门步行街", "深圳湾公园");

        Intent intent = new Intent();
        intent.putExtra("id", r.get("id").getAsInt());
        TrafficSubscriberDetailActivity a = Maps.open(TrafficSubscriberDetailActivity.class, intent);
        // The first and third distances must end in the kilometre unit and the second time must be
        // filled, showing that all three routes were computed.
        assertTrue(a.firstRouteDistanceText.getText().toString().endsWith("公里"));
        assertTrue(a.thirdRouteDistanceText.getText().toString().endsWith("公里"));
        assertFalse(a.secondRouteTimeText.getText().toString().isEmpty());

        Maps.click(a, "traffic_delete_web_navigation_btn");
        Maps.clickInDialog("确定");
        Screen.pump(1000);
        assertEquals(null, road("东门步行街", "深圳湾公园"));
        assertEquals("删除路径订阅成功！", Maps.toast());
        // After confirming the delete, the route must be gone from the store, the success toast
        // shown and the detail screen finishing.
        assertTrue(a.isFinishing());
    }

    @Test
    public void aReminderTurnedOnAfterARefusedRouteKeepsItsCycle() {
        // The ends start about 330 m apart, so the first save is refused; the day and hour picked
        // before it must survive until the later save with a far end.
        AddPathSubscriberActivity a = addRoute("22.5431,114.0579", "22.5461,114.0579");
        Maps.click(a, "add_cycle_type_layout");
        AddPathDateActivity days = Maps.follow(a, AddPathDateActivity.class);
        ListView week = (ListView) Maps.view(days, "week_day_list_view");
        // Only row 6 is tapped, yet the saved cycle is 1,2,3,4,5,6, so the test expects the day
        // screen to start with days 1 to 5 already chosen.
        week.performItemClick(week.getAdapter().getView(6, null, week), 6, 6);
        days.finish();
        Maps.back(a, days);
        Maps.click(a, "add_date");
        AlertDialog time = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TimePicker) time.findViewById(a.getResources().getIdentifier("datepicker", "id", a.getPackageName()))).setHour(7);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screen.pump(200);
        Maps.click(a, "add_cutline");
        assertEquals("距离小于500米，请修改订阅！", Maps.toast());
        Maps.click(a, "page_icon");
        Maps.click(a, "add_cutline_end");
        Maps.pickAddress(a, "民治地铁站");
        Maps.click(a, "add_cutline");
        assertEquals("添加路径订阅成功！", Maps.toast());
        JsonObject r = road("22.5431,114.0579", "民治地铁站");
        assertEquals("1,2,3,4,5,6", r.get("alarmCycle").getAsString());
        assertEquals(7, r.get("alarmTimeHour").getAsInt());
        assertEquals(1, r.get("autoRemind").getAsInt());
    }

    @Test
    public void aHomePickedBySearchIsShownOnTheTrafficPage() {
        Intent intent = new Intent();
        // Value 0 picks home, as the home fields are what the later screens check.
        intent.putExtra("search_home_or_company", 0);
        TrafficHomeOrCompanyActivity pick = Maps.open(TrafficHomeOrCompanyActivity.class, intent);
        ((android.widget.EditText) Maps.view(pick, "search_edit_text")).setText("梅林一村");
        Maps.click(pick, "search_but");
        ListView tips = (ListView) Maps.view(pick, "search_tips_list");
        tips.performItemClick(tips.getAdapter().getView(0, null, tips), 0, 0);
        Screen.pump(1500);
        // Choosing a tip must save the home and close the pick screen by itself.
        assertTrue(pick.isFinishing());

        // Both the new page and the old list are opened with empty intents and must show the same
        // home, so the place has to be read back from storage.
        RoadTrafficActivity page = Maps.open(RoadTrafficActivity.class, new Intent());
        assertEquals("梅林一村", Maps.text(page, "homeNameView"));
        assertEquals(View.VISIBLE, Maps.view(page, "homeContentLayout").getVisibility());

        LoadConditionListAcitivity old = Maps.open(LoadConditionListAcitivity.class, new Intent());
        assertEquals("梅林一村", Maps.text(old, "tvw_home_name"));
    }

    @Test
    public void aHomePickedOnTheOldListIsShownAndKept() {
        LoadConditionListAcitivity old = Maps.open(LoadConditionListAcitivity.class, new Intent());
        Maps.click(old, "ll_home_layout");
        Maps.pickAddress(old, "笋岗");
        // The old list shows the search result with the 深圳市 prefix; for example, 笋岗 is shown as
        // 深圳市笋岗.
        assertEquals("深圳市笋岗", Maps.text(old, "tvw_home_name"));
        // picked again: the kept address is updated
        Maps.click(old, "ll_home_layout");
        Maps.pickAddress(old, "梅林一村");
        assertEquals("深圳市梅林一村", Maps.text(old, "tvw_home_name"));

        // A fresh activity must still show the second pick, so the update must be stored and not
        // only drawn.
        LoadConditionListAcitivity again = Maps.open(LoadConditionListAcitivity.class, new Intent());
        assertEquals("深圳市梅林一村", Maps.text(again, "tvw_home_name"));
    }

    @Test
    public void theOldDetailCalculatesTheSameRouteThreeWays() {
        Maps.click(addRoute("华强北", "宝安机场"), "add_cutline");
        JsonObject r = road("华强北", "宝安机场");

        Intent intent = new Intent();
        intent.putExtra("id", r.get("id").getAsInt());
        LoadConditionPathDetailActivity a = Maps.open(LoadConditionPathDetailActivity.class, intent);
        Screen.pump(1500);
        // Each of tv_km1 to tv_km3 must be filled; the label name is passed as the assertion
        // message to identify any empty one.
        for (int i = 1; i <= 3; i++) {
            assertFalse("tv_km" + i, Maps.text(a, "tv_km" + i).isEmpty());
        }
    }

    @Test
    public void aPointPickedOnTheMapIsSubscribed() {
        AddPointSubscriberActivity a = Maps.open(AddPointSubscriberActivity.class, new Intent());
        int before = Maps.kept("points").size();
        // onMapClick is called directly with a point instead of a touch on the map.
        a.onMapClick(new LatLng(22.5333, 114.0222));
        Screen.pump(1000);
        Maps.click(a, "bt_add_point");
        List<JsonObject> points = Maps.kept("points");
        assertEquals(before + 1, points.size());
        // Index 0 is checked, not the last one, so the new point is expected at the head of the
        // kept list.
        assertEquals(22.5333, points.get(0).get("pointGpsLat").getAsDouble(), 1e-9);
    }
}
