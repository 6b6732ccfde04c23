/*
 * Pairs a groupDate string with praise data: a single PersonInfoDetailPraiseEntityItem in
 * carPraiseList, an ArrayList of them in shinePraiseList, and an int type. It implements
 * Parcelable, while its other members are plain getters and setters.
 */
package com.branefen.didicarbaby.entity;

import com.branefen.libaccount.http.entity.persion.PersonInfoDetailPraiseEntityItem;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 用来组合我的点赞中的数组和日期
 */
public class PersonInfoDetailPraiseItem implements Parcelable {
    
    /**
     * Starts at 0 and changes only through setType; this class gives no meaning to its values.
     */
    private int type = 0;
    private String groupDate;
    private PersonInfoDetailPraiseEntityItem carPraiseList;
    private ArrayList<PersonInfoDetailPraiseEntityItem> shinePraiseList;
    
    public int getType() {
        return type;
    }
    
    public void setType(int type) {
        this.type = type;
    }
    
    public String getGroupDate() {
        return groupDate;
    }
    
    public void setGroupDate(String groupDate) {
        this.groupDate = groupDate;
    }
    
    public PersonInfoDetailPraiseEntityItem getCarPraiseList() {
        return carPraiseList;
    }
    
    public void setCarPraiseList(PersonInfoDetailPraiseEntityItem carPraiseList) {
        this.carPraiseList = carPraiseList;
    }
    
    public ArrayList<PersonInfoDetailPraiseEntityItem> getShinePraiseList() {
        return shinePraiseList;
    }
    
    public void setShinePraiseList(ArrayList<PersonInfoDetailPraiseEntityItem> shinePraiseList) {
        this.shinePraiseList = shinePraiseList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
    
}
