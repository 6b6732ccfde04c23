/*
 * Backs an expandable vehicle-check list with one group per entry in CarMenuResources.labels. Each
 * group shows an icon, a count in parentheses and a status text: "检测中..." for the item being
 * checked, a red fault count, or a green "正常". The children of a group are its fault names. Two
 * sources feed it: mList and proCount through setData, and mCarData through the constructor. mList
 * wins for children, and proCount with mList overwrite the status that mCarData wrote. The fool
 * constructor marks the next group view rendered as checking, once.
 */
package com.branefen.didicarbaby.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import app.ui.theme.CarMenuResources;
import com.branefen.didicarbaby.entity.CheckCarEntity.ErroCar;

import java.util.ArrayList;
import java.util.List;

public class CheckAdapter extends BaseExpandableListAdapter {
	private Context mContext;
	private String[] arrString = CarMenuResources.labels;// 项目名称
	private int[] arrImg = CarMenuResources.iconIds;// 左边图片
	private List<String> proCount = new ArrayList<String>();
	private List<List<ErroCar>> mList = new ArrayList<List<ErroCar>>();// 右边文字
	private List<List<ErroCar>> mCarData;
	/**
	 * Index of the group currently being checked; the group at this position shows "检测中...".
	 * setData changes it only for non-zero values.
	 */
	private int count = 9;
	private int childCount;// 判断是否有异常数据
	private int fool;
	/**
	 * Five fixed counts, shown in parentheses beside a group when mCarData is set, indexed by
	 * group position.
	 */
	private String[] strNum = { "124", "532", "3524", "76", "2" };

	public CheckAdapter(Context mContext) {
		this.mContext = mContext;

	}
	
	public CheckAdapter(Context mContext,int fool) {
		this.mContext = mContext;
		this.fool=fool;
	}

	public CheckAdapter(Context mContext, List<List<ErroCar>> mCarData) {
		this.mContext = mContext;
		this.mCarData = mCarData;
		for (int i = 0; i < mCarData.size(); i++) {
			Log.e("mCarData", mCarData.get(i) + "!!!");
		}
	}

	@Override
	public int getGroupCount() {
		return arrString.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// mList takes precedence. A group whose mList entry is null falls through to mCarData.
		if (mList != null && mList.size() > 0 && mList.get(groupPosition) != null) {
			return mList.get(groupPosition).size();
		}
		// 兼容以前接口--------------------
		if (mCarData != null && mCarData.size() > 0) {
			if (mCarData.get(groupPosition) != null) {
				childCount = 1;
				return mCarData.get(groupPosition).size();
			}
		}
		// --------------------------------
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		checkHolder holder;
		if (convertView == null) {
			holder = new checkHolder();
			convertView = View.inflate(mContext, R.layout.carbady_check_items,null);
			holder.carImgPro = (ImageView)convertView.findViewById(R.id.iv_cost1);
			holder.carTextName = (TextView) convertView.findViewById(R.id.tv_service1);
			holder.carCheckYC = (TextView) convertView.findViewById(R.id.tv_check_yc);
			holder.carCheckYN = (TextView) convertView.findViewById(R.id.tv_yn_check);
			convertView.setTag(holder);
		}else {
			holder = (checkHolder) convertView.getTag();
		}
		// 判断有无图片
		if (arrImg.length > groupPosition) {
			holder.carImgPro.setBackgroundResource(arrImg[groupPosition]);
			holder.carTextName.setText(arrString[groupPosition]);
		}
		// fool is cleared right after use, so only the first group view rendered after
		// construction gets this status.
		if(fool==1){
			holder.carCheckYN.setTextColor(Color.parseColor("#ef584d"));
			holder.carCheckYN.setText("检测中...");
			fool=0;
		}
		// 当前检测的项目显示检测中
		if (count == groupPosition) {
			holder.carCheckYN.setTextColor(Color.parseColor("#ef584d"));
			holder.carCheckYN.setText("检测中...");
		}
		// -----------------------------------
		if (mCarData != null) {
			holder.carCheckYC.setText("(" + strNum[groupPosition] + ")");
			if (mCarData.get(groupPosition) != null) {
				holder.carCheckYN.setText("" + mCarData.get(groupPosition).size());
				holder.carCheckYN.setTextColor(Color.RED);
			} else {
				holder.carCheckYN.setTextColor(Color.parseColor("#55aa00"));
				holder.carCheckYN.setText("正常");
			}
		}// ---------------------------------
		// This runs after the mCarData block, so it overwrites it. For example, a proCount of "12"
		// and three faults in mList show "(12)" with a red "3". A null mList entry shows green
		// "正常".
		if (proCount != null && proCount.size() > 0) {
			if (groupPosition < proCount.size()) {
				if (proCount.get(groupPosition) != null) {
					holder.carCheckYC.setText("(" + proCount.get(groupPosition) + ")");
					if (groupPosition < mList.size()) {
						if (mList != null && mList.size() > 0) {
							if (mList.get(groupPosition) == null) {
								holder.carCheckYN.setTextColor(Color.parseColor("#55aa00"));
								holder.carCheckYN.setText("正常");
							} else {
								holder.carCheckYN.setText(""+ mList.get(groupPosition).size());
								holder.carCheckYN.setTextColor(Color.RED);
							}
						}
					}
				}
			}
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		checkChildsHolder holder;
		if (convertView == null) {
			holder = new checkChildsHolder();
			convertView = View.inflate(mContext, R.layout.car_itme_childs,null);
			holder.carCheckChild = (TextView) convertView.findViewById(R.id.tv_check_car_itme_child);
			convertView.setTag(holder);
		}else{
			holder = (checkChildsHolder) convertView.getTag();
		}
		//判断有无数据
		if(mList != null && mList.size() >0){
			if(mList.get(groupPosition).get(childPosition) != null){
				holder.carCheckChild.setText(mList.get(groupPosition).get(childPosition).getFaultName());
			}
		}
		//兼容以前接口---------------------------------------------------------
		//当数据不为空时
		if(!(mList != null && mList.size() > 0 && mList.get(groupPosition) != null) && mCarData != null && mCarData.size() >0){
			if(mCarData.get(groupPosition).get(childPosition) != null){
				holder.carCheckChild.setText(mCarData.get(groupPosition).get(childPosition).getFaultName());
			}
		}
		//---------------------------------------------------------------
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * 加载数据
	 * 
	 * @param mList
	 * @param proCount
	 * @param count
	 */
	public void setData(List<List<ErroCar>> mList, ArrayList<String> proCount, int count) {
		// 当前点击的数值
		if (count != 0) {
			this.count = count;
		}
		// 数据，只显示检测到的数据
		if (mList != null && mList.size() > 0) {
			this.mList = mList;
		}
		// 加入个数
		if(proCount != null){
			this.proCount = proCount;
			Log.e("cccccccccccccbbbbbbbbbbb",proCount.size()+"");
		}
		// -----测试数据-------
		for (int i = 0; i < this.mList.size(); i++) {
			Log.e("AdapterErro", this.mList.get(i) + "!");
		}
		notifyDataSetChanged();
	}
}
