package com.branefen.libaccount.http.entity.brilerix.intelligent;

import com.branefen.libaccount.http.entity.CommonEntity;

/** 
* @Description: 电子狗提示开关
*/

public class EdogChangeSwitchEntity extends CommonEntity {
    /** 电子狗提示开关 */
    public Integer result;
    
    /**
     * @return result
     */
    public Integer getResult() {
        return result;
    }
    
    /**
     * @param result
     *            the result to set
     */
    public void setResult(Integer result) {
        this.result = result;
    }
}
