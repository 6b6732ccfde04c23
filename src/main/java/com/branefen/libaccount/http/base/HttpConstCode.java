/*
 * Numeric result codes from the server, compared against the code in a response body.
 * HttpSessionErrorHandler uses SERVER_SUCCESS and two of the session codes.
 */
package com.branefen.libaccount.http.base;

/**
 * http 请求返回错误码
 */
public class HttpConstCode {

    /**
     * The only code that isHttpRequestSuccess treats as success.
     */
    public static final int SERVER_SUCCESS = 0;

    public static final int SESSION_ERRORCODE_21 = 21;

    /**
     * The value is -1, not 1; together with 21, it makes isHttpRequestSuccess notify the session
     * observers.
     */
    public static final int SESSION_ERRORCODE_1 = -1;

    public static final int SESSION_ERRORCODE_9 = 9;

    public static final int SERVER_ERROR = -1001;

    /**
     * 4063 设备未绑定
     */
    public static final int DEVICE_UNBIND = 4063;

    /**
     * 设备离线 1114
     */
    public static final int DEVICE_OFF_LINE = 1114;

    /**
     * 密码错误 1102
     */
    public static final int SERVER_PWD_ERROR = 1102;

    /**
     * 账号不存在 1100
     */
    public static final int SERVER_ACCOUNT_NOT_FOUND = 1100;

    /**
     * 手机号已注册
     */
    public static final int SERVER_PHONENUM_IS_REGISTERED = 4004;

    /**
     * 当天该号码发送验证码次数超过配置
     */
    public static final int SERVER_MSG_SEND_LIMIT = 4094;

    /**
     * 用户不存在
     */
    public static final int SERVER_USER_NOT_FOUND = 5101;
}
