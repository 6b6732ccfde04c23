/*
 * Dismisses the activity's hint popup on the back key. It reads the activity's popupWindow field
 * on each key event and does nothing while that window is absent or already closed.
 */
package app.main.carbaby.ui.activity.traffic;

import android.view.KeyEvent;
import android.view.View;

import com.branefen.didicarbaby.ui.activity.push.TrafficPeccancyActivity;

/**
 * Back closes the hint picture; the key event is not consumed.
 */
public class HintKeyListener implements View.OnKeyListener {

    public final TrafficPeccancyActivity activity;

    public HintKeyListener(TrafficPeccancyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the press is acted on, so the key-up that ends the same back press does not run the
        // dismiss a second time.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
                activity.popupWindow.dismiss();
            }
        }
        return false;
    }
}
