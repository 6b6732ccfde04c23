package app.callback;

/**
 * A screen that shows the user's delivery addresses, bound to AddressManager2 while it is open.
 */
public interface AddressCallback {
}
