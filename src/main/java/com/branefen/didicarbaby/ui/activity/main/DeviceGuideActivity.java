/*
 * Shows a swipeable series of guide images for one device type, with an action button that leads
 * into device binding. onCreate reads the intent extras first, because findViews and
 * setupTitleAndButtons both branch on deviceStatus, typeId and fromSource. setupGuideImages then
 * builds one ImageView per resource id chosen by typeId, and the pager adapter and indicator are
 * both sized from that list. A typeId outside the listed cases leaves the id array empty, so the
 * pager has no pages and the indicator is hidden.
 */
package com.branefen.didicarbaby.ui.activity.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.bind.BindDevicesActivity;
import com.branefen.didicarbaby.ui.activity.bind.EquipmentBindingActivity;
import com.branefen.didicarbaby.ui.widget.IndicatorView;

import java.util.ArrayList;
import java.util.List;

public class DeviceGuideActivity extends BaseActivity implements View.OnClickListener {

    public ViewPager 						guidePager;			// 引导图片区域
    public IndicatorView 					indicatorView;		// 图片指示器
    public List<ImageView> 				guideImages;		// 引导图片列表
    public TextView 						titleView;			// 头部标题
    public Button 							actionButton;		// 绑定设备按钮

    /**
     * Starts as an empty array, so an unmatched typeId gives zero pages rather than a null array
     * in setupGuideImages.
     */
    public int[] 							guideImageIds       = new int[0];
    public String 					        typeId;
    /**
     * Null when the intent has no extras; -1 when extras exist but carry no "carId".
     */
    public Integer 					    carId;
    /**
     * A value of 1 disables the action button in findViews, and for type "12134" it also decides
     * between disabling and hiding it.
     */
    public int                             deviceStatus;
    /**
     * Can become null if the extras lack "from"; the only reader calls
     * "CarIntelligentFragment".equals on it, which accepts null.
     */
    public String                          fromSource                  = "";
    public String                          entrance;

    public ViewPager.OnPageChangeListener 	pageChangeListener 	= new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the highlighted indicator dot in step with the page the user lands on.
            indicatorView.setCurIndicatorIndex(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_guide);

        Intent intent = getIntent();
        // With no intent or no extras, every field keeps its default: typeId null, carId null,
        // deviceStatus 0, fromSource "".
        if( (null == intent) || (null==intent.getExtras()) )
        {

        }
        else{

            carId = intent.getIntExtra("carId", -1);
            typeId = intent.getExtras().getString("typeId");
            entrance = intent.getExtras().getString("entrance");
            deviceStatus = intent.getExtras().getInt("deviceStatus", 0);
            fromSource = intent.getExtras().getString("from");

        }

        // Order matters: findViews must follow the extras because it checks deviceStatus, and
        // setupTitleAndButtons must follow findViews because it changes actionButton.
        findViews();

        setupTitleAndButtons();

        setupGuideImages();

        // Created only after setupGuideImages, since the adapter's getCount reads guideImages.
        GuidePagerAdapter guidePagerAdapter = new GuidePagerAdapter();
        guidePager.setAdapter(guidePagerAdapter);

