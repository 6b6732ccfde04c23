/*
 * Shows one service item taken from the "serverItem" intent extra and lets the user add it to or
 * remove it from their service list, or open the service's own page. setUpViews reads the item,
 * binds the views, fills in the name, description and logo, then sets button visibility from
 * MyServerListMananger. The add and delete buttons call requestUpadeData, which records
 * currentType and disables the buttons. The server's answer comes back in onSucess or onFailure,
 * which always re-enable them; on success the local list is updated, a broadcast is sent and the
 * buttons are refreshed.
 */
package com.branefen.didicarbaby.ui.service;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.libaccount.http.entity.brilerix.intelligent.ServiceItemEntity;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.http.ImageRequest;
import com.branefen.didicarbaby.iface.ImageRequestCallBack;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.carservice.TrafficPeccancyActivity;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

/**
 * 服务详情activity
 * @ClassName ServiceDetailsActivity
 */
public class ServiceDetailsActivity extends BaseActivity implements View.OnClickListener,RequestResultCallBack,ImageRequestCallBack {

    private ImageView iv_logo;
    private TextView  tv_name;
    private TextView  tv_desc;
    private Button    bt_desc;
    private Button    bt_add;
    private Button    bt_delete;
    private int       activityType;
    /**
     * Last requested update kind (1 add, 0 delete), read in onSucess to pick which local list
     * change to apply.
     */
    private int       currentType = 0;
    private ServiceItemEntity serverItem;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_details);
    }

    @Override
    public void setUpViews() {
        // The launching intent must carry extras holding a ServiceItemEntity under "serverItem";
        // every later method reads serverItem.
        serverItem = (ServiceItemEntity) getIntent().getExtras().get("serverItem");
        iv_logo = (ImageView) findViewById(R.id.iv_service_info_icon);
        tv_name = (TextView) findViewById(R.id.tv_service_info_name);
        tv_desc = (TextView) findViewById(R.id.tv_service_info_function_explain);
        findViewById(R.id.ll_return_view).setOnClickListener(this);
        ((TextView) findViewById(R.id.titleView)).setText(R.string.server_detail);
        bt_add = (Button) findViewById(R.id.btn_service_add);
        bt_add.setOnClickListener(this);
        bt_desc = (Button) findViewById(R.id.btn_service_desc);
        bt_desc.setOnClickListener(this);
        bt_delete = (Button) findViewById(R.id.btn_delete_service);
        bt_delete.setOnClickListener(this);
        // Both calls run only after the views above are bound and serverItem is set.
        showInfo();
        UpadeView();
    }

    /**
     * 刷新页面显示
     */
    private void UpadeView(){
        // An added service shows the details and delete buttons; one not yet added shows only add,
        // so add and delete are never visible together.
        if(MyServerListMananger.getInstance().isServerAdded(serverItem.getAppId())){
            bt_desc.setVisibility(View.VISIBLE);
            bt_delete.setVisibility(View.VISIBLE);
            bt_add.setVisibility(View.GONE);
        }else{
            bt_desc.setVisibility(View.GONE);
            bt_delete.setVisibility(View.GONE);
            bt_add.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 展示服务详细信息
     */
    private void showInfo(){
        tv_name.setText(serverItem.getAppName());
        tv_desc.setText(serverItem.getAppDesc());
        // The logo loads asynchronously; the bitmap arrives in onLoadCompleted, which sets it on
        // iv_logo.
        new ImageRequest().getImgage(this,iv_logo,serverItem.getAppLogoUrl(),this);
    }

    /**
     * 请求更新服务状态（1 添加，0 删除）
     * @param UpdateType
     * @param appId
     */
    private void requestUpadeData(int UpdateType,String appId) {
        // Stored before the request is sent so the callback knows whether the call was an add or a
        // delete.
        currentType = UpdateType;
        showLoadingDialog(null);
        // Disabling every button blocks a second add or delete while one is pending.
        setEnable(false);
        HttpRequest request = new HttpRequest();
        request.request(this, Params.get_Update_Service(UpdateType,appId), EntityObject.class, this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_return_view:
                finish();
                break;
            case R.id.btn_service_desc:
                toDesc();
                break;
            case R.id.btn_service_add://添加
                requestUpadeData(1, serverItem.getAppId());
                break;
            case R.id.btn_delete_service:
                requestUpadeData(0, serverItem.getAppId());
                break;
        }
    }

    /**
     * 跳转到下个界面
     */
    private void toDesc() {
        // ServiceWebActivity opens this screen with from = 2, so finishing returns to that page
        // instead of stacking a new one.
        if(getIntent().getExtras().getInt("from") == 2){
            finish();
        }else{
                Intent intent = new Intent();
            // The id is parsed only when the name doesn't match; a non-numeric id there throws
            // NumberFormatException.
            if(serverItem.getAppName().equals("违章查询") || Integer.parseInt(serverItem.getAppId())==12) {
                intent.putExtra("info", "1");
                intent.setClass(this, TrafficPeccancyActivity.class);
                startActivity(intent);
            }else {
                // from = 3 makes ServiceWebActivity.toDesc finish and come back here rather than
                // reopen this screen.
                intent.putExtra("from", 3);
                intent.putExtra("serverItem", serverItem);
                intent.setClass(this, ServiceWebActivity.class);
                startActivity(intent);
            }

        }
    }

    @Override
    public void onSucess(EntityObject entity, String localTag) {
        closeLoadingDialog();
        // Error code 0 means success; any other code only shows the server's message and leaves
        // the list and buttons as they were.
        if(entity.getErrorCode() == 0){
            if(currentType == 0){
                doToast(R.string.server_remove_sucess);
                MyServerListMananger.getInstance().removeServiceItem(serverItem.copy());//删除指定元素
                Intent intent = new Intent();
                intent.setAction("com.branefen.carservice.servicelist");
                // Any receiver registered for this action is told that the user's service list
                // changed.
                sendBroadcast(intent);

            }else if(currentType == 1){
                doToast(R.string.server_add_sucess);
                MyServerListMananger.getInstance().addServiceItem(serverItem.copy());//添加用户服务列表
                Intent intent = new Intent();
                intent.setAction("com.branefen.carservice.servicelist");
                sendBroadcast(intent);
            }
            // After an add the buttons switch to details and delete; after a delete back to add.
            UpadeView();
        }else{
            doToast(entity.getMsg());
        }
        // Runs for both success and server error, undoing the disable in requestUpadeData.
        setEnable(true);
    }
    /**
     * Toggles all three buttons whether or not they are visible.
     */
    public void setEnable(boolean enable){
        bt_desc.setEnabled(enable);
        bt_delete.setEnabled(enable);
        bt_add.setEnabled(enable);
    }
    @Override
    public void onFailure(int errorCode, String errorMsg) {
        // Network or request failures dismiss the dialog, show the message and re-enable the
        // buttons without touching the list.
        closeLoadingDialog();
        doToast(errorMsg);
        setEnable(true);
    }

    @Override
    public void onLoadProgress(long total, long current) {
    }

    /**
     * The cast holds because the only image request passes iv_logo as the target.
     */
    @Override
    public void onLoadCompleted(View targetView, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
        ((ImageView)targetView).setImageBitmap(bitmap);
    }

    @Override
    public void onLoadFailed(View view, String uri, Drawable drawable) {
    }

}
