/*
 * Callback asking the host to open the activity web page for an int id.
 */
package com.branefen.didicarbaby.iface;

/**
 * 跳转到活动详情页
 *
 */
public interface WebAdPageCallBack {
   void toAdWebPage(int _id);
}
