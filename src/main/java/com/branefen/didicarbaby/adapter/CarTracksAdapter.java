/*
 * Binds car track records to list rows. Each row shows a map snapshot whose height is 9/16 of the
 * screen width. It also shows the mileage to two decimals, the average speed, the total time in
 * whole minutes, the begin and end times, and the start and end addresses, with placeholders when
 * a field is empty. refreshData either replaces the list or appends to it, then redraws the list.
 * Rows are recycled through a ViewHolder kept in each view's tag. getView casts the context to
 * Activity to read the display metrics, so the context must be an Activity.
 */
package com.branefen.didicarbaby.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.libaccount.http.entity.brilerix.intelligent.CarTracksEntityItem;
import com.branefen.didicarbaby.http.ImageRequest;
import com.branefen.didicarbaby.iface.ImageRequestCallBack;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.util.ArrayList;

public class CarTracksAdapter extends BaseAdapter
{
	private Context contx;
	private ArrayList<CarTracksEntityItem> list;
	// 设备类型
	private int deviceType = -1;

	public CarTracksAdapter (Context contx, ArrayList<CarTracksEntityItem> list, int deviceType)
	{
		this.contx = contx;
		this.list = list;
		this.deviceType = deviceType;
	}

	/**
	 * @MethodName :refreshData
	 * @Description :刷新数据
	 * @param list
	 * @param budgetSource
	 */
	public void refreshData (ArrayList<CarTracksEntityItem> list, int budgetSource)
	{
		// This guarantees a list exists before addAll in the append branch. The replace branch
		// overwrites it, possibly with null, and getCount then reports zero rows.
		if (this.list == null)
		{
			this.list = new ArrayList<CarTracksEntityItem>();
		}
		// A budgetSource of 0 replaces the rows with the given list. Any other value appends, so
		// 10 shown items plus a page of 10 gives 20 rows.
		if (budgetSource == 0)
		{
			this.list = list;
		}
		else
		{
			this.list.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		if (list == null)
		{
			return 0;
		}
		return list.size();
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup)
	{
		ViewHolder holder = null;
		// The layout is inflated only when there is no recycled view. The holder stored in the tag
		// lets later calls skip every findViewById.
		if (view == null)
		{
			view = LayoutInflater.from(contx).inflate(R.layout.cartracksadapterlayout, viewGroup, false);
			holder = new ViewHolder();
			holder.mapimg = (ImageView) view.findViewById(R.id.imageView1);
			holder.km = (TextView) view.findViewById(R.id.cartrackmil);
			holder.sTime = (TextView) view.findViewById(R.id.cartracktime);
			holder.cartrackspeed = (TextView) view.findViewById(R.id.cartrackspeed);
			holder.start_stop_time_tv = (TextView) view.findViewById(R.id.start_stop_time_tv);
			holder.end_time_tv = (TextView) view.findViewById(R.id.end_time_tv);
			holder.start_address_tv = (TextView) view.findViewById(R.id.start_address_tv);
			holder.end_address_tv = (TextView) view.findViewById(R.id.end_address_tv);
			view.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) view.getTag();
		}
		CarTracksEntityItem d = list.get(position);

		// 获取屏幕大小
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) contx).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels; // 获取屏幕分辨率宽度
		ViewGroup.LayoutParams parms = holder.mapimg.getLayoutParams();
		// The division happens first in integer arithmetic. For example, a width of 1080 gives
		// 1080/16 = 67, then 67*9 = 603 pixels, not 607.5.
		parms.height = (screenWidth / 16) * 9;
		holder.mapimg.setLayoutParams(parms);
		// 获取地图截图
		new ImageRequest().getImgage(contx, holder.mapimg, d.getTrackUrl(), new ImageRequestCallBack()
		{

			@Override
			public void onLoadProgress(long arg0, long arg1)
			{

			}

			@Override
			public void onLoadFailed(View arg0, String arg1, Drawable arg2)
			{
				((ImageView) arg0).setImageDrawable(contx.getResources().getDrawable(R.drawable.didi_loading));
				((ImageView) arg0).setScaleType(ImageView.ScaleType.CENTER);
			}

			@Override
			public void onLoadCompleted(View arg0, String arg1, Bitmap arg2, BitmapDisplayConfig arg3,
			                            BitmapLoadFrom arg4)
			{
				((ImageView) arg0).setImageBitmap(arg2);
				((ImageView) arg0).setScaleType(ImageView.ScaleType.FIT_XY);
			}
		});

		// 公里
		holder.km.setText(String.format("%.2f", Double.parseDouble(d.getMileage())));

		// 平均速度
		holder.cartrackspeed.setText(d.getAverageSpeed());

		// Only a positive total goes through secToTime. Zero or negative shows the fixed "0分钟"
		// text.
		if (d.getTotalTime() > 0)
		{
			holder.sTime.setText(secToTime(d.getTotalTime()));
		}
		else
		{
			holder.sTime.setText("0分钟");
		}

		// 开始停留时间
		if (Tools.isEmpty(d.getBeginTime()))
		{
			holder.start_stop_time_tv.setText("0000-00-00 00:00:00");
		}
		else
		{
			holder.start_stop_time_tv.setText(d.getBeginTime());
		}
		// 结束停留时间
		if (Tools.isEmpty(d.getEndTime()))
		{
			holder.end_time_tv.setText("0000-00-00 00:00:00");
		}
		else
		{
			holder.end_time_tv.setText(d.getEndTime());
		}
		// 起点地址
		if (Tools.isEmpty(d.getStartAddress()))
		{
			holder.start_address_tv.setText(R.string.not_getting_address);
		}
		else
		{
			holder.start_address_tv.setText(d.getStartAddress());
		}
		// 结束地址
		if (Tools.isEmpty(d.getEndAddress()))
		{
			holder.end_address_tv.setText(R.string.not_getting_address);
		}
		else
		{
			holder.end_address_tv.setText(d.getEndAddress());
		}
		return view;
	}

	// 秒数转换为分钟数
	public String secToTime(int time)
	{
		// Zero or negative seconds return the "0分钟" text. Positive seconds return whole minutes,
		// truncated and with no unit, so 125 gives "2" and 59 gives "0".
		if (time <= 0)
		{
			return "0分钟";
		}
		return "" + time / 60;
	}

	/**
	 * Caches the row's child views so that rebinding a recycled row only sets its contents.
	 */
	static class ViewHolder
	{
		ImageView mapimg;// 地图的截图
		TextView del_tv, km, sTime, cartrackspeed, start_stop_time_tv, end_time_tv, start_address_tv, end_address_tv;
		View contentView, rightView;
	}
}
