/*
 * Shows one photo item passed in the launching Intent under "result": it loads the picture into a
 * zoomable view and offers save, share and delete actions. Two overlays are inflated on first use
 * and added to the window's decor view: a share panel and a delete panel. The single onClick
 * handles clicks from the toolbar and from both overlays. The onBack flag records that an overlay
 * was opened, so the back key closes overlays instead of finishing. The loaded bitmap is kept in
 * bm for saving, and a successful delete returns result code 1001 to the caller.
 */
package com.branefen.didicarbaby.ui.carintelligent;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.animations.AnimaitonManager;
import com.branefen.didicarbaby.common.Common;
import com.branefen.didicarbaby.common.Logger;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.entity.CarCoderPhotoListEntity;
import com.branefen.libaccount.http.entity.brilerix.push.CarCoderPhotoListItemEntity;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.http.ImageRequest;
import com.branefen.didicarbaby.iface.ImageRequestCallBack;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.shine.ShineAddPostActivity;
import com.branefen.didicarbaby.ui.widget.photo.PhotoView;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CarCorderDetailActivity extends BaseActivity implements View.OnClickListener,
        RequestResultCallBack {
    private LinearLayout back;
    private TextView title;
    private PhotoView show_img;
    private ImageView download;
    private ImageView share;
    private ImageView del;
    /**
     * Item read from the launching Intent; when it is null, no text or image is loaded, and
     * saveBitmap and setShare return early.
     */
    private CarCoderPhotoListItemEntity entity;
    private TextView addr;
    private Handler mHandler = new Handler();
    /**
     * Set only by the image loader's completion callback, so it stays null until the picture has
     * loaded; saveBitmap does nothing while it is null.
     */
    private Bitmap bm;
    /**
     * Delete panel, inflated and wired by the first changeHeadIcon call; later calls only animate
     * and show it, and closeChoiceView only hides it.
     */
    private View topView;
    /**
     * Share panel, inflated once by share() and afterwards only shown or hidden.
     */
    View mShareView;
    /**
     * True after share() or changeHeadIcon opens a panel and false after either close method runs;
     * onKeyDown reads it to decide whether back closes panels or finishes.
     */
    private boolean onBack = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_order_detail);
    }

    /**
     * Reads the item extra, binds views and click listeners, then starts the asynchronous image
     * load only when an item is present.
     */
    @Override
    public void setUpViews() {
        entity = (CarCoderPhotoListItemEntity) this.getIntent().getExtras()
                .get("result");
        back = (LinearLayout) findViewById(R.id.ll_return_view);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.titleView);
        show_img = (PhotoView) findViewById(R.id.carorder_show_img);
        addr = (TextView) findViewById(R.id.textView1);
        download = (ImageView) findViewById(R.id.carorder_download_img);
        share = (ImageView) findViewById(R.id.carorder_share_img);
        del = (ImageView) findViewById(R.id.carorder_del_img);
        download.setOnClickListener(this);
        share.setOnClickListener(this);
        del.setOnClickListener(this);
        if (entity != null) {
            title.setText(entity.getImgTimeSwitch());
            addr.setText(entity.getLocation());
            // On success the callback shows the bitmap and stores it in bm for saving; on failure
            // it shows the loadfail drawable; progress is ignored.
            new ImageRequest().getImgage(this, show_img, entity.getPictureUrl(), new ImageRequestCallBack() {
                @Override
                public void onLoadCompleted(View view, String uri,
                                            Bitmap bitmap, BitmapDisplayConfig config,
                                            BitmapLoadFrom from) {
                    ((ImageView) view).setImageBitmap(bitmap);
                    bm = bitmap;
                }

                @Override
                public void onLoadProgress(long current, long total) {

                }

                @Override
                public void onLoadFailed(View view, String uri,
                                         Drawable drawable) {
                    ((ImageView) view).setImageDrawable(getResources().getDrawable(R.drawable.loadfail));
                }
            });
        }
    }

    /**
     * Writes the loaded bitmap as a PNG into the DCIM/Camera folder of external storage, naming it
     * from the picture URL plus ".PNG". An existing file is reported and left unchanged. Write
     * errors are only printed, with no toast.
     */
    public void saveBitmap() {
        if (entity == null) {
            return;
        }
        if (bm == null) {
            return;
        }
        Logger.e("TAG", "保存图片" + entity.getPictureUrl());
        File file = new File(Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/DCIM/Camera/", Tools.getFileNameFromUrl(entity.getPictureUrl()) + ".PNG");
        if (file.exists()) {
            doToast("图片已存在！");
        } else {
            try {
                FileOutputStream out = new FileOutputStream(file);
                // The quality argument 90 has no effect for PNG, because Android ignores quality
                // for lossless formats.
                bm.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.flush();
                out.close();
                doToast("图片已保存！");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.carorder_download_img:
                // The save is posted to the handler, so it runs on the main thread after this
                // click handler returns.
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        saveBitmap();
                    }
                });

                break;

            case R.id.carorder_share_img:
                share();
                break;

            case R.id.carorder_del_img:
                changeHeadIcon();
                break;
            case R.id.ll_return_view:
                finish();
                break;
            // The share buttons pass platform codes to setShare: 1 WeChat, 2 WeChat Moments, 3 QQ,
            // 4 Weibo; each then hides the share panel.
            case R.id.ib_share_meet_wx:
                // 微信
                setShare(1);
                closeChoiceViews();
                break;

            case R.id.ib_share_meet_qq:
                // QQ
                setShare(3);
                closeChoiceViews();
                break;

            // view_bg is the background of the delete panel and ib_view_bg is the background of
            // the share panel; tapping either background hides only its own panel.
            case R.id.view_bg:
                closeChoiceView();
                break;

            case R.id.ib_view_bg:
                closeChoiceViews();
                break;

            // Opens the post screen with the remote picture URL as "path", together with pix 3 and
            // themeId "0", after hiding the share panel.
            case R.id.ib_share_meet_shine:
                closeChoiceViews();
                Intent intent = new Intent(this, ShineAddPostActivity.class);
                Logger.e("tag", Common.SDCARD_CACHE_IMG_PATH + Tools.getFileNameFromUrl(entity.getImgTimeSwitch()));
                intent.putExtra("pix", 3);
                intent.putExtra("path", entity.getPictureUrl());
                intent.putExtra("themeId", "0");
                startActivity(intent);
                break;

            case R.id.ib_share_meet_group:
                setShare(2);
                closeChoiceViews();
                // 朋友圈
                break;

            case R.id.ib_share_meet_wb:
                setShare(4);
                closeChoiceViews();
                // 微博
                break;
            // changeHeadIcon relabels from_camera as the delete button, so this case sends the
            // delete request and hides the delete panel.
            case R.id.from_camera:
                requestData();
                closeChoiceView();
                break;
            case R.id.cancel:
                closeChoiceView();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds the delete parameters from the item's image id; the server's answer arrives in this
     * activity's onSucess or onFailure.
     */
    private void requestData() {
        RequestParams params = Params.deleteCarorderPhoto(entity.getImgId());
        new HttpRequest().request(this, params, CarCoderPhotoListEntity.class, this);
    }

    /**
     * An error code of 0 shows the server message and returns result 1001 with "one" and "two"
     * copied from the launching Intent (default 0), then finishes. Other codes only show the
     * message, and a null result is ignored.
     */
    @Override
    public void onSucess(EntityObject entityObj, String requestUrl) {
        if (entityObj != null && entityObj.getErrorCode() == 0) {
            doToast(entityObj.getMsg());
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("two", getIntent().getIntExtra("two", 0));
            bundle.putInt("one", getIntent().getIntExtra("one", 0));

            intent.putExtras(bundle);
            setResult(1001, intent);
            finish();
        } else if (entityObj != null) {
            doToast(entityObj.getMsg());
        }
    }


    /**
     * Network failures give no feedback; the delete panel was already hidden when the request was
     * sent.
     */
    @Override
    public void onFailure(int statusCode, String errorMessage) {

    }

    /**
     * 显示删除图片的选择框
     */
    private void changeHeadIcon() {
        onBack = true;
        if (topView == null) {
            // The panel is inflated without a parent and added to the decor view, so it lies over
            // the whole window, including the title bar.
            topView = LayoutInflater.from(this).inflate(
                    R.layout.mine_headicon_choice, null);
            ((ViewGroup) getWindow().getDecorView()).addView(topView);
            Button fromCamera = (Button) topView.findViewById(R.id.from_camera);
            fromCamera.setText("删除图片");
            fromCamera.setOnClickListener(this);
            Button fromGallery = (Button) topView
                    .findViewById(R.id.from_gallery);
            // The gallery button is hidden, which leaves only the delete and cancel buttons.
            fromGallery.setVisibility(View.GONE);
            topView.findViewById(R.id.cancel).setOnClickListener(this);

            // 点击背景
            topView.findViewById(R.id.view_bg).setOnClickListener(this);
        }

        // The scale animation replays every time the panel opens, not only when it is first built.
        topView.findViewById(R.id.from_camera).startAnimation(
                AnimaitonManager.getInstance().getScaleOutAnimation());
        topView.findViewById(R.id.from_gallery).startAnimation(
                AnimaitonManager.getInstance().getScaleOutAnimation());
        topView.findViewById(R.id.cancel).startAnimation(
                AnimaitonManager.getInstance().getScaleOutAnimation());

        topView.setVisibility(View.VISIBLE);
    }


    private void closeChoiceView() {
        // 关闭删除图片选择框
        onBack = false;
        if (topView != null) {
            topView.setVisibility(View.GONE);
        }
    }

    /**
     * 分享
     */
    private void share() {
        onBack = true;
        if (mShareView == null) {
            mShareView = LayoutInflater.from(this).inflate(
                    R.layout.carorder_share_layout, null);
            ((ViewGroup) getWindow().getDecorView()).addView(mShareView);
            mShareView.findViewById(R.id.ib_share_meet_shine).setOnClickListener(this);
            // 微信
            mShareView.findViewById(R.id.ib_share_meet_wx).setOnClickListener(this);
            // 朋友圈
            mShareView.findViewById(R.id.ib_share_meet_group).setOnClickListener(this);
            // qq
            mShareView.findViewById(R.id.ib_share_meet_qq).setOnClickListener(this);
            // 微博
            mShareView.findViewById(R.id.ib_share_meet_wb).setOnClickListener(this);
            // 点击背景
            mShareView.findViewById(R.id.ib_view_bg).setOnClickListener(this);
        }

        mShareView.setVisibility(View.VISIBLE);
    }

    /**
     * 分享界面的关闭
     */
    private void closeChoiceViews() {
        onBack = false;
        if (mShareView != null) {
            mShareView.setVisibility(View.GONE);
        }
    }

    /**
     * When a panel is open, back closes both panels; each close does nothing if its panel was
     * never inflated. Otherwise back finishes the activity. In both cases it returns false without
     * calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (onBack) {
                closeChoiceView();
                closeChoiceViews();
            } else {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, e);
    }

    /**
     * 分享
     *
     * @param type 分享平台
     */
    private void setShare(int type) {
        if (entity == null) {
            return;
        }
        if (Tools.isEmpty(entity.getPictureUrl())) {
            doToast("图片不存在,不能分享!");
            return;
        }
        String order = "" + entity.getLocation();

        UMImage urlImage = new UMImage(this, entity.getPictureUrl());

        switch (type) {
            case 1:
                // 微信
                new ShareAction(this).withMedia(urlImage)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(shareListener).share();
                break;

            case 2:
                // 朋友圈
                new ShareAction(this).withMedia(urlImage)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(shareListener).share();
                break;

            case 3:
                // QQ
                new ShareAction(this).withMedia(urlImage)
                        .setPlatform(SHARE_MEDIA.QQ).setCallback(shareListener)
                        .share();
                break;
            case 4:
                doToast("key过期,请更新！");
                break;
            default:
                break;
        }
    }
}
