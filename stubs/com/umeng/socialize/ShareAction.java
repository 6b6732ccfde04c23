// Stand-in for umeng share's com.umeng.socialize.ShareAction.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

/**
 * No share SDK is here. SMS goes to the phone's SMS app: its send screen is opened with the text
 * and the callback hears, on the main thread, that it was shared. The other platforms'
 * apps (QQ, WeChat, Weibo) are absent: nothing is sent and the callback hears, on the main thread,
 * that the app is not installed.
 */
public class ShareAction {

    private final Activity activity;
    private String text;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    /**
     * The link is dropped here, and so is the image in the overload below; umeng's ShareAction
     * attaches both to what it shares.
     */
    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.callback = listener;
        return this;
    }

    /**
     * The listener's onStart is never called here; umeng's ShareAction calls it when sharing
     * begins.
     */
    public void share() {
        if (platform == SHARE_MEDIA.SMS) {
            sms();
        } else {
            notDone(platform);
        }
    }

    /**
     * No share board is shown; the first listed platform is reported as not shared.
     */
    public void open(ShareBoardConfig config) {
        notDone(displayList != null && displayList.length > 0 ? displayList[0] : platform);
    }

    /** The system's SMS send screen with the text (the callers put the link in it). */
    private void sms() {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", text);
        activity.startActivity(intent);
        final UMShareListener listener = callback;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onResult(SHARE_MEDIA.SMS);
                }
            });
        }
    }

    private void notDone(final SHARE_MEDIA media) {
        final UMShareListener listener = callback;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(media, new UnsupportedOperationException("没有安装应用"));
            }
        });
    }
}
