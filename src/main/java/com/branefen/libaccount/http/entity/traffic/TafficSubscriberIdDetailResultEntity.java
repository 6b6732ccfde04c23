/*
 * Extends CommonEntity with one TafficSubscriberListEntityItem kept in results; here the field
 * name matches getResults, unlike sibling wrappers that use result.
 */
package com.branefen.libaccount.http.entity.traffic;

import com.branefen.libaccount.http.entity.CommonEntity;

public class TafficSubscriberIdDetailResultEntity extends CommonEntity {

    public TafficSubscriberListEntityItem results;

    public TafficSubscriberListEntityItem getResults() {
        return results;
    }

    public void setResults(TafficSubscriberListEntityItem results) {
        this.results = results;
    }
}
