/*
 * Lists subscribed routes. Each row shows a name (the remark, or "去" plus the end name when the
 * remark is null or empty), the alarm time, the total time and a map picture. The collect icon
 * marks the single route shown on the home page. Tapping it first marks that row locally, then
 * sends a home-show request with this adapter as the callback. onSucess confirms the marks, posts
 * the chosen item on EventBus and sets a static flag in PublicClass. onFailure restores the row
 * recorded in mPrevHomePosition. The fields position and mItem connect the request to its
 * callback.
 */
package com.branefen.didicarbaby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.app.DdhApp;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.libaccount.http.entity.address.LoadSubscriptionPathListEntityItem;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.loadcondition.LoadConditionListAcitivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.List;

public class LoadConditionPathListAdpater extends BaseAdapter implements RequestResultCallBack {
	private LoadSubscriptionPathListEntityItem mItem;
	private Context mContext;
	private List<LoadSubscriptionPathListEntityItem> mList;
	private LayoutInflater layoutInflater;
	/**
	 * Holds the index of the row from the latest home-show request; onSucess reads it to decide
	 * which row stays marked.
	 */
	private int position = 0;
	/**
	 * Row that was shown on the home page before the latest click, or -1 if none.
	 */
	private int mPrevHomePosition = -1;
	
