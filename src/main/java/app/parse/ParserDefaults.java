/*
 * Default bodies for rxhttp Parser methods, written as statics that take the parser as their first
 * argument. convert calls back through parser.isOnResultDecoder and parser.getConverter, so an
 * override of either changes how conversion works. The response body goes through
 * ExceptionHelper.throwIfFatal first and is logged before it is decoded or converted.
 */
package app.parse;

import okhttp3.Response;
import okhttp3.ResponseBody;

import java.lang.reflect.Type;

import rxhttp.RxHttpPlugins;
import rxhttp.wrapper.callback.IConverter;
import rxhttp.wrapper.exception.ExceptionHelper;
import rxhttp.wrapper.parse.Parser;
import rxhttp.wrapper.utils.LogUtil;

public final class ParserDefaults {

    public static IConverter getConverter(Parser parser, Response response) {
        // The converter is looked up from the request's tag of type IConverter; OkHttp returns
        // null when no such tag was attached.
        return response.request().tag(IConverter.class);
    }

    public static boolean isOnResultDecoder(Parser parser, Response response) {
        String decrypt = response.request().header("data-decrypt");
        // Decoding is on by default: only the exact header value "false" turns it off, and a
        // missing header counts as on.
        return !"false".equals(decrypt);
    }

    @Deprecated
    public static String getResult(Parser parser, Response response) throws Exception {
        ResponseBody responseBody = ExceptionHelper.throwIfFatal(response);
        boolean isOnResultDecoder = parser.isOnResultDecoder(response);
        LogUtil.log(response, isOnResultDecoder, null);
        String result = responseBody.string();
        // The body string is read once, and the global RxHttpPlugins result decoder is applied
        // only when decoding is enabled for this request.
        return isOnResultDecoder ? RxHttpPlugins.onResultDecoder(result) : result;
    }

    public static Object convert(Parser parser, Response response, Type type) throws Exception {
        ResponseBody responseBody = ExceptionHelper.throwIfFatal(response);
        boolean isOnResultDecoder = parser.isOnResultDecoder(response);
        LogUtil.log(response, isOnResultDecoder, null);
        // The decoding flag is passed to the converter, which applies or skips decoding itself.
        return parser.getConverter(response).convert(responseBody, type, isOnResultDecoder);
    }
}
