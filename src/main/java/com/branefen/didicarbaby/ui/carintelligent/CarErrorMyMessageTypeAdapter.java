package com.branefen.didicarbaby.ui.carintelligent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.entity.CarErrorMyMessageTypeItemEntity;

import java.util.List;

/**
 * Rows of one message type: title, content and send time. A null list shows no rows.
 */
public class CarErrorMyMessageTypeAdapter extends BaseAdapter {
    private List<CarErrorMyMessageTypeItemEntity> list;
    private LayoutInflater layoutInflater;

    public CarErrorMyMessageTypeAdapter(Context context, List<CarErrorMyMessageTypeItemEntity> list) {
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    public void update(List<CarErrorMyMessageTypeItemEntity> list) {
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

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : layoutInflater.inflate(R.layout.layout_7f0c007f, null);
        CarErrorMyMessageTypeItemEntity entity = list.get(position);
        ((TextView) view.findViewById(R.id.source)).setText(entity.getTitle());
        ((TextView) view.findViewById(R.id.detail)).setText(entity.getContent());
        ((TextView) view.findViewById(R.id.time)).setText(entity.getSendTime());
        return view;
    }
}
