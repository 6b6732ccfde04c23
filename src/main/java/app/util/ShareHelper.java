/*
 * Opens the Umeng share board for WeChat, WeChat Moments, QQ and Sina Weibo. The image at the
 * given URL is the media, and the optional text goes with it. The outcome is reported to the
 * caller's listener.
 */
package app.util;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class ShareHelper {

    /**
     * Keeps the last non-empty content across calls; an empty or null content leaves the earlier
     * value in place.
     */
    public static String shareText;
    public static int shareCount;

    public static void share(Activity activity, String url, String content, UMShareListener listener) {

        if (!TextUtils.isEmpty(content)) {
            shareText = content;
        }

        ShareBoardConfig config = new ShareBoardConfig();
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        // The same image object is set as its own thumbnail.
        UMImage thumb = new UMImage(activity, url);
        thumb.setThumb(thumb);
        ShareAction shareAction = new ShareAction(activity)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA)
                .withMedia(thumb)
                .setCallback(listener);
        // Text is attached only when content is non-empty, so a share with no content sends the
        // image alone.
        if (!TextUtils.isEmpty(content)) {
            shareAction.withText(content);
        }
        shareAction.open(config);
    }

}
