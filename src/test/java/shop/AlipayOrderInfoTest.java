/*
 * Checks AlipayParams.buildOrderInfo directly on a hand-filled ShopAlipayEntityItem. No screen is
 * involved, so it runs as plain JUnit without the runner.
 */
package shop;

import static org.junit.Assert.assertEquals;

import com.branefen.libaccount.http.entity.shop.ShopAlipayEntityItem;

import org.junit.Test;

import app.pay.AlipayParams;

/**
 * The order text handed to Alipay: key="value" pairs in key order, joined by "&", with the values
 * as the server sent them.
 */
public class AlipayOrderInfoTest {

    @Test
    public void orderInfoListsTheFieldsInKeyOrder() {
        ShopAlipayEntityItem item = new ShopAlipayEntityItem();
        item.setPartner("2088");
        item.setSeller_id("shop@x");
        item.setOut_trade_no("10021");
        item.setSubject("行车记录仪");
        item.setBody("正品");
        item.setTotal_fee("199.0");
        item.setNotify_url("http://n");
        item.setService("mobile.securitypay.pay");
        item.setPayment_type("1");
        assertEquals("_input_charset=\"utf-8\"&body=\"正品\"&notify_url=\"http://n\"&out_trade_no=\"10021\""
                        + "&partner=\"2088\"&payment_type=\"1\"&seller_id=\"shop@x\"&service=\"mobile.securitypay.pay\""
                        + "&subject=\"行车记录仪\"&total_fee=\"199.0\"",
                AlipayParams.InstanceHolder.INSTANCE.buildOrderInfo(item));
    }
}
