/*
 * Plain holder for six values that travel together in one posted event. Every field keeps its Java
 * default until its setter runs: null for id, mapViewUrl and fromName, 0 for position and allTime,
 * and false for flag. No getter or setter checks or converts what it is given.
 */
package com.branefen.didicarbaby.ui.loadcondition;

/**
 * The EventBus event a map snapshot posts when it is saved: the subscription's id and list
 * position, the picture's path, the route's time (paths only), whether the next row's snapshot
 * follows (flag) and the TAG of the list that asked for it (fromName).
 */
public class MapViewEntry {
    /**
     * Boxed, so it can be null when no id was set, unlike position and allTime, which read 0.
     */
    private Integer id;
    private String mapViewUrl;
    private int position;
    private boolean flag;
    private String fromName;
    private int allTime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getMapViewUrl() {
        return mapViewUrl;
    }

    public void setMapViewUrl(String mapViewUrl) {
        this.mapViewUrl = mapViewUrl;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public int getAllTime() {
        return allTime;
    }

    public void setAllTime(int allTime) {
        this.allTime = allTime;
    }
}
