/*
 * Shows short or long centered toasts from any thread, using the application instance as context;
 * each new toast cancels the previous one, so only the latest message stays on screen.
 */
package com.branefen.libaccount.util;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.branefen.libaccount.LibAccountApp;

public class Tip {

    public static Handler mHandler = new Handler(Looper.getMainLooper());

    public static Toast mToast;
    /**
     * Runs the task at once when called on the main thread and otherwise posts it to the
     * main-thread handler, so the toast code in show runs on the UI thread.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            mHandler.post(runnable);
        }

    }


    public static void show(int resId){
        show(resId,false);
    }

    public static void show(int resId, boolean isLong){
        show(LibAccountApp.getInstance().getString(resId),isLong);
    }
    public static void show(CharSequence msg){
        show(msg,false);
    }

    public static void show(final CharSequence msg, final boolean isLong){
        runOnUiThread(() -> {
            if (mToast != null) {
                mToast.cancel();
            }
            mToast = Toast.makeText(LibAccountApp.getInstance(), msg,
                    isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.show();
        });
    }


}
