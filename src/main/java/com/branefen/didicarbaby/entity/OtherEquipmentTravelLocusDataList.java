/*
 * Wraps a single OtherEquipmentTravelLocusDataList_results object, not a list, in results;
 * getResults returns null until a parse or setResults fills it.
 */
package com.branefen.didicarbaby.entity;

/**
 * 验证出行：行程轨迹
 */
public class OtherEquipmentTravelLocusDataList extends EntityObject{
    
    private OtherEquipmentTravelLocusDataList_results results;

    public OtherEquipmentTravelLocusDataList_results getResults() {
        return results;
    }
    public void setResults(OtherEquipmentTravelLocusDataList_results results) {
        this.results = results;
    }
}
