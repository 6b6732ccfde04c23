/*
 * Shows the user's own shine posts as list rows with a thumbnail, send time and interaction
 * counts, and deletes a post on request. A message posted to mHandler picks the row by its arg1,
 * requestData sends the delete call for that row's card id, and the HTTP callback onSucess either
 * removes the row and refreshes the list or hands over to onFailure, which shows a toast. Tapping
 * a thumbnail opens the detail screen with the whole list and the tapped position. currentPosition
 * carries the chosen row from the handler through the request to the removal.
 */
package com.branefen.didicarbaby.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.app.DdhApp;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.common.utils.Utils;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.ShineDataEntity;
import com.branefen.libaccount.http.entity.shine.ShineItemEntity;
import com.branefen.didicarbaby.entity.TotalCostEntity;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.find.FindShineDetailActivity;
import com.lidroid.xutils.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class MineShineAdapter extends BaseAdapter implements RequestResultCallBack{
	
	private List<ShineItemEntity> mList=null;
	
	private Activity mContext;
	
	private Intent intent=new Intent();
	private LayoutInflater inflater;
	
	private int currentPosition = -1;	//当前需要删除的item
	private int lastPosition = -1;
	
	/**
	 * Any message starts the delete request for the item at position msg.arg1, which becomes
	 * currentPosition.
	 */
	Handler mHandler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			currentPosition = msg.arg1;
			requestData();
		}
	};
	
	private DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loading)
			.showImageForEmptyUri(R.drawable.loadfail).showImageOnFail(R.drawable.loadfail).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true).displayer(new FadeInBitmapDisplayer(0)).build();
	
	public MineShineAdapter(Activity context,List<ShineItemEntity> list){
		this.mContext=context;
		this.mList = list;
		inflater = LayoutInflater.from(mContext);
	}
	
	/**
	 * A nonzero flag appends the new page to the current list, so mList must already be non-null
	 * then; a flag of 0 replaces the list reference with the one passed in, and later changes made
	 * to that list by the caller also show up here.
	 */
	public void update(List<ShineItemEntity> list,int flag){
		if (flag != 0) {
			mList.addAll(list);
		}else {
			mList = list;
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		// A position at or past the end gives null instead of throwing, so setDeleteData's remove
		// then removes nothing; a negative position still reaches mList.get.
		if(position >= getCount()){
			return null;
		}else{
			return mList.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The row layout is inflated once, and its child views are cached in a ViewHolder set as
		// the tag, so recycled rows skip the findViewById lookups.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.mine_shine_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.mine_shine_img);
			holder.vt = (View)convertView.findViewById(R.id.mine_shine_v);
			holder.shineTime = (TextView)convertView.findViewById(R.id.mine_shine_time);
			holder.shineAssist = (TextView) convertView.findViewById(R.id.tv_mine_assist);
			holder.shineStamp =  (TextView) convertView.findViewById(R.id.tv_mine_stamp);
			holder.shineShare = (TextView)convertView.findViewById(R.id.tv_mine_share);
			holder.addshineAssist = (TextView) convertView.findViewById(R.id.tv_mine_addassist);
			holder.addshineStamp = (TextView) convertView.findViewById(R.id.tv_mine_addstamp);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		if (mList == null) {
			return convertView;
		}
		final ShineItemEntity entity = mList.get(position);
		// Only positions 0 and 1 show vt; every other row hides it, which also resets a recycled
		// row that last showed it.
		if(position == 0||position == 1) {
			holder.vt.setVisibility(View.VISIBLE);
		} else {
			holder.vt.setVisibility(View.GONE);
		}
		// A proportion above 1.1 shows the whole image, anything up to 1.1 fills the view by
		// cropping; for example 1.5 gives FIT_CENTER and 1.0 gives CENTER_CROP.
		if(entity.getPixelProportion() > 1.1){
			holder.img.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}else{
			holder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		// The black backing is used only when there is an image URL; a null or empty URL gets a
		// transparent background.
		if(entity.getSmailUrl() != null && !"".equals(entity.getSmailUrl())){
			holder.img.setBackgroundColor(mContext.getResources().getColor(R.color.black));
		}else{
			holder.img.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
		}
		// Loading uses the app-wide DdhApp.options, and the listener records in entity.isLoadPhoto
		// whether a non-empty URI finished loading, setting it false on failure.
		ImageLoader.getInstance().displayImage(entity.getSmailUrl() ,holder.img, DdhApp.options, new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				entity.isLoadPhoto=false;
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
				if(imageUri != null && !imageUri.equals("")){
					entity.isLoadPhoto=true;
				}else{
					entity.isLoadPhoto=false;
				}
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				System.out.println("Cancelled");
			}
		});
		// Only the first two colon-separated parts are kept, so "10:25:40" shows as "10:25"; a
		// non-empty value needs at least one colon for shineTime[1] to exist.
		if (!Tools.isEmpty(entity.getSendCardTime())) {
			String[] shineTime = entity.getSendCardTime().split(":");
			holder.shineTime.setText(shineTime[0]+":"+shineTime[1]);
		}else {
			holder.shineTime.setText("");
		}
		// Totals get a leading space and new counts a plus sign, so 3 new likes show as "+3".
		holder.shineAssist.setText(" "+entity.getInterestNum());	
		holder.shineStamp.setText(" "+ entity.getCommentNum());
		holder.shineShare.setText(" "+entity.getShareNum());
		holder.addshineAssist.setText("+"+entity.getAddInterestNum());
		holder.addshineStamp.setText("+"+entity.getAddBoringNum());
		// The final position captured here ties this click to the row as bound now; a recycled row
		// gets a new listener on its next bind.
		holder.img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toDetailPage(position);
			}
		});
		return convertView;
	}
	
	private static class ViewHolder{
		TextView shineTime;//发布时间
		ImageView img;
		View vt;
		TextView shineAssist;//赞
		TextView shineStamp;//戳
		TextView shineShare;//分享
		TextView addshineAssist;//新增赞数
		TextView addshineStamp;//新增戳数
		ImageView imgDelete;
	}
	/**
	 * When offline it shows a toast and returns. Otherwise it wraps the whole mList in a
	 * ShineDataEntity under "DETAIL", adds "POSITION" and a type of 1003, and starts the detail
	 * screen with request code 100, so the result goes back to the host Activity.
	 */
	private void toDetailPage(int position){
		if (!Utils.isNetworkConnected(mContext)) {
			Toast.makeText(mContext, mContext.getResources().getString(R.string.network_disconnect), Toast.LENGTH_SHORT).show();
			return;
		}
		ShineDataEntity entity=new ShineDataEntity();
		entity.setResults(mList);
		Intent intent=new Intent(mContext, FindShineDetailActivity.class);
		Bundle bundle=new Bundle();
		bundle.putSerializable("DETAIL", entity);
		intent.putExtra("POSITION", position);
		intent.putExtra("type", 1003);
		intent.putExtras(bundle);
		mContext.startActivityForResult(intent,100);
	}	
	
	/**
	 * Removes the entry by object through getItem rather than by index, then resets
	 * currentPosition to -1 so no row stays marked, and invalidates the list so it redraws.
	 */
	private void setDeleteData() {
		mList.remove(this.getItem(currentPosition));
		currentPosition = -1;
		this.notifyDataSetInvalidated();
	}

	/**
	 * currentPosition, set by mHandler, must be a valid index here because mList.get runs before
	 * any request; the reply comes back to this adapter's onSucess or onFailure, parsed as
	 * TotalCostEntity.
	 */
	private void requestData() {
		System.out.println(mList.size() + "  id  " + mList.get(currentPosition).getCardId());
		RequestParams params = Params.deletePost(mList.get(currentPosition).getCardId());
		new HttpRequest().request(mContext, params, TotalCostEntity.class, this);
	}

	/**
	 * A null result takes the same path with code -1, and the list stays unchanged; only error
	 * code 0 removes the row.
	 */
	@Override
	public void onSucess(EntityObject object, String method) {
		// An answer with an error code is a failure too.
		if (object == null || object.getErrorCode() != 0) {
			onFailure(-1, null);
			return;
		}
		Toast.makeText(mContext, "删除成功", 1000).show();
		setDeleteData();
	}

	@Override
	public void onFailure(int retCode, String errMsg) {
		// retCode and errMsg are not used, so every failure shows the same toast.
		Toast.makeText(mContext, "删除失败", 1000).show();
	}


}
