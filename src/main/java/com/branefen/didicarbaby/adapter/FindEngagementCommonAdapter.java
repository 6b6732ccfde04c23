/*
 * Renders a card's comments as list rows, each with the commenter's round avatar, name, formatted
 * creation time and content. Tapping the avatar opens PersonInfoDetailActivity for the commenter.
 * getView recycles rows through a ViewHolder stored in the view tag, then fills every field from
 * the ShineAppCardComments at that position. Avatars load through ImageRequest, with a default
 * head drawable on failure, and times are formatted through getTimes. update swaps the list and
 * redraws.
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
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.libaccount.http.entity.shine.ShineAppCardComments;
import com.branefen.didicarbaby.http.ImageRequest;
import com.branefen.didicarbaby.iface.ImageRequestCallBack;
import com.branefen.didicarbaby.ui.mine.personinfo.PersonInfoDetailActivity;
import com.branefen.didicarbaby.ui.widget.XCRoundImageViewByXfermode;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.text.ParseException;
import java.util.ArrayList;

@SuppressLint("InflateParams")
public class FindEngagementCommonAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Comments in display order; getCount treats null as empty.
     */
    private ArrayList<ShineAppCardComments> mShineAppCardComments;

    LayoutInflater layoutInflater;

    public FindEngagementCommonAdapter(Context context,
            ArrayList<ShineAppCardComments> mShineAppCardComments) {
        super();
        mContext = context;
        this.mShineAppCardComments = mShineAppCardComments;
        // The inflater is taken once from the context and reused for every new row.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // 更新数据源
    public void update(ArrayList<ShineAppCardComments> mShineAppCardComments) {
        this.mShineAppCardComments = mShineAppCardComments;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, and otherwise every comment is shown.
        if (mShineAppCardComments == null) {
            return 0;
        } else {
            return mShineAppCardComments.size();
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

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only a fresh row is inflated and has its child views looked up; a recycled row gives
        // back its holder from the tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.activity_find_di_di_detail_comment_item, null);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (XCRoundImageViewByXfermode) convertView.findViewById(R.id.icon);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.date = (TextView) convertView.findViewById(R.id.date);
            viewHolder.commont = (TextView) convertView.findViewById(R.id.commont);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Declared final so the click listener below can capture this row's comment.
        final ShineAppCardComments mShineAppCardCommentsItem = mShineAppCardComments.get(position);

        // A null name or null content becomes an empty string, so a recycled row never keeps the
        // previous comment's text.
        viewHolder.name.setText(mShineAppCardCommentsItem.getUserName() == null ? "" : mShineAppCardCommentsItem
                .getUserName());
        // The raw creation time goes through getTimes, which turns a parse failure into an empty
        // string.
        viewHolder.date.setText(getTimes(mShineAppCardCommentsItem.getCreateTime()));
        viewHolder.commont.setText(mShineAppCardCommentsItem.getContent() == null ? "" : mShineAppCardCommentsItem
                .getContent());
        // A new request per bind: on failure the default head drawable is shown, on completion the
        // bitmap is set, and progress is ignored.
        ImageRequest imageRequest = new ImageRequest();
        imageRequest.getImgage(mContext, viewHolder.imageView,
                mShineAppCardCommentsItem.getUserImg(), new ImageRequestCallBack() {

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

        // Replaced on each bind, so a tap opens the commenter of this row, passed by account id.
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(mContext, PersonInfoDetailActivity.class);
                intent.putExtra("accountId", mShineAppCardCommentsItem.getAccountId());
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Wraps Tools.getTime and catches its ParseException. The trace is printed and the empty
     * default is returned, so a time that cannot be parsed shows as a blank date.
     */
    private String getTimes(String time) {
        String s = "";
        try {
            s = Tools.getTime(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Holder for the avatar, name, date and comment views, tagged on each inflated row.
     */
    public static class ViewHolder {
        public XCRoundImageViewByXfermode imageView;

        public TextView name;

        public TextView date;

        public TextView commont;

    }

}
