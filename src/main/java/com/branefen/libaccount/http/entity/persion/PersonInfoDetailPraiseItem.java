/*
 * Groups praise entries under a groupDate string: shinePraiseList holds many
 * PersonInfoDetailPraiseEntityItem objects, while carPraiseList holds exactly one despite its
 * name. The int type starts at 0; nothing here links its value to which of the two fields is
 * filled. The class implements Parcelable, and describeContents returns 0.
 */
package com.branefen.libaccount.http.entity.persion;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PersonInfoDetailPraiseItem implements Parcelable {

   public String groupDate;
    public int type =0;
    /**
     * Null until set; it must be an ArrayList, not another List.
     */
    public ArrayList<PersonInfoDetailPraiseEntityItem> shinePraiseList;
    /**
     * A single PersonInfoDetailPraiseEntityItem, not a collection.
     */
    public PersonInfoDetailPraiseEntityItem carPraiseList;

    public PersonInfoDetailPraiseEntityItem getCarPraiseList() {
        return carPraiseList;
    }

    public String getGroupDate() {
        return groupDate;
    }

    public ArrayList<PersonInfoDetailPraiseEntityItem> getShinePraiseList() {
        return shinePraiseList;
    }

    public int getType() {
        return type;
    }

    public void setCarPraiseList(PersonInfoDetailPraiseEntityItem carPraiseList) {
        this.carPraiseList = carPraiseList;
    }

    public void setGroupDate(String groupDate) {
        this.groupDate = groupDate;
    }

    public void setShinePraiseList(ArrayList<PersonInfoDetailPraiseEntityItem> shinePraiseList) {
        this.shinePraiseList = shinePraiseList;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
