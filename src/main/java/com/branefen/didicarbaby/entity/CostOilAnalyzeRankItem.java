/*
 * Holds three int ranking figures (total rank, drivers beaten and effort beaten), each with a
 * getter and setter and no logic.
 */
package com.branefen.didicarbaby.entity;

import java.io.Serializable;

public class CostOilAnalyzeRankItem implements Serializable {
    /**
     *  "总排名" ,
     */
    private int totalRank;

    /**
     *  "击败司机人数" ,
     */
    private int defeatCount;

    /**
     *  "击败努力值" ,
     */
    private int defeatEffort;

    /**
     * Primitive ints default to 0, so an unset rank reads as 0 rather than as missing.
     */
    public int getTotalRank() {
        return totalRank;
    }

    public void setTotalRank(int totalRank) {
        this.totalRank = totalRank;
    }

    public int getDefeatCount() {
        return defeatCount;
    }

    public void setDefeatCount(int defeatCount) {
        this.defeatCount = defeatCount;
    }

    public int getDefeatEffort() {
        return defeatEffort;
    }

    public void setDefeatEffort(int defeatEffort) {
        this.defeatEffort = defeatEffort;
    }
}
