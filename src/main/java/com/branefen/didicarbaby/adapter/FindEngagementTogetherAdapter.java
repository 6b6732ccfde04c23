/*
 * Lists the people attached to an engagement. Each row shows an avatar, a user name, a creation
 * time and an apply label, and a tap on the avatar area opens PersonInfoDetailActivity for that
 * user. The type passed to the constructor stays the same for the adapter's lifetime; when it is
 * 3, the apply label and the time are set GONE on every row drawn. Rows are recycled through a
 * ViewHolder kept in the view tag. Avatars load through ImageRequest with a default head drawable
 * on failure, and update replaces the list and redraws.
 */
package com.branefen.didicarbaby.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.entity.FindAttentionEntityItem;
import com.branefen.didicarbaby.http.ImageRequest;
import com.branefen.didicarbaby.iface.ImageRequestCallBack;
import com.branefen.didicarbaby.ui.mine.personinfo.PersonInfoDetailActivity;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public class FindEngagementTogetherAdapter extends BaseAdapter {

    private Context myContext;

    /**
     * Entries in display order; getCount treats null or empty as zero rows.
     */
    private ArrayList<FindAttentionEntityItem> mFindAttentionEntityItemList;

    LayoutInflater layoutInflater;

    /**
     * Display mode set by the constructor, which overwrites the initial 4; only the value 3
     * changes what getView draws.
     */
    private int type = 4;

    public FindEngagementTogetherAdapter(Context myContext,
                                         ArrayList<FindAttentionEntityItem> mFindAttentionEntityItemList, int type) {
        super();
        this.myContext = myContext;
        this.mFindAttentionEntityItemList = mFindAttentionEntityItemList;
        this.type = type;
        layoutInflater = (LayoutInflater) this.myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // 更新数据源
    public void update(ArrayList<FindAttentionEntityItem> mFindAttentionEntityItemList) {
        this.mFindAttentionEntityItemList = mFindAttentionEntityItemList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Null and empty both give zero rows.
        if (mFindAttentionEntityItemList == null || mFindAttentionEntityItemList.size() == 0) {
            return 0;
        } else {
            return mFindAttentionEntityItemList.size();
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

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only a fresh row is inflated and has its child views cached in a holder; a recycled row
        // returns its holder from the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.activity_find_engagement_together_item, null);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.icon);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.time = (TextView) convertView.findViewById(R.id.date);
            viewHolder.apply = (TextView) convertView.findViewById(R.id.apply);
            viewHolder.iconLayout = (LinearLayout) convertView.findViewById(R.id.icon_layout);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Declared final so the click listener below captures this row's entry.
        final FindAttentionEntityItem mFindAttentionEntityItem = mFindAttentionEntityItemList.get(position);

        // GONE removes both views from the layout rather than just hiding them, so the remaining
        // content takes their space.
        if (3 == type) {// 隐藏申请和时间
            viewHolder.apply.setVisibility(View.GONE);
            viewHolder.time.setVisibility(View.GONE);
        }
        // A null name or null time becomes an empty string so a recycled row drops the previous
        // text. The time is shown as the raw string, without formatting.
        viewHolder.name.setText(mFindAttentionEntityItem.getUserName() == null ? "" : mFindAttentionEntityItem
                .getUserName());
        viewHolder.time.setText(mFindAttentionEntityItem.getCreateTime() == null ? "" : mFindAttentionEntityItem
                .getCreateTime());
        // A new request per bind: on failure the default head drawable is shown, on completion the
        // bitmap is set, and progress is ignored.
        ImageRequest imageRequest = new ImageRequest();
        imageRequest.getImgage(myContext, viewHolder.imageView,
                mFindAttentionEntityItem.getUserImg(), new ImageRequestCallBack() {

                    @Override
                    public void onLoadProgress(long total, long current) {

                    }

                    @Override
                    public void onLoadFailed(View view, String url, Drawable drawable) {
                        ((ImageView) view).setImageDrawable(myContext.getResources().getDrawable(
                                R.drawable.ic_default_head));
                    }

                    @Override
                    public void onLoadCompleted(View view, String url, Bitmap bitmap,
                                                BitmapDisplayConfig config, BitmapLoadFrom from) {
                        ((ImageView) view).setImageBitmap(bitmap);
                    }
                });

        // The listener sits on the whole icon_layout container rather than only the image, and it
        // passes this entry's user id as accountId.
        viewHolder.iconLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(myContext, PersonInfoDetailActivity.class);
                intent.putExtra("accountId", mFindAttentionEntityItem.getUserId());
                myContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Holder tagged on each inflated row; time is bound to the view with id date.
     */
    public static class ViewHolder {
        public ImageView imageView;

        public TextView name;

        public TextView time;

        public TextView apply;

        public LinearLayout iconLayout;
    }

}
