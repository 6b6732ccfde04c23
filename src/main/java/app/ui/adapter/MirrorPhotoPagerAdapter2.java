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
import base.log.Logger;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.shine.ImageDetailActivity;
import com.branefen.libaccount.http.entity.message.MirrorPhotoList;

import d.d.a.b_2;
import d.d.a.f_2;
import d.d.a.o.d_2;
import d.d.a.o.h.i_2;

import java.util.List;

/**
 * Pages are inflated anew in instantiateItem and removed in destroyItem. No page view is reused,
 * so each page's listeners and load callbacks belong to that page alone.
 */
public class MirrorPhotoPagerAdapter2 extends c.z.a.a_2 {
    public Context context;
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
        // instantiateItem returns the page view itself as its key, so identity is the whole test.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, final int position,
                            Object object) {
        Logger.log("","---remove--"+position);
        // The object is the view added in instantiateItem, so removing it undoes that add.
        container.removeView((View)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View contentView = inflater.inflate(R.layout.bigphoto_detail_item, container,false);
        RelativeLayout layout1 = (RelativeLayout)contentView.findViewById(R.id.rel_one_photo);
        RelativeLayout layout = (RelativeLayout)contentView.findViewById(R.id.rel_two_photo1);
        RelativeLayout layout2 = (RelativeLayout)contentView.findViewById(R.id.rel_two_photo2);
        final ImageView imgPhoto1 = (ImageView)contentView.findViewById(R.id.iv_photo);
        final ImageView imgPhoto2 = (ImageView)contentView.findViewById(R.id.iv_photo2);
        final ImageView imgVideo1 = (ImageView)contentView.findViewById(R.id.iv_play);
        final ImageView imgVideo2 = (ImageView)contentView.findViewById(R.id.iv_play2);

        // A page with a null or empty list is added with the layout's default visibility and no
        // listeners.
        if(photoList.get(position).getList()!=null&&photoList.get(position).getList().size()>0){
            // The first entry's media type picks the layout for the whole page. Type 2 shows the
            // single layout, which reports the page position to clickListener; type 1 shows the
            // two photo slots; any other type leaves the layout's defaults.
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
                f_2 firstRequest = b_2.c(context)
                    .a(photoList.get(position).getList().get(0).getMediaUrl());
                d_2 firstListener = new d_2() {
                                @Override
                                public boolean a(Object resource, Object model, i_2 target, DataSource dataSource, boolean isFirstResource) {
                                    Drawable drawable = (Drawable) resource;
                                    return false;
                                }

                                @Override
                                public boolean a(GlideException e, Object model, i_2 target, boolean isFirstResource) {
                                    // On a failed load the photo slot is hidden and the play icon
                                    // is shown in its place.
                                    imgVideo1.setVisibility(View.VISIBLE);
                                    imgPhoto1.setVisibility(View.GONE);
                                    return false;
                                }
                            };
                firstRequest.G = null;
                firstRequest.a(firstListener);
                firstRequest.a(imgPhoto1);
                // Starts the viewer from the adapter's context; without a new-task flag that
                // context has to be an Activity.
                imgPhoto1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.putExtra("imagePath", photoList.get(position).getList().get(0).getMediaUrl());
                        intent.putExtra("desc","");
                        intent.setClass(context,ImageDetailActivity.class);
                        context.startActivity(intent);
                    }
                });
                // The second slot is filled only when there is a second entry; with one entry
                // layout2 is still shown but gets no image or listener.
                if(photoList.get(position).getList().size()>1){
                    f_2 secondRequest = b_2.c(context)
                        .a(photoList.get(position).getList().get(1).getMediaUrl());
                    d_2 secondListener = new d_2() {
                                @Override
                                public boolean a(Object resource, Object model, i_2 target, DataSource dataSource, boolean isFirstResource) {
                                    Drawable drawable = (Drawable) resource;
                                    return false;
                                }

                                @Override
                                public boolean a(GlideException e, Object model, i_2 target, boolean isFirstResource) {
                                    imgVideo2.setVisibility(View.VISIBLE);
                                    imgPhoto2.setVisibility(View.GONE);
                                    return false;
                                }
                            };
                    secondRequest.G = null;
                    secondRequest.a(secondListener);
                    secondRequest.a(imgPhoto2);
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

        container.addView(contentView);
        return contentView;
    }
}
