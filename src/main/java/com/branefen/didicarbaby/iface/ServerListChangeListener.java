/*
 * Paired hooks over the same ServiceItemEntity type, so an implementer keeps its list in step by
 * handling both add and remove.
 */
package com.branefen.didicarbaby.iface;

import com.branefen.libaccount.http.entity.brilerix.intelligent.ServiceItemEntity;

/**
 * 我的服务列表增删回调接口
 *
 */
public interface ServerListChangeListener {
	void add(ServiceItemEntity _entity);
	void remove(ServiceItemEntity _entity);
}
