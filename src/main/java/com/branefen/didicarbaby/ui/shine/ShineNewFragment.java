/*
 * Hosts two post lists in a ViewPager, the new page at index 0 and the hot page at 1, switched by
 * two radio buttons or by swiping. It also lets the user start a post from a camera shot or a
 * gallery pick. That flow runs as a fixed chain of activity results: a choice overlay leads to the
 * camera or gallery, either result is sent to a square crop written to the CROP path, and a
 * successful crop opens ShineAddPostActivity with that path. A theme banner is fetched on resume
 * when Config.getThemeTime allows it. Result codes 1001 and 1002 from other screens push changed
 * data into the new or hot page.
 */
package com.branefen.didicarbaby.ui.shine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.adapter.ViewPagerAdapter;
import com.branefen.didicarbaby.animations.AnimaitonManager;
import com.branefen.didicarbaby.common.Common;
import com.branefen.didicarbaby.common.Config;
import com.branefen.didicarbaby.common.Logger;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.ShineDataEntity;
import com.branefen.didicarbaby.entity.ShineThemeEntity;
import com.branefen.libaccount.http.entity.shine.ShineThemeEntityItem;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseFragment;
import com.branefen.didicarbaby.ui.mine.MineShineActivity;
import com.lidroid.xutils.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShineNewFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {


    private View mainView;
    private ImageView back;
    private ImageView add;
    private ViewPager viewPager;
    private RadioButton mShineNew;
    private RadioButton mShineHot;
    private ShineHotPage hotpage;
    private ShineNewPage newpage;
    private List<View> viewList;
    private RelativeLayout shineThemeLay;
    private ImageView shineThemeCance;
    /**
     * Request codes for the gallery and camera. CARMER and CROP are fixed files, so each new
     * capture or crop overwrites the previous one.
     */
    private static int FROM_GALLERY = 1;
    private static int FROM_CAMERA = 2;
    private static String CARMER = Common.SDCARD_CACHE_IMG_PATH + "CARMERTEMP.JPEG";
    private static String CROP = Common.SDCARD_CACHE_IMG_PATH + "CROPTEMP.JPEG";
    /**
     * The last successful theme response, handed to ShineThemeActivity when the banner is tapped.
     * It stays null until a theme request succeeds.
     */
    private ShineThemeEntity entity;
    private ImageView toTheme;
    private TextView shineThemeTitle;

    /**
     * Only the first theme item is shown. A failure or an empty result leaves the banner as it
     * was.
     */
    RequestResultCallBack shineThemeCallback = new RequestResultCallBack() {
        @Override
        public void onSucess(EntityObject result, String tag) {
            if (result != null && result.getErrorCode() == 0) {
                entity = (ShineThemeEntity) result;
                List<ShineThemeEntityItem> items = entity.getResults();
                if (items != null && items.size() > 0) {
                    ShineThemeEntityItem item = items.get(0);
                    showThemeUI(item);
                }
            }
        }

        @Override
        public void onFailure(int errCode, String errMessage) {

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.shine_new_fragment, container, false);
        return mainView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        init();
    }

    private void init() {
        back = (ImageView) mainView.findViewById(R.id.to_my_post);
        add = (ImageView) mainView.findViewById(R.id.add_post);
        shineThemeLay = (RelativeLayout) mainView.findViewById(R.id.shine_theme_lay);
        // An alpha of 200 out of 255 makes the banner background partly see-through.
        shineThemeLay.getBackground().setAlpha(200);
        shineThemeCance = (ImageView) mainView.findViewById(R.id.shine_theme_cance);
        shineThemeTitle = (TextView) mainView.findViewById(R.id.shine_theme_title);
        shineThemeCance.setOnClickListener(this);
        viewPager = (ViewPager) mainView.findViewById(R.id.shine_viewpager);
        viewPager.setEnabled(false);
        newpage = new ShineNewPage(getActivity(), this);
        hotpage = new ShineHotPage(getActivity(), this);
        viewList = new ArrayList<View>();
        // The order of views fixes the indices that setCheckStatu and onPageSelected rely on: new
        // at 0, hot at 1.
        viewList.add(newpage.getView());
        viewList.add(hotpage.getView());

        viewPager.setAdapter(new ViewPagerAdapter(viewList));

        mShineNew = (RadioButton) mainView.findViewById(R.id.shine_new_btn);
        mShineNew.setOnClickListener(this);
        mShineHot = (RadioButton) mainView.findViewById(R.id.shine_hot_btn);
        mShineHot.setOnClickListener(this);
        setCheckStatu(mShineNew);
        viewPager.addOnPageChangeListener(this);

        back.setOnClickListener(this);
        add.setOnClickListener(this);
        shineThemeLay.setOnClickListener(this);
        shineThemeCance.setOnClickListener(this);
    }

    private void showThemeUI(ShineThemeEntityItem item) {
        // The same Config check that gates the request decides whether the banner is shown or
        // hidden.
        boolean flag = Config.getThemeTime(getActivity());
        if (flag) {
            shineThemeLay.setVisibility(View.VISIBLE);
            shineThemeTitle.setText(item.getSubName());
        } else {
            shineThemeLay.setVisibility(View.GONE);
        }

    }

    /**
     * Keeps the buttons and the pager in step. The chosen tab gets white text, the other blue, and
     * the pager scrolls to index 0 or 1.
     */
    private void setCheckStatu(RadioButton button) {
        if (mShineNew == button) {
            mShineNew.setChecked(true);
            mShineNew.setTextColor(getResources().getColor(R.color.white));
            mShineHot.setTextColor(getResources().getColor(R.color.ser_blue));
            viewPager.setCurrentItem(0, true);
        } else if (mShineHot == button) {
            mShineHot.setChecked(true);
            mShineNew.setTextColor(getResources().getColor(R.color.ser_blue));
            mShineHot.setTextColor(getResources().getColor(R.color.white));
            viewPager.setCurrentItem(1, true);
        }
    }

    public void getShineTheme() {
        HttpRequest httpRequest = new HttpRequest();
        RequestParams params = Params.getShineTheme();
        httpRequest.request(getActivity(), params, ShineThemeEntity.class, shineThemeCallback);
    }

    @Override
    public void onResume() {
        super.onResume();

        boolean flag = Config.getThemeTime(getActivity());
        if (flag) {
            getShineTheme();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shine_new_btn:
                setCheckStatu(mShineNew);
                break;
            case R.id.shine_hot_btn:
                setCheckStatu(mShineHot);
                break;
            case R.id.to_my_post:
                Intent i = new Intent(getActivity(), MineShineActivity.class);
                // MineShineActivity is started for a result. What comes back is handled by the
                // resultCode switch in onActivityResult, not by this request code.
                startActivityForResult(i, 100);
                break;
            case R.id.add_post:
                changeHeadIcon();
                break;
            // view_bg, from_camera, from_gallery and cancel belong to the overlay built in
            // changeHeadIcon, which shares this listener.
            case R.id.view_bg:
                closeChoiceView();
                break;
            case R.id.shine_theme_cance:
                shineThemeLay.setVisibility(View.GONE);
                // Closing the banner stores a time through Config, the same class whose
                // getThemeTime gates both the request and the banner.
                Config.saveShineThemeTime(getActivity());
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
            case R.id.shine_theme_lay:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("first", "no");
                // entity is null here if no theme request has succeeded yet.
                bundle.putSerializable("result", entity);
                intent.putExtras(bundle);
                intent.setClass(getActivity(), ShineThemeActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * True while the photo-choice overlay is open; getOnclickAddPost reports it.
     */
    private boolean onBack = false;

    public boolean getOnclickAddPost() {
        return onBack;
    }

    /**
     * Always returns false after closing the overlay.
     */
    public boolean onBackPressedFragment() {
        closeChoiceView();
        return false;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        if (arg0 == 0) {
            setCheckStatu(mShineNew);
        } else {
            setCheckStatu(mShineHot);
        }
    }

    private View topView;
    public final int HEAD_ICON_SIZE_W = 600;
    public final int HEAD_ICON_SIZE_H = 600;
    public final int FROM_CAMERA_CROP = 12288;
    /**
     * Holds the camera's output file URI between launching the camera and receiving its result. A
     * camera given EXTRA_OUTPUT may return no data intent, so the URI cannot be read from the
     * result.
     */
    private Uri CropUri;

    private void changeHeadIcon() {
        onBack = true;
        // The overlay is inflated once and added to the window's decor view, so it covers the
        // whole screen. Later calls only replay the scale animations and show it again.
        if (topView == null) {
            topView = LayoutInflater.from(getActivity())
                    .inflate(R.layout.mine_headicon_choice, null);
            ViewGroup view = (ViewGroup) getActivity().getWindow().getDecorView();
            view.addView(topView);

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

    private void closeChoiceView() {
        onBack = false;
        if (topView != null) {
            topView.setVisibility(View.GONE);
        }
    }

    private void fromGallery() {
        Intent intent1 = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent1, FROM_GALLERY);
    }

    private void fromCamera() {

        try {

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            String state = Environment.getExternalStorageState();

            File filecarmer = null;
            String path = Common.SDCARD_CACHE_IMG_PATH;

            // A target file is chosen only when external storage is mounted. Otherwise filecarmer
            // stays null and the camera is not launched.
            if (Environment.MEDIA_MOUNTED.equals(state)) {
                File filePath = new File(path);
                if (!filePath.exists()) {
                    filePath.mkdirs();
                }

                filecarmer = new File(CARMER);
            }
            if (filecarmer != null) {
                Uri imageUri = Uri.fromFile(filecarmer);
                CropUri = imageUri;
                intent.putExtra(MediaStore.EXTRA_OUTPUT, CropUri);
                startActivityForResult(intent, FROM_CAMERA);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.e("tag", "--------------------" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // The gallery result must carry a data URI. A camera or crop result with null data falls
        // to the else branches, which use CropUri or the CROP file instead.
        if (data != null && resultCode == getActivity().RESULT_OK) {
            if (requestCode == FROM_GALLERY) {
                Uri originalUri = data.getData();
                startCropPicture(originalUri);
            } else if (requestCode == FROM_CAMERA) {
                startCropPicture(CropUri);
            } else if (requestCode == FROM_CAMERA_CROP) {
                toAddPost();
            }

        } else if (requestCode == FROM_CAMERA
                && resultCode == getActivity().RESULT_OK) {

            startCropPicture(CropUri);

        } else if (requestCode == FROM_CAMERA_CROP
                && resultCode == getActivity().RESULT_OK) {
            toAddPost();
        }

        // This switch runs after the request-code handling, on resultCode alone. 1001 and 1002
        // carry a "change" flag and a ShineDataEntity for the new or hot page; 2002 reopens the
        // photo-choice overlay.
        switch (resultCode) {
            case 1001:
                if (data.getExtras().getInt("change") == 1) {
                    ShineDataEntity entity = (ShineDataEntity) data.getExtras().getSerializable("data");
                    newpage.showFromListShineData(entity);
                }
                break;
            case 1002:
                if (data.getExtras().getInt("change") == 1) {
                    ShineDataEntity entity = (ShineDataEntity) data.getExtras().getSerializable("data");
                    hotpage.showFromListShineData(entity);
                }
                break;
            case 2002:
                changeHeadIcon();
                break;

            default:
                break;
        }
    }

    private void toAddPost() {
        Intent intent = new Intent(getActivity(), ShineAddPostActivity.class);
        // The post screen reads the cropped image from the fixed CROP file; themeId "0" is passed
        // as a constant.
        intent.putExtra("path", CROP);
        intent.putExtra("themeId", "0");
        startActivity(intent);
    }

    private void startCropPicture(final Uri uri) {
        if (uri != null) {
            new Thread() {
                @Override
                public void run() {
                    // The crop asks for a 1:1 aspect ratio and 700 by 700 output, written as JPEG
                    // to CROP and not returned in the intent. Its success comes back as
                    // FROM_CAMERA_CROP, which leads to toAddPost.
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(uri, "image/*");
                    intent.putExtra("crop", "true");
                    intent.putExtra("aspectX", 1);
                    intent.putExtra("aspectY", 1);
                    intent.putExtra("outputX", 700);
                    intent.putExtra("outputY", 700);
                    intent.putExtra("scale", true);
                    Logger.e("", "file://" + CROP);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            Uri.parse("file://" + CROP));
                    intent.putExtra("outputFormat",
                            Bitmap.CompressFormat.JPEG.toString());
                    intent.putExtra("noFaceDetection", false);
                    intent.putExtra("return-data", false);
                    startActivityForResult(intent, FROM_CAMERA_CROP);
                }
            }.start();
        }
    }
}
