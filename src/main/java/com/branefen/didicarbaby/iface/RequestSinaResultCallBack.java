/*
 * Request result callback whose success carries a ServiceSinaShareEntity and method name, and
 * whose failure carries an error code and message.
 */
package com.branefen.didicarbaby.iface;

import com.branefen.didicarbaby.entity.ServiceSinaShareEntity;

/**
 * 异步请求服务器回参回调接口
 * 
 */
public  interface RequestSinaResultCallBack {
	
	public void onSucess(ServiceSinaShareEntity _entityObject, String _methodName);
	

	public void onFailure(int _errorCode, String _errorMsg);
}
