// Stand-in for RxLife (com.rxjava.rxlife.RxLife).
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

/**
 * Ties a subscription to a LifecycleOwner, which disposes it when the owner is destroyed; asOnMain
 * also delivers on the main thread.
 */
public final class RxLife {

    public static <T> RxConverter<T> as(LifecycleOwner owner) {
        return new RxConverter<T>(owner, false);
    }

    public static <T> RxConverter<T> asOnMain(LifecycleOwner owner) {
        return new RxConverter<T>(owner, true);
    }
}
