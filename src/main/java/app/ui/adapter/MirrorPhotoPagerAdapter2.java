/*
 * Supplies ViewPager pages, one per photo group, each built from a freshly inflated layout with no
 * view recycling. If a group's first entry has media type 2, a single panel is shown and tapping
 * it reports the page position to the callback. Media type 1 shows two image slots: Glide loads
 * the first entry's media URL and, when present, the second's, and tapping an image opens a detail
 * screen with that URL. A failed load swaps the image for a play icon. Pages are added to the
 * container when created and removed when destroyed, and the page view itself serves as the page
 * key.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.callback.IntCallback;
import com.branefen.didicarbaby.common.Logger;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.shine.ImageDetailActivity;
import com.branefen.libaccount.http.entity.message.MirrorPhotoList;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

public class MirrorPhotoPagerAdapter2 extends androidx.viewpager.widget.PagerAdapter {
    public Context context;
    /**
     * Stored as given; getCount reads its size live, so a change to it reaches the pager only
     * after the owner notifies the adapter.
     */
    public List<MirrorPhotoList> photoList;
    public LayoutInflater inflater;
    public IntCallback clickListener;

    public MirrorPhotoPagerAdapter2(Context ctx, List<MirrorPhotoList> photoList, IntCallback clickLis) {
        this.context = ctx;
        inflater = LayoutInflater.from(ctx);
        this.photoList = photoList;
        clickListener = clickLis;
    }
    @Override
    public int getCount() {
        if(photoList==null){
            return 0;
        }
        return photoList.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, final int position,
                            Object object) {
        Logger.log("","---remove--"+position);
        // Detaches the view that instantiateItem added and returned as the key.
        container.removeView((View)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated without attaching so that it can be added to the container explicitly at the
        // end.
        View contentView = inflater.inflate(R.layout.bigphoto_detail_item, container,false);
        RelativeLayout layout1 = (RelativeLayout)contentView.findViewById(R.id.rel_one_photo);
        RelativeLayout layout = (RelativeLayout)contentView.findViewById(R.id.rel_two_photo1);
        RelativeLayout layout2 = (RelativeLayout)contentView.findViewById(R.id.rel_two_photo2);
        final ImageView imgPhoto1 = (ImageView)contentView.findViewById(R.id.iv_photo);
        final ImageView imgPhoto2 = (ImageView)contentView.findViewById(R.id.iv_photo2);
        final ImageView imgVideo1 = (ImageView)contentView.findViewById(R.id.iv_play);
        final ImageView imgVideo2 = (ImageView)contentView.findViewById(R.id.iv_play2);

        // A group with a null or empty list, or with a first entry of a type other than 1 or 2,
        // keeps the layout's default visibility and gets no handlers.
        if(photoList.get(position).getList()!=null&&photoList.get(position).getList().size()>0){
            // Media type 2 shows only the single panel, whose tap passes the page position to the
            // callback.
            if(photoList.get(position).getList().get(0).getMediaType()==2){
                layout1.setVisibility(View.VISIBLE);
                layout.setVisibility(View.GONE);
                layout2.setVisibility(View.GONE);
                layout1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickListener.onValue(position);
                    }
                });
            }else if(photoList.get(position).getList().get(0).getMediaType()==1){
                layout1.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.VISIBLE);
                RequestBuilder firstRequest = Glide.with(context)
                    .load(photoList.get(position).getList().get(0).getMediaUrl());
                // Both callbacks return false, so Glide still applies the loaded resource or its
                // error handling to the target as usual.
                RequestListener firstListener = new RequestListener() {
                                @Override
                                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                    Drawable drawable = (Drawable) resource;
                                    return false;
                                }

                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                    // On failure the play icon replaces the first photo slot;
                                    // nothing resets this because every page view is new.
                                    imgVideo1.setVisibility(View.VISIBLE);
                                    imgPhoto1.setVisibility(View.GONE);
                                    return false;
                                }
                            };
                firstRequest.listener(firstListener);
                firstRequest.into(imgPhoto1);
                // The URL is read again from the list at click time, so the tap uses whatever the
                // list holds at this position at that moment.
                imgPhoto1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The detail screen receives the URL under imagePath and an empty desc.
                        Intent intent = new Intent();
                        intent.putExtra("imagePath", photoList.get(position).getList().get(0).getMediaUrl());
                        intent.putExtra("desc","");
                        intent.setClass(context,ImageDetailActivity.class);
                        context.startActivity(intent);
                    }
                });
                // The second slot loads only when the group has two or more entries; otherwise it
                // stays visible but receives no image or tap handler.
                if(photoList.get(position).getList().size()>1){
                    RequestBuilder secondRequest = Glide.with(context)
                        .load(photoList.get(position).getList().get(1).getMediaUrl());
                    RequestListener secondListener = new RequestListener() {
                                @Override
                                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                    Drawable drawable = (Drawable) resource;
                                    return false;
                                }

                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                    imgVideo2.setVisibility(View.VISIBLE);
                                    imgPhoto2.setVisibility(View.GONE);
                                    return false;
                                }
                            };
                    secondRequest.listener(secondListener);
                    secondRequest.into(imgPhoto2);
                    imgPhoto2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            intent.putExtra("imagePath", photoList.get(position).getList().get(1).getMediaUrl());
                            intent.putExtra("desc","");
                            intent.setClass(context,ImageDetailActivity.class);
                            context.startActivity(intent);
                        }
                    });
                }
            }
        }

        // The new page must be added to the container here, and the same view is returned as the
        // key that isViewFromObject checks.
        container.addView(contentView);
        return contentView;
    }
}
