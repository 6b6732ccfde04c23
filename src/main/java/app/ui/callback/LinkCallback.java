/*
 * Single-method callback that hands a URL string to its implementer through onLink.
 */
package app.ui.callback;

public interface LinkCallback {
    void onLink(String url);
}
