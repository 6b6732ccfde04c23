/*
 * Shows one topic page: a header with the topic picture, title and four thumbnails, and below it a
 * paged grid of user posts. The topic is fetched by getShineTheme (answered by this activity's own
 * onSucess and onFailure), and post pages are fetched by requestData (answered by userCallback).
 * The post fields fresh, minId, tag and moretag carry paging state between the pull-to-refresh
 * handler, the scroll listener and showShineData. The two camera buttons open a camera or gallery
 * chooser overlay, and the chosen picture goes to CutViewActivity together with themeId.
 */
package com.branefen.didicarbaby.ui.shine;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.action.user.UserManager;
import com.branefen.didicarbaby.adapter.FindShineThemeEntity;
import com.branefen.didicarbaby.adapter.ShineThemeGridAdapter;
import com.branefen.didicarbaby.adapter.ShineThemeUserGridAdapter;
import com.branefen.didicarbaby.animations.AnimaitonManager;
import com.branefen.didicarbaby.common.Common;
import com.branefen.didicarbaby.common.Logger;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.ShineDataEntity;
import com.branefen.libaccount.http.entity.shine.ShineItemEntity;
import com.branefen.libaccount.http.entity.shine.ShineThemeEntityItem;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.http.ImageRequest;
import com.branefen.didicarbaby.iface.ImageRequestCallBack;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.cutview.CutViewActivity;
import com.branefen.didicarbaby.ui.find.FindShineDetailActivity;
import com.branefen.didicarbaby.ui.widget.GridViewWithHeaderAndFooter;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShineThemeActivity extends BaseActivity implements View.OnClickListener,RequestResultCallBack
{
    private String themeId;
    private TextView title;
    private PtrClassicFrameLayout mPtrFrame;
    private GridView mThemeGd;
    private ShineThemeGridAdapter adapter;
    private ShineThemeUserGridAdapter userAdapter;
    private GridViewWithHeaderAndFooter mThemeGdMore;
    private View viewheader;
    private View topView;
    private Button btn;
    private ImageView mTheme;
    private View headLay;
    private ShineThemeEntityItem item;
    /**
     * Four topic picture URLs filled by pakeage; the thumbnail adapter holds this same list, and
     * thumbnail clicks index it.
     */
    private List<String> imgUrl = new ArrayList<String>();
    /**
     * Starts null, so the post adapter is built with null and gets its first list through refresh
     * in showShineData.
     */
    private List<ShineItemEntity> dataList;
    /**
     * 0 means the next post response replaces the list (first load or pull-to-refresh), and 1
     * means it is appended (scroll to end).
     */
    private int fresh =0;
    /**
     * Page size sent as a string with every post request.
     */
    private final int SIZE = 10;
    /**
     * Paging cursor: "0" asks for the first page; after each page it holds the cardId of the last
     * post shown.
     */
    private String minId = "0";
    private String maxId = "0";
    private View footer;
    private ProgressBar loadMorePro;
    private TextView loadMoreTitle;
    private List<Bitmap> bitmapList = new ArrayList<Bitmap>();
    /**
     * True only after a non-empty post page arrives, and cleared before a load-more request, so
     * one page triggers at most one further request.
     */
    private boolean tag = false;
    /**
     * Set once the server runs out of posts or fails; it blocks load-more until a pull-to-refresh
     * clears it.
     */
    private boolean moretag = false;
    private Button shineBtn;
    /**
     * Shared by the topic picture and thumbnail clicks, so extras put by one click stay on it for
     * the next.
     */
    private Intent intent=new Intent();
    @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    themeId = getIntent().getStringExtra("id");
    bitmapList.clear();
    setContentView(R.layout.activity_shine_theme);
    initUI();
  }
    
    /**
     * Recycles any bitmaps still live in bitmapList, then lets both grid adapters release theirs;
     * it is called from onDestroy.
     */
    public void destoryRes(){
        for(Bitmap bitmap: bitmapList){
            if(null!=bitmap && !bitmap.isRecycled()){
                bitmap.recycle();
            }
        }
        this.adapter.destoryRes();
        this.userAdapter.destoryRes();
    }
    
    @Override
    public void setUpViews()
    {
        
    }

    /**
     * Builds the page: the inflated header (topic picture, camera button, thumbnail grid) and the
     * load-more footer are attached to the outer post grid before its adapter is set. It then
     * wires refresh and scrolling, and starts the topic request and the first post request in
     * parallel.
     */
    private void initUI(){
        title = (TextView)findViewById(R.id.titleView);
        title.setText("");
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.store_house_ptr_frame);
        mThemeGdMore =  (GridViewWithHeaderAndFooter)findViewById(R.id.shine_theme_camera_gd);
        // A transparent selector hides the default highlight on pressed grid cells.
        mThemeGdMore.setSelector(new ColorDrawable(0));
        viewheader = LayoutInflater.from(this).inflate(R.layout.shinethemeheader, null);
        findViewById(R.id.ll_return_view).setOnClickListener(this);
        btn = (Button)findViewById(R.id.shine_camera_btns);
        btn.setOnClickListener(this);
        headLay = findViewById(R.id.find_theme_head_lay);
        mTheme = (ImageView)viewheader.findViewById(R.id.shine_theme_img);
        mTheme.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            { 
                if(item!=null){
                    intent.putExtra("imagePath", item.getPictureUrl100());
                    intent.setClass(ShineThemeActivity.this,ShineThemePhotoActivity.class);
                    startActivity(intent);
                }
                
            }
        });
        shineBtn = (Button)viewheader.findViewById(R.id.shine_camera_btn);
        shineBtn.setOnClickListener(this);
        mThemeGd = (GridView)viewheader.findViewById(R.id.shine_theme_gd);
        mThemeGd.setSelector(new ColorDrawable(0));
        adapter = new ShineThemeGridAdapter(ShineThemeActivity.this, imgUrl);
        mThemeGd.setAdapter(adapter);
        mThemeGd.setOnItemClickListener(mThemeGdClick);
        mThemeGdMore.addHeaderView(viewheader);
        mThemeGdMore.setOnItemClickListener(mThemeUerClick);
        footer = LayoutInflater.from(this).inflate(R.layout.shine_theme_loadmore, null);
        loadMoreTitle = (TextView)footer.findViewById(R.id.shine_load_more_title);
        loadMorePro = (ProgressBar)footer.findViewById(R.id.shine_load_more_pro);
        mThemeGdMore.addFooterView(footer);
        userAdapter = new ShineThemeUserGridAdapter(ShineThemeActivity.this, dataList);
        mThemeGdMore.setAdapter(userAdapter);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler()
        {
            // A pull-to-refresh restarts paging: replace mode, cursor back to "0", and the
            // end-of-data flag cleared so load-more works again.
            @Override
            public void onRefreshBegin(PtrFrameLayout frame)
            {
                fresh = 0;
                minId = "0";
                moretag = false;
                requestData();
            }
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,View content, View header)
            {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        mPtrFrame.setResistance(4.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        // With this false, the refresh starts when the pull is released rather than as soon as the
        // pull passes the trigger height.
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        mThemeGdMore.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                // Load-more only runs once scrolling stops on the last position, after a
                // successful page and before the end of data.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    System.out.println(view.getLastVisiblePosition()+"==="+view.getCount());
                    if (view.getLastVisiblePosition() == view.getCount() - 1 && tag && !moretag) {
                        // Cleared at once so further idle events do not send duplicate requests
                        // while this page is in flight.
                        tag = false;
                        fresh = 1;
                        requestData();
                    }
                }
            }
            
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount)
            {
                System.out.println(view.getLastVisiblePosition()+"==1="+view.getCount());
                // The view headLay is shown once the last visible position reaches 4 or more and
                // is hidden again above that.
                if(view.getLastVisiblePosition()>=4){
                    headLay.setVisibility(View.VISIBLE);
                }else{
                    headLay.setVisibility(View.GONE);
                } 
            }
        });
        // item is never set before this point in onCreate, so this always takes the network
        // branch.
        if(item==null){
            getShineTheme();
        }else{
            initTheme();
        }
        requestData();
    }
    
    /**
     * Shows the footer again after a page with posts.
     */
    private void laodMoreUI() {
        footer.setVisibility(View.VISIBLE);
    }
    
    /**
     * Hides the footer and marks the end of data, which stops scroll-triggered loading until a
     * refresh.
     */
    private void laodMoreUIVisible(){
        moretag = true;
        footer.setVisibility(View.GONE);
    }
    
    
    /**
     * Sizes the topic picture to a 16:9 box across the screen width, then shows the title and
     * picture and refreshes the four thumbnails.
     */
    private void initTheme(){
        if(mTheme==null){
            return;
        }
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);  
        int displayWidth = dm.widthPixels;
        ViewGroup.LayoutParams params = mTheme.getLayoutParams();  
        // Integer division happens first, so a 1080-pixel width gives 1080/16 = 67, times 9 = 603,
        // not 607.5.
        int height = displayWidth/16*9;
        params.height =height;  
        mTheme.setLayoutParams(params);  
        title.setText(item.getSubName());
        new ImageRequest().getImgage(this, mTheme, item.getPictureUrl(), new ImageRequestCallBack() {
            
            @Override
            public void onLoadProgress(long total, long current) {
                
            }
            
            @Override
            public void onLoadFailed(View view, String imageUri, Drawable failedDrawable) {
                
            }
            
            @Override
            public void onLoadCompleted(View view, String imageUri, Bitmap bitmap,
                    BitmapDisplayConfig config, BitmapLoadFrom from) {
                // The loaded bitmap is set on the view handed back by the loader.
                ImageView imageView = (ImageView)view;
                imageView.setImageBitmap(bitmap);
            }
        });
        pakeage();
        adapter.refresh(imgUrl);
    }
    
    
    @Override
    public void onLowMemory() {
       System.gc();
       super.onLowMemory();
    }
    private void initPostUI(){
        userAdapter.notifyDataSetChanged();
    }
    /**
     * Result arrives in this activity's own onSucess or onFailure.
     */
    private void getShineTheme() {
        new HttpRequest().request(ShineThemeActivity.this, Params.getFindShineTheme(themeId), FindShineThemeEntity.class, ShineThemeActivity.this);
    }
    @Override
    protected void onResume()
    {
        uploadEvent("event_topic");
        super.onResume();
    }
    private void requestData() {
        // Sends page size 10, the minId cursor, themeId and the session id of the current user;
        // the reply goes to userCallback.
        new HttpRequest().request(ShineThemeActivity.this, Params.get_Shine_theme(SIZE+"", minId+"",themeId, UserManager.getInstance().getUserData(this).getSessionId()), ShineDataEntity.class, userCallback);
    }
    
    /**
     * Handles post pages; every outcome ends the refresh animation, and an empty page, an error
     * code or a failure hides the footer and stops load-more.
     */
    private RequestResultCallBack userCallback = new RequestResultCallBack() {
        
        @Override
        public void onSucess(EntityObject entity, String resultMsg) {
            mPtrFrame.refreshComplete();
            if (entity.getErrorCode() == 0) {
                ShineDataEntity data = (ShineDataEntity) entity;
                if (data != null && data.getResults()!=null && data.getResults().size()>0) {
                    showShineData(data);
                    tag = true;
                }else{
                    tag = false;
                    laodMoreUIVisible();
                    doToast("帖子已经到底了...");
                }
                
            }else{
                laodMoreUIVisible();
                tag = false;
            }
        }
        
        @Override
        public void onFailure(int errorCode, String msg) {
            tag = false;
            mPtrFrame.refreshComplete();
            laodMoreUIVisible();
        }
    };

    /**
     * Merges a page by the fresh mode: append when loading more, otherwise replace the list with
     * the new results.
     */
    private void showShineData(ShineDataEntity data) {
        if (dataList != null && fresh == 1) {
            dataList.addAll(data.getResults());
        } else if (dataList != null && fresh == 0) {
            dataList.clear();
            dataList= data.getResults();
        } else {
            dataList = data.getResults();
        }
        if (dataList != null && dataList.size() > 0) {
            // Example: if the list now ends with cardId "85", the next load-more request sends
            // minId "85".
            minId = dataList.get(dataList.size() - 1).getCardId();
            if (fresh == 0) {
                // maxId is only updated on a replace load, from the first post.
                maxId = dataList.get(0).getCardId();
            }
            userAdapter.refresh(dataList);
            laodMoreUI();
        }else{
            laodMoreUIVisible();
            doToast("帖子已经到底了...");
        }
    }
    
    /**
     * Clears imgUrl, then adds pictures 1 to 4 in order. Positions 0 to 3 of the picture
     * grid index these entries.
     */
    private void pakeage() {
        imgUrl.clear();
        imgUrl.add(item.getPictureUrl1());
        imgUrl.add(item.getPictureUrl2());
        imgUrl.add(item.getPictureUrl3());
        imgUrl.add(item.getPictureUrl4());
    }
    
    /**
     * Handles the topic request: with error code 0 and a topic present it fills the thumbnail URLs
     * and builds the header; a missing topic shows a short toast.
     */
    @Override
    public void onSucess(EntityObject entity, String resultMsg) {
        if(entity.getErrorCode()==0){
           
            Logger.e("", resultMsg);
            item = ((FindShineThemeEntity)entity).getResults();
            if(item!=null){
                pakeage();
                initTheme();
            }else{
                Toast.makeText(ShineThemeActivity.this, "主题不存在", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        mPtrFrame.refreshComplete();
    }
    /**
     * Opens ImageDetailActivity for the tapped thumbnail URL with an empty description.
     */
    AdapterView.OnItemClickListener mThemeGdClick =new AdapterView.OnItemClickListener()
    {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id)
        {
            if(imgUrl!=null && imgUrl.size()>0){
                intent.putExtra("imagePath", imgUrl.get(position));
                intent.putExtra("desc", "");
                intent.setClass(ShineThemeActivity.this,ImageDetailActivity.class);
                startActivity(intent);
            }
            
        }
    };
    
    /**
     * Opens the post detail screen with the whole post list, for result code 100.
     */
    AdapterView.OnItemClickListener mThemeUerClick =new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id)
        {
            if(dataList!=null && dataList.size()>0){
                ShineDataEntity dataEntity = new ShineDataEntity();
                dataEntity.setResults(dataList);
                Intent intent = new Intent(ShineThemeActivity.this, FindShineDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("DETAIL", dataEntity);
                // The index sent is the grid position minus 2; for example, grid position 5 is
                // sent as 3.
                intent.putExtra("POSITION", position-2);
                intent.putExtra("type", 1003);
                intent.putExtras(bundle);
                ShineThemeActivity.this.startActivityForResult(intent, 100);
            }
            
        }
    };
    /**
     * Detaches the header, drops the header view references and frees bitmaps before the activity
     * is torn down.
     */
    @Override
    protected void onDestroy()
    {
        if(mThemeGdMore!=null && viewheader!=null){
            mThemeGdMore.removeHeaderView(viewheader);
        }
        mTheme = null;
        viewheader = null;
        destoryRes();
        System.gc();
        super.onDestroy();
    }
    
    /**
     * Inflates the chooser overlay on first use, adds it to the window's decor view and registers
     * its four click targets once; each call replays the scale animation on the three buttons and
     * shows it.
     */
    private void changeHeadIcon() {
        if (topView == null) {
            topView = LayoutInflater.from(this).inflate(R.layout.mine_headicon_choice, null);
            ((ViewGroup) getWindow().getDecorView()).addView(topView);
            topView.findViewById(R.id.from_camera).setOnClickListener(this);
            topView.findViewById(R.id.from_gallery).setOnClickListener(this);
            topView.findViewById(R.id.cancel).setOnClickListener(this);
            topView.findViewById(R.id.view_bg).setOnClickListener(this);
        }

        topView.findViewById(R.id.from_camera).startAnimation(AnimaitonManager.getInstance().getScaleOutAnimation());
        topView.findViewById(R.id.from_gallery).startAnimation(AnimaitonManager.getInstance().getScaleOutAnimation());
        topView.findViewById(R.id.cancel).startAnimation(AnimaitonManager.getInstance().getScaleOutAnimation());
        topView.setVisibility(View.VISIBLE);
    }

    /**
     * Clearing onBack makes the next back key finish the activity instead of closing the overlay.
     */
    private void closeChoiceView() {
        onBack = false;
        if (topView != null) {
            topView.setVisibility(View.GONE);
        }
    }

    private boolean onBack = false;
    
    private static int FROM_GALLERY = 1;
    private static int FROM_CAMERA = 2;
    /**
     * Fixed file the camera writes to; fromCamera passes it as the output and onActivityResult
     * reads it back.
     */
    private static String CARMER = Common.SDCARD_CACHE_IMG_PATH+"CARMERTEMP.JPEG";
    /**
     * File read by toAddPost as the cropped picture.
     */
    private static String CROP = Common.SDCARD_CACHE_IMG_PATH+"CROPTEMP.JPEG";
    public final int HEAD_ICON_SIZE_W = 600;
    public final int HEAD_ICON_SIZE_H = 600;
    /**
     * The picked image's content URI comes back to onActivityResult under FROM_GALLERY.
     */
    private void fromGallery() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), FROM_GALLERY);
    }

    /**
     * Starts the camera only when external storage is mounted, creating the cache folder if
     * needed; otherwise nothing happens. Any exception is printed and swallowed.
     */
    private void fromCamera() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String status = Environment.getExternalStorageState();
            String pathName = Common.SDCARD_CACHE_IMG_PATH;

            File file = null;
            if (Environment.MEDIA_MOUNTED.equals(status)) {
                File filePath = new File(pathName);
                if (!filePath.exists()) {
                    filePath.mkdirs();
                }
                file = new File(CARMER);
            }
            if (file != null) {
                CropUri = Uri.fromFile(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, CropUri);

                startActivityForResult(intent, FROM_CAMERA);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private Uri CropUri;
    /**
     * Gallery results are turned into a file path through the MediaStore DATA column, and camera
     * results use the fixed CARMER file; both go to toCrop. A crop result leads to toAddPost. The
     * second group of branches covers a RESULT_OK with no returned intent. The last branch takes
     * an updated post list back from the detail screen when it returns code 1003 with change equal
     * to 1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && resultCode == RESULT_OK) {
            if (requestCode == FROM_GALLERY) {
                Uri uri = data.getData();
                String[] filePathColumn = { MediaStore.MediaColumns.DATA };
                Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                cursor.moveToFirst();
                System.out.println(cursor.getString(columnIndex));
                toCrop(cursor.getString(columnIndex));
            } else if (requestCode == FROM_CAMERA) {
                toCrop(CARMER);
            }else if(requestCode == FROM_CAMERA_CROP){
                toAddPost();
            }
        }else if(requestCode == FROM_CAMERA && resultCode == RESULT_OK){
            toCrop(CARMER);
        }else if(requestCode == FROM_CAMERA_CROP && resultCode == RESULT_OK){
            toAddPost();
        }else if(resultCode == 1003 && data.getExtras().getInt("change") == 1){
            dataList = ((ShineDataEntity)data.getExtras().getSerializable("data")).getResults();
            userAdapter.refresh(dataList);
        }
    }
    
    /**
     * Opens CutViewActivity with the image path and themeId using plain startActivity, so no
     * result comes back here.
     */
    private void toCrop(String path) {
        Intent intent = new Intent(ShineThemeActivity.this,CutViewActivity.class);
        intent.putExtra("url", path);
        intent.putExtra("themeId", themeId);
        startActivity(intent);
    }
    
    private void toAddPost(){
        Intent intent = new Intent(ShineThemeActivity.this,ShineAddPostActivity.class);
        intent.putExtra("path", CROP);
        intent.putExtra("themeId", themeId);
        startActivity(intent);
    }
    
    /**
     * 裁剪图片
     */
    private void startCropPicture(final Uri uri){
        if (uri != null) {
            new Thread(){
                public void run() {
                    final Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(uri, "image/*");
                    intent.putExtra("crop", "true");
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", HEAD_ICON_SIZE_W+100);
                    intent.putExtra("outputY", HEAD_ICON_SIZE_H+100);
                    intent.putExtra("scale", true);
                    Logger.e("", "file://"+CROP);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file://"+CROP));
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    intent.putExtra("noFaceDetection", false);
                    intent.putExtra("return-data", false);
                    startActivityForResult(intent, FROM_CAMERA_CROP);
                };
            }.start();
        }
    }
    
    public final int FROM_CAMERA_CROP = 12*1024;
    /**
     * Both camera buttons set onBack and open the chooser; each chooser choice closes the overlay
     * first.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId()){
        case R.id.ll_return_view:
            finish();
            break;
        case R.id.view_bg:
            closeChoiceView();
            break;
        case R.id.shine_camera_btns:
            onBack = true;
            changeHeadIcon();
            break;
        case R.id.from_camera:
            closeChoiceView();
            fromCamera();
            break;
        case R.id.from_gallery:
            closeChoiceView();
            fromGallery();
            break;
        case R.id.cancel:
            closeChoiceView();
            break;
        case R.id.shine_camera_btn:
            onBack = true;
            changeHeadIcon();
            break;

    }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exit() {
        if (onBack) {
            closeChoiceView();
        } else {
            finish();
        }
    }
}
