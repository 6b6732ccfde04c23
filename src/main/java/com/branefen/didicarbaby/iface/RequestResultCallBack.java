/*
 * Success passes the parsed entity with the method name, so one callback can serve several
 * requests; failure passes an error code and message.
 */
package com.branefen.didicarbaby.iface;

import com.branefen.didicarbaby.entity.EntityObject;

/**
 * 异步请求网络服务器回参回调接口
 *
 */
public interface RequestResultCallBack {
	void onSucess(EntityObject _entityObject, String _methodName);
	void onFailure(int _errorCode, String _errorMsg);
}
