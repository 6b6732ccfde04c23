/*
 * Shows the user's delivery address list together with two saved common addresses, type 0 (home)
 * and type 1 (company), and lets the user delete, add or replace them. setUpViews starts one list
 * request and two common-address lookups. Every response comes back to onSucess, which picks a
 * branch by the response class. A generic EntityObject result is told apart by the shared fields
 * requestType, requestCommonType, deleteTpye and care, which the sending method sets just before
 * it sends. A broadcast with action com.branefen.addr reloads the list, and finishBack reports
 * deletions or a non-empty list to the caller through result codes 101 and 102.
 */
package com.branefen.didicarbaby.ui.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.adapter.MineUserAddrListAdapter;
import com.branefen.didicarbaby.common.Logger;
import com.branefen.didicarbaby.common.Params;
import com.branefen.libaccount.util.Utility;
import com.branefen.didicarbaby.entity.CommonAddressEntity;
import com.branefen.didicarbaby.entity.CommonAddressResultEntity;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.FixCommonAddressEntity;
import com.branefen.didicarbaby.entity.MineUserAddrListEntity;
import com.branefen.libaccount.http.entity.address.MineUserAddrListEntityItem;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.MineUserAddressListChangeListener;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.iface.RightViewClickedCallbackAddr;
import com.branefen.didicarbaby.iface.UpdateClickCallback;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.activity.traffic.AddPathSubscriberSearchActivity;
import com.branefen.didicarbaby.ui.widget.DelelteOrCancelDialog;
import com.branefen.didicarbaby.ui.widget.SwipeListView;

import java.util.List;

public class MineUserAddrListActivity extends BaseActivity implements View.OnClickListener,RightViewClickedCallbackAddr,MineUserAddressListChangeListener,AdapterView.OnItemClickListener,RequestResultCallBack,View.OnLongClickListener{

    private SwipeListView serviceList;
    private MineUserAddrListAdapter mUserAddrListAdapter;
    private List<MineUserAddrListEntityItem> list;
    private LinearLayout home_address_lin;
    private LinearLayout company_address_lin;
    private TextView home_address_tv;
    private TextView company_address_tv;
    private RelativeLayout nodata_rel;
    private ScrollView scrollView;
    private TextView no_data_tv;
    
