/*
 * Asks the access server for a business server address with a GET request and passes the parsed
 * reply to a RequestResultCallBack. With no network, nothing is sent and the callback gets code
 * -2. Otherwise the URL is built from Common, with a port added only when Common.isRelease_V is
 * false, and xUtils sends it. The success handler parses the body with Gson, and HTTP failures
 * reach the caller as code -1.
 */
package com.branefen.pushsdk.http;

import android.content.Context;

import com.branefen.pushsdk.common.Common;
import com.branefen.pushsdk.common.NetStatu;
import com.branefen.pushsdk.iface.RequestResultCallBack;
import com.branefen.pushsdk.model.QuestAccessSivEntry;
import com.branefen.pushsdk.tools.MyLog;
import com.branefen.pushsdk.tools.Tools;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.lang.reflect.Type;

public class HttpRequest {

	private String tag = "HttpRequest";

	public void request(final Context context, RequestParams params, final Type type,
			final RequestResultCallBack callback) {
		if (Tools.isNetworkConnected(context)) {

			MyLog.d(tag, "Http链接状态码 = " + NetStatu.busiStatus);

			HttpUtils httpUtils = new HttpUtils();
			String url = "";
			if (Common.isRelease_V) {
				url = Common.ACCESS_SVR_URL + "/glsx/msg_plat/accesssvr/get_bussisvr_addr";
			} else {
				url = Common.ACCESS_SVR_URL + ":" + Common.ACCESS_SVR_port
						+ "/glsx/msg_plat/accesssvr/get_bussisvr_addr";
			}
			// The query is rebuilt only for the log: a parameter list that prints as [a=1, b=2]
			// becomes url?a=1&b=2.
			MyLog.i(tag,
					url + "?" + params.getQueryStringParams().toString().replaceAll("\\[", "").replaceAll("]", "")
							.replaceAll(", ", "&"));
			// The elapsed time logged after a good reply is measured from here, so it covers the
			// round trip, the parsing and the caller's onSucess.
			final long start_time = System.currentTimeMillis();
			httpUtils.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET, url, params,
					new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> info) {
					// Only IllegalStateException or JsonParseException from parsing or the callback
					// is reported as a -1 failure.
					try {
						String result = info.result;
						MyLog.i(tag, "服务器返回成功 = >" + result);
						// The result is assigned to QuestAccessSivEntry, so the caller's type must
						// produce that class.
						QuestAccessSivEntry q = new Gson().fromJson(result, type);
						callback.onSucess(q, result);
						MyLog.i(tag, "服务器成功时响应时间 = >" + String.valueOf(System.currentTimeMillis() - start_time));
					} catch (IllegalStateException e) {
						callback.onFailure(-1, "获取数据失败,请稍候重试");
						e.printStackTrace();
					} catch (JsonParseException e) {
						callback.onFailure(-1, "获取数据失败,请稍候重试");
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					callback.onFailure(-1, "网络异常,请稍候重试");
				}
			});
		} else {
			if (callback != null) {
				callback.onFailure(-2, "请检查网络是否正常");
			}
		}
	}

}
