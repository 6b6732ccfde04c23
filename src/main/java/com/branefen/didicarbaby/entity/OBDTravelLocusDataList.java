/*
 * Wraps a list of OBDTravelLocusData entries in a field named list; getList returns null until a
 * parse or setList fills it.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.brilerix.track.OBDTravelLocusData;
import java.util.List;

public class OBDTravelLocusDataList extends EntityObject{
    
    private List<OBDTravelLocusData> list;

    public List<OBDTravelLocusData> getList() {
        return list;
    }
    public void setList(List<OBDTravelLocusData> list) {
        this.list = list;
    }
}
