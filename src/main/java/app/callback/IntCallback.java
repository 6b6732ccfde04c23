package app.callback;

/**
 * Delivers one primitive int, so the value can never be null.
 */
public interface IntCallback {
    /**
     * Called with an int value
     * @param targetId value
     */
    void onValue(int targetId);
}
