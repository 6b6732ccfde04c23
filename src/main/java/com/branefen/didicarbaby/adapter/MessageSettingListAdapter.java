/*
 * Shows message push settings as rows, each with a title and an open or closed switch image, and
 * toggles a setting on the server when its image is tapped. A tap records the row in
 * currentPosition. requestUpdateMessageSettingStatus then computes the opposite push value into
 * status and sends it through HttpRequest, with this adapter as the callback. onSucess writes
 * status back to that row and redraws, so both fields are shared between the tap and the later
 * response.
 */
package com.branefen.didicarbaby.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.libaccount.http.entity.message.MessageSettingItem;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.lidroid.xutils.http.RequestParams;

import java.util.List;

public class MessageSettingListAdapter extends BaseAdapter implements
		RequestResultCallBack {
	private Context mContext;
	private List<MessageSettingItem> mList = null;
	private LayoutInflater inflater;

	/**
	 * Row whose switch was tapped last; the response is applied to whatever row this holds when it
	 * arrives.
	 */
	private int currentPosition = 0;
	/**
	 * Push value requested for that row: 1 when it was 0, otherwise 0.
	 */
	private int status = 0;

	public MessageSettingListAdapter(Context context,
									 List<MessageSettingItem> list) {
		// The application context is kept, and requests, toasts and inflation all use it, so the
		// adapter does not hold on to the hosting screen.
		this.mContext = context.getApplicationContext();
		this.mList = list;
		inflater = LayoutInflater.from(mContext);
	}

	/**
	 * Replaces the rows and redraws; a null list shows none.
	 */
	public void update(List<MessageSettingItem> list) {
		this.mList = list;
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.adapter_message_setting_item, null);

			viewHolder.title = (TextView) convertView
					.findViewById(R.id.title);
			viewHolder.imageview = (ImageView) convertView
					.findViewById(R.id.img_open_or_close);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final MessageSettingItem messageSettingItem = mList.get(position);

		viewHolder.title.setText(messageSettingItem.getTitle());

		// An isPush of 0 shows the closed image; any other value shows the open one.
		if (messageSettingItem.getIsPush() == 0) {
			viewHolder.imageview.setImageResource(R.drawable.btn_close);
		} else {
			viewHolder.imageview.setImageResource(R.drawable.btn_open);
		}

		viewHolder.imageview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The switch image is not changed here; it only flips after the server confirms in
				// onSucess.
				currentPosition = position;
				requestUpdateMessageSettingStatus();
			}
		});

		return convertView;
	}

	private void requestUpdateMessageSettingStatus() {
		MessageSettingItem messageSettingItem = mList.get(currentPosition);

		// Any non-zero isPush counts as on, so it is switched to 0.
		if (messageSettingItem.getIsPush() == 0) {
			status = 1;
		} else {
			status = 0;
		}

		HttpRequest httpRequest = new HttpRequest();
		RequestParams params = Params.updateMessagePushConfig(
				messageSettingItem.getType(), status);
		// EntityObject is the response type handed back to onSucess.
		httpRequest.request(mContext, params, EntityObject.class, this);
	}

	private static class ViewHolder {
		TextView title;
		ImageView imageview;
	}

	@Override
	public void onSucess(EntityObject object, String requestUrl) {

		// Success needs a non-null response with error code 0; anything else shows the failure
		// toast and leaves the row as it was.
		if (object != null && object.getErrorCode() == 0) {
			Toast.makeText(mContext, "修改状态成功！", Toast.LENGTH_SHORT).show();

			mList.get(currentPosition).setIsPush(status);
			notifyDataSetChanged();
		} else {
			Toast.makeText(mContext, "修改状态失败！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(int erroCode, String msg) {

	}
}
