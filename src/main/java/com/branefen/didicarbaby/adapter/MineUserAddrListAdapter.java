/*
 * Lists the user's saved addresses, one row each, with a marker on the default address. Each bind
 * stores the row's address entity in its ViewHolder; tapping the left area opens the address
 * screen with that entity, and tapping the right area hands it to the callback set through
 * addRightViewClickedCallback. refreshData swaps the whole list and redraws.
 */
package com.branefen.didicarbaby.adapter;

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

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.utils.Utils;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.libaccount.http.entity.address.MineUserAddrListEntityItem;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.iface.RightViewClickedCallbackAddr;
import com.branefen.didicarbaby.ui.mine.MineUserAddressActivity;

import java.util.List;

public class MineUserAddrListAdapter extends BaseAdapter implements View.OnClickListener , RequestResultCallBack{

	private Context context = null;
	private List<MineUserAddrListEntityItem> serviceItemEntities = null;
    /**
     * Null until addRightViewClickedCallback is called; until then, taps on the right area do
     * nothing.
     */
    private RightViewClickedCallbackAddr callBack;
    
	public MineUserAddrListAdapter(Context context, List<MineUserAddrListEntityItem> serviceItemEntities) {
		super();
		this.context = context;
		this.serviceItemEntities = serviceItemEntities;
	}
	
	/**
	 * The new list may be null, in which case getCount reports 0 and no rows are drawn.
	 */
	public void refreshData(List<MineUserAddrListEntityItem> serviceItemEntities){
		this.serviceItemEntities = serviceItemEntities;
		this.notifyDataSetChanged();
	}
	
	public void addRightViewClickedCallback(RightViewClickedCallbackAddr callBack){
		this.callBack = callBack;
	}
	
	@Override
	public int getCount() {
		return serviceItemEntities == null ? 0 : serviceItemEntities.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed, rather than the address entity.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Each child view gets the same holder as its tag, so a click handler can reach the row's
		// entity from whichever view it receives; the adapter listener set on rightView here is
		// replaced on every bind below.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.mine_user_addr_list, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.iv_icon = (TextView) convertView.findViewById(R.id.addr_img_ok);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.user_name_tx);
			viewHolder.tv_phone = (TextView) convertView.findViewById(R.id.user_phone_tx);
			viewHolder.tv_addr = (TextView) convertView.findViewById(R.id.addr_tx);
			viewHolder.edit_img = (ImageView)convertView.findViewById(R.id.addr_edit_img);
			viewHolder.leftView = convertView.findViewById(R.id.addr_left_view);
			viewHolder.rightView = convertView.findViewById(R.id.addr_right_view);
			viewHolder.rightView.setTag(viewHolder);
			viewHolder.iv_icon.setTag(viewHolder);
			viewHolder.tv_name.setTag(viewHolder);
			viewHolder.tv_phone.setTag(viewHolder);
			viewHolder.tv_addr.setTag(viewHolder);
			viewHolder.edit_img.setTag(viewHolder);
			viewHolder.rightView.setOnClickListener(this);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if(serviceItemEntities == null){return convertView;}
		final MineUserAddrListEntityItem entity = serviceItemEntities.get(position);
		// The holder's entity is overwritten on every bind, so a recycled row always points at the
		// address it now shows.
		viewHolder.entity = entity;
		
		// Only an isDefault value of 1 shows the marker; any other value sets it INVISIBLE, which
		// keeps its space so the rows stay aligned.
		if(Integer.valueOf(entity.getIsDefault()) == 1){
		    viewHolder.iv_icon.setVisibility(View.VISIBLE);
		}else{
			viewHolder.iv_icon.setVisibility(View.INVISIBLE);
		}
		viewHolder.tv_name.setText(entity.getReceiveName());
		viewHolder.tv_phone.setText(entity.getPhoneNumber());
		// The four parts are joined with no separator, in the order province, city, area, street
		// address.
		viewHolder.tv_addr.setText(entity.getProvince() +entity.getCity() + entity.getArea() + entity.getAddress());
		
		// A new listener on each bind captures the current entity, and passes it under "item"
		// together with "info" set to "yes" to MineUserAddressActivity.
		viewHolder.leftView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("info", "yes");
				bundle.putSerializable("item", entity);
				intent.putExtras(bundle);
				intent.setClass(context, MineUserAddressActivity.class);
				context.startActivity(intent);
			}
		});
		// The right area is fixed at 200 pixels wide and fills the row's height.
		LinearLayout.LayoutParams leftContentParams = new LinearLayout.LayoutParams(200, LinearLayout.LayoutParams.MATCH_PARENT);
        viewHolder.rightView.setLayoutParams(leftContentParams);
        
        // This replaces the adapter-wide listener from inflation, so right-area taps reach the
        // callback directly, without the network check in onClick.
        viewHolder.rightView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(callBack != null){
					callBack.rightViewClick(entity);
				}
			}
		});
		return convertView;
	}

	/**
	 * When offline it shows a toast and stops. Otherwise it reads the entity from the tapped
	 * view's holder tag and forwards it only when the view's id is R.id.right_view and a callback
	 * is set.
	 */
	@Override
	public void onClick(View v) {
		if (!Utils.isNetworkConnected(context)) {
			Toast.makeText(context, "网络已断开，请重新连接网络后重试...", 1000).show();
			return;
		}
		ViewHolder viewHolder = (ViewHolder) v.getTag();
		final MineUserAddrListEntityItem entity = viewHolder.entity;
		if(entity == null) return;
		int id = v.getId();
		if(id == R.id.right_view){
			if(callBack != null){
				callBack.rightViewClick(entity);
			}
		}
	}

	/**
	 * Both request callbacks are empty, so any result passed to this adapter is ignored.
	 */
	@Override
	public void onSucess(EntityObject object, String method) {
	}
	@Override
	public void onFailure(int retCode, String errMsg) {
	}
	class ViewHolder{
		TextView iv_icon;
		TextView tv_name;
		TextView tv_phone;
		TextView tv_addr;
		ImageView edit_img;
		MineUserAddrListEntityItem entity;
		
		View leftView;
		View rightView;
	}

}
