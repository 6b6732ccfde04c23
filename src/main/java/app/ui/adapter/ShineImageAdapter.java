/*
 * Lists photos with their time and location, loading each image from its URL with Glide and
 * opening a detail screen when the photo is tapped. getView reuses the inflated row through the
 * holder stored in the view tag. On every call it rebinds the image, the texts and the click
 * listener, and startDetail packs the item's fields into the intent for the detail screen.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.shine.ImageDetailActivity;
import com.branefen.libaccount.http.entity.brilerix.push.RemoteCarItemEntity;

import java.util.List;

/**
 * 车相框图片列表Adapter
 *
 *
 */
public class ShineImageAdapter extends BaseAdapter {
    private Context context = null;
    private List<RemoteCarItemEntity> items = null;

    /********************************************
     * constructor
     ********************************************/

    public ShineImageAdapter(Context context, List<RemoteCarItemEntity> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageHolder imageHolder = null;
        View view = convertView;
        if (view == null) {
            imageHolder = new ImageHolder();
            view = View.inflate(this.context, R.layout.shine_image_item, null);
            // 通过设置不同的ID，获取当前Item上的控件
            imageHolder.photo = (ImageView) view.findViewById(R.id.photo_iv);
            imageHolder.time = (TextView) view.findViewById(R.id.time_tv);
            imageHolder.location = (TextView) view.findViewById(R.id.location_tv);
            // 调用setTag()方法，将ViewHolder与Item布局绑定到一起
            view.setTag(imageHolder);
        } else
            imageHolder = (ImageHolder) view.getTag();

        // With a null list, the row is returned with no data bound.
        if (items == null)
            return view;

        final RemoteCarItemEntity item = items.get(position);

        // The same default drawable shows while the image loads and when loading fails. Glide
        // cancels any earlier load into a recycled ImageView, so an old image cannot land in a
        // reused row.
        Glide.with(context).load(item.getPictureUrl()).placeholder(R.drawable.ic_image_default).error(R.drawable.ic_image_default).into(imageHolder.photo);
        imageHolder.time.setText(item.getImgTime());
        imageHolder.location.setText(item.getLocation());

        imageHolder.photo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener captures the item bound at this position, and each bind replaces
                // the listener of a recycled row.
                startDetail(item.getLocation(), item.getImgTime(), item.getPictureUrl());
            }

        });
        return view;
    }

    /**
     * The location is passed as "desc", the image time as "date" and the picture URL as
     * "imagePath".
     */
    private void startDetail(String desc, String date, String imagePath) {
        Intent intent = new Intent();
        intent.putExtra("imagePath", imagePath);
        intent.putExtra("desc", desc);
        intent.putExtra("date", date);
        intent.setClass(context, ImageDetailActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the stored context is not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    class ImageHolder {
        private ImageView photo = null;
        private TextView time = null;
        private TextView location = null;
    }
}
