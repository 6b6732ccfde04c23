/*
 * Feeds a ListView with one row per PersonInfoDetailAttentionEntityItem, showing the entry's
 * avatar and nickname, and opens PersonInfoDetailActivity for that entry's account when its avatar
 * area is tapped. The adapter holds only the list reference handed to the constructor or to
 * update, and each getView call reads the row's entry from that list by position. Rows reuse a
 * shared item layout whose date and apply views are hidden here. A ViewHolder kept in each row's
 * tag saves repeated view lookups when the ListView recycles rows.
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
import com.branefen.libaccount.http.entity.persion.PersonInfoDetailAttentionEntityItem;
import com.branefen.didicarbaby.http.ImageRequest;
import com.branefen.didicarbaby.iface.ImageRequestCallBack;
import com.branefen.didicarbaby.ui.mine.personinfo.PersonInfoDetailActivity;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.util.ArrayList;

/**
 * Rows are inflated without a parent, which this lint suppression covers; the layout root's own
 * layout parameters are then not applied by the inflater.
 */
@SuppressLint("InflateParams")
public class PersonInfoDetailFansAdapter extends BaseAdapter{
    
    private Context myContext;
    /**
     * Held by reference, not copied; getCount treats null the same as an empty list and reports
     * zero rows.
     */
    private ArrayList<PersonInfoDetailAttentionEntityItem> mPersonInfoDetailAttentionEntityItem;
    LayoutInflater layoutInflater;
    
    public PersonInfoDetailFansAdapter(Context myContext, ArrayList<PersonInfoDetailAttentionEntityItem>  mPersonInfoDetailAttentionEntityItem){
        this.myContext = myContext;
        this.mPersonInfoDetailAttentionEntityItem = mPersonInfoDetailAttentionEntityItem;
        // The inflater is fetched once from the context and reused by every getView call.
        layoutInflater = (LayoutInflater)this.myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replaces the whole list and asks the ListView to redraw; nothing is merged, so the caller
     * must pass the complete new set of rows.
     */
    public void update(ArrayList<PersonInfoDetailAttentionEntityItem>  mPersonInfoDetailAttentionEntityItem){
        this.mPersonInfoDetailAttentionEntityItem = mPersonInfoDetailAttentionEntityItem;
        this.notifyDataSetChanged();
    }
    
    public int getCount() {
        if (mPersonInfoDetailAttentionEntityItem == null || mPersonInfoDetailAttentionEntityItem.size() == 0) {
            return 0;
        } else {
            return mPersonInfoDetailAttentionEntityItem.size();
        }
    }

    /**
     * getItem and getItemId return fixed values, so callers that need a row's data must read it
     * from their own list by position.
     */
    public Object getItem(int arg0) {
        return null;
    }

    public long getItemId(int arg0) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        
        ViewHolder holder;
        
        // A fresh row is inflated only when the ListView has none to recycle; otherwise the holder
        // stored in the recycled row's tag supplies the views.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.activity_find_engagement_together_item, null);

            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.icon);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.time = (TextView) convertView.findViewById(R.id.date);
            holder.apply = (TextView) convertView.findViewById(R.id.apply);
            holder.iconLayout = (LinearLayout) convertView.findViewById(R.id.icon_layout);
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final PersonInfoDetailAttentionEntityItem mFindAttentionEntityItem = mPersonInfoDetailAttentionEntityItem.get(position);
        // The shared layout also carries date and apply views; they are hidden on every bind so
        // this list shows only avatar and name.
        holder.apply.setVisibility(View.GONE);
        holder.time.setVisibility(View.GONE);
        // A null nickname becomes an empty string, so a recycled row never keeps the previous
        // entry's name.
        String username = mFindAttentionEntityItem.getNickName() == null ? "" : mFindAttentionEntityItem.getNickName();
        holder.name.setText(username);        
        
        // The image loads asynchronously; on failure the default head drawable is shown, and on
        // completion the returned bitmap is set on the container view passed back to the callback.
        new ImageRequest().getImgage(myContext, holder.imageView, mFindAttentionEntityItem.getUserImg(),
                new ImageRequestCallBack() {

                    @Override
                    public void onLoadProgress(long current, long total) {

                    }

                    public void onLoadFailed(View container, String uri,
                            Drawable drawable) {
                        ((ImageView) container).setImageDrawable(myContext
                                .getResources().getDrawable(
                                        R.drawable.ic_default_head));

                    }

                    public void onLoadCompleted(View container, String uri,
                            Bitmap bitmap, BitmapDisplayConfig config,
                            BitmapLoadFrom from) {
                        ((ImageView) container).setImageBitmap(bitmap);
                    }
                });

        // The listener is replaced on every bind, so it always captures the entry currently shown
        // in this row rather than one from an earlier position.
        holder.iconLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Intent personInfoDetailActivity = new Intent(myContext,
                        PersonInfoDetailActivity.class);
                // The tapped entry's account id is passed to the activity under the key
                // "accountId".
                personInfoDetailActivity.putExtra("accountId", mFindAttentionEntityItem.getAccountId());
                myContext.startActivity(personInfoDetailActivity);
            }
        });
        return convertView;
    }
    
    /**
     * Caches the row's child views; time and apply are looked up only so they can be hidden.
     */
    public static class ViewHolder {
        public ImageView imageView;
        public TextView name;
        public TextView time;
        public TextView apply;
        public LinearLayout iconLayout;
    }

}
