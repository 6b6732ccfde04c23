/*
 * Callback that delivers loaded photo list entries together with nextSize.
 */
package app.callback;

import com.branefen.libaccount.http.entity.message.MirrorPhotoList;

import java.util.List;

public interface PhotoListCallback {
    void onPhotosLoaded(List<MirrorPhotoList> images, int nextSize);
}
