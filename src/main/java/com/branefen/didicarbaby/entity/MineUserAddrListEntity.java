/*
 * Wraps a response whose results field holds a list of MineUserAddrListEntityItem entries from the
 * account library; results is null until a parse or a setter fills it.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.address.MineUserAddrListEntityItem;
import java.util.List;

public class MineUserAddrListEntity extends EntityObject{
    
    private List<MineUserAddrListEntityItem> results;

    public List<MineUserAddrListEntityItem> getResults() {
        return results;
    }

    public void setResults(List<MineUserAddrListEntityItem> results) {
        this.results = results;
    }

}