        int indicatorCount = guideImages.size();
        indicatorView.setIndicatorCount(indicatorCount);
        // For example, three images show the indicator, while zero or one image hides it.
        if( 1 < indicatorCount )
        {
            indicatorView.setVisibility(View.VISIBLE);
        }
        else
        {
            indicatorView.setVisibility(View.GONE);
        }
    }

    public void findViews() {
        guidePager = (ViewPager) findViewById(R.id.view_pager);
        indicatorView = (IndicatorView) findViewById(R.id.indicator_view);
        guidePager.addOnPageChangeListener(pageChangeListener);

        findViewById(R.id.btn_back).setOnClickListener(this);

        actionButton = (Button) findViewById(R.id.button_action);
        actionButton.setOnClickListener(this);
        actionButton.setEnabled(true);

        // Status 1 swaps the label and disables the button; setupTitleAndButtons may later hide it
        // for type "12134".
        if (1 == deviceStatus) {
            actionButton.setText("更多功能，尽请期待！");
            actionButton.setEnabled(false);
        }
    }

    @SuppressLint("SetTextI18n")
    public void setupTitleAndButtons() {
        findViewById(R.id.back_layout).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.str_product_desc);
        titleView.setOnClickListener(this);

        TextView descTxt 	= (TextView) findViewById(R.id.btn_desc);		// 详细说明
        descTxt.setOnClickListener(this);

        // String.valueOf turns a null typeId into "null", which matches no case, so the title
        // stays the string resource. Only types "1" and "12134" make the description link visible.
        switch (String.valueOf(typeId)) {
            case "1":
                titleView.setText("驾宝盒子");
                descTxt.setVisibility(View.VISIBLE);
                break;
            case "6":
                titleView.setText("行车记录仪");
                break;
            case "7":
                titleView.setText("智能钥匙");
                break;
            case "8":
                titleView.setText("GPS");
                break;
            case "1000":
                titleView.setText("好车主");
                break;
            case "12134":
                titleView.setText("智能云镜");
                descTxt.setVisibility(View.VISIBLE);

                // For type "12134", the button stays visible and disabled only when the screen was
                // opened from CarIntelligentFragment with status 1. In every other case it is
                // hidden, even if findViews had disabled it.
                if (("CarIntelligentFragment".equals(fromSource)) &&
                    (1 == deviceStatus) ) {
                    actionButton.setText("更多功能，尽请期待！");
                    actionButton.setEnabled(false);
                }
                else {
                    actionButton.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        if (null != guideImages) {
            guideImages.clear();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 100 closes this screen. The request code is not checked, so any child
        // screen that returns 100 also finishes the guide.
        switch (resultCode) {
            case 100:
                finish();
                break;

            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public void loadGuideImageIds() {

        // Types "1" and "8" share the same three images, type "1000" has four, and any other value
        // leaves guideImageIds unchanged.
        switch (String.valueOf(typeId)) {
            case "1":
            case "8":
                guideImageIds = new int[]{
                        2131231265,
                        2131231263,
                        2131231264
                };
                break;
            case "6":
                guideImageIds = new int[]{
                        2131231704,
                        2131231705,
                        2131231706
                };
                break;

            case "7":
                guideImageIds = new int[]{
                        2131230959,
                        2131230960,
                        2131230961
                };
                break;

            case "12134":
                guideImageIds = new int[]{
                        2131231696,
                        2131231697,
                        2131231698
                };
                break;

            case "1000":
                guideImageIds = new int[]{
                        2131231144,
                        2131231145,
                        2131231146,
                        2131231147
                };
                break;
        }
    }

    public void setupGuideImages() {
        // Must run before the loop, which reads guideImageIds.length.
        loadGuideImageIds();

        guideImages = new ArrayList<ImageView>();

        for (int i = 0, length = guideImageIds.length; i < length; i++) {
            ImageView image = new ImageView(this);
            // The drawable is set as the background, so it is scaled to the view's bounds.
            image.setBackgroundResource(guideImageIds[i]);

            //set initial view display matching aspect ratio of image
            if( 0 == i )
            {
                // The pager height is set once, from the first image's aspect ratio, and the pager
                // width is set to the screen width.
                int resId = guideImageIds[i];

                //decode bitmap bounds only
                BitmapFactory.Options bitmapOrg = new BitmapFactory.Options();
                // With inJustDecodeBounds set, decodeResource only fills outWidth and outHeight
                // and returns no pixels.
                bitmapOrg.inJustDecodeBounds = true;
                BitmapFactory.decodeResource(getResources(), resId, bitmapOrg);
                int imageWidth   = bitmapOrg.outWidth;
                int imageHeight  = bitmapOrg.outHeight;

                //pager width is equivalent to screen width
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int screenWidth = metrics.widthPixels;

                //set view layout params
                ViewGroup.LayoutParams params = guidePager.getLayoutParams();
                params.width        = screenWidth;
                // For example, a 750×1334 image on a 1080-pixel-wide screen gives 1334/750×1080 =
                // 1920.96, which the cast truncates to 1920.
                params.height       = (int)((((double)imageHeight)/((double)imageWidth))*((double)screenWidth));
                guidePager.setLayoutParams(params);
            }

            guideImages.add(image);
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {

            case R.id.btn_desc:

                // The description link passes the name/value string resource, 0 and the type id
                // parsed to an int.
                openExplainPage(getString(R.string.json_param_nameValues), 0 , Integer.parseInt(this.typeId));
                break;

            case R.id.back_layout:
            case R.id.title:
                // Empties the list before finishing; onDestroy clears it again behind its own null
                // check.
                if (null != guideImages) {
                    guideImages.clear();
                }
                finish();
                break;

            case R.id.button_action:
                // Type "1000" opens EquipmentBindingActivity with no extras; every other type
                // opens BindDevicesActivity with typeId, carId and entrance.
                if("1000".equals(typeId)){
                    intent = new Intent();
                    intent.setClass(this, EquipmentBindingActivity.class);
                }else {
                    intent = new Intent(this, BindDevicesActivity.class);
                    intent.putExtra("typeId", typeId);
                    intent.putExtra("carId", carId);
                    intent.putExtra("entrance", entrance);
                }

                startActivity(intent);
                break;

            case R.id.btn_back:
                // The back button opens a fixed web address in an external viewer through
                // ACTION_VIEW and does not close this screen.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/"));
                startActivity(intent);
                break;
        }
    }

    /**
     * Serves the prebuilt ImageViews from guideImages, so it creates no views itself.
     */
    public class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return guideImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches because instantiateItem returns the page view itself as its key.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in guideImages and is added again when the page
            // scrolls back into range.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = guideImages.get(position);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);

            container.addView(image, params);

            return image;
        }


    }
}
