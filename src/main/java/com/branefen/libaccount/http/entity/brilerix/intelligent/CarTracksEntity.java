/*
 * Paged response wrapper: list holds the returned CarTracksEntityItem trips, and totalResults is
 * stored on its own, not derived from list, so the two can differ.
 */
package com.branefen.libaccount.http.entity.brilerix.intelligent;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.ArrayList;

public class CarTracksEntity extends CommonEntity
{
    public ArrayList<CarTracksEntityItem> list;
    /**
     * Primitive int, so a count that was never set reads as 0, and an empty list with totalResults
     * 0 looks the same.
     */
    public int totalResults;

    public ArrayList<CarTracksEntityItem> getList()
    {
        return list;
    }

    public int getTotalResults()
    {
        return totalResults;
    }

    public void setList(ArrayList<CarTracksEntityItem> list)
    {
        this.list = list;
    }

    public void setTotalResults(int totalResults)
    {
        this.totalResults = totalResults;
    }
}
