/*
 * Feeds a list view with message-detail rows, each showing a source title, body text and send time
 * from the entity at that position. getCount treats a null list as empty. getView inflates a fresh
 * row on every call, tags it with a new ViewHolder and fills the three text views. Message type 7
 * shows only a shortened send time.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branefen.libaccount.http.entity.message.MyMsgTypeDetailItemEntity;
import com.branefen.pushsdk.R;

import java.util.List;

public class MsgTypeDetailAdapter extends BaseAdapter {

    /**
     * Held by reference, so additions made by the owner are read on the next getCount or getView
     * call.
     */
    public List<MyMsgTypeDetailItemEntity> messages;
    public Context context;
    public LayoutInflater inflater;
    public static class ViewHolder {
        public TextView title;
        public TextView content;
        public TextView time;
    }


    public MsgTypeDetailAdapter(Context context, List<MyMsgTypeDetailItemEntity> messages){
        this.context = context;
        this.messages = messages;
        // The inflater is fetched once from the context's system service and reused by every
        // getView call, so the context must be non-null here.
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
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled convertView passed in is ignored and replaced, so each ViewHolder belongs
        // only to the row built in this call.
        convertView = inflater.inflate(2131492991, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.content = convertView.findViewById(R.id.detail);
        viewHolder.time = convertView.findViewById(R.id.time);
        viewHolder.title = convertView.findViewById(R.id.source);
        convertView.setTag(viewHolder);
        
        MyMsgTypeDetailItemEntity messageItems = messages.get(position);
        viewHolder.content.setText(messageItems.getContent());
        if(messages.get(position).getMessageType() == 7){
            // Trimming happens before the cut so that leading blanks don't use up the ten kept
            // characters; for example, a trimmed time of sixteen characters keeps only its first
            // ten.
            viewHolder.time.setText(messageItems.getSendTime().trim().substring(0, 10));
        }else{
            viewHolder.time.setText(messageItems.getSendTime());
        }
        viewHolder.title.setText(messageItems.getTitle());
        return convertView;
    }

}
