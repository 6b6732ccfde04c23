/*
 * Holds three int values with plain accessors and no checks, so any value, including a negative
 * one, is stored as given, and unset fields read as zero.
 */
package com.branefen.libaccount.http.entity.brilerix.cost;

import java.io.Serializable;

public class CostOilAnalyzeRankItem implements Serializable {

    public int defeatCount;
    /**
     * This field is an int here but a String in WeekCostRankItem, so the two rank types cannot be
     * copied into each other without conversion.
     */
    public int defeatEffort;
    public int totalRank;

    public int getDefeatCount() {
        return defeatCount;
    }

    public int getDefeatEffort() {
        return defeatEffort;
    }

    public int getTotalRank() {
        return totalRank;
    }

    public void setDefeatCount(int defeatCount) {
        this.defeatCount = defeatCount;
    }

    public void setDefeatEffort(int defeatEffort) {
        this.defeatEffort = defeatEffort;
    }

    public void setTotalRank(int totalRank) {
        this.totalRank = totalRank;
    }
}
