// Stand-in for umeng share's com.umeng.socialize.media.UMImage (holds what would be shared).
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private String url;
    private int resId;
    private UMImage thumb;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public UMImage(Context context, int resId) {
        this.resId = resId;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
