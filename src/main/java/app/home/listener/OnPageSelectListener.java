/*
 * Callback contract taking one int, moveX, when a page is selected.
 */
package app.home.listener;

public interface OnPageSelectListener {
    public void onPageSelected(int moveX);
}
