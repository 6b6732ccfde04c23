/*
 * Thin static wrappers over the app's Tools, Utils, Config and BaseFragment helpers, giving
 * screens one place to ask about the network, the app version, dates, a shop item's sale status
 * and view sizing. Every method passes straight through to its helper. The only state is
 * lastRequestTime, which callers read and write themselves. Several methods are aliases of one
 * another and call the same helper with the same arguments, so their results never differ.
 */
package app.net.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.branefen.didicarbaby.app.DdhApp;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.common.utils.Utils;
import com.branefen.libaccount.http.entity.shop.ShopGoodsItemEntity;
import com.branefen.libaccount.util.Config;

import app.ui.base.BaseFragment;

/**
 * Network state of the app and small helpers of the screens.
 */
public class NetworkUtils {

    /**
     * Time of the last car check request, shared by its callers.
     */
    public static long lastRequestTime = 0;

    /**
     * Plate and card numbers are shown in capitals.
     */
    public static class MaskTransformation extends Utils.AllCapTransformationMethod {
    }

    /**
     * Uses the same capitalising transformation as MaskTransformation, under a second name.
     */
    public static class InputTransformation extends Utils.AllCapTransformationMethod {
    }

    /**
     * Checks the network through the application context held by DdhApp, so no screen context is
     * needed. isNetworkConnected and isConnected return exactly this result.
     */
    public static boolean isNetworkAvailable() {
        return Tools.checkNetworkEnable(DdhApp.appContext);
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable();
    }

    public static boolean isConnected() {
        return isNetworkAvailable();
    }

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public static String getVersionName() {
        return Config.getVersionName(DdhApp.appContext);
    }

    /**
     * "1.2.3" gives "123".
     */
    public static String formatVersion(String version) {
        // A null version gives an empty string instead of throwing. Only the dots are removed, so
        // "1.10" gives "110".
        return version == null ? "" : version.replace(".", "");
    }

    public static int parseVersionCode(String versionName) {
        return Tools.getAppCode(versionName);
    }

    public static String formatDate(String format, long time) {
        return Tools.getDateByTime(format, time);
    }

    /**
     * 2 gives the current year, 3 the current month.
     */
    public static String getDatePart(int type) {
        return Tools.getCurrentDate(type);
    }

    /**
     * 1 in progress, 2 not started, 3 over.
     */
    public static int getSaleStatus(ShopGoodsItemEntity item) {
        return Utils.getParseTime(item);
    }

    /**
     * Gives the same result as getSaleStatus; resolveSaleStatus below is a third alias of it.
     */
    public static int getLimitedSaleStatus(ShopGoodsItemEntity item) {
        return Utils.getParseTime(item);
    }

    public static int resolveSaleStatus(ShopGoodsItemEntity item) {
        return Utils.getParseTime(item);
    }

    /**
     * Sizes the view to the screen width, keeping the width to height ratio of the content.
     */
    public static void scaleImage(View view, int contentWidth, int contentHeight, Context context) {
        BaseFragment.adjustViewSize(view, contentWidth, contentHeight, context, 1);
    }

    /**
     * Identical to scaleImage, with the same helper and the same final argument 1.
     */
    public static void applyBannerStyle(View view, int contentWidth, int contentHeight, Context context) {
        BaseFragment.adjustViewSize(view, contentWidth, contentHeight, context, 1);
    }
}
