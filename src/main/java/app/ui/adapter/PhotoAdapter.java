/*
 * Shows a grid of car photos loaded from URLs. The screen width is measured once in the
 * constructor. Each bind resizes the image to a square quarter of that width, less a margin, and
 * loads the picture with Glide.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.branefen.didicarbaby.R;
import com.branefen.libaccount.http.entity.brilerix.push.CarCoderPhotoListItemEntity;

import java.util.ArrayList;

public class PhotoAdapter extends BaseAdapter {

    public LayoutInflater inflater;

    public ArrayList<CarCoderPhotoListItemEntity> photos;

    public Context context;

    public int screenWidth;

    /**
     * The context must be an Activity: it is cast in order to read the default display's metrics.
     */
    public PhotoAdapter(ArrayList<CarCoderPhotoListItemEntity> photos, Context context) {
        this.photos = photos;
        this.inflater = LayoutInflater.from(context);
        DisplayMetrics dm = new DisplayMetrics();
        this.context = context;
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Captured once, so later rotation or window changes do not update the cell size.
        this.screenWidth = dm.widthPixels;
    }

    @Override
    public int getCount() {

        return photos == null ? 0 : photos.size();
    }

    @Override
    public Object getItem(int position) {

        // Returns the photo entity at the position. Unlike getCount, it does not check for a null
        // list.
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(2131493078, parent, false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.album_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String photoUrl = photos.get(position).getPictureUrl();
        ViewGroup.LayoutParams lp = holder.imageView.getLayoutParams();
        // Integer division gives the square's side: with a width of 1080 it is (1080 - 16) / 4 =
        // 266 pixels.
        lp.width = (screenWidth - 16)/4;
        lp.height = (screenWidth - 16) / 4;
        // The same drawable is used as placeholder and as error image.
        com.bumptech.glide.Glide.with(context).load(photoUrl).placeholder(2131231282).error(2131231282).into(holder.imageView);

        return convertView;
    }

    public static class ViewHolder {
        public ImageView imageView;
    }

}
