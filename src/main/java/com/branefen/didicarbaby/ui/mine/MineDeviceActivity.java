/*
 * Shows the user's bound devices and keeps that list current. On create it registers a receiver
 * for the bind action and an EventBus subscription, then requests bind info with the session id.
 * The shared success callback drops unbound items, fills the adapter, and for certain type ids
 * sends one flow request per item, whose replies are matched back to list items by user id. If no
 * bound item remains, the binding screen is opened and this one finishes. Tapping an item opens
 * the unbind screen for a result, and a renew click from the adapter fetches a renew URL and opens
 * it in a web screen.
 */
package com.branefen.didicarbaby.ui.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.action.user.UserManager;
import com.branefen.didicarbaby.adapter.MineDeviceListAdapter;
import com.branefen.didicarbaby.app.DdhApp;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.entity.CarDeviceBindInfoEntity;
import com.branefen.libaccount.http.entity.brilerix.device.CarDeviceBindInfoItem;
import com.branefen.didicarbaby.entity.CarFlowEntity;
import com.branefen.didicarbaby.entity.DeviceRecordInfoEntity;
import com.branefen.libaccount.http.entity.devices.DeviceRecordInfoItem;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.libaccount.http.entity.devices.DeviceBindingCar;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.MineDeviceBack;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.find.HomePageWedActivity;
import com.branefen.didicarbaby.ui.activity.bind.EquipmentBindingActivity;

import de.greenrobot.event.EventBus;

import java.util.Iterator;
import java.util.List;

