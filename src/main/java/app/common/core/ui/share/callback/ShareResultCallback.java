/*
 * Links the short-link request to the share board: both outcomes end in one PublicClass.shareUrl
 * call with the stored page fields, and they differ only in the short link passed. The page fields
 * are fixed at construction, while owner.shareListener is read only when the answer arrives.
 */
package app.common.core.ui.share.callback;

import android.app.Activity;

import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.libaccount.http.entity.brilerix.ServiceSinaShareEntity;
import com.branefen.libaccount.http.entity.brilerix.ServiceSinaShareItemEntity;
import com.branefen.libaccount.http.inface.carbay.ShareGetAppCardCommentsCallBack;

import java.util.List;

/**
 * Result of the short-link request for a shared page: the share board opens with the page's
 * link, adding the first short link the server made; without one (or when the request fails)
 * the page is shared without it. The sharing screen's shareListener hears how sharing went.
 */
public class ShareResultCallback implements ShareGetAppCardCommentsCallBack {
    public final Activity activity;
    public final BaseActivity owner;
    public final String msgType;
    public final String shareUrl;
    public final String icon;
    public final String title;
    public final String content;

    public ShareResultCallback(Activity activity, BaseActivity owner, String msgType, String shareUrl,
                               String icon, String title, String content) {
        this.activity = activity;
        this.owner = owner;
        this.msgType = msgType;
        this.shareUrl = shareUrl;
        this.icon = icon;
        this.title = title;
        this.content = content;
    }

    @Override
    public void onShareGetAppCardCommentsSuccess(ServiceSinaShareEntity entity) {
        // Starts empty, so a null entity, a null list or a list without a successful item all lead
        // to sharing with no short link.
        String shortUrl = "";
        if (entity != null) {
            List<ServiceSinaShareItemEntity> urls = entity.getUrls();
            if (urls != null) {
                for (ServiceSinaShareItemEntity item : urls) {
                    // Only the first item whose result is set is used; later items are ignored
                    // even if they also succeeded.
                    if (item.isResult()) {
                        shortUrl = item.getUrl_short();
                        break;
                    }
                }
            }
        }
        PublicClass.shareUrl(activity, msgType, shareUrl, icon, title, content, shortUrl, owner.shareListener);
    }

    @Override
    public void onShareGetAppCardCommentsFailure(int errorCode, String errorMsg) {
        // A failed request passes the same empty short link as a successful answer without one, so
        // the user can still share.
        PublicClass.shareUrl(activity, msgType, shareUrl, icon, title, content, "", owner.shareListener);
    }
}
