/*
 * Reacts to a tap on a search result list in NavigationOrderMapAcitivity by marking that row as
 * selected and routing to its coordinates. All the state it changes lives on the activity and its
 * adapter, which this listener writes directly.
 */
package ui.activity.callback;

import android.view.View;
import android.widget.AdapterView;

import com.branefen.didicarbaby.ui.activity.service.NavigationOrderMapAcitivity;

public class NavigationItemClickListener implements AdapterView.OnItemClickListener {
    public final NavigationOrderMapAcitivity activity;

    public NavigationItemClickListener(NavigationOrderMapAcitivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.hideKeyboard(activity.searchInput);
        // The first pick switches the adapter into selection mode once; later picks leave the flag
        // set.
        if (!activity.hasPickedStart) {
            activity.hasPickedStart = true;
            activity.adapter.selectionActive = activity.hasPickedStart;
        }
        activity.lastSearchCode = position;
        activity.adapter.selectedIndex = position;
        // The adapter is refreshed before the route call so the highlight moves even if parsing
        // below throws.
        activity.adapter.notifyDataSetChanged();
        // Latitude and longitude are stored as strings; a non-numeric value makes
        // Double.parseDouble throw NumberFormatException.
        activity.setDestination(Double.parseDouble(activity.markerEntities.get(position).getLatitude()), Double.parseDouble(activity.markerEntities.get(position).getLongitude()));
    }
}
