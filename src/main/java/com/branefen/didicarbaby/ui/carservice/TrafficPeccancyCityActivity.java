/*
 * Shows a two-column province and city picker filled from one network request, and returns the
 * chosen city name to the caller. On a successful response the province list is stored, the
 * province that contains the city passed in the "city" extra is preselected, and that province's
 * cities fill the second list. Tapping a province replaces the shared cityList and refreshes both
 * adapters. Tapping a city returns its name with RESULT_OK and closes the screen. Both adapters
 * read list, cityList, selectProvinceTag and cityName straight from the activity, so a change
 * appears only after notifyDataSetChanged is called.
 */
package com.branefen.didicarbaby.ui.carservice;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Logger;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.TrafficPeccancyCityEntity;
import com.branefen.libaccount.http.entity.brilerix.push.TrafficPeccancyCityEntityItem;
import com.branefen.libaccount.http.entity.brilerix.push.TrafficPeccancyEntityItemCity;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;

import java.util.List;

public class TrafficPeccancyCityActivity extends BaseActivity implements
		RequestResultCallBack {
	private FrameLayout lay;
	private ListView provinceListView;
	private TrafficPeccancyProvinceAdapter provinceAdapter;
	private LinearLayout cityLay;
	private ListView cityListView;
	private TrafficPeccancyCityAdapter cityAdapter;
	/**
	 * Provinces from the last successful response, each carrying its own city list; it stays null
	 * until a response arrives, so the province adapter reports zero rows.
	 */
	private List<TrafficPeccancyCityEntityItem> list;
	/**
	 * Cities of the highlighted province, taken from an entry of list; the city adapter shows no
	 * rows while this is null.
	 */
	private List<TrafficPeccancyEntityItemCity> cityList;
	/**
	 * City name from the launching intent, used to pick the initial province and to mark the
	 * matching city row.
	 */
	private String cityName;
	/**
	 * Index into list of the highlighted province; it starts at 0, so the first province is used
	 * when no city matches.
	 */
	private int selectProvinceTag, selectCityTag;
	private boolean scrollFlag = false;
	private int lastVisibleItemPosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		cityName = intent.getStringExtra("city");
		setContentView(R.layout.activity_traffic_peccancy_city);
	}

	@Override
	public void setUpViews() {
		findViewById(R.id.ll_return_view).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		TextView navigationView = (TextView) findViewById(R.id.titleView);
		navigationView.setText("选择城市");

		lay = (FrameLayout) findViewById(R.id.traffic_city_lay);

		provinceListView = (ListView) findViewById(R.id.traffic_peccancy_province_ls);
		provinceAdapter = new TrafficPeccancyProvinceAdapter();
		provinceListView.setAdapter(provinceAdapter);
		provinceListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		cityLay = (LinearLayout) findViewById(R.id.traffic_peccancy_city_lay);
		cityListView = (ListView) findViewById(R.id.traffic_peccancy_city_ls);
		cityAdapter = new TrafficPeccancyCityAdapter();
		cityListView.setAdapter(cityAdapter);
		// The adapters are attached before data exists, which is why both getCount methods check
		// for null.
		requestTrafficData();

		provinceListView.setOnItemClickListener(provinceClick);
		cityListView.setOnItemClickListener(cityClick);
	}

	/**
	 * 获取城市列表
	 */
	public void requestTrafficData() {
		showLoadingDialog("加载中...");
		// The activity itself is passed as the callback, so the reply lands in onSucess or
		// onFailure below.
		new HttpRequest().request(this, Params.getTrafficParamCity(),
				TrafficPeccancyCityEntity.class,
				TrafficPeccancyCityActivity.this);
	}

	class TrafficPeccancyProvinceAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			if (list == null) {
				return 0;
			} else {
				return list.size();
			}
		}

		@Override
		public Object getItem(int arg0) {
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			Logger.e("", " " + arg0);
			View convertView = arg1;
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(
						TrafficPeccancyCityActivity.this).inflate(
						R.layout.trafficpeccancycity, arg2, false);
				holder = new ViewHolder();
				holder.sContent = (TextView) convertView
						.findViewById(R.id.textView1);
				holder.vi = convertView.findViewById(R.id.province_view);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Rows are recycled, so both branches must set the indicator and the text colour;
			// INVISIBLE keeps the indicator's space, so row widths do not shift.
			if (selectProvinceTag == arg0) {
				holder.vi.setVisibility(View.VISIBLE);
				holder.sContent.setTextColor(Color.parseColor("#e22626"));
			} else {
				holder.vi.setVisibility(View.INVISIBLE);
				holder.sContent.setTextColor(getResources().getColor(
						R.color.ser_detail_contnt));
			}
			holder.sContent.setText(""
					+ list.get(arg0).getProvinName());
			return convertView;
		}

		class ViewHolder {
			View vi;
			TextView sContent;
		}

	}

	class TrafficPeccancyCityAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			if (cityList == null) {
				return 0;
			} else {
				return cityList.size();
			}
		}

		@Override
		public Object getItem(int arg0) {
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			View convertView = arg1;
			ViewHolders holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(
						TrafficPeccancyCityActivity.this).inflate(
						R.layout.trafficpeccancycityitem, arg2, false);
				holder = new ViewHolders();
				holder.sContent = (TextView) convertView
						.findViewById(R.id.traffic_city_tx);
                holder.sImg = (ImageView) convertView
						.findViewById(R.id.traffic_city_img);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolders) convertView.getTag();
			}
			String city = cityList.get(arg0).getCityName();
			holder.sContent.setText(city);
			// Exact string match against the incoming city name; every other row must hide the
			// mark because a recycled view may still show it.
			if(city.equals(cityName)){
				holder.sImg.setVisibility(View.VISIBLE);
			}else{
				holder.sImg.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}

		class ViewHolders {
			ImageView sImg;
			TextView sContent;
		}
	}

	@Override
	public void onSucess(EntityObject response, String flag) {
		closeLoadingDialog();
		// A null response or a nonzero error code only closes the dialog and leaves the lists as
		// they were.
		if (response != null) {
			if (response.getErrorCode() == 0) {
				list = ((TrafficPeccancyCityEntity) response).getResults();
				// Only a non-empty province list triggers preselection and shows the container; an
				// empty result hides it.
				if (list != null && list.size() > 0) {
					parseCityItem();
					lay.setVisibility(View.VISIBLE);
				} else {
					lay.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	@Override
	public void onFailure(int error, String msg) {
		closeLoadingDialog();
		doToast("加载失败，请重试!");
		lay.setVisibility(View.INVISIBLE);
	}

	AdapterView.OnItemClickListener provinceClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			// The index is stored before the province list is redrawn, so the highlight moves to
			// the tapped row; the city list is then pointed at that province's cities.
			selectProvinceTag = arg2;
			provinceAdapter.notifyDataSetChanged();
			cityList = list.get(arg2).getCity();
			cityAdapter.notifyDataSetChanged();
		}

	};

	AdapterView.OnItemClickListener cityClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
			Intent in = new Intent();
			// 通过Intent对象返回选中的城市
			in.putExtra("cityname", cityList.get(arg2).getCityName());
			// The caller reads the chosen name from the "cityname" extra.
			setResult(RESULT_OK, in);
			finish();
		}

	};

	/**
	 * 首次进入时选中当前城市所在的省份
	 */
	private void parseCityItem() {
		// A linear search stops at the first city whose name equals cityName; flag lets the outer
		// loop stop after the inner break. Example: a match at city 5 of province 2 sets the tags
		// to 2 and 5.
		boolean flag = false;
		int count = list.size();
		for (int i = 0; i < count; i++) {
			List<TrafficPeccancyEntityItemCity> city = list.get(i).getCity();
			int num = city.size();
			for (int k = 0; k < num; k++) {
				if (city.get(k).getCityName().equals(cityName)) {
					selectProvinceTag = i;
					selectCityTag = k;
					flag = true;
					break;
				}
			}
			if (flag) {
				break;
			}
		}
		provinceAdapter.notifyDataSetChanged();
		// If nothing matched, selectProvinceTag keeps its previous value, which is 0 on the first
		// load, so the first province's cities are shown.
		cityList = list.get(selectProvinceTag).getCity();
		cityAdapter.notifyDataSetChanged();
		// Scrolls the province list to the preselected row, so a province far down the list is
		// visible on entry.
		provinceListView.setSelection(selectProvinceTag);
	}
}
