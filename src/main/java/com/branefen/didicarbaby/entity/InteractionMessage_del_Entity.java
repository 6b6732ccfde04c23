/*
 * Wraps one InteractionMessage_del_Id in result on EntityObject, with a plain getter and setter
 * and no logic.
 */
package com.branefen.didicarbaby.entity;

public class InteractionMessage_del_Entity extends EntityObject {
    private InteractionMessage_del_Id result;

    public InteractionMessage_del_Id getResult() {
        return result;
    }

    public void setResult(InteractionMessage_del_Id result) {
        this.result = result;
    }
}
