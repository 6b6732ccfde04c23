/*
 * Holds one page of driver score details: paging data in page, the entries in list and a total
 * count in totalResults.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.brilerix.track.DriverScorePage;
import com.branefen.libaccount.http.entity.brilerix.intelligent.DriverScoreDetailData;
import java.util.List;

public class OBDDriverScore extends EntityObject {

    private DriverScorePage page;
    private List<DriverScoreDetailData> list;
    /**
     * Declared as an int, so it reads 0 when never set, and nothing ties it to the size of list.
     */
    private int totalResults;

    public DriverScorePage getPage() {
        return page;
    }
    public void setPage(DriverScorePage page) {
        this.page = page;
    }

    public List<DriverScoreDetailData> getList() {
        return list;
    }
    public void setList(List<DriverScoreDetailData> list) {
        this.list = list;
    }

    public int getTotalResults() {
        return totalResults;
    }
    public void setTotalResults(int totalResults) {
        this.totalResults = totalResults;
    }
}
