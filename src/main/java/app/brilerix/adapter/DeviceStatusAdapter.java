/*
 * Fills a three-column grid of device functions, padding the count up to a multiple of three with
 * blank cells. Each real cell shows the function name and an icon. When the item has a server icon
 * URL, Glide loads it, picking the in-use or not-in-use URL by use status and using a local
 * drawable as placeholder and error image. Without a URL, the local drawable goes into a separate
 * image view. Local drawables are looked up by function id in iconMap, with R.drawable.aij for
 * unmapped ids.
 */
package app.brilerix.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.libaccount.http.entity.brilerix.device.UserDeviceStatusItem;

import app.net.util.AppUtils;

import java.util.HashMap;
import java.util.List;

public class DeviceStatusAdapter extends BaseAdapter {
    public Context context = null;
    public LayoutInflater inflater = null;
    public List<UserDeviceStatusItem> statuses = null;
    public HashMap<Integer, Integer> iconMap;

    public DeviceStatusAdapter(Context context, List<UserDeviceStatusItem> statuses, int columWidth) {
        // Keeps the application context, so Glide requests and resource lookups here aren't tied
        // to an activity.
        this.context = context.getApplicationContext();
        this.statuses = statuses;

        iconMap = new HashMap<Integer, Integer>();
        iconMap.put(1, R.drawable.zcdz);
        iconMap.put(2, R.drawable.xzio);
        iconMap.put(4, R.drawable.ff);
        iconMap.put(5, R.drawable.f_);
        iconMap.put(7, R.drawable.nt);
        iconMap.put(9, R.drawable.an_);
        iconMap.put(11, R.drawable.so_);
        iconMap.put(21, R.drawable.xz_);
        iconMap.put(22, R.drawable.cs);
        iconMap.put(24, R.drawable.ai);
        iconMap.put(25, R.drawable.eiar);
        iconMap.put(26, R.drawable.finy);
        iconMap.put(27, R.drawable.yad);
        iconMap.put(28, R.drawable.se);
        iconMap.put(29, R.drawable.lte);
        iconMap.put(30, R.drawable.dmse);
        iconMap.put(34, R.drawable.ao);
        iconMap.put(81, R.drawable.sn);
        iconMap.put(82, R.drawable.cej);
        iconMap.put(83, R.drawable.id_);
        iconMap.put(84, R.drawable.iet);

        iconMap.put(1000, R.drawable.xc);
        iconMap.put(10016, R.drawable.xgu);

        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        if (null == statuses || 0 == statuses.size()) {
            return 0;
        }
        int length = statuses.size();
        // Example: 7 items leave 7 % 3 = 1, so 7 + 2 = 9 cells are reported; 6 items stay 6.
        int colum = length % 3;
        if (colum == 0) return statuses.size();
        return statuses.size() + (3 - colum);
    }

    @Override
    public Object getItem(int position) {
        // Padding positions past the data have no item and return null.
        if (position >= statuses.size())
            return null;

        return statuses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StatusViewHolder holder = null;

        if (convertView == null) {
            holder = new StatusViewHolder();
            convertView = inflater.inflate(R.layout.brilerix_device_status_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.brilerix_device_icon_img);
            holder.unuseIcon = (ImageView) convertView.findViewById(R.id.brilerix_device_icon_img_unknow);
            holder.label = (TextView) convertView.findViewById(R.id.brilerix_device_status_label_txt);
            convertView.setTag(holder);
        } else holder = (StatusViewHolder) convertView.getTag();
        if (statuses == null) {
            return convertView;
        }

        // For a padding cell, the icon and label are hidden so only the empty grid slot shows.
        if (position > statuses.size() - 1) {

            holder.icon.setVisibility(View.INVISIBLE);
            holder.label.setVisibility(View.INVISIBLE);
            return convertView;
        }
        // Needed because a recycled cell may have been a padding cell with its icon hidden.
        holder.icon.setVisibility(View.VISIBLE);
        UserDeviceStatusItem item = statuses.get(position);
        holder.label.setText("" + item.getFunction());
        // A blank function name collapses the label with GONE instead of leaving empty space.
        if (item.getFunction().equals("")) {
            holder.label.setVisibility(View.GONE);
        } else {
            holder.label.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(item.getIcon())) {
            // a recycled cell may still show an earlier function's server icon
            holder.unuseIcon.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(context).clear(holder.icon);
            holder.icon.setImageDrawable(null);
            if (iconMap.containsKey(item.getFunctionId())) {
                holder.unuseIcon.setBackgroundDrawable(context.getResources().getDrawable(getIconRes(item.getFunctionId())));
            }
        } else {
            holder.unuseIcon.setVisibility(View.INVISIBLE);

            // A use status of 1 picks the in-use icon URL; null or any other value picks the
            // not-in-use URL.
            if (null != item.getUseStatus() && 1 == item.getUseStatus().intValue()) {
                loadIcon(item.getIcon(), holder.icon, getIconRes(item.getFunctionId()));
            } else {
                loadIcon(item.getUnuseIcon(), holder.icon, getIconRes(item.getFunctionId()));
            }
        }

        AppUtils.setTextColorRes(context, R.color.brilerix_device_status_text_color, holder.label);
        return convertView;
    }

    /**
     * Example: function id 22 gives R.drawable.cs; id 3 has no entry and gives R.drawable.aij.
     */
    public final int getIconRes(int functionId) {
        if (iconMap.containsKey(functionId))
            return iconMap.get(functionId);
        return R.drawable.aij;
    }

    /**
     * Does nothing without a context or with an empty URL, leaving the image view as it was.
     */
    public final void loadIcon(String url, ImageView imageView, int defaultIcon) {
        if (context == null) return;
        if (TextUtils.isEmpty(url)) return;
        com.bumptech.glide.RequestBuilder request = com.bumptech.glide.Glide.with(context).asDrawable();
        request.load(url);
        // placeholder and error icon are both the default icon
        ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) request.placeholder(defaultIcon)).error(defaultIcon)).centerCrop()).into(imageView);
    }


    public static class StatusViewHolder {
        public ImageView icon;
        public ImageView unuseIcon;
        public TextView label;
    }
}
