/*
 * Pairs an accountId string with a count, and is Serializable so it can be passed as serialized
 * data.
 */
package com.branefen.libaccount.http.entity.msg;

import java.io.Serializable;

public class NotReadMessageEntityItem implements Serializable {

    /**
     * Fixed at 1L, so serialized forms only stay compatible while the field layout is unchanged.
     */
    public static final long serialVersionUID = 1L;

    public String accountId;
    /**
     * A boxed Integer, so it is null when never set; unboxing it then throws.
     */
    public Integer count;

    public String getAccountId() {
        return accountId;
    }

    public Integer getCount() {
        return count;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setCount(Integer count) {
        this.count = count;
    }
}
