/*
 * Holds three public, non-final fields set by the constructor; nothing here reads or changes them
 * afterwards.
 */
package com.branefen.didicarbaby.ui.brilerix;

/**
 * One row of a wheel: its index in the list, its text and whether it is the picked one.
 */
public class TextInfo {

    public int mIndex;
    public String mText;
    public boolean mIsSelected;

    public TextInfo(int index, String text, boolean isSelected) {
        mIndex = index;
        mText = text;
        mIsSelected = isSelected;
    }
}
