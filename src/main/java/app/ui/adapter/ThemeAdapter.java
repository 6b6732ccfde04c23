/*
 * Lists theme pictures, one image row per ShineThemeEntityItem, with a divider shown only on the
 * first row. Each image's height is set from a 16:9 share of the screen width minus 20 pixels, and
 * Glide loads the picture URL into it. Rows are recycled through a ThemeViewHolder kept in each
 * row's tag.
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

import com.branefen.libaccount.http.entity.shine.ShineThemeEntityItem;
import com.branefen.pushsdk.R;

import com.bumptech.glide.Glide;

import java.util.List;

public class ThemeAdapter extends BaseAdapter {
    public List<ShineThemeEntityItem> themes;
    public Context context;

    public int imageHeight;

    public ThemeAdapter(Context context) {
        this.context = context;
        final DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Integer division: a 1080-pixel width gives 1080 / 16 = 67, times 9 = 603.
        imageHeight = dm.widthPixels / 16 * 9;
    }

    @Override
    public int getCount() {
        if (themes != null) {
            return themes.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the theme.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ThemeViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_theme_item, parent, false);
            holder = new ThemeViewHolder();
            holder.divider = convertView.findViewById(R.id.divider);
            holder.image = (ImageView) convertView.findViewById(R.id.theme_pic);
            convertView.setTag(holder);
        } else {
            holder = (ThemeViewHolder) convertView.getTag();
        }
        // Both branches set visibility because a recycled row may carry the first row's visible
        // divider.
        if (position == 0) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }

        // themes is non-null whenever a row is requested, since getCount returns 0 otherwise.
        final ShineThemeEntityItem theme = themes.get(position);

        // 设置图片高度
        ViewGroup.LayoutParams params = holder.image.getLayoutParams();
        // With imageHeight 603 the image is 583 pixels tall.
        params.height = imageHeight - 20;
        holder.image.setLayoutParams(params);
        // Only an error drawable is given, so a failed load shows item_shine_detail_bg.
        Glide.with(context)
            .load(theme.getPictureUrl())
            .error(context.getResources().getDrawable(R.mipmap.item_shine_detail_bg))
            .into(holder.image);
        return convertView;
    }

    /**
     * Holds the two views found once per inflated row, saved in the row's tag so getView skips
     * findViewById on reuse.
     */
    public static class ThemeViewHolder {
        public ImageView image;
        public View divider;
    }
}
