/*
 * Callback with separate confirm and cancel paths, neither carrying data.
 */
package app.callback;

public interface ConfirmListener {
    void ok();
    void cancel();
}
