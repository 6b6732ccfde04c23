// Stand-in for the Observable RxHttp's asXxx methods return.
package rxhttp.wrapper.param;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableConverter;
import io.reactivex.rxjava3.core.Observer;

/**
 * Adds as(converter), the RxJava 2 style hook that RxLife plugs into.
 */
public class ObservableCall<T> extends Observable<T> {

    private final Observable<T> source;

    public ObservableCall(Observable<T> source) {
        this.source = source;
    }

    public <R> R as(ObservableConverter<T, ? extends R> converter) {
        return converter.apply(this);
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }
}
