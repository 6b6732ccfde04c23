/*
 * Unwraps a server envelope: convert reads the OkHttp response as Response<T>, and onParse returns
 * its data only when code is 0 and data is non-null. In every other case it throws a
 * ParseException that carries the code as text, msg and the response.
 */
package com.branefen.libaccount.http.base;


import java.lang.reflect.Type;

import rxhttp.wrapper.annotation.Parser;
import rxhttp.wrapper.entity.ParameterizedTypeImpl;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.parse.AbstractParser;

/**
 * 统一异常处理（当数据部 data为 null时，将 msg当做 data返回）
 *
 */
@Parser(name = "Response")
public class ResponseParser<T> extends AbstractParser<T> {
    /**
     * 此构造方法适用于任意Class对象，但更多用于带泛型的Class对象，如：
     * <pre>{@code
     *     Student<T> student = parser.onParse(response);
     *     List<Student<T>> students = parser.onParse(response);
     * }</pre>
     * 注意: 此构造方法一定要声明为protected或public
     */
    public ResponseParser() {
        super();
    }

    /**
     * 此构造方法适用于没有泛型的Class对象，如：
     * <pre>{@code
     *     Student student = parser.onParse(response);
     *     List<Student> students = parser.onParse(response);
     * }</pre>
     */
    public ResponseParser(Class<T> type) {
        super(type);
    }

    @Override
    public T onParse(okhttp3.Response response) throws Exception {
        // mType is the target type held by AbstractParser; wrapping it as Response<mType> lets
        // convert deserialize the whole envelope before the payload is taken out.
        final Type type = ParameterizedTypeImpl.get(Response.class, mType); //获取泛型类型
        Response<T> data = convert(response, type);
        T t = data.getData();
        // Example: code 0, data null and msg "done" yield "done" for a String parser, while any
        // other target type throws instead.
        if (t == null && mType == String.class) {
            t = (T) data.getMsg();
        }
        if (data.getCode() == 0 && t != null) {
            return t;
        } else {
            throw new ParseException(String.valueOf(data.getCode()), data.getMsg(), response);
        }
    }
}
