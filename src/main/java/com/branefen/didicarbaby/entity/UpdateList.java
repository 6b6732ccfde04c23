/*
 * Adds one level between the version-check list and UpdateNewVersion, so callers reach a version
 * through getNewVersion.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.update.UpdateNewVersion;

/**
 * One entry of a version check.
 */
public class UpdateList {
    private UpdateNewVersion newVersion;

    public UpdateNewVersion getNewVersion() {
        return newVersion;
    }
}
