/*
 * onCreate sends a gallery pick request at once, and onActivityResult closes the activity when the
 * answer arrives, turning the returned uri into a path with getPath first.
 */
package com.branefen.didicarbaby.ui.activity.shine;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.branefen.didicarbaby.ui.activity.main.BaseActivity;

/**
 * Picks one picture from the gallery and hands its file path back under "photo_path". Nothing
 * picked gives RESULT_CANCELED.
 */
public class ShineSelectPhotoActivity extends BaseActivity {

    public static final int REQUEST_PICK = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // REQUEST_PICK identifies this request's answer in onActivityResult.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = null;
        // A different request code, a cancelled pick or a missing uri all leave path null.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            path = getPath(data.getData());
        }
        // A uri that resolves to no path is reported the same way as a cancel.
        if (path == null) {
            setResult(RESULT_CANCELED);
        } else {
            Intent result = new Intent();
            result.putExtra("photo_path", path);
            setResult(RESULT_OK, result);
        }
        finish();
    }

    /**
     * The file path of a picked picture: the DATA column for a content uri, the path for a file uri.
     */
    public String getPath(Uri uri) {
        // A file uri carries the path itself; any other scheme goes to the content resolver.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] columns = {MediaStore.Images.Media.DATA};
        Cursor c = getContentResolver().query(uri, columns, null, null, null);
        // query can return null, and then there is no path.
        if (c == null) {
            return null;
        }
        String path = null;
        // Only the first row is read; an empty cursor or a null DATA entry gives null, and a
        // provider without that column makes getColumnIndexOrThrow throw.
        if (c.moveToFirst()) {
            path = c.getString(c.getColumnIndexOrThrow(columns[0]));
        }
        c.close();
        return path;
    }
}
