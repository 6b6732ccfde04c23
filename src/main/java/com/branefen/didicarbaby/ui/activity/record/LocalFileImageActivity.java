/*
 * Shows a photo from the local path given in the "name" extra, decoded through BitmapLoader. It
 * lets the user open the photo in an external viewer, share it or delete files. Deletion removes
 * every node in FileBrowserFragment.selectedNodes, using each name as a file path, not only the
 * shown file, and then closes the activity.
 */
package com.branefen.didicarbaby.ui.activity.record;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.filebrowser.fragment.FileBrowserFragment;

import com.branefen.didicarbaby.R;

import app.model.BitmapLoader;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import tw.com.pelnovan.IPCamViewer.FileBrowser.Model.FileNode;

@SuppressLint("Registered")
public class LocalFileImageActivity extends Activity {

    public LinearLayout backLayout,shareLayout,deleteLayout;
    public ImageView imageView;
    public File imageFile;
    public List<FileNode> files =  new LinkedList<FileNode>();

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_local_file_image);
        /**实例化操作界面**/
        String fileUrl = "";
        if (getIntent().getStringExtra("name")==null){
            fileUrl = "";
        }else {

            fileUrl = getIntent().getStringExtra("name");
        }
        // The title is the file name without its last four characters, so "/DCIM/IMG001.JPG" shows
        // "IMG001".
        String heads = fileUrl.substring(0,fileUrl.lastIndexOf("/")+1);
        String tails = fileUrl.substring(heads.length(), fileUrl.length());
        String title = tails.substring(0, tails.length() - 4);

        backLayout = findViewById(R.id.activity_header_back_layout);
        ((TextView) findViewById(R.id.layout_image_title)).setText(title);
        /**获取操作的文件数组**/
        files = FileBrowserFragment.selectedNodes;
        imageFile = new File(fileUrl);
        imageView = (ImageView) findViewById(R.id.activity_image_thumbnail);

        shareLayout = (LinearLayout) findViewById(R.id.layout_image_share);
        deleteLayout = (LinearLayout) findViewById(R.id.layout_image_content_card_delete);

        /**获取屏幕宽度**/
        DisplayMetrics dm = new DisplayMetrics();
        Activity activity = this;
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int w_screen = dm.widthPixels;//得到屏幕宽度
        ViewGroup.LayoutParams para = imageView.getLayoutParams();
        //将加载的图片按比例显示
        para.height = (w_screen / 16 * 9);
        imageView.setLayoutParams(para); //设置缩列表图的布局

        /**用图片路径加载出bitmap**/
        Bitmap b = BitmapLoader.loadBitmap(imageFile.getPath());
        imageView.setImageBitmap(b);

        imageView.setOnClickListener(view -> {

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // A file Uri is handed to any viewer app with the type image/jpeg.
                    intent.setDataAndType(Uri.fromFile(imageFile), "image/jpeg");// 查看的
                    startActivity(intent);

        });

        backLayout.setOnClickListener(view -> finish());

        shareLayout.setOnClickListener(view -> {
            shareImage(imageFile.getPath());
        });

        deleteLayout.setOnClickListener(view -> {

            AlertDialog.Builder builder=new AlertDialog.Builder(LocalFileImageActivity.this);
            builder.setMessage("确定删除吗?");
            builder.setPositiveButton("确认", (dialog, id) -> {

                // Each node's name is used as a full local path.
                for (FileNode node: files) {
                    File tempFile = new File(node.name);
                    tempFile.delete();
                }

                // The activity finishes right after the deletions; the browser list is not
                // refreshed here.
                finish();
                dialog.dismiss();
            });
            builder.setNegativeButton("取消", (dialogInterface, i) -> dialogInterface.dismiss());
            builder.create().show();

        });
    }


    public void shareImage(String filePath) {
        Uri uri = Uri.fromFile(new File(filePath));
        Log.d("share", "uri:" + uri);


        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("image/*");
        startActivity(Intent.createChooser(shareIntent, "分享到"));

    }
}
