/*
 * Shows ShineItemEntity posts, each with a photo loaded through Glide, a time and several
 * counters, reusing a tagged ShineViewHolder per row. The Glide listener records on each item, in
 * isLoadPhoto, whether its photo finished loading. Tapping a photo calls openDetail. When the
 * network is connected, openDetail wraps the whole current list in a ShineDataEntity and starts
 * FindShineDetailActivity for a result, passing the tapped index. updateItems either replaces or
 * extends the list and then refreshes the view.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.find.FindShineDetailActivity;
import com.branefen.libaccount.http.entity.shine.ShineDataEntity;
import com.branefen.libaccount.http.entity.shine.ShineItemEntity;

import app.net.util.NetworkUtils;
import app.net.util.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

/** 晒一晒 */

public class ShineAdapter extends BaseAdapter {

	public Activity activity;
	public LayoutInflater inflater;
	/**
	 * The caller's list reference is kept. updateItems may later append to it or swap it for
	 * another list.
	 */
	public List<ShineItemEntity> items = null;

	public ShineAdapter(Activity activity, List<ShineItemEntity> itemList) {
		super();
		new Intent();
		new Handler(){
			@Override
			public void handleMessage(Message msg) {
				onDataRefresh();
			}
		};
		this.activity = activity;
		this.items = itemList;
		this.inflater = LayoutInflater.from(this.activity);
	}

	@Override
	public int getCount() {
		return (null == items) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		if (position > getCount())
			return null;
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ShineViewHolder holder = null;
		if (convertView == null) {
			holder = new ShineViewHolder();
			convertView = inflater.inflate(R.layout.list_shine_item, null);
			holder.photo = (ImageView) convertView.findViewById(R.id.photo);
			holder.topMarker = convertView.findViewById(R.id.top_blank);

			holder.timeText = (TextView) convertView.findViewById(R.id.time);
			holder.interestCount = (TextView) convertView.findViewById(R.id.word_interest);
			holder.commentCount = (TextView) convertView.findViewById(R.id.word_comment);
			holder.shareCount = (TextView) convertView.findViewById(R.id.word_share);
			holder.addInterestCount = (TextView) convertView.findViewById(R.id.add_interest);
			holder.addBoringCount = (TextView) convertView.findViewById(R.id.add_boring);

			convertView.setTag(holder);
		} else {
			holder = (ShineViewHolder) convertView.getTag();
		}

		if (items == null) {
			return convertView;
		}

		final ShineItemEntity item = items.get(position);
		// Only positions 0 and 1 show the top spacer; every later row hides it.
		if (position == 0 || position == 1) {
			holder.topMarker.setVisibility(View.VISIBLE);
		} else {
			holder.topMarker.setVisibility(View.GONE);
		}


		// Proportions above 1.1 fit the whole image inside the view; anything else center-crops to
		// fill it. For example, 1.5 gives FIT_CENTER and 1.0 gives CENTER_CROP.
		if (item.getPixelProportion() > 1.1) {
			holder.photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
		} else {
			holder.photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}

		// 根据图片地址是否为空设置背景色
		if(item.getSmailUrl() == null || "".equals(item.getSmailUrl())){
			holder.photo.setBackgroundColor(this.activity.getResources().getColor(R.color.com_text_white));
		}else{
			holder.photo.setBackgroundColor(this.activity.getResources().getColor(R.color.com_img_default_back));
		}
        RequestBuilder imageRequestBuilder = Glide.with(activity).
				load(item.getSmailUrl()).
				error(R.drawable.icon_photo_default);

		// Both callbacks return false, so Glide still applies its default handling: it sets the
		// loaded image, or the error drawable, on the view. isLoadPhoto is written on the item
		// itself, so it outlives row recycling but changes only once a load finishes.
		RequestListener glideRequestListener = new RequestListener() {
			@Override
			public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
				Drawable drawable = (Drawable) resource;
				item.isLoadPhoto = true;
				return false;
			}
			@Override
			public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
				item.isLoadPhoto = false;
				return false;
			}
		};
		imageRequestBuilder.listener(glideRequestListener);
		// Calling into on a recycled ImageView replaces that view's earlier request, so a late
		// result cannot land on the wrong row.
		imageRequestBuilder.into(holder.photo);

		if (!TextUtils.isEmpty(item.getSendCardTime())) {
			// Only the first two colon-separated parts are shown: "a:b:c" displays "a:b". A
			// non-empty value without a colon makes times[1] throw ArrayIndexOutOfBoundsException.
			String[] times = item.getSendCardTime().split(":");
			holder.timeText.setText(times[0] + ":" + times[1]);
		} else
			holder.timeText.setText("");

		// Totals are appended after a space-initialised builder. The two increment counters use a
		// "+" start, so an added count of 5 shows as "+5".
		holder.interestCount.setText(AppUtils.newBuilder(" ").append(item.getInterestNum()).toString());
		holder.commentCount.setText(AppUtils.newBuilder(" ").append(item.getCommentNum()).toString());
		holder.shareCount.setText(AppUtils.newBuilder(" ").append(item.getShareNum()).toString());
		holder.addInterestCount.setText(AppUtils.newBuilder("+").append(item.getAddInterestNum()).toString());
		holder.addBoringCount.setText(AppUtils.newBuilder("+").append(item.getAddBoringNum()).toString());

		// The final position is captured, so the tap opens the detail screen at this row's index
		// within the current list.
		holder.photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openDetail(position);
			}
		});

		return convertView;
	}

	public static class ShineViewHolder {
		public ImageView photo;
		public TextView timeText;
		public TextView interestCount;
		public TextView commentCount;
		public TextView shareCount;
		public TextView addInterestCount;
		public TextView addBoringCount;
		public View topMarker;
	}

	public final void onDataRefresh() {
	}

	/**
	 * 按请求模式追加或替换数据并刷新
	 */
	public void updateItems(List<ShineItemEntity> items,int reqstMode) {
		// Any nonzero mode appends to the current list, which changes the caller's shared list.
		// That list must be non-null and modifiable. Mode 0 replaces the reference with the new
		// list.
		if (reqstMode != 0){
			this.items.addAll(items);
		}else{
			this.items=items;
		}
		// Runs after either path, so the list view re-reads getCount and rebinds its visible rows.
		notifyDataSetChanged();
	}

	/**
	 * 打开晒一晒界面
	 */
	public final void openDetail(int index) {

		// Without a connection, only a toast is shown and no screen is opened.
		if (!NetworkUtils.isConnected()) {
			Toast.makeText(activity, activity.getResources().getString(R.string.com_text_networkerror), Toast.LENGTH_SHORT).show();
			return;
		}

		// The whole current list, not just the tapped item, goes into the Serializable "DETAIL"
		// extra, alongside POSITION and type 1003.
		ShineDataEntity mShinelist = new ShineDataEntity();
		mShinelist.setResults(items);
		Intent intent = new Intent(activity, FindShineDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("DETAIL", mShinelist);
		intent.putExtra("POSITION", index);
		intent.putExtra("type", 1003);
		intent.putExtras(bundle);
		// The result for request code 100 goes to the host activity's onActivityResult, not to
		// this adapter.
		activity.startActivityForResult(intent, 100);
	}

}
