/*
 * Holds the values nested under goodDrivers in HomePageUserDataResult: dcoin is a String, while
 * score and scorePercent are doubles that read as 0.0 when never set.
 */
package com.branefen.libaccount.http.entity.brilerix.service;

public class HomePageGoodDriversData {

    public String dcoin;

    public double score;

    public double scorePercent;

    public String getDcoin() {
        return dcoin;
    }

    public void setDcoin(String dcoin) {
        this.dcoin = dcoin;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public double getScorePercent() {
        return scorePercent;
    }

    public void setScorePercent(double scorePercent) {
        this.scorePercent = scorePercent;
    }
}
