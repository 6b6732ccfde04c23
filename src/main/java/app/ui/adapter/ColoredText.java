/*
 * Plain holder for one row's text and its colour value.
 */
package app.ui.adapter;

/**
 * One row of TextGalleryAdapter: its text and text colour.
 */
public class ColoredText {
    public String text;
    public int color;
}
