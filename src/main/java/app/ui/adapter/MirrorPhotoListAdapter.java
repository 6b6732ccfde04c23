/*
 * Backs a list of photo groups, where each row shows the date and time of the group's first entry,
 * its address, and either a single tappable panel or a thumbnail loaded with Glide. The photo list
 * is assigned from outside through the public field after construction, and until then the count
 * is zero. Rows reuse inflated views through a holder kept in the view's tag. Every tap on a row
 * hands the whole list and that row's index to the callback given at construction.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.callback.PhotoListCallback;
import com.branefen.didicarbaby.R;
import com.branefen.libaccount.http.entity.message.MirrorPhotoList;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MirrorPhotoListAdapter extends BaseAdapter {
    public Context context;
    public PhotoListCallback listener;
    /**
     * Set directly by callers, and getCount and getView read it on every call. There is no setter,
     * so the adapter never refreshes itself when this list is replaced.
     */
    public List<MirrorPhotoList> photoList;

    public MirrorPhotoListAdapter(Context context, PhotoListCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Keeps one date-only parser per thread, because a SimpleDateFormat instance carries mutable
     * state. The field is static, so every instance of the adapter shares it.
     */
    public static ThreadLocal<SimpleDateFormat> dateFormatCache = new ThreadLocal<SimpleDateFormat>();

    /**
     * Creates this thread's parser on first use and returns that same instance afterwards.
     */
    public SimpleDateFormat getDateFormat() {
        if (null == dateFormatCache.get()){
            dateFormatCache.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return dateFormatCache.get();
    }

    @Override
    public int getCount() {
        if (photoList == null) {
            return 0;
        }
        return photoList.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed, so code outside the adapter must index photoList directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MirrorListViewHolder shineViewHolder = null;

        // Child views are looked up only for a freshly inflated row; a recycled view brings back
        // the holder stored in its tag below.
        if(convertView == null) {
            convertView = LayoutInflater.from(context).
                    inflate(R.layout.item_mirror_list, parent, false);

            shineViewHolder = new MirrorListViewHolder();
            shineViewHolder.tvDate = (TextView) convertView
                    .findViewById(R.id.item_date);
            shineViewHolder.tvMonth = (TextView) convertView
                    .findViewById(R.id.item_month);
            shineViewHolder.tvTime = (TextView) convertView
                    .findViewById(R.id.tv_time);
            shineViewHolder.tvAddress = (TextView) convertView
                    .findViewById(R.id.tv_address);//位置
            shineViewHolder.llTwoPhoto = (LinearLayout) convertView
                    .findViewById(R.id.ll_two_photo);//双栏布局
            shineViewHolder.ivPhoto = (ImageView) convertView
                    .findViewById(R.id.iv_mirror_photo);//图片
            shineViewHolder.rlOnePhoto = (RelativeLayout) convertView
                    .findViewById(R.id.rl_one_photo);//单栏视频

            convertView.setTag(shineViewHolder);
        } else{
            shineViewHolder = (MirrorListViewHolder)convertView.getTag();
        }
        // Only rows whose first entry has a non-null address are bound; other rows have the view
        // cleared.
        if(photoList.get(position).getList()!=null&&photoList.get(position).getList().size()>0&&photoList.get(position).getList().get(0).getImageAddress()!=null) {
            // createTime holds epoch milliseconds as decimal text.
            Date date = new Date(Long.parseLong(photoList.get(position).getList().get(0).getCreateTime()));
            // The text comes out as yyyy-MM-dd HH:mm:ss in the device's default time zone. Its
            // date part splits on '-' into year, month and day, and its time part follows the
            // space.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String picTime = formatter.format(date);

            try {
                Calendar now = Calendar.getInstance();
                now.setTime(new Date(System.currentTimeMillis()));

                Calendar pass = Calendar.getInstance();
                // Parsing with the date-only pattern reads the leading yyyy-MM-dd and ignores the
                // rest, so pass holds midnight of the photo's day.
                pass.setTime(getDateFormat().parse(picTime));

                // The same year with a day-of-year difference of zero means today. The month label
                // is hidden because a single word stands in for the date.
                if (pass.get(Calendar.YEAR) == now.get(Calendar.YEAR) && (pass.get(Calendar.DAY_OF_YEAR) - now.get(Calendar.DAY_OF_YEAR) == 0)) {
                    shineViewHolder.tvDate.setText("今天");
                    shineViewHolder.tvMonth.setVisibility(View.GONE);
                } else {
                    Calendar now2 = Calendar.getInstance();
                    now2.setTime(new Date(System.currentTimeMillis()));

                    Calendar pass2 = Calendar.getInstance();
                    pass2.setTime(getDateFormat().parse(picTime));
                    // A difference of -1 within the same calendar year means yesterday, and the
                    // month label is hidden again.
                    if (pass2.get(Calendar.YEAR) == now2.get(Calendar.YEAR) && (pass2.get(Calendar.DAY_OF_YEAR) - now2.get(Calendar.DAY_OF_YEAR) == -1)) {
                        shineViewHolder.tvDate.setText("昨天");
                        shineViewHolder.tvMonth.setVisibility(View.GONE);
                    } else {
                        // For any other day, a date part of year-03-07 puts 07 in tvDate and 03
                        // followed by the month suffix in tvMonth, which is made visible again
                        // after a today or yesterday bind.
                        shineViewHolder.tvDate.setText(picTime.split(" ")[0].split("-")[2]);
                        shineViewHolder.tvMonth.setVisibility(View.VISIBLE);
                        shineViewHolder.tvMonth.setText(picTime.split(" ")[0].split("-")[1] + "月");
                    }
                }

                // The time part is cut to its first five characters, so 14:25:30 shows as 14:25.
                shineViewHolder.tvTime.setText(picTime.split(" ")[1].substring(0, 5));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            shineViewHolder.tvAddress.setText(photoList.get(position).getList().get(0).getImageAddress());
            // A group holding exactly one entry of media type 2 gets the single panel. Every other
            // group, including one entry of another type or several entries, gets a thumbnail of
            // its first entry.
            if(photoList.get(position).getList().size()==1&&photoList.get(position).getList().get(0).getMediaType()==2){
                shineViewHolder.llTwoPhoto.setVisibility(View.GONE);
                shineViewHolder.rlOnePhoto.setVisibility(View.VISIBLE);
                // The listener is set again on every bind so that a recycled row reports its
                // current position.
                shineViewHolder.rlOnePhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onPhotosLoaded(photoList,position);
                    }
                });

            }else{
                // The thumbnail loads the first entry's small URL, with the same colour resource
                // used as both placeholder and error image.
                shineViewHolder.llTwoPhoto.setVisibility(View.VISIBLE);
                shineViewHolder.rlOnePhoto.setVisibility(View.GONE);
                ((RequestBuilder) ((RequestBuilder) Glide.with(context)
                        .load(photoList.get(position).getList().get(0).getSmallUrl())
                        .placeholder(R.color.mirror_photo_placeholder))
                .error(R.color.mirror_photo_placeholder))
                        .into(shineViewHolder.ivPhoto);
                shineViewHolder.ivPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onPhotosLoaded(photoList,position);
                    }
                });
            }
        } else {
            // Clearing each text, the pending Glide load and both click listeners keeps a recycled
            // row from showing or reacting to the previous row's content.
            shineViewHolder.tvDate.setText("");
            shineViewHolder.tvMonth.setText("");
            shineViewHolder.tvMonth.setVisibility(View.GONE);
            shineViewHolder.tvTime.setText("");
            shineViewHolder.tvAddress.setText("");
            Glide.with(context).clear(shineViewHolder.ivPhoto);
            shineViewHolder.ivPhoto.setOnClickListener(null);
            shineViewHolder.rlOnePhoto.setOnClickListener(null);
        }
        return convertView;
    }

    /**
     * Holds a row's child views so that findViewById runs only once per inflated row.
     */
    public class MirrorListViewHolder{
        public TextView tvDate, tvMonth, tvTime;
        public TextView tvAddress;
        public LinearLayout llTwoPhoto;//双栏布局
        public ImageView ivPhoto;
        public RelativeLayout rlOnePhoto;//单栏视频
    }
}
