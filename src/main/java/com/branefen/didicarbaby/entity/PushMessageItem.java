/*
 * Holds one push message: a notification id, time text, title, content, a PushMessageJson package
 * and a message id, each with a plain getter and setter.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.msg.PushMessageJson;

public class PushMessageItem {

    private long notifiyId; //系统栏取消单条通知栏消息id
    /**
     * timeDes is held as a String, not a timestamp, so nothing here sorts or formats it.
     */
    private String timeDes;
    /**
     * The field is named Content with a capital C. setContent assigns it without this because its
     * parameter, content, differs in case.
     */
    private String Content;
    private String title;
    private PushMessageJson messagePkg;
    private String messageId;
    
    public long getNotifiyId() {
        return notifiyId;
    }
    public void setNotifiyId(long notifiyId) {
        this.notifiyId = notifiyId;
    }

    public String getTimeDes() {
        return timeDes;
    }
    public void setTimeDes(String timeDes) {
        this.timeDes = timeDes;
    }

    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return Content;
    }
    public void setContent(String content) {
        Content = content;
    }

    public PushMessageJson getMessagePkg() {
        return messagePkg;
    }
    public void setMessagePkg(PushMessageJson messagePkg) {
        this.messagePkg = messagePkg;
    }

    public String getMessageId() {
        return messageId;
    }
    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
