/*
 * Plain holder for a map marker's title, content and position, all as Strings with matching
 * getters and setters.
 */
package com.branefen.libaccount.http.entity.brilerix.intelligent;

/**
 * One search result shown as a map marker. Coordinates are kept as text.
 */
public class MarkerEntenry {
    public String title;
    public String content;
    /**
     * latitude and longitude are Strings, so a caller placing the marker must parse them and
     * handle null or non-numeric text itself.
     */
    public String latitude;
    public String longitude;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
