/*
 * Converts a search-service LatLonPoint into a map LatLng.
 */
package ui.map.route;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

public class LatLngConverter {
    public static LatLng toLatLng(LatLonPoint point) {
        // Copies latitude and longitude unchanged; a null point throws NullPointerException.
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
