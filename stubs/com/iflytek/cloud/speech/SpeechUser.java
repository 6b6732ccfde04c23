// Stand-in for iFlytek's com.iflytek.cloud.speech.SpeechUser.
package com.iflytek.cloud.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * There is no iFlytek account to sign in to; the login is reported complete at once, on the main
 * thread.
 */
public class SpeechUser {

    private static final SpeechUser USER = new SpeechUser();

    public static SpeechUser getUser() {
        return USER;
    }

    public boolean login(Context context, String userName, String password, String params, final SpeechListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onCompleted(null);
                }
            });
        }
        return true;
    }
}
