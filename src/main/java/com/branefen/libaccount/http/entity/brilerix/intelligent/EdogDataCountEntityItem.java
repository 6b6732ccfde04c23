package com.branefen.libaccount.http.entity.brilerix.intelligent;

/** 
* @Description: 电子狗统计数据item 
*/

public class EdogDataCountEntityItem {
    /** 当前返回的条数 */
    public String curItems;
    /** 总条数 */
    public String totalItems;
    
    /**
     * @return curItems
     */
    public String getCurItems() {
        return curItems;
    }
    
    /**
     * @param curItems
     *            the curItems to set
     */
    public void setCurItems(String curItems) {
        this.curItems = curItems;
    }
    
    /**
     * @return totalItems
     */
    public String getTotalItems() {
        return totalItems;
    }
    
    /**
     * @param totalItems
     *            the totalItems to set
     */
    public void setTotalItems(String totalItems) {
        this.totalItems = totalItems;
    }
    
}
