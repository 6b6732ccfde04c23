/*
 * Shows a fixed set of vehicle check groups in an expandable list. Each group row has a label and
 * icon from CarMenuResources, a bracketed title and a red fault count, and each child row names
 * one fault. Fault data comes either from the list-of-lists constructor (errorCars) or from
 * updateData (faultLists with dataTitles), and both are indexed as [group][child]. The group count
 * comes from the label array rather than from the data. getGroupView runs its steps in a fixed
 * order, and each later step overwrites the text and color set by an earlier one.
 */
package app.brilerix.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.libaccount.http.entity.brilerix.intelligent.CheckCarEntity;

import app.ui.theme.CarMenuResources;

import java.util.ArrayList;
import java.util.List;

public class CheckCarAdapter extends BaseExpandableListAdapter {
	/**
	 * Sets the group count and labels; groupIcons is read at the same index, guarded only by its
	 * own length.
	 */
	public String groupNames[] = CarMenuResources.labels;
	public int groupIcons[] = CarMenuResources.iconIds;
	public Context context = null;
	public List<List<CheckCarEntity.ErroCar>> errorCars;
	public List<String> dataTitles = new ArrayList<>();;
	public List<List<CheckCarEntity.ErroCar>> faultLists = new ArrayList<>();;
	/**
	 * The group whose index equals this value has its count cleared in getGroupView. updateData
	 * can't set this to 0, because it treats 0 as "keep current".
	 */
	public int highlightGroup = 9;
	public String[] groupSuffixes = { "", "", "", "", "" };
	/**
	 * When this is 1, the next group view drawn clears its count and sets the flag back to 0, so
	 * only one row is reset.
	 */
	public int resetFlag; 

	public CheckCarAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Replaces data only where the new input is usable. A null or empty fault list keeps the old
	 * one, and a null title list keeps the old titles, but an empty title list is accepted.
	 * Example: updateData(null, titles, 0) swaps in titles, keeps faultLists and highlightGroup,
	 * then redraws.
	 */
	public void updateData( List<List<CheckCarEntity.ErroCar>> faultLists, ArrayList<String> dataTitles, int highlightGroup) {
		if(highlightGroup!=0){
			this.highlightGroup = highlightGroup;
		}
		if (faultLists != null && faultLists.size() > 0) {
			this.faultLists = faultLists;
		}
		if (dataTitles != null) {
			this.dataTitles = dataTitles;
			Log.e("CheckAdapter", "data : " + this.dataTitles.size() + "");
		}
		this.notifyDataSetChanged();
	}

	@Override
	public Object getChild(int arg0, int arg1) {

		return null;
	}

