/*
 * Holds one address record, made up of a city, a name and a latitude and longitude pair kept as
 * text, plus two int codes, each with a getter and setter. It is the payload of
 * CommonAddressAddEntity, CommonAddressEntity and CommonAddressFixEntity.
 */
package com.branefen.libaccount.http.entity.traffic;

public class CommonAddressResultEntity {

    public String homeCity;
    public String homeGpsLat;
    public String homeGpsLon;
    public String homeName;
    /**
     * Primitive ints read 0 whether or not they were ever set, so 0 cannot be told apart from a
     * missing value.
     */
    public int type = 0;
    public int isAdd = 0;

    public String getHomeCity() {
        return homeCity;
    }

    public String getHomeGpsLat() {
        return homeGpsLat;
    }

    public String getHomeGpsLon() {
        return homeGpsLon;
    }

    public String getHomeName() {
        return homeName;
    }

    public int getIsAdd() {
        return isAdd;
    }

    public int getType() {
        return type;
    }

    public void setHomeCity(String homeCity) {
        this.homeCity = homeCity;
    }

    public void setHomeGpsLat(String homeGpsLat) {
        this.homeGpsLat = homeGpsLat;
    }

    public void setHomeGpsLon(String homeGpsLon) {
        this.homeGpsLon = homeGpsLon;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public void setIsAdd(int isAdd) {
        this.isAdd = isAdd;
    }

    public void setType(int type) {
        this.type = type;
    }
}
