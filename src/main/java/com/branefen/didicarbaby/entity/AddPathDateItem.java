/*
 * Mutable item for a weekday pick list; callers toggle it through setFlag and read id and isFlag
 * to collect the picked days.
 */
package com.branefen.didicarbaby.entity;

/**
 * One weekday choice of a path subscription; flag marks it as picked.
 */
public class AddPathDateItem {
    private int id;
    private String name;
    /**
     * False until setFlag(true) is called.
     */
    private boolean flag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
