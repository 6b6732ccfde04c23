/*
 * Tests the shop's order history by placing orders through the shop screens and then checking the
 * history list, an order's detail screen, cancelling an unpaid order, and the shop's introduction
 * and web pages. Each test logs in with its own phone number, and the tests that order first add
 * an address through Shop. The private order helper walks from a fresh shop screen through a goods
 * cell and the buy button to a pay button. The button decides whether the order ends up paid or
 * unpaid. The tests then read the results both from the screen's texts and from the orders Shop
 * keeps for that phone number.
 */
package shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.branefen.didicarbaby.ui.activity.shop.ShopBuyHistoryListActivity;
import com.branefen.didicarbaby.ui.activity.shop.ShopOrderDetailStatusActivity;
import com.branefen.didicarbaby.ui.activity.shop.ShopActivity;
import com.branefen.didicarbaby.ui.activity.shop.ShopIntroduceActivity;
import com.branefen.didicarbaby.ui.activity.push.ShopWebActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import account.Login;
import start.Screen;
import start.StandInRunner;

/**
 * Orders (job 3): the history with each order's state, an order's details, cancelling an unpaid
 * order, the shop introduction and the shop's web page.
 */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HistoryTest {

    @Before
    public void setUp() {
        // Runs before every test, so each test begins from Screen.reset and not from the screens
        // an earlier test left open.
        Screen.reset();
    }

    /** Places an order through the confirm screen: by points (none) or left unpaid (alipay). */
    private static void order(String slot, String payButton) throws Exception {
        // Each call starts a new shop screen, so two calls in one test place two separate orders
        // rather than continuing the first one.
        Screen.start(ShopActivity.class.getName());
        Screen.pump(1500);
        Screen.click(slot);
        Screen.pump(1000);
        Screen.click("buy_button");
        Screen.pump(1000);
        Screen.click(payButton);
        Screen.pump(1500);
    }

    @Test
    public void historyShowsOrdersAndAnOrdersDetails() throws Exception {
        Login.as("13822220005", "123456");
        Shop.addAddress("王五", "1");
        // The first order goes through ok_exchange_btn and the second through alipay_pay_btn. The
        // history should therefore list 行车记录仪 and 车载香薰, with one row showing the 未支付 status.
        order("goodsItem1Layout", "ok_exchange_btn");
        order("goodsItem2Layout", "alipay_pay_btn");

        ShopBuyHistoryListActivity history = (ShopBuyHistoryListActivity) Screen.start(
                ShopBuyHistoryListActivity.class.getName());
        Screen.pump(1000);
        // Screen.texts gives lines of the form "[view id] text". Joining them lets one contains
        // check match an id and its text together.
        String shown = String.join("\n", Screen.texts());
        assertTrue(shown.contains("[tv_name] 行车记录仪"));
        assertTrue(shown.contains("[status] 未支付"));
        assertTrue(shown.contains("[tv_name] 车载香薰"));

        // Row 1 of myListView and element 1 of this account's stored orders are expected to be the
        // same order: its id, the address name 王五 and the product 车载香薰 are compared.
        Screen.item("myListView", 1);
        Screen.pump(1000);
        assertTrue(Screen.current() instanceof ShopOrderDetailStatusActivity);
        JsonObject paid = Shop.json(Shop.orders("13822220005").get(1));
        shown = String.join("\n", Screen.texts());
        assertTrue(shown.contains("[order_id_text] " + paid.get("id").getAsString()));
        assertTrue(shown.contains("[address_text_1] 王五"));
        assertTrue(shown.contains("[product_name] 车载香薰"));
    }

    @Test
    public void anAfternoonOrderShowsItsTimeInTwentyFourHours() throws Exception {
        Login.as("13822220008", "123456");
        Shop.addAddress("孙七", "1");
        order("goodsItem1Layout", "ok_exchange_btn");
        // The time is 15:30 local time on 6 May 2024. Calendar.set leaves the milliseconds taken
        // from the current time, so dividing by 1000 and multiplying back drops them. The detail
        // screen can then be compared against the exact string 2024-05-06 15:30:00.
        Calendar at = Calendar.getInstance();
        at.set(2024, Calendar.MAY, 6, 15, 30, 0);
        // The new createTime is written into the stored order through its addProperty(String,
        // Number) method by reflection. The shown time must then use 15, not 03, for the afternoon
        // hour.
        Object kept = Shop.orders("13822220008").get(0);
        kept.getClass().getMethod("addProperty", String.class, Number.class)
                .invoke(kept, "createTime", at.getTimeInMillis() / 1000 * 1000);

        Screen.start(ShopBuyHistoryListActivity.class.getName());
        Screen.pump(1000);
        // Row 0 is the only order this account placed.
        Screen.item("myListView", 0);
        Screen.pump(1000);
        assertTrue(String.join("\n", Screen.texts()).contains("[create_time_text] 2024-05-06 15:30:00"));
    }

    @Test
    public void unpaidOrderIsCancelledFromTheHistory() throws Exception {
        Login.as("13822220006", "123456");
        Shop.addAddress("赵六", "1");
        order("goodsItem2Layout", "alipay_pay_btn");
        Screen.start(ShopBuyHistoryListActivity.class.getName());
        Screen.pump(1000);
        // Cancelling is checked in two places: the stored order's orderStatus must become 4, and
        // the row's status text must change to 已撤销.
        Screen.click("tv_cancel");
        Screen.pump(1000);
        assertEquals("取消成功!", ShadowToast.getTextOfLatestToast());
        assertEquals(4, Shop.json(Shop.orders("13822220006").get(0)).get("orderStatus").getAsInt());
        assertTrue(String.join("\n", Screen.texts()).contains("[status] 已撤销"));
    }

    @Test
    public void introductionAndWebPageOpen() throws Exception {
        Login.as("13822220007", "123456");
        Screen.start(ShopActivity.class.getName());
        Screen.pump(1000);
        Screen.click("myShop");
        assertTrue(Screen.current() instanceof ShopIntroduceActivity);
        Screen.click("nav_back");
        assertTrue(Screen.current() instanceof ShopActivity);

        // ShopWebActivity takes its page and heading as url= and title= arguments. The heading
        // must appear in web_top_title, and the web view must hold exactly the URL passed in.
        ShopWebActivity web = (ShopWebActivity) Screen.start(ShopWebActivity.class.getName(),
                "url=" + System.getProperty("didi.server") + "/page/shop_ad_1", "title=商城活动1");
        Screen.pump(1000);
        assertTrue(String.join("\n", Screen.texts()).contains("[web_top_title] 商城活动1"));
        assertEquals(System.getProperty("didi.server") + "/page/shop_ad_1", web.webView.getUrl());
    }
}
