/*
 * Sends the statistics batch that LogFileUtil has gathered to the stats server, either as a GET
 * with the Base64-encoded batch in the query string or as a form POST with a single batch field.
 * The server base comes from the didi.server system property, with a fallback default. Both paths
 * clear the stored preferences only after an HTTP 200 reply, so the same records are not sent
 * twice. After a failed request or a caught exception the data stays stored for a later attempt.
 * Instances hold only the Context used to look up storage.
 */
package com.branefen.didicarbaby.gsc.utils;

import android.content.Context;
import android.util.Log;

import com.branefen.didicarbaby.common.Logger;
import com.branefen.libaccount.encryption.Base64;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class GSCHttpUtil {

	private HttpClient httpClient;
	private HttpParams httpParams;
    private Context context;
	public GSCHttpUtil(Context context){
		this.context = context;
	}
	/**
	 * Returns the response body, or the marker doGetError when the request throws, gets a non-200
	 * status or gets an empty body; the url argument is replaced by the batch URL unless building
	 * it throws.
	 */
	public String doGet(String url) {
		HttpResponse httpResponse = null;
		String strResult = "doGetError";
		getHttpClient();
		LogFileUtil.getGSCData(context);
		try {
			url = System.getProperty("didi.server", "http://stats.example") + "/batch?batch=" + Base64.encode(LogFileUtil.getGSCDatas(context));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			Log.e("urfff",LogFileUtil.getGSCDatas(context));
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpGet httpGet = new HttpGet(url);
		Log.e("1", "doGetError");
		try {
			httpResponse = httpClient.execute(httpGet);
			// A 200 reply with a Content-Length of zero counts as a failure and keeps the data,
			// while an unknown length (reported as -1) still passes.
			if (httpResponse.getEntity().getContentLength() != 0 && httpResponse.getStatusLine().getStatusCode() == 200) {
				strResult = EntityUtils.toString(httpResponse.getEntity());
				LogFileUtil.GSCCleaningData(context);
			}

		} catch (ClientProtocolException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}catch (Exception e) {

			e.printStackTrace();
		}
		// the request may have failed before any response came back
		Log.w("strResult", strResult+"    "+(httpResponse != null ? String.valueOf(httpResponse.getStatusLine().getStatusCode()) : "null"));
		return strResult;

	}

	/**
	 * Builds a new client on each call and stores it in the field that doGet uses; connecting may
	 * take up to 15 seconds, but each socket read waits at most 1 second.
	 */
	public HttpClient getHttpClient() {
		httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 15000);
		HttpConnectionParams.setSoTimeout(httpParams, 1000);
		HttpConnectionParams.setSocketBufferSize(httpParams, 800 * 1024);
		HttpClientParams.setRedirecting(httpParams, true);
		HttpProtocolParams.setUserAgent(httpParams, "Mozilla/5.0 (Windows; U;"
				+ " Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");
		httpClient = new DefaultHttpClient(httpParams);
		return httpClient;
	}

	public void httpPostMsg(){
		// The Base64 text is URL-encoded again by the form entity below, so the server sees a
		// single encoded batch field.
		BasicNameValuePair b1 = new BasicNameValuePair("batch", Base64.encode(LogFileUtil.getGSCDatas(context).toString()));
		List<NameValuePair> pams = new ArrayList<NameValuePair>(); //params就相当于一个一个的表单项  是List<NameValuePair>
		pams.add(b1);
		try{
			UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(pams);
			HttpPost httpPost = new HttpPost(System.getProperty("didi.server", "http://stats.example") + "/batch?");
			httpPost.setEntity(urlEncodedFormEntity);

			// This path uses a client with default settings, not the one configured in
			// getHttpClient.
			HttpClient client = new DefaultHttpClient();
			HttpResponse hr = client.execute(httpPost);
			if(hr.getStatusLine().getStatusCode()==200) {
				Logger.e("tag", EntityUtils.toString(hr.getEntity()));
				LogFileUtil.GSCCleaningData(context);
			}else {
				Logger.e("tag", "fail");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
