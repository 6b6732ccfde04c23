/*
 * One group of the two-level service answer: typeId, typeName and city as Strings, plus that
 * group's ServiceItemEntity list.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.brilerix.intelligent.ServiceItemEntity;

import java.util.List;

/**
 * One service type with its services.
 */
public class ServiceTypeItemEntity {
    private String typeId;
    private String typeName;
    private String city;
    private List<ServiceItemEntity> list;

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getCity() {
        return city;
    }

    public List<ServiceItemEntity> getList() {
        return list;
    }

    /**
     * The only setter, so callers may swap a group's services while its id, name and city stay as
     * received.
     */
    public void setList(List<ServiceItemEntity> list) {
        this.list = list;
    }
}
