/*
 * Sets up the app-wide services once per process. The constructor registers share-platform keys.
 * onCreate stores the static instance and application context, then initialises the account
 * library, logging, the Mob SDK, the HTTP manager, the image loader and fragment handling, and
 * starts AppConfigService last. The static DisplayImageOptions are shared presets for ImageLoader
 * calls elsewhere.
 */
package com.branefen.didicarbaby.app;

import android.content.Context;
import android.content.Intent;

import androidx.multidex.MultiDexApplication;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Logger;
import com.branefen.didicarbaby.service.AppConfigService;
import com.branefen.libaccount.AccountConst;
import com.branefen.libaccount.LibAccountApp;
import com.branefen.libaccount.http.HttpConst;
import com.branefen.libaccount.http.base.RxHttpManager;
import com.mob.MobSDK;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.socialize.PlatformConfig;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import me.yokeyword.fragmentation.Fragmentation;
import me.yokeyword.fragmentation.helper.ExceptionHandler;

public class DdhApp extends MultiDexApplication {

    /**
     * appContext and instance are both null until onCreate has run.
     */
    public static Context appContext;
    public static DdhApp instance;
    public static boolean isLoadingFirstPageFlag = false;
    public static List<String> noPermissionsCheckString = new ArrayList<String>();

    /**
     * Caches in memory and on disk, and shows adver_loading while loading, for an empty URI and on
     * failure.
     */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.adver_loading)
            .showImageForEmptyUri(R.drawable.adver_loading)
            .showImageOnFail(R.drawable.adver_loading)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .build();
    /**
     * Same placeholders as options, but neither memory nor disk caching is used.
     */
    public static DisplayImageOptions notCacheOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.adver_loading)
            .showImageForEmptyUri(R.drawable.adver_loading)
            .showImageOnFail(R.drawable.adver_loading)
            .cacheInMemory(false).cacheOnDisk(false).considerExifParams(true)
            .build();
    /**
     * Caches like options but sets no placeholder images.
     */
    public static DisplayImageOptions optionsCar = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .build();

    public static DdhApp getInstance() {
        return instance;
    }

    public DdhApp() {

        // These run in the constructor, so the keys are set before onCreate starts anything else.
        PlatformConfig.setWeixin(AccountConst.weixinAppID, AccountConst.weixinAppKey);
        PlatformConfig.setSinaWeibo(AccountConst.sinaAppId, AccountConst.sinaAppKey,AccountConst.sinaUrl);
        PlatformConfig.setQQZone(AccountConst.qqAppId, AccountConst.qqAppKey);
    }

    public final void configureLogging() {
        // The logger is initialised before its write-to-file and print flags are read from
        // HttpConst.
        Logger.getInstance().init();
        Logger.setWriteToFile(HttpConst.isWriteToFile);
        Logger.setPrintLog(HttpConst.isPrintLog);
    }

    /**
     * Registers the signed-in user with the push service under the user id.
     */
    public void registJPush(String userId) {
        JPushInterface.setAlias(this, 0, userId);
    }

    /**
     * Needs appContext for the explicit Intent, which onCreate assigns before calling this.
     */
    public final void startConfigService() {
        Intent intent = new Intent();
        intent.setClass(appContext, AppConfigService.class);
        startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance and appContext are assigned first so that the set-up calls below, and
        // startConfigService at the end, can read them.
        instance = this;
        appContext = getApplicationContext();
        LibAccountApp.init(getApplicationContext(), getPackageName());
        configureLogging();
        MobSDK.init(this);
        RxHttpManager.init(this);
        // the screens that show pictures through ImageLoader (with the options above) need it set up
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        Fragmentation.builder()
                .stackViewMode(0)
                .debug(false)
                .handleException(new ExceptionHandler() {
                    @Override
                    public void onException(Exception e) {
                    }
                })
                .install();
        // Started last, after the libraries above are initialised.
        startConfigService();
    }
}
