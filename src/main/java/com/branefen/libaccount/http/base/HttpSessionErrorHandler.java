/*
 * Checks server result codes and broadcasts session errors to registered observers. Observers live
 * in one static list, reached through the singleton's register and unregister methods.
 * isHttpRequestSuccess notifies them synchronously, on the caller's thread and in registration
 * order.
 */
package com.branefen.libaccount.http.base;

import java.util.ArrayList;

public class HttpSessionErrorHandler {

    public final String HTTP_TAG = "RxHttp_SessionErrorHandler";
    /**
     * Static, so every instance shares it; duplicates are allowed and are notified once per entry.
     */
    public static ArrayList<ISessionErrorObserver> mSessionErrorObserverList = new ArrayList<>();

    public static HttpSessionErrorHandler getInstance() {
        return Holder.INSTANCE;
    }

    public static class Holder {
        public static final HttpSessionErrorHandler INSTANCE = new HttpSessionErrorHandler();
    }

    public HttpSessionErrorHandler() {
    }

    /**
     * Example: code 21 notifies every observer and returns false; code 0 returns true without
     * notifying anyone; code 1102 returns false without notifying anyone.
     */
    public static boolean isHttpRequestSuccess(int errorCode) {
        if (HttpConstCode.SESSION_ERRORCODE_1 == errorCode
                || HttpConstCode.SESSION_ERRORCODE_21 == errorCode) {
            notifySessionError();
        }

        return errorCode == HttpConstCode.SERVER_SUCCESS;
    }

    public static void notifySessionError() {
        // An observer must not register or unregister inside onSessionError, because changing the
        // ArrayList during this loop throws ConcurrentModificationException.
        for (ISessionErrorObserver observer : mSessionErrorObserverList) {
            observer.onSessionError();
        }
    }

    public interface ISessionErrorObserver {

        void onSessionError();
    }

    public void registerListener(ISessionErrorObserver observer) {
        if (null != mSessionErrorObserverList) {
            mSessionErrorObserverList.add(observer);
        }
    }

    public void unregisterListener(ISessionErrorObserver observer) {
        if (null != mSessionErrorObserverList) {
            // Removes only the first matching entry.
            mSessionErrorObserverList.remove(observer);
        }
    }

}
