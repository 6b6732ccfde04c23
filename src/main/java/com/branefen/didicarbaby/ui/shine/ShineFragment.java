/*
 * Shows a paged feed of shine posts in a pull-to-refresh list and runs the camera, gallery and
 * crop flow that opens ShineAddPostActivity. requestData asks for SIZE posts starting from minId.
 * showShineData then moves minId to the last card for the next load-more, and on a refresh it
 * stores the first card as maxId. A broadcast on ACTION calls requestDataCount with maxId, and a
 * nonzero count shows a banner that refreshes from the top when tapped. The field fresh (0 for
 * refresh, 1 for load-more) is shared by the request, the result handling and the handler that
 * ends the list's indicator.
 */
package com.branefen.didicarbaby.ui.shine;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.action.user.UserManager;
import com.branefen.didicarbaby.adapter.ShinePostAdapter;
import com.branefen.didicarbaby.animations.AnimaitonManager;
import com.branefen.didicarbaby.common.Common;
import com.branefen.didicarbaby.common.Logger;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.utils.Utils;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.ShineCountEntity;
import com.branefen.didicarbaby.entity.ShineDataEntity;
import com.branefen.libaccount.http.entity.shine.ShineItemEntity;
import com.branefen.didicarbaby.entity.ShineThemeEntity;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseFragment;
import com.branefen.didicarbaby.ui.mine.MineShineActivity;
import com.branefen.didicarbaby.ui.widget.CustomListView;
import com.branefen.didicarbaby.ui.widget.dialogs.CustomProgressDialog;
import com.lidroid.xutils.http.RequestParams;

import java.io.File;
import java.util.List;

public class ShineFragment extends BaseFragment implements View.OnClickListener, RequestResultCallBack,
    AdapterView.OnItemSelectedListener, AbsListView.OnScrollListener

