package app.stats;

/**
 * Listener a NetConfig is made with.
 */
public interface NetListener {
}
