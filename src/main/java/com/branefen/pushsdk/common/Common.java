/*
 * Process-wide mutable settings for the push client: access and business server endpoints,
 * heartbeat interval and socket timeout. A static initializer takes the access address from a
 * system property and falls back to a default that depends on the release flag.
 */
package com.branefen.pushsdk.common;

public class Common {
	// 接入服务器地址
	public static String ACCESS_SVR_URL = "http://192.168.0.90";
	public static int ACCESS_SVR_port = 20010;
	// 业务服务器地址
	public static String BUSSI_SVR_URL = "";
	// 业务服务器端口
	public static int BUSSI_SVR_port = 0;
	// 心跳包发送时间
	public static int HEART_REQUEST_TIME = 30;
	// socket超时时间
	public static int OUT_TIME = 30 * 1000;

	/**
	 * 版本设置参数
	 */
	// 是否是发布版本
	public static boolean isRelease_V = true;
	public static boolean loginFlag = true;
	
	static {
		// All three branches set port 20010. Only the fallback address differs, between the
		// release and test defaults.
		if(isRelease_V) {
			ACCESS_SVR_URL = System.getProperty("didi.server", "https://push.service.example");
			ACCESS_SVR_port = 20010;
		} else {
			if(loginFlag) {
				ACCESS_SVR_URL = System.getProperty("didi.server", "https://push.test.service.example"); 
				ACCESS_SVR_port = 20010;
			} else {
				ACCESS_SVR_URL = System.getProperty("didi.server", "https://push.test.service.example"); 
				ACCESS_SVR_port = 20010;
			}
		}
	}

	public static void setPortIsEmpty() {
		Common.BUSSI_SVR_URL = "";
		Common.BUSSI_SVR_port = 0;
	}

}
