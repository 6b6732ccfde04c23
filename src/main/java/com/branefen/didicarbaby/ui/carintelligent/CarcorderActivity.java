/*
 * Shows a paged list of car recorder photos with pull-to-refresh and a load-more footer. A header
 * button sends a take-photo command instead. Each requestData call sends the current page and then
 * advances it. Responses either hand the results to the adapter or step the page back. The fields
 * page, fresh, tag and moretag coordinate refresh versus append and block duplicate load-more
 * requests. The photo command uses its own callback, so its reply never reaches the list's
 * onSucess.
 */
package com.branefen.didicarbaby.ui.carintelligent;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.adapter.CarCoderAdapter;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.entity.CarCoderPhotoListEntity;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.lidroid.xutils.http.RequestParams;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public class CarcorderActivity extends BaseActivity implements RequestResultCallBack, View.OnClickListener {
	private PtrClassicFrameLayout mPtrFrame;
	private ListView mListView;// 列表list
	private View footer;// 底部加载更多

	private CarCoderAdapter postAdapter = null;
	/**
	 * False while a load-more request is pending. It is set back to true on every response.
	 */
	private boolean tag = true;
	private TextView loadMoreTitle;
	private ProgressBar loadMorePro;
	/**
	 * True once the end is reached: a short or empty page, or an error. It blocks load-more until
	 * a pull refresh clears it.
	 */
	private boolean moretag = false;
	/**
	 * 0 for a pull refresh, 1 for load-more. It is passed to the adapter's refreshData.
	 */
	private int fresh = 0;
	private ImageButton back;

	private String minId = "0";
	private ImageButton contrl;
	/**
	 * Index of the next page to request.
	 */
	private int page = 0;
	private boolean fcs = true;
	private int pageSize = 30;
	private int height;
	private ImageView headerimg; // 头部图标

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carcorder);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int w_screen = dm.widthPixels;
		// Height for a 16:9 area, using integer division. For a width of 1080, 1080 / 16 = 67 and
		// 67 * 9 = 603.
		height = w_screen / 16 * 9;
		// Asks for page 0 as soon as the activity is created.
		requestData();

	}

	@Override
	public void setUpViews() {
		back = (ImageButton) findViewById(R.id.ib_share_return);
		back.setOnClickListener(this);
		// 下啦刷新框
		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.store_house_ptr_frame);
		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setResistance(4.7f);
		mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
		mPtrFrame.setDurationToClose(200);
		mPtrFrame.setDurationToCloseHeader(1000);
		// With false, the refresh starts when the user releases the pull, not as soon as the
		// threshold is crossed.
		mPtrFrame.setPullToRefresh(false);
		mPtrFrame.setKeepHeaderWhenRefresh(true);
		mPtrFrame.setPtrHandler(new PtrHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Starts over from page 0 and allows load-more again.
				fresh = 0;
				page = 0;
				moretag = false;
				requestData();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});
		mListView = (ListView) findViewById(R.id.shine_new_ls);
		footer = LayoutInflater.from(this).inflate(R.layout.shine_theme_loadmore, null);
		View header_list = LayoutInflater.from(this).inflate(R.layout.carcoder_header_list, null);
		headerimg = (ImageView) header_list.findViewById(R.id.iv_image_serach);
		ViewGroup.LayoutParams layoutParams = headerimg.getLayoutParams();
		// The header image is 20 pixels shorter than the 16:9 height.
		layoutParams.height = height - 20;
		this.headerimg.setLayoutParams(layoutParams);

		contrl = (ImageButton) header_list.findViewById(R.id.carorder_photograph_img);
		contrl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				requestDataControl();
			}
		});
		mListView.addHeaderView(header_list);// 添加头部
		loadMoreTitle = (TextView) footer.findViewById(R.id.shine_load_more_title);
		loadMorePro = (ProgressBar) footer.findViewById(R.id.shine_load_more_pro);
		mListView.addFooterView(footer);// 添加脚部
		postAdapter = new CarCoderAdapter(this);
		mListView.setAdapter(postAdapter);

		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE) {
					System.out.println(view.getLastVisiblePosition() + "===" + view.getCount());
					// 滚动到底部时加载下一页
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						if (tag && !moretag) {
							tag = false;
							fresh = 1;
							requestData();
						}
					}
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}

		});
	}

	// 下拉至加载更多
	private void laodMoreUI() {
		footer.setVisibility(View.VISIBLE);
	}

	// 隐藏底部加载更多
	private void laodMoreUIVisible() {
		moretag = true;
		footer.setVisibility(View.GONE);
	}

	/*
	 * 照片列表
	 */
	private void requestData() {
		if (!fcs) {
			return;
		}
		HttpRequest request = new HttpRequest();
		RequestParams params = Params.getCarPhotoList(pageSize, page);
		request.request(CarcorderActivity.this, params, CarCoderPhotoListEntity.class, this);
		// The page advances after the request is built, so the first call sends 0 and leaves page
		// at 1.
		page++;
	}

	/**
	 * Command name sent by requestDataControl.
	 */
	private String id = "takephoto";

	private void requestDataControl() {
		showLoadingDialog("正在发送指令...");
		RequestParams params = Params.controlCarorderPhoto(id);
		HttpRequest request = new HttpRequest();
		request.request(CarcorderActivity.this, params, EntityObject.class, callback);
	}

	RequestResultCallBack callback = new RequestResultCallBack() {

		@Override
		public void onSucess(EntityObject enbity, String requestPDID) {
			closeLoadingDialog();
			doToast(enbity.getMsg());
		}

		@Override
		public void onFailure(int errorCode, String msg) {
			closeLoadingDialog();
			doToast(msg);
		}
	};

	@Override
	public void onSucess(EntityObject enbity, String requestPDID) {
		mPtrFrame.refreshComplete();
		fcs = true;
		if (enbity.getErrorCode() == 0 && enbity != null && enbity instanceof CarCoderPhotoListEntity) {
			CarCoderPhotoListEntity post = (CarCoderPhotoListEntity) enbity;
			if (post.getResults() != null && post.getResults().size() > 0) { // 结果大于0
				postAdapter.refreshData(post.getResults(), fresh);
				// A page shorter than pageSize (30), for example 12 results, is taken as the last
				// page, so the footer is hidden.
				if (post.getResults().size() < pageSize) {
					laodMoreUIVisible();
				}
			} else {
				laodMoreUIVisible();
				// An empty page undoes the increment from requestData, so the same page is asked
				// for next time. The guard keeps page from going below 0.
				if (page > 0) {
					page--;
				}
			}
		} else {
			doToast(enbity.getMsg());
			laodMoreUIVisible();
			if (page > 0) {
				page--;
			}
		}
		// Allows the next load-more.
		tag = true;
	}

	@Override
	public void onFailure(int errorCode, String msg) {
		// On failure, steps the page back and hides the footer. moretag then blocks load-more
		// until a pull refresh.
		mPtrFrame.refreshComplete();
		tag = true;
		if (page > 0) {
			page--;
		}
		mPtrFrame.refreshComplete();
		tag = true;
		laodMoreUIVisible();
		fcs = true;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Requests again with the current page and fresh values.
		requestData();
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled here. The photo command has its own listener.
		switch (v.getId()) {
		case R.id.ib_share_return:
			finish();
			break;

		default:
			break;
		}
	}
}
