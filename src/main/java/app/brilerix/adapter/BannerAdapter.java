/*
 * Binds a list of image items into banner pages. Each page's image is sized to the screen width
 * from the item's width*height proportion and loaded with Glide, and only the first page shows
 * action buttons. The primary button sends the first item's link URL to linkListener, while the
 * secondary and tertiary buttons both pass type to actionListener; type decides which of them
 * appear. Views are recycled through a ViewHolder kept in each view's tag.
 */
package app.brilerix.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.branefen.didicarbaby.R;
import com.branefen.libaccount.http.entity.brilerix.device.UserDeviceStatusImageurlItem;

import app.home.listener.OnPageSelectListener;
import app.home.listener.OnValueListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.List;

public class BannerAdapter extends BaseAdapter {

	public Context context;
	public LayoutInflater inflater;
	/**
	 * Read by getCount and getView; a null list yields no pages.
	 */
	public List<UserDeviceStatusImageurlItem> items;
	public int type;
	/**
	 * Set each time position 0 is bound and read only when the primary button is clicked, so a
	 * click sends the link of whatever item was last bound at position 0.
	 */
	public String linkUrl;
	public OnValueListener linkListener;
	public OnPageSelectListener actionListener;

	public BannerAdapter(Context context, List<UserDeviceStatusImageurlItem> items,
						 int type,OnValueListener linkListener,OnPageSelectListener actionListener) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.type = type;
		this.linkListener = linkListener;
		this.actionListener = actionListener;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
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
	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its child views looked up once; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_banner, null);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.primaryButton = (Button) convertView.findViewById(R.id.button);
			holder.secondaryButton = (Button) convertView.findViewById(R.id.secondary_button);
			holder.tertiaryButton = (Button) convertView.findViewById(R.id.tertiary_button);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		ImageView image = holder.image;

		UserDeviceStatusImageurlItem item = items.get(position);
		if (!TextUtils.isEmpty(item.getProportion())){
			// 比例格式为 "宽*高"
			String proportion = item.getProportion();
			// The proportion must hold two integers around '*'. For example, "750*300" splits into
			// width 750 and height 300.
			String width = proportion.trim().split("\\*")[0].trim().toString();
			String height = proportion.trim().split("\\*")[1].trim().toString();
			int roomImgWidth = Integer.parseInt(width);
			int roomImgHeight = Integer.parseInt(height);

			// The image is resized only when both context and the image view exist; context is
			// cast to an Activity to read the screen width.
			if (context != null && image != null) {
				//获取屏幕宽度
				DisplayMetrics dm = new DisplayMetrics();
				((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
				int screenWidth = dm.widthPixels;
				//调整显示图片的大小
				ViewGroup.LayoutParams lp = image.getLayoutParams();
				lp.width = screenWidth;
				// Keeps the item's aspect ratio at full screen width: with 750*300 on a 1080-pixel
				// screen, 300 / 750.0 * 1080 = 432.
				lp.height = (int)(roomImgHeight / (double)roomImgWidth * screenWidth);
				image.setLayoutParams(lp);
			}
		}

		// 只有第一项显示按钮
		if (position == 0) {
			linkUrl = items.get(position).getLinkUrl();
			holder.primaryButton.setVisibility(View.VISIBLE);
			holder.secondaryButton.setVisibility(View.VISIBLE);

			if (1 == type){
				holder.primaryButton.setText(R.string.buy_item);
			}else{
				holder.primaryButton.setText(R.string.report_problem);
			}
			// Types 6, 8, 12134 and 2 show only the tertiary button; every other type shows the
			// primary and secondary buttons.
			if (6 == type || 8 == type || 12134 == type
					|| 2 == type) {
				holder.primaryButton.setVisibility(View.GONE);
				holder.secondaryButton.setVisibility(View.GONE);
				holder.tertiaryButton.setVisibility(View.VISIBLE);
			} else {
				holder.primaryButton.setVisibility(View.VISIBLE);
				holder.secondaryButton.setVisibility(View.VISIBLE);
				holder.tertiaryButton.setVisibility(View.GONE);
			}
			//第一个按钮跳转链接
			holder.primaryButton.setOnClickListener(v -> {
					linkListener.onValue(linkUrl);
			});
			holder.secondaryButton.setOnClickListener(v -> {
				actionListener.onPageSelected(type);

			});
			holder.tertiaryButton.setOnClickListener(v -> {
				actionListener.onPageSelected(type);

			});

		} else {
			// All three are hidden here because a recycled view may come from position 0 with its
			// buttons still visible.
			holder.primaryButton.setVisibility(View.GONE);
			holder.secondaryButton.setVisibility(View.GONE);
			holder.tertiaryButton.setVisibility(View.GONE);
		}

		//设置图片
		String url = items.get(position).getUrl();
		if(null != context && !TextUtils.isEmpty(url)) {
			// Placeholder and error use the same drawable, and centerCrop fills the image view
			// sized above.
			RequestBuilder builder = Glide.with(context).asDrawable();
			builder.load(url);
			((RequestBuilder) builder.placeholder(R.drawable.img_loading_wide)
					.error(R.drawable.img_loading_wide)
					.centerCrop())
					.into(image);
		}

		return convertView;
	}

	/**
	 * Keeps the looked-up child views of one row, so getView need not search for them again on
	 * recycled views.
	 */
	public static class ViewHolder {

		public ImageView image;
		public Button primaryButton;
		public Button secondaryButton;
		public Button tertiaryButton;
	}

}
