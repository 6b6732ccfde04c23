/*
 * Hosts the find-car screen, where two fragments share one container and a pair of tab labels
 * switches between them. The photo tab is selected when the views are set up and again whenever a
 * new intent arrives. A static flag in PublicClass is raised in onCreate and lowered in onDestroy,
 * so it is true only while this activity exists. The intent extras "type" and "value" pass either
 * a photo value or a failure message to the photo fragment. A first-run guide pager stays visible
 * until the guide callback reports that it is finished.
 */
package com.branefen.didicarbaby.ui.carintelligent;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.adapter.GuideViewPageAdapter;
import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.iface.GuideCallback;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseFragmentActivity;

@SuppressLint("ResourceAsColor")
public class FindCarActivity extends BaseFragmentActivity implements View.OnClickListener,RequestResultCallBack,GuideCallback {

    /**
     * Created in setUpViews. onNewIntent and the tab handlers use it directly, so setUpViews must
     * have run before they do.
     */
    private CarMirrorPhotoFragment carmirrorframentphotofragment;
    private PositionInformationFragment positioninformationfragment;
    private TextView mirror_photo_tv,position_information_tv;
    private ImageView findcar_help_icon;
    private ViewPager guide_viewpage;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.findcar);
        PublicClass.isFindCarFlag=true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Type 1 carries a value for the photo fragment and, unlike the first intent in
        // setUpViews, also asks the fragment to fetch photo information at once. Type 2 carries a
        // failure message. A missing type reads as 0, and nothing happens before the tab switch.
        if(intent.getIntExtra("type",0)==1){
            carmirrorframentphotofragment.setFirstreceiver_flag(false);
            carmirrorframentphotofragment.setValue(intent.getStringExtra("value"));
            carmirrorframentphotofragment.getPhotoInformation();
        }else if(intent.getIntExtra("type",0)==2){
            // failure_tv is read directly and can be null, for example before the fragment's view
            // exists. In that case the failure message is dropped.
            if(carmirrorframentphotofragment.failure_tv!=null){
                carmirrorframentphotofragment.failure_tv.setText(intent.getStringExtra("value"));
                carmirrorframentphotofragment.ShowtakephotoFailure(intent.getStringExtra("value"));
            }
        }
        // Every new intent ends on the photo tab, so whatever it delivered is the page on screen.
        mirror_photo_tv.performClick();
    }

    @SuppressLint("NewApi")
    @Override
    public void setUpViews() {
        findViewById(R.id.ll_return_view).setOnClickListener(this);
        mirror_photo_tv= (TextView)findViewById(R.id.mirror_photo_tv);
        position_information_tv= (TextView)findViewById(R.id.position_information_tv);
        mirror_photo_tv.setOnClickListener(this);
        position_information_tv.setOnClickListener(this);
        findcar_help_icon= (ImageView)findViewById(R.id.findcar_help_icon);
        findcar_help_icon.setOnClickListener(this);

        guide_viewpage = (ViewPager)findViewById(R.id.guide_viewpage);
        // The guide pages show only while PublicClass still reports a first visit. operation()
        // clears that state once the guide is done.
        if(PublicClass.isFindCarFirstTime(this)){
            guide_viewpage.setAdapter(new GuideViewPageAdapter(this,this,new int[]{ R.drawable.findcar_guideimg1,R.drawable.findcar_guideimg2, R.drawable.findcar_guideimg3  }));
            guide_viewpage.setVisibility(View.VISIBLE);
        }else{
            guide_viewpage.setVisibility(View.GONE);
        }

        // Both fragments go into the same container. The tags are the keys that
        // setCurrentFramentByTag uses to pick the visible one, so they must match the strings in
        // onClick.
        addFragment(R.id.container,carmirrorframentphotofragment=new CarMirrorPhotoFragment(),"TAG_CARMIRROR_PHOTO");
        addFragment(R.id.container,positioninformationfragment=new PositionInformationFragment(),"TAG_POSITIONINFORM");
        commit();
        // On the first intent, type 1 only stores the value in the fragment; no fetch is started
        // here.
        if(getIntent().getIntExtra("type",0)==1){
            carmirrorframentphotofragment.setFirstreceiver_flag(false);
            carmirrorframentphotofragment.setValue(getIntent().getStringExtra("value"));
        }else if(getIntent().getIntExtra("type",0)==2){
        }
        // Selecting the photo tab here makes it the first fragment shown, with its label
        // highlighted.
        mirror_photo_tv.performClick();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View v) {
        // The two tab labels swap text colour and background, so the selected one gets the white
        // background and the other the blue one.
        switch (v.getId()){
            case R.id.ll_return_view:
                finish();
                break;
            case R.id.mirror_photo_tv:
                setCurrentFramentByTag("TAG_CARMIRROR_PHOTO");
                mirror_photo_tv.setTextColor(getResources().getColor(R.color.title_bg));
                mirror_photo_tv.setBackgroundResource(R.drawable.findcar_photo_title_white_bg);
                position_information_tv.setTextColor(getResources().getColor(R.color.white));
                position_information_tv.setBackgroundResource(R.drawable.findcar_position_title_bule_bg);
                break;
            case R.id.position_information_tv:
                // The car location is requested every time this tab is chosen, before the fragment
                // is made current.
                positioninformationfragment.getCarLocation();
                setCurrentFramentByTag("TAG_POSITIONINFORM");
                mirror_photo_tv.setTextColor(getResources().getColor(R.color.white));
                mirror_photo_tv.setBackgroundResource(R.drawable.findcar_photo_title_bule_bg);
                position_information_tv.setTextColor(getResources().getColor(R.color.title_bg));
                position_information_tv.setBackgroundResource(R.drawable.findcar_position_title_white_bg);
                break;
            case  R.id.findcar_help_icon:
                startActivity(new Intent(this,AntitheftmodeHelpActivity.class));
                break;
        }
    }

    @Override
    public void onSucess(EntityObject object, String message) {

    }

    @Override
    public void onFailure(int errorCode, String message) {

    }

    @Override
    public void operation() {
        guide_viewpage.setVisibility(View.GONE);
        PublicClass.setFindCarIsFirstTime(this, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PublicClass.isFindCarFlag=false;
    }
}
