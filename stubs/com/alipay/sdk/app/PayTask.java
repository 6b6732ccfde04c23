// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * No payment is made: every order comes back unpaid, as cancelled by the user (resultStatus 6001).
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        // Always this cancelled result and no payment, unlike Alipay's, which runs the order.
        return "resultStatus={6001};result={};memo={支付未完成}";
    }
}
