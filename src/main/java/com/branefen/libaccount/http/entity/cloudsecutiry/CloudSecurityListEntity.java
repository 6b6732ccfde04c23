/*
 * Response type built on CommonEntity that carries a list of CloudSecurityListItemEntity records
 * in its public field data.
 */
package com.branefen.libaccount.http.entity.cloudsecutiry;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.ArrayList;

public class CloudSecurityListEntity extends CommonEntity {
    public ArrayList<CloudSecurityListItemEntity> data;

    /**
     * The accessor pair is named results but reads and writes data, so callers and any name-based
     * mapping see two names for the same list.
     */
    public ArrayList<CloudSecurityListItemEntity> getResults() {
        return data;
    }

    public void setResults(ArrayList<CloudSecurityListItemEntity> data) {
        this.data = data;
    }
}
