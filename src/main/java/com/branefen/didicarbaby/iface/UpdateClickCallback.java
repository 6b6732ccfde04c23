/*
 * Two no-argument hooks, one per dialog button; neither passes any input.
 */
package com.branefen.didicarbaby.iface;

/**
 * 确认/取消对话框按钮回调接口
 *
 */
public interface UpdateClickCallback {
	void ok();
	void cancel();
}
