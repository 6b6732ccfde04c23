/*
 * Groups a list of MonthCostItemEntity rows with one MonthStatisticEntity summary, using plain
 * accessors and no logic.
 */
package com.branefen.libaccount.http.entity.brilerix.cost;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.List;

public class MonthCostEntity extends CommonEntity {

    /**
     * The list is stored and returned by reference and is null until set, because no empty-list
     * default is provided.
     */
    public List<MonthCostItemEntity> list;
    public MonthStatisticEntity monthStatistic;

    public List<MonthCostItemEntity> getList() {
        return list;
    }

    public MonthStatisticEntity getMonthStatistic() {
        return monthStatistic;
    }

    public void setList(List<MonthCostItemEntity> list) {
        this.list = list;
    }

    public void setMonthStatistic(MonthStatisticEntity monthStatistic) {
        this.monthStatistic = monthStatistic;
    }

}
