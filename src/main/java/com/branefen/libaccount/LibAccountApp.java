/*
 * Holds the application Context and package name in static fields set by init; getInstance and
 * getConext return the same Context, and all getters return null until init runs.
 */
package com.branefen.libaccount;

import android.content.Context;

import com.branefen.didicarbaby.common.Logger;

public class LibAccountApp {
    public static Context mAppContext;
    public static String mPkgName;

    public static Context getInstance() {
        return mAppContext;
    }

    public static Context getConext() {
        return mAppContext;
    }

    public static String getPackageName() {
        return mPkgName;
    }

    public static void initLLog(){
        Logger.getInstance()
                .init();
    }

    public static void init(Context context, String pkgName) {
        mAppContext = context;
        mPkgName = pkgName;
    }
}
