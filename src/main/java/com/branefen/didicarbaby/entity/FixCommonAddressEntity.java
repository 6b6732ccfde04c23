/*
 * Wraps one CommonAddressResultEntity in a field named result, singular, with a plain getter and
 * setter on EntityObject.
 */
package com.branefen.didicarbaby.entity;

public class FixCommonAddressEntity extends EntityObject{
    private CommonAddressResultEntity result;

    public CommonAddressResultEntity getResult() {
        return result;
    }

    public void setResult(CommonAddressResultEntity result) {
        this.result = result;
    }
}
