package com.branefen.didicarbaby.entity;

import java.util.List;

public class HomePageModeDataEntity extends EntityObject {
    /**
     * The list is stored under result, singular; it stays null until set.
     */
    private List<HomePagModedataItem> result;

    public List<HomePagModedataItem> getResult() {
        return result;
    }

    public void setResult(List<HomePagModedataItem> result) {
        this.result = result;
    }

}
