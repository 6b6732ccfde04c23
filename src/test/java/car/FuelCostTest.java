package car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import start.Screen;
import start.StandInRunner;

/** Job 2: fuel costs; the oil type and price the cost figures are worked out with. */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FuelCostTest {

    @Before
    public void setUp() {
        Screen.reset();
    }

    /**
     * Looks up the store's box record whose sn equals the serial; getAsJsonObject throws if the
     * lookup does not give an object.
     */
    static JsonObject box(String sn) {
        return account.StandIn.json("find", "boxes", null, "sn", sn).getAsJsonObject();
    }

    /** Types the price into the price field of row n of the oil list (the row the user picked). */
    static void typePrice(int n, String price) {
        // Row n is obtained through the adapter's getView with no view to reuse, not from the
        // list's laid-out children.
        ListView list = (ListView) Screen.find("pricelist");
        View row = list.getAdapter().getView(n, null, list);
        ((EditText) row.findViewById(com.branefen.didicarbaby.R.id.cost_select_oil_type_item_edit_txt)).setText(price);
    }

    @Test
    public void setsTheOilTypeAndPrice() throws Exception {
        Cars.withBox("13900000711", "BX10005");
        Screen.start("com.branefen.didicarbaby.ui.activity.function.BrilerixCost");
        Screen.pump(1000);

        // no price yet: the oil list opens by itself; a blank price is refused
        Screen.item("pricelist", 1);
        typePrice(1, "");
        Screen.click("btn_sure");
        assertEquals("设置油价为空，请重新设置", ShadowToast.getTextOfLatestToast());

        typePrice(1, "7.95");
        Screen.click("btn_sure");
        Screen.pump(800);
        // Both values land in the box record; the price is compared with a tolerance of 0.001.
        assertEquals(95, box("BX10005").get("oilType").getAsInt());
        assertEquals(7.95, box("BX10005").get("oilPrice").getAsDouble(), 0.001);

        // the list opened again shows the saved price in the picked row's field
        Screen.click("reset");
        Screen.pump(1000);
        ListView list = (ListView) Screen.find("pricelist");
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("7.95", ((EditText) row.findViewById(com.branefen.didicarbaby.R.id.cost_select_oil_type_item_edit_txt)).getText().toString());
    }

    @Test
    public void oilTypesComeSortedAndTheTappedOneGoesBack() throws Exception {
        Activity oil = Screen.start("com.branefen.didicarbaby.ui.brilerix.OilActivity");
        Screen.pump(800);
        ListView list = (ListView) Screen.find("lv_oil");
        // the server sends 92, 95, 98, 0; the list is ordered by the code's number
        assertEquals(4, list.getAdapter().getCount());
        // Ordered by number, the codes 92, 95, 98 and 0 become 0, 92, 95 and 98, so "0" comes
        // first.
        assertEquals("0", ((com.branefen.didicarbaby.entity.OilDataType) list.getAdapter().getItem(0)).getConfCode());
        // Index 2 in that order is 95, the code and label the result intent must carry.
        Screen.item("lv_oil", 2);
        assertTrue(oil.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(oil).getResultCode());
        assertEquals("95", shadowOf(oil).getResultIntent().getStringExtra("conf_code"));
        assertEquals("95号汽油", shadowOf(oil).getResultIntent().getStringExtra("conf_value"));
    }

    @Test
    public void aMonthWithNoDailyItemsShowsItsOwnZeroFigures() throws Exception {
        Cars.withBox("13900000712", "BX10005");
        Screen.start("com.branefen.didicarbaby.ui.activity.function.BrilerixCost");
        Screen.pump(1000);
        // The box's trips start only now, after the screen has loaded, so months before this one
        // have no daily items.
        tripsFromTheFirstOfThisMonth("BX10005");
        Screen.click("tabSpend");
        Screen.click("layout_month");
        Screen.pump(1000);
        assertTrue(Double.parseDouble(text("month_mileage")) > 0);

        // The swipe moves the chart to the previous month, whose figures must all read "0".
        swipeRight("widget_linechartview");
        assertEquals(lastMonth(), text("week_data"));
        assertEquals("0", text("month_mileage"));
        assertEquals("0", text("month_time"));
        assertEquals("0", text("month_wear"));
        assertEquals("0", text("month_ave_wear"));
    }

    @Test
    public void theOlderCostScreensMonthWithNoDailyItemsShowsZeroFigures() throws Exception {
        Cars.withBox("13900000713", "BX10005");
        Screen.start("com.branefen.didicarbaby.ui.brilerix.BrilerixCost");
        Screen.pump(1000);
        tripsFromTheFirstOfThisMonth("BX10005");
        Screen.click("cost_total");
        Screen.click("layout_month");
        Screen.pump(1000);
        assertTrue(Double.parseDouble(text("cost_oil_speed_month_mileage")) > 0);

        swipeRight("myView2");
        assertEquals(lastMonth(), text("cost_oil_spend_month_date"));
        assertEquals("0", text("cost_oil_speed_month_mileage"));
        assertEquals("0", text("cost_oil_speed_month_time"));
        assertEquals("0", text("cost_oil_speed_month_wear"));
        assertEquals("0", text("cost_oil_speed_month_ave_wear"));
    }

    /** The box has trips from the first of this month on: earlier months have no daily items. */
    static void tripsFromTheFirstOfThisMonth(String sn) throws Exception {
        // Each box record is matched by its serial appearing quoted in its JSON text. The
        // element's static type is Object, so addProperty is called reflectively. "since" is set
        // to this month's first day in yyyy-MM-01 form.
        for (Object b : account.StandIn.store().list("boxes", null)) {
            if (b.toString().contains("\"" + sn + "\"")) {
                b.getClass().getMethod("addProperty", String.class, String.class)
                        .invoke(b, "since", new SimpleDateFormat("yyyy-MM-01").format(new Date()));
            }
        }
    }

    /** A finger drawn 200 px to the right across the chart: the month before is shown. */
    static void swipeRight(String chartId) {
        View chart = Screen.find(chartId);
        long t = SystemClock.uptimeMillis();
        // A gesture from x 100 to x 300 at a fixed y of 50, over 60 ms, delivered as down, move
        // and up.
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300, 50, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 300, 50, 0));
        // Pumps after the swipe so the month change is shown before the checks.
        Screen.pump(1000);
    }

    static String lastMonth() {
        Calendar before = Calendar.getInstance();
        // Calendar.add carries into the year, so January gives December of the year before. A day
        // past the end of the shorter month is clamped, which the yyyy-MM format ignores anyway.
        before.add(Calendar.MONTH, -1);
        return new SimpleDateFormat("yyyy-MM").format(before.getTime());
    }

    /**
     * Any found view that is not a TextView makes the cast throw ClassCastException.
     */
    static String text(String id) {
        return ((TextView) Screen.find(id)).getText().toString();
    }
}
