/*
 * Shows one camera photo whose camera path arrives in the "name" extra, loaded over HTTP from
 * Commont.mIp, and offers a full-screen view, download and deletion. Deletion asks for
 * confirmation, then works through FileBrowserFragment.sSelectedFiles, which is the same list
 * object the fragment holds. Each AsyncTask sends one delete command, and onPostExecute starts the
 * next task until the list is empty, the user cancels, or a reply counts as failed. Each deleted
 * file is removed from that list and reported to FileBrowserFragment.onRefreshDate.
 */
package com.branefen.didicarbaby.ui.wificardv;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.didicarbaby.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URL;
import java.util.LinkedList;
import java.util.List;

import tw.com.pelnovan.IPCamViewer.FileBrowser.Model.FileNode;

public class ImageActivity extends Activity {

    private String url;
    private ImageView imageView;
    private String name;
    /**
     * setUpViews replaces this with the fragment's static list, so deleting here also shrinks the
     * fragment's selection.
     */
    private List<FileNode> sSelectedFiles = new LinkedList<FileNode>();
    private LinearLayout backLayout;
    private TextView titleView;
    private LinearLayout layoutDowLayout;
    private LinearLayout layoutDelete;
    private ProgressDialog mProgDlg; // Progress dialog.
    /**
     * The count at the start of a delete run, kept so progress can be computed as total minus
     * remaining.
     */
    private int mTotalFile; //文件总数
    /**
     * Set by the progress dialog's Cancel button and checked only between files, so a request
     * already sent still completes.
     */
    private boolean mCancelDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.image_activity);
        setUpViews();
        setOnClickListener();
    }

    private void setUpViews(){
        if (getIntent().getStringExtra("name") == null){
            name = "";
        } else {
            name = getIntent().getStringExtra("name");
        }
        sSelectedFiles = FileBrowserFragment.sSelectedFiles;
        // The title drops the path and the last four characters, so /SD/Photo/IMG_0001.JPG becomes
        // IMG_0001.
        String str = name.substring(name.lastIndexOf("/")+1);
        str = str.substring(0,str.length()-4);
        // The path is appended directly after the IP, so name must begin with a slash to form a
        // valid URL.
        url = "http://"+ Commont.mIp+ name;
        backLayout = (LinearLayout) findViewById(R.id.ll_return_view);
        titleView = (TextView) findViewById(R.id.titleView);
        titleView.setText(str);
        imageView = (ImageView) findViewById(R.id.imageview);
        layoutDowLayout = (LinearLayout)findViewById(R.id.layout_download);
        layoutDelete = (LinearLayout)findViewById(R.id.layout_delete);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels; //获得屏幕宽度
        ViewGroup.LayoutParams vl = imageView.getLayoutParams();
        // The height gives a 16:9 frame using integer division: a screen 1080 px wide gives
        // 1080/16 = 67, times 9 = 603 px.
        vl.height=(screenWidth/16)*9;
        imageView.setLayoutParams(vl);
        ImageLoader.getInstance().displayImage(url, imageView, MainCarRecordFragmentActivity.options);
    }

    private void setOnClickListener(){
        imageView.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                Intent intent = new Intent();
                // Passes the same URL, so the full-screen view loads the image again through
                // ImageLoader.
                intent.setClass(ImageActivity.this,ImageInfoActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
        backLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                ImageActivity.this.finish();
            }
        });
        layoutDowLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                FileBrowserFragment.downloadFile(ImageActivity.this, Commont.mIp);
            }
        });
        //删除
        layoutDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogs(ImageActivity.this);
            }
        });
    }

    private void dialogs(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("确定删除吗?");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                deleteFile(ImageActivity.this);
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();

    }

    /**
     *  Delete files
     * @param context
     */
    public void deleteFile(Context context) {
        // Does nothing when the shared selection is empty. Otherwise it shows a horizontal
        // progress dialog with back-key dismissal turned off, which leaves Cancel as the way to
        // stop the run.
        mTotalFile = sSelectedFiles.size();
        if(mTotalFile > 0) {
            mProgDlg = new ProgressDialog(context);
            mProgDlg.setCancelable(false); // not cancelable
            mProgDlg.setMax(mTotalFile);
            mProgDlg.setProgress(0);
            mProgDlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgDlg.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            mCancelDelete = true;
                        }
                    });
            mProgDlg.setTitle("Delete file in Camera");
            mProgDlg.setMessage("Please wait ...");
            mCancelDelete = false;
            mProgDlg.show();
            new CameraDeleteFile().execute();
        }
    }

    public class CameraDeleteFile extends AsyncTask<URL, Integer, String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(URL... params) {
            URL deleteCommand=null;
            // Always works on the head of the list. The head is removed only after a successful
            // reply in onPostExecute, so the next task sees the next file.
            FileNode mFileNode= sSelectedFiles.get(0);
            // A null command URL makes the task return null, which onPostExecute treats as a
            // failure.
            deleteCommand=CameraCommand.commandSetdeletesinglefileUrl(mFileNode.mName);

            if(deleteCommand != null){
                String inputLine=CameraCommand.sendRequest(deleteCommand);
                return inputLine;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {

            Activity act = ImageActivity.this;
            FileNode mFileNode= sSelectedFiles.get(0);
            // A null reply or the exact reply "709\n?" counts as failure; any other reply counts
            // as success.
            if(result != null && (!result.equals("709\n?"))){
                sSelectedFiles.remove(0);
                FileBrowserFragment.onRefreshDate(mFileNode);
                mProgDlg.setMessage("Please wait, deleteing "+mFileNode.mName);
                // Progress counts files done: with 3 selected, the first success sets 3 - 2 = 1.
                mProgDlg.setProgress(mTotalFile-sSelectedFiles.size());
                // The next task starts only from here, on the UI thread, so deletions run one at a
                // time. When the list is empty or Cancel was pressed, the dialog closes and the
                // activity finishes.
                if (sSelectedFiles.size() > 0 && !mCancelDelete) {
                    new CameraDeleteFile().execute();
                } else {
                    if (mProgDlg != null) {
                        mProgDlg.dismiss();
                        mProgDlg = null;
                    }
                    FileBrowserFragment.onRefreshDate(mFileNode);
                    ImageActivity.this.finish();
                }
            } else {
                // On failure no further task starts, and the failed file stays at the head of the
                // list.
                if (act != null) {
                    Toast.makeText(
                            act,
                            act.getResources().getString(
                                    R.string.message_command_failed),
                            Toast.LENGTH_SHORT).show();
                }
            }
            super.onPostExecute(result);
        }
    }

}
