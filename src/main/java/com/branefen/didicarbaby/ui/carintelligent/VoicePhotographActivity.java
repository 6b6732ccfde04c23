/*
 * Shows a paged list of mirror photo groups, or opens a single photo group, depending on the
 * integer "type" extra. setUpViews and onNewIntent read that type, set the title and help link,
 * and start one of three HTTP requests. Each request reports back through onSucess or onFailure on
 * this activity. The page field is shared by those requests, the load-more button and the result
 * handlers: it is raised before a next-page request and lowered again when that page fails or
 * comes back empty. Tapping a photo, or receiving a single-photo result, starts
 * VoicePhotographShowPhotoActivity for a result, and onActivityResult and onResume reload the list
 * from page 1.
 */
package com.branefen.didicarbaby.ui.carintelligent;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.adapter.GuideViewPageAdapter;
import com.branefen.didicarbaby.adapter.VoicephotoGraphlist_adapter;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.didicarbaby.entity.CarMirrorPhotoInformationByidEntity;
import com.branefen.libaccount.http.entity.message.CarMirrorPhotoInformationItem;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.libaccount.http.entity.message.MirrorPhotoList;
import com.branefen.didicarbaby.entity.MirrorPhotoListEntity;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.GuideCallback;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.iface.VoicePhotographImgClikCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.lidroid.xutils.http.RequestParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VoicePhotographActivity extends BaseActivity implements
		RequestResultCallBack, View.OnClickListener, GuideCallback,
		VoicePhotographImgClikCallBack {
	private TextView titleView;
	private TextView loadmore_btn, no_data_tv;
	private TextView help_tv1, help_tv2;
	private RelativeLayout no_data_rel;
	/**
	 * One-based page number sent with every list request; onSucess treats page 1 as a fresh load
	 * and higher pages as appends.
	 */
	private int page = 1;
	private ViewPager guide_viewpage;
	private LayoutInflater mInflater;
	/**
	 * Holds the rows shown in the adapter across pages; it starts null and is filled by the first
	 * non-empty list response.
	 */
	private List<MirrorPhotoList> transitiondata;
	private ListView piclist;
	private VoicephotoGraphlist_adapter adapter;
	private Handler mHandler = new Handler();
	private List<LinearLayout> linlist;
	/**
	 * Set from the "type" extra: 1 and 2 open one photo group by id, 10 shows the type 10 list,
	 * and any other value shows the default photo list.
	 */
	private int type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voice_photograph);
		mInflater = getLayoutInflater();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Only types 1, 2 and 10 change the screen here; any other type leaves the current list
		// and title untouched.
		type = intent.getIntExtra("type", 0);
		if (type == 1 || type == 2) {
			titleView.setText(R.string.voicephoto);
			help_tv1.setVisibility(View.VISIBLE);
			requestPhotoByID(intent.getStringExtra("value"));
		} else if (type == 10) {
			titleView.setText(R.string.zhendong);
			help_tv1.setVisibility(View.GONE);
			requestGetZhengdongMessageData();
		}
	}

	@TargetApi(9)
	@Override
	public void setUpViews() {
		type = getIntent().getIntExtra("type", 0);
		titleView = (TextView) findViewById(R.id.titleView);
		findViewById(R.id.ll_return_view).setOnClickListener(this);
		no_data_rel = (RelativeLayout) findViewById(R.id.no_data_rel);
		no_data_tv = (TextView) findViewById(R.id.no_data_tv);
		help_tv1 = (TextView) findViewById(R.id.help_tv1);
		help_tv2 = (TextView) findViewById(R.id.help_tv2);
		help_tv1.setOnClickListener(this);
		help_tv2.setOnClickListener(this);
		loadmore_btn = (TextView) findViewById(R.id.loadmore_btn);
		loadmore_btn.setOnClickListener(this);
		guide_viewpage = (ViewPager) findViewById(R.id.guide_viewpage);
		// The swipe guide is offered only for the default list, and only until operation() clears
		// the first-time flag.
		if (type == 0) {
			if (PublicClass.isVoicePhotoFirstTime(this)) {
				guide_viewpage
						.setAdapter(new GuideViewPageAdapter(
								this,
								this,
								new int[] { R.drawable.voicephoto_guide1,
										R.drawable.voicephoto_guide2 }));
				guide_viewpage.setVisibility(View.VISIBLE);
			} else {
				guide_viewpage.setVisibility(View.GONE);
			}
		}
		piclist = (ListView) findViewById(R.id.piclist);
		adapter = new VoicephotoGraphlist_adapter(this, this);
		piclist.setAdapter(adapter);
		// The scroll listener decides when the load-more button appears, so paging is driven by
		// reaching the end of the list.
		piclist.setOnScrollListener(new OnScrollListenerImple());
		// Here only type 1 fetches by id; type 2 goes to the default list branch, unlike in
		// onNewIntent.
		if (type == 1) {
			titleView.setText(R.string.voicephoto);
			help_tv1.setVisibility(View.VISIBLE);
			requestPhotoByID(getIntent().getStringExtra("value"));
		} else if (type == 10) {
			titleView.setText(R.string.zhendong);
			help_tv1.setVisibility(View.GONE);
			requestGetZhengdongMessageData();
		} else {
			titleView.setText(R.string.voicephoto);
			help_tv1.setVisibility(View.VISIBLE);
			requestPhotolist();
		}

	}

	public void requestGetZhengdongMessageData() {
		showLoadingDialog("");
		// Without a user id no request is sent, so the loading dialog shown above must be closed
		// here.
		if (Config.getWingMirrorDeviceSN().getUserId()==null) {
			closeLoadingDialog();
			doToast("未绑定相关设备");
			return;
		}
		// Same endpoint as requestPhotolist, but with 3 in place of 6 as the first argument, and 6
		// items per page.
		RequestParams params = Params.getMirrorPhotolist(
				3, Config.getWingMirrorDeviceSN().getUserId(), page, 6);
		new HttpRequest().request(this, params, MirrorPhotoListEntity.class,
				this);
	}

	public void requestPhotoByID(String id) {
		RequestParams params = Params.getCarMirrorPhotoInformationById(id);
		new HttpRequest().request(this, params,
				CarMirrorPhotoInformationByidEntity.class, this);
	}

	public void requestPhotolist() {
		showLoadingDialog("");
		RequestParams params = Params.getMirrorPhotolist(
				6, Config.getWingMirrorDeviceSN().getUserId(), page, 6);
		new HttpRequest().request(this, params, MirrorPhotoListEntity.class,
				this);
	}

	@Override
	public void onSucess(EntityObject jsonObj, String sucessJsonStr) {
		closeLoadingDialog();
		if ((jsonObj.getErrorCode() != 0) || (jsonObj == null)) {
			doToast(jsonObj.getMsg());
			// A failed next-page request rolls page back, so the following load-more asks for the
			// same page again.
			if (page > 1) {
				page--;
			}
			return;
		}
		if ((jsonObj instanceof MirrorPhotoListEntity)) {
			MirrorPhotoListEntity mirrorPhotolist = (MirrorPhotoListEntity) jsonObj;
			if (mirrorPhotolist.getResults() == null
					|| mirrorPhotolist.getResults().size() == 0) {
				// An empty first page shows the empty-state panel, whose text and help link depend
				// on type; an empty later page only means the list is exhausted.
				if (page == 1) {
					loadmore_btn.setVisibility(View.GONE);
					no_data_rel.setVisibility(View.VISIBLE);
					if (type == 10) {
						no_data_tv.setText(R.string.voicephoto_nodata2);
						help_tv2.setVisibility(View.GONE);
					} else {
						no_data_tv.setText(R.string.voicephoto_nodata);
						help_tv2.setVisibility(View.VISIBLE);
					}
				} else {
					// Example: tapping load more on page 2 raises page to 3; if page 3 is empty,
					// page returns to 2 and the rows stay as they were.
					page--;
					doToast("没有更多的照片了");
				}
			} else {
				no_data_rel.setVisibility(View.GONE);
				// The first non-empty response becomes the backing list itself; after that, page 1
				// replaces the rows and later pages are appended, so 6 rows plus a second page of
				// 4 gives 10.
				if (transitiondata == null) {
					transitiondata = mirrorPhotolist.getResults();
				} else {
					if (page == 1) {
						transitiondata.clear();
					}
					transitiondata.addAll(mirrorPhotolist.getResults());
				}
				adapter.setData(transitiondata);
			}
		} else if ((jsonObj instanceof CarMirrorPhotoInformationByidEntity)) {
			List<CarMirrorPhotoInformationItem> results = ((CarMirrorPhotoInformationByidEntity) jsonObj)
					.getResults();
			// The single group is wrapped in a one-element list so the viewer gets the same "data"
			// shape as a tap in the list, opened at position 0.
			MirrorPhotoList mpi = new MirrorPhotoList();
			mpi.setList(results);
			List<MirrorPhotoList> datalist = new ArrayList<MirrorPhotoList>();
			datalist.add(mpi);
			Intent intent = new Intent();
			intent.setClass(this, VoicePhotographShowPhotoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("data", (Serializable) datalist);
			intent.putExtras(bundle);
			intent.putExtra("position", 0);
			intent.putExtra("from", 1);
			startActivityForResult(intent, 1);
		}
	}

	@Override
	public void onFailure(int errorNo, String strMsg) {
		closeLoadingDialog();
		// Showing the button again lets the user retry the page that was just rolled back; a
		// failure on page 1 leaves page unchanged.
		if (page > 1) {
			page--;
			loadmore_btn.setVisibility(View.VISIBLE);
		}
	}

	@TargetApi(9)
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_return_view:
			finish();
			break;
		case R.id.help_tv1:
			guide_viewpage.setAdapter(new GuideViewPageAdapter(this, this,
					new int[] { R.drawable.voicephoto_guide1,
							R.drawable.voicephoto_guide2 }));
			guide_viewpage.setVisibility(View.VISIBLE);
			break;
		case R.id.help_tv2:
			guide_viewpage.setAdapter(new GuideViewPageAdapter(this, this,
					new int[] { R.drawable.voicephoto_guide1,
							R.drawable.voicephoto_guide2 }));
			guide_viewpage.setVisibility(View.VISIBLE);
			break;

		case R.id.loadmore_btn:
			// After this tap the button stays hidden until the scroll listener or onFailure shows
			// it again.
			page++;
			if (type == 10) {
				requestGetZhengdongMessageData();
			} else {
				requestPhotolist();
			}
			loadmore_btn.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void operation() {
		// Called by the guide adapter when its pages are done; clearing the flag keeps the guide
		// from opening automatically next time.
		guide_viewpage.setVisibility(View.GONE);
		PublicClass.setVoicePhotoFirstTime(this, false);
	}

	@Override
	protected void onResume() {
		// For types 0, 1 and 2, the list is reloaded from page 1 on every resume.
		// Type 10 reloads only through onActivityResult.
		if (type == 0 || type == 1 || type == 2) {
			page = 1;
			requestPhotolist();
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 reloads the default list and 2 reloads the type 10 list, both from page 1,
		// so the rows are replaced rather than appended.
		if (resultCode == 1) {
			page = 1;
			requestPhotolist();
		} else if (resultCode == 2) {
			page = 1;
			requestGetZhengdongMessageData();
		}
	}

	@Override
	public void ImgClik(List<MirrorPhotoList> transitiondata, int position) {
		Intent intent = new Intent();
		intent.setClass(this, VoicePhotographShowPhotoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", (Serializable) transitiondata);
		intent.putExtras(bundle);
		intent.putExtra("position", position);
		// The "from" extra and the request code are 2 for the type 10 list and 1 otherwise.
		if (type == 10) {
			intent.putExtra("from", 2);
			startActivityForResult(intent, 2);
		} else {
			intent.putExtra("from", 1);
			startActivityForResult(intent, 1);
		}
	}

	private class OnScrollListenerImple implements AbsListView.OnScrollListener {

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (scrollState == SCROLL_STATE_IDLE) {
				// Shows the load-more button only once scrolling stops with the last row on
				// screen, and hides it otherwise.
				if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
					loadmore_btn.setVisibility(View.VISIBLE);
				} else {
					loadmore_btn.setVisibility(View.GONE);
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

		}

	}
}
