/*
 * Wraps one EdogDataCountEntityItem in the field results on top of CommonEntity.
 */
package com.branefen.libaccount.http.entity.brilerix.intelligent;

import com.branefen.libaccount.http.entity.CommonEntity;

/** 
* @Description:电子狗数据统计 
*/

public class EdogDataCountEntity extends CommonEntity {
    /** 返回结果 */
    public EdogDataCountEntityItem results;
    
    /**
     * @return results
     */
    public EdogDataCountEntityItem getResults() {
        return results;
    }
    
    /**
     * @param result
     *            the result to set
     */
    public void setResult(EdogDataCountEntityItem result) {
        // The setter is named setResult while the getter is getResults, so bean tools see two
        // different property names.
        this.results = result;
    }
}
