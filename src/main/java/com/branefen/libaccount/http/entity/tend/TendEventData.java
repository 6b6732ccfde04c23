/*
 * Plain holder for five text fields describing one event, with a getter and setter per field. It
 * does not extend CommonEntity, so it carries only these values. Every field is a String that is
 * never checked or converted, so an unset field stays null.
 */
package com.branefen.libaccount.http.entity.tend;

public class TendEventData {
    public String eventDetail;
    public String eventTime;
    public String position;
    /**
     * Kept as a String rather than a boolean or number, so any value set is stored exactly as
     * given.
     */
    public String showState;
    public String title;

    public String getEventDetail() {
        return eventDetail;
    }

    public String getEventTime() {
        return eventTime;
    }

    public String getPosition() {
        return position;
    }

    public String getShowState() {
        return showState;
    }

    public String getTitle() {
        return title;
    }

    public void setEventDetail(String eventDetail) {
        this.eventDetail = eventDetail;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setShowState(String showState) {
        this.showState = showState;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
