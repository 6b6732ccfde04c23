/*
 * Lets the user toggle one device setting, the poiPrivacy flag, drawn as an on/off image.
 * initViews asks for bind info and for the switch settings of the active serial; when the settings
 * arrive they are kept in brileRixSwitchEntity and refreshDate draws the image. A click flips
 * isOpen ahead of the server reply, writes it into the entity and sends every switch value back
 * through updateSwitchSetData, so the other seven settings are resent unchanged. Success keeps the
 * new state, while failure restores the previous one before redrawing.
 */
package com.branefen.didicarbaby.ui.activity.track;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.manager.CarDeviceManager;
import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.libaccount.BrileRixManager;
import com.branefen.libaccount.http.entity.acountdata.MineMessageAllEntity;
import com.branefen.libaccount.http.entity.brilerix.BrileRixSwitchEntity;
import com.branefen.libaccount.http.entity.brilerix.BrileRixUpdateSwitchSetEntity;
import com.branefen.libaccount.http.inface.carbay.GetBindMsgCallBack;
import com.branefen.libaccount.http.inface.carbay.GetSwitchDataCallBack;
import com.branefen.libaccount.http.inface.carbay.UpdateSwitchSetCallBack;

public class CarTrackActivity extends BaseActivity implements View.OnClickListener, UpdateSwitchSetCallBack, GetSwitchDataCallBack, GetBindMsgCallBack {

    /**
     * Null until getSwitchData succeeds; taps on the switch are ignored until then, and
     * refreshDate needs it set.
     */
    public BrileRixSwitchEntity brileRixSwitchEntity;
    public ImageView switchImageView;
    /**
     * Mirrors poiPrivacy, but the click path flips it before the update is confirmed.
     */
    public boolean isOpen = false;

    /**
     * isOpen is always re-derived from the entity: poiPrivacy 1 means on, any other value means
     * off. Needs brileRixSwitchEntity to be non-null.
     */
    public final void refreshDate() {
        if (brileRixSwitchEntity.getPoiPrivacy() == 1) isOpen = true;
        else isOpen = false;
        // The image shown follows isOpen alone, so redrawing after any entity change keeps the
        // picture in step.
        if (isOpen) switchImageView.setImageResource(2131230894);
        else switchImageView.setImageResource(2131230889);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492906);

        initViews();
    }

    public void initViews() {
        findViewById(R.id.common_back_button).setOnClickListener(this);
        TextView titleText = ((TextView) findViewById(R.id.common_title_text));
        titleText.setText("轨迹开关");
        titleText.setOnClickListener(this);

        switchImageView = (ImageView)findViewById(R.id.onoffImageView);
        switchImageView.setOnClickListener(this);

        // The bind-message response is only used for its failure toast; success does nothing.
        BrileRixManager.getInstance().getBindMsg(this, this);

        // This loading indicator covers the switch fetch and is hidden in both of its callbacks.
        showLoading(null);
        BrileRixManager.getInstance().getSwitchData(CarDeviceManager.getInstance().getActiveTypeOneSn(), this, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.common_back_button:
            case R.id.common_title_text:
                finish();
                break;
            case R.id.onoffImageView:
                // switch data not loaded yet
                if (brileRixSwitchEntity == null) break;
                // Example: with the switch off, a tap makes isOpen true and poiPrivacy 1 before
                // the request is sent.
                isOpen = !isOpen;
                brileRixSwitchEntity.setPoiPrivacy(isOpen ? 1 : 0);
                showLoading(null);
                // All eight values are read from the entity, so only poiPrivacy differs from what
                // the server last returned.
                BrileRixManager.getInstance().updateSwitchSetData(CarDeviceManager.getInstance().getActiveTypeOneSn(), brileRixSwitchEntity.getIgnition(),brileRixSwitchEntity.getFault()
                ,brileRixSwitchEntity.getLowVoltage(),brileRixSwitchEntity.getWaterTemp(),brileRixSwitchEntity.getOverSpeed(),brileRixSwitchEntity.getCollision()
                ,brileRixSwitchEntity.getTrailer(),brileRixSwitchEntity.getPoiPrivacy(), this, this);
                break;
        }
    }

    @Override
    public void onGetBindMsgSuccess(MineMessageAllEntity mineMessageAllEntity) {

    }

    @Override
    public void onGetBindMsgFailure(int i, String s) {
        showToast(s);
    }

    @Override
    public void onUpdateSwitchSetSuccess(BrileRixUpdateSwitchSetEntity brileRixUpdateSwitchSetEntity) {
        hideLoading();
        showToastRes(2131755175);
        // refreshDate re-derives isOpen from the entity, which already holds the new value, so the
        // flipped image stays.
        refreshDate();
    }

    @Override
    public void onUpdateSwitchSetFailure(int i, String s) {
        hideLoading();
        showToastRes(2131755174);
        // isOpen still holds the flipped value, so its negation is the old state. Example: off,
        // tap sets isOpen true and poiPrivacy 1; failure writes 0, and refreshDate sets isOpen
        // back to false.
        brileRixSwitchEntity.setPoiPrivacy(!isOpen ? 1 : 0);
        refreshDate();
    }

    @Override
    public void onGetSwitchDataSuccess(BrileRixSwitchEntity entity) {
        hideLoading();
        // Replaces any earlier entity wholesale; later updates send these values.
        brileRixSwitchEntity = entity;
        refreshDate();
    }

    @Override
    public void onGetSwitchDataFailure(int i, String s) {
        // On failure the entity stays as it was, null on first load, so switch taps keep being
        // ignored.
        hideLoading();
        showToast(s);

    }
}
