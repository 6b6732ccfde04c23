/*
 * Consumes every back-key event, press and release alike, so a dialog it is set on stays open.
 */
package app.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 拦截返回键，使对话框不会被返回键关闭
 *
 */
public final class BackKeyListener implements DialogInterface.OnKeyListener {

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode,
                         KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
