/*
 * Shows the traffic violations for one car plate: the count, the summed fines and points, and one
 * row per record, or zeros and an empty-state text. The "first" extra chooses the mode: "yes"
 * carries only the query data and starts a network fetch once the views are set up; "no" carries a
 * fetched result that is drawn directly. The refresh icon repeats the query with the stored
 * queryentity. The query row opens TrafficPeccancyActivity for a result, and a RESULT_OK reply is
 * read by parseInfo(Intent) and redrawn. list, entity, queryentity and carPlateName are shared by
 * the parsing, network and drawing paths.
 */
package com.branefen.didicarbaby.ui.carservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.utils.Utils;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.TrafficPeccancyEntity;
import com.branefen.libaccount.http.entity.brilerix.push.TrafficPeccancyEntityItem;
import com.branefen.libaccount.http.entity.brilerix.push.TrafficQueryEntityItem;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;

import java.util.List;

public class TrafficPeccancyInfoActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout toQuery;
	private ListView mListView;
	private TextView carPlate, count, tichet, score, queryTime, nullText;
	private ImageView refresh;
	private String carPlateName;
	/**
	 * True means the data must still be fetched; false means list already holds what to draw.
	 */
	private boolean isFirst = false;
	/**
	 * Read by the adapter, by the totals and by the row text; each successful response replaces
	 * it.
	 */
	private List<TrafficPeccancyEntityItem> list;
	private TrafficPeccancyEntity entity;
	private TrafficQueryEntityItem queryentity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView because it only fills fields; setUpViews later looks up the
		// views and calls showDataUI to use them.
		parseInfo();
		setContentView(R.layout.activity_traffic_peccancy_info);
	}

	@Override
	public void setUpViews() {
		findViewById(R.id.ll_return_view).setOnClickListener(this);
		TextView navigationView = (TextView) findViewById(R.id.titleView);
		navigationView.setText("违章查询");

		toQuery = (RelativeLayout) findViewById(R.id.trafficpeccancyinfo_tolay);
		toQuery.setOnClickListener(this);
		carPlate = (TextView) findViewById(R.id.peccancy_car_plate);
		carPlate.setText(carPlateName);
		count = (TextView) findViewById(R.id.peccancy_count_tx);
		tichet = (TextView) findViewById(R.id.peccancy_ticket_tx);
		score = (TextView) findViewById(R.id.peccancy_score_tx);
		queryTime = (TextView) findViewById(R.id.peccancy_query_time);
		refresh = (ImageView) findViewById(R.id.peccancy_refresh_img);
		mListView = (ListView) findViewById(R.id.trafficpeccancy_listview);
		nullText = (TextView) findViewById(R.id.trafficpeccancy_null);
		refresh.setOnClickListener(this);
		showDataUI();
	}

	/**
	 * With "yes" the plate comes from the query item; with "no" it comes from the "carplate" extra
	 * and the records come from the result entity. Any other value leaves isFirst false and list
	 * null, so showDataUI shows the empty state.
	 */
	private void parseInfo() {
		if (getIntent() != null) {
			Intent intent = getIntent();
			String judge = intent.getStringExtra("first");
			if (judge.equals("yes")) {
				isFirst = true;
				queryentity = (TrafficQueryEntityItem) getIntent()
						.getSerializableExtra("result");
				carPlateName = queryentity.getCarNumber();
			} else if(judge.equals("no")){
				isFirst = false;
				entity = (TrafficPeccancyEntity) getIntent()
						.getSerializableExtra("result");
				queryentity = (TrafficQueryEntityItem) getIntent()
						.getSerializableExtra("resultquery");
				list = entity.getResults();
				carPlateName = getIntent().getStringExtra("carplate");
			}
		}
	}
	
	/**
	 * Does the same parsing for a reply intent, then redraws at once because the views already
	 * exist. A reply marked "yes" sets isFirst back to true and starts a fetch.
	 */
	private void parseInfo(Intent intent) {
		if (intent != null) {
			String judge = intent.getStringExtra("first");
			if (judge.equals("yes")) {
				isFirst = true;
				queryentity = (TrafficQueryEntityItem) intent
						.getSerializableExtra("result");
				carPlateName = queryentity.getCarNumber();
			} else if(judge.equals("no")){
				isFirst = false;
				entity = (TrafficPeccancyEntity) intent
						.getSerializableExtra("result");
				queryentity = (TrafficQueryEntityItem) intent
						.getSerializableExtra("resultquery");
				list = entity.getResults();
				carPlateName = intent.getStringExtra("carplate");
			}
		}
		showDataUI();
	}

	private void showDataUI() {
		if (isFirst) {
			// In fetch mode with no query data nothing is requested, and the layout keeps its
			// defaults.
			if (queryentity != null) {
				requestTrafficData(queryentity.getCarNumber(),
						queryentity.getCity(), queryentity.getEngineno(),
						queryentity.getClazzno());
			}
		} else {
			if (list != null && list.size() > 0) {
				initData();
			} else {
				initDataNull();
			}
		}
	}

	private void initDataNull() {
		carPlate.setText(carPlateName);
		count.setText("0");
		tichet.setText("0");
		score.setText("0");
		// The timestamp shows when this result was drawn, not when the server produced it.
		queryTime.setText(Utils.getTimestamp());
		mListView.setVisibility(View.GONE);
		nullText.setVisibility(View.VISIBLE);
	}

	private void initData() {
		carPlate.setText(carPlateName);

		// data[0] is the summed fine and data[1] the summed points.
		int[] data = parseData();

		count.setText(String.valueOf(list.size()));
		tichet.setText(String.valueOf(data[0]));
		score.setText(String.valueOf(data[1]));
		queryTime.setText(Utils.getTimestamp());
		// A new adapter is created on each call, so a refreshed list replaces the old rows.
		mListView.setAdapter(new TrafficPeccancyInfoAdapter());
		nullText.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);
	}

	class TrafficPeccancyInfoAdapter extends BaseAdapter {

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
			View convertView = arg1;
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(
						TrafficPeccancyInfoActivity.this).inflate(
						R.layout.trafficpeccancyinfo, arg2, false);
				holder = new ViewHolder();
				holder.sContent = (TextView) convertView
						.findViewById(R.id.trafficpeccancyinfoitem);
				holder.sTime = (TextView) convertView
						.findViewById(R.id.trafficpeccancyinfotime);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			TrafficPeccancyEntityItem item = list.get(arg0);
			String s = parseContent(item);
			holder.sContent.setText(s);
			holder.sTime.setText(item.getDate());
			return convertView;
		}

		class ViewHolder {
			TextView sContent, sTime;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_return_view:
			finish();
			break;
		case R.id.trafficpeccancyinfo_tolay:
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("info", "2");
			bundle.putSerializable("result", queryentity);
			intent.putExtras(bundle);
			intent.setClass(TrafficPeccancyInfoActivity.this,
					TrafficPeccancyActivity.class);
			// The reply is handled in onActivityResult, which checks only the result code, not
			// this request code 0.
			startActivityForResult(intent, 0);
			break;
		case R.id.peccancy_refresh_img:
			if (queryentity != null) {
				requestTrafficData(queryentity.getCarNumber(),
						queryentity.getCity(), queryentity.getEngineno(),
						queryentity.getClazzno());
			}
			break;
		}
	}

	public void requestTrafficData(String carnumber, String city,
			String engineno, String clazzno) {
		showLoadingDialog("数据加载中...");
		// Spaces are removed from the plate before sending, so "AB 12 345" is sent as "AB12345";
		// the last parameter is always an empty string.
		new HttpRequest().request(this, Params.getTraffiParam(
				carnumber.replaceAll(" ", ""), city, engineno, clazzno, ""),
				TrafficPeccancyEntity.class, infoCallBack);
	}

	/**
	 * A separate callback is used because this activity implements only the click listener.
	 * Success needs a non-null response, error code 0 and the expected type; anything else shows a
	 * toast and keeps the current display.
	 */
	RequestResultCallBack infoCallBack = new RequestResultCallBack() {

		@Override
		public void onSucess(EntityObject response, String flag) {
			closeLoadingDialog();
			if (response != null && response.getErrorCode() == 0
					&& response instanceof TrafficPeccancyEntity) {
				entity = (TrafficPeccancyEntity) response;
				list = entity.getResults();
				if (list != null && list.size() > 0) {
					initData();
				} else {
					initDataNull();
				}
			} else {
				doToast("系统忙...");
			}
		}

		@Override
		public void onFailure(int error, String msg) {
			closeLoadingDialog();
			doToast("网络异常，请重试!");
		}
	};

	/**
	 * Adds up the fine and points of every record, parsing each one with Integer.parseInt.
	 * Example: fines "100" and "200" with points "3" and "0" return {300, 3}. An empty or null
	 * list returns {0, 0}.
	 */
	private int[] parseData() {
		int tichet = 0;
		int score = 0;
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				TrafficPeccancyEntityItem item = list.get(i);
				tichet = tichet + Integer.parseInt(item.getMoney());
				score = score + Integer.parseInt(item.getFen());
			}
		}
		return new int[] { tichet, score };
	}

	private String parseContent(TrafficPeccancyEntityItem item) {
		// Builds the row text as the area, a comma, the action, then a new line with the fine and
		// the points.
		StringBuffer sb = new StringBuffer();
		sb.append(item.getArea())
				.append("," + item.getAct())
				.append(". \n罚款: " + item.getMoney())
				.append(" ,  扣分：" + item.getFen());
		return sb.toString();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any other result code ignores the reply and leaves the current display unchanged.
		if (resultCode == RESULT_OK) {
			isFirst = false;
			parseInfo(data);
		}
	}
}
