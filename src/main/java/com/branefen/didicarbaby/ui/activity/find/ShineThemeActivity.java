/*
 * Shows one theme's page: a title, a 16:9 banner and four cover pictures in a header, above a
 * pull-to-refresh grid of posts fetched page by page through ShineManager. onCreate builds the
 * views, attaches header and footer to the post grid, then requests the theme when it is not yet
 * set and, in every case, the first page of posts. loadPosts merges each page into posts and moves
 * the lastCardId cursor forward. Tapping a post opens the detail screen with the whole list, and
 * tapping a cover opens an image viewer. The bottom menu asks for camera or storage permission,
 * takes or picks a photo and hands its path to CutViewActivity, while onActivityResult routes each
 * result by request or result code.
 */
package com.branefen.didicarbaby.ui.activity.find;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.cutview.CutViewActivity;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.didicarbaby.ui.activity.shine.ImageDetailActivity;
import com.branefen.didicarbaby.ui.activity.shine.ShineAddPostActivity;
import com.branefen.didicarbaby.ui.widget.GridViewWithHeaderAndFooter;
import com.branefen.libaccount.ShineManager;
import com.branefen.libaccount.http.entity.shine.ShineDataEntity;
import com.branefen.libaccount.http.entity.shine.ShineItemEntity;
import com.branefen.libaccount.http.entity.shine.ShineThemeEntityItem;
import com.branefen.libaccount.http.inface.shine.GetShineListCallback;
import com.branefen.libaccount.login.LoginManager;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import app.ui.adapter.ShineListAdapter;
import app.ui.adapter.UrlImageAdapter;
import app.util.AppPaths;
import app.shine.ShineThemeClickListener;
import app.shine.ShineThemeDataCallback;
import app.shine.ShineThemeRefreshListener;
import app.shine.ShineThemeScrollListener;
import app.net.util.AppUtils;
import com.bumptech.glide.Glide;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShineThemeActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Request code for the gallery pick; onActivityResult compares against it and sends the chosen
     * image's file path to the crop screen.
     */
    public static int requestPickImage = 0x0001;

    /**
     * Request code for the camera; a matching OK result opens the crop screen on captureFilePath
     * whether or not a data Intent comes back.
     */
    public static int requestCaptureImage = 0x0002;


    // 拍照 照片保存文件
    public static String captureFilePath = AppPaths.imageDir + "CARMERTEMP.JPEG";
    /**
     * Both paths sit in AppPaths.imageDir; the camera writes to captureFilePath, while
     * cropFilePath is only passed on as the "path" extra by openAddPost.
     */
    public static String cropFilePath = AppPaths.imageDir + "CROPTEMP.JPEG";


    public Button openMenuButton = null;

    public TextView titleView = null;

    public PtrClassicFrameLayout refreshLayout = null;

    public GridViewWithHeaderAndFooter postGrid = null;
    public View headerView = null;
    public ImageView headerImage = null;
    public Button headerActionButton = null;
    public GridView pictureGrid = null;

    public View bottomBar = null;

    public View footerView = null;


    public ShineListAdapter postAdapter = null;

    public UrlImageAdapter pictureAdapter = null;


    /**
     * Read from the "id" extra in onCreate and sent with every theme, post, crop and add-post
     * request.
     */
    public String themeId = null;
    public ShineThemeEntityItem theme = null;
    /**
     * Holds four entries once loadPictureUrls has run; the same list object is read by
     * pictureAdapter and, by position, by pictureClickListener.
     */
    public List<String> pictureUrls = new ArrayList<String>();

    public int pageIndex = 0;

    /**
     * Paging cursor: starts at "0" and, after each non-empty page, becomes the card id of the last
     * entry in posts, so the next loadPosts sends it.
     */
    public String lastCardId = "0";

    /**
     * Null until the first non-empty page arrives; afterwards it is the list postAdapter shows and
     * the list sent whole to the detail screen.
     */
    public List<ShineItemEntity> posts = null;

    public List<Bitmap> bitmaps = new ArrayList<Bitmap>();

    public boolean loaded = false;

    public boolean noMoreData = false;

    /**
     * One Intent reused for every cover tap, so each tap overwrites the previous "imagePath" and
     * "desc" extras before starting the viewer.
     */
    public Intent resultIntent = new Intent();

    public View popupMenuView = null;


    // 没有更多数据时隐藏底部加载视图
    public static void markNoMoreData(ShineThemeActivity activity) {
        // loadPosts calls this both when the request fails and when a page comes back empty; the
        // footer stays hidden until a later non-empty page shows it again.
        activity.noMoreData = true;
        activity.footerView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // The theme id comes only from the launching Intent; if the extra is absent, themeId stays
        // null and is still sent with the requests below.
        themeId = intent.getStringExtra("id");

        bitmaps.clear();
        setContentView(R.layout.shine_theme_activity);
        titleView = findViewById(R.id.shine_detail_title);
        // Left blank until refreshThemeHeader puts the theme's sub name here.
        titleView.setText("");

        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.shine_theme_refresh_layout);
        postGrid = (GridViewWithHeaderAndFooter) findViewById(R.id.shine_theme_gridview);
        postGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Inflated with no parent, so the header's final layout params come from the grid when it
        // is added as a header view.
        headerView = LayoutInflater.from(this).inflate(R.layout.shine_hot_detail_header_view_layout, null);


        findViewById(R.id.close_topic_detail_button).setOnClickListener(this);
        openMenuButton = (Button) findViewById(R.id.topic_bottom_menu_openmenu);
        openMenuButton.setOnClickListener(this);

        bottomBar = findViewById(R.id.topic_detail_bottom);

        //banner
        headerImage = headerView.findViewById(R.id.shine_theme_header_image);
        headerImage.setOnClickListener(new ShineThemeClickListener(ShineThemeActivity.this));
        headerActionButton = headerView.findViewById(R.id.shine_theme_action_button);
        headerActionButton.setOnClickListener(this);

        pictureGrid = headerView.findViewById(R.id.shine_theme_cover_grid);
        pictureGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The adapter is built on pictureUrls, which is still empty here; refreshThemeHeader fills
        // it and notifies the adapter.
        pictureAdapter = new UrlImageAdapter(this, pictureUrls);
        pictureGrid.setAdapter(pictureAdapter);
        pictureGrid.setOnItemClickListener(pictureClickListener);

        // The header occupies item positions ahead of the first post, which is why
        // postClickListener shifts the clicked position before using it.
        postGrid.addHeaderView(headerView);
        postGrid.setOnItemClickListener(postClickListener);

        // The footer is shown after each non-empty page and hidden by markNoMoreData.
        footerView = LayoutInflater.from(this).inflate(R.layout.shine_list_footer_view, null);
        TextView listFootText = (TextView) footerView.findViewById(R.id.listview_foot_more_click);
        ProgressBar progressBar = (ProgressBar) footerView.findViewById(R.id.listview_foot_progress);
        postGrid.addFooterView(footerView);

        //自定义headerview 后面 
        postAdapter = new ShineListAdapter(this, posts);
        // posts is still null when the adapter is created; loadPosts later replaces
        // postAdapter.shineItems and notifies it.
        postGrid.setAdapter(postAdapter);

        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new ShineThemeRefreshListener(this));
        // Resistance 4.7 makes the pull heavier; a pull of 1.2 times the header height triggers a
        // refresh, and with pullToRefresh false it fires on release rather than while pulling.
        // Closing takes 200 ms, the header 1000 ms, and the header stays visible during the
        // refresh.
        refreshLayout.setResistance(4.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
        postGrid.setOnScrollListener(
                new ShineThemeScrollListener(this)
        );


        // theme starts as null, so on a fresh start the theme is requested with a
        // ShineThemeDataCallback bound to this activity; if theme is already set, the header is
        // filled from it directly.
        if (theme == null) {
            ShineManager.getInstance().getFindShineTheme(themeId, new ShineThemeDataCallback(this), this);
        } else {
            refreshThemeHeader();
        }
        // The post request is sent right away and does not wait for the theme request to return.
        loadPosts();


    }

    public final void refreshThemeHeader() {

        // onDestroy sets headerImage to null, so a call that arrives after destruction returns
        // here without touching any view.
        if (headerImage == null) return;

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;


        ViewGroup.LayoutParams layoutParams = headerImage.getLayoutParams();
        // Sets a 16:9 height from the screen width using integer division: a width of 1080 gives
        // 1080/16 = 67, then 9 * 67 = 603 pixels.
        layoutParams.height = 9 * (width / 16);
        headerImage.setLayoutParams(layoutParams);

        titleView.setText(theme.getSubName());
        Glide.with(this).load(theme.getPictureUrl()).into(headerImage);
        loadPictureUrls();
        // pictureUrls is the list the adapter was built on; the assignment keeps the adapter on it
        // before notifying.
        pictureAdapter.urls = pictureUrls;
        pictureAdapter.notifyDataSetChanged();

    }

    /**
     * Clears the list, then adds the four picture URLs, including any null URLs.
     */
    public final void loadPictureUrls() {
        pictureUrls.clear();
        pictureUrls.add(theme.getPictureUrl1());
        pictureUrls.add(theme.getPictureUrl2());
        pictureUrls.add(theme.getPictureUrl3());
        pictureUrls.add(theme.getPictureUrl4());
    }


    public final void loadPosts() {
        // The current session id is sent with every page request.
        String sessionID = LoginManager.getInstance().getSessionId();
        // Sends the count "10", the lastCardId cursor, the theme id and the session id; the
        // callback below runs the merge and footer logic.
        ShineManager.getInstance().get_Shine_theme(String.valueOf(10), String.valueOf(lastCardId), themeId, sessionID, new GetShineListCallback() {
            @Override
            public void onFailed(int i, String s) {
                // A failed request clears loaded and ends the refresh animation, then marks that
                // no more data is available.
                loaded = false;
                refreshLayout.refreshComplete();
                markNoMoreData(ShineThemeActivity.this);
            }

            @Override
            public void onSuccess(List<ShineItemEntity> shineItemEntities) {
                // The pull-to-refresh header is closed first, so it closes on every success,
                // including an empty one.
                refreshLayout.refreshComplete();
                if (shineItemEntities != null && shineItemEntities.size() > 0) {

                    // Merge rule: with an existing list, pageIndex 1 appends the new page and
                    // pageIndex 0 replaces the list; when posts is null or pageIndex is any other
                    // value, the new page becomes the list.
                    if (posts != null && pageIndex == 1) {
                        posts.addAll(shineItemEntities);
                    } else if (posts != null && pageIndex == 0) {
                        posts.clear();
                        posts = shineItemEntities;
                    } else {
                        posts = shineItemEntities;
                    }

                    if (posts != null && posts.size() > 0) {
                        // For example, a page whose last item has card id "57" makes lastCardId
                        // "57" for the next request.
                        lastCardId = posts.get(posts.size() - 1).getCardId();
                        if (pageIndex == 0)
                            posts.get(0).getCardId();
                        postAdapter.shineItems = posts;
                        postAdapter.notifyDataSetChanged();
                        // Shows the footer again after a non-empty page, even if an earlier empty
                        // page had hidden it.
                        footerView.setVisibility(View.VISIBLE);

                    } else {
                        noMoreData = true;
                        footerView.setVisibility(View.GONE);

                        showContextToast(ShineThemeActivity.this, "帖子已经到底了...");
                    }
                    loaded = true;
                } else
                //没有更多
                {
                    // A null or empty page counts as the end of the list: loaded is cleared, the
                    // footer hidden and the end-of-posts toast shown.
                    loaded = false;
                    markNoMoreData(ShineThemeActivity.this);
                    showContextToast(ShineThemeActivity.this, "帖子已经到底了...");
                }


            }


        }, this);

    }

    public AdapterView.OnItemClickListener postClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            // Taps are ignored until posts has at least one entry.
            if (posts != null && posts.size() > 0) {
                ShineDataEntity dataEntity = new ShineDataEntity();
                dataEntity.setResults(posts);
                Intent intent = new Intent(ShineThemeActivity.this, FindShineDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("DETAIL", dataEntity);
                // The grid position is shifted back by two before it is sent, so a tap at position
                // 2 sends index 0, the first entry of the list inside DETAIL.
                intent.putExtra("POSITION", i - 2);
                intent.putExtra("type", 1003);
                intent.putExtras(bundle);
                // Opens the detail screen with "type" 1003; onActivityResult handles result code
                // 1003 by possibly replacing posts with the list sent back.
                startActivityForResult(intent, 100);
            }

        }
    };

    public AdapterView.OnItemClickListener pictureClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if (pictureUrls != null && pictureUrls.size() > 0) {
                // The position indexes pictureUrls directly, because the cover grid has no header.
                resultIntent.putExtra("imagePath", pictureUrls.get(position));
                resultIntent.putExtra("desc", "");
                resultIntent.setClass(ShineThemeActivity.this, ImageDetailActivity.class);

                startActivity(resultIntent);


            }
        }

    };


    @Override
    public void onDestroy() {
        if (postGrid != null && headerView != null) {
            // Detaches the header before clearing the header references below.
            postGrid.removeHeaderView(headerView);
        }

        // Nulling headerImage makes any later refreshThemeHeader call return early.
        headerImage = null;
        headerView = null;

        // Bitmaps are recycled before super.onDestroy runs; this assumes pictureAdapter and
        // postAdapter were created in onCreate.
        recycleBitmaps();
        System.gc();
        super.onDestroy();
    }


    @Override
    public void onLowMemory() {
        System.gc();
        super.onLowMemory();
    }


    public final void openAddPost() {

        Intent intent = new Intent(ShineThemeActivity.this, ShineAddPostActivity.class);
        // Passes the fixed crop file path and the theme id to the add-post screen.
        intent.putExtra("path", cropFilePath);
        intent.putExtra("themeId", themeId);
        startActivity(intent);
    }

    public boolean menuShowing = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first closes the popup menu if it is showing, otherwise it finishes the activity;
        // either way the key is handled here and super is not called.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (menuShowing) {
                hideMenu();
            } else {
                finish();
            }
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onResume() {
        // Logs "event_topic" each time the activity resumes.
        trackEvent("event_topic");
        super.onResume();
    }


    /**
     * Set just before the camera starts; it is the output location handed to the camera app.
     */
    public Uri photoUri;


    public final void showMenu() {
        // The menu is inflated only once and added to the window's decor view so it overlays the
        // whole screen; later calls reuse it and only animate and show it.
        if (popupMenuView == null) {
            popupMenuView = LayoutInflater.from(this).inflate(R.layout.topic_popup_menu_view, null);
            ((ViewGroup) this.getWindow().getDecorView()).addView(popupMenuView);
            popupMenuView.findViewById(R.id.topic_popup_menu_camera).setOnClickListener(this);
            popupMenuView.findViewById(R.id.topic_popup_menu_photo).setOnClickListener(this);
            popupMenuView.findViewById(R.id.topic_popup_menu_dismiss).setOnClickListener(this);

            popupMenuView.findViewById(R.id.topic_popup_menu_empty_view).setOnClickListener(this);
        }

        // The three buttons run their animation again on every open.
        AppUtils.animateView(popupMenuView.findViewById(R.id.topic_popup_menu_camera));
        AppUtils.animateView(popupMenuView.findViewById(R.id.topic_popup_menu_photo));
        AppUtils.animateView(popupMenuView.findViewById(R.id.topic_popup_menu_dismiss));
        popupMenuView.setVisibility(View.VISIBLE);
    }

    public final void hideMenu() {

        // Only onClick sets menuShowing to true; this resets it so the back key finishes the
        // activity again.
        menuShowing = false;
        if (popupMenuView != null) {
            popupMenuView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.close_topic_detail_button:
                finish();
                break;
            case R.id.topic_bottom_menu_openmenu:
                // The bottom menu button and the header's action button both open the same popup.
                menuShowing = true;
                showMenu();
                break;
            case R.id.shine_theme_action_button:
                menuShowing = true;
                showMenu();
                break;
            case R.id.topic_popup_menu_camera:
                hideMenu();
                //申请权限 成功启动拍照
                AppUtils.withRationale(AndPermission.with(this)

                        .permission(Permission.CAMERA))
                        .onGranted(data ->
                        {

                            try {
                                // Runs only once camera permission is granted; any exception while
                                // building the intent is printed and no camera is started.
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                String state = Environment.getExternalStorageState();
                                String folderPath = AppPaths.imageDir;
                                File tempFile = null;
                                // The capture file is created only when external storage is
                                // mounted; otherwise tempFile stays null and no camera intent is
                                // sent.
                                if (Environment.MEDIA_MOUNTED.equals(state)) {
                                    File fileFolder = new File(folderPath);

                                    if (!fileFolder.exists()) { //如果目录不存在，则创建一个目录
                                        fileFolder.mkdirs();
                                    }
                                    tempFile = new File(captureFilePath);
                                }
                                if (tempFile != null) {


                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                                        photoUri = FileProvider.getUriForFile(ShineThemeActivity.this, "com.branefen.didicarbaby.provider", tempFile);

                                    } else {

                                        photoUri = Uri.fromFile(tempFile);

                                    }

                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, ShineThemeActivity.this.photoUri);
                                    // The camera writes to photoUri, which points at
                                    // captureFilePath, and that fixed path is what the result
                                    // handler reads.
                                    ShineThemeActivity.this.startActivityForResult(intent, requestCaptureImage);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        })
                        .onDenied(data -> {
                            showContextToast(ShineThemeActivity.this, "请先开启摄像头权限");
                        })
                        .start();

                break;
            case R.id.topic_popup_menu_photo:
                hideMenu();
                //申请权限 成功启动读取文件夹
                AppUtils.withRationale(AndPermission.with(this)
                        .permission(Permission.Group.STORAGE))
                        .onGranted(data -> {
                            // Runs only once storage permission is granted and opens the system
                            // picker over external images.
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, requestPickImage);
                        })
                        .onDenied(data -> showContextToast(ShineThemeActivity.this, "请先开启文件读取权限"))
                        .start();

                break;
            case R.id.topic_popup_menu_dismiss:
                hideMenu();
                break;
            case R.id.topic_popup_menu_empty_view:
                hideMenu();
                break;
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // The first group of branches needs both an OK result and a data Intent.
        if (data != null && resultCode == Activity.RESULT_OK) {

            if (requestCode == requestPickImage) {

                Uri uri = data.getData();
                String[] proj = {MediaStore.Images.Media.DATA};
                // Queries the picked URI for its DATA column to turn the content URI into a file
                // path.
                Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // Only the first row is read, and its path is sent to the crop screen.
                cursor.moveToFirst();
                System.out.println(cursor.getString(column_index));
                openCutView(cursor.getString(column_index));

            } else if (requestCode == requestCaptureImage) {

                openCutView(ShineThemeActivity.captureFilePath);

            } else if (requestCode == 0x3000) {
                openAddPost();
            }
        } else if (requestCode == requestCaptureImage && resultCode == Activity.RESULT_OK) {
            // Covers a camera result that arrives with no data Intent, as camera apps may when
            // EXTRA_OUTPUT is given; the image is already at captureFilePath.
            openCutView(ShineThemeActivity.captureFilePath);
        } else if (requestCode == 0x3000 && resultCode == Activity.RESULT_OK) {
            openAddPost();
        } else if (resultCode == 1003) {
            // Chosen by result code 1003 whatever the request code; when "change" is 1, posts is
            // replaced by the results of the returned "data" entity and the grid is refreshed.
            int commentChange = data.getExtras().getInt("change");

            if (commentChange == 1) {
                Bundle extendInfo = data.getExtras();
                ShineDataEntity dataEntity = (ShineDataEntity) extendInfo.getSerializable("data");
                posts = dataEntity.getResults();
                postAdapter.shineItems = posts;
                postAdapter.notifyDataSetChanged();

            }
        }


    }

    public final void openCutView(String imagePath) {


        // The crop screen gets the image path and the theme id.
        Intent intent = new Intent(this, CutViewActivity.class);
        intent.putExtra("url", imagePath);
        intent.putExtra("themeId", themeId);
        startActivity(intent);
    }


    public void recycleBitmaps() {

        // Null and already recycled bitmaps are skipped, so a bitmap held in more than one list is
        // recycled only once.
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }

        // The adapters' own bitmap lists are recycled as well.
        for (Bitmap bitmap : pictureAdapter.bitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }

        for (Bitmap bitmap : postAdapter.bitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }

    }

}
