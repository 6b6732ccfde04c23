/*
 * Pages through car system messages in a pull-to-refresh list. A header pull resets pageIndex to 0
 * and a footer pull advances it; requestPage then asks for that page. The reply replaces the list
 * for page 0 or appends for later pages. A later page that fails or comes back empty steps
 * pageIndex back, so the next footer pull asks for the same page again. The view and adapter
 * fields are not assigned in this class and must be set before a pull or reply.
 */
package app.ui.msgbox;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.didicarbaby.ui.carintelligent.CarErrorSystemMessageAdapter;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.msg.CarErrorMessageBoxActivity;
import com.branefen.didicarbaby.ui.widget.PullToRefreshView;
import com.branefen.libaccount.AccountManager;
import com.branefen.libaccount.http.entity.message.CarErrorSystemMessageEntity;
import com.branefen.libaccount.http.entity.message.CarErrorSystemMessageItem;
import com.branefen.libaccount.http.inface.message.CarSystemMessageCallBack;

import common.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageList implements CarSystemMessageCallBack, View.OnClickListener, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener {
    public Context context;
    public CarErrorMessageBoxActivity activity;
    public View rootView;
    public PullToRefreshView refreshView;
    public CarErrorSystemMessageAdapter adapter;
    public ListView listView;
    public RelativeLayout emptyLayout;
    public TextView emptyText;
    /**
     * Zero-based page sent with each request. It is changed before the request goes out, so the
     * callbacks read the page that was asked for.
     */
    public int pageIndex = 0;
    public int pageSize = 10;
    public Handler handler = new Handler();

    public SystemMessageList(Context context, CarErrorMessageBoxActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    public final void requestPage() {
        // A loading indicator shows for every page, and both callbacks hide it.
        activity.showLoading("");
        AccountManager.getInstance().getCarSystemMessage(pageIndex, pageSize, this, activity);
    }

    public List<CarErrorSystemMessageItem> items = new ArrayList<>();

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        pageIndex++;
        requestPage();
        // The footer spinner stops after a fixed 500 ms, whenever the reply arrives.
        refreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                refreshView.onFooterRefreshComplete();
            }

        }, 500);
    }

    @Override
    public void onGetCarSystemMessageFailure(int i, String str) {
        activity.hideLoading();
        // If page 0 fails, there is nothing to show, so the empty layout replaces the list. A
        // later page keeps the loaded items and undoes the increment. Example: a failure at page 2
        // sets pageIndex back to 1, so the next footer pull asks for page 2 again.
        if (pageIndex == 0) {
            refreshView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText(R.string.goto_get_devices);
        } else {
            ToastUtils.show(context, "获取系统消息失败", Toast.LENGTH_SHORT);
            pageIndex--;
        }
    }

    @Override
    public void onGetCarSystemMessageSuccess(CarErrorSystemMessageEntity carErrorSystemMessageEntity) {
        activity.hideLoading();
        ArrayList<CarErrorSystemMessageItem> results = carErrorSystemMessageEntity.getResults();
        if (results != null && results.size() > 0) {
            refreshView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            // firstPage is captured now because pageIndex may change before the posted runnable
            // runs.
            final boolean firstPage = pageIndex == 0;
            // The list change and the adapter update run together through the handler, on the
            // thread that created this object.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (firstPage) {
                        // Page 0 replaces the list, so a header refresh drops earlier pages; later
                        // pages append in arrival order.
                        items.clear();
                        items.addAll(results);
                    } else {
                        items.addAll(results);
                    }
                    // The adapter gets the same list object each time, then redraws.
                    adapter.update(items);
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            if (pageIndex == 0) {
                refreshView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                emptyText.setText(R.string.goto_get_devices);
            } else {
                // An empty later page means there are no more pages; stepping back keeps pageIndex
                // on the last page that had results.
                ToastUtils.show(context, "无下一页系统消息", Toast.LENGTH_SHORT);
                pageIndex--;
            }
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A header pull always restarts from page 0, and its reply replaces the whole list.
        pageIndex = 0;
        requestPage();
        refreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                refreshView.onHeaderRefreshComplete();
            }

        }, 500);
    }

    @Override
    public void onClick(View v) {
    }
}
