/*
 * Wraps a response whose results field holds PersonInfoDetailAttentionEntityItem entries. The
 * field and its accessors are typed as ArrayList rather than List, and results is null until a
 * parse or a setter fills it.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.persion.PersonInfoDetailAttentionEntityItem;
import java.util.ArrayList;

/**
 * 个人中心-我的卡片-我的关注
 */
public class PersonInfoDetailAttentionEntity extends EntityObject {

    private ArrayList<PersonInfoDetailAttentionEntityItem> results;

    public ArrayList<PersonInfoDetailAttentionEntityItem> getResults() {
        return results;
    }

    public void setResults(ArrayList<PersonInfoDetailAttentionEntityItem> results) {
        this.results = results;
    }
}
