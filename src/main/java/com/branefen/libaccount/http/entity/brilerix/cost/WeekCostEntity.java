/*
 * Bundles a list of WeekCostListItem rows, one WeekCostRankItem and one WeekCostStatisticItem,
 * with plain accessors and no logic. Like CostOilAnalyzeDataEntity, it is Serializable with
 * serialVersionUID 1, and all three nested types implement Serializable.
 */
package com.branefen.libaccount.http.entity.brilerix.cost;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.io.Serializable;
import java.util.List;

public class WeekCostEntity extends CommonEntity implements Serializable {

    public static final long serialVersionUID = 1L;

    /**
     * The list is stored and returned by reference, so changes made through the returned list show
     * up in this object.
     */
    public List<WeekCostListItem> list;
    public WeekCostRankItem rank;
    public WeekCostStatisticItem weekStatistic;

    public List<WeekCostListItem> getList() {
        return list;
    }

    public WeekCostRankItem getRank() {
        return rank;
    }

    public WeekCostStatisticItem getWeekStatistic() {
        return weekStatistic;
    }

    public void setList(List<WeekCostListItem> list) {
        this.list = list;
    }

    public void setRank(WeekCostRankItem rank) {
        this.rank = rank;
    }

    public void setWeekStatistic(WeekCostStatisticItem weekStatistic) {
        this.weekStatistic = weekStatistic;
    }
}
