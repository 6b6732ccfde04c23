/*
 * Wraps a response whose results field is a single NotReadMessageEntityItem, not a list, and is
 * null until a parse or a setter fills it.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.msg.NotReadMessageEntityItem;

public class NotReadMessageEntity extends EntityObject{
    
    private NotReadMessageEntityItem results;

    public NotReadMessageEntityItem getResults() {
        return results;
    }

    public void setResults(NotReadMessageEntityItem results) {
        this.results = results;
    }

}
