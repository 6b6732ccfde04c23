/*
 * Pairs a series id with its display name; both are Strings, and neither the setters nor the
 * getters check or convert them.
 */
package com.branefen.libaccount.http.entity.brilerix.loan;

/**
 * One car series of the valuation series list.
 */
public class LoanCarSystem {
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
