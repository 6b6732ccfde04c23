package app.stats;

/**
 * The request queue of one NetConfig.
 */
public class RequestQueue {
}
