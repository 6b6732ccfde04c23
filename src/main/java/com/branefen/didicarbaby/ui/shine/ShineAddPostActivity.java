/*
 * Lets the user write a short caption for a photo and publish it as a post under a theme.
 * setUpViews reads pix, path and themeId from the launching Intent, sizes the preview, and loads
 * the image in one of two ways: through ImageRequest when pix is 3, keeping the loaded bitmap in
 * bm, or by decoding the file at picPath. Tapping submit disables the button and calls
 * uploadHeadIcon, which compresses the image on a worker thread and then uploads it with the
 * URL-encoded caption. The response arrives in onSucess or onFailure, which close the loading
 * dialog and either finish the screen or re-enable submit. Picking another photo through
 * ShineSelectPhotoActivity replaces picPath and clears bm, so the new file is the one uploaded.
 */
package com.branefen.didicarbaby.ui.shine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Bimp;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.common.utils.BitmapCache;
import com.branefen.didicarbaby.common.utils.Utils;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.MineHeadIconEntity;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.http.ImageRequest;
import com.branefen.didicarbaby.iface.ImageRequestCallBack;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.activity.shine.ShineSelectPhotoActivity;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 晒一晒发布帖子界面
 */
public class ShineAddPostActivity extends BaseActivity implements ImageRequestCallBack, View.OnClickListener,
    RequestResultCallBack {

    private ImageView head_photo;
    private EditText mTxContent;
    private TextView submit;
    /**
     * Bitmap delivered by ImageRequest when pix is 3. uploadHeadIcon uses it in preference to
     * decoding picPath, and onActivityResult clears it when a new photo is picked.
     */
    private Bitmap bm;
    private ImageView updatePhoto;
    /**
     * Static, so one path is shared by every instance of this activity. It is set from the "path"
     * extra and replaced by the "photo_path" result.
     */
    public static String picPath;
    /**
     * Request code for ShineSelectPhotoActivity, matched in onActivityResult.
     */
    public static final int TO_SELECT_PHOTO = 3;
    /**
     * Mode taken from the "pix" extra. A value of 3 loads the image through ImageRequest, and any
     * value up to 1 makes the preview square. A missing extra reads as 0.
     */
    private int pix;
    private TextView tv_time;
    private TextView text_size_p;
    /**
     * Theme id forwarded to Params.getShineAddPost with every upload.
     */
    private String mThemeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shine_add_post);
    }

    @Override
    public void setUpViews() {
        Intent intent = getIntent();
        // getExtras() has to return an object here, so the launching Intent must carry at least
        // one extra.
        pix = intent.getExtras().getInt("pix");
        picPath = intent.getExtras().getString("path");
        mThemeId = intent.getExtras().getString("themeId");
        tv_time = (TextView) findViewById(R.id.titleView);
        submit = (TextView) findViewById(R.id.tv_submit);
        findViewById(R.id.ll_return_view).setOnClickListener(this);
        head_photo = (ImageView) findViewById(R.id.head_photo);
        updatePhoto = (ImageView) findViewById(R.id.update_phot);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        ViewGroup.LayoutParams layoutParams = head_photo.getLayoutParams();
        // Height is 9/16 of the screen width using integer division: a 1080 px screen gives
        // 1080/16 = 67, and 67 * 9 = 603. For pix 0 or 1 the width is set to the same value,
        // giving a square preview; otherwise the layout's own width is kept.
        if (pix <= 1) {
            layoutParams.height = layoutParams.width = screenWidth / 16 * 9;
        } else {
            layoutParams.height = screenWidth / 16 * 9;
        }
        head_photo.setLayoutParams(layoutParams);
        if (pix == 3) {
            ImageRequest request = new ImageRequest();
            request.getImgage(ShineAddPostActivity.this, head_photo, picPath, new ImageRequestCallBack() {

                @Override
                public void onLoadProgress(long total, long current) {

                }

                @Override
                public void onLoadFailed(View container, String uri, Drawable drawable) {
                    ((ImageView) container).setImageDrawable(getResources().getDrawable(R.drawable.loadfail));

                }

                @Override
                public void onLoadCompleted(View container, String uri, Bitmap bitmap,
                    BitmapDisplayConfig displayConfig, BitmapLoadFrom from) {
                    ((ImageView) container).setImageBitmap(bitmap);
                    // Stored so that uploadHeadIcon uploads the same bitmap shown in the preview
                    // instead of decoding picPath again.
                    bm = bitmap;
                }
            });
        } else {
            Bitmap b = BitmapCache.decodeSampledBitmapFromResource(picPath);
            head_photo.setImageBitmap(b);
        }

        mTxContent = (EditText) findViewById(R.id.shine_content);
        text_size_p = (TextView) findViewById(R.id.text_size_p);
        updatePhoto.setOnClickListener(this);
        submit.setOnClickListener(this);
        tv_time.setText(Utils.getTimestampN());
        mTxContent.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                int count = str.length();
                // Shows the character count against 30; for example, 12 characters display
                // "12/30". The watcher only displays the count and does not cut longer input.
                text_size_p.setText(count + "/" + "30");

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * Uses bm if present, otherwise decodes picPath. With no image it re-enables the submit button
     * that onClick disabled and returns without showing a dialog. Otherwise it shows the loading
     * dialog, compresses the image on a worker thread, and posts back to the UI thread, where the
     * caption is read and the request is sent.
     */
    private void uploadHeadIcon() {
        Bitmap bitmap;
        if (bm != null) {
            bitmap = bm;
        } else {
            bitmap = Bimp.readBitMap(picPath);
        }
        if (bitmap == null) {
            submit.setEnabled(true);
            return;
        }
        showLoadingDialog("正在发布，请稍等...");
        new Thread() {
            public void run() {
                final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Writes a JPEG at quality 80 into memory off the UI thread; the upload uses only
                // the resulting byte array.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty caption is sent as a single space. Any other caption is
                        // URL-encoded as UTF-8; if encoding threw, the value would stay empty.
                        String inputContent = "";
                        String content = mTxContent.getText().toString();
                        if (Tools.isEmpty(content))
                            inputContent = " ";
                        else {
                            try {
                                inputContent = URLEncoder.encode(mTxContent.getText().toString(), "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                        }
                        if (null != bitmap) {
                            // Asynchronous upload under the method name
                            // "glsx.show.mobile.publishimgcard". Its response is delivered to this
                            // activity's onSucess or onFailure.
                            new HttpRequest().uploadAsyn(ShineAddPostActivity.this, Params.getShineAddPost(baos
                                .toByteArray(), inputContent, mThemeId), "glsx.show.mobile.publishimgcard",
                                MineHeadIconEntity.class, ShineAddPostActivity.this);
                            // With pix 3 this bitmap may be the same object head_photo is displaying,
                            // so it is recycled only when it was decoded for the upload.
                            if (pix != 3) {
                                bitmap.recycle();
                            }
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * These ImageRequestCallBack methods on the activity are empty; image loading goes through the
     * anonymous callback in setUpViews.
     */
    @Override
    public void onLoadProgress(long total, long current) {

    }

    @Override
    public void onLoadFailed(View container, String uri, Drawable drawable) {

    }

    @Override
    public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig displayConfig,
        BitmapLoadFrom from) {

    }

    @Override
    public void onSucess(EntityObject obj, String from) {
        closeLoadingDialog();
        // Error code 0 broadcasts "com.branefen.mineshine" and closes the screen. Any other code
        // re-enables submit and shows the server message.
        if (obj.getErrorCode() == 0) {
            doToast("已晒出去接受围观!");
            Intent intent = new Intent();
            intent.setAction("com.branefen.mineshine");
            sendBroadcast(intent);
            finish();
        } else if (obj.getErrorCode() == 9) {
            submit.setEnabled(true);
            doToast(obj.getMsg());
        } else {
            submit.setEnabled(true);
            doToast(obj.getMsg());
        }
    }

    @Override
    public void onFailure(int statusCode, String error) {
        // A failed request closes the dialog and re-enables submit so the user can publish again.
        closeLoadingDialog();
        submit.setEnabled(true);
        doToast("发布失败，请重新发布");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 返回
            case R.id.ll_return_view:
                ShineAddPostActivity.this.finish();
                break;
            case R.id.update_phot:
                Intent intent1 = new Intent(ShineAddPostActivity.this, ShineSelectPhotoActivity.class);
                startActivityForResult(intent1, TO_SELECT_PHOTO);
                break;
            // 发布
            case R.id.tv_submit:
                // Disabled before the upload so repeated taps cannot start a second post. The
                // null-bitmap path, a nonzero error code and a network failure each turn it back
                // on.
                submit.setEnabled(false);
                uploadHeadIcon();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK result changes anything, and data must then carry "photo_path".
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TO_SELECT_PHOTO:
                    picPath = data.getStringExtra("photo_path");
                    // Clearing bm makes uploadHeadIcon decode the newly chosen file rather than
                    // reuse the bitmap loaded earlier.
                    bm = null;
                    Log.i("3", "最终选择的图片=" + picPath);
                    Bitmap bitmap = BitmapCache.getSmallBitmapr(picPath);
                    head_photo.setImageBitmap(bitmap);
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
