/*
 * Feeds a pinned-section list of car recorder photos grouped by calendar day. group turns a flat
 * photo list into rows that alternate between a SECTION row carrying a yyyy-MM-dd date and an ITEM
 * row holding every photo of that day. refreshData either replaces the rows with that result or,
 * through parseData, appends it and merges a leading day that matches the last day already shown.
 * getView renders an ITEM row as a grid of its photos. Tapping a photo opens the detail screen
 * with the row and photo indices, and the activity later hands those indices to delPhoto.
 */
package com.branefen.didicarbaby.ui.carcorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.adapter.MyGridAdapter;
import com.branefen.libaccount.http.entity.brilerix.push.CarCoderPhotoListItemEntity;
import com.branefen.didicarbaby.ui.carintelligent.CarCorderDetailActivity;
import com.branefen.didicarbaby.ui.widget.NoScrollGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AdapterListViews extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    private ArrayList<Beans> list;
    private Context context;
    /**
     * Turns photo timestamps into day strings. Rows are grouped by equality of these strings, so
     * two photos share a section only when they format to the same calendar day.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    public ArrayList<Beans> getList()
    {
        return list;
    }
    /**
     * Keeps list non-null: a null argument becomes an empty list, so getCount and the size calls
     * in parseData do not dereference null.
     */
    public void setList(ArrayList<Beans> data)
    {
        if(data!=null)
        {
            list=data;
        }else
        {
            list=new ArrayList<>();
        }
    }
    /**
     * fresh 0 rebuilds all rows from photos, which the activity does for the first page and for
     * pull-to-refresh; any other value appends through parseData. In both cases group empties the
     * caller's photos list.
     */
    public void refreshData(List<CarCoderPhotoListItemEntity> photos,int fresh)
    {
        if (fresh == 0) {
            list=group(photos);
        } else {
            parseData(photos);
        }
        notifyDataSetChanged();

    }
    public AdapterListViews(Context context, ArrayList<Beans> data)
    {
        setList(data);
        this.context = context;
    }
    @Override
    public int getCount()
    {
        if(list==null)
            return 0;
        return list.size();
    }
    @Override
    public Beans getItem(int position)
    {
        return list.get(position);
    }
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    @Override
    public boolean isItemViewTypePinned(int viewType)
    {
        return viewType == Beans.SECTION;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolders holder ;
        // Rows are recycled. Because getItemViewType returns the row's type and getViewTypeCount
        // is 2, ListView hands back a convertView from a row of the same type, so the visibility
        // set below stays consistent.
        if(convertView==null)
        {
            holder=new ViewHolders();
            convertView= LayoutInflater.from(context).inflate(R.layout.carorder_phot_item, null);
            holder.gv=(NoScrollGridView)convertView.findViewById(R.id.carorder_item_gv);
            holder.title=(TextView)convertView.findViewById(R.id.carorder_item_tv);
            convertView.setTag(holder);
        }else
        {
            holder=(ViewHolders)convertView.getTag();
        }
        holder.gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        final Beans bean=getItem(position);
        holder.title.setText(bean.text);
        // A SECTION row shows only its date text. An ITEM row hides the text and shows a grid
        // whose adapter is rebuilt from its photo list on every bind.
        if(bean.type==Beans.SECTION)
        {
            holder.gv.setVisibility(View.GONE);
        }else
        {
            holder.title.setVisibility(View.GONE);
            holder.gv.setVisibility(View.VISIBLE);
            MyGridAdapter adapter=new MyGridAdapter(bean.getLists(), context);
            holder.gv.setAdapter(adapter);
            holder.gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position2, long id) {
                    // Sends the tapped photo plus its row position ("one") and its index inside
                    // that row ("two"). The activity reads both back for delPhoto when the detail
                    // screen returns result code 1001.
                    Intent intent=new Intent(context,CarCorderDetailActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("result", bean.getLists().get(position2));
                    bundle.putInt("one", position);
                    bundle.putInt("two", position2);
                    intent.putExtras(bundle);
                    ((Activity)context).startActivityForResult(intent, 100);
                }
            });
        }
        return convertView;
    }
    @Override
    public int getViewTypeCount()
    {
        // Must cover the two type constants in Beans, ITEM 0 and SECTION 1, because ListView
        // requires every view type to be below this count.
        return 2;
    }
    @Override
    public int getItemViewType(int position)
    {
        return getItem(position).type;
    }
    public void refresh(ArrayList<Beans> data)
    {
        setList(data);
        notifyDataSetChanged();
    }

    /**
     * Consumes photos. Each pass takes the first photo, then sweeps the rest with j and removes
     * every photo of the same day. j is not advanced after a removal because the next photo shifts
     * into slot j. The loop ends only when photos is empty. Example with days A, B, A: the first
     * pass emits SECTION A and an ITEM holding both A photos, and leaves [B]. Sections appear in
     * the order each day is first met.
     */
    public ArrayList<Beans> group(List<CarCoderPhotoListItemEntity> photos) {
        ArrayList<Beans> rows = new ArrayList<Beans>();
        for (int i = 0; i < photos.size(); ) {
            CarCoderPhotoListItemEntity photo = photos.get(i);
            photos.remove(photo);
            String time1 = sdf.format(new Date(photo.getImgTime()));
            Beans bean = new Beans(Beans.SECTION, time1, null);
            if (this.list == null) {
                this.list = new ArrayList<Beans>();
            }
            rows.add(bean);
            photo.setImgTimeSwitch(time1);
            ArrayList<CarCoderPhotoListItemEntity> arrayList = new ArrayList<CarCoderPhotoListItemEntity>();
            arrayList.add(photo);
            int j = 0;
            while (j < photos.size()) {
                CarCoderPhotoListItemEntity nextPhoto = photos.get(j);
                String time2 = sdf.format(new Date(nextPhoto.getImgTime()));
                if (time1.equals(time2)) {
                    nextPhoto.setImgTimeSwitch(time2);
                    arrayList.add(nextPhoto);
                    photos.remove(nextPhoto);
                    continue;
                }
                j++;
            }
            rows.add(new Beans(Beans.ITEM, time1, arrayList));
            // When exactly one photo remains, it is emitted at once as its own section and item
            // pair, which empties photos and ends the loop.
            if (photos.size() == 1) {
                CarCoderPhotoListItemEntity lastPhoto = photos.get(0);
                photos.remove(lastPhoto);
                String time3 = sdf.format(new Date(lastPhoto.getImgTime()));
                Beans bean2 = new Beans(Beans.SECTION, time3, null);
                lastPhoto.setImgTimeSwitch(time3);
                ArrayList<CarCoderPhotoListItemEntity> arrayList2 = new ArrayList<CarCoderPhotoListItemEntity>();
                arrayList2.add(lastPhoto);
                rows.add(bean2);
                rows.add(new Beans(Beans.ITEM, time1, arrayList2));
            }
        }
        return rows;
    }
    /**
     * Appends a later page. It expects list to already end with a section then item pair, and
     * photos to be non-empty. If the new first section has the same date as the last shown
     * section, that day's new photos are added to the existing last ITEM row, the duplicate pair
     * is dropped and any further rows are appended. Otherwise every new row is appended.
     */
    public void parseData(List<CarCoderPhotoListItemEntity> photos)
    {
        int temp=list.size()-1;//list.size()-2代表的是section，list.size()-1代表的是item
        ArrayList<Beans> currLists=group(photos);
        Beans bean1=list.get(temp-1);
        Beans bean2=currLists.get(0);
        if(bean1.text.equals(bean2.text))
        {
            Beans bean3=list.get(temp);//取出之前最后一个数据
            ArrayList<CarCoderPhotoListItemEntity> currbean3lists=bean3.getLists();
            Beans bean21=currLists.get(1);
            ArrayList<CarCoderPhotoListItemEntity> lists3=bean21.getLists();
            currbean3lists.addAll(lists3);
            bean3.setLists(currbean3lists);
            if(currLists.size()>2)
            {
                currLists.remove(0);
                currLists.remove(0);
                list.addAll(currLists);
            }else
            {
                currLists.clear();
            }
        }else
        {
            list.addAll(currLists);
        }
    }

    /**
     * Keeps the photo at the same index but points it at a fixed failure image URL, so the grid
     * redraws with that image. position and index are the row and in-row indices sent by getView's
     * click listener.
     */
    public void delPhoto(int position, int index) {
        Beans beans = list.get(position);
        ArrayList<CarCoderPhotoListItemEntity> lists = beans.getLists();
        CarCoderPhotoListItemEntity photo = lists.get(index);
        photo.setPictureUrl("http://www.photos.example/fail.jpg");
        lists.remove(index);
        lists.add(index, photo);
        beans.setLists(lists);
        notifyDataSetChanged();
    }
}
