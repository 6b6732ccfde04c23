/*
 * Reports the user's choice with ok or cancel; implementers handle both.
 */
package com.branefen.didicarbaby.glpush;

/**
 * <p>description： push 更新弹窗提醒 回调 </p>
 */
public interface PushUpdateClickCallback {
    void ok();

    void cancel();
}
