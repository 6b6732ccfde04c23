/*
 * Lists message categories, one row per entity with title, content, send time, an icon and a
 * marker for pending messages. getView inflates a new row on each call and fills it from the
 * entity at that position. The icon comes from the entity's icon URL through Glide when that URL
 * is non-empty. Otherwise it comes from iconResIds, chosen by message type. The count view is
 * visible only while the entity's count is positive.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.libaccount.http.entity.message.MyMessageNewItemEntity;
import com.branefen.pushsdk.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;

public class MyMessageAdapter extends BaseAdapter {

    /**
     * Read by position in getView; a null or empty list makes getCount return 0, so getView is not
     * asked for rows.
     */
    public ArrayList<MyMessageNewItemEntity> messages;
    public Context context;
    public LayoutInflater inflater;
    public static class ViewHolder {
        public TextView title;
        public TextView content;
        public ImageView icon;
        public TextView time;
        public TextView count;
    }
    
    //各消息类型的默认图标
    public int[] iconResIds = {2131230921, 2131230923, 2131230924, 2131230925, 2131230926, 2131230927,
            2131230928, 2131230929, 2131230930, 2131230922};

    /**
     * Keeps the caller's list rather than a copy and fetches the LayoutInflater once from the
     * context, so every later getView reuses it.
     */
    public MyMessageAdapter(Context context, ArrayList<MyMessageNewItemEntity> messages){
        this.context = context;
        this.messages = messages;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        if(messages != null && messages.size() > 0){
            return messages.size();
        }else{
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0 for every position, so row data has to be
        // read from messages by position instead of through these methods.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call inflates a new row and discards convertView, so holder lookups run once per
        // bind.
        convertView = inflater.inflate(2131492989, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.title = convertView.findViewById(R.id.title);
        viewHolder.content = convertView.findViewById(R.id.detail);
        viewHolder.icon = convertView.findViewById(R.id.image);
        viewHolder.time = convertView.findViewById(R.id.time);
        viewHolder.count = convertView.findViewById(R.id.image_num);
        convertView.setTag(viewHolder);
        
        MyMessageNewItemEntity messageItems = messages.get(position);
        viewHolder.title.setText(messageItems.getTitle());
        viewHolder.content.setText(messageItems.getContent());
        viewHolder.time.setText(messageItems.getSendTime());

        // A remote icon takes priority over the type icon; Glide shows the same drawable resource
        // as iconResIds[6] while loading and if the load fails.
        if(!TextUtils.isEmpty(messageItems.getIcon())) {
            RequestBuilder builder = (RequestBuilder) ((RequestBuilder) Glide.with(context).load(messageItems.getIcon()).placeholder(2131230928)).error(2131230928);
            builder.into(viewHolder.icon);
        }else{
            // Types 1 through 10 map to iconResIds[type - 1]; for example, type 4 uses
            // iconResIds[3]. Any other value, such as 0 or 11, falls back to iconResIds[0], the
            // same icon as type 1.
            switch (messageItems.getMessageType()) {
                case 1:
                    viewHolder.icon.setImageResource(iconResIds[0]);
                    break;
                case 2:
                    viewHolder.icon.setImageResource(iconResIds[1]);
                    break;
                case 3:
                    viewHolder.icon.setImageResource(iconResIds[2]);
                    break;
                case 4:
                    viewHolder.icon.setImageResource(iconResIds[3]);
                    break;
                case 5:
                    viewHolder.icon.setImageResource(iconResIds[4]);
                    break;
                case 6:
                    viewHolder.icon.setImageResource(iconResIds[5]);
                    break;
                case 7:
                    viewHolder.icon.setImageResource(iconResIds[6]);
                    break;
                case 8:
                    viewHolder.icon.setImageResource(iconResIds[7]);
                    break;
                case 9:
                    viewHolder.icon.setImageResource(iconResIds[8]);
                    break;
                case 10:
                    viewHolder.icon.setImageResource(iconResIds[9]);
                    break;
                default:
                    viewHolder.icon.setImageResource(iconResIds[0]);
                    break;
            }
        }

        // GONE, not INVISIBLE, so a row with a count of 0 or less leaves no gap where the marker
        // would be.
        if(messageItems.getCount() > 0){
            viewHolder.count.setVisibility(View.VISIBLE);
        }else{
            viewHolder.count.setVisibility(View.GONE);
        }
        return convertView;
    }

}
