/*
 * Response wrapper that adds one results object, an OtherTravelLocusData trip, on top of
 * CommonEntity; it is null until set.
 */
package com.branefen.libaccount.http.entity.brilerix.track;

import com.branefen.libaccount.http.entity.CommonEntity;

public class OtherTravelLocusDataList extends CommonEntity {
    public OtherTravelLocusData results;

    public OtherTravelLocusData getResults() {
        return results;
    }

    public void setResults(OtherTravelLocusData results) {
        this.results = results;
    }
}