    /**
     * Id of the address most recently sent for deletion; it is compared with mAddrIdTo and
     * returned to the caller under "delAddress".
     */
    private int mAddrId;
    /**
     * Address id handed in as the "addr" extra: -1 when extras exist without that key, and the
     * field default 0 when there are no extras at all.
     */
    private int mAddrIdTo ;
    /**
     * Set once the deleted address matches mAddrIdTo, so finishBack answers with result 101.
     */
    private boolean mDelAddr = false;
    /**
     * True while the list request is outstanding; cleared on a successful list response or on any
     * failure.
     */
    private boolean requestUserAddrList_flag = false;
    private int path_subscribe_flag = 0;
    /**
     * Address just picked for home or company, kept until the add or fix response arrives, which
     * copies it into homeCare or companyCare.
     */
    private CommonAddressResultEntity care;
    /**
     * Saved home address; null means none exists, so a new pick is added rather than fixed.
     */
    private CommonAddressResultEntity homeCare;
    private CommonAddressResultEntity companyCare;
    /**
     * Which common address (0 home, 1 company) the pending add or fix belongs to.
     */
    private int requestCommonType = 0;
    /**
     * Which common address the long-press delete dialog targets, set by onLongClick.
     */
    private int deleteTpye=0;
    private static final String ACTION = "com.branefen.addr";
    /**
     * Tells the generic EntityObject branch of onSucess which request it answers: 0 delete list
     * address, 1 add common address, 2 delete common address.
     */
    private int requestType = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extras mAddrIdTo keeps 0, which finishBack treats as the case where it reports a
        // non-empty list with code 102.
        if(getIntent().getExtras() != null){
        	Logger.e("tag", "not null");
        	mAddrIdTo = getIntent().getExtras().getInt("addr", -1);
        }else
        {
        	Logger.e("tag", "null");
        }
        setContentView(R.layout.activity_mine_user_adrr_list);
    }

    @Override
    public void setUpViews() {
        findViewById(R.id.ll_return_view).setOnClickListener(this);
        ((TextView)findViewById(R.id.titleView)).setText("选择收货地址");
        serviceList=(SwipeListView)findViewById(R.id.useraddrswip);
        home_address_lin = (LinearLayout)findViewById(R.id.home_address_lin);
        company_address_lin = (LinearLayout)findViewById(R.id.company_address_lin);
        home_address_tv = (TextView)findViewById(R.id.home_address_tv);
        company_address_tv = (TextView)findViewById(R.id.company_address_tv);
        scrollView = (ScrollView)findViewById(R.id.scrollView);
        no_data_tv = (TextView)findViewById(R.id.no_data_tv);
        nodata_rel = (RelativeLayout)findViewById(R.id.nodata_rel);
        home_address_tv.setText(R.string.click_settings);
        company_address_tv.setText(R.string.click_settings);
        // The adapter starts with no data and is filled by refreshData once the list response
        // arrives.
        mUserAddrListAdapter=new MineUserAddrListAdapter(this,null);
        mUserAddrListAdapter.addRightViewClickedCallback(this);
        serviceList.setAdapter(mUserAddrListAdapter);
        serviceList.setOnItemClickListener(this);
        findViewById(R.id.add_user_address).setOnClickListener(this);
        home_address_lin.setOnClickListener(this);
        company_address_lin.setOnClickListener(this);
        home_address_lin.setOnLongClickListener(this);
        company_address_lin.setOnLongClickListener(this);
        // The address list, home lookup and company lookup run at the same time, and their answers
        // may arrive in any order; onSucess sorts them by response class.
        requestUserAddrList();
        // The manager keeps a single listener, so registering here replaces any earlier one.
        MineUserAddressManager.getInstance().addListChangeListener(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION);
        // Paired with unregisterReceiver in onDestroy; the edit screen sends this action after a
        // save so the list reloads.
        registerReceiver(myReceiver,filter);
        requestCommonAddress(0);//家
        requestCommonAddress(1);//公司
    }

    @Override
    public void add(MineUserAddrListEntityItem item) {
        
    }

    @Override
    public void remove(MineUserAddrListEntityItem item) {
        
    }

    @Override
    public void rightViewClick(MineUserAddrListEntityItem item) {
        // The id is stored before the request so the success branch can compare it with mAddrIdTo.
        this.mAddrId = item.getId();
        requestDelUserAddr(String.valueOf(item.getId()));
        
    }
    /**
     * 常用地址查询
     */
    private void requestCommonAddress(int type){
        HttpRequest request = new HttpRequest();
        // Both types return a CommonAddressEntity; initCommonData routes the result by the type
        // field in the response, not by the type asked for.
        request.request(this, Params.getCommonAddress(type), CommonAddressEntity.class, this);
    }
        /**
     * 常用地址修改
     */
    private void requestFixCommonAddress(CommonAddressResultEntity care,int type){
        HttpRequest request = new HttpRequest();
        // Sets no requestType, because its FixCommonAddressEntity response has its own branch in
        // onSucess.
        request.request(this, Params.fixCommonAddress(care.getHomeName(), care.getHomeCity(), care.getHomeGpsLon(), care.getHomeGpsLat(),type), FixCommonAddressEntity.class, this);
    }
   /**
    * 常用地址添加
    */
    private void requestCommonAddressAdd(CommonAddressResultEntity care,int type){
        // Set before sending so the generic EntityObject response is read as an add.
        requestType = 1;
        HttpRequest request = new HttpRequest();
        request.request(this, Params.commonAddressAdd(care.getHomeName(), care.getHomeCity(), care.getHomeGpsLon(), care.getHomeGpsLat(),type), EntityObject.class, this);
    }
    
   /**
    * 常用地址删除
    */
    private void requestCommonAddressDelete(int type){
        // The slot being deleted is not passed along; the success branch reads deleteTpye instead.
        requestType = 2;
        HttpRequest request = new HttpRequest();
        request.request(this, Params.deleteCommonAddress(type), EntityObject.class, this);
    }
   /**
    * 获取用户地址列表
    */
   private void requestUserAddrList(){
       showLoadingDialog(null);
       // requestType is not touched here because the list response arrives as its own
       // MineUserAddrListEntity class.
       requestUserAddrList_flag = true;
       HttpRequest request = new HttpRequest();
       request.request(this, Params.getMineUserAddr(), MineUserAddrListEntity.class, this);
   }
   /**
    * 删除当前收件人地址
    */
   private void requestDelUserAddr(String id){
       requestType = 0;
       HttpRequest request = new HttpRequest();
       request.request(this, Params.delUserAddr(id), EntityObject.class, this);
       
   }
    @Override
    public void onSucess(EntityObject json_object, String orginal_json) {
        closeLoadingDialog();
        // The specific response classes are tested before the generic EntityObject branch, so that
        // branch only handles responses matching none of them.
        if(json_object instanceof MineUserAddrListEntity){
            if(json_object != null && json_object.getErrorCode() == 0){
                MineUserAddrListEntity mineUserAddrListEntity = (MineUserAddrListEntity)json_object;
                list = mineUserAddrListEntity.getResults();
                if(list!=null && list.size() != 0){
                    nodata_rel.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    // A non-empty list is shown, the list height is recomputed from its children
                    // because it sits inside a ScrollView, and the same list reference is stored
                    // in the shared manager.
                    mUserAddrListAdapter.refreshData(list);
                    Utility.setListViewHeightBasedOnChildren(serviceList);
                    MineUserAddressManager.getInstance().setServiceDataList(list);
                }else{
                    scrollView.setVisibility(View.GONE);
                    nodata_rel.setVisibility(View.VISIBLE);
                    no_data_tv.setText(R.string.no_adr);
                }
                requestUserAddrList_flag = false;
            }
        }else if(json_object instanceof CommonAddressEntity){
            if (json_object != null && json_object.getErrorCode() == 0) {
                CommonAddressEntity care = (CommonAddressEntity)json_object;
                initCommonData(care.getEntity());
            }
        }else if (json_object instanceof FixCommonAddressEntity) {
            if (json_object != null && json_object.getErrorCode() == 0) {
                FixCommonAddressEntity fixCommonAddressEntity = (FixCommonAddressEntity)json_object;
                // The displayed name comes from the server result, while the stored entity is the
                // locally built care.
                if(requestCommonType == 0){
                    homeCare = care;
                    home_address_tv.setText(fixCommonAddressEntity.getResult().getHomeName());
                }else if(requestCommonType == 1){
                    companyCare = care;
                    company_address_tv.setText(fixCommonAddressEntity.getResult().getHomeName());
                }
                }
        }else if (json_object instanceof EntityObject) {
            if (json_object != null && json_object.getErrorCode() == 0) {
                if(1 == requestType){
                    doToast("添加成功!");
                    // The pending care is copied only now, so a failed add leaves homeCare or
                    // companyCare unchanged and the next pick is tried as an add again.
                    if(requestCommonType == 0){
                        homeCare = care;
                        home_address_tv.setText(homeCare.getHomeName());
                    }else if(requestCommonType == 1){
                        companyCare = care;
                        company_address_tv.setText(companyCare.getHomeName());
                    }
                }else if(requestType == 0){
	            	// Example: the screen opened with addr 5 and the user deletes address 5, so
	            	// mDelAddr becomes true and finishBack returns 101 with delAddress 5.
	            	if(mAddrIdTo == mAddrId){
	                	mDelAddr = true;
	                }
                    // Deleting a list address reloads the whole list rather than removing the row
                    // locally.
                    requestUserAddrList();
                    doToast(getResources().getString(R.string.delete_success));
                } else if(2 == requestType){
                    doToast(getResources().getString(R.string.delete_success));
                    if(deleteTpye==0){
                        homeCare = null;
                        home_address_tv.setText(getResources().getString(R.string.click_settings));
                    }else if(1==deleteTpye){
                        companyCare = null;
                        company_address_tv.setText(getResources().getString(R.string.click_settings));
                    }
                }
            } else {
                // Only the generic branch shows the server message; the other branches ignore a
                // non-zero error code silently.
                doToast(json_object.getMsg());
            }
       }
    }
