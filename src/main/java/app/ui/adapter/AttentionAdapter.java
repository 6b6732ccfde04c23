/*
 * Lists the users another user follows: each row shows an avatar and a nickname, and tapping it
 * opens that user's detail screen. getView reuses rows through a ViewHolder. On each bind it hides
 * the badge and date views, sets the nickname, loads the avatar with Glide and attaches a click
 * listener that sends the followed user's account id to PersonInfoDetailActivity.
 */
package app.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.ui.activity.mine.personinfo.PersonInfoDetailActivity;
import com.branefen.libaccount.http.entity.persion.PersonInfoDetailAttentionEntityItem;
import com.branefen.pushsdk.R;

import java.util.ArrayList;

/**
 * The lint warning is suppressed because rows are inflated with a null root at 252.
 */
@SuppressLint("InflateParams")
public class AttentionAdapter extends BaseAdapter {

    public ArrayList<PersonInfoDetailAttentionEntityItem> attentions;

    public Context context;
    public LayoutInflater inflater;

    public AttentionAdapter(Context context, ArrayList<PersonInfoDetailAttentionEntityItem> attentions) {
        this.context = context;
        this.attentions = attentions;
        // Obtained once from the context and reused for every row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows, so getView is never asked for a
        // position in a null list.
        if (attentions == null || attentions.size() == 0) return 0;
        return attentions.size();
    }

    @Override
    public Object getItem(int position) {
        // Every row reports a null item and an id of 0, so callers cannot tell rows apart through
        // these two methods.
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
            // With a null root, the layout parameters of the row's XML root are not resolved
            // against the parent.
            convertView = inflater.inflate(2131492923, null);
            holder = new ViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.icon);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.tagView = (TextView) convertView.findViewById(R.id.date);
            holder.badgeView = (TextView) convertView.findViewById(R.id.apply);
            holder.container = (LinearLayout) convertView.findViewById(R.id.icon_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PersonInfoDetailAttentionEntityItem attention = attentions.get(position);


        // Both views are hidden on every bind, including reused rows, so neither is ever shown in
        // this list.
        holder.badgeView.setVisibility(View.GONE);
        holder.tagView.setVisibility(View.GONE);

        // A null nickname becomes an empty string, so a reused row never keeps the previous user's
        // name.
        String nickname = attention.getNickName() == null ? "" : attention.getNickName();
        holder.nameView.setText(nickname);
        // The same drawable serves as placeholder while loading and as the error image.
        com.bumptech.glide.Glide.with(context).load(attention.getUserImg())
                .placeholder(2131231169)
                .error(2131231169)
                .into(holder.avatar);

        // Attached to the row's container, so only taps inside that layout open the detail screen.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, PersonInfoDetailActivity.class);
                intent.putExtra("accountId", attention.getAccountId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    public static class ViewHolder {
        public ImageView avatar;
        public TextView nameView;
        public TextView badgeView;
        public TextView tagView;
        public LinearLayout container;
    }

}
