package app.shine;

import android.graphics.Bitmap;

import com.branefen.didicarbaby.ui.activity.find.FindShineDetailActivity;

import d.d.a.o.h.g_2;
import d.d.a.o.i.b_2;

public class FindShineBitmapTarget extends g_2 {
    public FindShineBitmapTarget(FindShineDetailActivity findShineDetailActivity) {

        this.activity = findShineDetailActivity;
    }

    public final FindShineDetailActivity activity;

    /**
     * The loaded resource is cast to Bitmap, so this target may only be used for bitmap loads.
     */
    @Override
    public void a(Object obj, b_2 transition) {
        Bitmap bitmap = (Bitmap) obj;
        FindShineDetailActivity.saveBitmap(activity, bitmap);
    }
}
