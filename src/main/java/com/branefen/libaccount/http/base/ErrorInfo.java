/*
 * Turns a failed request's Throwable into an error code and a message to display. The message
 * starts as ExceptionHelper's text for network failures, and a few exception types then replace it
 * with their own text; show() puts the message on screen through Tip.
 */
package com.branefen.libaccount.http.base;

import android.text.TextUtils;

import com.branefen.libaccount.util.Tip;
import com.google.gson.JsonSyntaxException;

import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.exception.ParseException;

public class ErrorInfo {

    public int errorCode; // 响应码, 例如404、500、非法请求

    public String errorMsg; // 异常信息，例如请检查网络

    public Throwable throwable; // 异常信息，例如UnknownHostException

    public ErrorInfo(Throwable throwable) {

        this.throwable = throwable;

        // This is null for anything other than the timeout, host and connection exceptions, so
        // errorMsg can end up null.
        String errResult = ExceptionHelper.handleNetworkException(throwable);

        if (throwable instanceof HttpStatusCodeException) {

            String errCode = throwable.getLocalizedMessage();

            // For HttpStatusCodeException only status "416" gets its own text; errorCode is set in
            // the ParseException branch alone and stays 0 everywhere else.
            if ("416".equals(errCode)) {

                errResult = "请求范围不符合要求";
            }
        } else if (throwable instanceof JsonSyntaxException) {

            errResult = "数据解析失败,请稍后再试";
        } else if (throwable instanceof ParseException) {

            String errCode = throwable.getLocalizedMessage();

            // The localized message must be a decimal integer, or the constructor throws
            // NumberFormatException.
            errorCode = Integer.valueOf(errCode);

            // Prefers the exception's message; when it is empty, the code string itself becomes
            // the text.
            String message = throwable.getMessage();
            if (!TextUtils.isEmpty(message)) {

                errResult = message;
            } else {

                errResult = errCode;
            }
        }

        errorMsg = errResult;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    /**
     * Toast 提示一下异常
     *
     */
    public boolean show() {

        // When errorMsg is empty, falls back to the throwable's own message; always returns true.
        Tip.show(TextUtils.isEmpty(errorMsg) ? throwable.getMessage() : errorMsg);
        return true;
    }

    /**
     * Toast 提示一下异常
     *
     * @param defaultErrorMsg 默认异常信息，如果没有异常信息，弹defaultErrorMsg
     */
    public boolean show(String defaultErrorMsg) {

        Tip.show(!TextUtils.isEmpty(errorMsg) ? errorMsg : defaultErrorMsg);
        return true;
    }
}
