/*
 * Extends CommonEntity with an ArrayList of MyMsgTypeDetailItemEntity in results, stored and
 * returned by reference without copying or null checks.
 */
package com.branefen.libaccount.http.entity.message;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.ArrayList;

/**
 * Response wrapper holding the messages of one type in results.
 */
public class MyMsgTypeDetailEntity extends CommonEntity {
    public ArrayList<MyMsgTypeDetailItemEntity> results;

    public ArrayList<MyMsgTypeDetailItemEntity> getResults() {
        return results;
    }

    public void setResults(ArrayList<MyMsgTypeDetailItemEntity> results) {
        this.results = results;
    }
}
