/*
 * Fills a ListView with the user's saved addresses and reports which one the user picked. getView
 * inflates or reuses a row, stores the row's address in a ViewHolder, and binds name, phone, the
 * joined address and a default marker. Tapping the left area opens MineUserAddressActivity for
 * that address. Tapping the right area passes the address to the listener, which the caller
 * assigns after construction and may leave null.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.callback.AddressSelectListener;
import app.net.util.NetworkUtils;
import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.mine.MineUserAddressActivity;
import com.branefen.libaccount.http.entity.address.MineUserAddrListEntityItem;

import java.util.List;

public class AddressAdapter extends BaseAdapter implements View.OnClickListener {

    public Context context = null;
    /**
     * May be null; getCount then reports zero rows.
     */
    public List<MineUserAddrListEntityItem> addresses = null;

    /**
     * Public field set by the caller; every use checks it for null first.
     */
    public AddressSelectListener listener;

    public AddressAdapter(Context context, List<MineUserAddrListEntityItem> addresses) {
        this.context = context;
        this.addresses = addresses;
    }

    @Override
    public int getCount() {
        return addresses == null ? 0 : addresses.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the address at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(2131493152, parent, false);

            holder = new ViewHolder();
            holder.defaultTag = (TextView) convertView.findViewById(R.id.addr_img_ok);
            holder.nameText = (TextView) convertView.findViewById(R.id.user_name_tx);
            holder.phoneText = (TextView) convertView.findViewById(R.id.user_phone_tx);
            holder.addressText = (TextView) convertView.findViewById(R.id.addr_tx);
            holder.icon = (ImageView)convertView.findViewById(R.id.addr_edit_img);
            holder.editArea = convertView.findViewById(R.id.addr_left_view);
            holder.selectArea = convertView.findViewById(R.id.addr_right_view);

            // Each tagged child carries the holder, so a click handler given only the view can
            // reach the bound address through getTag.
            holder.selectArea.setTag(holder);
            holder.nameText.setTag(holder);
            holder.phoneText.setTag(holder);
            holder.addressText.setTag(holder);
            holder.icon.setTag(holder);
            holder.defaultTag.setTag(holder);

            // The listener set at 149 replaces this one on the same view later in this call.
            holder.selectArea.setOnClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getCount is zero when the list is null, so this guard returns the inflated row without
        // binding it.
        if (addresses == null) {
            return convertView;
        }
        final MineUserAddrListEntityItem address = addresses.get(position);
        // Stored on every bind, so a reused row always points to the address it currently shows.
        holder.item = address;

        // A value of 1 shows the marker. Any other value hides it with INVISIBLE, so the marker
        // keeps its space and the text columns stay aligned.
        if (Integer.valueOf(address.getIsDefault()) == 1) {
            holder.defaultTag.setVisibility(View.VISIBLE);
        } else {
            holder.defaultTag.setVisibility(View.INVISIBLE);
        }
        holder.nameText.setText(address.getReceiveName());
        holder.phoneText.setText(address.getPhoneNumber());
        // Province, city, area and street are joined with no separator.
        holder.addressText.setText(address.getProvince() + address.getCity() + address.getArea() + address.getAddress());

        // A new listener is made on each bind so that it captures this row's address. It sends
        // "info"="yes" and the address as a Serializable under "item".
        holder.editArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("info", "yes");
                bundle.putSerializable("item", address);
                intent.putExtras(bundle);
                intent.setClass(context, MineUserAddressActivity.class);
                context.startActivity(intent);

            }
        });
        // Sets the right area to 200 pixels wide and as tall as the row.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(200, LinearLayout.LayoutParams.MATCH_PARENT);
        holder.selectArea.setLayoutParams(linearParams);
        holder.selectArea.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (listener != null) {
                    listener.onAddressSelected(address);
                }

            }

        });

        return convertView;
    }

    /**
     * Shows a toast and stops when there is no network. Otherwise it reads the holder from the
     * clicked view's tag and calls the listener only for the right area and only when an address
     * is bound.
     */
    @Override
    public void onClick(View view) {
        if (!NetworkUtils.isNetworkConnected()) {
            Toast.makeText(context, "网络已断开，请重新连接网络后重试...", Toast.LENGTH_SHORT).show();
            return;
        }
        ViewHolder holder = (ViewHolder) view.getTag();
        final MineUserAddrListEntityItem item = holder.item;
        if (item == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.addr_right_view) {
            if (listener != null) {
                listener.onAddressSelected(item);
            }

        }
    }

    public class ViewHolder {
        public TextView defaultTag;
        public TextView nameText;
        public TextView phoneText;
        public TextView addressText;
        public ImageView icon;
        public MineUserAddrListEntityItem item;
        public View editArea;
        public View selectArea;
    }

}
