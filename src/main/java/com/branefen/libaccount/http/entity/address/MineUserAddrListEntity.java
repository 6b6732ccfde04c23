/*
 * CommonEntity subclass carrying a list of MineUserAddrListEntityItem records through one field
 * and its accessors.
 */
package com.branefen.libaccount.http.entity.address;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.List;

public class MineUserAddrListEntity extends CommonEntity {
    /**
     * Has no initializer, so getResults returns null rather than an empty list until a list is
     * set.
     */
    public List<MineUserAddrListEntityItem> results;

    public List<MineUserAddrListEntityItem> getResults() {
        return results;
    }

    /**
     * 集合的set 方法
     */
    public void setResults(List<MineUserAddrListEntityItem> results) {
        this.results = results;
    }
}
