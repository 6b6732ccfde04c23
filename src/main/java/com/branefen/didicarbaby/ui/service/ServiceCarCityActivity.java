/*
 * Lets the user pick a city, either directly from a grid of hot cities or by tapping a letter,
 * which fills a third grid with that letter's cities from City. A choice is written as the "city"
 * extra on the Intent that started the screen and returned with RESULT_OK, then the screen
 * finishes. onCreate only sets the layout; the grids and their click handlers are wired in
 * setUpViews.
 */
package com.branefen.didicarbaby.ui.service;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.utils.City;
import com.branefen.didicarbaby.entity.CityListEntity;
import com.branefen.didicarbaby.ui.BaseActivity;

import java.util.List;

/**选择城市**/

public class ServiceCarCityActivity extends BaseActivity {

	private GridView grid_hot_city;
	private GridView grid_select_city;
	private GridView grid_show_city;

	private ArrayAdapter<Object> aryAdapter1;
	private ArrayAdapter<Object> aryAdapter2;
	private ArrayAdapter<Object> aryAdapter3;

	/**
	 * Cities for the last tapped letter; grid_show_city clicks index into it, and it is replaced
	 * together with aryAdapter3.
	 */
	private String[] mCityNames;
	private String[] hotCityList;
	private String[] selectCity;
	private Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_car_city);
	}

	@Override
	public void setUpViews() {
		// The result goes back on the launching Intent, so any extras it arrived with are returned
		// too.
		intent = getIntent();
		grid_hot_city = (GridView) findViewById(R.id.grid_hot_city);
		// A transparent selector hides the default press highlight.
		grid_hot_city.setSelector(new ColorDrawable(Color.TRANSPARENT));
		grid_select_city = (GridView) findViewById(R.id.grid_select_city);
		grid_select_city.setSelector(new ColorDrawable(Color.TRANSPARENT));
		grid_show_city = (GridView) findViewById(R.id.grid_show_city);
		grid_show_city.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		//热门城市
		hotCityList = getResources().getStringArray(R.array.hot_city);	
		//字母列表
		selectCity = getResources().getStringArray(R.array.car_bady_car_letter);
		aryAdapter1 = new ArrayAdapter<Object>(this, R.layout.hotcity_item_grid, hotCityList);
	    aryAdapter2 = new ArrayAdapter<Object>(this, R.layout.hotcity_item_grid, selectCity);
		grid_hot_city.setAdapter(aryAdapter1);
		grid_hot_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long arg3) {
				intent.putExtra("city", hotCityList[position]);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		
		grid_select_city.setAdapter(aryAdapter2);
		grid_select_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long arg3) {
				// Each letter tap replaces both the city array and the third grid's adapter.
				mCityNames=getCityByLetter(selectCity[position].toString());
				aryAdapter3 = new ArrayAdapter<Object>(ServiceCarCityActivity.this, R.layout.hotcity_item_grid, mCityNames);
				grid_show_city.setAdapter(aryAdapter3);
			}
		});
		grid_show_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long arg3) {
				intent.putExtra("city", mCityNames[position]);
				setResult(RESULT_OK, intent);
				finish();
			}
		});

	}
	
	/**
	 * Copies city names in the order City returns them; a letter with no cities gives an empty
	 * array and an empty grid.
	 */
	private String[] getCityByLetter(String letter) {
		List<CityListEntity> cityList = City.getInstance().getCityByLetter(letter);
		String[] mCityName = new String[cityList.size()];
		for (int i = 0;i<cityList.size();i++) {
			mCityName[i] = cityList.get(i).getCity(); 
		}
		return mCityName;
	}
	
	
}
