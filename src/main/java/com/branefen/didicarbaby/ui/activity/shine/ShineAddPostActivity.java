/*
 * Builds a post from one image and a short text. initView reads the "pix", "path" and "themeId"
 * extras and sizes the preview from the screen width. It then either loads the image through Glide
 * or decodes a local file into the preview. The select button opens ShineSelectPhotoActivity with
 * request code 3, and onActivityResult replaces the shared imagePath with the chosen file.
 * Publishing turns imagePath into a bitmap and hands it, with this activity as callback, to
 * ShinePostUploadThread. The success and failure callbacks close the loading dialog. Success then
 * broadcasts and finishes; failure re-enables the publish button.
 */
package com.branefen.didicarbaby.ui.activity.shine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.didicarbaby.ui.widget.dialogs.LoadingDialog;
import com.branefen.libaccount.http.inface.shine.GetShineAddPostCallBack;
import app.core.text.DateFormatter;
import com.branefen.didicarbaby.common.Bimp;
import ui.shine.upload.ShinePostUploadThread;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;

/**
 * 发贴
 *
 */
public class ShineAddPostActivity extends BaseActivity implements View.OnClickListener, GetShineAddPostCallBack {
    /**
     * Static, so every instance of this activity shares the value and it outlives the activity.
     * Both initView and onActivityResult overwrite it, and publishing reads it.
     */
    public static String imagePath;
    public EditText contentEdit;
    public TextView wordCountView;
    public ImageView photoPreview;
    public ImageView selectPhotoButton;
    public TextView publishButton;
    public TextView titleView;
    /**
     * Chooses both the preview size and the load path: up to 1 gives a square preview, 3 loads
     * through Glide, and any other value decodes the file directly.
     */
    public int pix;
    public String themeId;
    public Bitmap bitmap;

