/*
 * Glide target that takes a loaded image and passes it to FindShineDetailActivity's saveBitmap.
 * The resource is cast to Bitmap, so a load that yields any other type throws here.
 */
package app.shine;

import android.graphics.Bitmap;

import com.branefen.didicarbaby.ui.activity.find.FindShineDetailActivity;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class FindShineBitmapTarget extends SimpleTarget {
    public FindShineBitmapTarget(FindShineDetailActivity findShineDetailActivity) {

        this.activity = findShineDetailActivity;
    }

    public final FindShineDetailActivity activity;

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        activity.saveBitmap(bitmap);
    }
}
