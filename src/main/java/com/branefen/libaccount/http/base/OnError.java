package com.branefen.libaccount.http.base;

import f.b.e0.g_2;

public interface OnError extends g_2 {

    void accept(Throwable throwable);

    /**
     * A Throwable-typed argument binds to accept(Throwable) instead, through overload resolution.
     */
    @Override
    void accept(Object t);

    void onError(ErrorInfo error);
}
