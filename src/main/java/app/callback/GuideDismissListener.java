/*
 * A single no-argument callback; the guide decides when to call it.
 */
package app.callback;

/**
 * Called when the user leaves a first-run guide pager.
 */
public interface GuideDismissListener {
    void onGuideDismiss();
}
