/*
 * BizClient calls LoginFail after any failed step and LoginSuccess after the login succeeds.
 */
package com.branefen.pushsdk.iface;

/**
 * Told how the login to the business server ended.
 */
public interface PushBackFace {

    public void LoginSuccess();

    public void LoginFail();
}
