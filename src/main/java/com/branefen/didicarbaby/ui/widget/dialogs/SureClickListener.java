/*
 * Adapts a DialogUtils.DialogListener to a DialogInterface.OnClickListener, so any dialog button
 * it is attached to calls requestSure, whatever the button index.
 */
package com.branefen.didicarbaby.ui.widget.dialogs;

import android.content.DialogInterface;

public final class SureClickListener implements DialogInterface.OnClickListener{

    public final DialogUtils.DialogListener listener;

    public SureClickListener(DialogUtils.DialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.requestSure();
    }
}
