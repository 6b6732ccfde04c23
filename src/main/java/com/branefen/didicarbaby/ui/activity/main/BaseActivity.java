/*
 * Shared screen helpers: toasts that skip empty text, the process-wide LoadingDialog, a network
 * check that toasts on failure, GPS and page launching, URL decoration with account fields and
 * share feedback. The single LoadingDialog instance is rebound in onResume and again in
 * showLoading, so it opens on whichever screen last resumed or asked for it. Subclasses show the
 * dialog before a request and must call hideLoading from the result path themselves.
 */
package com.branefen.didicarbaby.ui.activity.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.didicarbaby.event.EventManager;
import com.branefen.didicarbaby.ui.brilerix.ActivityExplain;
import com.branefen.didicarbaby.ui.widget.dialogs.LoadingDialog;
import com.branefen.libaccount.AccountManager;
import com.branefen.libaccount.util.Config;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.net.util.NetworkUtils;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of the screens: toasts, the loading dialog, the network check, page starts and the share
 * result toasts. The app's loading dialog follows the screen in front.
 */
public class BaseActivity extends SupportActivity {

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds the shared dialog on each resume, so a dialog opened later belongs to this
        // screen rather than to one that may already be closed.
        LoadingDialog.getInstance().init(this);
    }

    public void showToast(String msg) {
        // Null or empty text shows no toast, so callers may pass a server message unchecked.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A resource whose string is empty is skipped by showToast's check.
     */
    public void showToastRes(int resId) {
        showToast(getString(resId));
    }

    /**
     * Uses the given context instead of this screen; empty text is skipped the same way.
     */
    public void showContextToast(Context context, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showContextToastRes(Context context, int resId) {
        showContextToast(context, context.getString(resId));
    }

    /**
     * 显示加载框; a null msg shows it without text.
     */
    public void showLoading(String msg) {
        // Rebinds first in case another screen resumed after this one, so the dialog opens on this
        // screen.
        LoadingDialog.getInstance().init(this);
        LoadingDialog.getInstance().showLoadingDialog(msg);
    }

    public void hideLoading() {
        // No rebind here; it closes whatever dialog the shared instance currently holds.
        LoadingDialog.getInstance().closeLoadingDialog();
    }

    /**
     * 检查网络，无网络时提示并返回true
     */
    public boolean checkNetwork() {
        // The result is inverted: true means no network, so callers write if (checkNetwork())
        // return; a working network returns false with no toast.
        if (NetworkUtils.isNetworkAvailable()) {
            return false;
        }
        showToast("网络异常,请检查网络连接!");
        return true;
    }

    /**
     * 打开GPS设置页
     */
    public static void openLocationSettings(Context context) {
        // Started as a plain activity, not for a result, so nothing reports whether GPS was turned
        // on; callers must recheck with isGpsEnabled.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(intent);
    }

    public boolean isGpsEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as GPS off rather than throwing.
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 上传event
     */
    public void trackEvent(String event) {
        EventManager.uploadClickedEvent(this, event);
    }

    public void navigateTo(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * 跳转到介绍页
     * @param title 标题
     * @param id 介绍图片
     * @param type 跳转类型
     */
    public void openExplainPage(String title, int id, int type) {
        // The extras are stored under the keys title, id and type, which the receiving screen must
        // read with the same names.
        Intent intent = new Intent(this, ActivityExplain.class);
        intent.putExtra("title", title);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * Adds source, phone and version to a web page address.
     */
    public String buildUrlWithParams(String url) {
        // url must not be null, since the builder constructor throws first. Example: a.html
        // becomes a.html?source=android&phone=...&version=..., while a.html?x=1 becomes
        // a.html?x=1&source=android&phone=...&version=....
        StringBuilder builder = new StringBuilder(url);
        // The ? check picks the separator, so an address that already has a query gets & and not a
        // second ?.
        if (!url.contains("?")) {
            builder.append("?").append("source=android");
        } else {
            builder.append("&source=android");
        }
        // Phone and version are appended as returned, each after its own &.
        builder.append("&phone=").append(AccountManager.getInstance().getAccountMobile())
                .append("&version=").append(Config.getVersonCode(this));
        return builder.toString();
    }

    /**
     * Opens the share board for a web page; the short link, when there is one, follows the text.
     */
    public void shareWeb(Activity activity, String fromTitle, String url, String title, String content,
                         String imageUrl, String shortUrl, UMShareListener listener) {
        // The argument order differs from this method's: imageUrl moves ahead of title and content
        // when passed on.
        PublicClass.shareUrl(activity, fromTitle, url, imageUrl, title, content, shortUrl, listener);
    }

    /**
     * Shared listener for shareWeb: it toasts on success and cancel for every platform, but on
     * errors only for QQ, WeChat and WeChat Moments, so failures elsewhere pass silently.
     */
    public UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            showToast("分享成功！");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            if (SHARE_MEDIA.QQ == share_media || SHARE_MEDIA.WEIXIN == share_media
                    || SHARE_MEDIA.WEIXIN_CIRCLE == share_media) {
                // The throwable's message is joined as is, so a null message shows as the text
                // null.
                showToast("分享出错：" + throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            showToast("取消分享！");
        }
    };
}
