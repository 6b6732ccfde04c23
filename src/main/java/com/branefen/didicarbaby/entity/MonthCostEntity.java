/*
 * Pairs a month's per-day MonthCostItemEntity rows with one MonthStatisticEntity summary, both
 * from the shared cost package; with no setters here, either stays null until filled from outside.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.brilerix.cost.MonthCostItemEntity;
import com.branefen.libaccount.http.entity.brilerix.cost.MonthStatisticEntity;

import java.util.List;

/**
 * Answer holding the month's daily costs in list and the month's totals.
 */
public class MonthCostEntity extends EntityObject {
    private List<MonthCostItemEntity> list;
    private MonthStatisticEntity monthStatistic;

    public List<MonthCostItemEntity> getList() {
        return list;
    }

    public MonthStatisticEntity getMonthStatistic() {
        return monthStatistic;
    }
}
