package app.stats;

/**
 * The session state of one NetConfig.
 */
public class SessionState {
}
