/*
 * Shows integral detail entries as rows of title and description, with a connector view above and
 * below each row. The top connector is hidden on the first row and the bottom one on the last, so
 * the line stops at the ends of the list. Rows reuse a holder stored in the view tag, and update
 * swaps the list and redraws.
 */
package com.branefen.didicarbaby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.utils.Utils;
import com.branefen.libaccount.http.entity.persion.MineIntegralListEntityItem;

import java.util.List;

public class MineIntegralDetailAdapter extends BaseAdapter {
    private List<MineIntegralListEntityItem> mList = null;
    private Context mContext;
    private LayoutInflater inflater;

    public MineIntegralDetailAdapter(Context mContext,
                                     List<MineIntegralListEntityItem> mList) {
        // Keeps the application context rather than the passed one, so the adapter does not hold
        // on to the screen that created it.
        this.mContext = mContext.getApplicationContext();
        this.mList = mList;
        inflater = LayoutInflater.from(this.mContext);
    }

    public void update(List<MineIntegralListEntityItem> mList) {
        this.mList = mList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mList != null)
            return mList.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.mine_integraldetail_adapter,null);
            viewHolder.vt = convertView.findViewById(R.id.view1);
            viewHolder.vb = convertView.findViewById(R.id.view2);
            viewHolder.linearLayout = (LinearLayout)convertView.findViewById(R.id.linearLayout1) ;
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_integral_tag);
            viewHolder.desc = (TextView) convertView.findViewById(R.id. tv_integral_desc);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ViewHolder) convertView.getTag();

        // With three items, position 0 hides the top view, position 2 hides the bottom one, and
        // position 1 shows both. A single item hides both.
        if (position !=0){
            viewHolder.vt.setVisibility(View.VISIBLE);
        }else {
            viewHolder.vt.setVisibility(View.INVISIBLE);
        }

        // getView runs only when getCount is above zero, so mList is non-null here.
        if (position == mList.size()-1){
            viewHolder.vb.setVisibility(View.INVISIBLE);
        }else {
            viewHolder.vb.setVisibility(View.VISIBLE);
        }
        MineIntegralListEntityItem mde = mList.get(position);
        viewHolder.title.setText(mde.getTitle());
        viewHolder.desc.setText(mde.getDesc());
        return convertView;
    }


    private static class ViewHolder {
        LinearLayout linearLayout ;
        View vt;
        View vb;
        TextView title;
        TextView desc;
    }

    private String getParseScore(int score) {

        return score>=0? "+900"+ score:"" + score;
    }

    private String getParseDate(long todatTimes) {
        String temp[] = Utils.getParseTimes(todatTimes).split("-");
        if (temp.length > 0)
            return temp[1] + "/" + temp[2];
        else
            return "0/0";
    }

    /**
     * Maps types 1, 2 and 3 to their labels; any other type gives "-".
     */
    private String getParseType(int type) {
        String ReStr = "-";
        switch (type) {
            case 1:
                ReStr = "签到";
                break;
            case 2:
                ReStr = "驾驶评分";
                break;
            case 3:
                ReStr = "晒图";
                break;
        }
        return ReStr;
    }
}
