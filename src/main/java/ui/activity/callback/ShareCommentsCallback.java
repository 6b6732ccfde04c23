/*
 * Handles the reply of a request that tries to get a shortened share link, then opens the share
 * flow in ServiceMapActivity. Both the failure and the success path end in the same doShare call,
 * so the share always proceeds whether or not a short link came back.
 */
package ui.activity.callback;

import android.text.TextUtils;

import com.branefen.didicarbaby.ui.activity.service.ServiceMapActivity;
import com.branefen.libaccount.http.entity.brilerix.ServiceSinaShareEntity;
import com.branefen.libaccount.http.entity.brilerix.ServiceSinaShareItemEntity;
import com.branefen.libaccount.http.inface.carbay.ShareGetAppCardCommentsCallBack;
import com.umeng.socialize.media.UMImage;

import java.util.List;

public class ShareCommentsCallback  implements ShareGetAppCardCommentsCallBack {
    public final ServiceMapActivity activity;
    /**
     * Title, link and image captured when the request was made and handed unchanged to doShare.
     */
    public final String shareTitle;
    public final String shareUrl;
    public final UMImage shareImage;

    public ShareCommentsCallback(ServiceMapActivity activity, String shareTitle, String shareUrl, UMImage shareImage){
        this.activity = activity;
        this.shareTitle = shareTitle;
        this.shareUrl = shareUrl;
        this.shareImage = shareImage;
    }

    @Override
    public void onShareGetAppCardCommentsFailure(int errorCode, String errorMsg) {
        // A failed request still shares, just without a short link.
        ServiceMapActivity.doShare(activity,shareTitle,shareUrl,shareImage);
    }

    @Override
    public void onShareGetAppCardCommentsSuccess(ServiceSinaShareEntity entity) {
        if(entity != null && !"".equals(entity)) {
            List<ServiceSinaShareItemEntity> urls = entity.getUrls();
            if(urls != null && urls.size() > 0) {
                // Takes the first entry marked successful with a non-empty short link and stops;
                // later entries are ignored.
                for (ServiceSinaShareItemEntity itemEntity : urls) {

                    if (itemEntity.isResult() && !TextUtils.isEmpty(itemEntity.getUrl_short())) {
                        // The short link is stored on the activity's shareUrl field.
                        activity.shareUrl = itemEntity.getUrl_short();
                        break;
                    }
                }
            }
        }

        ServiceMapActivity.doShare(activity, shareTitle,shareUrl,shareImage);
    }
}
