/*
 * Reuses MirrorPhotoPagerAdapter2 for photo and video pages and turns its integer callback into a
 * call on the screen's callback.
 */
package com.branefen.didicarbaby.adapter;

import android.content.Context;

import com.branefen.didicarbaby.iface.VoicePhotographVideo_relCallBack;
import com.branefen.libaccount.http.entity.message.MirrorPhotoList;

import java.util.List;

import app.callback.IntCallback;
import app.ui.adapter.MirrorPhotoPagerAdapter2;

/**
 * Pages of remote photos and videos (MirrorPhotoPagerAdapter2); a tap on a video page goes to
 * VoicePhotographVideo_relCallBack.
 */
public class VoicePhotographShowPhotoAdapter extends MirrorPhotoPagerAdapter2 {

    public VoicePhotographShowPhotoAdapter(Context context, List<MirrorPhotoList> photoList,
                                           final VoicePhotographVideo_relCallBack callBack) {
        // callBack is used without a null check when the base adapter reports a tap, so it must be
        // non-null by then.
        super(context, photoList, new IntCallback() {
            @Override
            public void onValue(int position) {
                callBack.video_relClik(position);
            }
        });
    }
}
