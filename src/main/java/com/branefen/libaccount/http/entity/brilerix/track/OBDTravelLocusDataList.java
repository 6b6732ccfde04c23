/*
 * Response wrapper adding a list of OBDTravelLocusData points to CommonEntity; the list is stored
 * and returned by reference and is null until set.
 */
package com.branefen.libaccount.http.entity.brilerix.track;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.List;

public class OBDTravelLocusDataList extends CommonEntity {
    public List<OBDTravelLocusData> list;

    public List<OBDTravelLocusData> getList() {
        return list;
    }

    public void setList(List<OBDTravelLocusData> list) {
        this.list = list;
    }
}