public class MineDeviceActivity extends BaseActivity implements View.OnClickListener, RequestResultCallBack, AdapterView.OnItemClickListener, MineDeviceBack {
    private TextView title;
    private Button addDevice;
    private ListView mlistview;
    private TextView no_data_tv;
    private RelativeLayout no_data_rel;
    /**
     * Bound items from the last bind-info reply, after unbound entries are removed; null until the
     * first reply arrives, and read by item clicks, flow matching and getFlowData.
     */
    private List<CarDeviceBindInfoItem> list;
    private MineDeviceListAdapter adapter;
    /**
     * Reused for every item click, so extras from an earlier click stay on it until they are
     * overwritten.
     */
    private Intent intent = new Intent();
    private final static String ACTIONBIND = "com.branefen.Carintelligent.bind";// 绑定广播
    /**
     * Set by onRenewClick before the renew-info request, and read later in setRenewUrl when the
     * reply arrives; while empty, no userId parameter is added.
     */
    private String renewUserId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_minie_device);
        addToActivityManager();
        initUI();
        // Listens for the bind action so that a bind done elsewhere triggers a fresh bind-info
        // request; both this receiver and the EventBus subscription are released in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTIONBIND);
        EventBus.getDefault().register(this);
        this.registerReceiver(myReceiver, filter);
    }
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent receivedIntent) {
            if (receivedIntent.getAction().equals(ACTIONBIND)) {
                // Re-requests the bind list with the current session id; the reply arrives in
                // onSucess just like the first request.
                UserManager.getInstance().requestUserDeviceBindInfo(MineDeviceActivity.this, MineDeviceActivity.this, UserManager.getInstance().getUserData(DdhApp.getInstance()).getSessionId());
            }
        }
    };

    @Override
    public void setUpViews() {

    }

    /** 初始化 **/
    private void initUI() {
        this.findViewById(R.id.ll_return_view).setOnClickListener(this);
        title = (TextView) this.findViewById(R.id.titleView);
        no_data_tv = (TextView) findViewById(R.id.no_data_tv);
        no_data_rel = (RelativeLayout) findViewById(R.id.nodata_rel);
        title.setText(getResources().getString(R.string.il_mydivice));
        mlistview = (ListView) this.findViewById(R.id.mine_device_list);
        addDevice = (Button) this.findViewById(R.id.add_device);
        // The adapter starts with no data and is filled by upData once the bind-info reply
        // arrives; setBack routes renew clicks to onRenewClick.
        adapter = new MineDeviceListAdapter(this, null);
        adapter.setBack(this);
        mlistview.setAdapter(adapter);
        mlistview.setOnItemClickListener(this);
        addDevice.setOnClickListener(this);

        /** 获取绑定设备列表 **/
        showLoadingDialog("");
        // The loading dialog shown above is closed in onSucess or onFailure, whichever fires
        // first.
        UserManager.getInstance().requestUserDeviceBindInfo(this, this, UserManager.getInstance().getUserData(DdhApp.getInstance()).getSessionId());
    }

    private void requestGetDeviceRecordInfo(int typId) {
        showLoadingDialog("");
        HttpRequest httpRequest = new HttpRequest();
        // The reply comes back to onSucess as a DeviceRecordInfoEntity.
        httpRequest.request(this, Params.getDeviceRecordInfo(typId), DeviceRecordInfoEntity.class, this);
    }
    
    /**根据userId获取流量信息**/
    public void requestGetFlowByUserId(Integer userId){
        // No loading dialog is shown here; one such request runs per matching list item, and each
        // CarFlowEntity reply is handled separately in onSucess.
        HttpRequest mHttpRequest = new HttpRequest();
        mHttpRequest.request(this,Params.getFlowByUserId(userId),CarFlowEntity.class,this);

    }

    /** 请求网络成功回调 **/
    @Override
    public void onSucess(EntityObject result, String tg) {
        // All three request kinds share this callback, and the branch is chosen by the runtime
        // type of the result.
        closeLoadingDialog();
        CarDeviceBindInfoItem item;
        if (result instanceof CarDeviceBindInfoEntity) {
            if (result != null && result.getErrorCode() == 0) {
                CarDeviceBindInfoEntity entity = (CarDeviceBindInfoEntity) result;
                Config.saveUserDeciceBindInfo(this, entity);
                list = entity.getList();

                // Removes items whose bind status is 0 in place, through the iterator, because
                // removing inside a for-each loop would throw ConcurrentModificationException.
                // Example: statuses [1, 0, 1] leave two items.
                Iterator<CarDeviceBindInfoItem> it = list.iterator();
                while (it.hasNext()) {
                    item = it.next();
                    if (item.getBindStatus() == 0) {
                        it.remove();
                    }
                }
                // With nothing bound, the user is sent straight to the binding screen and this one
                // finishes. The adapter update and flow fetch below still run on the empty list,
                // and getFlowData returns at once.
                if (list.size() <= 0) {
                    no_data_rel.setVisibility(View.VISIBLE);
                    no_data_tv.setText(R.string.no_device);
                    mlistview.setVisibility(View.GONE);
                    Intent intent=new Intent();
                    intent.setClass(MineDeviceActivity.this, EquipmentBindingActivity.class);
                    startActivity(intent);
                    MineDeviceActivity.this.finish();
                } else {
                    no_data_rel.setVisibility(View.GONE);
                    mlistview.setVisibility(View.VISIBLE);
                }
                adapter.upData(list);
                // Flow requests start only once the adapter holds the list, because their replies
                // are matched against list.
                getFlowData();
            } else {
                doToast("暂无设备信息！");
            }
        }else if(result instanceof  CarFlowEntity){

            if (result != null && result.getErrorCode() == 0) {
                CarFlowEntity entity = (CarFlowEntity) result;
                // The reply's userId is a string while each list item holds a numeric one, so
                // every item id is converted with String.valueOf before comparing, and only the
                // first match receives the flow data. Example: reply userId "57" matches the item
                // whose getUserId() is 57.
                if(entity!=null&&!Tools.isEmpty(entity.getResults().getUserId())){
                    for(int i=0;i<list.size();i++){
                        if(entity.getResults().getUserId().equals(String.valueOf(list.get(i).getUserId()))){
                            list.get(i).setmCarFlowItem(entity.getResults());
                            adapter.upData(list);
                            break;
                        }
                    }
                }
            }
        }else if(result instanceof DeviceRecordInfoEntity){
            if (result != null && result.getErrorCode() == 0) {
                DeviceRecordInfoEntity entity = (DeviceRecordInfoEntity) result;
                DeviceRecordInfoItem deviceRecordInfoItem=entity.getResults();
                // The URL is cached by device type through PublicClass, so the detail screen can
                // reuse it without a request, and it is then opened right away.
                if(deviceRecordInfoItem!=null&&!Tools.isEmpty(deviceRecordInfoItem.getUrl())){
                    PublicClass.saveDeviceRenewUrl(String.valueOf(deviceRecordInfoItem.getType()),deviceRecordInfoItem.getUrl());
                    setRenewUrl(deviceRecordInfoItem.getUrl());
                }
            }
        }
    }

    private void setRenewUrl(String url){
        // Each parameter is appended with a leading &, so the base URL is expected to carry its
        // own query string already.
        StringBuffer advertUrl = new StringBuffer(url);
        advertUrl.append("&source=android&version=" + Config.getVersonCode(this));
        if(!Tools.isEmpty(renewUserId)){
            advertUrl.append("&userId="+renewUserId);
        }

        advertUrl.append("&phone=" + Config.getPhone());
        // The sessionId key is always added, but its value only when an account id is set;
        // otherwise the value stays empty.
        advertUrl.append("&sessionId=");
        if(!Tools.isEmpty(Config.getAccountId())){
            advertUrl.append(Config.getSessionId());
        }

        Intent intent = new Intent();
        intent.putExtra("url", advertUrl.toString());
        intent.putExtra("title", "嘀嘀虎商城");
        intent.putExtra("loadFlag",false);
        intent.setClass(MineDeviceActivity.this,HomePageWedActivity.class);
        startActivity(intent);
    }

    private void getFlowData(){
        if(list==null||list.size()==0){
            return;
        }

        for(CarDeviceBindInfoItem item:list){
            // Only items whose type id equals one of these three strings get flow data; getTypeId
            // returns a string, hence the String.valueOf comparisons.
            if(String.valueOf(2).equals(item.getTypeId())||String.valueOf(12134).equals(item.getTypeId())||String.valueOf(9).equals(item.getTypeId())){
                requestGetFlowByUserId(item.getUserId());
            }
        }


    }


    /** 请求网络数据 返回错误回调 **/
    @Override
    public void onFailure(int t, String stg) {
        closeLoadingDialog();
        doToast("网络异常，请稍后重试...");

    }

    /** item 点击 **/
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes list directly, so the adapter must show the items in the same order as
        // list.
        intent.putExtra("item", this.list.get(position));
        intent.setClass(this, MineDeviceUnbindActivity.class);
        this.startActivityForResult(intent, 100);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_return_view:
                finish();
                break;
            case R.id.add_device:
                Intent intent=new Intent();
                intent.setClass(this, EquipmentBindingActivity.class);
                startActivity(intent);
                break;
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The unbind screen sets result code 20 after a successful unbind, and this screen then
        // closes as well.
        if (20 == resultCode) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registrations made in onCreate; skipping either one would keep this activity
        // referenced after it is destroyed.
        this.unregisterReceiver(myReceiver);
        removeFromActivityManager();
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(Object event) {
        if (event instanceof DeviceBindingCar) {
            UserManager.getInstance().requestUserDeviceBindInfo(this, this,
                    UserManager.getInstance().getUserData(DdhApp.getInstance()).getSessionId());
        }
    }

    @Override
    public void onRenewClick(String typId,String userId) {
        renewUserId=userId;
        // An empty type id does nothing; any other value must be numeric for parseInt.
        if(!Tools.isEmpty(typId)){
            requestGetDeviceRecordInfo(Integer.parseInt(typId));
        }

    }

}
