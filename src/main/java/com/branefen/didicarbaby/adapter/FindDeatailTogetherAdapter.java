/*
 * Shows the users of a FindAttentionEntityItem list as round avatars in a list. Each picture loads
 * through ImageRequest, and tapping an avatar opens PersonInfoDetailActivity for that user.
 * getCount decides how many entries are shown, and getView reads entries by position from the
 * current list, which update replaces before asking the list to redraw.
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

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.entity.FindAttentionEntityItem;
import com.branefen.didicarbaby.http.ImageRequest;
import com.branefen.didicarbaby.iface.ImageRequestCallBack;
import com.branefen.didicarbaby.ui.mine.personinfo.PersonInfoDetailActivity;
import com.branefen.didicarbaby.ui.widget.XCRoundImageViewByXfermode;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.util.ArrayList;

public class FindDeatailTogetherAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Backing entries; null yields no rows.
     */
    private ArrayList<FindAttentionEntityItem> mFindAttentionEntityItemList;

    LayoutInflater layoutInflater;

    public FindDeatailTogetherAdapter(Context context,
            ArrayList<FindAttentionEntityItem> mFindAttentionEntityItemList) {
        super();
        mContext = context;
        this.mFindAttentionEntityItemList = mFindAttentionEntityItemList;
        // The inflater is fetched once from the context and reused for every row.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // 更新数据源
    public void update(ArrayList<FindAttentionEntityItem> mFindAttentionEntityItemList) {
        this.mFindAttentionEntityItemList = mFindAttentionEntityItemList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mFindAttentionEntityItemList == null) {
            // A null list shows nothing.
            return 0;
        }
        if (mFindAttentionEntityItemList.size() > 6) {
            return 5;
        } else {
            return mFindAttentionEntityItemList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // getView reads entries by position itself, so no item object or id is exposed.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Every call inflates a fresh row and ignores convertView, so no view is recycled and the
        // tag set below is never read back.
        convertView = layoutInflater.inflate(R.layout.activity_find_di_di_detail_together_item, null);

        viewHolder = new ViewHolder();

        viewHolder.imageView = (XCRoundImageViewByXfermode) convertView.findViewById(R.id.icon);

        convertView.setTag(viewHolder);

        // A new ImageRequest per row: on failure the default head drawable is shown, on completion
        // the loaded bitmap is set, and progress is ignored.
        ImageRequest imageRequest = new ImageRequest();
        imageRequest.getImgage(mContext, viewHolder.imageView,
                mFindAttentionEntityItemList.get(position).getUserImg(), new ImageRequestCallBack() {

                    @Override
                    public void onLoadProgress(long total, long current) {

                    }

                    @Override
                    public void onLoadFailed(View view, String url, Drawable drawable) {
                        ((ImageView) view).setImageDrawable(mContext.getResources().getDrawable(
                                R.drawable.ic_default_head));
                    }

                    @Override
                    public void onLoadCompleted(View view, String url, Bitmap bitmap,
                            BitmapDisplayConfig config, BitmapLoadFrom from) {
                        ((ImageView) view).setImageBitmap(bitmap);
                    }
                });

        // The listener captures position and reads the entry only at click time, so after update a
        // tap opens whichever user is then at that position.
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(mContext, PersonInfoDetailActivity.class);
                // The entry's user id travels as the accountId extra to the detail screen.
                intent.putExtra("accountId", mFindAttentionEntityItemList.get(position).getUserId());
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Holder for the round avatar view, tagged on each row.
     */
    public static class ViewHolder {
        public XCRoundImageViewByXfermode imageView;

    }

}
