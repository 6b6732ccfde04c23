/*
 * Shows the user's delivery addresses together with two common addresses, home and company, and
 * lets the user add, edit or delete them. At start it requests the delivery list and both common
 * addresses (type 0 home, type 1 company), and it requests the list again whenever a
 * "com.branefen.addr" broadcast arrives. Home and company are picked on a search screen opened
 * with request codes 1 and 2; the reply is then added or updated, depending on whether an entity
 * of that type is already held. The fields pendingType and resultType record whether an async
 * delete or save is for home or company, so they must be set before the request's callback runs.
 * Leaving through the back button or back key goes through saveAndFinish, which picks the result
 * code for the caller.
 */
package com.branefen.didicarbaby.ui.activity.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.didicarbaby.ui.activity.traffic.AddPathSubscriberSearchActivity;
import com.branefen.didicarbaby.ui.widget.SwipeListView;
import com.branefen.didicarbaby.ui.widget.dialogs.DelelteOrCancelDialog;
import com.branefen.libaccount.AddressManager;
import com.branefen.libaccount.HomeCompanyManager;
import com.branefen.libaccount.http.entity.address.MineUserAddrListEntityItem;
import com.branefen.libaccount.http.entity.traffic.CommonAddressResultEntity;
import com.branefen.libaccount.http.inface.CommonCallback;
import com.branefen.libaccount.http.inface.address.GetCommonAddressCallback;
import com.branefen.pushsdk.R;

import app.ui.adapter.AddressAdapter;
import app.callback.AddressSelectListener;
import app.callback.AddressCallback;
import app.callback.ConfirmListener;
import app.manager.AddressManager2;
import app.ui.mine.listener.CommonAddressCallback;
import app.ui.mine.listener.UserAddrListCallback;
import app.ui.mine.listener.UserAddrActionCallback;
import com.branefen.didicarbaby.common.Logger;

import java.util.List;

public class MineUserAddrListActivity extends BaseActivity implements AddressSelectListener, AddressCallback, AdapterView.OnItemClickListener, View.OnClickListener, View.OnLongClickListener{

    public static final String TAG = MineUserAddrListActivity.class.getSimpleName();

    /**
     * 展示各地址的ListView
     */
    public SwipeListView listView;

    /**
     * Read in saveAndFinish, where a non-empty list combined with addrType 0 makes the screen
     * return result 102.
     */
    public List<MineUserAddrListEntityItem> addresses;

    public LinearLayout homeLayout;
    public LinearLayout companyLayout;
    public TextView homeTextView;
    public TextView companyTextView;
    public ScrollView scrollView;

    /**
     * 地址展示的适配器
     */
    public AddressAdapter addressAdapter;

    /**
     * Set in onAddressSelected to the id of the address sent for deletion, and returned under
     * "delAddress" when saveAndFinish sees deleteDone.
     */
    public int deletedId;

    /**
     * When true, saveAndFinish returns result 101 with deletedId, and this check wins over the
     * addrType check.
     */
    public boolean deleteDone = false;

    /**
     * Set to true just before each delivery list request, and set back to false by the failure
     * handlers.
     */
    public boolean pendingLoad = false;

    /**
     * Comes from the "addr" extra; saveAndFinish only acts on the value 0.
     */
    public int addrType;

    public TextView noticeText;
    public RelativeLayout noticeLayout;

    /**
     * The add and update success callbacks read this field rather than their type argument, so it
     * must still hold the picked type when the reply arrives.
     */
    public int resultType = 0; //  0 标识返回的是家  1 标识返回的是公司

    /**
     * Built from the search screen's reply and then passed to either the add or the update
     * request.
     */
    public CommonAddressResultEntity newEntity;

    public CommonAddressResultEntity homeEntity; // 住宅地址
    /**
     * Set in onLongClick and read later, both when the dialog is confirmed and when the delete
     * succeeds.
     */
    public int pendingType = 0;  /// 长按删除地址类型 0 家 1公司

    public CommonAddressResultEntity companyEntity; // 公司地址

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // With no extras at all, addrType keeps its field default of 0, so saveAndFinish may still
        // return 102.
        if(getIntent().getExtras() != null){
            Logger.debug(TAG, "not null");
            // If extras exist but hold no "addr" key this gives -1, which no branch in
            // saveAndFinish matches, so no result is set.
            addrType = getIntent().getExtras().getInt("addr", -1);
        } else {
            Logger.debug(TAG, "null");
        }

