package com.branefen.didicarbaby.common;

import com.branefen.libaccount.http.entity.brilerix.track.OBDTravelLocusData;

import java.util.HashMap;
import java.util.List;

import app.ui.theme.ColorTable;

/**
 * Average speed to track colour: speeds fall in 10 km/h bands (below 10, 10 to 20, ... 120 and
 * more), each band has a key (ColorTable.keys) and a colour (ColorTable.colors).
 */
public class AvgSpeer {

    /** Band key to colour; filled by getAgrSpeerColorHashMap. */
    public static HashMap<Integer, Integer> agrSpeerColorHashMap;

    public static HashMap<Integer, Integer> getAgrSpeerColorHashMap() {
        ColorTable.initColorMap();
        agrSpeerColorHashMap = ColorTable.colorMap;
        return agrSpeerColorHashMap;
    }

    /** Sets each point's speed to the key of its band, in place, and returns the list. */
    public static List<OBDTravelLocusData> getSpeerDateList(List<OBDTravelLocusData> list) {
        int last = ColorTable.keys.length - 1;
        for (OBDTravelLocusData data : list) {
            float speed;
            try {
                speed = Float.parseFloat(data.getSpeed());
            } catch (RuntimeException e) {
                speed = 0;
            }
            int band = speed < 0 ? 0 : Math.min((int) (speed / 10), last);
            data.setSpeed(String.valueOf(ColorTable.keys[band]));
        }
        return list;
    }
}
