/*
 * Weekly counterpart of MonthCostEntity: per-day WeekCostListItem rows in list plus one
 * WeekCostStatisticItem, both from the cost package and read-only.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.brilerix.cost.WeekCostListItem;
import com.branefen.libaccount.http.entity.brilerix.cost.WeekCostStatisticItem;

import java.util.List;

/**
 * Answer holding the week's daily costs in list and the week's totals.
 */
public class WeekCostEntity extends EntityObject {
    private List<WeekCostListItem> list;
    private WeekCostStatisticItem weekStatistic;

    public List<WeekCostListItem> getList() {
        return list;
    }

    public WeekCostStatisticItem getWeekStatistic() {
        return weekStatistic;
    }
}
