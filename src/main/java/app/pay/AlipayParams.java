/*
 * Builds the order-info string for an Alipay payment from one shop item, through a single shared
 * instance held in a nested holder class. Ten key="value" pairs are joined with ampersands, with
 * keys in ascending ASCII order from _input_charset to total_fee.
 */
package app.pay;

import com.branefen.libaccount.http.entity.shop.ShopAlipayEntityItem;

/**
 * alipay params
 */
@SuppressWarnings("all")
public class AlipayParams {

    /**
     * Private, so the only instance is the one created in InstanceHolder.
     */
    private AlipayParams() {
    }

    /**
     * The holder is loaded, and INSTANCE created, the first time InstanceHolder.INSTANCE is read.
     */
    public static class InstanceHolder {
        public static final AlipayParams INSTANCE = new AlipayParams();
    }

    // builds the alipay order info string
    public String buildOrderInfo(ShopAlipayEntityItem shopAlipayEntityItem) {

        StringBuilder orderInfo = new StringBuilder();

        // Each value is wrapped in double quotes and inserted exactly as the getter returns it; a
        // null field appears as the text null.
        orderInfo.append("_input_charset=\"utf-8\"")
                .append("&body=\"").append(shopAlipayEntityItem.getBody()).append("\"")
                .append("&notify_url=\"").append(shopAlipayEntityItem.getNotify_url()).append("\"")
                .append("&out_trade_no=\"").append(shopAlipayEntityItem.getOut_trade_no()).append("\"")
                .append("&partner=\"").append(shopAlipayEntityItem.getPartner()).append("\"")
                .append("&payment_type=\"").append(shopAlipayEntityItem.getPayment_type()).append("\"")
                .append("&seller_id=\"").append(shopAlipayEntityItem.getSeller_id()).append("\"")
                .append("&service=\"").append(shopAlipayEntityItem.getService()).append("\"")
                .append("&subject=\"").append(shopAlipayEntityItem.getSubject()).append("\"")
                .append("&total_fee=\"").append(shopAlipayEntityItem.getTotal_fee()).append("\"");

        return orderInfo.toString();

    }

}
