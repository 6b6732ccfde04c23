/*
 * Shows photo items grouped by calendar day, one list row per day with a date label and a grid of
 * that day's photos. refreshData turns a flat list into day groups with group. It then either
 * replaces everything (position 0) or appends through parseData, which joins the first new group
 * onto the last existing group when both fall on the same day. Day labels are getImgTime formatted
 * as yyyy-MM-dd and stored back on each item with setImgTimeSwitch. Tapping a grid cell opens
 * CarCorderDetailActivity with the chosen item passed as the "result" extra.
 */
package com.branefen.didicarbaby.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Logger;
import com.branefen.libaccount.http.entity.brilerix.push.CarCoderPhotoListItemEntity;
import com.branefen.didicarbaby.ui.carintelligent.CarCorderDetailActivity;
import com.branefen.didicarbaby.ui.widget.NoScrollGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CarCoderAdapter extends BaseAdapter {
    private List<ArrayList<CarCoderPhotoListItemEntity>> dataList;
    private Context context;
    private int spareInt;
    /**
     * SimpleDateFormat uses the device's default time zone, so which day a photo falls on depends
     * on that zone.
     */
    SimpleDateFormat sdf;
    private List<ArrayList<CarCoderPhotoListItemEntity>> liststemp;

    public CarCoderAdapter(Context context) {
        liststemp = new ArrayList<ArrayList<CarCoderPhotoListItemEntity>>();
        dataList = new ArrayList<ArrayList<CarCoderPhotoListItemEntity>>();
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        this.context = context;
    }

    /**
     * position 0 is treated as the first page and replaces all groups; any other value is merged
     * in as a further page. In both cases the passed list is emptied by group.
     */
    public void refreshData(List<CarCoderPhotoListItemEntity> list, int position) {
        if (position == 0) {
            dataList = group(list);
        } else {
            liststemp.clear();
            liststemp = group(list);
            parseData();

        }
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        if (dataList != null) {

            return dataList.size();
        }
        return 0;

    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.carorder_phot_item, parent, false);
            holder = new ViewHolder();
            holder.gv = (NoScrollGridView) convertView.findViewById(R.id.carorder_item_gv);
            holder.img = (TextView) convertView.findViewById(R.id.carorder_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A transparent ColorDrawable as selector keeps the grid from drawing a visible highlight
        // on pressed cells.
        holder.gv.setSelector(new ColorDrawable(0));
        final ArrayList<CarCoderPhotoListItemEntity> item = dataList.get(position);
        Logger.e("tag", "****************************************" + item.size());
        // Every group starts with one item in group, so get(0) always exists and supplies the day
        // label.
        holder.img.setText(item.get(0).getImgTimeSwitch());
        // A new grid adapter is created on every bind, recycled rows included.
        holder.gv.setAdapter(new MyGridAdapter(item, context));
        holder.gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(context, CarCorderDetailActivity.class);
                Bundle bd = new Bundle();
                bd.putSerializable("result", item.get(position));
                intent.putExtras(bd);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    // 按日期分组，分组时会清空传入的列表
    public List<ArrayList<CarCoderPhotoListItemEntity>> group(List<CarCoderPhotoListItemEntity> list) {

        List<ArrayList<CarCoderPhotoListItemEntity>> listgroup = new ArrayList<ArrayList<CarCoderPhotoListItemEntity>>();
        // Each pass takes the first remaining item, gives it its day label, and moves every later
        // item with the same label into its group. Groups therefore keep the order in which each
        // day first appears; days D, E, D give [D, D] and [E].
        while (list.size() > 0) {
            CarCoderPhotoListItemEntity item = list.get(0);
            list.remove(item);
            String time = sdf.format(new java.util.Date(item.getImgTime()));
            item.setImgTimeSwitch(time);
            ArrayList<CarCoderPhotoListItemEntity> temp = new ArrayList<CarCoderPhotoListItemEntity>();
            temp.add(item);
            int i = 0;
            while (i < list.size()) {
                CarCoderPhotoListItemEntity item1 = list.get(i);
                String time1 = sdf.format(new java.util.Date(item1.getImgTime()));
                if (time.equals(time1)) {
                    item1.setImgTimeSwitch(time1);
                    temp.add(item1);
                    list.remove(item1);
                    // Skips i++ because removing the item shifts the next one into index i.
                    continue;
                }
                i++;
            }
            listgroup.add(temp);

            // When exactly one item is left, it becomes its own group at once; the list is then
            // empty and the outer loop ends.
            if (list.size() == 1) {
                CarCoderPhotoListItemEntity entity = list.get(0);
                list.remove(entity);
                String time1 = sdf.format(new java.util.Date(entity.getImgTime()));
                entity.setImgTimeSwitch(time1);
                ArrayList<CarCoderPhotoListItemEntity> mar = new ArrayList<CarCoderPhotoListItemEntity>();
                mar.add(entity);
                listgroup.add(mar);
            }


        }

        return listgroup;
    }


    // 把新分组合并到已有数据，同一天的接到最后一组
    public void parseData() {
        if (liststemp.isEmpty()) {
            return;
        }
        // With no existing groups, the new groups are taken as they are.
        if (dataList.isEmpty()) {
            dataList.addAll(liststemp);
            return;
        }
        // Only the first new group is compared with the last existing one. If the last existing
        // group holds 3 photos of day D and the new groups are D:2 and E:1, the data ends with D:5
        // and E:1.
        List list1 = liststemp.get(0);
        ArrayList entity = dataList.get(dataList.size() - 1);
        String timenew = ((CarCoderPhotoListItemEntity) list1.get(0)).getImgTimeSwitch();
        String timeold = ((CarCoderPhotoListItemEntity) entity.get(0)).getImgTimeSwitch();

        if (timenew.equals(timeold)) {
            entity.addAll(list1);
            dataList.remove(dataList.size() - 1);
            dataList.add(entity);
            liststemp.remove(0);
            if (liststemp.size() > 0) {
                dataList.addAll(liststemp);
            }

        } else {
            dataList.addAll(liststemp);
        }

    }

    static class ViewHolder {
        NoScrollGridView gv;
        TextView img;
    }

}
