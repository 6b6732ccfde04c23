/*
 * Shows a list of post comments, one row for each ShineAppCardComments, with avatar, name,
 * formatted time and text. getView reuses a row through the ViewHolder kept in its tag, then
 * rebinds every field, loading the avatar with Glide. A tap on the avatar starts
 * PersonInfoDetailActivity with the commenter's accountId under the "accountId" extra. Rows are
 * read from the list passed to the constructor.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.mine.personinfo.PersonInfoDetailActivity;
import com.branefen.didicarbaby.ui.widget.XCRoundImageViewByXfermode;
import com.branefen.libaccount.http.entity.shine.ShineAppCardComments;

import app.core.text.DateFormatter;

import java.util.ArrayList;

/**
 * Comment rows: avatar, user name, time and text. A tap on the avatar opens that user's page.
 */
@SuppressLint("InflateParams")
public class ShineCommentAdapter extends BaseAdapter {

    /**
     * Comments in display order; null counts as no rows.
     */
    public ArrayList<ShineAppCardComments> comments;

    public Context context;
    public LayoutInflater inflater;

    public ShineCommentAdapter(Context context, ArrayList<ShineAppCardComments> comments) {
        this.context = context;
        this.comments = comments;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        if (comments == null) return 0;
        return comments.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated without a parent, as the class-level SuppressLint allows; the list view
            // sets the row's layout params when it adds it.
            convertView = inflater.inflate(R.layout.activity_find_di_di_detail_comment_item, null);
            holder = new ViewHolder();
            holder.avatar = (XCRoundImageViewByXfermode) convertView.findViewById(R.id.icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.dateView = (TextView) convertView.findViewById(R.id.date);
            holder.contentView = (TextView) convertView.findViewById(R.id.commont);
            // The holder rides in the tag so reused rows skip the view lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Declared final so the click listener below can capture this row's comment.
        final ShineAppCardComments comment = comments.get(position);

        // A null name or content is written as empty text, so every bind overwrites what a
        // recycled row showed.
        holder.nameView.setText(comment.getUserName() == null ? "" : comment.getUserName());
        holder.dateView.setText(DateFormatter.format(comment.getCreateTime()));
        holder.contentView.setText(comment.getContent() == null ? "" : comment.getContent());
        // The default head picture is both the placeholder and the error picture. A missing or
        // failing avatar URL still shows a head, and a recycled row's old avatar is covered while
        // the new one loads.
        Glide.with(context).load(comment.getUserImg())
                .placeholder(R.drawable.ic_default_head)
                .error(R.drawable.ic_default_head)
                .into(holder.avatar);

        // A new listener is set on every bind, so a tap always opens the user of this row's
        // comment, not the one the recycled view first showed.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PersonInfoDetailActivity.class);
                intent.putExtra("accountId", comment.getAccountId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Cached child views of one comment row.
     */
    public static class ViewHolder {
        public XCRoundImageViewByXfermode avatar;
        public TextView nameView;
        public TextView dateView;
        public TextView contentView;
    }
}
