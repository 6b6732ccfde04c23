/*
 * Holds three rank values with plain accessors and no checks; unset ints read as zero and the
 * String as null.
 */
package com.branefen.libaccount.http.entity.brilerix.cost;

import java.io.Serializable;

public class WeekCostRankItem implements Serializable {

    public int defeatCount;
    /**
     * defeatEffort is a String here but an int in CostOilAnalyzeRankItem, so values moved between
     * the two need parsing or formatting.
     */
    public String defeatEffort;
    public int totalRank;

    public int getDefeatCount() {
        return defeatCount;
    }

    public String getDefeatEffort() {
        return defeatEffort;
    }

    public int getTotalRank() {
        return totalRank;
    }

    public void setDefeatCount(int defeatCount) {
        this.defeatCount = defeatCount;
    }

    public void setDefeatEffort(String defeatEffort) {
        this.defeatEffort = defeatEffort;
    }

    public void setTotalRank(int totalRank) {
        this.totalRank = totalRank;
    }
}
