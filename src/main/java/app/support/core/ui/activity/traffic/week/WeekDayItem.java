/*
 * Plain data for one picker row; WeekDayAdapter reads it for the row's text and check mark.
 */
package app.support.core.ui.activity.traffic.week;

/**
 * One day of the week in the subscription cycle picker: its number (1 = Monday ... 7 = Sunday),
 * its name and whether it is picked.
 */
public class WeekDayItem {
    public int value;
    public String name;
    public boolean selected;
}
