/*
 * Dismisses the activity's hint popup when the view it is attached to is tapped. It reads the
 * activity's popupWindow field on every tap, so it does nothing before that window exists or once
 * it is closed.
 */
package app.main.carbaby.ui.activity.traffic;

import android.view.View;

import com.branefen.didicarbaby.ui.activity.push.TrafficPeccancyActivity;

/**
 * A tap on the hint picture closes it.
 */
public class HintClickListener implements View.OnClickListener {

    public final TrafficPeccancyActivity activity;

    public HintClickListener(TrafficPeccancyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
            activity.popupWindow.dismiss();
        }
    }
}
