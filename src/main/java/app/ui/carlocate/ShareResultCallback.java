/*
 * Handles the answer to the short-link request made before a car location is shared. On success it
 * walks the returned URLs and writes the first one flagged as a result with a non-empty short URL
 * into the fragment's shareUrl; on failure shareUrl is left as it was. Both paths then call
 * CarLocationFragment.accessShareContent with the title, description and image captured at
 * construction, so the share always proceeds.
 */
package app.ui.carlocate;

import android.text.TextUtils;

import com.branefen.libaccount.http.entity.brilerix.ServiceSinaShareEntity;
import com.branefen.libaccount.http.entity.brilerix.ServiceSinaShareItemEntity;
import com.branefen.libaccount.http.inface.carbay.ShareGetAppCardCommentsCallBack;
import com.umeng.socialize.media.UMImage;

import java.util.List;

/**
 * Result of the short-link request for a shared car location: the short link replaces the long
 * one when the server gives one, and the share goes ahead either way.
 */
public class ShareResultCallback implements ShareGetAppCardCommentsCallBack {
    /**
     * Share inputs fixed at construction and passed on unchanged to accessShareContent.
     */
    public final CarLocationFragment fragment;
    public final String title;
    public final String description;
    public final UMImage image;

    public ShareResultCallback(CarLocationFragment fragment, String title, String description, UMImage image) {
        this.fragment = fragment;
        this.title = title;
        this.description = description;
        this.image = image;
    }

    @Override
    public void onShareGetAppCardCommentsSuccess(ServiceSinaShareEntity entity) {
        if (entity != null) {
            List<ServiceSinaShareItemEntity> urls = entity.getUrls();
            if (urls != null) {
                // The first match wins. For example, with entries (result false, "a"), (result
                // true, "") and (result true, "b"), only "b" is taken.
                for (ServiceSinaShareItemEntity item : urls) {
                    if (item.isResult() && !TextUtils.isEmpty(item.getUrl_short())) {
                        fragment.shareUrl = item.getUrl_short();
                        break;
                    }
                }
            }
        }
        // This runs even when entity or urls is null or nothing matched, and the share then uses
        // whatever shareUrl already held.
        CarLocationFragment.accessShareContent(fragment, title, description, image);
    }

    @Override
    public void onShareGetAppCardCommentsFailure(int errorCode, String errorMsg) {
        // A failed request shares with shareUrl unchanged.
        CarLocationFragment.accessShareContent(fragment, title, description, image);
    }
}
