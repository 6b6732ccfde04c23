/*
 * Supplies a sectioned list of push messages: each PushMessageEntity is one section whose header
 * shows its date description, and each entry of its child list becomes an item row with title,
 * time and content. Data arrives only through refreshData, which stores the list reference and
 * triggers a redraw; until then getSectionCount reports zero sections. Header rows and item rows
 * each keep their own holder class in the view tag, so recycled views skip repeated lookups.
 */
package com.branefen.didicarbaby.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.libaccount.http.entity.msg.PushMessageEntity;
import com.branefen.libaccount.http.entity.msg.PushMessageItem;

import java.util.List;

/**
 * @类名 PushMessageAdapter
 * @描述 推送消息适配器
 *
 */
public class PushMessageAdapter extends SectionedBaseAdapter {

    private Context mContext;
    private List<PushMessageEntity> mItemList;

    public PushMessageAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 刷新Adapter数据
     * 
     * @param datas 数据
     */
    public void refreshData(List<PushMessageEntity> datas) {
        mItemList = datas;

        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int section, int position) {
        return null;
    }

    @Override
    public long getItemId(int section, int position) {
        // Ids are the position within the section, so the same id appears in different sections.
        return position;
    }

    @Override
    public int getSectionCount() {
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public int getCountForSection(int section) {
        // A null section entry counts as zero items; otherwise the size of its child list is used.
        return mItemList.get(section) == null ? 0 : mItemList.get(section).getChildList().size();
    }

    @Override
    public View getItemView(int section, int position, View converView, ViewGroup parent) {

        HolderContentView holder;
        if (converView == null) {
            holder = new HolderContentView();
            converView = View.inflate(mContext, R.layout.mine_messagebox_child_item, null);
            holder.tv_title = (TextView) converView.findViewById(R.id.tv_push_msg_type);
            holder.tv_time = (TextView) converView.findViewById(R.id.tv_push_msg_time);
            holder.tv_content = (TextView) converView.findViewById(R.id.tv_push_msg_content);
            converView.setTag(holder);
        } else {
            holder = (HolderContentView) converView.getTag();
        }

        // The message is located by section index first, then by position inside that section's
        // child list.
        PushMessageItem data = mItemList.get(section).getChildList().get(position);

        holder.tv_time.setText(data.getTimeDes());
        // The title comes from the message's nested package object rather than from the item
        // itself.
        holder.tv_title.setText(data.getMessagePkg().getMsgTitle());
        holder.tv_content.setText(data.getContent());

        return converView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {

        HolderTitalView holder;
        if (convertView == null) {

            convertView = View.inflate(mContext, R.layout.mine_messagebox_header_item, null);
            holder = new HolderTitalView();
            holder.tv_title_name = (TextView) convertView.findViewById(R.id.tv_all_service_title_name);
            convertView.setTag(holder);

        } else {
            holder = (HolderTitalView) convertView.getTag();
        }

        // The header text is the section entity's date description, taken from the same list that
        // supplies the section count.
        PushMessageEntity data = mItemList.get(section);
        holder.tv_title_name.setText(data.getDateDes());

        return convertView;

    }

    /**
     * Holder for message rows, stored in each row's tag.
     */
    class HolderContentView {
        TextView tv_title;
        TextView tv_time;
        TextView tv_content;
    }

    /**
     * Holder for section header rows, stored in each header's tag.
     */
    class HolderTitalView {
        TextView tv_title_name;
    }

}
