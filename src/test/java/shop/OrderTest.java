/*
 * Walks the purchase path: a featured slot on the shop home, then ShopProductDetail, then
 * buy_button, then AcknowledgementOfOrderActivity, then a pay button. Afterwards it checks the
 * current screen, the latest toast, and the stored order and points through Shop. Each test logs
 * in its own number, so it starts with no orders and with 1000 points.
 */
package shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.branefen.didicarbaby.ui.activity.shop.AcknowledgementOfOrderActivity;
import com.branefen.didicarbaby.ui.activity.shop.ShopActivity;
import com.branefen.didicarbaby.ui.activity.shop.ShopBuyHistoryListActivity;
import com.branefen.didicarbaby.ui.activity.shop.ShopProductDetail;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import account.Login;
import start.Screen;
import start.StandInRunner;

/**
 * A product and its order (job 2): exchanging for points, paying by Alipay (the payment stand-in
 * never pays, so the order stays unpaid), and the checks before an order is placed.
 */
@RunWith(StandInRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OrderTest {

    @Before
    public void setUp() {
        Screen.reset();
    }

    /**
     * Starts a fresh ShopActivity each time. A slot that does not lead to ShopProductDetail fails
     * here rather than later.
     */
    private static void openFeatured(String slot) throws Exception {
        Screen.start(ShopActivity.class.getName());
        Screen.pump(1500);
        Screen.click(slot);
        Screen.pump(1000);
        assertTrue(Screen.current() instanceof ShopProductDetail);
    }

    @Test
    public void exchangeForPointsPlacesAPaidOrderAndShowsTheHistory() throws Exception {
        Login.as("13822220002", "123456");
        // The address is added through AddressManager before the confirm screen loads, so the
        // receiver line shows it.
        Shop.addAddress("张三", "1");
        openFeatured("goodsItem1Layout");
        assertTrue(String.join("\n", Screen.texts()).contains("[goods_name] 车载香薰"));

        Screen.click("buy_button");
        Screen.pump(1000);
        assertTrue(Screen.current() instanceof AcknowledgementOfOrderActivity);
        assertTrue(String.join("\n", Screen.texts()).contains("[receiver_content] 收货人:张三"));

        // The remark typed here is stored on the order word for word.
        Screen.text("remark_text", "周末送达");
        Screen.click("ok_exchange_btn");
        Screen.pump(1500);
        assertTrue(Screen.current() instanceof ShopBuyHistoryListActivity);
        assertTrue(String.join("\n", Screen.texts()).contains("[tv_name] 车载香薰"));
        JsonObject order = Shop.json(Shop.orders("13822220002").get(0));
        // A points exchange is stored with orderStatus 1. Points go from 1000 to 800, so this item
        // costs 200.
        assertEquals(1, order.get("orderStatus").getAsInt());
        assertEquals("周末送达", order.get("remark").getAsString());
        assertEquals(800, Shop.points("13822220002"));
    }

    @Test
    public void alipayOrderStaysUnpaidWhenThePaymentDoesNotComeThrough() throws Exception {
        Login.as("13822220003", "123456");
        Shop.addAddress("李四", "1");
        openFeatured("goodsItem2Layout");
        Screen.click("buy_button");
        Screen.pump(1000);
        AcknowledgementOfOrderActivity confirm = (AcknowledgementOfOrderActivity) Screen.current();

        Screen.click("alipay_pay_btn");
        Screen.pump(1500);
        // After a failed payment the confirm screen stays open. The order is still stored with
        // orderStatus 0, and points stay at 1000.
        assertEquals("支付失败!", ShadowToast.getTextOfLatestToast());
        assertFalse(confirm.isFinishing());
        JsonObject order = Shop.json(Shop.orders("13822220003").get(0));
        assertEquals("行车记录仪", order.get("prodName").getAsString());
        assertEquals(0, order.get("orderStatus").getAsInt());
        assertEquals(1000, Shop.points("13822220003"));
    }

    @Test
    public void noAddressAndTooFewPointsAreRefused() throws Exception {
        Login.as("13822220004", "123456");
        openFeatured("goodsItem3Layout");
        ShopProductDetail detail = (ShopProductDetail) Screen.current();
        // 洗车年卡 costs 5000 points and the user has 1000
        assertFalse(detail.buyButton.isEnabled());
        // Goes back to the shop home. openFeatured starts a new ShopActivity anyway.
        Screen.back();

        openFeatured("goodsItem1Layout");
        Screen.click("buy_button");
        Screen.pump(1000);
        // With no address, the refusal comes before any order is placed, so the store stays empty.
        Screen.click("ok_exchange_btn");
        assertEquals("请选择收货地址!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Shop.orders("13822220004").size());
    }
}
