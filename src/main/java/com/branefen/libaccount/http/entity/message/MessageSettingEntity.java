/*
 * Extends CommonEntity with the push settings list held in the public field results, which getList
 * returns and setList replaces by reference.
 */
package com.branefen.libaccount.http.entity.message;

import com.branefen.libaccount.http.entity.CommonEntity;

import java.util.List;

/**
 * Push message settings; the list arrives under results.
 */
public class MessageSettingEntity extends CommonEntity {
    public List<MessageSettingItem> results;

    /**
     * The results list is exposed through getList and setList, not getResults.
     */
    public List<MessageSettingItem> getList() {
        return results;
    }

    public void setList(List<MessageSettingItem> results) {
        this.results = results;
    }
}
