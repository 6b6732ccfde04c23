/*
 * A parameterless hook: it signals a new message but carries none of its content.
 */
package com.branefen.didicarbaby.iface;

/**
 * 收到新推送消息回调接口
 *
 */
public interface PushMessageListener {
	void receiveNewMessage();
}
