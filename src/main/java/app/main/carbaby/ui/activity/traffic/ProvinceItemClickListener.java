/*
 * Writes the tapped cell's province abbreviation onto the activity's province button and then
 * closes the panel. This is the same popupView that the cancel and done listeners hide.
 */
package app.main.carbaby.ui.activity.traffic;

import android.view.View;
import android.widget.AdapterView;

import com.branefen.didicarbaby.ui.activity.push.TrafficPeccancyActivity;

/**
 * A tapped cell puts its province abbreviation on the province button and hides the panel.
 */
public class ProvinceItemClickListener implements AdapterView.OnItemClickListener {

    public final TrafficPeccancyActivity activity;

    public ProvinceItemClickListener(TrafficPeccancyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the activity's provinces array directly, so the cells must come in the
        // same order as that array: cell 0 must stand for provinces[0].
        activity.provinceButton.setText(activity.provinces[position]);
        if (activity.popupView != null) {
            activity.popupView.setVisibility(View.GONE);
        }
    }
}
