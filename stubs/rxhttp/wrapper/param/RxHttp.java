// Stand-in for RxHttp's generated rxhttp.wrapper.param.RxHttp.
package rxhttp.wrapper.param;

import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Cancellable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rxhttp.wrapper.callback.GsonConverter;
import rxhttp.wrapper.callback.IConverter;
import rxhttp.wrapper.parse.Parser;
import rxhttp.wrapper.parse.SimpleParser;
import rxhttp.wrapper.utils.LogUtil;

/**
 * Builds the request for okhttp and runs it on the IO scheduler when the Observable is subscribed.
 */
public class RxHttp {

    private static OkHttpClient client = new OkHttpClient();
    private static final IConverter CONVERTER = new GsonConverter();

    private final String url;
    private final boolean form;
    private final Map<String, Object> params = new LinkedHashMap<String, Object>();

    private RxHttp(String url, boolean form) {
        this.url = url;
        this.form = form;
    }

    public static void init(OkHttpClient okHttpClient, boolean debug) {
        client = okHttpClient;
        LogUtil.setDebug(debug);
    }

    /**
     * Parameters are added to the URL's query.
     */
    public static RxHttp get(String url) {
        return new RxHttp(url, false);
    }

    /**
     * Parameters are sent as a form body.
     */
    public static RxHttp postForm(String url) {
        return new RxHttp(url, true);
    }

    public RxHttp addAll(Map<String, ?> map) {
        if (map != null) {
            params.putAll(map);
        }
        return this;
    }

    public RxHttp add(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public <T> ObservableCall<T> asObject(Class<T> type) {
        return asParser(new SimpleParser<T>(type));
    }

    public <T> ObservableCall<T> asParser(final Parser<T> parser) {
        Observable<T> source = Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) throws Throwable {
                final Call call = client.newCall(buildRequest());
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        call.cancel();
                    }
                });
                Response response = call.execute();
                T result;
                try {
                    result = parser.onParse(response);
                } finally {
                    response.close();
                }
                emitter.onNext(result);
                emitter.onComplete();
            }
        });
        return new ObservableCall<T>(source.subscribeOn(Schedulers.io()));
    }

    private Request buildRequest() {
        Request.Builder builder = new Request.Builder().tag(IConverter.class, CONVERTER);
        if (form) {
            FormBody.Builder body = new FormBody.Builder();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                body.add(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
            }
            builder.url(url).post(body.build());
        } else {
            HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                httpUrl.addQueryParameter(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
            }
            builder.url(httpUrl.build()).get();
        }
        return builder.build();
    }
}
