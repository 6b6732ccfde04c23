/*
 * Callback with no arguments, called so that a listener reloads its comment data.
 */
package com.branefen.didicarbaby.iface;

/**
 * 评论更新
 *
 */
public interface CarHeadLineCommentRefreshCallBack {
   void CommentRefresh();
}
