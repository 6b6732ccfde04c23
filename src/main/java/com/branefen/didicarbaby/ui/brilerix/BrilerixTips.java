/*
 * Shows the message push settings list. setUpViews attaches an adapter with no data and then
 * requests the settings list. When the response is a MessageSettingEntity with error code 0 and a
 * non-empty list, the adapter is updated with that list. A failure only closes the loading dialog,
 * so the list keeps what it already shows.
 */
package com.branefen.didicarbaby.ui.brilerix;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.adapter.MessageSettingListAdapter;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.MessageSettingEntity;
import com.branefen.libaccount.http.entity.message.MessageSettingItem;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;

import java.util.List;

/**
 * 消息设置
 */
public class BrilerixTips extends BaseActivity implements RequestResultCallBack, View.OnClickListener{

	private ListView mListView;
	private MessageSettingListAdapter mMessageSettingListAdapter;
	/**
	 * The last list received from the server; it stays null until a successful response arrives.
	 */
	private List<MessageSettingItem> mList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brilerix_tips);
	}

	@Override
	public void setUpViews() {
		TextView title = ((TextView)findViewById(R.id.titleView));
		title.setText("消息设置");
		findViewById(R.id.ll_return_view).setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.listview);
		// The list is attached with no data so it is on screen before the request returns.
		mMessageSettingListAdapter = new MessageSettingListAdapter(this, null);
		mListView.setAdapter(mMessageSettingListAdapter);
		requestMessageSettingStatusList();
	}
	
	private void requestMessageSettingStatusList(){
		showLoadingDialog(null);
		new HttpRequest().request(this, Params.getMessagePushConfigList(), MessageSettingEntity.class,
				this);
	}

	@Override
	public void onSucess(EntityObject result, String method) {
		closeLoadingDialog();
		// Responses of any other entity type are ignored apart from closing the dialog.
		if(result instanceof MessageSettingEntity){
			if(result != null){
				if(result.getErrorCode() == 0){
					mList = ((MessageSettingEntity) result).getList();
					// A missing or empty list leaves the adapter's current rows in place rather
					// than clearing them.
					if(mList != null && mList.size() > 0){
						mMessageSettingListAdapter.update(mList);
					}
				}
			}
		}
	}

	@Override
	public void onFailure(int errorCode, String msg) {
		closeLoadingDialog();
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
	
}
