/*
 * Holds a driver's score and percentile as doubles and the total D-coin as a String, read and
 * written only through getters and setters.
 */
package com.branefen.didicarbaby.entity;

public class HomePageGoodDriversData {
    /**
     * 个人数据分数
     */
    private double score;
    /**
     * 此分数超过其他驾驶员百分比
     */
    private double scorePercent;
    /**
     * 总D币
     */
    private String dcoin;

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getDcoin() {
        return dcoin;
    }

    public void setDcoin(String dcoin) {
        this.dcoin = dcoin;
    }

    /**
     * Primitive doubles default to 0.0, so an unset percentile can't be told apart from a real
     * zero.
     */
    public double getScorePercent() {
        return scorePercent;
    }

    public void setScorePercent(double scorePercent) {
        this.scorePercent = scorePercent;
    }
}
