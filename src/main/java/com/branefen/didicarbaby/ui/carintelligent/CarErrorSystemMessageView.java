/*
 * Shows the car's system messages in a pull-to-refresh list that loads one page of 10 items at a
 * time. getView builds the layout and the list adapter. updateData and a pull-down both start
 * again from page 0, and a pull-up asks for the next page. Every request shows the loading dialog,
 * and its result comes back through onSucess or onFailure. Those methods close the dialog, then
 * either fill the list or show the no-data view, or else show a toast and step the page counter
 * back. The page counter and the lists collection are the state these calls share.
 */
package com.branefen.didicarbaby.ui.carintelligent;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.entity.CarErrorSystemMessageEntity;
import com.branefen.libaccount.http.entity.message.CarErrorSystemMessageItem;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.widget.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 车机系统消息处理类
 */
public class CarErrorSystemMessageView implements RequestResultCallBack,
		View.OnClickListener, PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener {

	/**
	 * view控件
	 */
	private View view;
	/**
	 * Used both to inflate the layout and as the context for each HTTP request.
	 */
	private Context context;
	/**
	 * Err页面的活动对象
	 */
	private CarErrorMessageBoxActivity mCarErrorMessageBoxActivity;
	/**
	 * pagenumber
	 */
	private int page = 0;
	/**
	 * 页面请求大小
	 */
	private int size = 10;
	/**
	 * handler对象
	 */
	private Handler handler = new Handler();
	/**
	 * 下拉刷新控件
	 */
	private PullToRefreshView mPullToRefreshView;
	/**
	 * 适配器
	 */
	private CarErrorSystemMessageAdapter mCarErrorSystemMessageAdapter;
	/**
	 * 数据列表
	 */
	private ListView myList;
	/**
	 * List对象
	 */
	public List<CarErrorSystemMessageItem> lists = new ArrayList<CarErrorSystemMessageItem>();
	/**
	 * 没有数据view
	 */
	private RelativeLayout no_data_rel;
	/**
	 * 数据展示textview
	 */
	private TextView no_data_tv;
	/**
	 * 系统消息的请求实体类
	 */
	private CarErrorSystemMessageEntity mCarErrorSystemMessageEntity;

	/**
	 * 构造
	 * 
	 * @param context
	 * @param mCarErrorMessageBoxActivity
	 */
	public CarErrorSystemMessageView(Context context,
			CarErrorMessageBoxActivity mCarErrorMessageBoxActivity) {
		// getView must run before any request result arrives, because both callbacks use the views
		// that intViews looks up.
		this.context = context;
		this.mCarErrorMessageBoxActivity = mCarErrorMessageBoxActivity;
	}

	/**
	 * 获取视图
	 * 
	 * @return
	 */
	public View getView() {
		// 加载布局
		view = LayoutInflater.from(context).inflate(
				R.layout.car_error_system_message_view, null);
		// 初始化view
		intViews();
		// Each call inflates a new layout and builds a new adapter, so the view fields always
		// point at the layout returned last.
		return view;
	}

	/**
	 * 初始化view
	 */
	private void intViews() {
		// Registering this object as both refresh listeners is what routes pull-down to
		// onHeaderRefresh and pull-up to onFooterRefresh.
		mPullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.system_message_refresh_view);
		myList = (ListView) view.findViewById(R.id.system_message_list);
		no_data_tv = (TextView) view.findViewById(R.id.no_data_tv);
		no_data_rel = (RelativeLayout) view.findViewById(R.id.nodata_rel);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		// 初始化适配器
		mCarErrorSystemMessageAdapter = new CarErrorSystemMessageAdapter(
				context, null);
		myList.setAdapter(mCarErrorSystemMessageAdapter);
		mCarErrorSystemMessageAdapter.notifyDataSetChanged();
	}

	/**
	 * A response counts as data only when the error code is 0 and the object is a
	 * CarErrorSystemMessageEntity. When page is above 0, an empty or failed page rolls page back
	 * by one, so the next pull-up asks for the same page again. For example, if page 2 comes back
	 * empty, page returns to 1, and the next pull-up requests page 2 again.
	 */
	@Override
	public void onSucess(EntityObject object, String msg) {
		// 关闭加载框
		mCarErrorMessageBoxActivity.closeLoadingDialog();
		// 判断返回的错误码
		if (object.getErrorCode() == 0) {
			// 判断对象是否属于CarErrorSystemMessageEntity
			if (object instanceof CarErrorSystemMessageEntity) {
				// 获取消息列表
				final ArrayList<CarErrorSystemMessageItem> results = ((CarErrorSystemMessageEntity) object)
						.getResults();
				if (results != null && results.size() > 0) {// 数据不为空
					mPullToRefreshView.setVisibility(View.VISIBLE);
					no_data_rel.setVisibility(View.GONE);
					// Read when the result arrives, so a change to page before the runnable runs
					// does not change whether the list is replaced or added to.
					final boolean firstPage = page == 0;
					// The list change and the adapter update are posted to the handler, which is
					// bound to the thread that built this object. The list is then changed and
					// refreshed together on that thread, after this callback returns.
					handler.post(new Runnable() {
						@Override
						public void run() {
							// Page 0 replaces the list, so a pull-down refresh does not show the
							// same items twice. Later pages are added on: 10 items plus a full
							// page 1 gives 20.
							if (firstPage) {// 判断是否为第一页
								// 将数据填满列表
								lists.clear();
								lists.addAll(results);
							} else {
								lists.addAll(results);
							}
							// 通知适配器更新UI
							mCarErrorSystemMessageAdapter.update(lists);
						}
					});
				} else {
					if (page == 0) {// 数据为空，提示无数据
						mPullToRefreshView.setVisibility(View.GONE);
						no_data_rel.setVisibility(View.VISIBLE);
						no_data_tv.setText(R.string.no_message);
					} else {
						mCarErrorMessageBoxActivity.doToast("无下一页系统消息");
						page--;
					}
				}
			}
		} else {
			// A non-zero error code is handled the same way as onFailure.
			if (page == 0) {// 提示用户无数据
				mPullToRefreshView.setVisibility(View.GONE);
				no_data_rel.setVisibility(View.VISIBLE);
				no_data_tv.setText(R.string.no_message);
			} else {
				mCarErrorMessageBoxActivity.doToast("获取系统消息失败");
				page--;
			}
		}
	}

	@Override
	public void onFailure(int errorCode, String msg) {
		// 关闭加载框
		mCarErrorMessageBoxActivity.closeLoadingDialog();
		if (page == 0) {// 提示用户无数据
			mPullToRefreshView.setVisibility(View.GONE);
			no_data_rel.setVisibility(View.VISIBLE);
			no_data_tv.setText(R.string.no_message);
		} else {
			mCarErrorMessageBoxActivity.doToast("获取系统消息失败");
			page--;
		}
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * 数据更新
	 * 
	 * @param mCarErrorMessageBoxActivity
	 */
	public void updateData(CarErrorMessageBoxActivity mCarErrorMessageBoxActivity) {
		// Swaps the activity that later gets the loading-dialog, close and toast calls.
		this.mCarErrorMessageBoxActivity = mCarErrorMessageBoxActivity;
		// 默认加载页、大小加载
		page = 0;
		size = 10;
		// 执行网络请求方法
		requestSystemMessage();
	}

	/**
	 * 网络请求系统消息的方法
	 */
	private void requestSystemMessage() {
		// The dialog opened here is closed at the start of onSucess or onFailure.
		mCarErrorMessageBoxActivity.showLoadingDialog("");
		// 进行网络请求
		new HttpRequest().request(context,
				Params.getSystemMessageParam(page, size),
				CarErrorSystemMessageEntity.class, this);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Going back to page 0 makes the next successful result replace the whole list.
		page = 0;
		// 下拉刷新
		requestSystemMessage();
		// The refresh indicator closes after 500 ms whether or not the request has finished.
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		}, 500);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Page goes up before the request is sent, and the callbacks undo this when that page is
		// empty or fails.
		page++;
		// 上拉加载下一页
		requestSystemMessage();
		mPullToRefreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mPullToRefreshView.onFooterRefreshComplete();
			}
		}, 500);
	}
}