    public void initView() {
        Intent intent = getIntent();
        pix = intent.getExtras().getInt("pix");
        imagePath = intent.getExtras().getString("path");
        themeId = intent.getExtras().getString("themeId");
        titleView = (TextView) findViewById(R.id.title_text);
        publishButton = (TextView) findViewById(R.id.publish_btn);
        findViewById(R.id.back_btn).setOnClickListener(this);
        photoPreview = (ImageView) findViewById(R.id.photoPreview);
        selectPhotoButton = (ImageView) findViewById(R.id.selectPhotoButton);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;

        ViewGroup.LayoutParams params = photoPreview.getLayoutParams();
        // Integer division happens before the multiply. For a width of 1080, 1080/16 is 67, and
        // 67*9 gives 603. When pix is above 1, only the height changes and the width stays as the
        // layout sets it.
        if (pix <= 1) {
            params.width = width / 16 * 9;
            params.height = width / 16 * 9;
        } else {
            params.height = width / 16 * 9;
        }
        photoPreview.setLayoutParams(params);

        if (pix == 3) {
            RequestBuilder requestBuilder = Glide.with(this).load(imagePath).error(R.drawable.ic_theme_default);
            RequestListener listener = new RequestListener() {
                @Override
                public boolean onLoadFailed(GlideException glideException, Object o, Target glideTarget, boolean b) {
                    // Returning false in both methods lets Glide go on with its usual handling: it
                    // sets the loaded image or the error drawable on the target.
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object o, Target target, DataSource dataSource, boolean b) {
                    return false;
                }
            };
            requestBuilder.listener(listener);
            requestBuilder.into(photoPreview);

        } else {
            // This local shadows the field of the same name, so the result only reaches the
            // preview and not the field.
            Bitmap bitmap = null;
            if (imagePath != null && imagePath != "") {

                File file = new File(imagePath);
                System.out.println("--->" + file.length() / 1024);
                // The file must exist, and its name must contain one of the six listed extensions
                // at a position after the first character. A name like "a.jpg.txt" passes, while a
                // mixed-case ".Jpg" does not.
                if (file.exists() && ((file.getName().indexOf(".jpg") > 0) || (file.getName().indexOf(".JPG") > 0) || (file.getName().indexOf(".png") > 0) || (file.getName().indexOf(".PNG") > 0) || (file.getName().indexOf(".JPEG") > 0) || (file.getName().indexOf(".jpeg") > 0))) {
                    // 如果图片小于500k
                    if (file.length() / 1024 < 500) {
                        // Files under 500 KB are decoded at full size.
                        bitmap = BitmapFactory.decodeFile(imagePath);
                    } else {
                        int inSampleSize = 0;
                        // The sample size is the size in KB divided by 200. A 1000 KB file gives
                        // 5, and the decoder rounds that down to a power of two, so it decodes at
                        // 1/4 of each side.
                        inSampleSize = (int) (file.length() / 1024 / 200);

                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(imagePath, options); // 此时返回的bitmap为null
                        // The same options object is reused, and inJustDecodeBounds is reset so
                        // that this decode returns pixels instead of just the bounds.
                        options.inSampleSize = inSampleSize;
                        options.inJustDecodeBounds = false;
                        bitmap = BitmapFactory.decodeFile(imagePath, options);
                    }
                }
            }

            // When no file qualified, bitmap is still null and the preview is cleared.
            photoPreview.setImageBitmap(bitmap);

        }

        contentEdit = (EditText) findViewById(R.id.contentEdit);
        wordCountView = (TextView) findViewById(R.id.wordCountView);
        selectPhotoButton.setOnClickListener(this);
        publishButton.setOnClickListener(this);
        titleView.setText(DateFormatter.getCurrentDate());
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 30. For 12 characters it reads "12/30". It only
                // counts and does not stop further typing.
                wordCountView.setText(s.toString().length() + "/30");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 3 matches the startActivityForResult call in onClick. The "photo_path" extra then
        // becomes the static imagePath that publishing reads.
        if (resultCode == RESULT_OK && requestCode == 3) {
            imagePath = data.getStringExtra("photo_path");
            Log.i("3", "最终选择的图片=" + imagePath);
            int targetWidth = 96;
            int targetHeight = 96;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            int sampleSize = 1;
            int houW = options.outWidth;
            int houH = options.outHeight;
            // Of the two rounded ratios to 96x96, the smaller is kept, so neither side drops far
            // below 96. For a 4000x3000 image the ratios are 42 and 31, so 31 is used, and the
            // decoder rounds it to 16.
            if (houH > targetHeight || houW > targetWidth) {
                final int imageHeight = options.outHeight;
                final int imageWidth = options.outWidth;
                final int heightRatio = Math.round((float) imageHeight / (float) targetHeight);
                final int widthRatio = Math.round((float) imageWidth / (float) targetWidth);
                sampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
            }
            BitmapFactory.Options optin = new BitmapFactory.Options();
            optin.inSampleSize = sampleSize;
            optin.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath, optin);
            photoPreview.setImageBitmap(bitmap);
        }
        // The superclass is called for every result, including the one handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.selectPhotoButton:
                Intent intent = new Intent(ShineAddPostActivity.this, ShineSelectPhotoActivity.class);
                startActivityForResult(intent, 3);
                break;
            case R.id.publish_btn:
                // The button is disabled before uploading so a second tap can't start another
                // upload. It is enabled again when no image loads or the upload fails.
                publishButton.setEnabled(false);
                Bitmap pbm;
                // When the field is null, the image is read again from imagePath through
                // Bimp.readBitMap.
                if (bitmap == null) {
                    pbm = Bimp.readBitMap(imagePath);
                } else {
                    pbm = bitmap;
                }
                if (pbm == null) {
                    publishButton.setEnabled(true);
                    return;
                }
                // The dialog is shown before the thread starts, and each of the two callbacks
                // closes it.
                LoadingDialog.getInstance().showLoadingDialog("正在发布，请稍等...");
                // The thread receives this activity, which implements GetShineAddPostCallBack,
                // along with the bitmap to upload.
                ShinePostUploadThread uploadThread = new ShinePostUploadThread(this, pbm);
                uploadThread.start();
                break;
            case R.id.back_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_post);
        initView();
    }

    @Override
    public void onGetShineAddPostSuccess(String info) {
        LoadingDialog.getInstance().closeLoadingDialog();
        showToast("已晒出去接受围观!");
        Intent intent = new Intent();
        // This broadcast tells listeners for "com.branefen.mineshine" that a post was added.
        intent.setAction("com.branefen.mineshine");
        sendBroadcast(intent);
        finish();

    }

    @Override
    public void onGetShineAddPostFailure(int errorCode, String errorMsg) {
        // The dialog is closed and the button re-enabled, so the user can tap publish again.
        LoadingDialog.getInstance().closeLoadingDialog();
        publishButton.setEnabled(true);
        showToast("发布失败，请重新发布");
    }
}
