/*
 * Carries a single NotReadMessageEntityItem as results on top of whatever CommonEntity holds;
 * results stays null until set.
 */
package com.branefen.libaccount.http.entity.msg;

import com.branefen.libaccount.http.entity.CommonEntity;

public class NotReadMessageEntity extends CommonEntity {

    public NotReadMessageEntityItem results;

    public NotReadMessageEntityItem getResults() {
        return results;
    }

    public void setResults(NotReadMessageEntityItem results) {
        this.results = results;
    }
}
