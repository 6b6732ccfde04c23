/*
 * Parses a Response wrapper whose data is a PageList and returns that PageList unchanged. The
 * @Parser name registers it with RxHttp as ResponsePageList.
 */
package com.branefen.libaccount.http.base;


import java.lang.reflect.Type;

import rxhttp.wrapper.annotation.Parser;
import rxhttp.wrapper.entity.ParameterizedTypeImpl;
import rxhttp.wrapper.exception.ParseException;
import rxhttp.wrapper.parse.AbstractParser;

@Parser(name = "ResponsePageList")
public class ResponsePageListParser<T> extends AbstractParser<PageList<T>> {
    public ResponsePageListParser() {
        super();
    }

    public ResponsePageListParser(Class<T> cla) {
        super(cla);
    }

    @Override
    public PageList<T> onParse(okhttp3.Response response) throws Exception {
        final Type type = ParameterizedTypeImpl.get(Response.class, PageList.class, mType);
        Response<PageList<T>> data = convert(response, type);
        PageList<T> pageList = data.getData();
        // Any non-zero code or null data ends in ParseException, carrying the code as a string and
        // the server message; code 0 with data returns the PageList as is.
        if (data.getCode() != 0 || pageList == null) {
            throw new ParseException(String.valueOf(data.getCode()), data.getMsg(), response);
        }
        return pageList;
    }
}
