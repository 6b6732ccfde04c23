/*
 * Groups a device's point list under its sn; getGpsList returns the list reference as stored, in
 * its stored order, with no copy or sorting.
 */
package com.branefen.didicarbaby.entity;

import java.util.List;

/**
 * The GPS points of a trip recorded by another device.
 */
public class OtherEquipmentTravelLocusDataList_results {
    private String sn;
    private List<OtherEquipmentTravelLocusData> gpsList;

    public String getSn() {
        return sn;
    }

    public List<OtherEquipmentTravelLocusData> getGpsList() {
        return gpsList;
    }
}