	@Override
	public long getChildId(int arg0, int arg1) {

		return arg1;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean arg2, View convertView, ViewGroup arg4) {
		TitleHolder holder = null;
		if (null == convertView) {
			holder = new TitleHolder();
			convertView = View.inflate(context, R.layout.activity_brilerix_car_checkcar_title, null);
			holder.title = (TextView) convertView.findViewById(R.id.brilerix_checkcar_title_txt);
			convertView.setTag(holder);
		} else {
			holder = (TitleHolder) convertView.getTag();
		}
		// Both sources are checked; when errorCars is non-empty, its fault name overwrites the one
		// taken from faultLists.
		if (faultLists != null && faultLists.size() > 0 && faultLists.get(groupPosition).get(childPosition) != null) {
			holder.title.setText(faultLists.get(groupPosition).get(childPosition).getFaultName());
		}
		if (errorCars != null && errorCars.size() > 0 && errorCars.get(groupPosition).get(childPosition) != null) {
			holder.title.setText(errorCars.get(groupPosition).get(childPosition).getFaultName());
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// faultLists takes precedence over errorCars, and a group counts as empty only if neither
		// list has it. The index isn't range-checked, so each list needs an entry for every group
		// position requested.
		if (faultLists != null && faultLists.size() > 0 && faultLists.get(groupPosition) != null) {
			return faultLists.get(groupPosition).size();
		}else if(errorCars != null && errorCars.size() > 0 && errorCars.get(groupPosition) != null){
			return errorCars.get(groupPosition).size();
		}
		return 0;
	}

	@Override
	public Object getGroup(int arg0) {

		return null;
	}

	@Override
	public int getGroupCount() {

		return groupNames.length;
	}

	@Override
	public long getGroupId(int arg0) {

		return arg0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean arg1, View convertView, ViewGroup arg3) {
		ItemHolder holder = null;
		if (null == convertView) {
			holder = new ItemHolder();
			convertView = View.inflate(context, R.layout.activity_brilerix_car_checkcar_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.brilerix_car_item_icon);
			holder.titleText = (TextView) convertView.findViewById(R.id.brilerix_car_item_title_txt);
			holder.valueText = (TextView) convertView.findViewById(R.id.brilerix_car_item_subtitle_txt);
			// valueText is bound to the subtitle view id and subtitleText to the value view id.
			// The code below writes the title into valueText and the red count into subtitleText.
			holder.subtitleText = (TextView) convertView.findViewById(R.id.brilerix_car_item_value_txt);
			convertView.setTag(holder);
		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		if (groupIcons.length > groupPosition) {
			holder.icon.setBackgroundResource(groupIcons[groupPosition]);
			holder.titleText.setText(groupNames[groupPosition]);
		}
		if(resetFlag == 1){
			holder.subtitleText.setTextColor(holder.titleText.getTextColors());
			holder.subtitleText.setText("");
			resetFlag=0;
		}
		if(highlightGroup == groupPosition){
			holder.subtitleText.setTextColor(holder.titleText.getTextColors());
			holder.subtitleText.setText("");
		}
		// With errorCars set, the count is the size of this group's error list, shown in red. An
		// empty or missing list restores the title's colors so a recycled row doesn't keep a stale
		// red number.
		if (errorCars != null) {
			holder.valueText.setText("(" + groupSuffixes[groupPosition] + "");
			if (errorCars != null && errorCars.size() > groupPosition && errorCars.get(groupPosition) != null
					&& errorCars.get(groupPosition).size() > 0) {
				holder.subtitleText.setText(errorCars.get(groupPosition).size() + "");
				holder.subtitleText.setTextColor(Color.RED);
			} else {
				holder.subtitleText.setTextColor(holder.titleText.getTextColors());
				holder.subtitleText.setText("");
			}
		}
		// Runs last, so when dataTitles covers this group, its title and the faultLists count
		// replace anything errorCars wrote. Example: dataTitles.get(2) = "x" and three faults in
		// group 2 give "(x" and a red "3".
		if (dataTitles != null && dataTitles.size() > 0 && groupPosition < dataTitles.size() && dataTitles.get(groupPosition) != null) {
			holder.valueText.setText("(" + dataTitles.get(groupPosition) + "");
			if (faultLists != null && groupPosition < faultLists.size() && faultLists.size() > 0) {
				if (faultLists.get(groupPosition) != null && faultLists.get(groupPosition).size() != 0) {
					holder.subtitleText.setText(faultLists.get(groupPosition).size() + "");
					holder.subtitleText.setTextColor(Color.RED);
				} else {
					holder.subtitleText.setTextColor(holder.titleText.getTextColors());
					holder.subtitleText.setText("");
				}
			}
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {

		return false;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {

		return true;
	}
	public CheckCarAdapter(Context context, int resetFlag) {
		this.context = context;
		this.resetFlag = resetFlag;
	}

	/**
	 * errorCars must be non-null here, since its size is read at once.
	 */
	public CheckCarAdapter(Context context, List<List<CheckCarEntity.ErroCar>> errorCars) {
		this.context = context;
		this.errorCars = errorCars;
		for(int i = 0; i<this.errorCars.size(); i++){
			Log.e("CheckAdapter", "" + this.errorCars.get(i) + "!!!");
		}
	}
}
