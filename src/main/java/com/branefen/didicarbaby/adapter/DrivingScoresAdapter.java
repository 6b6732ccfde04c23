/*
 * Lists per-trip driving scores. Each row shows the score as a whole number, a grade label, the
 * trip date, the begin-end time span, and the total minutes and mileage with units styled through
 * SpannableBuilderUtils. update replaces the list and redraws it. getCount reads the list size, so
 * the list must not be null. getTips looks up the text for a code in the drive configuration from
 * Utils.
 */
package com.branefen.didicarbaby.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.app.DdhApp;
import com.branefen.didicarbaby.common.DateStyle;
import com.branefen.didicarbaby.common.DateUtil;
import com.branefen.didicarbaby.common.utils.SpannableBuilderUtils;
import com.branefen.didicarbaby.common.utils.Utils;
import com.branefen.didicarbaby.entity.Configuration;
import com.branefen.libaccount.http.entity.brilerix.intelligent.DriverScoreDetailData;

import java.util.List;

public class DrivingScoresAdapter extends BaseAdapter {
	private List<DriverScoreDetailData> mList = null;
	private LayoutInflater inflater;
	private Context mContext;

	public DrivingScoresAdapter(Context context,
			List<DriverScoreDetailData> mList) {
		super();
		// Inflation and resource lookups use the application context, so the adapter keeps no
		// reference to the calling Activity.
		this.mContext = context.getApplicationContext();
		this.mList = mList;
		inflater = LayoutInflater.from(mContext);
	}

	public void update(List<DriverScoreDetailData> mList) {
		this.mList = mList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Only positions greater than getCount return null. Any other position goes straight to
		// mList.get.
		if (position > getCount())
			return null;
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.drive_score_list_item, null);
			holder.tvScore = (TextView) convertView.findViewById(R.id.tv_drive_score_item);
			holder.tvGradeTip = (TextView) convertView.findViewById(R.id.tv_grade_tip);
			holder.tvBeignTime = (TextView) convertView.findViewById(R.id.tv_begin_time);
			holder.tvTimeFrag = (TextView) convertView.findViewById(R.id.tv_time_fragment);
			holder.btnTime = (TextView) convertView.findViewById(R.id.btn_time);
			holder.btnKM = (TextView) convertView.findViewById(R.id.btn_km);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DriverScoreDetailData data = mList.get(position);
		// The int cast drops any fractional part, so a score of 87.9 is shown as 87.
		int score = (int) data.getDriveScore();
		holder.tvScore.setText(mContext.getString(R.string.tv_point, String.valueOf(score)));
		setDriverByGradeIfNeed(holder.tvGradeTip, data.getDriveGrade());
		holder.tvBeignTime.setText(DateUtil.StringToString(data.getBeginTime(),
				DateStyle.YYYY_MM_DD));
        
		holder.tvTimeFrag.setText(getTimeFrag(data));
		holder.btnTime.setText(formatTime(data));
		holder.btnKM.setText(formatKM(data));
		return convertView;
	}
	
	private final void setDriverByGradeIfNeed(TextView textView, int grade) {
		int resID = R.string.car_bady_first_stat_driver_txt;
		
		// Grades 2 to 5 pick their own label. Grade 1, 0 or any other value keeps the first-grade
		// label set above.
		switch (grade) {
		case 2:
			resID = R.string.car_bady_second_stat_driver_txt;
			break;
			
		case 3:
			resID = R.string.car_bady_third_stat_driver_txt;
			break;
		
		case 4:
			resID = R.string.car_bady_four_stat_driver_txt;
			break;
			
		case 5:
			resID = R.string.car_bady_five_stat_driver_txt;
			break;
			
		default:
			break;
		}
		textView.setText(resID);
	}
	
	/**
	 * Each configuration code is parsed as an int, and a non-numeric code throws
	 * NumberFormatException. The first matching code supplies the text, and an empty string is
	 * returned when none matches.
	 */
	private String getTips(int code){
        List<Configuration> driveConfiguration = Utils.getDriveConfiguration(DdhApp.getInstance());
        String tips = "";
        for (Configuration configuration : driveConfiguration) {
            Integer codeInt = Integer.valueOf(Integer.parseInt(configuration.getCode()));
            if(codeInt.intValue() == code)
            {
            	tips = configuration.getValue();
            	break;
            }
        }
        return tips;
    }
	
	/**
	 * Formats the begin and end times in the HH_MM style and joins them with a hyphen to form one
	 * span.
	 */
	private final String getTimeFrag(DriverScoreDetailData data) {
		return DateUtil.StringToString(data.getBeginTime(),
				DateStyle.HH_MM)
				+ "-"
				+ DateUtil.StringToString(data.getEndTime(),
						DateStyle.HH_MM);
	}
	
	/**
	 * DateUtil.secondToMinute turns the total seconds into the minute figure. That figure is
	 * followed by the time unit string in the text_normal color.
	 */
	private final SpannableStringBuilder formatTime(DriverScoreDetailData data) {
        String timeUnit = mContext.getResources().getString(R.string.car_bady_time_txt);
        int itemColor = mContext.getResources().getColor(R.color.text_normal);
        return SpannableBuilderUtils.SpannableString(DateUtil.secondToMinute(data.getTotalTime()), timeUnit, -1f, itemColor);
	}

	private final SpannableStringBuilder formatKM(DriverScoreDetailData data) {
		// The formatted mileage is written back into the data item. Every rebind of the row
		// therefore formats the value stored by the previous bind, and callers holding the same
		// item see the changed mileage.
		data.setMileage(Utils.formatString(data.getMileage()));
		String mileageUnit = mContext.getResources().getString(
				R.string.car_bady_km_txt);
		int itemColor = mContext.getResources().getColor(R.color.text_normal);
		return SpannableBuilderUtils.SpannableString(data.getMileage(),
				mileageUnit, -1f, itemColor);
	}

	private static class ViewHolder {
		TextView tvScore;
		TextView tvGradeTip;
		TextView tvBeignTime;
		TextView tvTimeFrag;
		TextView btnTime;
		TextView btnKM;
	}
}
