/*
 * Feeds a ListView from a list of praise items, where each item's getType decides between a date
 * header row and a row of one or two post thumbnails. getView asks getItemViewType for the kind,
 * reuses convertView through the holder kept in its tag, and fills it. bindCell does the work for
 * each post cell: it sets the scale type, picture and counts, and a click that opens the detail
 * screen for that single post. Rows are read from the list passed to the constructor, not from a
 * copy.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.find.FindShineDetailActivity;
import com.branefen.libaccount.http.entity.persion.PersonInfoDetailPraiseEntityItem;
import com.branefen.libaccount.http.entity.persion.PersonInfoDetailPraiseItem;
import com.branefen.libaccount.http.entity.shine.ShineDataEntity;
import com.branefen.libaccount.http.entity.shine.ShineItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Praise rows: a date header (type 0) or a row of one or two praised posts (type 2). Each item's
 * getType picks the kind; a tap on a post opens its details.
 */
@SuppressLint("InflateParams")
public class PraiseAdapter extends BaseAdapter {

    /**
     * Values that each item's getType returns. They must stay below 3, the count from
     * getViewTypeCount, because ListView keeps one recycle pool per type.
     */
    public static final int TYPE_DATE = 0;
    public static final int TYPE_SHINE = 2;

    /**
     * Rows in display order. getCount treats null as empty, but getView and getItemViewType read
     * the list directly.
     */
    public ArrayList<PersonInfoDetailPraiseItem> items;

    public Context context;
    public LayoutInflater inflater;

    public PraiseAdapter(Context context, ArrayList<PersonInfoDetailPraiseItem> items) {
        this.context = context;
        this.items = items;
        // The inflater is fetched once here and used for every new row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows rather than an exception.
        if (items == null) return 0;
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
    public int getViewTypeCount() {
        // There are three pools although only types 0 and 2 are defined, so getItemViewType must
        // return a value from 0 to 2.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own getType is the view type, so it must equal TYPE_DATE or TYPE_SHINE for
        // getView to bind anything.
        return items.get(position).getType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PersonInfoDetailPraiseItem item = items.get(position);
        // The type is settled first because ListView only hands back a convertView made for the
        // same type, which keeps the tag casts below matched to the right holder class.
        int type = getItemViewType(position);
        if (type == TYPE_DATE) {
            DateHolder holder;
            if (convertView == null) {
                // The row is inflated without a parent, as the class-level SuppressLint allows;
                // the list view supplies its layout params when it adds the row.
                convertView = inflater.inflate(R.layout.person_info_detail_praise_adapter, null);
                holder = new DateHolder();
                holder.dateView = (TextView) convertView.findViewById(R.id.date);
                // The holder is stored in the tag so a recycled row skips the findViewById
                // lookups.
                convertView.setTag(holder);
            } else {
                holder = (DateHolder) convertView.getTag();
            }
            holder.dateView.setText(item.getGroupDate());
        } else if (type == TYPE_SHINE) {
            ShineHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.person_info_detail_praise_shine_item, null);
                holder = new ShineHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.mine_shine_img);
                holder.praiseNum = (TextView) convertView.findViewById(R.id.praise_num);
                holder.commentNum = (TextView) convertView.findViewById(R.id.content_num);
                // cell and cell1 are the tap targets that bindCell wires to the detail screen.
                holder.cell = (LinearLayout) convertView.findViewById(R.id.ll_bg);
                holder.image1 = (ImageView) convertView.findViewById(R.id.mine_shine_img1);
                holder.praiseNum1 = (TextView) convertView.findViewById(R.id.praise_num1);
                holder.commentNum1 = (TextView) convertView.findViewById(R.id.content_num1);
                holder.cell1 = (LinearLayout) convertView.findViewById(R.id.ll_bg1);
                convertView.setTag(holder);
            } else {
                holder = (ShineHolder) convertView.getTag();
            }
            // Holds one or two posts. The first is always bound, and the second only when there
            // are exactly two.
            ArrayList<PersonInfoDetailPraiseEntityItem> shines = item.getShinePraiseList();
            // INVISIBLE keeps the second cell's space when the row holds one post.
            holder.cell1.setVisibility(shines.size() == 1 ? View.INVISIBLE : View.VISIBLE);
            // With a single post, cell1 keeps whatever a recycled view last bound into it, but it
            // is INVISIBLE, so it neither shows nor takes taps.
            bindCell(shines.get(0), holder.image, holder.praiseNum, holder.commentNum, holder.cell);
            if (shines.size() == 2) {
                bindCell(shines.get(1), holder.image1, holder.praiseNum1, holder.commentNum1, holder.cell1);
            }
        }
        return convertView;
    }

    /**
     * Fills one post cell and wires its tap. getPixelProportion must parse as a double, both here
     * and again in the click handler, or parseDouble throws NumberFormatException.
     */
    public void bindCell(final PersonInfoDetailPraiseEntityItem shine, ImageView image, TextView praiseNum,
                         TextView commentNum, LinearLayout cell) {
        // A proportion above 1.1 shows the whole picture, otherwise it fills the cell.
        if (Double.parseDouble(shine.getPixelProportion()) > 1.1) {
            // The test is strictly greater than 1.1: for example "1.5" gives FIT_CENTER, while
            // "1.1" or "0.8" gives CENTER_CROP.
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Glide ties the request to the image view, so a load still pending from a recycled row is
        // replaced by this one.
        Glide.with(context).load(shine.getSmailUrl()).into(image);
        // Appending "" turns the count into text. An int passed straight to setText would be taken
        // as a string resource id.
        praiseNum.setText(shine.getInterestNum() + "");
        commentNum.setText(shine.getCommentNum() + "");
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen is given a list of posts, so this one post is rebuilt as a
                // ShineItemEntity and wrapped in a one-element results list.
                ShineItemEntity post = new ShineItemEntity();
                post.setCardId(shine.getObjId() + "");
                post.setCardImg(shine.getPicUrl());
                post.setSmailUrl(shine.getSmailUrl());
                post.setPixelProportion(Double.parseDouble(shine.getPixelProportion()));
                post.setInterestNum(shine.getInterestNum());
                post.setCommentNum(shine.getCommentNum() + "");
                List<ShineItemEntity> posts = new ArrayList<ShineItemEntity>();
                posts.add(post);
                ShineDataEntity data = new ShineDataEntity();
                data.setResults(posts);

                Intent intent = new Intent(context, FindShineDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("DETAIL", data);
                // POSITION 0 points at the only post in that list. The keys and the type value
                // 1003 are handed to FindShineDetailActivity as they stand.
                intent.putExtra("POSITION", 0);
                intent.putExtra("type", 1003);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Cached view of a date header row.
     */
    public static class DateHolder {
        public TextView dateView;
    }

    /**
     * Cached views of a post row. Fields without a suffix belong to the first cell, and those
     * ending in 1 to the second.
     */
    public static class ShineHolder {
        public ImageView image, image1;
        public TextView praiseNum, commentNum, praiseNum1, commentNum1;
        public LinearLayout cell, cell1;
    }
}
