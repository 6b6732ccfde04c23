/*
 * Shows a swipeable image guide for one device type, chosen by the typeId extra, with a dot
 * indicator and buttons to buy or bind a device. setUpViews reads the intent extras, calls
 * initData, attaches the adapter and then calls setTitle. initData calls setImgData to pick the
 * image set, builds one ImageView and one dot per image, and sizes the pager to the first image's
 * aspect ratio. After the first layout pass, the distance between the first two dots is measured
 * into basicWidth. onPageScrolled then uses that distance to slide the selected dot. Subclasses
 * can override setTitle and setImgData to fix the content regardless of typeId.
 */
package com.branefen.didicarbady.ui.zxj.newfunction;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.brilerix.BindDevicesActivity;
import com.branefen.didicarbaby.ui.activity.bind.EquipmentBindingActivity;

import java.util.ArrayList;
import java.util.List;

public class BdXingCheJlActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Action whose broadcast makes myReceiver finish this screen.
     */
    private static final String ACTIONBIND = "com.branefen.Carintelligent.bind";
    private String fromStr = "";
    private String typeId;
    private String entrance;
    private Integer carId;
    public  int[] imageResIDs;  //定义引导页对应图片的变量
    protected List<ImageView> imageViewList; //定义图片集合
    protected int basicWidth; //定义相邻圆点之间的相对距离
    protected LinearLayout llPointGroup; //定义线性布局
    protected View mSelectPointView; //定义视图对象
    protected Button btnStartExperience; //定义按钮对象
    protected Button btnBindSb; //绑定设备按钮
    protected TextView tvTitle; //标题栏
    private TextView introduce;
    private ViewPager mViewPager;
    private int deviceStatus;

    /**
     * Any broadcast whose action is not ACTIONBIND is ignored.
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver() { // 结束此界面
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTIONBIND))
                finish();
        }
    };
    /**
     * Holds the last navigation intent built in onClick.
     */
    private Intent intents;

    @Override
    public void setUpViews() {
        //获取车宝id
        carId = getIntent().getIntExtra("carId",-1);
        //获取车宝的类型id
        typeId = getIntent().getExtras().getString("typeId");
        //获取从哪里跳转的
        entrance = getIntent().getExtras().getString("entrance");
        // A deviceStatus of 1 disables the bind button further down. It defaults to 0 when the
        // extra is absent.
        deviceStatus = getIntent().getExtras().getInt("deviceStatus",0);
        fromStr = getIntent().getExtras().getString("from");
        mViewPager = (ViewPager) findViewById(R.id.vp_guide);
        llPointGroup = (LinearLayout) findViewById(R.id.ll_guide_point_group);
        mSelectPointView = findViewById(R.id.select_point);
        btnStartExperience = (Button) findViewById(R.id.bt_goumaishebei);
        btnBindSb = (Button) findViewById(R.id.bt_bdsb);
        findViewById(R.id.ll_return_view).setOnClickListener(this);
        btnBindSb.setOnClickListener(this);
        btnBindSb.setEnabled(true);

        tvTitle = (TextView) findViewById(R.id.titleView);
        introduce = (TextView) findViewById(R.id.introduce);
        introduce.setOnClickListener(this);
        // This must run after llPointGroup and mViewPager are found, because initData adds dots to
        // one and resizes the other. It must also run before the adapter is set, because getCount
        // reads imageViewList.
        initData();
        //添加图片集合数据
        GuideAdapter adapter = new GuideAdapter();
        mViewPager.setAdapter(adapter);
        //给ViewPager设置滑动的事件监听
        mViewPager.setOnPageChangeListener(this);

        btnStartExperience.setOnClickListener(this);

        // This applies to every device type. For typeId "12134", setTitle below then overrides the
        // button again.
        if (1 == deviceStatus ){
        	btnBindSb.setText("更多功能，尽请期待！");
        	btnBindSb.setEnabled(false);
        }
        // setTitle runs after the deviceStatus check, so its button changes for typeId "12134"
        // take precedence.
        setTitle();
        /**
         * 两点的相对距离，这里需要等试图执行完毕，才能计算，ViewTreeObServer
         *用来注册监听一些数据的改变。
         */
        mSelectPointView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    @SuppressLint("NewApi")
                    @SuppressWarnings("deprecation")
                    public void onGlobalLayout() {
                        // The listener removes itself, so basicWidth is measured only once, on the
                        // first layout.
                        mSelectPointView.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                        // Dot positions are known only after layout. Until then basicWidth stays 0
                        // and the selected dot does not move. With initData's 22 px dots and 30 px
                        // margin, this is normally 22 + 30 = 52 px.
                        basicWidth = llPointGroup.getChildAt(1).getLeft()
                                - llPointGroup.getChildAt(0).getLeft();
                    }
                });

    }

    /**
     * Maps typeId to a title and, for some types, shows the introduce link. An unmatched typeId
     * leaves the title and link unchanged.
     */
    public void setTitle() {
        if (typeId.equals("1")){
            tvTitle.setText("驾宝盒子");
            introduce.setVisibility(View.VISIBLE);
        }else if(typeId.equals("7")){
            tvTitle.setText("智能钥匙");
        }else if(typeId.equals("6")){
            tvTitle.setText("行车记录仪");
        }else if(typeId.equals("12134")){
            tvTitle.setText("智能云镜");
            introduce.setVisibility(View.VISIBLE);
            // For typeId "12134", the bind button stays visible, but disabled, only when the
            // screen was opened from CarIntelLigentFragment with deviceStatus 1. In every other
            // case it is hidden.
            if ("CarIntelLigentFragment".equals(fromStr) && 1 == deviceStatus) {
                btnBindSb.setText("更多功能，尽请期待！");
                btnBindSb.setEnabled(false);
            } else {
                btnBindSb.setVisibility(View.GONE);
            }
        }else if(typeId.equals("1000")){
            tvTitle.setText("好车主");
        }else if(typeId.equals(String.valueOf(8))){
            tvTitle.setText("GPS");
            introduce.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Picks the guide images for typeId. Most types have three images, and "1000" has four.
     */
    public void setImgData(){
        if (typeId.equals("1")) {
            imageResIDs = new int[]{R.drawable.jb_page_3, R.drawable.jb_page_1, R.drawable.jb_page_2};
        }else if (typeId.equals("7")) {
            imageResIDs = new int[]{R.drawable.car_yaosi_guide_page1, R.drawable.car_yaosi_guide_page2, R.drawable.car_yaosi_guide_page3};
        }else if (typeId.equals("6")){
            imageResIDs = new int[] {R.drawable.xingche_guide_page1, R.drawable.xingche_guide_page2, R.drawable.xingche_guide_page3};
        }else if(typeId.equals("12134")){
            imageResIDs = new int[] {R.drawable.wing_mirror_guide_page1, R.drawable.wing_mirror_guide_page2, R.drawable.wing_mirror_guide_page3};
        }else if(typeId.equals("1000")){
            imageResIDs = new int[] {R.drawable.haochezhu_guide_page1, R.drawable.haochezhu_guide_page2, R.drawable.haochezhu_guide_page3,R.drawable.haochezhu_guide_page4};
        }
        // This is a separate if, but "8" cannot match any branch above, so it behaves like one
        // more else-if. It reuses typeId "1"'s images.
        if(typeId.equals(String.valueOf(8))){
            imageResIDs = new int[]{R.drawable.jb_page_3, R.drawable.jb_page_1, R.drawable.jb_page_2};
        }
    }

    /**
     * 加载布局
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call in setUpViews.
        setContentView(R.layout.activity_guide_page);
        addToActivityManager();
    }

    /**
     * 初始化数据
     */
    protected void initData() {
        setImgData();
        //初始化图片列表
        imageViewList = new ArrayList<ImageView>();

        // Each image gets one matching dot, so the dot count always equals the page count.
        for (int x = 0; x < imageResIDs.length; x++) {
            // 引导页的条目中的图片
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(imageResIDs[x]);
            //mViewPager自适应宽高
            if (x == 0)
                setWidthAndHeight(imageResIDs[0]);
            imageViewList.add(imageView);

            // 创建底部小圆点
            View pointView = new View(this);
            pointView.setBackgroundResource(R.drawable.fen_page);

            // The dot is 22 by 22 raw pixels, not density-independent units.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(22, 22);

            if (x != 0) {
                // A 30 px gap is added before every dot except the first.
                params.leftMargin = 30;
            }
            pointView.setLayoutParams(params);
            llPointGroup.addView(pointView);
        }
    }

    /**
     * 设置mViewPager自适应宽高
     *
     * @param drawable_id 图片id
     */
    private void setWidthAndHeight(int drawable_id) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 设定此标识为true,就不会真正的加载图片数据到内存中
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this fills only outWidth and outHeight and loads no pixels.
        BitmapFactory.decodeResource(getResources(), drawable_id, options);
        // 记录图片的宽度和高度
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;

        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        //得到设备屏幕的宽度
        int screenWidth = outMetrics.widthPixels;

        ViewGroup.LayoutParams lp = mViewPager.getLayoutParams();
        //设备屏幕宽度
        lp.width = screenWidth;
        //按图片宽高比计算高度
        lp.height = (int) (screenWidth * ((double) imageHeight / imageWidth));

        mViewPager.setLayoutParams(lp);
    }

    /**
     * 滑动执行的方法
     *
     * @param position             当前被选中的页
     * @param positionOffset       从左到右的偏移量(0-1)
     * @param positionOffsetPixels 偏移了多少像素
     */
    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

        // The indicator follows the swipe continuously. For example, with basicWidth 52, position
        // 1 and offset 0.5, the left margin becomes 52 * 1.5 = 78 px.
        int translation = (int) (basicWidth * (position + positionOffset));
        // This cast requires the selected dot's parent in the layout to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSelectPointView
                .getLayoutParams();
        layoutParams.leftMargin = translation;
        mSelectPointView.setLayoutParams(layoutParams);
    }

    /**
     * 某个页面被选中的时候执行的方法
     *
     * @param position 当前被选中的页
     */
    @Override
    public void onPageSelected(int position) {
        int size = imageViewList.size() - 1;
    }

    /**
     * 当页面滚动状态改变的时候执行的方法
     *
     * @param state 页面滚动的状态
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 引导页的适配器
     */
    protected class GuideAdapter extends PagerAdapter {

        /**
         * 一共有多少条目
         */
        @Override
        public int getCount() {
            // Reads the list built by initData, so the page count matches the image count.
            return imageViewList.size();
        }

        /**
         * 删除条目处理
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The same ImageView instances are reused. Removing a view here lets instantiateItem
            // add it again later, since a view can have only one parent.
            container.removeView((View) object);
        }

        /**
         * 1.初始化条目
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = imageViewList.get(position);
            container.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            return view;
        }

        /**
         * 2. 验证是否需要缓存
         */
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the view itself as the page key, so identity comparison is
            // enough.
            return arg0 == arg1;
        }

    }
    /**
     * 各控件点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_return_view:
                if (imageViewList != null)
                    imageViewList.clear();
                finish();
                break;
            case R.id.introduce:
                // typeId must be a numeric string here, or parseInt throws.
                toIntroducePage(getString(R.string.introduce_bind_device_title), 0, Integer.parseInt(typeId));
                break;
            case R.id.bt_goumaishebei:
                // 加载网页  购买设备
                Uri uri = Uri.parse("http://www.carbox.example/");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
            case R.id.bt_bdsb:
                // typeId "1000" goes straight to the binding screen with no extras. Every other
                // type opens the device list with typeId, carId and entrance.
                if ("1000".equals(typeId)) {
                    //GOTOBIND
                    intents = new Intent();
                    intents.setClass(this, EquipmentBindingActivity.class);
                    startActivity(intents);
                } else {
                    //GOTOLIST
                    intents = new Intent(this, BindDevicesActivity.class);
                    intents.putExtra("typeId", typeId);
                    intents.putExtra("carId", carId);
                    intents.putExtra("entrance", entrance);
                    startActivity(intents);
                }
                break;
            default:
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 100 from a launched screen closes this guide too. Any other code leaves
        // it open.
        if ((100 == resultCode)) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 清除
     */
    @Override
    protected void onDestroy() {
        if (imageViewList != null)
            imageViewList.clear();
        removeFromActivityManager();
        super.onDestroy();
    }

}
