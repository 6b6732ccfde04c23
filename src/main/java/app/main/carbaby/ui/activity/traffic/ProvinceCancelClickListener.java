/*
 * Hides the activity's province panel, held in its popupView field, when cancel is tapped. The
 * province button keeps whatever text it already had.
 */
package app.main.carbaby.ui.activity.traffic;

import android.view.View;

import com.branefen.didicarbaby.ui.activity.push.TrafficPeccancyActivity;

/**
 * "Cancel" on the province panel: hides the panel.
 */
public class ProvinceCancelClickListener implements View.OnClickListener {

    public final TrafficPeccancyActivity activity;

    public ProvinceCancelClickListener(TrafficPeccancyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupView.setVisibility(View.GONE);
    }
}
