/*
 * Turns a list of CarErrorMyMessageNewItemEntity into rows of car_error_my_message_view_item, each
 * showing a title, content, send time, an icon and an unread badge. The list arrives through the
 * constructor or through update, which swaps the reference and calls notifyDataSetChanged, so the
 * ListView asks getCount and getView again. getCount returns 0 for a null or empty list, so the
 * adapter can be created with null before any data arrives.
 */
package com.branefen.didicarbaby.ui.carintelligent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.entity.CarErrorMyMessageNewItemEntity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CarErrorMyMessageAdapter extends BaseAdapter {
    private ArrayList<CarErrorMyMessageNewItemEntity> list;
    private Context myContext;
    LayoutInflater layoutInflater;
    public CarErrorMyMessageAdapter(Context context, ArrayList<CarErrorMyMessageNewItemEntity> list) {
        this.myContext = context;
        this.list = list;
        layoutInflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        if (list != null && list.size() > 0) {
            return list.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Fallback icons indexed by messageType - 1: types 1 through 10 map to entries 0 through 9.
     */
    private int[] image ={
            R.drawable.car_error_my_message_1,
            R.drawable.car_error_my_message_2,
            R.drawable.car_error_my_message_3,
            R.drawable.car_error_my_message_4,
            R.drawable.car_error_my_message_5,
            R.drawable.car_error_my_message_6,
            R.drawable.car_error_my_message_7,
            R.drawable.car_error_my_message_8,
            R.drawable.car_error_my_message_9,
            R.drawable.car_error_my_message_10};

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not consulted, so the holder only
        // groups the view lookups for this one row.
        View view = layoutInflater.inflate(R.layout.car_error_my_message_view_item, null);
        ViewHolder holder = new ViewHolder();
        holder.title = (TextView) view.findViewById(R.id.title);
        holder.detail = (TextView) view.findViewById(R.id.detail);
        holder.imageView = (ImageView) view.findViewById(R.id.image);
        holder.time = (TextView) view.findViewById(R.id.time);
        holder.num = (TextView) view.findViewById(R.id.image_num);
        view.setTag(holder);
        CarErrorMyMessageNewItemEntity entity = list.get(position);
        holder.title.setText(entity.getTitle());
        holder.detail.setText(entity.getContent());
        holder.time.setText(entity.getSendTime());
        // A non-empty icon URL takes priority and is loaded asynchronously by Universal Image
        // Loader into the row's image view.
        if (!Tools.isEmpty(entity.getIcon())) {
            ImageLoader.getInstance().displayImage(entity.getIcon(), holder.imageView);
        } else {
            // Maps the type to a bundled drawable. For example, type 3 gives case 2, which shows
            // image[2]. Types outside 1..10, such as 0 (case -1) or 11 (case 10), fall to the
            // default and show image[0].
            switch (entity.getMessageType() - 1) {
                case 0:
                    holder.imageView.setImageResource(image[0]);
                    break;
                case 1:
                    holder.imageView.setImageResource(image[1]);
                    break;
                case 2:
                    holder.imageView.setImageResource(image[2]);
                    break;
                case 3:
                    holder.imageView.setImageResource(image[3]);
                    break;
                case 4:
                    holder.imageView.setImageResource(image[4]);
                    break;
                case 5:
                    holder.imageView.setImageResource(image[5]);
                    break;
                case 6:
                    holder.imageView.setImageResource(image[6]);
                    break;
                case 7:
                    holder.imageView.setImageResource(image[7]);
                    break;
                case 8:
                    holder.imageView.setImageResource(image[8]);
                    break;
                case 9:
                    holder.imageView.setImageResource(image[9]);
                    break;
                default:
                    holder.imageView.setImageResource(image[0]);
                    break;
            }
        }

        // The badge is shown while the unread count is positive. CarErrorMyMessageView sets the
        // count to 0 on tap and notifies the adapter, which hides the badge.
        if (entity.getCount() > 0) {
            holder.num.setVisibility(View.VISIBLE);
        } else {
            holder.num.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Keeps the given list object itself, so later changes the caller makes to it show up after
     * the next notify.
     */
    public void update(ArrayList<CarErrorMyMessageNewItemEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        public TextView title;
        public TextView detail;
        public TextView time;
        public ImageView imageView;
        public TextView num;
    }
}
