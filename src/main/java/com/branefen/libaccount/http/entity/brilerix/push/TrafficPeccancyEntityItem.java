/*
 * Serializable holder for one traffic violation with its date, place, act, fine and points,
 * exposed as public fields and accessors.
 */
package com.branefen.libaccount.http.entity.brilerix.push;

import java.io.Serializable;

/**
 * One traffic violation: money is the fine and fen the points, both as text.
 */
public class TrafficPeccancyEntityItem implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances compatible across builds that keep these
     * fields.
     */
    public static final long serialVersionUID = 1L;

    public String date;
    public String area;
    public String act;
    /**
     * money and fen are Strings, so summing fines or points needs parsing and a decision for null
     * or empty text.
     */
    public String money;
    public String fen;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getFen() {
        return fen;
    }

    public void setFen(String fen) {
        this.fen = fen;
    }
}
