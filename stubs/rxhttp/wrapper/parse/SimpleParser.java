// Stand-in for RxHttp's rxhttp.wrapper.parse.SimpleParser: converts the whole body to the type.
package rxhttp.wrapper.parse;

import java.lang.reflect.Type;

import okhttp3.Response;

public class SimpleParser<T> extends AbstractParser<T> {

    public SimpleParser(Type type) {
        super(type);
    }

    @Override
    public T onParse(Response response) throws Exception {
        return convert(response, mType);
    }
}
