/*
 * Response type on CommonEntity that adds a single string groupId beside the common fields.
 */
package com.branefen.libaccount.http.entity.cloudsecutiry;

import com.branefen.libaccount.http.entity.CommonEntity;

public class CloudSecuritySaveEntity extends CommonEntity {
    public String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
