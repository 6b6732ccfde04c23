/*
 * Shows a two-pane picker, provinces in one list and the chosen province's cities in the other,
 * both loaded from BrileRixManager.getTrafficParamCity. onCreate reads the caller's "city" extra
 * and initViews wires the lists and starts the load. The success callback selects the province
 * containing that city, fills selectedCities and reveals contentLayout. Tapping a province swaps
 * selectedCities and redraws both lists through the shared selectedIndex; tapping a city returns
 * its name as "cityname" with RESULT_OK and finishes.
 */
package com.branefen.didicarbaby.ui.activity.push;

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
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.libaccount.BrileRixManager;
import com.branefen.libaccount.http.entity.brilerix.push.TrafficPeccancyCityEntity;
import com.branefen.libaccount.http.entity.brilerix.push.TrafficPeccancyCityEntityItem;
import com.branefen.libaccount.http.entity.brilerix.push.TrafficPeccancyEntityItemCity;
import com.branefen.libaccount.http.inface.push.GetTrafficParamCityCallBack;

import com.branefen.didicarbaby.common.Logger;

import java.util.List;

public class TrafficPeccancyCityActivity extends BaseActivity implements GetTrafficParamCityCallBack{
	public ListView provinceList, cityList;
	/**
	 * Null until the load succeeds; ProvinceListAdapter then reports zero rows.
	 */
	public List<TrafficPeccancyCityEntityItem> cityItems;
	/**
	 * The city list of the selected province, read by CityListAdapter and by the city click
	 * handler.
	 */
	public List<TrafficPeccancyEntityItemCity> selectedCities;
	/**
	 * Starts at 0, so the first province is highlighted when the caller's city is not found.
	 */
	public int selectedIndex;
	public FrameLayout contentLayout;
	/**
	 * The caller's city name, used to preselect its province and to show the icon beside it.
	 */
	public String initialCityName;
	public ProvinceListAdapter provinceAdapter;
	public CityListAdapter cityAdapter;
	
	/**
	 * Both load callbacks hide the loading view this shows.
	 */
	public void loadCities(){
		showLoading("加载中...");
		BrileRixManager.getInstance().getTrafficParamCity(this,this);
	}
	
	public void initViews(){
		findViewById(R.id.q_l_layout_anchor_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView titleView = (TextView) findViewById(R.id.q_c_layout_title_text);
		titleView.setText("选择城市");
		
		contentLayout = (FrameLayout) findViewById(R.id.live_city_content);
		provinceList = (ListView) findViewById(R.id.live_china_province_listview);
		provinceAdapter = new ProvinceListAdapter();
		provinceList.setAdapter(provinceAdapter);
		provinceList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.live_cities);
		cityList = (ListView) findViewById(R.id.live_chian_city_listview);
		cityAdapter = new CityListAdapter();
		cityList.setAdapter(cityAdapter);
		
		loadCities();
		
		provinceList.setOnItemClickListener(provinceClickListener);
		cityList.setOnItemClickListener(cityClickListener);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initialCityName = getIntent().getStringExtra("city");
		setContentView(R.layout.activity_live_citylayout);
		
		initViews();
	}
	
