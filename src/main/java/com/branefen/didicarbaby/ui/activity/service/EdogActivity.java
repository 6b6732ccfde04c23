/*
 * Shows five on/off settings and two item counts. onCreate requests the counts and the switch list
 * for the active user. The list is kept in statusItems and drawn by refreshSwitchIcons, which maps
 * each item's type 1 to 5 to one icon. Tapping an icon finds the item of that type, computes the
 * opposite value, shows a progress dialog and sends the change. Only the success callback writes
 * the new value into the stored item and redraws. Callbacks post UI work through handler.
 */
package com.branefen.didicarbaby.ui.activity.service;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.didicarbaby.ui.widget.dialogs.CustomProgressDialog;
import com.branefen.libaccount.BrileRixManager;
import com.branefen.libaccount.http.entity.brilerix.intelligent.EdogChangeSwitchEntity;
import com.branefen.libaccount.http.entity.brilerix.intelligent.EdogDataCountEntity;
import com.branefen.libaccount.http.entity.brilerix.intelligent.EdogTipsStatusEntity;
import com.branefen.libaccount.http.entity.brilerix.intelligent.EdogTipsStatusEntityItem;
import com.branefen.libaccount.http.inface.carbay.GetEdogCountDataCallBack;
import com.branefen.libaccount.http.inface.carbay.GetEdogSwitchChangeCallBack;
import com.branefen.libaccount.http.inface.carbay.GetEdogSwitchDataCallBack;

import app.manager.CarDeviceManager;

import java.util.List;

