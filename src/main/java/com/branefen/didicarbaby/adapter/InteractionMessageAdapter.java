/*
 * Shows interaction messages as rows built in code: a vertical LinearLayout with the content text
 * above the time text. update swaps in a new list and redraws. getView makes or reuses a row
 * through the ViewHolder in its tag, binds the message at that position, and sets a long-press
 * listener that reports the position to InteractionMessageDelCallback. Only the position is
 * reported, so the deletion itself is left to the callback, working on the same list.
 */
package com.branefen.didicarbaby.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.entity.InteractionMessage;
import com.branefen.didicarbaby.iface.InteractionMessageDelCallback;

import java.util.List;

/**
 * The interaction messages, one row each with the message text and its time. A long press on a
 * row asks InteractionMessageDelCallback to delete that message.
 */
public class InteractionMessageAdapter extends BaseAdapter {

    private final Context context;
    private final InteractionMessageDelCallback delCallback;
    /**
     * Messages in display order; a null list shows no rows.
     */
    private List<InteractionMessage> list;

    public InteractionMessageAdapter(Context context, List<InteractionMessage> list,
                                     InteractionMessageDelCallback delCallback) {
        this.context = context;
        this.list = list;
        this.delCallback = delCallback;
    }

    /**
     * Replaces the reference and redraws; the list passed in is not copied.
     */
    public void update(List<InteractionMessage> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class ViewHolder {
        TextView content;
        TextView time;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // 12 dp of padding on every side, for example 36 pixels at density 3.0.
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            holder = new ViewHolder();
            holder.content = new TextView(context);
            holder.content.setTextSize(15);
            holder.content.setTextColor(0xFF333333);
            row.addView(holder.content);
            holder.time = new TextView(context);
            // The time keeps the default text size, in grey under the content.
            holder.time.setTextColor(0xFF999999);
            row.addView(holder.time);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        InteractionMessage message = list.get(position);
        holder.content.setText(message.getContent());
        holder.time.setText(message.getCreateTime());
        // The listener is set again on every bind because it captures position when it is created;
        // the listener from a recycled row would report that row's first position.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no callback, the long press is still consumed but nothing is deleted.
                if (delCallback != null) {
                    delCallback.interactionMessageDelCallback(position);
                }
                // Returning true consumes the long press, so no click or context menu follows it.
                return true;
            }
        });
        return convertView;
    }
}
