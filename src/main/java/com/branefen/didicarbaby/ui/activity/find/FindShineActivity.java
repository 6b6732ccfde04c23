/*
 * Photo-sharing screen with three list tabs and an add button that offers camera capture or
 * gallery selection. All three fragments share one container; the fragments map links each tag to
 * its fragment, and showFragment hides every other entry and shows the chosen one. onCreate either
 * creates the fragments inside a single transaction, using addFragment, or looks them up again by
 * tag after the activity is recreated. The add button opens a lazily inflated overlay menu; either
 * source needs a runtime permission, and onActivityResult turns the resulting image into a file
 * path that openCutView passes to CutViewActivity.
 */
package com.branefen.didicarbaby.ui.activity.find;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.net.util.AppUtils;
import com.branefen.didicarbaby.common.Logger;
import app.util.AppPaths;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.cutview.CutViewActivity;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import ui.shine.list.ShineHotFragment;
import ui.shine.list.ShinePostFragment;
import ui.shine.list.ShineThemeFragment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 晒图页面
 */
public class FindShineActivity extends BaseActivity implements View.OnClickListener{

    public static final String TAG = FindShineActivity.class.getSimpleName(); //log tag

    /**
     * Request codes that onActivityResult uses to tell a gallery pick from a camera capture.
     */
    public static int REQUEST_PICK = 1;
    public static int REQUEST_CAMERA = 2;
    /**
     * Fixed capture target, so each new photo overwrites the previous one; camera results are read
     * from this path, not from the returned intent.
     */
    public static String cameraFilePath = AppPaths.imageDir + "CARMERTEMP.JPEG";

    public FragmentManager fragmentManager;
    /**
     * addFragment only adds to this transaction, so it must be called after beginTransaction and
     * before commit, as onCreate does.
     */
    public FragmentTransaction transaction;
    /**
     * Keyed by the tags TAG_HOT, TAG_THEME and TAG_NEW; showFragment iterates over these entries
     * to decide which fragments to hide.
     */
    public Map<String, Fragment> fragments = new HashMap<String, Fragment>();

    public ImageView backButton, addButton;
    public RadioButton newTabButton, hotTabButton, themeTabButton;

    public ShineHotFragment hotFragment;
    public ShineThemeFragment themeFragment;

    /**
     * Built on the first add-button click and attached to the window's decor view, then only shown
     * or hidden after that.
     */
    public View popupMenu;

    /**
     * Lets the back key close the menu instead of leaving the screen.
     */
    public boolean menuShowing = false;

    /**
     * 打开指定文件的Uri路径
     */
    public Uri photoUri;

    static {
        String cropFilePath = AppPaths.imageDir + "CROPTEMP.JPEG";
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_shine);
        initViews();

