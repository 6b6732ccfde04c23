/*
 * Reuses MirrorPhotoListAdapter and forwards each tapped photo list and its position to the
 * screen's callback. setData replaces what is shown.
 */
package com.branefen.didicarbaby.adapter;

import android.content.Context;

import com.branefen.didicarbaby.iface.VoicePhotographImgClikCallBack;
import com.branefen.libaccount.http.entity.message.MirrorPhotoList;

import java.util.List;

import app.callback.PhotoListCallback;
import app.ui.adapter.MirrorPhotoListAdapter;

/**
 * The list of remote photo groups (MirrorPhotoListAdapter); a tap on a photo hands the list and
 * the position to VoicePhotographImgClikCallBack.
 */
public class VoicephotoGraphlist_adapter extends MirrorPhotoListAdapter {

    public VoicephotoGraphlist_adapter(Context context, final VoicePhotographImgClikCallBack callBack) {
        // The callback must be non-null whenever the base adapter reports a tap, because it is
        // called without a check.
        super(context, new PhotoListCallback() {
            @Override
            public void onPhotosLoaded(List<MirrorPhotoList> images, int position) {
                callBack.ImgClik(images, position);
            }
        });
    }

    public void setData(List<MirrorPhotoList> data) {
        // Stores the given list object itself in the inherited photoList field, then asks attached
        // views to redraw.
        photoList = data;
        notifyDataSetChanged();
    }
}
