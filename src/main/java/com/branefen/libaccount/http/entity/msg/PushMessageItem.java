/*
 * Holds one push message: a long notifiyId, text fields, and a nested PushMessageJson in
 * messagePkg. Getters and setters pass values straight through with no checks.
 */
package com.branefen.libaccount.http.entity.msg;

public class PushMessageItem {
    public long notifiyId;
    public String title;
    /**
     * Capitalised unlike the other fields, so code or mappers that match by field name must use
     * Content exactly.
     */
    public String Content;
    public String timeDes;
    public String messageId;
    public PushMessageJson messagePkg;

    public String getContent() {
        return Content;
    }

    public String getMessageId() {
        return messageId;
    }

    public PushMessageJson getMessagePkg() {
        return messagePkg;
    }

    public long getNotifiyId() {
        return notifiyId;
    }

    public String getTimeDes() {
        return timeDes;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The parameter is lowercase content, so assigning Content needs no this qualifier; the two
     * names differ only by case.
     */
    public void setContent(String content) {
        Content = content;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    /**
     * Stores the reference as given, so later changes to that PushMessageJson show up here.
     */
    public void setMessagePkg(PushMessageJson messagePkg) {
        this.messagePkg = messagePkg;
    }

    public void setNotifiyId(long notifiyId) {
        this.notifiyId = notifiyId;
    }

    public void setTimeDes(String timeDes) {
        this.timeDes = timeDes;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