	public AdapterView.OnItemClickListener provinceClickListener = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The index is updated before the refresh so the province rows redraw with the new
			// highlight.
			selectedIndex = position;
			provinceAdapter.notifyDataSetChanged();
			// The city adapter reads selectedCities, so the reference is replaced before its
			// refresh.
			selectedCities = cityItems.get(position).getCity();
			cityAdapter.notifyDataSetChanged();
		}
	};
	
	public AdapterView.OnItemClickListener cityClickListener = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent();
			// The position indexes selectedCities, the list the city adapter is showing.
			intent.putExtra("cityname",selectedCities.get(position).getCityName());
			TrafficPeccancyCityActivity.this.setResult(RESULT_OK,intent);
			finish();
		}
	};

	@Override
	public void onGetTrafficParamCityFailure(int retCode, String msg) {
		hideLoading();
		showToast("加载失败，请重试!");
		// On failure the content stays hidden, leaving only the toast.
		contentLayout.setVisibility(View.INVISIBLE);
	}

	public class ProvinceListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			if(cityItems == null)
				return 0;
			return cityItems.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Logger.log("", " "+position);
			ProvinceListHolder holder = null;
			if(convertView == null){
				convertView = LayoutInflater.from(TrafficPeccancyCityActivity.this).inflate(R.layout.activity_live_province_list_item,parent,false);
				holder = new ProvinceListHolder();
				holder.nameView = (TextView) convertView.findViewById(R.id.live_protext_text_view);
				holder.lineView = convertView.findViewById(R.id.live_pro_click_view);
				convertView.setTag(holder);
			}else{
				holder = (ProvinceListHolder) convertView.getTag();
			}
			
			// Both branches set line visibility and text colour, so a recycled row never keeps the
			// previous row's highlight.
			if(selectedIndex == position){
				holder.lineView.setVisibility(View.VISIBLE);
				holder.nameView.setTextColor(Color.parseColor("#e22626"));
			}else{
				holder.lineView.setVisibility(View.INVISIBLE);
				holder.nameView.setTextColor(getResources().getColor(R.color.light_black));
			}
			
			holder.nameView.setText(new StringBuilder("").append(cityItems.get(position).getProvinName()).toString());
			
			return convertView;
		}
		
		public class ProvinceListHolder{
			public TextView nameView;
			public View lineView;
		}
		
	}
	
	public class CityListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			if(selectedCities == null)
				return 0;
			return selectedCities.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CityListHolder holder = null;
			
			if(convertView == null){
				convertView = LayoutInflater.from(TrafficPeccancyCityActivity.this).inflate(R.layout.activity_live_city_list_item,parent,false);
				holder = new CityListHolder();
				holder.nameView = (TextView) convertView.findViewById(R.id.live_city_list_text_view);
				holder.iconView = (ImageView)convertView.findViewById(R.id.live_icon_search);
				convertView.setTag(holder);
			}else{
				holder = (CityListHolder) convertView.getTag();
			}
			
			String cityName = selectedCities.get(position).getCityName();
			holder.nameView.setText(cityName);
			
			// The icon marks the row whose name equals the city passed in by the caller.
			if(cityName.equals(initialCityName)){
				holder.iconView.setVisibility(View.VISIBLE);
			}else{
				holder.iconView.setVisibility(View.INVISIBLE);
			}
			
			return convertView;
		}
		
		public class CityListHolder{
			public TextView nameView;
			public ImageView iconView;
		}
		
	}

	/**
	 * Finds the province holding initialCityName, sets selectedIndex to it, and shows that
	 * province's cities. With no match selectedIndex keeps its prior value, 0 at first; an empty
	 * or missing result keeps the content hidden.
	 */
	@Override
	public void onGetTrafficParamCitySuccess(TrafficPeccancyCityEntity entity) {
		hideLoading();
		cityItems = entity.getResults();
		if(cityItems != null && cityItems.size()>0){
			boolean isFound = false;
			for (int i = 0; i < cityItems.size(); i++) {
				List<TrafficPeccancyEntityItemCity> cities = cityItems.get(i).getCity();
				for (int j = 0; j < cities.size(); j++) {
					TrafficPeccancyEntityItemCity city = cities.get(j); 
					if(city.getCityName().equals(initialCityName)){
						isFound = true;
						selectedIndex = i;
						// Breaks only the city loop; the isFound check below ends the province
						// loop at the first match.
						break;
					}
				}
				if(isFound){
					break;
				}
			}
			
			provinceAdapter.notifyDataSetChanged();
			selectedCities = cityItems.get(selectedIndex).getCity();
			cityAdapter.notifyDataSetChanged();
			// Scrolls the province list so the selected row is on screen.
			provinceList.setSelection(selectedIndex);
			
			contentLayout.setVisibility(View.VISIBLE);
		}else{
			contentLayout.setVisibility(View.INVISIBLE);
		}
	}


}
