/*
 * Callback contract that hands a single String value to its implementer.
 */
package app.home.listener;

public interface OnValueListener {
    public void onValue(String value);
}
