/*
 * Shows a photo stored on the camera, loaded over HTTP from BitmapLoader.cameraAddress plus the
 * path in the "name" extra. It also offers a full-screen view, a download and deletion. Deletion
 * works on every node in RecorderFileFragment.selectedNodes, not only the shown file. deleteFiles
 * opens a progress dialog and starts a DeleteFileTask. Each task deletes the head node on the
 * camera, removes it from the shared lists and starts the next task, until the list is empty or
 * Cancel is pressed; then the activity finishes.
 */
package com.branefen.didicarbaby.ui.activity.record;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.filebrowser.CameraCommand;
import app.filebrowser.fragment.RecorderFileFragment;
import app.net.util.AppUtils;

import com.branefen.didicarbaby.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import app.model.BitmapLoader;

import java.net.URL;
import java.util.LinkedList;
import java.util.List;

import tw.com.pelnovan.IPCamViewer.FileBrowser.Model.FileNode;

@SuppressLint("Registered")
public class ImageActivity extends Activity {

    public LinearLayout shareLayout,backLayout,deleteLayout;
    public ImageView thumbnailView;
    public String fileUrl;
    public ProgressDialog progressDialog;
    /**
     * onCreate replaces this with the fragment's selectedNodes list, so removals here shrink that
     * same list object.
     */
    public List<FileNode> files = new LinkedList<FileNode>();
    /**
     * Fixed when a delete run starts; progress is computed as totalCount minus the files still
     * left.
     */
    public int totalCount;
    /**
     * Set by the dialog's Cancel button and checked only between tasks, so a deletion already in
     * flight still completes.
     */
    public boolean cancelled;

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_image);
        /**实例化操作界面**/
        String fileUrl = "";
        if (getIntent().getStringExtra("name")==null){
            fileUrl = "";
        }else {

            fileUrl = getIntent().getStringExtra("name");
        }
        files = RecorderFileFragment.selectedNodes;
        // heads runs through the last slash; for "/Photo/IMG001.JPG" heads is "/Photo/" and tails
        // is "IMG001.JPG".
        String heads = fileUrl.substring(0,fileUrl.lastIndexOf("/")+1);
        String tails = fileUrl.substring(heads.length(), fileUrl.length());
        // Drops the last four characters, so "IMG001.JPG" gives the title "IMG001".
        String title = tails.substring(0, tails.length() - 4);

        String url = AppUtils.appendAll(AppUtils.newBuilder("http://"), BitmapLoader.cameraAddress, fileUrl);

        this.fileUrl = url;

        // shareLayout holds the header back view and closes the activity below; backLayout holds
        // the download view.
        shareLayout = findViewById(R.id.activity_header_back_layout);
        ((TextView) findViewById(R.id.layout_image_title)).setText(title);
        thumbnailView = (ImageView) findViewById(R.id.activity_image_thumbnail);

        backLayout = findViewById(R.id.layout_image_content_card_download);
        deleteLayout = findViewById(R.id.layout_image_content_card_delete);

        DisplayMetrics dm = new DisplayMetrics();
        Activity activity = this;
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int w_screen = dm.widthPixels;//得到屏幕宽度
        ViewGroup.LayoutParams para = thumbnailView.getLayoutParams();
        //将加载的图片按比例显示
        para.height = (w_screen / 16 * 9);
        thumbnailView.setLayoutParams(para); //设置缩列表图的布局

        ImageLoader.getInstance().displayImage(this.fileUrl, thumbnailView, MainCarRecordFragmentActivity.displayOptions);

        // A tap opens ImageInfoActivity with the remote address as the "url" extra.
        thumbnailView.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(ImageActivity.this, ImageInfoActivity.class);
            intent.putExtra("url",ImageActivity.this.fileUrl);
            startActivity(intent);
        });

        /**返回**/
        shareLayout.setOnClickListener(view -> finish());

        /**下载图片**/
        backLayout.setOnClickListener(view -> {
            // The download is handled by RecorderFileFragment with the camera address.
            RecorderFileFragment.download(ImageActivity.this, BitmapLoader.cameraAddress);
        });

        /**删除图片**/
        deleteLayout.setOnClickListener(view -> {
            AlertDialog.Builder builder=new AlertDialog.Builder(ImageActivity.this);
            builder.setMessage("确定删除吗?");
            builder.setPositiveButton("确认", (dialog, id) -> {
                // Deletes every selected node, not just the one on screen.
                deleteFiles(ImageActivity.this);
                dialog.dismiss();
            });
            builder.setNegativeButton("取消", (dialogInterface, i) -> dialogInterface.dismiss());
            builder.create().show();
        });

    }

    public void deleteFiles(Context context) {
        totalCount = files.size();
        // With nothing selected, no dialog is shown and no request is sent.
        if (totalCount > 0) {
            progressDialog = new ProgressDialog(context);
            // The back key cannot close the dialog; only its Cancel button stops the run.
            progressDialog.setCancelable(false);
            progressDialog.setMax(totalCount);
            progressDialog.setProgress(0);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "Cancel",
                    (dialog, which) -> cancelled = true);
            progressDialog.setTitle("Delete file in Camera");
            progressDialog.setMessage("Please wait ...");
            cancelled = false;
            progressDialog.show();
            // Each task deletes one file, and onPostExecute chains the next, so the requests run
            // one after another.
            new DeleteFileTask().execute();
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class DeleteFileTask extends AsyncTask<URL, Integer, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(URL... arg0) {

            // Always targets the head of the list; onPostExecute advances by removing index 0.
            URL deleteURL =  CameraCommand.deleteFileUrl(files.get(0).name);
            if (deleteURL != null) {
                return CameraCommand.sendRequest(deleteURL);
            }else{
                return null;
            }
        }

        @Override
        public void onPostExecute(String data) {
            FileNode removenode = files.get(0);
            // A reply counts as success when it is non-null and not exactly "709\n?". Otherwise
            // the node stays in the list, the chain stops and a toast is shown.
            if ((data != null) && (data.equals("709\n?") == false)) {
                files.remove(0);
                RecorderFileFragment.fileList.remove(removenode);
                RecorderFileFragment.fileListAdapter.notifyDataSetChanged();
                progressDialog.setMessage(AppUtils.newBuilder("Please wait, deleteing ").append(removenode.name).toString());
                // For example, with totalCount 3 and 2 files left, progress becomes 1.
                progressDialog.setProgress(totalCount - files.size());
                if ((files.size() > 0) && (cancelled == false)) {
                    // A new task instance is needed for each step, because an AsyncTask instance
                    // can run only once.
                    new DeleteFileTask().execute();
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }

                    /************************刷新**************************************/
                    RecorderFileFragment.fileList.remove(removenode);
                    RecorderFileFragment.fileListAdapter.notifyDataSetChanged();
                    // Closes the viewer once the last file is deleted or after a cancel.
                    finish();

                }
            } else {
                Toast.makeText(ImageActivity.this,
                        getResources().getString(R.string.Operator_Error) , Toast.LENGTH_SHORT).show();
            }

            super.onPostExecute(data);
        }
    }


}