        setContentView(R.layout.activity_mine_user_addr_list);
        initViews();
    }

    public void initViews(){

        findViewById(R.id.rl_left).setOnClickListener(this); // 顶部返回按钮
        ((TextView)findViewById(R.id.tv_title)).setText("选择收货地址"); //顶部标题

        listView = findViewById(R.id.addr_list); //地址列表

        homeLayout = findViewById(R.id.home_layout); // 住宅地址layout
        companyLayout = findViewById(R.id.company_layout); // 公司地址layout

        homeTextView = findViewById(R.id.home_textView);
        companyTextView = findViewById(R.id.company_textView);

        scrollView = findViewById(R.id.scrollView);

        noticeText = findViewById(R.id.external_list_no_content_message_text);
        noticeLayout = findViewById(R.id.external_list_no_content_message_layout);

        // Both labels show the placeholder until a home or company entity is set for that type.
        homeTextView.setText(R.string.please_select_address);
        companyTextView.setText(R.string.please_select_address);

        // The adapter starts with no data, and this activity is made its AddressSelectListener, so
        // a chosen row reaches onAddressSelected, which deletes that address.
        addressAdapter = new AddressAdapter(this, null);
        addressAdapter.listener = this;
        listView.setAdapter(addressAdapter);

        listView.setOnItemClickListener(this);

        // 新增地址
        findViewById(R.id.add_address_textView).setOnClickListener(this);

        homeLayout.setOnClickListener(this); // 点击事件
        companyLayout.setOnClickListener(this);

        homeLayout.setOnLongClickListener(this); // 长按事件
        companyLayout.setOnLongClickListener(this);

        // 获取收货地址的列表
        showLoading(null);
        // The flag is raised before the request so that a failure handler can clear it.
        pendingLoad = true;
        AddressManager.getInstance().getMineUserAddr(new UserAddrListCallback(this), this);

        // Creates the shared AddressManager2 instance on first use and then binds this activity as
        // its AddressCallback.
        if (AddressManager2.instance == null) {
            AddressManager2.instance = new AddressManager2();
        }
        AddressManager2.instance.bindListener(this);

        // 注册收货地址更新广播
        IntentFilter addrFilter = new IntentFilter();
        addrFilter.addAction("com.branefen.addr");
        // Registered once here, since initViews runs only from onCreate, and unregistered in
        // onDestroy.
        registerReceiver(addrReceiver, addrFilter);

        // 获取到家地址或者公司地址
        AddressManager.getInstance().getCommonAddress(0,new CommonAddressCallback(MineUserAddrListActivity.this), this);
        AddressManager.getInstance().getCommonAddress(1,new CommonAddressCallback(MineUserAddrListActivity.this), this);

    }

    /**
     * 收货地址 状态变化
     */
    public BroadcastReceiver addrReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // MineUserAddressActivity sends this same action after a successful save, which makes
            // the list reload.
            if (intent.getAction().equals("com.branefen.addr")) {
                //从新获取列表， 刷新数据
                showLoading(null);
                pendingLoad = true;
                AddressManager.getInstance().getMineUserAddr(new UserAddrListCallback(MineUserAddrListActivity.this), MineUserAddrListActivity.this);

            }
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.add_address_textView: // 新增地址
                Intent modifyAddrIntent = new Intent();
                Bundle modifyAddrBundle = new Bundle();
                // The string "null" is not "yes", so readExtras in the form screen takes the
                // new-address branch and leaves addressItem empty.
                modifyAddrBundle.putString("info", "null");
                modifyAddrIntent.putExtras(modifyAddrBundle);
                modifyAddrIntent.setClass(this, MineUserAddressActivity.class);
                startActivity(modifyAddrIntent);
                break;
            // 顶部返回按钮
            case R.id.rl_left:
                saveAndFinish();
                break;

            case R.id.home_layout: // 点击到家地址
                Intent homeIntent = new Intent(this, AddPathSubscriberSearchActivity.class);
                // The current home name is passed to the search screen only when a home entity is
                // held.
                if(homeEntity != null){
                    homeIntent.putExtra("name", homeEntity.getHomeName());
                }
                // Request code 1 marks a home pick and 2 a company pick; onActivityResult switches
                // on these codes.
                startActivityForResult(homeIntent, 1);
                break;

            case R.id.company_layout: // 点击公司地址
                Intent companyIntent = new Intent(this, AddPathSubscriberSearchActivity.class);

                if(companyEntity != null){

                    companyIntent.putExtra("name", companyEntity.getHomeName());
                }

                startActivityForResult(companyIntent, 2);
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning true consumes the long press, so the same view's click handler does not also
        // fire.
        switch (view.getId()){
            case R.id.home_layout:
                showDeleteDialog();
                pendingType = 0;
                break;
            case R.id.company_layout:
                showDeleteDialog();
                pendingType = 1;
                break;
            default:
                break;
        }
        return true;
    }

    public DelelteOrCancelDialog deleteDialog = null;

    public final void showDeleteDialog(){
        // The dialog is created once and reused, while its confirm listener is attached again on
        // every show.
        if(deleteDialog == null){
            deleteDialog = DelelteOrCancelDialog.createDialog(this);
        }
        deleteDialog.setBack(confirmListener);
        deleteDialog.show();
    }

    public ConfirmListener confirmListener = new ConfirmListener() {
        @Override
        public void ok() {
            // Both branches delete pendingType; since onLongClick only ever sets 0 or 1, any other
            // value does nothing.
            if(pendingType == 0){
                deleteCommonAddress(pendingType);
            }else if(1 == pendingType){
                deleteCommonAddress(pendingType);
            }
        }

        @Override
        public void cancel() {
        }
    };

    // 删除常用地址
    public final void deleteCommonAddress(int tpye){
        // The success handler reads the pendingType field rather than the tpye argument to decide
        // which label to reset.
        AddressManager.getInstance().deleteCommonAddress(tpye, new CommonCallback() {
            @Override
            public void onFailed(int errorCode, String describe) {
                toastIfNotEmpty(describe);
                hideLoading();
                if (pendingLoad) {
                    pendingLoad = false;
                }
            }

            @Override
            public void onSuccess() {
                toastIfNotEmpty(getResources().getString(R.string.delete_success));

                if(pendingType == 0){
                    homeEntity = null;
                    homeTextView.setText(getResources().getString(R.string.please_select_address));
                    // Besides resetting the label, the stored home location in HomeCompanyManager
                    // is cleared as well.
                    HomeCompanyManager.getInstance().deleteHomeLocation();
                }else if(1 == pendingType){
                    companyEntity = null;
                    companyTextView.setText(getResources().getString(R.string.please_select_address));
                    HomeCompanyManager.getInstance().deleteCompanyLocation();
                }
            }
        }, this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(addrReceiver);
        super.onDestroy();
    }

    @Override
    public void onAddressSelected(MineUserAddrListEntityItem address) {
        // Records the id before the request so that saveAndFinish can return it later.
        deletedId = address.getId();
        String userAddrId = String.valueOf(address.getId());
        AddressManager.getInstance().delUserAddr(userAddrId, new UserAddrActionCallback(this), this);
    }

    /**
     * A null entity is ignored; type 0 fills home, type 1 fills company, and any other type
     * changes nothing.
     */
    public final void setAddressFromResult(CommonAddressResultEntity addressResultEntity){
        if(addressResultEntity == null){
            return;
        }

        if(addressResultEntity.getType() == 0){
            homeEntity = addressResultEntity;
            homeTextView.setText(homeEntity.getHomeName());
        } else if(addressResultEntity.getType() == 1){
            companyEntity = addressResultEntity;
            companyTextView.setText(companyEntity.getHomeName());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result code is acted on, as long as data is not null.
        switch (requestCode){
            case 1:
            if(data != null){
                newEntity = new CommonAddressResultEntity();
                // The home name is the city joined to the place name (city "A" with name "B" gives
                // "AB"), whereas the company case uses the place name alone.
                newEntity.setHomeName(data.getStringExtra("city") + data.getStringExtra("name"));
                // Latitude and longitude arrive as doubles that default to 0 and are stored as
                // strings, for example 31.2 becomes "31.2"; the key for longitude is "lgt".
                newEntity.setHomeGpsLat(data.getDoubleExtra("lat", 0) + "");
                newEntity.setHomeGpsLon(data.getDoubleExtra("lgt", 0) + "");
                newEntity.setHomeCity(data.getStringExtra("city"));

                resultType = 0;
                // An existing home entity means an update request; without one, an add request is
                // sent.
                if(homeEntity != null){
                    updateCommonAddress(newEntity, resultType);
                }else{
                    addCommonAddress(newEntity, resultType);
                }
            }
            break;

            case 2: //公司地址
                if(data != null){
                    newEntity = new CommonAddressResultEntity();
                    newEntity.setHomeName(data.getStringExtra("name"));
                    newEntity.setHomeGpsLat(data.getDoubleExtra("lat", 0) + "");
                    newEntity.setHomeGpsLon(data.getDoubleExtra("lgt", 0) + "");
                    newEntity.setHomeCity(data.getStringExtra("city"));

                    resultType = 1;
                    if(companyEntity != null){
                        updateCommonAddress(newEntity, resultType);
                    }else{
                        addCommonAddress(newEntity, resultType);
                    }
                }
                break;
            default:
                break;
        }
    }

    // 修改常用地址接口
    public final void updateCommonAddress(final CommonAddressResultEntity entity, final int type){
        // The server call takes the longitude before the latitude.
        AddressManager.getInstance().fixCommonAddress(entity.getHomeName(), entity.getHomeCity(), entity.getHomeGpsLon(), entity.getHomeGpsLat(),
                type,new GetCommonAddressCallback() {
                    @Override
                    public void onFailed(int errorCode, String describe) {
                        toastIfNotEmpty(describe);
                        hideLoading();
                        if (pendingLoad) {
                            pendingLoad = false;
                        }
                    }

                    @Override
                    public void onSuccess(CommonAddressResultEntity commonAddressResultEntity) {
                        // On success the locally built entity is kept, but the label shows the
                        // name returned by the server.
                        if (commonAddressResultEntity != null){
                            if(resultType == 0){
                                homeEntity = entity;
                                homeTextView.setText(commonAddressResultEntity.getHomeName());
                            }else if(resultType == 1){
                                companyEntity = entity;
                                companyTextView.setText(commonAddressResultEntity.getHomeName());
                            }
                        }
                    }
                }, this);
    }

    public final void addCommonAddress(final CommonAddressResultEntity entity, final int type){
        AddressManager.getInstance().commonAddressAdd(entity.getHomeName(), entity.getHomeCity(), entity.getHomeGpsLon(), entity.getHomeGpsLat(),
                type, new GetCommonAddressCallback() {
                    @Override
                    public void onFailed(int errorCode, String describe) {
                        toastIfNotEmpty(describe);
                        hideLoading();
                        if (pendingLoad) {
                            pendingLoad = false;
                        }
                    }

                    @Override
                    public void onSuccess(CommonAddressResultEntity commonAddressResultEntity) {
                        // On success the label shows the locally built entity's name, not the
                        // server reply.
                        toastIfNotEmpty("添加成功!");
                        if(resultType == 0){
                            homeEntity = entity;
                            homeTextView.setText(homeEntity.getHomeName());
                        }else if(resultType == 1){
                            companyEntity = entity;
                            companyTextView.setText(companyEntity.getHomeName());
                        }
                    }
                }, this);
    }

    /**
     * Picks the caller's result: 101 with deletedId after a delete, otherwise 102 when addrType is
     * 0 and the list has entries. For example, with deleteDone false, addrType 0 and 3 addresses
     * it returns 102 with an empty bundle; with addrType -1 no result is set, so the caller gets
     * RESULT_CANCELED.
     */
    public final void saveAndFinish(){
        Logger.debug(TAG, "--------------" + deleteDone);
        if(deleteDone){
            Logger.debug(TAG, "--------------");
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("delAddress", deletedId);
            intent.putExtras(bundle);
            setResult(101, intent);
        }else if(addrType == 0){
            if(addresses != null && addresses.size() > 0){
                Logger.debug(TAG, "-------add-------");
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.putExtras(bundle);
                setResult(102, intent);
            }
        }
        finish();
    }

    // On Android back button pressed.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is routed through saveAndFinish so that the result is set before finish;
        // all other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveAndFinish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A failed request: its message (if any) as a toast, the loading indicator closed and the
     * reload flag cleared.
     */
    public static void showErrorMessage(MineUserAddrListActivity activity, String msg) {
        activity.toastIfNotEmpty(msg);
        activity.hideLoading();
        activity.pendingLoad = false;
    }

    /**
     * Asks for the delivery address list again, with the same steps as the first load.
     */
    public static void reloadAddresses(MineUserAddrListActivity activity) {
        activity.showLoading(null);
        activity.pendingLoad = true;
        AddressManager.getInstance().getMineUserAddr(new UserAddrListCallback(activity), activity);
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so neither of them shows a toast.
     */
    public final void toastIfNotEmpty(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        showToast(msg);
    }

}
