// Stand-in for RxLife's com.rxjava.rxlife.ObservableLife.
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;

/**
 * The subscription is disposed when the owner reaches ON_DESTROY (at once if it is already
 * destroyed).
 */
public class ObservableLife<T> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Observable<T> upstream;
    private final LifecycleOwner owner;
    private final boolean onMain;

    ObservableLife(Observable<T> upstream, LifecycleOwner owner, boolean onMain) {
        this.upstream = upstream;
        this.owner = owner;
        this.onMain = onMain;
    }

    /**
     * An error with no handler goes to RxJavaPlugins, as in RxJava.
     */
    public Disposable subscribe(Consumer<? super T> onNext) {
        return subscribe(onNext, Functions.ON_ERROR_MISSING);
    }

    /**
     * Only this overload and the one above exist, whereas RxLife's ObservableLife also takes an
     * onComplete action or a whole Observer.
     */
    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        final Binding binding = new Binding();
        Observable<T> source = onMain ? upstream.observeOn(AndroidSchedulers.mainThread()) : upstream;
        Disposable disposable = source.doFinally(new Action() {
            @Override
            public void run() {
                binding.unbind();
            }
        }).subscribe(onNext, onError);
        binding.bind(disposable);
        return disposable;
    }

    private class Binding implements LifecycleEventObserver {

        private Disposable disposable;

        void bind(final Disposable d) {
            disposable = d;
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (d.isDisposed()) {
                        return;
                    }
                    if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                        d.dispose();
                    } else {
                        owner.getLifecycle().addObserver(Binding.this);
                    }
                }
            });
        }

        void unbind() {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    owner.getLifecycle().removeObserver(Binding.this);
                }
            });
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                if (disposable != null) {
                    disposable.dispose();
                }
                owner.getLifecycle().removeObserver(this);
            }
        }
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
