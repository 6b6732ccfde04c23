// Stand-in for AMap search SDK's com.amap.api.services.poisearch.PoiSearch (the web service can't
// be had here): a keyword search lists the keyword itself and the places already named that
// contain it (com.amap.api.services.core.StandIn), a new name being placed near the bound's
// centre; the page is handed to the listener on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StandIn;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() {
            return query;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageNum() {
            return pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int range, boolean distanceSort) {
            this.center = center;
            this.range = range;
            this.distanceSort = distanceSort;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return range;
        }

        public boolean isDistanceSort() {
            return distanceSort;
        }
    }

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        final ArrayList<PoiItem> pois = new ArrayList<>();
        LatLonPoint center = bound == null ? null : bound.getCenter();
        // Only the keyword and the bound's centre shape the list in this stub. Category, city,
        // range and distance sorting are ignored, unlike AMap, whose search filters and orders by
        // them.
        List<String> names = StandIn.names(query.getQueryString(), center);
        int from = Math.max(0, query.getPageNum()) * query.getPageSize();
        for (int i = from; i < names.size() && i < from + query.getPageSize(); i++) {
            String name = names.get(i);
            pois.add(new PoiItem(String.valueOf(name.hashCode()), StandIn.place(name, center), name, "",
                    StandIn.province(), StandIn.city(), ""));
        }
        final int code = names.isEmpty() ? AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER : AMapException.CODE_AMAP_SUCCESS;
        StandIn.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(new PoiResult(query, pois), code);
                }
            }
        });
    }
}
