/*
 * Uploads a new post with an image and text from ShineAddPostActivity. The bitmap is compressed to
 * JPEG off the UI thread, then the upload call runs on the UI thread, where the activity's fields
 * are read.
 */
package ui.shine.upload;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.branefen.didicarbaby.ui.activity.shine.ShineAddPostActivity;
import com.branefen.libaccount.BrileRixShineManager;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ShinePostUploadThread extends Thread {

    public final ShineAddPostActivity activity;

    public final Bitmap bitmap;

    public ShinePostUploadThread(ShineAddPostActivity activity,Bitmap bitmap){
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG quality 80 is written into memory, so toByteArray later yields the whole encoded
        // image.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String content = activity.contentEdit.getText().toString();
                String mContent = "";
                try {
                    // Empty text is sent as a single space; otherwise the text is URL-encoded as
                    // UTF-8.
                    if(TextUtils.isEmpty(content)){
                        mContent =  " ";
                    } else {
                        mContent = URLEncoder.encode(activity.contentEdit.getText().toString(),"UTF-8");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (bitmap != null){
                    // The activity serves as both of the final arguments.
                    BrileRixShineManager.getInstance().getShineAddPost(out.toByteArray(),mContent,
                            activity.themeId,activity,activity);

                    // toByteArray already holds the encoded bytes, so recycling afterwards does
                    // not affect the upload; when pix is 3 the bitmap is kept.
                    if (activity.pix != 3){
                        bitmap.recycle();
                    }
                }
            }
        });
    }
}
