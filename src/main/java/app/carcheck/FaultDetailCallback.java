/*
 * Delivers an OBD fault detail to FaultMsgActivity. A non-null detail is stored on the activity
 * and message 100 goes to its handler; a failure or a null result only shows a toast.
 */
package app.carcheck;

import com.branefen.didicarbaby.ui.activity.function.FaultMsgActivity;
import com.branefen.libaccount.http.entity.brilerix.intelligent.FaultDetail;
import com.branefen.libaccount.http.inface.carbay.RequestOBDFaultDetailCallback;

public class FaultDetailCallback implements RequestOBDFaultDetailCallback {
    public final FaultMsgActivity activity;

    public FaultDetailCallback(FaultMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequestOBDFaultDetailFailure(int code, String errorMsg) {
        activity.showToast(errorMsg);
    }

    @Override
    public void onRequestOBDFaultDetailSuccess(FaultDetail faultDetail) {
        if (faultDetail != null) {
            // The field is set before the message is sent, so the handler finds the new detail
            // when it processes message 100.
            activity.faultDetail = faultDetail;
            activity.handler.sendEmptyMessage(100);
        } else {
            activity.showToast("获取数据为空");
        }
    }
}
