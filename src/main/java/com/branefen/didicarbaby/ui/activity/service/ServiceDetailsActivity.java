/*
 * Shows one service passed in the "serverItem" extra and lets the user add, remove or open it.
 * refreshButtons sets button visibility by checking whether ServiceManager's shared services list
 * holds an item with the same app id. Add and remove disable all buttons, record pendingAction (1
 * for add, 0 for remove) and call getUpdateService. The success callback applies the same change
 * to the shared list, broadcasts a list-refresh action and re-enables the buttons; failure only
 * re-enables them.
 */
package com.branefen.didicarbaby.ui.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.didicarbaby.ui.activity.push.TrafficPeccancyActivity;
import com.branefen.libaccount.BrileRixManager;
import com.branefen.libaccount.http.entity.brilerix.intelligent.ServiceItemEntity;
import com.branefen.libaccount.http.inface.carbay.GetUpdateServiceCallBack;

import app.manager.ServiceManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.List;

public class ServiceDetailsActivity extends BaseActivity implements View.OnClickListener, GetUpdateServiceCallBack {


    public ImageView logoImage;
    public TextView nameText;
    public TextView descText;
    public Button addButton;
    public Button openButton;
    public Button removeButton;
    public ServiceItemEntity serviceItem;
    /**
     * 1 means add and 0 means remove. The success callback reads it to choose the local list
     * update.
     */
    public int pendingAction = 0;

    /**
     * All three buttons are disabled while a request runs, so no second add or remove can start
     * before the reply.
     */
    public void setButtonsEnabled(boolean enabled) {
        openButton.setEnabled(enabled);
        removeButton.setEnabled(enabled);
        addButton.setEnabled(enabled);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_service_details_layout);
        initViews();
    }

    public final void refreshButtons() {
        ServiceManager serviceManager = ServiceManager.getInstance();
        String appId = serviceItem.getAppId();
        boolean isAdded = false;
        // Membership is decided by app id rather than object identity, because the list holds
        // copies.
        List<ServiceItemEntity> list = serviceManager.services;
        if (list != null) {
            for (ServiceItemEntity item : list) {
                if (item.getAppId().equals(appId)) {
                    isAdded = true;
                    break;
                }
            }
        }
        // An added service shows Open and Remove; otherwise only Add is visible.
        if (isAdded) {
            openButton.setVisibility(View.VISIBLE);
            removeButton.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.GONE);
        } else {
            openButton.setVisibility(View.GONE);
            removeButton.setVisibility(View.GONE);
            addButton.setVisibility(View.VISIBLE);
        }
    }


    public void initViews() {
        Bundle data = getIntent().getExtras();
        // Reads the item from the "serverItem" extra; every later method relies on it being
        // present.
        serviceItem = (ServiceItemEntity) data.get("serverItem");
        logoImage = (ImageView) findViewById(R.id.serviceLogoImg);
        nameText = (TextView) findViewById(R.id.serviceNameTxt);
        descText = (TextView) findViewById(R.id.serviceDesc);
        findViewById(R.id.title_back_image_button_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_center_text)).setText(R.string.app_name);
        addButton = (Button) findViewById(R.id.btnAdd);
        addButton.setOnClickListener(this);
        openButton = (Button) findViewById(R.id.btnOpen);
        openButton.setOnClickListener(this);
        removeButton = (Button) findViewById(R.id.btnRemove);
        removeButton.setOnClickListener(this);
        nameText.setText(serviceItem.getAppName());
        descText.setText(serviceItem.getAppDesc());
        ((RequestBuilder) ((RequestBuilder) Glide.with(this).load(serviceItem.getAppLogoUrl())
                .placeholder(R.drawable.ic_launcher)).error(R.drawable.ic_launcher)).into(logoImage);
        refreshButtons();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_image_button_left:
                finish();
                break;
            case R.id.btnAdd: {
                String appId = serviceItem.getAppId();
                pendingAction = 1;
                showLoading(null);
                setButtonsEnabled(false);
                BrileRixManager.getInstance().getUpdateService(pendingAction, appId, this, this);
                break;
            }
            case R.id.btnRemove: {
                String appId = serviceItem.getAppId();
                pendingAction = 0;
                showLoading(null);
                setButtonsEnabled(false);
                BrileRixManager.getInstance().getUpdateService(pendingAction, appId, this, this);
                break;
            }
            case R.id.btnOpen: {
                Bundle extras = getIntent().getExtras();
                // getInt gives 0 when the extra is missing. Only a value of 2 makes Open close
                // this screen instead of starting another.
                if (extras.getInt("from") == 2) {
                    finish();
                    break;
                }
                Intent intent = new Intent();
                // The traffic query screen opens when the name is "违章查询" or the id parses to 12.
                // Every other service opens ServiceWebActivity with from set to 3 and the same
                // item.
                if (!serviceItem.getAppName().equals("违章查询")
                        && Integer.parseInt(serviceItem.getAppId()) != 12) {
                    intent.putExtra("from", 3);
                    intent.putExtra("serverItem", serviceItem);
                    intent.setClass(ServiceDetailsActivity.this, ServiceWebActivity.class);
                    startActivity(intent);
                } else {
                    intent.putExtra("info", "1");
                    intent.setClass(ServiceDetailsActivity.this, TrafficPeccancyActivity.class);
                    startActivity(intent);
                }
                break;
            }

        }
    }

    @Override
    public void onGetUpdateServiceSuccess() {
        hideLoading();
        if (pendingAction == 0) {
            this.showToastRes(R.string.sevicewebview_remove);
            ServiceManager serviceManager = ServiceManager.getInstance();
            // The copy is used only for its app id in the search below.
            ServiceItemEntity item = serviceItem.copy();
            List<ServiceItemEntity> list = serviceManager.services;
            for (ServiceItemEntity item2 : list) {
                if (item2.getAppId().equals(item.getAppId())) {
                    // The loop breaks immediately after remove, so the for-each never advances
                    // over the changed list, and at most one entry is removed.
                    serviceManager.services.remove(item2);
                    break;
                }
            }
            Intent refreshBrod = new Intent();
            // Both branches send the same action so that listeners refresh the service list.
            refreshBrod.setAction("com.branefen.carservice.servicelist");
            ServiceDetailsActivity.this.sendBroadcast(refreshBrod);
        } else if (pendingAction == 1) {
            this.showToastRes(R.string.sevicewebview_add);
            ServiceManager serviceManager3 = ServiceManager.getInstance();
            // The shared list gets a copy of the item, not the instance held by this screen.
            serviceManager3.addService(serviceItem.copy());
            Intent refreshBrod = new Intent();
            refreshBrod.setAction("com.branefen.carservice.servicelist");
            ServiceDetailsActivity.this.sendBroadcast(refreshBrod);
        }
        // Runs after the shared list has changed, so the visible buttons switch between Add and
        // Open/Remove.
        refreshButtons();
        setButtonsEnabled(true);
    }

    @Override
    public void onGetUpdateServiceFailure(int errorCode, String message) {
        // The shared list is untouched on failure, so the buttons only need re-enabling.
        hideLoading();
        this.showToast(message);
        setButtonsEnabled(true);
    }
}
