/*
 * Walks the traffic violation query as a user would, through the Screen helpers: log in, start the
 * query form, pick a province and a city, type the plate, engine and frame numbers, and read the
 * figures on the violation screen. Each query click is checked against the latest toast, so the
 * order in which fields are filled decides which check fires. The first test then starts the form
 * again and expects it to open the result screen for the earlier query without any input. Screen
 * is reset after every test, so no screen carries over to the next one.
 */
package services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.branefen.didicarbaby.ui.activity.push.TrafficPeccancyActivity;
import com.branefen.didicarbaby.ui.activity.push.TrafficPeccancyCityActivity;
import com.branefen.didicarbaby.ui.activity.push.TrafficPeccancyInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import account.Login;
import start.Screen;
import start.StandInRunner;

/**
 * Job 3: traffic violations. The city picked sets the rules for the engine and frame numbers, a
 * number shorter than the rule asks for is refused, and the violations of the plate are shown;
 * the next time the query form goes straight to the last query's violations.
 */
@RunWith(StandInRunner.class)
public class TrafficTest {

    /**
     * Runs after each test, so screens started here never become Screen.current() in the next
     * test.
     */
    @After
    public void tearDown() {
        Screen.reset();
    }

    @Test
    public void violationsAreQueriedUnderTheCitysRules() throws Exception {
        Login.as("13800000401", "secret401");
        // Both tests start the form with the extra "info=1". After the one-second pump the form's
        // result area is expected to be visible.
        TrafficPeccancyActivity form = (TrafficPeccancyActivity) Screen.start(TrafficPeccancyActivity.class.getName(), "info=1");
        Screen.pump(1000);
        assertEquals(View.VISIBLE, form.resultLayout.getVisibility());

        // The city screen opens on top of the form. The pump lets its province list load before a
        // row is picked.
        Screen.click("live_city_layout");
        assertTrue(Screen.current() instanceof TrafficPeccancyCityActivity);
        Screen.pump(800);
        Screen.item("live_china_province_listview", 1);
        Screen.item("live_chian_city_listview", 1);
        // Picking a city closes the picker and returns to the same form instance. It does not
        // start a new one.
        assertTrue(Screen.current() == form);
        assertEquals("深圳", form.cityText.getText().toString());
        // The hint comes from the chosen city's rule, which here asks for six engine digits.
        assertEquals("请输入发动机号后6位", form.engineEdit.getHint().toString());

        // "B1234" is refused and "B12345" passes. The plate check runs before the engine and frame
        // checks, because the engine field is still empty at this point.
        Screen.text("live_plate_edit", "B1234");
        Screen.click("live_plate_query_button");
        assertEquals("请输入完整的车牌号", ShadowToast.getTextOfLatestToast());
        Screen.text("live_plate_edit", "B12345");
        // Four digits break the six-digit engine rule. After "123456" the engine passes, and the
        // still-empty frame field is refused next.
        Screen.text("live_engine_num_edit", "1234");
        Screen.click("live_plate_query_button");
        assertEquals("请输入后6位发动机号！", ShadowToast.getTextOfLatestToast());
        Screen.text("live_engine_num_edit", "123456");
        Screen.click("live_plate_query_button");
        assertEquals("请输入后6位车架号！", ShadowToast.getTextOfLatestToast());

        // With all three fields valid, the click queries the server. The pump lets the reply
        // arrive and the violation screen open.
        Screen.text("live_vehicle_num_edit", "654321");
        Screen.click("live_plate_query_button");
        Screen.pump(1000);
        TrafficPeccancyInfoActivity info = (TrafficPeccancyInfoActivity) Screen.current();
        // The plate is shown with the province prefix that belongs to the chosen city. Expected
        // figures: one violation, 200 in money and 3 points.
        assertEquals("粤B12345", info.plateText.getText().toString());
        assertEquals("1", info.countText.getText().toString());
        assertEquals("200", info.moneyText.getText().toString());
        assertEquals("3", info.pointsText.getText().toString());

        Screen.back();
        // The second start gets a longer pump, because the form has to load the last query and
        // then open the violation screen on its own.
        TrafficPeccancyActivity again = (TrafficPeccancyActivity) Screen.start(TrafficPeccancyActivity.class.getName(), "info=1");
        Screen.pump(1500);
        info = (TrafficPeccancyInfoActivity) Screen.current();
        assertEquals("粤B12345", info.plateText.getText().toString());
        assertEquals("1", info.countText.getText().toString());
    }

    @Test
    public void cityWithoutEngineRuleAsksOnlyForTheFrameNumber() throws Exception {
        Login.as("13800000402", "secret402");
        TrafficPeccancyActivity form = (TrafficPeccancyActivity) Screen.start(TrafficPeccancyActivity.class.getName(), "info=1");
        Screen.pump(1000);
        Screen.click("live_city_layout");
        Screen.pump(800);
        Screen.item("live_china_province_listview", 3);
        Screen.item("live_chian_city_listview", 0);
        assertEquals("南京", form.cityText.getText().toString());
        // The hint marks the engine number as optional, unlike the six-digit hint in the first
        // test.
        assertEquals("发动机号（选填）", form.engineEdit.getHint().toString());

        // The province button opens a grid of prefixes. Grid item 13 is the prefix that the
        // violation screen later shows in front of "A88888".
        Screen.click("live_province_button");
        Screen.item("live_province_gridview", 13);
        Screen.text("live_plate_edit", "A88888");
        Screen.click("live_plate_query_button");
        // With the engine field empty, the first refusal is for the frame number.
        assertEquals("请输入后6位车架号！", ShadowToast.getTextOfLatestToast());
        Screen.text("live_vehicle_num_edit", "778899");
        Screen.click("live_plate_query_button");
        Screen.pump(1000);
        TrafficPeccancyInfoActivity info = (TrafficPeccancyInfoActivity) Screen.current();
        assertEquals("苏A88888", info.plateText.getText().toString());
        assertEquals("2", info.countText.getText().toString());
        assertEquals("300", info.moneyText.getText().toString());
    }
}
