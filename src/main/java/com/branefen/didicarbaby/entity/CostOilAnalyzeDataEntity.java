/*
 * Groups three parts, dayStatistic, rank and oilAffectVo, into one Serializable object built on
 * EntityObject, with a plain getter and setter for each.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.brilerix.cost.CostOilAnalyzeTadayItem;
import java.io.Serializable;

public class CostOilAnalyzeDataEntity extends EntityObject implements Serializable{

    /**
     * Changing this value makes copies serialized earlier fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Serializing this object also writes each non-null nested object, so each must be
     * Serializable; the rank and oil-affect types shown here are.
     */
    private CostOilAnalyzeTadayItem dayStatistic;

    private CostOilAnalyzeRankItem rank;

    private CostOilAnalyzeOilAffectItem oilAffectVo;

    public CostOilAnalyzeTadayItem getDayStatistic() {
        return dayStatistic;
    }

    public void setDayStatistic(CostOilAnalyzeTadayItem dayStatistic) {
        this.dayStatistic = dayStatistic;
    }

    public CostOilAnalyzeRankItem getRank() {
        return rank;
    }

    public void setRank(CostOilAnalyzeRankItem rank) {
        this.rank = rank;
    }

    public CostOilAnalyzeOilAffectItem getOilAffectVo() {
        return oilAffectVo;
    }

    public void setOilAffectVo(CostOilAnalyzeOilAffectItem oilAffectVo) {
        this.oilAffectVo = oilAffectVo;
    }
}
