/*
 * Holds one upload token String; unlike the reply classes it does not extend CommonEntity.
 */
package com.branefen.libaccount.http.entity.fileupload;

/**
 * Upload token for a sliced file upload.
 */
public class FileBurstUploadGetTokenEntity {
    public String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
