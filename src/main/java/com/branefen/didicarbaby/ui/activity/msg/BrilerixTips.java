/*
 * Shows the list of message push settings. initViews sets the title and back button, attaches an
 * adapter with no data, shows the loading indicator and asks AccountManager for the push config
 * list with this activity as callback. On success the returned list is handed to the adapter; on
 * failure only the loading indicator is hidden.
 */
package com.branefen.didicarbaby.ui.activity.msg;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.libaccount.AccountManager;
import com.branefen.libaccount.http.entity.message.MessageSettingEntity;
import com.branefen.libaccount.http.entity.message.MessageSettingItem;
import com.branefen.libaccount.http.inface.message.GetMessagePushConfigCallBack;

import app.ui.adapter.MessageSettingAdapter;

import java.util.List;

/**
 * 消息推送设置列表
 */
public class BrilerixTips extends BaseActivity implements View.OnClickListener, GetMessagePushConfigCallBack {

    public ListView listView;

    public MessageSettingAdapter adapter;

    /**
     * Last list received from the server, and the list the adapter holds after a non-empty reply.
     */
    public List<MessageSettingItem> settings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_setting);
        initViews();
    }

    public void initViews() {

        ((TextView) findViewById(R.id.title_text)).setText("");
        findViewById(R.id.title_back_button).setOnClickListener(this);
        listView = (ListView) findViewById(R.id.all_content_listview);
        adapter = new MessageSettingAdapter(this, null);
        listView.setAdapter(adapter);

        showLoading(null);
        AccountManager.getInstance().getMessagePushConfigList(this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_button:
                finish();
                break;
        }
    }

    @Override
    public void onGetMessagePushConfigSuccess(MessageSettingEntity messageSettingEntity) {
        hideLoading();
        settings = messageSettingEntity.getList();
        // A null or empty list leaves the adapter with the null data it was built with, so no rows
        // are drawn.
        if (settings != null && settings.size() > 0) {
            adapter.settings = settings;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onGetMessagePushConfigFailure(int code, String msg) {
        // A failure shows no message and leaves the list as it was.
        hideLoading();
    }

}
