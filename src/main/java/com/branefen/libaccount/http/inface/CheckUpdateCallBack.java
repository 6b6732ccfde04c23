/*
 * Update check callback: success delivers an UpdateItemEntity, failure an int code and
 * description.
 */
package com.branefen.libaccount.http.inface;

import com.branefen.libaccount.http.entity.update.UpdateItemEntity;

/**
 * 功能：检查更新回调
 */
public interface CheckUpdateCallBack {
    void onCheckUpdateSuccess(UpdateItemEntity entity);
    void onCheckUpdateFailure(int resCode, String desc);
}
