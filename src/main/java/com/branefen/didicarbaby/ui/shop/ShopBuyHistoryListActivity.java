/*
 * Shows the user's shop exchange orders as a paged list, loading 30 rows per request with this
 * activity as the request callback. getData sends the current page index and then advances it.
 * onSucess passes the parsed ShopHistoryEntity to updateList, which replaces or appends rows
 * according to typeid and then sets the footer and the empty view. An ACTION broadcast reloads
 * from page zero, and a RESULT_OK result with pay 0 marks the matching order in place. Tapping a
 * row opens its detail screen by order id.
 */
package com.branefen.didicarbaby.ui.shop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.adapter.ShopListAdapter;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.libaccount.http.entity.shop.ShopGoodsItemEntity;
import com.branefen.didicarbaby.entity.ShopHistoryEntity;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;

import java.util.List;

/**
 * 商城兑换历史记录
 */
public class ShopBuyHistoryListActivity extends BaseActivity implements
		RequestResultCallBack ,View.OnClickListener{

	private ListView 							historyList;
	private List<ShopGoodsItemEntity> 			dataList;
	private ShopListAdapter 					adapter;

	private View								shopListNull;
	
	private View 								footerView;
	private TextView 							loadText;
	private ProgressBar 						loadPro;
	
	/**
	 * Page size sent with every request, and the threshold checkFootView uses: a page shorter than
	 * this hides the footer.
	 */
	private final int 							MAX_VALUE = 30;
	/**
	 * Page number for the next request; getData advances it, reloads reset it to 0, and onFailure
	 * steps it back.
	 */
	private int 								index = 0;

	private BroadcastReceiver 					myReceiver;
	
	private static final String ACTION = "com.branefen.shopHostory";
	
	/**
	 * Tells updateList how to merge the next page: 0 appends, while 1 (broadcast reload) and 2
	 * (after a payment result) clear the list first. updateList resets it to 0 after each page.
	 */
	private int									typeid = 0;
	
	public ShopBuyHistoryListActivity()
	{
		// Built in the constructor so the same receiver exists for registration in setUpViews and
		// unregistration in onDestroy.
		myReceiver = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				if(intent.getAction().equals(ACTION))
				{
					// Page zero with typeid 1 makes the arriving page replace the shown rows
					// instead of being appended to them.
					index = 0;
					typeid = 1;
					getData(MAX_VALUE);
					
				}
			}
		};
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_buy_history);
		
		addToActivityManager();
	}

	@Override
	public void setUpViews() {
		((TextView) findViewById(R.id.titleView)).setText(R.string.shop_buy_history);
        // 订单空
        shopListNull = (View)findViewById(R.id.shop_list_null);
        shopListNull.setVisibility(View.GONE);
		findViewById(R.id.ll_return_view).setOnClickListener(this);
		historyList = (ListView) findViewById(R.id.history_list);
		historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				// The list has no header views, so pos indexes dataList directly; the footer is
				// added as not selectable and has its own click listener.
				ShopGoodsItemEntity item = dataList.get(pos);
				toIntroducePage(item);
			}
		});
		footerView = LayoutInflater.from(this).inflate(R.layout.footer_view,
				null, false);
		loadText =  (TextView)footerView.findViewById(R.id.load_more);
		loadPro =  (ProgressBar)footerView.findViewById(R.id.loading_pro);
		// Footer stays hidden until the first page shows whether more rows may exist.
		setLoadStatu(3);
		historyList.addFooterView(footerView, null, false);
		adapter = new  ShopListAdapter(this);
		historyList.setAdapter(adapter);
		// A footer tap requests the page at the current index and appends it, since typeid is 0.
		footerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setLoadStatu(2);
				getData(MAX_VALUE);
			}
		});
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION);
		// Any ACTION broadcast while the activity lives triggers a reload.
		registerReceiver(myReceiver, filter);
		
		showLoadingDialog(null );
		getData(MAX_VALUE);
	}
	
	/**
	 * Codes: 1 shows the load-more text without the spinner, 2 shows the loading text with the
	 * spinner, 3 hides the footer; other values change nothing.
	 */
	private void setLoadStatu(int statu)
	{
		if(statu == 1)//可刷新
		{
			footerView.setVisibility(View.VISIBLE);
			loadText.setText(R.string.shop_load_more);
			loadPro.setVisibility(View.GONE);
		}else if(statu == 2)//加载中
		{
			footerView.setVisibility(View.VISIBLE);
			loadText.setText(R.string.shop_loading_more);
			loadPro.setVisibility(View.VISIBLE);
		}else if(statu == 3)//没有更多数据
		{
			footerView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The order id goes under "id", which ShopOrderDetailStatusActivity reads with getInt in
	 * onCreate.
	 */
	private void toIntroducePage(ShopGoodsItemEntity item)
	{
		Intent intent = new Intent(this,ShopOrderDetailStatusActivity.class);
		intent.putExtra("id", item.getId());
		startActivity(intent);
	}
	
	public void getData(int count)
	{
		// The request uses index before the increment, so the first call asks for page 0 and the
		// next for page 1.
		httpRequest(Params.getHistoryListParam(index,count), ShopHistoryEntity.class, this);
		// Incremented before the response arrives, and stepped back if the request fails.
		index++;
	}
	
	@Override
	public void onSucess(EntityObject result, String statu) {
		closeLoadingDialog();
		// Responses with a non-zero error code, or of another entity type, leave the list, index
		// and footer untouched.
		if(result.getErrorCode() ==0)
		{
			if(result instanceof ShopHistoryEntity)
				 updateList((ShopHistoryEntity)result);
		}
	}
	
	private void updateList(ShopHistoryEntity item)
	{
		// On the first page, dataList becomes the result list itself; if that is null, the next
		// response takes this branch again.
		if(dataList == null)
		{
			dataList = item.getResults();
		}else if(dataList != null && typeid == 1  )
		{
			dataList.clear();
			if(item.getResults() != null)
				dataList.addAll(item.getResults());
		}else if(dataList != null && typeid == 2  )
		{
			dataList.clear();
			if(item.getResults() != null)
				dataList.addAll(item.getResults());
		}else
		{
			if(item.getResults() != null)
				dataList.addAll(item.getResults());
		}
		typeid = 0;
		adapter.updateList(dataList);
		// A page of 30 rows leaves the footer at "load more"; 12 rows or a null result hides it.
		checkFootView(item.getResults() ==null?0: item.getResults().size());

        if (dataList == null || dataList.size() == 0) {
            historyList.setVisibility(View.GONE);
            shopListNull.setVisibility(View.VISIBLE);
        } else {
            historyList.setVisibility(View.VISIBLE);
            shopListNull.setVisibility(View.GONE);
        }
	}

	private void checkFootView(int size)
	{
		if(size < MAX_VALUE)
			setLoadStatu(3);
		else
			setLoadStatu(1);
	}
	
	@Override
	public void onFailure(int statu, String reason) {
		closeLoadingDialog();
		// Undoes getData's increment so the next footer tap asks for the same page; the guard
		// keeps index at 0 or above.
		if (index > 0)
			index--;
		setLoadStatu(1);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_return_view:
			finish();
			break;
		default:
			break;
		}
	}


	 /**
	  * Only RESULT_OK with extras acts, and Bundle.getInt returns 0 for a missing "pay" key, so
	  * that case also counts as paid.
	  */
	 @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 //支付成功之后： 1、肯定多了一笔订单；2、当前订单转化为已兑换
		 if(resultCode == RESULT_OK)
		 {
			 Bundle bundle = data.getExtras();
			 if(bundle != null){
				 int pay = bundle.getInt("pay");
				 if(pay == 0)
				 {
					 String orderId = bundle.getString("orderid");
					 // Page zero with typeid 2 makes the next loaded page replace the list rather
					 // than append to it.
					 typeid  = 2;
					 index = 0;
					 parse(orderId);
				 }
			 }
		 }
	}




	@Override
	protected void onDestroy() {
		unregisterReceiver(myReceiver);
		super.onDestroy();
	}


	/**
	 * 解析数据，设置兑换状态
	 * @param orderId
	 */
	private void parse(String orderId )
	{
		// Scans dataList for the order whose id equals orderId parsed as an integer; a non-numeric
		// orderId makes Integer.valueOf throw NumberFormatException.
		ShopGoodsItemEntity item = null;
		int pos = -1;
		for (int i = 0; i < dataList.size(); i++)
		{
			 item = dataList.get(i);
			if(item.getId() ==  Integer.valueOf(orderId))
			{
				pos = i;
				break;
			}
		}
		if(pos != -1)
		{
			// Removing and re-inserting at pos keeps the row in place while its status is set to
			// 1; when no match is found, pos stays -1 and nothing changes.
			dataList.remove(pos);
			item.setOrderStatus(1);
			dataList.add(pos, item);
			adapter.updateList(dataList);
		}
				
		
		
	}
}
