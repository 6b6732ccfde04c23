/*
 * Adds a list of GetOffLineContentItem entries to the fields inherited from Entry; the list is
 * null until setmList is called.
 */
package com.branefen.pushsdk.model;

import java.util.List;

public class GetOfflLineContentDataResult extends Entry {
    
    
    public List<GetOffLineContentItem>       mList;
    
    
    public List<GetOffLineContentItem> getmList() {
    
        return mList;
    }
    
    
    public void setmList(List<GetOffLineContentItem> mList) {
    
        this.mList = mList;
    }
    
}
