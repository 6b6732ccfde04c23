/*
 * Keeps one shared manager that checks whether a device is bound by reading the stored bind record
 * through Config. It also reads a user id from storage under the key "uesr_id". No state is
 * carried between the two checks: each call reads storage again.
 */
package com.branefen.didicarbaby.action.brilerix;

import com.branefen.didicarbaby.app.DdhApp;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.entity.BrilerixODBEntity;
import com.branefen.didicarbaby.entity.BrilerixODBInfo;

/**
 * 车宝管理器
 */

public class BrileRixManager {

    private final String TAG = "BrileRixManager";
    private static BrileRixManager instance;

    private String sn;
    private String userId;

    /**
     * Synchronized so that two threads making the first call at the same time still end up with
     * one instance.
     */
    public static synchronized BrileRixManager getInstance() {
        if (instance == null) {
            instance = new BrileRixManager();
        }
        return instance;
    }

    /**
     * 查询是否有绑定的设备
     */
    public boolean checkHasBindOdb() {
        // Returns true only when the record, its info and its sn are all present and Tools.isEmpty
        // rejects the sn; a null anywhere along that chain gives false.
        BrilerixODBEntity entity = Config.getODBBindMessage(DdhApp.getInstance());
        if (null != entity) {
            BrilerixODBInfo info = entity.getOdbInfo();
            if (null != info) {
                String sn = info.getSn();
                if (!Tools.isEmpty(sn)) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getUserId() {
        // Reads storage on every call and overwrites the field, so a changed stored value is seen
        // at once.
        userId = Config.getODBBrand(DdhApp.getInstance(), "uesr_id");
        return userId;
    }
}
