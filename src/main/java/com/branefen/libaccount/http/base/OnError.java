/*
 * Error callback for RxJava chains that adds an ErrorInfo-based onError to Consumer.
 */
package com.branefen.libaccount.http.base;

import io.reactivex.rxjava3.functions.Consumer;

public interface OnError extends Consumer {

    void accept(Throwable throwable);

    @Override
    void accept(Object t);

    void onError(ErrorInfo error);
}