/**
 * A null entity leaves the "click settings" placeholder, and types other than 0 and 1 are ignored.
 */
private void initCommonData(CommonAddressResultEntity care){
    if(care == null){
        return;
    }
    if(care.getType() == 0){
        homeCare = care;
        home_address_tv.setText(homeCare.getHomeName());
    }else if(care.getType() == 1){
        companyCare = care;
        company_address_tv.setText(companyCare.getHomeName());
    }
    
}
    @Override
    public void onFailure(int error_code, String error_msg) {
        doToast("网络异常，请重试!");
        closeLoadingDialog();
        if(requestUserAddrList_flag){
            // XOR with true on a true flag turns it false, so the flag is cleared.
            requestUserAddrList_flag ^= true;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
    }
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
        case R.id.home_address_lin:
            showDialog();
            // The dialog is only shown here; deleteTpye is read later when its ok callback runs,
            // so setting it after show still takes effect.
            deleteTpye=0;
            break;
        case R.id.company_address_lin:
            showDialog();
            deleteTpye=1;
            break;
        }
        // Returning true consumes the long press, so the same view's click handler does not open
        // the search screen as well.
        return true;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.add_user_address:
             Intent intent = new Intent();
             Bundle bundle = new Bundle();
             // Any "info" value other than "yes" makes MineUserAddressActivity open in add mode
             // with no item.
             bundle.putString("info", "null");
             intent.putExtras(bundle);
             intent.setClass(this, MineUserAddressActivity.class);
             startActivity(intent);
          break;
        case R.id.ll_return_view:
            finishBack();
            break;
        case R.id.home_address_lin:
            Intent homeIntent = new Intent(this,AddPathSubscriberSearchActivity.class);
            if(homeCare != null){
                homeIntent.putExtra("name", homeCare.getHomeName());
            }
            // Request code 1 means home and 2 means company; onActivityResult uses the same codes
            // to choose the slot.
            startActivityForResult(homeIntent, 1);
            break;
        case R.id.company_address_lin:
              Intent companyIntent = new Intent(this,AddPathSubscriberSearchActivity.class);
              if(companyCare != null){
                  companyIntent.putExtra("name", companyCare.getHomeName());
              }
              startActivityForResult(companyIntent, 2);
            break;
        default:
            break;
        }
    }
    
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only data != null is checked, not resultCode, so any returned intent counts as a pick.
        switch (requestCode) {
        case 1://家
            if(data != null){
                care = new CommonAddressResultEntity();
                // The home name is built from city plus name, while the company branch below
                // stores only the name; a missing extra shows up as the text "null" in the joined
                // string.
                care.setHomeName(data.getStringExtra("city")+data.getStringExtra("name"));
                // Missing coordinates default to 0 and are stored as strings, for example "0.0".
                care.setHomeGpsLat("" + data.getDoubleExtra("lat", 0));
                care.setHomeGpsLon("" + data.getDoubleExtra("lgt", 0));
                care.setHomeCity(data.getStringExtra("city"));
                requestCommonType = 0;
                // An existing saved address is updated in place; otherwise a new one is added.
                if(homeCare != null){
                    requestFixCommonAddress(care,requestCommonType);
                }else {
                    requestCommonAddressAdd(care,requestCommonType);
                }
            }
            break;
        case 2://公司
            if(data != null){
                care = new CommonAddressResultEntity();
                care.setHomeName(data.getStringExtra("name"));
                care.setHomeGpsLat("" + data.getDoubleExtra("lat", 0));
                care.setHomeGpsLon("" + data.getDoubleExtra("lgt", 0));
                care.setHomeCity(data.getStringExtra("city"));
                requestCommonType = 1;
                if(companyCare != null){
                    requestFixCommonAddress(care,requestCommonType);
                }else {
                    requestCommonAddressAdd(care,requestCommonType);
                }
            }
            break;
        default:
            break;
        }
    }
    
    private void finishBack(){
    	Logger.e("tag", "--------------"+mDelAddr);
    	// Result 101 wins over 102; with neither condition, no result is set before finishing.
    	if(mDelAddr == true){
    		Logger.e("tag", "--------------");
    		Intent intent = new Intent();       
			 Bundle bundle = new Bundle();  
			 bundle.putInt("delAddress", mAddrId);
			 intent.putExtras(bundle);
			 setResult(101,intent);
		}else if(mAddrIdTo == 0 && list!=null && list.size() > 0){
			Logger.e("tag", "-------add-------");
			 Intent intent = new Intent();       
			 Bundle bundle = new Bundle();
			 intent.putExtras(bundle);
			 setResult(102,intent);
		}
    	finish();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if(keyCode == KeyEvent.KEYCODE_BACK){
    		finishBack();
    		// finishBack has already called finish, so the back key is not passed on to the
    		// default handler.
    		return false;
    	}else{
    		return super.onKeyDown(keyCode, event);
    	}
    }
    
    @Override
    protected void onDestroy() {
        unregisterReceiver(myReceiver);
        super.onDestroy();
    }
    
    private DelelteOrCancelDialog mDelelteOrCancelDialog = null;
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any intent with this action triggers a full list reload, showing the loading dialog
            // again.
            if (intent.getAction().equals(ACTION)) {
                requestUserAddrList();
            }
        }
    };
    
    private void showDialog() {

        // The dialog is created once and reused, but the callback is set again on every show.
        if (null == mDelelteOrCancelDialog)
            mDelelteOrCancelDialog = DelelteOrCancelDialog.createDialog(this);
        mDelelteOrCancelDialog.setBack(callBack);
        mDelelteOrCancelDialog.show();
    }
    UpdateClickCallback callBack = new UpdateClickCallback() {

        @Override
        public void ok() {
            // Both branches send the same request; a deleteTpye other than 0 or 1 sends nothing.
            if(deleteTpye==0){
                requestCommonAddressDelete(deleteTpye);
            }else if(1==deleteTpye){
                requestCommonAddressDelete(deleteTpye);
            }
        }

        @Override
        public void cancel() {

        }
    };
}
