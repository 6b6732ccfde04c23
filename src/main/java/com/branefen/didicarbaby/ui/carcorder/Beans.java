/*
 * Row model for the photo list. type is ITEM or SECTION, text holds the day string for both kinds
 * of row, and an ITEM row also carries the photos of that day. type and text are final, while the
 * photo list can be swapped or grown in place by the adapter when pages are merged.
 */
package com.branefen.didicarbaby.ui.carcorder;

import com.branefen.libaccount.http.entity.brilerix.push.CarCoderPhotoListItemEntity;

import java.util.ArrayList;

public class Beans {
    /**
     * Also used directly as the ListView view type, so both values must stay below the adapter's
     * getViewTypeCount of 2. SECTION rows are the ones the list pins.
     */
    public static final int ITEM = 0;
    public static final int SECTION = 1;

    public ArrayList<CarCoderPhotoListItemEntity> lists;

    public ArrayList<CarCoderPhotoListItemEntity> getLists() {
        return lists;
    }

    public void setLists(ArrayList<CarCoderPhotoListItemEntity> lists) {
        this.lists = lists;
    }

    public int sectionPosition;
    public int listPosition;

    public int getSectionPosition() {
        return sectionPosition;
    }

    public void setSectionPosition(int sectionPosition) {
        this.sectionPosition = sectionPosition;
    }

    public int getListPosition() {
        return listPosition;
    }

    public void setListPosition(int listPosition) {
        this.listPosition = listPosition;
    }

    public final int type;
    public final String text;

    public Beans(int type, String text, ArrayList<CarCoderPhotoListItemEntity> lists) {
        this.type = type;
        this.text = text;
        this.lists = lists;
    }

    public Beans(int type, String text, ArrayList<CarCoderPhotoListItemEntity> lists, int sectionPosition, int listPosition) {
        this.type = type;
        this.text = text;
        this.lists = lists;
        this.sectionPosition = sectionPosition;
        this.listPosition = listPosition;
    }

    /**
     * Returns text, so a row prints as its date or label.
     */
    @Override
    public String toString() {
        return text;
    }

    /**
     * Builds a fixed set of rows in which each SECTION is followed by one to three ITEM rows, all
     * with null photo lists.
     */
    public static ArrayList<Beans> getData() {
        ArrayList<Beans> list = new ArrayList<Beans>();
        list.add(new Beans(SECTION, "\ufffd\u01f1\ufffd\ufffd\ufffd\ufffd\ufffd", null));
        list.add(new Beans(ITEM, "", null));
        list.add(new Beans(ITEM, "", null));
        list.add(new Beans(SECTION, "\ufffd\ufffd\ufffd\ufffd", null));
        list.add(new Beans(ITEM, "", null));
        list.add(new Beans(ITEM, "", null));
        list.add(new Beans(SECTION, "B", null));
        list.add(new Beans(ITEM, "", null));
        list.add(new Beans(ITEM, "", null));
        list.add(new Beans(ITEM, "", null));
        list.add(new Beans(SECTION, "C", null));
        list.add(new Beans(ITEM, " ", null));
        list.add(new Beans(SECTION, "L", null));
        list.add(new Beans(ITEM, "", null));
        list.add(new Beans(ITEM, "", null));
        list.add(new Beans(ITEM, "", null));
        return list;
    }
}
