/*
 * Callback for the cloud security list: success delivers an ArrayList of
 * CloudSecurityListItemEntity, failure an int code and description.
 */
package com.branefen.libaccount.http.inface;

import com.branefen.libaccount.http.entity.cloudsecutiry.CloudSecurityListItemEntity;

import java.util.ArrayList;

/**
 * 功能：云端数据-获取列表数据
 */

public interface CloudSecurityListCallBack {
    void onRequestCloudSecurityListSuccess(ArrayList<CloudSecurityListItemEntity> list);
    void onRequestCloudSecurityListFailure(int code, String desc);
}
