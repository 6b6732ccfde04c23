/*
 * Binds a comment list entity to list rows, one row per comment, showing the avatar through
 * Universal Image Loader plus the nickname, text and time. Rows are recycled through a ViewHolder
 * kept in the view tag. A delete link appears only on comments flagged Y, and tapping it passes
 * the row position to the callback given at construction, which does the actual removal.
 */
package com.branefen.didicarbaby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.entity.CarHeadLineNewsCommentItem;
import com.branefen.didicarbaby.entity.CarHeadLineNewsCommentListEntity;
import com.branefen.didicarbaby.iface.CarHeadLineCommentDelCallBack;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * 文件描述：新闻评论区
 */
public class CarHeadLineCommentListAdapter extends BaseAdapter {
    private Context context;
    /**
     * getCount and getView call getList on every pass, so a list swapped inside this entity is
     * picked up on the next refresh.
     */
    private CarHeadLineNewsCommentListEntity commentlist;
    private CarHeadLineCommentDelCallBack callBack;

    public CarHeadLineCommentListAdapter(Context context, CarHeadLineNewsCommentListEntity commentlist, CarHeadLineCommentDelCallBack callBack) {
        this.context = context;
        this.commentlist = commentlist;
        this.callBack = callBack;
    }

    public int getCount() {
        // A null inner list counts as zero rows, so the list view never asks getView for a row in
        // that case.
        return commentlist.getList() == null ? 0 : commentlist.getList().size();
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    /**
     * position is final so the click listener below can capture it; the callback gets the index
     * into the comment list as it was when the row was bound.
     */
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Child views are inflated and looked up only for a new row; a recycled row reuses the
        // holder from its tag, so the layout must contain all five ids.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.carheadlinenewscomment_item, viewGroup, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.comment_headportrait_icon);
            holder.comment_name_tv = (TextView) view.findViewById(R.id.comment_name_tv);
            holder.comment_content_tv = (TextView) view.findViewById(R.id.comment_content_tv);
            holder.comment_time_tv = (TextView) view.findViewById(R.id.comment_time_tv);
            holder.comment_del_tv = (TextView) view.findViewById(R.id.comment_del_tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The same default head icon is used while loading, for an empty URI and on failure, so a
        // row without an avatar still shows a picture; a fade duration of 0 shows the bitmap at
        // once.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                // 设置图片在下载期间显示的图片
                .showImageOnLoading(R.drawable.default_head_icon)
                // 设置图片Uri为空或是错误的时候显示的图片
                .showImageForEmptyUri(R.drawable.default_head_icon)
                // 设置图片加载或解码过程中发生错误显示的图片
                .showImageOnFail(R.drawable.default_head_icon)
                // 设置下载的图片是否缓存在内存中
                .cacheInMemory(true)
                // 设置下载的图片是否缓存在SD卡中
                .cacheOnDisk(true)
                // 考虑图片的EXIF方向参数
                .considerExifParams(true).displayer(new FadeInBitmapDisplayer(0)).build();// 绘制完成后是否设置一个渐显的动画效果
        ImageLoader.getInstance().displayImage(commentlist.getList().get(position).getLogo().trim(), holder.icon, options);
        holder.comment_name_tv.setText(commentlist.getList().get(position).getNickName());
        holder.comment_content_tv.setText(commentlist.getList().get(position).getContent());
        holder.comment_time_tv.setText(commentlist.getList().get(position).getCommentTime());
        // The flag is trimmed and compared ignoring case, so " y " also shows the link and any
        // other value hides it; visibility is set on both branches because a recycled row may
        // still carry the previous comment's state.
        if (commentlist.getList().get(position).getDeletedFlag().trim().equalsIgnoreCase("Y")) {
            holder.comment_del_tv.setVisibility(View.VISIBLE);
            // A fresh listener replaces the old one on each bind, so a recycled row reports the
            // position it now shows.
            holder.comment_del_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callBack.delComment(position);
                }
            });
        } else {
            holder.comment_del_tv.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Caches the child views of one inflated row so recycled rows skip findViewById.
     */
    static class ViewHolder {
        ImageView icon;
        TextView comment_name_tv;
        TextView comment_content_tv;
        TextView comment_time_tv;
        TextView comment_del_tv;
    }
}
