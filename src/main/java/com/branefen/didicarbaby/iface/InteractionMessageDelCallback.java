/*
 * Callback reporting the list position of a message entry to be deleted.
 */
package com.branefen.didicarbaby.iface;

/**
 * 车机功能 - 交互触达  - 消息列表  删除条目 回调接口
 */
public interface InteractionMessageDelCallback {
    void interactionMessageDelCallback(int position);
}
