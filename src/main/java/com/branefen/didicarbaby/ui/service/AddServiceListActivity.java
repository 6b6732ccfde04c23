/*
 * Shows service types as groups of an expandable list, each filled with its services, and opens a
 * detail screen for a tapped service. onCreate reads the requested type and asks the server for
 * all service types. The success callback filters those types, stores them in mDataEntity,
 * refreshes the adapter, expands each group and sends one RequestType per type. Each RequestType
 * callback writes its returned services into the matching group and refreshes again, so groups
 * fill in as responses arrive.
 */
package com.branefen.didicarbaby.ui.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.action.user.UserManager;
import com.branefen.didicarbaby.adapter.AddServiceAdapter;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.ServiceDataEntity;
import com.branefen.didicarbaby.entity.ServiceTypeDataEntity;
import com.branefen.didicarbaby.entity.ServiceTypeItemEntity;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.lidroid.xutils.http.RequestParams;

import java.util.Iterator;
import java.util.List;

/**
 * 添加服务列表页面
 */
public class AddServiceListActivity extends BaseActivity implements View.OnClickListener,RequestResultCallBack,ExpandableListView.OnChildClickListener{

	private ImageView iv_back;
	private AddServiceAdapter serviceAdapter;
	private ExpandableListView ex_List;
	private ServiceTypeDataEntity mDataEntity;
	private RequestParams params;
	private int typeId;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_all_service);
		// When the extra is absent this defaults to 0, which the filter treats like any type other
		// than 2.
		typeId = getIntent().getIntExtra("type", 0);
		requestServiceTypes();
	}
	
	@Override
	public void setUpViews() {
		
		iv_back = (ImageView) findViewById(R.id.btn_back);
		iv_back.setOnClickListener(this);
		serviceAdapter = new AddServiceAdapter(this,mDataEntity);
		ex_List = (ExpandableListView) findViewById(R.id.exp_list_service);
		ex_List.setAdapter(serviceAdapter);
		ex_List.setOnChildClickListener(this);
	}

	private void requestServiceTypes(){
		showLoadingDialog(null);
		// The request uses the current user's session id, and the response comes back through
		// onSucess below.
		params = Params.get_Service_Types(UserManager.getInstance().getUserData(this).getSessionId());
		new HttpRequest().request(this, params, ServiceTypeDataEntity.class, this);
	}
	
	private void requestAllServiceData(ServiceTypeDataEntity mDataEntity) {
		List<ServiceTypeItemEntity> itemList = mDataEntity.getResults();
		Iterator<ServiceTypeItemEntity> iterator = itemList.iterator();
		
		while(iterator.hasNext()) {
			ServiceTypeItemEntity item = iterator.next();
			// Type "2" is kept alone when typeId is 2 and dropped otherwise. For example, with
			// types "1", "2" and "3", typeId 0 leaves "1" and "3", while typeId 2 leaves only "2".
			// Removal goes through the iterator so the list can shrink while it is walked.
			if (typeId != 2) {
				if (item.getTypeId().equals("2")) {
					iterator.remove();
				}
			} else {
				// 要加车生活
				if (typeId == 2 && !item.getTypeId().equals("2")) {
					iterator.remove(); // 添加车生活服务
				}
			}
		}
		
		// mDataEntity may still be null at this point, so it is created on first use.
		if (this.mDataEntity == null) {
			this.mDataEntity = new ServiceTypeDataEntity();
		}
		this.mDataEntity.setResults(itemList);
		// The adapter must hold the groups before expandGroup uses their indices below.
		updateServerList();
		
		int i = 0;
		for (final ServiceTypeItemEntity item : itemList) {
			ex_List.expandGroup(i++);
			new RequestType(item.getTypeId()).request();
		}
	}
	
	/**
	 * This callback is bound to one service type, so each response knows which group it fills.
	 */
	class RequestType implements RequestResultCallBack {
		private String serverType;
		public RequestType(String type) {
			this.serverType = type;
		}
		
		public void request() {
			RequestParams params = Params.get_Service_List(serverType, UserManager.getInstance().getUserData(AddServiceListActivity.this).getSessionId());
			new HttpRequest().request(AddServiceListActivity.this, params, ServiceDataEntity.class, this);
		}
		
		@Override
		public void onSucess(EntityObject object, String message) {
			// The loading dialog closes when the first per-type response arrives, not after all of
			// them.
			closeLoadingDialog();
			ServiceDataEntity serviceDataEntity = (ServiceDataEntity) object;
			// The loop stops at the first group whose type id matches. Both branches store the
			// returned list the same way.
			for (ServiceTypeItemEntity item : mDataEntity.getResults()) {
				if (item.getTypeId().equals(serverType) && !item.getTypeId().equals("2")) {
					item.setList(serviceDataEntity.getResults());
					break;
				} else if (item.getTypeId().equals(serverType)) { // 车生活
					item.setList(serviceDataEntity.getResults());
					break;
				}
			}
			updateServerList();
		}
		
		@Override
		public void onFailure(int failureCode, String message) {
			closeLoadingDialog();
		}
	}

	@Override
	public void onClick(View v) {
		int  id = v.getId();
		switch (id) {
		case R.id.btn_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	
	@Override
	public void onSucess(EntityObject object, String message) {
		// Only an error code of 0 moves on to the per-type requests. Any other code just hides the
		// dialog.
		if (object.getErrorCode() == 0) {
			if (object instanceof ServiceTypeDataEntity) {
				requestAllServiceData((ServiceTypeDataEntity) object);
			} 
		} else {
			closeLoadingDialog();
		}
	}

	private void updateServerList() {
		serviceAdapter.update(mDataEntity);
	}
	@Override
	public void onFailure(int failureCode, String message) {
		closeLoadingDialog();
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		Intent intent = new Intent();
		// Group and child positions index mDataEntity directly, so they must match the order the
		// adapter was given.
		intent.putExtra("serverItem", mDataEntity.getResults().get(groupPosition).getList().get(childPosition));
		intent.setClass(this, ServiceDetailsActivity.class);
		startActivity(intent);
		// Returning false leaves the click unconsumed.
		return false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
