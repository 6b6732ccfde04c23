// Stand-in for RxHttp's rxhttp.wrapper.parse.Parser.
package rxhttp.wrapper.parse;

import java.lang.reflect.Type;

import app.parse.ParserDefaults;
import okhttp3.Response;
import rxhttp.wrapper.callback.IConverter;

/**
 * The default behaviour lives in the app's app.parse.ParserDefaults.
 */
public interface Parser<T> {

    T onParse(Response response) throws Exception;

    default boolean isOnResultDecoder(Response response) {
        return ParserDefaults.isOnResultDecoder(this, response);
    }

    default IConverter getConverter(Response response) {
        return ParserDefaults.getConverter(this, response);
    }

    @SuppressWarnings("unchecked")
    default <R> R convert(Response response, Type type) throws Exception {
        return (R) ParserDefaults.convert(this, response, type);
    }
}
