/*
 * Extends CommonEntity with one String mediaId; when the reply lacks it the field stays null, so a
 * caller must check it before use.
 */
package com.branefen.libaccount.http.entity.remote;

import com.branefen.libaccount.http.entity.CommonEntity;

/**
 * Reply of a remote live video request; mediaId names the stream.
 */
public class RemoteVideoLiveAPIEntity extends CommonEntity {
    public String mediaId;

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }
}
