/*
 * Groups LoanCarSystem entries under a shared name; setSeries stores the given list reference and
 * getSeries returns that same reference, which may be null.
 */
package com.branefen.libaccount.http.entity.brilerix.loan;

import java.util.List;

/**
 * A group of car series under one name.
 */
public class LoanCarSystemList {
    public String name;
    public List<LoanCarSystem> series;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<LoanCarSystem> getSeries() {
        return series;
    }

    public void setSeries(List<LoanCarSystem> series) {
        this.series = series;
    }
}
