/*
 * Carries a list of EdogTipsStatusEntityItem in the field results on top of CommonEntity.
 */
package com.branefen.libaccount.http.entity.brilerix.intelligent;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.List;

/** 
* @Description: 电子狗提示开关状态查询
*/

public class EdogTipsStatusEntity extends CommonEntity {
    /** 提示开关状态列表 */
    public List<EdogTipsStatusEntityItem> results;
    
    /**
     * @return results
     */
    public List<EdogTipsStatusEntityItem> getResults() {
        return results;
    }
    
    /**
     * @param result
     *            the result to set
     */
    public void setResults(List<EdogTipsStatusEntityItem> result) {
        // Keeps the caller's list itself without copying, so later changes to it show through
        // getResults; null is accepted.
        this.results = result;
    }
}
