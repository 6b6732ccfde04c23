/*
 * Lists the user's cars with a brand logo and a plate number. Each row also shows either a bind
 * button, when the car has no device type ids, or up to five device icons chosen from a
 * comma-separated type id string. fromFlag picks the trailing image: true shows an arrow, and
 * false shows the item's select mark and hides the bind button. setFromFlag does not redraw by
 * itself, so a change shows on the next getView, for example after updateData. Tapping bind opens
 * EquipmentBindingActivity with the car's type id, id and the list screen's tag.
 */
package com.branefen.didicarbaby.adapter;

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

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.app.DdhApp;
import com.branefen.didicarbaby.common.Logger;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.entity.MineMyCarListDataEntityItem;
import com.branefen.didicarbaby.ui.mine.MineMyCarListActivity;
import com.branefen.didicarbaby.ui.activity.bind.EquipmentBindingActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MineMyCarAdapter extends BaseAdapter {
    private Context mContext;
    private List<MineMyCarListDataEntityItem> mList;
    /**
     * Starts true, so rows show the arrow and the bind button until setFromFlag(false) is called.
     */
    private boolean fromFlag = true;


    private LayoutInflater layoutInflater;

    public void updateData(List<MineMyCarListDataEntityItem> list) {
        this.mList = list;
        this.notifyDataSetChanged();
    }

    public void setFromFlag(boolean fromFlag) {
        this.fromFlag = fromFlag;
    }

    public MineMyCarAdapter(Context mContext, List<MineMyCarListDataEntityItem> mList) {
        this.mContext = mContext;
        this.mList = mList;
        layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        if (mList != null) {
            return mList.size();
        }else {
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

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.mine_my_car_adapter_item, null);
            viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
            viewHolder.name= (TextView) convertView.findViewById(R.id.txv_Plate);
            viewHolder.binding= (ImageView) convertView.findViewById(R.id.txv_car_binding);
            viewHolder.llCarIcon= (LinearLayout) convertView.findViewById(R.id.ll_car_icon);
            viewHolder.car_1= (ImageView) convertView.findViewById(R.id.imag_car_icon_1);
            viewHolder.car_2= (ImageView) convertView.findViewById(R.id.imag_car_icon_2);
            viewHolder.car_3= (ImageView) convertView.findViewById(R.id.imag_car_icon_3);
            viewHolder.car_4= (ImageView) convertView.findViewById(R.id.imag_car_icon_4);
            viewHolder.car_5= (ImageView) convertView.findViewById(R.id.imag_car_icon_5);
            viewHolder.imageSelect= (ImageView) convertView.findViewById(R.id.img_select);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final MineMyCarListDataEntityItem mde = mList.get(position);

        // The logo loads asynchronously into the reused ImageView, using the shared car display
        // options from DdhApp.
        ImageLoader.getInstance().displayImage(mde.getBrandLogo(),viewHolder.image, DdhApp.optionsCar);
        // An empty plate number shows a prompt to fill in the plate instead of blank text.
        if(Tools.isEmpty(mde.getPlateNumber())){
            viewHolder.name.setText("请补充车牌信息");
        }else {
            viewHolder.name.setText(mde.getPlateNumber());
        }

        // No type ids means no bound device, so the bind button shows and the icon strip hides.
        if (Tools.isEmpty(mde.getTypeId())) {
            viewHolder.binding.setVisibility(View.VISIBLE);
            viewHolder.llCarIcon.setVisibility(View.GONE);
        } else {
            viewHolder.binding.setVisibility(View.GONE);
            viewHolder.llCarIcon.setVisibility(View.VISIBLE);
            // All five icons are hidden first because a recycled row may still show the icons of
            // an earlier car.
            viewHolder.car_1.setVisibility(View.GONE);
            viewHolder.car_2.setVisibility(View.GONE);
            viewHolder.car_3.setVisibility(View.GONE);
            viewHolder.car_4.setVisibility(View.GONE);
            viewHolder.car_5.setVisibility(View.GONE);
            // For example "1,8" shows car_1 and car_5, and "6,6" just sets car_3 twice. Ids with
            // no case, such as "9", show nothing, and an empty piece turns into 0, which also
            // matches no case.
            String[] typeIds = getTypeId(mde.getTypeId());
            for (int i = 0; i < typeIds.length; i++) {
                int deviceType = string2Int(typeIds[i]);
                switch (deviceType) {
                    case 1:
                        viewHolder.car_1.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        viewHolder.car_2.setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        viewHolder.car_3.setVisibility(View.VISIBLE);
                        break;
                    case 12134:
                        viewHolder.car_4.setVisibility(View.VISIBLE);
                        break;
                    case 8:
                        viewHolder.car_5.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }

        // Runs after the type id branch, so in select mode the bind button is hidden even when
        // that branch made it visible.
        if(!fromFlag){
            if(mde.isSelect()){
                viewHolder.imageSelect.setImageResource(R.drawable.icon_select);
            }else{
                viewHolder.imageSelect.setImageResource(R.drawable.icon_unselect);
            }
            viewHolder.binding.setVisibility(View.GONE);
        }else {
            viewHolder.imageSelect.setImageResource(R.drawable.next);
        }

        // The listener reads mList.get(position) when tapped, so it uses whatever list is current
        // at that moment.
        viewHolder.binding.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, EquipmentBindingActivity.class);
                intent.putExtra("typeId", mList.get(position).getTypeId());

                intent.putExtra("entrance", MineMyCarListActivity.Tag);
                Logger.i("ylg", "CarId = " + mList.get(position).getId());
                intent.putExtra("carId", mList.get(position).getId());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * String.split drops trailing empty pieces, so "1,2," gives two entries, while "1,,2" keeps an
     * empty middle entry.
     */
    private String[] getTypeId(String str) {
        String[] type;
        type = str.split(",");
        return type;
    }

    /**
     * Empty or null text gives 0. Any other text that is not a plain integer, including one with
     * spaces, makes Integer.parseInt throw NumberFormatException.
     */
    private int string2Int(String str) {
        if (Tools.isEmpty(str))
            return 0;
        return Integer.parseInt(str);
    }

    /**
     * Holds one row's views so that recycled rows skip the findViewById lookups.
     */
    public static class ViewHolder {
        ImageView image;
        TextView name;
        ImageView binding;
        LinearLayout llCarIcon;
        ImageView car_1;
        ImageView car_2;
        ImageView car_3;
        ImageView car_4;
        ImageView car_5;
        ImageView imageSelect;
    }
}
