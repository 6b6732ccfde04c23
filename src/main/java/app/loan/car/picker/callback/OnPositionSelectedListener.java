/*
 * Callback that reports a selected position as an int index.
 */
package app.loan.car.picker.callback;

public interface OnPositionSelectedListener {
    void onPositionSelected(int position);
}
