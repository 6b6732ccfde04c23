/*
 * Fills an AdapterView with home-screen function entries. Each row shows the entry's title, loads
 * its image URL through Glide, and shows or hides a badge according to the public signItems list,
 * which is matched to each row by function code. Rows are read by position from the list given to
 * the constructor. Views are recycled through a ViewHolder kept in the view tag, so anything a
 * bind does not set keeps the value from the row that view showed before.
 */
package ui.home.function;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.libaccount.http.entity.brilerix.service.HomePageModeDataFunctionItem;
import com.branefen.libaccount.http.entity.brilerix.service.HomePageNewIconSignDataItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.List;

public class HomeFunctionAdapter extends BaseAdapter {

    public static class ViewHolder {
        public TextView title;
        public ImageView icon;
        public ImageView badge;
    }

    public Context context;
    /**
     * Rows shown. getCount returns 0 while this is null, and getView reads it by position.
     */
    public List<HomePageModeDataFunctionItem> items;
    /**
     * Badge states matched to rows by function code. When this is null or empty, no badge
     * visibility is set on bind.
     */
    public List<HomePageNewIconSignDataItem> signItems;
    public LayoutInflater inflater;

    public HomeFunctionAdapter(Context context, List<HomePageModeDataFunctionItem> items) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.items = items;
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }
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
        ViewHolder holder;
        // A row view is inflated only when the list has none to recycle. Its child views are
        // looked up once and cached in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.home_function_item, null);
            holder.icon = convertView.findViewById(R.id.icon);
            holder.badge = convertView.findViewById(R.id.badge);
            holder.title = convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.title.setText(items.get(position).getTitle());

        String _url = items.get(position).getImg();
        // With no context or an empty URL no request is made, and the icon keeps whatever drawable
        // the recycled view had.
        if (context != null && !TextUtils.isEmpty(_url)) {
            RequestBuilder imageRequestBuilder = Glide.with(context).asDrawable();
            imageRequestBuilder.load(_url);
            // On the raw RequestBuilder each option call returns the base options type, hence the
            // casts. The same default image is the placeholder while loading and the fallback on
            // error.
            RequestBuilder imageRequestBuilderT = (RequestBuilder) imageRequestBuilder.placeholder(R.mipmap.img_default_2);
            imageRequestBuilderT = (RequestBuilder) imageRequestBuilderT.error(R.mipmap.img_default_2);
            imageRequestBuilderT = (RequestBuilder) imageRequestBuilderT.centerCrop();
            imageRequestBuilderT.into(holder.icon);
        }

        if (signItems != null && signItems.size() > 0) {
            int length = signItems.size();
            // The loop does not stop at a match, so when several sign items share a function code
            // the last one decides. For example, code 5 with status 1 followed by code 5 with
            // status 0 leaves the badge invisible. A row with no match keeps its previous badge
            // visibility.
            for (int i = 0; i < length; i++) {
                if (items.get(position).getFunctionCode() == signItems.get(i).getFunctionCode()) {
                    // Only status 1 shows the badge. Any other status uses INVISIBLE, so the badge
                    // still takes its space.
                    if (signItems.get(i).getStatus() == 1) {
                        holder.badge.setVisibility(View.VISIBLE);
                    } else {
                        holder.badge.setVisibility(View.INVISIBLE);
                    }
                }

            }
        }

        return convertView;
    }

}
