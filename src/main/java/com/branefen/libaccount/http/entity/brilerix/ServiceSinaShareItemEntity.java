/*
 * Plain bean for one URL conversion, holding a short URL, a long URL, an int type and a boolean
 * result.
 */
package com.branefen.libaccount.http.entity.brilerix;

public class ServiceSinaShareItemEntity {
	public int type;         // (integer): 转换类型
	public String url_short; //  (string): 短网址地址,
	public boolean result;   // (boolean): 结果,
	public String url_long;  // (string): 长网址地址
	
	public int getType() {
		return type;
	}
	/**
	 * The getter names keep the underscores of the field names, for example url_long maps to
	 * getUrl_long.
	 */
	public String getUrl_long() {
		return url_long;
	}
	public String getUrl_short() {
		return url_short;
	}
	/**
	 * The boolean result uses the is-prefixed getter form instead of get.
	 */
	public boolean isResult() {
		return result;
	}
	public void setResult(boolean result) {
		this.result = result;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setUrl_long(String url_long) {
		this.url_long = url_long;
	}
	public void setUrl_short(String url_short) {
		this.url_short = url_short;
	}
}
