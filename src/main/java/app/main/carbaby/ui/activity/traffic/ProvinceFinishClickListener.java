/*
 * Hides the activity's popupView when done is tapped, and nothing is read or saved here. A chosen
 * province reaches the province button only through ProvinceItemClickListener.
 */
package app.main.carbaby.ui.activity.traffic;

import android.view.View;

import com.branefen.didicarbaby.ui.activity.push.TrafficPeccancyActivity;

/**
 * "Done" on the province panel: hides the panel.
 */
public class ProvinceFinishClickListener implements View.OnClickListener {

    public final TrafficPeccancyActivity activity;

    public ProvinceFinishClickListener(TrafficPeccancyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.popupView.setVisibility(View.GONE);
    }
}