{

    private View mainView;
    private ImageView toMyPost;
    private ImageView addPost;
    private TextView shineNewCount;
    private RelativeLayout layout;
    private CustomListView mListView;
    private View topView;
    private int page = 0;
    private static int FROM_GALLERY = 1; // 从手机中读取
    private static int FROM_CAMERA = 2; // 拍照
    /**
     * Fixed temporary file for camera output, so each capture overwrites the previous one.
     */
    private static String CARMER = Common.SDCARD_CACHE_IMG_PATH + "CARMERTEMP.JPEG";
    /**
     * Fixed crop output file. toAddPost always hands this path on, so only the latest crop is
     * posted.
     */
    private static String CROP = Common.SDCARD_CACHE_IMG_PATH + "CROPTEMP.JPEG";
    public static final int TO_SELECT_PHOTO = 3;
    /**
     * Action whose broadcast triggers a count of new posts. The receiver is registered in
     * onActivityCreated and removed in onDestroy.
     */
    private static final String ACTION = "com.branefen.shine.newcount";
    /**
     * Page size, sent to the server as the string "10".
     */
    private final int SIZE = 10;
    private ShinePostAdapter postAdapter = null;
    private List<ShineItemEntity> dataList;
    /**
     * Cursor for the next page. It is reset to "0" on every refresh, and after each non-empty
     * result it becomes the id of the last card received.
     */
    private String minId = "0";
    /**
     * Id of the first card from the latest refresh, sent when counting new posts. It stays "0"
     * until a refresh returns data.
     */
    private String maxId = "0";
    private static final int LOAD_DATA_FINISH = 10;
    private static final int REFRESH_DATA_FINISH = 11;
    /**
     * 0 for a refresh and 1 for load-more. It is set before requestData and read again when the
     * response arrives, both in showShineData and in the handler.
     */
    private int fresh = 0;
    /**
     * Set when the new-post banner is tapped. The next non-empty data result scrolls to the top
     * and clears it, and a failure also clears it.
     */
    private boolean clickFlush = false;

    private boolean onBack = false;
    /**
     * Guards FirstRequest so the initial feed and theme requests go out once per fragment
     * instance.
     */
    private boolean firstReq = false;

    /**
     * msg.what is not read: LOAD_DATA_FINISH and REFRESH_DATA_FINISH both end whichever indicator
     * fresh names, the refresh indicator for 0 and the load-more indicator for 1.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (fresh) {
                case 0:
                    mListView.onRefreshComplete();
                    break;
                case 1:
                    mListView.onLoadComplete();
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.tab_shine, container, false);
        return mainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION);
        // Paired with unregisterReceiver in onDestroy.
        getActivity().registerReceiver(myReceiver, intentFilter);
        initView();
    }

    /**
     * Public entry point. The first call loads the feed and the themes; later calls do nothing.
     */
    public void FirstRequest() {
        if (firstReq == false) {
            firstReq = true;
            requestData();
            getShineTheme();
        }
    }

    private void initView() {
        toMyPost = (ImageView) mainView.findViewById(R.id.to_my_post);
        toMyPost.setOnClickListener(this);
        addPost = (ImageView) mainView.findViewById(R.id.add_post);
        addPost.setOnClickListener(this);
        layout = (RelativeLayout) mainView.findViewById(R.id.shine_new_layout);
        layout.setOnClickListener(this);
        shineNewCount = (TextView) mainView.findViewById(R.id.shine_new_count);
        mListView = (CustomListView) mainView.findViewById(R.id.zListView1);
        postAdapter = new ShinePostAdapter(getActivity(), null, 1001, this);
        mListView.setAdapter(postAdapter);
        /**
         * 刷新
         */
        mListView.setonRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh resets the cursor and hides the banner before requesting again.
                fresh = 0;
                minId = "0";
                closeNewShineCount();
                requestData();
            }
        });
        /**
         * 加载更多
         */
        mListView.setonLoadListener(new CustomListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more keeps minId, so the request continues after the last card already
                // shown.
                fresh = 1;
                requestData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every click, including clicks on the choice panel, is ignored with a toast while the
        // network is down.
        if (!Utils.isNetworkConnected(getActivity())) {
            doToast("网络已断开，请重新连接网络后重试...");
            return;
        }
        switch (v.getId()) {
        // 我的晒一晒
            case R.id.to_my_post:
                // Request code 100 matches none of the branches in onActivityResult, so that
                // result is not acted on.
                startActivityForResult(new Intent(getActivity(), MineShineActivity.class), 100);
                break;
            // 晒一晒
            case R.id.add_post:
                uploadEvent("event_submit_share");
                startActivity(ShineThemeActivity.class);
                break;
            // 隐藏弹出view
            case R.id.view_bg:
                closeChoiceView();
                break;
            // 从照相机获取
            case R.id.from_camera:
                closeChoiceView();
                fromCamera();
                break;
            // 从手机中读取
            case R.id.from_gallery:
                closeChoiceView();
                fromGallery();
                break;
            // 取消
            case R.id.cancel:
                closeChoiceView();
                break;
            // Banner tap works like a pull-to-refresh, but it also sets clickFlush so the list
            // jumps to the first item once data arrives.
            case R.id.shine_new_layout:
                closeNewShineCount();
                clickFlush = true;
                minId = "0";
                fresh = 0;
                requestData();
                break;
        }
    }

    /**
     * Shows the progress dialog, then asks for SIZE posts from minId using the current session id.
     * The result reaches onSucess as a ShineDataEntity, or reaches onFailure.
     */
    private void requestData() {
        startProgressDialog();
        HttpRequest http = new HttpRequest();
        RequestParams params = Params.get_Shine_Post(SIZE + "", "" + minId, UserManager.getInstance().getUserData(
            getActivity()).getSessionId());
        http.request(getActivity(), params, ShineDataEntity.class, ShineFragment.this);
        page++;
    }

    /**
     * Counts posts newer than maxId without showing the progress dialog. The result arrives as a
     * ShineCountEntity in the same onSucess.
     */
    private void requestDataCount() {
        HttpRequest http = new HttpRequest();
        RequestParams params = Params.getShinePostCountNumber("" + maxId, UserManager.getInstance().getUserData(
            getActivity()).getSessionId());
        http.request(getActivity(), params, ShineCountEntity.class, ShineFragment.this);
    }

    /**
     * Theme results are only logged, and failures are ignored.
     */
    RequestResultCallBack shineThemeCallback = new RequestResultCallBack() {

        @Override
        public void onSucess(EntityObject obj, String from) {
            Logger.e("", from.toString());
        }

        @Override
        public void onFailure(int statusCode, String error) {
        }
    };

    private void getShineTheme() {
        HttpRequest http = new HttpRequest();
        http.request(getActivity(), Params.getShineTheme(), ShineThemeEntity.class, shineThemeCallback);
    }

    /**
     * Handles both feed and count responses. For either one it stops the dialog and ends the list
     * indicator, then dispatches by entity type when the error code is 0. Any other code is
     * dropped without a message.
     */
    @Override
    public void onSucess(EntityObject obj, String from) {
        stopProgressDialog();
        handler.sendEmptyMessage(REFRESH_DATA_FINISH);
        if (obj.getErrorCode() == 0) {
            if (null != obj && obj instanceof ShineDataEntity) {
                showShineData((ShineDataEntity) obj);
            } else if (null != obj && obj instanceof ShineCountEntity) {
                ShineCountEntity rlt = (ShineCountEntity) obj;
                showNewShineCount(rlt);
            }

        }
    }

    @Override
    public void onFailure(int statusCode, String error) {
        // Shows the error text; clearing clickFlush keeps a later success from jumping to the top.
        stopProgressDialog();
        doToast(error);
        clickFlush = false;
        handler.sendEmptyMessage(LOAD_DATA_FINISH);

    }

    /**
     * For a non-empty page, minId moves to its last card and, on a refresh, maxId moves to its
     * first card. For example, cards with ids 50 down to 41 set minId to "41" and maxId to "50".
     * An empty page hides the footer and tells the user the end was reached.
     */
    private void showShineData(ShineDataEntity resultEntity) {
        dataList = resultEntity.getResults();
        if (dataList != null && dataList.size() > 0) {
            minId = dataList.get(dataList.size() - 1).getCardId();
            if (fresh == 0) {
                maxId = dataList.get(0).getCardId();
            }

            mListView.setVisibleFooterView();
            // The adapter receives fresh (0 for refresh, 1 for load-more) together with the page.
            postAdapter.refreshData(dataList, fresh);
            if (clickFlush) {
                clickFlush = false;
                mListView.setSelection(0);
            }
        } else {
            mListView.setHideFooterView();
            doToast("帖子已经到底了...");
        }
    }

    private void showNewShineCount(ShineCountEntity rlt) {
        // Results is a count held as a string. Any value other than "0" shows the banner; for
        // example, "5" produces a message containing 5. A value of "0" leaves the banner as it
        // was.
        if (!rlt.getResults().equals("0")) {
            layout.setVisibility(View.VISIBLE);
            shineNewCount.setText("晒一晒有了" + rlt.getResults() + "张新帖子");
        }
    }

    private void closeNewShineCount() {
        layout.setVisibility(View.GONE);
    }

    /**
     * 选择更换头像
     */
    private void changeHeadIcon() {
        // The panel is inflated and attached to the activity's decor view once, then reused. Every
        // call replays the scale-out animation on its three buttons and makes it visible.
        if (topView == null) {
            // 获取自定义布局文件mine_headicon_choice.xml的视图
            topView = LayoutInflater.from(getActivity()).inflate(R.layout.mine_headicon_choice, null);
            // 以view形式展现
            ((ViewGroup) getActivity().getWindow().getDecorView()).addView(topView);
            // 拍照
            topView.findViewById(R.id.from_camera).setOnClickListener(this);
            // 手机读取
            topView.findViewById(R.id.from_gallery).setOnClickListener(this);
            // 取消
            topView.findViewById(R.id.cancel).setOnClickListener(this);
            // 半透明背景
            topView.findViewById(R.id.view_bg).setOnClickListener(this);
        }
        topView.findViewById(R.id.from_camera).startAnimation(AnimaitonManager.getInstance().getScaleOutAnimation());
        topView.findViewById(R.id.from_gallery).startAnimation(AnimaitonManager.getInstance().getScaleOutAnimation());
        topView.findViewById(R.id.cancel).startAnimation(AnimaitonManager.getInstance().getScaleOutAnimation());
        topView.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭选择显示的view
     */
    private void closeChoiceView() {
        // Hides the panel without removing it, so changeHeadIcon can show it again.
        onBack = false;
        if (topView != null) {
            topView.setVisibility(View.GONE);
        }
    }

    /**
     * 从手机中读取
     */
    private void fromGallery() {
        // Gallery pick. The chosen image Uri comes back in data and is passed on to cropping.
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, FROM_GALLERY);
    }

    /**
     * File Uri of the camera output. fromCamera sets it, and onActivityResult crops from it.
     */
    private Uri CropUri;
    private String headIconPath;

    /**
     * 从相机获取
     */
    private void fromCamera() {
        try {
            // 系统启动相机的命令
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            String state = Environment.getExternalStorageState();
            File photo = null;
            // Only when external storage is mounted: the cache directory is created if needed and
            // the fixed CARMER file is used. Otherwise photo stays null, no camera is started and
            // nothing is shown.
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                File dir = new File(Common.SDCARD_CACHE_IMG_PATH);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                photo = new File(CARMER);
            }
            if (photo != null) {
                headIconPath = photo.getPath();
                CropUri = Uri.fromFile(photo);
                // 指定拍照保存的文件
                intent.putExtra(MediaStore.EXTRA_OUTPUT, CropUri);
                startActivityForResult(intent, FROM_CAMERA);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Crop output size in pixels, used for both outputX and outputY.
     */
    public final int HEAD_ICON_SIZE_W = 600;
    public final int HEAD_ICON_SIZE_H = 600;
    /**
     * Request code for the crop step, distinct from FROM_GALLERY (1) and FROM_CAMERA (2).
     */
    public final int FROM_CAMERA_CROP = 0x3000;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a result Intent is present, each request code moves to the next step: gallery and
        // camera results go to cropping, and a crop result opens the post screen. The two later
        // branches let camera and crop results continue when data is null.
        if (null != data
            && resultCode == Activity.RESULT_OK) {
            // 从手机中读取
            if (requestCode == FROM_GALLERY) {
                startCropPicture(data.getData());
                // 拍照
            } else if (requestCode == FROM_CAMERA) {
                startCropPicture(CropUri);
                // 得到裁剪完成的标志
            } else if (requestCode == FROM_CAMERA_CROP) {
                toAddPost();
            }
        } else if (requestCode == FROM_CAMERA && resultCode == Activity.RESULT_OK) {
            startCropPicture(CropUri);
        } else if (requestCode == FROM_CAMERA_CROP && resultCode == Activity.RESULT_OK) {
            toAddPost();
        }
    }

    /**
     * Passes only "path" as an extra. ShineAddPostActivity then reads pix as 0 and themeId as
     * null, which gives a square preview decoded from the CROP file.
     */
    private void toAddPost() {
        Intent intent = new Intent(getActivity(), ShineAddPostActivity.class);
        intent.putExtra("path", CROP);
        startActivity(intent);
    }

    /**
     * 开始裁剪
     */
    private void startCropPicture(final Uri uri) {
        // A null Uri does nothing, so the flow stops without any message.
        if (uri != null) {
            new Thread() {
                public void run() {
                    // Crop request with a 1:1 aspect ratio and 600x600 output, written as JPEG to
                    // CROP through EXTRA_OUTPUT. With return-data false, the image is read from
                    // that file rather than from the result Intent.
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(uri, "image/*");
                    intent.putExtra("crop", "true");
                    // aspectX , aspectY :宽高的比例
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    // outputX , outputY : 裁剪图片宽高
                    intent.putExtra("outputX", HEAD_ICON_SIZE_W);
                    intent.putExtra("outputY", HEAD_ICON_SIZE_H);
                    intent.putExtra("scale", true);
                    Logger.e("", "file://" + CROP);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file://" + CROP));
                    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
                    intent.putExtra("noFaceDetection", false);
                    intent.putExtra("return-data", false);
                    startActivityForResult(intent, FROM_CAMERA_CROP);
                }
            }.start();
        }

    }

    public boolean getOnclickAddPost() {
        return onBack;
    }

    /**
     * Hides the choice panel if one exists, and returns false in every case.
     */
    public boolean onBackPressedFragment() {
        closeChoiceView();
        return false;
    }

    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast on ACTION asks the server how many posts are newer than maxId.
            if (intent.getAction().equals(ACTION)) {
                requestDataCount();
            }
        }
    };

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(myReceiver);
    }

    private CustomProgressDialog progressDialog = null;

    /**
     * The dialog is created on first use and reused until stopProgressDialog dismisses it and
     * drops the reference; the next call then builds a new one.
     */
    private void startProgressDialog() {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(getActivity());
            progressDialog.setMessage("加载中...");
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    private void stopProgressDialog() {
        // Does nothing when no dialog exists. Count responses also reach this method through
        // onSucess, even though requestDataCount never starts a dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
