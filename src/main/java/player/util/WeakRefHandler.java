/*
 * A Handler subclass that keeps only a WeakReference to its owner, so code reading the owner
 * through get() has to handle null once the owner has been collected.
 */
package player.util;

import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that holds its owner weakly, so queued messages do not keep it alive.
 */
public class WeakRefHandler<T> extends Handler {

    private final WeakReference<T> owner;

    public WeakRefHandler(T owner) {
        this.owner = new WeakReference<T>(owner);
    }

    /** The owner, or null once it has been collected. */
    public T get() {
        return owner.get();
    }
}
