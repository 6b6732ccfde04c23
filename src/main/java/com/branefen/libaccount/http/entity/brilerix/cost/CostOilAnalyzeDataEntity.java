/*
 * Holds three nested value objects side by side, each reachable both as a public field and through
 * a plain getter and setter, with no logic linking them. It is Serializable, so any nested object
 * set here must also be serializable for Java serialization to succeed; all three nested types
 * implement Serializable.
 */
package com.branefen.libaccount.http.entity.brilerix.cost;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.io.Serializable;

public class CostOilAnalyzeDataEntity extends CommonEntity implements Serializable {

    /**
     * Changing this value makes instances serialized before the change fail to deserialize.
     */
    public static final long serialVersionUID = 1L;
    public CostOilAnalyzeTadayItem dayStatistic;
    public CostOilAnalyzeOilAffectItem oilAffectVo;
    public CostOilAnalyzeRankItem rank;

    public CostOilAnalyzeTadayItem getDayStatistic() {
        return dayStatistic;
    }

    public CostOilAnalyzeOilAffectItem getOilAffectVo() {
        return oilAffectVo;
    }

    public CostOilAnalyzeRankItem getRank() {
        return rank;
    }

    public void setDayStatistic(CostOilAnalyzeTadayItem dayStatistic) {
        this.dayStatistic = dayStatistic;
    }

    public void setOilAffectVo(CostOilAnalyzeOilAffectItem oilAffectVo) {
        this.oilAffectVo = oilAffectVo;
    }

    public void setRank(CostOilAnalyzeRankItem rank) {
        this.rank = rank;
    }
}
