/*
 * Holds a List of InteractionMessage in a field named result on EntityObject; getResult returns
 * that same list.
 */
package com.branefen.didicarbaby.entity;

import java.util.List;

public class InteractionMessageListEntity extends EntityObject {
    private List<InteractionMessage> result;

    public List<InteractionMessage> getResult() {
        return result;
    }

    public void setResult(List<InteractionMessage> result) {
        this.result = result;
    }
}
