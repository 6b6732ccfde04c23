/*
 * Parses an okhttp3 response whose body is a Response wrapper around a list and returns the inner
 * list. The @Parser name registers it with RxHttp as ResponseList.
 */
package com.branefen.libaccount.http.base;


import java.lang.reflect.Type;
import java.util.List;

import rxhttp.wrapper.annotation.Parser;
import rxhttp.wrapper.entity.ParameterizedTypeImpl;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.parse.AbstractParser;

@Parser(name = "ResponseList")
public class ResponseListParser<T> extends AbstractParser<List<T>> {

    public ResponseListParser() {
        super();
    }

    public ResponseListParser(Class<T> cla) {
        super(cla);
    }

    @Override
    public List<T> onParse(okhttp3.Response response) throws Exception {
        final Type type = ParameterizedTypeImpl.get(Response.class, List.class, mType);
        Response<List<T>> data = convert(response, type);
        List<T> ts = data.getData();
        // A non-zero code or null data throws ParseException; code 0 with [] returns an empty
        // list.
        if (data.getCode() != 0 || ts == null) {
            throw new ParseException(String.valueOf(data.getCode()), data.getMsg(), response);
        }
        return ts;
    }
}