public class EdogActivity extends BaseActivity implements View.OnClickListener, GetEdogCountDataCallBack,
        GetEdogSwitchDataCallBack, GetEdogSwitchChangeCallBack {

    public ImageView firstSwitchIcon;
    public ImageView secondSwitchIcon;
    public ImageView thirdSwitchIcon;
    public ImageView fourthSwitchIcon;
    public ImageView fifthSwitchIcon;
    public TextView totalCountText;
    public TextView curCountText;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_setting_edog_layout);
        initViews();
        // The count request and the switch request are sent one after the other, and neither waits
        // for the other's reply.
        BrileRixManager.getInstance().getEdogCountData(this, this);
        BrileRixManager.getInstance().getEdogSwitchData(
                CarDeviceManager.getInstance().getActiveUserId(), this, this);
    }

    public void initViews() {
        findViewById(R.id.title_back_image_button_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_center_text)).setText("电子狗");
        firstSwitchIcon = (ImageView) findViewById(R.id.edog_light_show);
        firstSwitchIcon.setOnClickListener(this);
        secondSwitchIcon = (ImageView) findViewById(R.id.edog_voice_show);
        secondSwitchIcon.setOnClickListener(this);
        thirdSwitchIcon = (ImageView) findViewById(R.id.edog_camera_show);
        thirdSwitchIcon.setOnClickListener(this);
        fourthSwitchIcon = (ImageView) findViewById(R.id.edog_illegal_show);
        fourthSwitchIcon.setOnClickListener(this);
        fifthSwitchIcon = (ImageView) findViewById(R.id.edog_traffic_show);
        fifthSwitchIcon.setOnClickListener(this);
        totalCountText = (TextView) findViewById(R.id.all_num_text);
        curCountText = (TextView) findViewById(R.id.current_num_text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_image_button_left:
                this.finish();
                break;
            case R.id.edog_light_show:
                // This view-to-type mapping must match the type-to-icon switch in
                // refreshSwitchIcons.
                toggleSwitch(1);
                break;
            case R.id.edog_voice_show:
                toggleSwitch(2);
                break;
            case R.id.edog_camera_show:
                toggleSwitch(3);
                break;
            case R.id.edog_illegal_show:
                toggleSwitch(4);
                break;
            case R.id.edog_traffic_show:
                toggleSwitch(5);
                break;
            default:
                break;
        }
    }

    /**
     * Null until the switch list arrives, so taps made before then are ignored.
     */
    public List<EdogTipsStatusEntityItem> statusItems = null;
    /**
     * selectedItem, selectedIndex and newSwitchValue hold the change in flight for
     * onGetEdogSwitchChangeSuccess. A second tap before the reply overwrites them.
     */
    public EdogTipsStatusEntityItem selectedItem;
    public int selectedIndex = 0;
    public int newSwitchValue = 0;

    public final void toggleSwitch(int type) {
        if (statusItems == null) {
            return;
        }
        // Only the first item with the matching type is used. If no item matches, nothing is shown
        // or sent.
        for (int i = 0; i < statusItems.size(); i++) {
            EdogTipsStatusEntityItem item = statusItems.get(i);
            if (item.getType() == type) {
                selectedIndex = i;
                selectedItem = item;
                // A value of 1 becomes 0; any other value, including 0, becomes 1.
                if (selectedItem.getValue() == 1) {
                    newSwitchValue = 0;
                } else {
                    newSwitchValue = 1;
                }
                // The dialog is created lazily. dismissProgressDialog clears the field, so each
                // request builds a new dialog.
                if (progressDialog == null) {
                    progressDialog = CustomProgressDialog.createDialog(EdogActivity.this);
                    progressDialog.setMessage("正在加载中...");
                    progressDialog.setCancelable(false);
                }
                progressDialog.show();
                BrileRixManager.getInstance().getEdogSwitchChange(
                        CarDeviceManager.getInstance().getActiveUserId(), type, newSwitchValue, this, this);
                break;
            }
        }

    }

    @Override
    public void onGetEdogCountDataSuccess(final EdogDataCountEntity edogDataCountEntity) {
        dismissProgressDialog();
        // Posted so the text updates run on the handler's thread.
        handler.post(() -> {
            totalCountText.setText(String.valueOf(edogDataCountEntity.getResults().getTotalItems()));
            curCountText.setText(String.valueOf(edogDataCountEntity.getResults().getCurItems()));
        });
    }

    @Override
    public void onGetEdogCountDataFailure(int code, String message) {
        dismissProgressDialog();
        EdogActivity.this.showToast(message);
    }

    @Override
    public void onGetEdogSwitchChangeSuccess(EdogChangeSwitchEntity edogChangeSwitchEntity) {
        dismissProgressDialog();
        // The stored value changes only after the server confirms it, so the icon flips only on
        // success.
        selectedItem.setValue(newSwitchValue);
        // Writes the same object back at the index found in toggleSwitch.
        statusItems.set(selectedIndex, selectedItem);
        handler.post(this::refreshSwitchIcons);
    }

    @Override
    public void onGetEdogSwitchChangeFailure(int code, String message) {
        dismissProgressDialog();
        EdogActivity.this.showToast(message);
    }

    public final void refreshSwitchIcons() {
        if (statusItems != null) {
            for (int i = 0; i < statusItems.size(); i++) {
                EdogTipsStatusEntityItem item = statusItems.get(i);
                int type = item.getType();
                // This initial value is always overwritten by one of the two branches below.
                int res = R.drawable.switch_edog_open;
                // A value of 1 shows the open image; any other value shows the closed image.
                if (1 == item.getValue()) {
                    res = R.drawable.switch_edog_open;
                } else {
                    res = R.drawable.switch_edog_close;
                }
                switch (type) {
                    case 1:
                        this.firstSwitchIcon.setImageResource(res);
                        break;
                    case 2:
                        this.secondSwitchIcon.setImageResource(res);
                        break;
                    case 3:
                        this.thirdSwitchIcon.setImageResource(res);
                        break;
                    case 4:
                        this.fourthSwitchIcon.setImageResource(res);
                        break;
                    case 5:
                        this.fifthSwitchIcon.setImageResource(res);
                        break;
                    // Types outside 1 to 5 have no icon and are skipped.
                    default:
                        break;
                }

            }
        }
    }

    @Override
    public void onGetEdogSwitchDataSuccess(final EdogTipsStatusEntity edogTipsStatusEntity) {
        dismissProgressDialog();
        // Replaces the whole list; later toggles and redraws use this list.
        statusItems = edogTipsStatusEntity.getResults();
        handler.post(this::refreshSwitchIcons);
    }

    /**
     * Created while the activity is constructed, so posted work runs on the thread that built the
     * activity.
     */
    public Handler handler = new Handler();
    @Override
    public void onGetEdogSwitchDataFailure(int code, String message) {
        dismissProgressDialog();
        EdogActivity.this.showToast(message);
    }


    public CustomProgressDialog progressDialog = null;

    /**
     * Callable from every callback even when no dialog was shown. Clearing the field makes the
     * next toggle build a new dialog.
     */
    public final void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

}
