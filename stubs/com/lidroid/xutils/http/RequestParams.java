// Stand-in for xUtils 2's com.lidroid.xutils.http.RequestParams (query-string and body parameters).
package com.lidroid.xutils.http;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private final List<NameValuePair> queryStringParams = new ArrayList<NameValuePair>();
    private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();

    public void addQueryStringParameter(String name, String value) {
        queryStringParams.add(new BasicNameValuePair(name, value));
    }

    /**
     * The list itself, so callers may change it.
     */
    public List<NameValuePair> getQueryStringParams() {
        return queryStringParams;
    }

    public void addBodyParameter(List<NameValuePair> nameValuePairs) {
        bodyParams.addAll(nameValuePairs);
    }

    /**
     * For HttpUtils: the body parameters, which xUtils sends as a urlencoded form body.
     */
    public List<NameValuePair> getBodyParams() {
        return bodyParams;
    }
}