	/**
	 * context is later cast to LoadConditionListAcitivity when refresh is tapped, so it must be
	 * that activity.
	 */
	public LoadConditionPathListAdpater(Context context, List<LoadSubscriptionPathListEntityItem> dataList) {
		this.mContext = context;
		this.mList = dataList;
		layoutInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null or empty list both give 0 rows.
		if (mList != null && mList.size() != 0) {
			return mList.size();
		}
		return 0;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		// always inflate a fresh row; views are not recycled
		if (true) {
			convertView = layoutInflater.inflate(R.layout.load_condition_path_list_item, null);
			mViewHolder = new ViewHolder();
			mViewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			mViewHolder.tvGo = (TextView) convertView.findViewById(R.id.tv_go);
			mViewHolder.tvTimeNum = (TextView) convertView.findViewById(R.id.tv_time_num);
			mViewHolder.tvPushTime = (TextView) convertView.findViewById(R.id.tv_push_time);
			mViewHolder.imgPig = (ImageView) convertView.findViewById(R.id.img_path_picture);
			mViewHolder.imgCollect = (ImageView) convertView.findViewById(R.id.img_collect);
			mViewHolder.rlImageLayout = (RelativeLayout) convertView.findViewById(R.id.rl_image_layout);
			mViewHolder.tvRefresh = (TextView) convertView.findViewById(R.id.tv_refresh);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// Row data is read directly from the list, so position must be below mList.size().
		LoadSubscriptionPathListEntityItem mLoadSubscriptionPathListEntityItem = mList.get(position);
		if(mLoadSubscriptionPathListEntityItem.getRemark()!=null&&!"".equals(mLoadSubscriptionPathListEntityItem.getRemark())){
			mViewHolder.tvName.setText(mLoadSubscriptionPathListEntityItem.getRemark());
		}else{
			mViewHolder.tvName.setText("去"+mLoadSubscriptionPathListEntityItem.getEndName());
		}
		
		// Only the minutes are zero-padded. Hour 8 and minute 5 give "8:05", and hour 8 and minute
		// 30 give "8:30".
		mViewHolder.tvPushTime.setText(new StringBuilder().append(mLoadSubscriptionPathListEntityItem.getAlarmTimeHour()).append(":").append(mLoadSubscriptionPathListEntityItem.getAlarmTimeMinute()<10?("0"+mLoadSubscriptionPathListEntityItem.getAlarmTimeMinute()): mLoadSubscriptionPathListEntityItem.getAlarmTimeMinute()).toString());
		if(isConllectVisible(mLoadSubscriptionPathListEntityItem.getIsView())){
			mViewHolder.imgCollect.setImageDrawable(mContext.getResources().getDrawable(R.drawable.load_condition_collect_icon));
		}else{
			mViewHolder.imgCollect.setImageDrawable(mContext.getResources().getDrawable(R.drawable.load_condition_collect_icon_gone));
		}
		// When the total time is 0 or less, the text is not set and the layout's default text
		// stays.
		if(mLoadSubscriptionPathListEntityItem.getAllTime()>0){
			mViewHolder.tvTimeNum.setText(PublicClass.setTime(mLoadSubscriptionPathListEntityItem.getAllTime()));
		}
		// Sizes the picture container through PublicClass.setWidgetPara with the arguments 16 and
		// 9.
		PublicClass.setWidgetPara(mViewHolder.rlImageLayout, 16, 9, mContext);
		ImageLoader.getInstance().displayImage(mLoadSubscriptionPathListEntityItem.getMapViewUrl(), mViewHolder.imgPig, DdhApp.notCacheOptions);
		mViewHolder.imgCollect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The row is marked selected locally before the server answers. onSucess sets the
				// same flags again; onFailure restores the previous row.
				mPrevHomePosition = -1;
				// Scans for the currently marked row before any flag changes. If no row has isView
				// 1, mPrevHomePosition stays -1, and a failure then clears every row.
				for (int i = 0; i < mList.size(); i++) {
					if(isConllectVisible(mList.get(i).getIsView())){
						mPrevHomePosition = i;
					}
				}
				// Exactly one row, the tapped one, ends with isView 1 and all others get 0.
				for (int i = 0; i < mList.size(); i++) {
					if(i==position){
						mList.get(i).setIsView(1);
					}else{
						mList.get(i).setIsView(0);
					}
				}
				notifyDataSetChanged();
				setSubscribeHomeShow(position);
			}
		});
		
		mViewHolder.tvRefresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((LoadConditionListAcitivity)mContext).mLoadConditionPathFragment.getMapViewUrl(position,false);
			}
		});
		return convertView;
	}
	
	public static class ViewHolder {
		private TextView tvName, tvPushTime;
		private TextView tvGo;
		private ImageView imgCollect;
		private TextView tvTimeNum;
		private ImageView imgPig;
		private RelativeLayout rlImageLayout;
		private TextView tvRefresh;
	}
	
	
	/**
	 * Returns true only when is_view is exactly 1; null or any other value gives false.
	 */
	private boolean isConllectVisible(Integer is_view){
		boolean flag = false;
		if(is_view != null){
			flag = is_view==1;
		}
		return flag;
	}
	
	private void setSubscribeHomeShow(int id){
		// position and mItem are kept for onSucess. A second tap before the first reply arrives
		// overwrites them.
		this.position = id;
		mItem = mList.get(id);
		HttpRequest mHttpRequest = new HttpRequest();
		mHttpRequest.request(mContext, Params.subscribeHomeShowSet(mList.get(id).getId()), EntityObject.class, this);
	}

	@Override
	public void onSucess(EntityObject object, String json) {
		// Success needs a non-null object with error code 0; anything else only shows the failure
		// toast.
		if(object!=null&&(object.getErrorCode()==0)){
			for (int i = 0; i < mList.size(); i++) {
				if(i==position){
					// Runs once, at the chosen row, so the item is posted on EventBus a single
					// time.
					EventBus.getDefault().post(mItem);
					PublicClass.LoadConditionPathListSetSHowFirst=true;
					mList.get(i).setIsView(1);
				}else{
					mList.get(i).setIsView(0);
				}
			}
			notifyDataSetChanged();
			Toast.makeText(mContext, "设置到首页成功！", Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(mContext, "设置到首页失败！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMessage) {
		for (int i = 0; i < mList.size(); i++) {
			// Puts back the marks saved at click time: the previous home row gets 1, or every row
			// gets 0 if it was -1.
			mList.get(i).setIsView(i == mPrevHomePosition ? 1 : 0);
		}
		notifyDataSetChanged();
		Toast.makeText(mContext, "设置到首页失败！", Toast.LENGTH_SHORT).show();
	}

	public void updateList(List<LoadSubscriptionPathListEntityItem> mList) {
		this.mList = mList;
		notifyDataSetChanged();
	}
	
}
