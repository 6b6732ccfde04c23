/*
 * Callback that delivers a label string together with its content string.
 */
package app.callback;

public interface PairCallback {
    void onPair(String label, String content);
}
