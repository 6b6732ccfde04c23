/*
 * Callback through which a listener is asked to delete the comment with the given int id.
 */
package com.branefen.didicarbaby.iface;

/**
 * 评论删除
 *
 */
public interface CarHeadLineCommentDelCallBack {
    void delComment(int _id);
}
