/*
 * Shows a paged list of pushed messages of one type for the car device; the title and type come
 * from the launching intent. Paging uses lastSendTime as a cursor. "0" asks for the newest
 * messages and replaces the list, while a footer pull sends the send time of the last shown
 * message so that the reply is appended. loadMessages sends each request through AccountManager.
 * The success and failure callbacks show rows, the empty view or a toast, and reset the cursor
 * after an empty or failed later page.
 */
package com.branefen.didicarbaby.ui.activity.msg;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.didicarbaby.ui.widget.PullToRefreshView;
import com.branefen.libaccount.AccountManager;
import com.branefen.libaccount.http.entity.message.MyMsgTypeDetailItemEntity;
import com.branefen.libaccount.http.inface.MessageDataCallBack;

import app.ui.adapter.MsgTypeDetailAdapter;
import app.manager.CarDeviceManager;

import java.util.ArrayList;
import java.util.List;

public class CarPushMsgActivity extends BaseActivity implements MessageDataCallBack, PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener,
        View.OnClickListener {

    /**
     * Taken from the "Message_Type" extra, default 1, and sent with every request.
     */
    public int messageType;
    public String title;

    public TextView titleView;
    public TextView emptyView;
    public ListView listView;
    public PullToRefreshView refreshView;

    public MsgTypeDetailAdapter adapter;

    /**
     * Paging cursor. "0" marks a first-page request; any other value is the send time of the last
     * message already shown.
     */
    public String lastSendTime = "0";

    /**
     * All rows shown so far; the adapter is pointed at this list after each non-empty reply.
     */
    public List<MyMsgTypeDetailItemEntity> messages = new ArrayList<MyMsgTypeDetailItemEntity>();

    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_push);
        initViews();
    }

    public void initViews() {

        Intent intent = getIntent();
        title = intent.getStringExtra("Title");
        messageType = intent.getIntExtra("Message_Type", 1);

        findViewById(R.id.title_back_button).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title_text);
        // The title comes straight from the "Title" extra and is null when the caller omits it.
        titleView.setText(title);
        listView = (ListView) findViewById(R.id.msg_content_listview);
        findViewById(R.id.body_view).setOnClickListener(this);

        // 消息列表
        adapter = new MsgTypeDetailAdapter(this, null);
        listView.setAdapter(adapter);
        refreshView = (PullToRefreshView) findViewById(R.id.msg_listview_refresh_view);
        emptyView = (TextView) findViewById(R.id.all_listview_empty_textview);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);

        loadMessages();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 加载数据
     */
    public final void loadMessages() {
        showLoading("");
        // Requests messages of messageType for the serial returned by CarDeviceManager, passing
        // lastSendTime as the cursor.
        AccountManager.getInstance().requestMyMessageTypeData(CarDeviceManager.getInstance().getActiveTypeOneSn(), messageType,
                lastSendTime, this, this);
    }

    @Override
    public void onRequestMessagesSuccess(ArrayList<MyMsgTypeDetailItemEntity> messages) {
        hideLoading();
        if (messages != null && messages.size() > 0) {
            // Stored in a final local so the posted Runnable uses the cursor state from the moment
            // the reply arrived.
            final boolean firstPage = lastSendTime == "0";
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (firstPage) {
                        // A first-page reply drops the old rows, so a pull-down shows only the
                        // returned messages.
                        CarPushMsgActivity.this.messages.clear();
                        CarPushMsgActivity.this.messages.addAll(messages);
                    } else {
                        CarPushMsgActivity.this.messages.addAll(messages);
                    }
                    adapter.messages = CarPushMsgActivity.this.messages;
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            // No rows on the first page shows the empty text. No rows after a footer pull means
            // the end was reached, so the cursor goes back to "0".
            if (lastSendTime == "0") {
                refreshView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                showToast("");
                lastSendTime = "0";
            }
        }
    }

    @Override
    public void onRequestMessagesFailure(int code, String msg) {
        hideLoading();
        showToast(msg);
        if (lastSendTime == "0") {
            // A failed pull-down keeps the messages already shown.
            if (messages.isEmpty()) {
                refreshView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            // Resetting here does no harm to later paging, because the next footer pull recomputes
            // the cursor from the last shown row.
            showToast("");
            lastSendTime = "0";
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back_button:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        lastSendTime = "0";
        loadMessages();
        // The header closes after a fixed 500 ms, whether or not the reply has arrived.
        refreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                refreshView.onHeaderRefreshComplete();
            }
        }, 500);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // With no rows there is no send time to page from, so a footer pull reloads the first
        // page. Otherwise the cursor becomes the send time of the last row in the list.
        if (messages == null || messages.size() == 0) {
            lastSendTime = "0";
        } else {
            lastSendTime = messages.get(messages.size() - 1).getSendTime();
        }
        loadMessages();
        refreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                refreshView.onFooterRefreshComplete();
            }
        }, 500);
    }

}
