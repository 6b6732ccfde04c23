/*
 * Shows a modal alert that tells the user the network connection was lost. It offers a single
 * Close button, which only dismisses the alert. The dialog is built from the Context held by
 * ContextHolder, so that context must be one that can host a dialog window.
 */
package app.stream;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import app.base.ContextHolder;

import tw.com.pelnovan.IPCamViewer.R;

public class DisconnectDialog extends ContextHolder {

    public DisconnectDialog(Context context) {
        super(context);
    }

    public void show() {

        // Disconnect dialog
        AlertDialog.Builder disconnectBuilder = new AlertDialog.Builder(context);

        disconnectBuilder.setTitle(
                context.getResources().getString(R.string.label_net_disconnected));
        // Because it cannot be cancelled, the Back key and touches outside the dialog do nothing,
        // and Close is the only way to dismiss it.
        disconnectBuilder.setCancelable(false);
        disconnectBuilder.setInverseBackgroundForced(true);

        disconnectBuilder.setNegativeButton(
                context.getResources().getString(R.string.label_Close),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }
        );

        // The builder is created again on every call, so each call to show opens another dialog.
        disconnectBuilder.create().show();
    }

}
