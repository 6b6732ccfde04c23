/*
 * Holds a listener with per-instance session state and request queue, plus static retry, cache and
 * sampling settings.
 */
package app.stats;

public final class NetConfig {
    public static int maxRetries = 10;
    public static int maxCacheSize = 100;
    public static float sampleRate = 0.5f;
    public SessionState sessionState = new SessionState();
    public RequestQueue requestQueue = new RequestQueue();
    public NetListener netListener;

    public NetConfig(NetListener netListener) {
        this.netListener = netListener;
    }
}
