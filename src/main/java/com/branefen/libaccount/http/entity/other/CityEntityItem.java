/*
 * Holds one city row: an int cid, a father string, and letter fields alongside the city name.
 * Accessors pass values through unchanged.
 */
package com.branefen.libaccount.http.entity.other;

public class CityEntityItem {
    public String carLetter;
    /**
     * An int, so it reads 0 when never set, which cannot be told apart from a real 0.
     */
    public int cid;
    public String city;
    public String cityLetter;
    /**
     * A String, unlike the int ids in this package, so any numeric comparison needs a conversion.
     */
    public String father;

    public String getCarLetter() {
        return carLetter;
    }

    public int getCid() {
        return cid;
    }

    public String getCity() {
        return city;
    }

    public String getCityLetter() {
        return cityLetter;
    }

    public String getFather() {
        return father;
    }

    public void setCarLetter(String carLetter) {
        this.carLetter = carLetter;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityLetter(String cityLetter) {
        this.cityLetter = cityLetter;
    }

    public void setFather(String father) {
        this.father = father;
    }
}
