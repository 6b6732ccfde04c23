/*
 * Adds a single int result to the common fields; a reply without it leaves result at 0.
 */
package com.branefen.libaccount.http.entity.acountdata;

import com.branefen.libaccount.http.entity.CommonEntity;

/**
 * Reply of the check whether a mobile number is already bound to a WeChat account; result is
 * handed to the callback as it is.
 */
public class CheckPhonenumRelationWexinEntity extends CommonEntity {
    public int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
