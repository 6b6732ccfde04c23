/*
 * Pairs a brand id with its display name; both are Strings set and read through plain accessors
 * with no checks.
 */
package com.branefen.libaccount.http.entity.brilerix.loan;

/**
 * One car brand of the valuation brand list.
 */
public class LoanCarBrand {
    public String id;
    public String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
