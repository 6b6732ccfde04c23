package app.callback;

/**
 * Single-method callback that delivers one text value.
 */
public interface TextCallback {
    /**
     * Called with a text value
     * @param content text content
     */
    void onText(String content);
}
