/*
 * Hosts a two-tab screen. One tab is a mirror-photo fragment and the other is a car-location
 * fragment, both loaded into one container with the first one showing. currentTab indexes
 * mFragments and records which fragment is visible, so the tab handlers only swap fragments on a
 * real change. Push intents with type 1 hand a device id to the photo fragment, and in onNewIntent
 * type 2 puts a text message into that fragment's empty layout. A guide pager is shown while the
 * first-visit flag in Config is set, and onGuideDismiss clears that flag.
 */
package com.branefen.didicarbaby.ui.activity.push;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.libaccount.util.Config;

import app.ui.adapter.ImagePagerAdapter;
import app.ui.carlocate.MirrorPhotoFragment;
import app.ui.carlocate.CarLocationFragment;

import app.callback.GuideDismissListener;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 车辆定位
 */
@SuppressLint("ResourceAsColor")
public class FindCarActivity extends BaseActivity implements View.OnClickListener, GuideDismissListener {

    public ImageView helpImg;

    public TextView firstTab, secondTab;

    public MirrorPhotoFragment firstFragment;

    public CarLocationFragment secondFragment;

    /**
     * Both fragments are held in tab order, so each index matches a currentTab value of 0 or 1.
     */
    public SupportFragment[] mFragments = new SupportFragment[2];

    /**
     * Index of the visible fragment; onClick compares against it so showHideFragment runs only
     * when the tab actually changes.
     */
    public int currentTab = 0;

    public ViewPager guidePager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_car);
        initViews();
    }

    /**
     * Called when the guide is dismissed; it hides the pager and clears the first-time flag so
     * that later runs of initViews take the else branch and skip the guide.
     */
    @Override
    public void onGuideDismiss() {
        guidePager.setVisibility(View.GONE);
        Config.setFindCarIsFirstTime(this, false);
    }

    @SuppressLint("NewApi")
    public void initViews() {
        findViewById(R.id.find_myCar_out).setOnClickListener(this);

        firstTab = (TextView) findViewById(R.id.tab_look_outside);
        secondTab = (TextView) findViewById(R.id.tab_car_position);
        firstTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);

        helpImg = (ImageView) findViewById(R.id.help_icon);
        helpImg.setOnClickListener(this);
        guidePager = (ViewPager) findViewById(R.id.view_pager);

        // On a first visit the pager pages through three guide drawables; this activity is handed
        // to the adapter, so it can receive onGuideDismiss.
        if (Config.isFindCarFirstTime(this)) {
            int[] arr = new int[]{R.drawable.find_car_guide1, R.drawable.find_car_guide2, R.drawable.find_car_guide3};
            ImagePagerAdapter imageAdapter = new ImagePagerAdapter(this, this, arr);
            guidePager.setAdapter(imageAdapter);
            guidePager.setVisibility(View.VISIBLE);
        } else {
            guidePager.setVisibility(View.GONE);
        }

        firstFragment = new MirrorPhotoFragment();
        secondFragment = new CarLocationFragment();
        mFragments[0] = firstFragment;
        mFragments[1] = secondFragment;
        currentTab = 0;
        // With currentTab 0, the first fragment is shown and the second is loaded hidden, which is
        // what showHideFragment later toggles.
        this.loadMultipleRootFragment(R.id.fl_find_car, currentTab, mFragments[0], mFragments[1]);
        // A type 1 push tells the photo fragment not to load the latest photo and passes it the
        // "value" extra as a device id; hasPushValue is set only when that id is non-empty, and
        // type 2 does nothing at creation.
        if (getIntent().getIntExtra("type", 0) == 1) {
            firstFragment.loadLatest = false;
            firstFragment.deviceId = getIntent().getStringExtra("value");
            if (!TextUtils.isEmpty(firstFragment.deviceId)) {
                firstFragment.hasPushValue = true;
            }
        } else if (getIntent().getIntExtra("type", 0) == 2) {
        }
        // Runs the tab_look_outside branch of onClick to apply the selected-tab colours; since
        // currentTab is already 0, no fragment swap happens.
        firstTab.performClick();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.find_myCar_out:
                this.finish();
                break;
            case R.id.help_icon:
                startActivity(new Intent(this, AntitheftmodeHelpActivity.class));
                break;
            case R.id.tab_look_outside:
                // Example: coming from tab 1, showHideFragment(mFragments[0], mFragments[1]) shows
                // the photo fragment and hides the location fragment.
                if (currentTab != 0) {
                    this.showHideFragment(mFragments[0], mFragments[currentTab]);
                    currentTab = 0;
                }
                firstTab.setTextColor(getResources().getColor(R.color.white));
                firstTab.setBackgroundResource(R.drawable.pushs_look_out_no);
                secondTab.setTextColor(getResources().getColor(R.color.text_dark));
                secondTab.setBackgroundResource(R.drawable.pushs_car_position_yes);
                break;
            case R.id.tab_car_position:
                // A location request is made on every click of this tab, even when it is already
                // selected.
                secondFragment.requestPoiLocation();
                if (currentTab != 1) {
                    this.showHideFragment(mFragments[1], mFragments[currentTab]);
                    currentTab = 1;
                }
                firstTab.setTextColor(getResources().getColor(R.color.text_dark));
                firstTab.setBackgroundResource(R.drawable.pushs_look_out_yes);
                secondTab.setTextColor(getResources().getColor(R.color.white));
                secondTab.setBackgroundResource(R.drawable.pushs_car_position_no);
                break;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // This matches the type 1 handling in initViews, but the fragment already exists here, so
        // loadPhotos is called to apply the new device id.
        if (intent.getIntExtra("type", 0) == 1) {
            firstFragment.loadLatest = false;
            firstFragment.deviceId = intent.getStringExtra("value");
            if (!TextUtils.isEmpty(firstFragment.deviceId)) {
                firstFragment.hasPushValue = true;
            }
            firstFragment.loadPhotos();
        } else if (intent.getIntExtra("type", 0) == 2) {
            // Only when the fragment's message view exists does it stop requesting, show the empty
            // layout with the "value" text and hide the waiting layout.
            if (firstFragment.messageText != null) {
                firstFragment.messageText.setText(intent.getStringExtra("value"));
                String value = intent.getStringExtra("value");
                firstFragment.requesting = false;
                firstFragment.emptyLayout.setVisibility(View.VISIBLE);
                firstFragment.waitingLayout.setVisibility(View.GONE);
                firstFragment.messageText.setText(value);
            }
        }
        // Whatever the push type, the screen ends on the photo tab.
        firstTab.performClick();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
