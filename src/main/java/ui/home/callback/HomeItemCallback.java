/*
 * Declares an empty interface with no methods or constants.
 */
package ui.home.callback;

public interface HomeItemCallback {
}
