// Stand-in for RxHttp's default converter: the body as text, or Gson for any other type.
package rxhttp.wrapper.callback;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import rxhttp.RxHttpPlugins;

public class GsonConverter implements IConverter {

    private final Gson gson = new Gson();

    @SuppressWarnings("unchecked")
    @Override
    public <T> T convert(ResponseBody body, Type type, boolean onResultDecoder) throws IOException {
        String result = body.string();
        if (onResultDecoder) {
            result = RxHttpPlugins.onResultDecoder(result);
        }
        if (type == String.class) {
            return (T) result;
        }
        return gson.fromJson(result, type);
    }
}
