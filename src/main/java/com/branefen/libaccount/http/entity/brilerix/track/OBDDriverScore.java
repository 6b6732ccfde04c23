/*
 * Response wrapper for a page of driver score entries: list holds the DriverScoreDetailData items,
 * page holds a DriverScorePage object, and totalResults is a separate int.
 */
package com.branefen.libaccount.http.entity.brilerix.track;

import com.branefen.libaccount.http.entity.CommonEntity;
import com.branefen.libaccount.http.entity.brilerix.intelligent.DriverScoreDetailData;

import java.util.List;

public class OBDDriverScore extends CommonEntity {

    public List<DriverScoreDetailData> list;
    public DriverScorePage page;
    /**
     * Nothing here checks totalResults against list.size(); it defaults to 0 when not set, even if
     * list has items.
     */
    public int totalResults;

    public List<DriverScoreDetailData> getList() {
        return list;
    }

    public void setList(List<DriverScoreDetailData> list) {
        this.list = list;
    }

    public DriverScorePage getPage() {
        return page;
    }

    public void setPage(DriverScorePage page) {
        this.page = page;
    }

    public int getTotalResults() {
        return totalResults;
    }

    public void setTotalResults(int totalResults) {
        this.totalResults = totalResults;
    }
}
