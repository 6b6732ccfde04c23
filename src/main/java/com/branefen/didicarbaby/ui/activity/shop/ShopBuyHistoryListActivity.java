/*
 * Paged purchase-history list. loadHistory requests 30 orders per page, and
 * onGetShopHistoryListSuccess either appends the page or, after a reset, replaces the list, then
 * updates the adapter, footer and empty view. pageIndex and mode are the shared state: a broadcast
 * with the history action restarts from page 0 in replace mode. A paid result from an order screen
 * marks the matching order with status 1 locally. The footer works as a load-more button and is
 * hidden once a page returns fewer than 30 orders.
 */
package com.branefen.didicarbaby.ui.activity.shop;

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

import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.libaccount.BrileRixManager;
import com.branefen.libaccount.http.entity.shop.ShopGoodsItemEntity;
import com.branefen.libaccount.http.entity.shop.ShopHistoryEntity;
import com.branefen.libaccount.http.inface.shop.GetShopHistoryListCallBack;
import com.branefen.pushsdk.R;

import app.ui.adapter.OrderListAdapter;

import java.util.List;

public class ShopBuyHistoryListActivity extends BaseActivity
                implements View.OnClickListener, GetShopHistoryListCallBack {
    public ListView listView;
    public View footerView;
    public TextView footerText;
    public ProgressBar footerProgress;
    public OrderListAdapter adapter;
    /**
     * Index of the next page to request. It is incremented after each send, decremented on failure
     * but never below 0, and reset to 0 by the receiver and by onActivityResult.
     */
    public int pageIndex = 0;
    /**
     * Null until the first response, whose list is adopted as this list itself; later pages add to
     * it or replace its contents.
     */
    public List<ShopGoodsItemEntity> orders;
    public View emptyView;

    /**
     * With 0 the next response is appended, while 1 and 2 clear the list first; it resets to 0
     * after every success. The receiver sets 1 and onActivityResult sets 2.
     */
    public int mode = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank_list);
        initViews();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registerReceiver call in initViews.
        unregisterReceiver(shopReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nav_back) {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with a pay value of 0 is handled. The order id arrives as a string and is
        // compared with item ids as an int. Because mode 2 and page 0 are set without a request,
        // the next load, such as a footer tap, replaces the list from the first page.
        if (resultCode == RESULT_OK) {
            Bundle result = data.getExtras();
            if (result != null) {
                int pay = result.getInt("pay");
                if (pay == 0) {
                    String orderId = result.getString("orderid");
                    mode = 2;
                    pageIndex = 0;
                    ShopGoodsItemEntity order = null;
                    int index = -1;
                    for (int i = 0; i < orders.size(); i++) {
                        order = orders.get(i);
                        if (order.getId() == Integer.valueOf(orderId).intValue()) {
                            index = i;
                            break;
                        }
                    }
                    // The order is removed and re-added at the same index, so its position in the
                    // list does not change.
                    if (index != -1) {
                        orders.remove(index);
                        order.setOrderStatus(1);
                        orders.add(index, order);
                        adapter.setOrders(orders);
                    }
                }
            }
        }
    }

    @Override
    public void onGetShopHistoryListSuccess(ShopHistoryEntity shopHistory) {
        hideLoading();
        // The first response's list becomes orders directly; if that list is null, orders stays
        // null and the empty view is shown.
        if (orders == null) {
            orders = shopHistory.getResults();
        } else {
            if (mode == 1) {
                orders.clear();
                if (shopHistory.getResults() != null)
                    orders.addAll(shopHistory.getResults());
            } else if (orders != null && mode == 2) {
                orders.clear();
                if (shopHistory.getResults() != null)
                    orders.addAll(shopHistory.getResults());
            } else {
                if (shopHistory.getResults() != null)
                    orders.addAll(shopHistory.getResults());
            }
        }
        mode = 0;
        adapter.setOrders(orders);

        // A page shorter than the 30 requested means there are no more pages, so the footer is
        // hidden. Example: 30 results keep the more footer, while 12 hide it.
        int datas = (shopHistory.getResults() == null) ? 0 : shopHistory.getResults().size();
        if (datas < 30)
            setFooterState(3);
        else
            setFooterState(1);
        if (orders == null || orders.size() == 0) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetShopHistoryListFailure(int code, String message) {
        hideLoading();
        // Undoes the increment made when the request was sent, so tapping the footer retries the
        // same page.
        if (pageIndex > 0)
            pageIndex--;
        setFooterState(1);
    }

    public void loadHistory(int size) {
        // pageIndex advances when the request is sent and steps back if the request fails.
        BrileRixManager.getInstance().getHistoryList(pageIndex, size, this, this);
        pageIndex++;
    }

    public void initViews() {
        TextView textView = (TextView) findViewById(R.id.nav_title);
        textView.setText(R.string.buyHistory);
        emptyView = findViewById(R.id.empty);
        emptyView.setVisibility(View.GONE);

        findViewById(R.id.nav_back).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.myListView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index orders directly; the footer is added as not selectable, and taps
                // on it go to its own click listener.
                ShopGoodsItemEntity item = orders.get(position);
                openOrderDetail(item);
            }

        });
        footerView = LayoutInflater.from(this).inflate(R.layout.blank_list_footer, null, false);
        footerText = (TextView) footerView.findViewById(R.id.blankListFootNote);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.blankListFootProgress);
        // The footer starts hidden until the first response shows whether more pages exist.
        setFooterState(3);
        listView.addFooterView(footerView, null, false);
        adapter = new OrderListAdapter(this);
        listView.setAdapter(adapter);
        footerView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shows the loading state and fetches the page at pageIndex.
                setFooterState(2);
                loadHistory(30);
            }
        });
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.branefen.shopHostory");
        registerReceiver(shopReceiver, filter);

        showLoading(null);
        loadHistory(30);
    }

    public final void openOrderDetail(ShopGoodsItemEntity item) {
        Intent intent = new Intent(this, ShopOrderDetailStatusActivity.class);
        intent.putExtra("", item.getId());
        startActivity(intent);
    }

    /**
     * 设置尾部Footer
     *
     * @param status 状态 1 更多 2 加载中 3 无更多
     */
    public final void setFooterState(int status) {
        // Any other status leaves the footer unchanged.
        if (status == 1) {
            footerView.setVisibility(View.VISIBLE);
            footerText.setText(R.string.morelist);
            footerProgress.setVisibility(View.GONE);
        } else if (status == 2) {
            footerView.setVisibility(View.VISIBLE);
            footerText.setText(R.string.loading);
            footerProgress.setVisibility(View.VISIBLE);
        } else if (status == 3) {
            footerView.setVisibility(View.GONE);
        }
    }

    /**
     * Any broadcast with this action reloads from the first page in replace mode.
     */
    public BroadcastReceiver shopReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.branefen.shopHostory")) {
                pageIndex = 0;
                mode = 1;
                loadHistory(30);
            }
        }
    };
}
