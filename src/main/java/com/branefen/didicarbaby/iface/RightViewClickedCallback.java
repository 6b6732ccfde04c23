/*
 * Passes the ServiceItemEntity of the row whose right-hand button was pressed.
 */
package com.branefen.didicarbaby.iface;

import com.branefen.libaccount.http.entity.brilerix.intelligent.ServiceItemEntity;

/**
 * 服务列表右侧按钮点击回调接口
 *
 */
public interface RightViewClickedCallback {
	void rightViewClick(ServiceItemEntity _entity);
}