        fragmentManager = getSupportFragmentManager();
        // After recreation the FragmentManager already holds the three fragments, so they are
        // found by tag rather than added again, which would create duplicates.
        if (savedInstanceState == null) {
            transaction = fragmentManager.beginTransaction();
            hotFragment = new ShineHotFragment();
            addFragment(R.id.fl_shine_container, hotFragment, "TAG_HOT");
            themeFragment = new ShineThemeFragment();
            addFragment(R.id.fl_shine_container, themeFragment, "TAG_THEME");
            addFragment(R.id.fl_shine_container, new ShinePostFragment(), "TAG_NEW");
            transaction.commit();
        } else {
            hotFragment = (ShineHotFragment) fragmentManager.findFragmentByTag("TAG_HOT");
            themeFragment = (ShineThemeFragment) fragmentManager.findFragmentByTag("TAG_THEME");
            fragments.put("TAG_HOT", hotFragment);
            fragments.put("TAG_THEME", themeFragment);
            fragments.put("TAG_NEW", fragmentManager.findFragmentByTag("TAG_NEW"));
        }
        // The "new" tab is shown first; tab colors are not updated here.
        showFragment("TAG_NEW");

    }


    public void initViews(){
        backButton = (ImageView) findViewById(R.id.iv_shine_back);
        backButton.setOnClickListener(this);
        addButton = (ImageView) findViewById(R.id.add_image);
        addButton.setOnClickListener(this);

        newTabButton = (RadioButton) findViewById(R.id.tab_new);
        newTabButton.setOnClickListener(this);
        hotTabButton = (RadioButton) findViewById(R.id.tab_hot);
        hotTabButton.setOnClickListener(this);
        themeTabButton = (RadioButton) findViewById(R.id.tab_theme);
        themeTabButton.setOnClickListener(this);
    }


    /**
     * All three tabs are reset to gray and then the matching one is colored, so a tag other than
     * the three known ones leaves every tab gray.
     */
    public final void updateTabColors(String tag){
        int disColor = getResources().getColor(R.color.color_people_title);
        int color = getResources().getColor(R.color.color_theme);
        newTabButton.setTextColor(getResources().getColor(R.color.gray_black));
        hotTabButton.setTextColor(getResources().getColor(R.color.gray_black));
        themeTabButton.setTextColor(getResources().getColor(R.color.gray_black));
        if(tag.equals("TAG_NEW")){
            newTabButton.setTextColor(color);
        }else if(tag.equals("TAG_HOT")){
            hotTabButton.setTextColor(color);
        }else if(tag.equals("TAG_THEME")){
            themeTabButton.setTextColor(color);
        }
    }

    /**
     * 点击切换fragment
     */
    public void showFragment(String tag){
        if (TextUtils.isEmpty(tag)){
            return;
        }

        transaction = fragmentManager.beginTransaction();
        // Every fragment except the target is hidden, then the target is shown.
        // commitAllowingStateLoss lets the switch go ahead even after state has been saved.
        for (String key : fragments.keySet()){
            if (!key.equals(tag)){
                transaction.hide(fragments.get(key));
            }
        }
        transaction.show(fragments.get(tag));
        transaction.commitAllowingStateLoss();
    }


    /**
     * 添加fragment
     */
    public void addFragment(int containerId, Fragment fragment, String tag){
        transaction.add(containerId, fragment, tag);
        fragments.put(tag, fragment);
    }


    public final void hideMenu(){
        menuShowing = false;
        if(popupMenu != null){
            popupMenu.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A handled back press returns false without reaching super. If the menu is open it is
        // only closed; otherwise the activity finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if(menuShowing){
                hideMenu();
            }else{
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_shine_back:
                finish();
                break;
            case R.id.add_image:

                menuShowing = true;
                if(popupMenu == null){
                    popupMenu = LayoutInflater.from(this).inflate(R.layout.layout_find_shine_popwindow, null);
                    ViewGroup parent = (ViewGroup) getWindow().getDecorView();//Window对象,在Activity中可以这样获取
                    parent.addView(popupMenu);

                    popupMenu.findViewById(R.id.menu_camera).setOnClickListener(this);
                    popupMenu.findViewById(R.id.menu_picture).setOnClickListener(this);
                    popupMenu.findViewById(R.id.menu_cancel).setOnClickListener(this);
                    // The menu root gets the same listener, so a tap on the overlay outside the
                    // three items also closes it.
                    popupMenu.findViewById(R.id.menu_root).setOnClickListener(this);

                }

                // The three menu items are animated on every opening, not only on the first.
                AppUtils.animateView(popupMenu.findViewById(R.id.menu_camera));
                AppUtils.animateView(popupMenu.findViewById(R.id.menu_picture));
                AppUtils.animateView(popupMenu.findViewById(R.id.menu_cancel));

                popupMenu.setVisibility(View.VISIBLE);

                break;
            case R.id.menu_cancel:
                hideMenu();
                break;
            case R.id.menu_root:
                hideMenu();
                break;
            case R.id.menu_camera:
                hideMenu();
                // The capture intent is built only after camera permission is granted; a denial
                // shows a toast.
                AppUtils.withRationale(AndPermission.with(this).permission(Manifest.permission.CAMERA)).onGranted(
                        permissions -> {
                            try {
                                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                File photoFile = null;
                                String state = Environment.getExternalStorageState();
                                // A target file is chosen only while external storage is mounted;
                                // otherwise photoFile stays null and the camera is not launched.
                                if (Environment.MEDIA_MOUNTED.equals(state)) {
                                    File path = new File(AppPaths.imageDir);
                                    if (!path.exists()) {
                                        path.mkdirs();
                                    }
                                    photoFile = new File(cameraFilePath);
                                }
                                if (photoFile != null) {
                                    // On API 24 and above the file is shared as a FileProvider
                                    // content URI under this authority; older versions pass a
                                    // plain file URI.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) {
                                        photoUri = FileProvider.getUriForFile(this, "com.branefen.didicarbaby.provider", photoFile);
                                    }else{
                                        photoUri = Uri.fromFile(photoFile);
                                    }
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                                    startActivityForResult(intent, REQUEST_CAMERA);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }).onDenied(permissions -> {
                    showContextToast(this, "请先开启摄像头权限");
                }).start();
                break;
            case R.id.menu_picture:
                hideMenu();
                // Gallery selection asks for the storage permission group before launching the
                // picker.
                AppUtils.withRationale(AndPermission.with(this).permission(Permission.Group.STORAGE))
                        .onGranted(
                                permissions -> {
                                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
                                }).onDenied(permissions -> {
                    showContextToast(this, "请先开启文件读取权限");//没有存储权限
                }).start();
                break;
            case R.id.tab_new:
                showFragment("TAG_NEW");
                updateTabColors("TAG_NEW");
                break;
            case R.id.tab_hot:
                // The enabled flag makes the first visit to the tab trigger the request; clearing
                // it keeps later switches from requesting again.
                if (hotFragment.enabled){
                    hotFragment.requestPage();
                    hotFragment.enabled = false;
                }
                showFragment("TAG_HOT");
                updateTabColors("TAG_HOT");
                break;
            case R.id.tab_theme:
                // Same one-time loading rule as the hot tab, here for the subject list.
                if (themeFragment.enabled){
                    themeFragment.requestSubjects();
                    themeFragment.enabled = false;
                }
                showFragment("TAG_THEME");
                updateTabColors("TAG_THEME");
                break;
        }
    }


    /**
     * @param requestCode 请求结果码
     * @param resultCode 返回结果码
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // A camera capture given EXTRA_OUTPUT may return a null intent, which is why the else
        // branch still opens the saved camera file when the result is OK.
        if (intent != null && resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PICK) {// 相册选取照片处理方法
                Uri selectedImage = intent.getData();
                // The gallery URI is resolved to a file path by reading the DATA column of the
                // first row of the query.
                String[] filePathColumns = {MediaStore.Images.Media.DATA};
                Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                int columnIndex = c.getColumnIndexOrThrow(filePathColumns[0]);
                c.moveToFirst();
                String imagePath = c.getString(columnIndex);

                //打印图片路径
                System.out.println(AppUtils.newBuilder("******************g*****************").append(imagePath).toString());
                openCutView(imagePath);

            } else if (requestCode == REQUEST_CAMERA) {

                System.out.println(AppUtils.newBuilder("***********").append(cameraFilePath).toString());
                openCutView(cameraFilePath);
            }
        } else {
            if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
                openCutView(cameraFilePath);
                System.out.println(AppUtils.newBuilder("***********").append(cameraFilePath).toString());
            }
        }
    }




    /**
     * The image path is passed as "url", and themeId is always the string "0" from this screen.
     */
    public final void openCutView(String url){
        Logger.log(TAG,"url = "+url);

        Intent intent = new Intent(this,CutViewActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("themeId","0");
        startActivity(intent);
    }

}
