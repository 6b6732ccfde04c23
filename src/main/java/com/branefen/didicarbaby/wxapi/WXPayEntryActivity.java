/*
 * Shows the outcome of a WeChat payment in a dialog. onCreate loads a title-less dialog layout and
 * passes the launching intent to handleIntent, which calls onResp. For pay responses, errCode
 * picks the message and is stored in the errCode and payResult fields. Closing the dialog with its
 * cancel button or the back key calls dismissAndFinish, which sends the WEIXIN_PAY_SUCCESS
 * broadcast only when errCode is 0 and then finishes.
 */
package com.branefen.didicarbaby.wxapi;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.didicarbaby.ui.widget.dialogs.CustDialog;
import com.branefen.libaccount.AccountConst;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付回调
 */

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    public int payResult;
    public int errCode;
    public CustDialog dialog = null;
    public IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wxpayentryactivity_dialog);
        wxApi = WXAPIFactory.createWXAPI(this, AccountConst.weixinAppID);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        wxApi.handleIntent(intent, this);//必须调用此句话
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of other types are ignored, leaving the activity open with no dialog.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            errCode = resp.errCode;
            // Codes other than 0, -1 and -2 show no dialog. errCode still takes the new value, but
            // payResult keeps its old one.
            switch (resp.errCode) {
                case 0:
                    showDialog("提示", "支付成功");
                    payResult = 0;
                    break;
                case -1:
                    showDialog("提示", "支付失败 " + resp.errCode);
                    payResult = -1;
                    break;
                case -2:
                    showDialog("提示", "用户取消支付!");
                    payResult = -2;
                    break;
            }
        }
    }

    /**
     * Creates the dialog once and reuses it. Because it cannot be cancelled, only the back-key
     * listener or the cancel button closes it, and both listeners are attached again on every
     * call.
     */
    public final void showDialog(String title, String msg) {
        if (dialog == null) {
            dialog = CustDialog.createDialog(this);
            dialog.setCancelable(false);
        }
        dialog.setMessage(title, msg);
        dialog.setOnKeyListener(keyListener);
        dialog.show();
        dialog.setClicklistener(new CustDialog.ClickListenerInterface() {
            @Override
            public void doCancel() {
                if (dialog != null) {
                    dismissAndFinish(WXPayEntryActivity.this);
                }
            }
        });
    }

    public DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                dismissAndFinish(WXPayEntryActivity.this);
            }
            // Returning false leaves the key event unconsumed; the dismissal itself happens in
            // dismissAndFinish.
            return false;
        }
    };

    /**
     * Clears the dialog field after dismissing, so a second call from the other listener skips the
     * dismiss but still finishes. In the success branch payResult is 0, so the broadcast extra
     * "wx_result" carries 0.
     */
    public static void dismissAndFinish(WXPayEntryActivity activity) {
        if (activity.dialog != null) {
            activity.dialog.dismiss();
            activity.dialog = null;
        }
        if (activity.errCode == 0) {
            Intent intent = new Intent();
            intent.setAction("WEIXIN_PAY_SUCCESS");
            intent.putExtra("wx_result", activity.payResult);
            activity.sendBroadcast(intent);
            activity.finish();
        } else {
            activity.finish();
        }
    }
}
