/*
 * Shows one row per drive record with its score, grade label, date, start–end time, total time and
 * mileage. getView formats each field from DriverScoreDetailData through DateFormatter and string
 * resources. It colors the duration and mileage values with the yellow resource color. The mileage
 * is rewritten in the record itself to two decimals each time the row is bound.
 */
package app.brilerix.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.libaccount.http.entity.brilerix.intelligent.DriverScoreDetailData;
import com.branefen.didicarbaby.common.DateStyle;

import app.core.text.DateFormatter;
import common.util.DensityUtils;

import java.util.List;
import java.util.Locale;

public class DriverScoreAdapter extends BaseAdapter{
	public Context context = null;
	public LayoutInflater inflater = null;
	public List<DriverScoreDetailData> scores = null;
	
	public DriverScoreAdapter(Context context,List<DriverScoreDetailData> scores) {
		this.context = context.getApplicationContext();
		this.scores = scores;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// scores must be non-null, since there is no guard here.
		return scores.size();
	}

	@Override
	public Object getItem(int position) {
		
		if (position > getCount()) 
			return null;
		
		return scores.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView( int position, View convertView,	ViewGroup parent) {
		ScoreViewHolder holder = null;
		if (null == convertView) {
			holder = new ScoreViewHolder();
			convertView = inflater.inflate(R.layout.activity_brilerix_intelligent_youhui_item, null);
			holder.score = (TextView) convertView.findViewById(R.id.brilerix_intelligent_youhui_item_score_txt);
			holder.grade = (TextView) convertView.findViewById(R.id.brilerix_intelligent_youhui_item_level_txt);
			holder.date = (TextView) convertView.findViewById(R.id.brilerix_intelligent_youhui_item_title_txt);
			holder.timeRange = (TextView) convertView.findViewById(R.id.brilerix_intelligent_youhui_item_timerange_txt);
			holder.duration = (TextView) convertView.findViewById(R.id.brilerix_intelligent_youhui_item_totaltime_txt);
			holder.mileage = (TextView) convertView.findViewById(R.id.brilerix_intelligent_youhui_item_mileage_txt);
			convertView.setTag(holder);
		} else {
			holder = (ScoreViewHolder) convertView.getTag();
		}
		DriverScoreDetailData data = scores.get(position);
		// The cast to int drops any fraction, so a score of 87.9 shows as 87.
		int score = (int) data.getDriveScore();
		holder.score.setText(context.getString(R.string.brilerix_intelligent_score, String.valueOf(score)));
		
		// Grade 1 and any value outside 1 to 5 keep the risk label; for example, grade 4 shows the
		// good label.
		int gradeStr = R.string.brilerix_intelligent_level_risk;
		switch (data.getDriveGrade()) {
		case 1:
			break;
		case 2:
			gradeStr = R.string.brilerix_intelligent_level_bad;
			break;
		case 3:
			gradeStr = R.string.brilerix_intelligent_level_middle;
			break;
		case 4:
			gradeStr = R.string.brilerix_intelligent_level_good;
			break;
		case 5:
			gradeStr = R.string.brilerix_intelligent_level_best;
			break;
		default:
			break;
		}
		
		holder.grade.setText(gradeStr);
		
		// The date comes from the begin time alone; the range joins the begin and end times with
		// "-".
		holder.date.setText(DateFormatter.format(data.getBeginTime(), DateStyle.YYYY_MM_DD));
		holder.timeRange.setText(DateFormatter.format(data.getBeginTime(), DateStyle.HH_MM)
				+"-"+DateFormatter.format(data.getEndTime(), DateStyle.HH_MM));
		
		String totalTime = context.getResources().getString(R.string.brilerix_intelligent_min);
		int totalTimeColor = context.getResources().getColor(R.color.brilerix_yellow_color);
		// The duration from DateFormatter.formatDuration is joined to the minutes unit string in
		// the yellow color.
		CharSequence sb = DensityUtils.formatWithUnit(DateFormatter.formatDuration(data.getTotalTime()), totalTime, -1.0F, totalTimeColor);
		holder.duration.setText(sb);
		
		// Formatted with a decimal point whatever the device locale, as the next bind parses it again.
		data.setMileage(String.format(Locale.US, "%.2f", Double.parseDouble(data.getMileage())));
		String mileageFormat= context.getResources().getString(R.string.brilerix_intelligent_mileage_format);
		int mileageColor = context.getResources().getColor(R.color.brilerix_yellow_color);
		
		String mileage = data.getMileage();
		String content = String.format(mileageFormat, mileage);
		// The span starts where the mileage value first appears in the formatted text and covers
		// its length, so only the number is colored. It is applied only when the color isn't -1.
		int start[]= { content.indexOf(mileage) };
		SpannableStringBuilder builder = new SpannableStringBuilder(content);
		if ( mileageColor != -1) {
			ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(mileageColor);
			builder.setSpan(foregroundSpan, start[0], start[0]+ mileage.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		holder.mileage.setText(builder);
		return convertView;
	}

	public static class ScoreViewHolder {
		public TextView score;
		public TextView grade;
		public TextView date;
		public TextView timeRange;
		public TextView duration;// 持续时间
		public TextView mileage;
	}
}
