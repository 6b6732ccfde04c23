/*
 * Holds a List of MessageSettingItem in the field results, reached through getList and setList
 * rather than through accessors named after results.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.message.MessageSettingItem;
import java.util.List;

public class MessageSettingEntity extends EntityObject {

    private List<MessageSettingItem> results;

    public List<MessageSettingItem> getList() {
        return results;
    }

    public void setList(List<MessageSettingItem> results) {
        this.results = results;
    }
}
