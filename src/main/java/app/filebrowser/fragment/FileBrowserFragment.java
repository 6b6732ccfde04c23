/*
 * Lists the jpeg/jpg, avi and mov/3gp files found directly in the record directory, and opens or
 * deletes the one the user taps. FileScanTask reads the directory on a background thread. Its
 * onPreExecute empties fileNodes, the selection and the buttons, and its onPostExecute fills
 * fileNodes, which is the same list the ThumbnailListAdapter shows. Scans are started by onResume,
 * loadFiles and the two delete handlers, and latestScan lets only the last queued scan publish its
 * result and end loading. loading and visible together decide whether the activity's indeterminate
 * progress indicator is shown. onCreateView must run before any scan, because onPreExecute uses
 * the adapter and both buttons that it creates.
 */
package app.filebrowser.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.record.LocalFileImageActivity;
import com.branefen.didicarbaby.ui.activity.record.MainCarRecordFragmentActivity;
import com.branefen.didicarbaby.ui.activity.record.VideoPlayerActivity;

import app.net.util.AppUtils;
import app.filebrowser.list.ThumbnailListAdapter;
import app.ui.base.BaseFragment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import tw.com.pelnovan.IPCamViewer.FileBrowser.Model.FileBrowserModel;
import tw.com.pelnovan.IPCamViewer.FileBrowser.Model.FileNode;
import tw.com.pelnovan.IPCamViewer.MainActivity;

public class FileBrowserFragment extends BaseFragment {

    public static final String TAG = FileBrowserFragment.class.getSimpleName();

    /** 文件节点列表 */
    public ArrayList<FileNode> fileNodes = new ArrayList<>();

    /** 图片文件列表适配器 */
    public ThumbnailListAdapter adapter;

    /** 文件是否在加载 */
    public boolean loading = false;

    /** 窗口是否显示 */
    public boolean visible = false;

    public Button playButton;

    public View overlay;

    public Button deleteAllButton;

    /**
     * Static, so every instance of this fragment shares one selection and it outlives the
     * fragment; a row tap clears it and adds the tapped node, and each scan's onPreExecute empties
     * it.
     */
    public static List<FileNode> selectedNodes = new LinkedList<>();

    /** The scan queued last; only its result fills the list. */
    private FileScanTask latestScan;


    /**
     * Static accessors that FileScanTask.onPostExecute uses to reach this fragment's list and
     * adapter.
     */
    public static ArrayList getFileNodes(FileBrowserFragment fragment) {
        return fragment.fileNodes;
    }


    public static ThumbnailListAdapter getAdapter(FileBrowserFragment fragment) {
        return fragment.adapter;
    }


    /**
     * Queues a scan on the serial executor, so scans run one at a time in queue order, while each
     * scan's onPreExecute runs at once on the calling thread.
     */
    @SuppressLint("NewApi")
    public void loadFiles() {
        FileScanTask task = new FileScanTask();
        task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_browser, container, false);

        // 设置当前目录路径
        ((TextView) root.findViewById(R.id.path)).setText(getResources().getString(R.string.path) + " : " + MainActivity.currentPath);

        // 创建列表适配器，设置文件列表的列表适配器对象、列表项单击事件处理对象
        adapter = new ThumbnailListAdapter(inflater, fileNodes);
        // The adapter holds fileNodes itself, so a scan's addAll followed by notifyDataSetChanged
        // is what refreshes the rows.
        ListView listView = (ListView) root.findViewById(R.id.items);
        listView.setAdapter(adapter);
        // A tap replaces the selection with that node and opens it by format: mov shows the action
        // overlay, avi opens VideoPlayerActivity and jpeg opens LocalFileImageActivity; the bounds
        // and null checks ignore a position that a rescan has just removed.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (fileNodes == null || fileNodes.size() <= position) {
                return;
            }
            FileNode node = fileNodes.get(position);
            if (node == null) {
                return;
            }
            if(selectedNodes != null) {
                selectedNodes.clear();
            }
            // After the clear the selection holds only this node, so the branch below acts on the
            // tapped file alone.
            selectedNodes.add(node);
            if (selectedNodes.size() > 0) {
                if (selectedNodes.size() == 1) {
                    FileNode node1 = selectedNodes.get(0);
                    if (node1.format == FileNode.Format.mov) {
                        // The overlay is inflated, attached to the activity's decor view and wired
                        // only on the first mov tap; later taps only re-animate and show it, and
                        // its handlers read selectedNodes at click time, so they act on the latest
                        // tap.
                        if (overlay == null) {
                            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
                            overlay = layoutInflater.inflate(R.layout.file_browser_overlay, null);
                            // requireNonNull throws if the fragment is no longer attached to an
                            // activity.
                            ViewGroup viewGroup = (ViewGroup) Objects.requireNonNull(getActivity()).getWindow().getDecorView();
                            viewGroup.addView(overlay);
                            Button play = (Button) overlay.findViewById(R.id.play);
                            Button viewButton = (Button) overlay.findViewById(R.id.view);
                            // The view action is hidden, so videos offer only play, delete and
                            // cancel here.
                            viewButton.setVisibility(View.GONE);
                            Button delete = (Button) overlay.findViewById(R.id.delete);
                            Button cancel = (Button) overlay.findViewById(R.id.cancel);
                            View outerOverlay = overlay.findViewById(R.id.outer_overlay);

                            // An empty selection, for example after a rescan cleared it, only
                            // closes the overlay.
                            play.setOnClickListener(v -> {
                                if (selectedNodes.isEmpty()) {
                                    hideOverlay();
                                    return;
                                }
                                FileNode item = selectedNodes.get(0);
                                File file = new File(item.name);
                                // 播放文件
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                FileNode.Format format = item.format;
                                if (format == FileNode.Format.mov) {
                                    // Hands the file URI to an app that handles ACTION_VIEW for
                                    // the video/3gp type.
                                    intent.setDataAndType(Uri.fromFile(file), "video/3gp");
                                    startActivity(intent);
                                }
                                hideOverlay();
                            });

                            // Deletes every selected file without checking the result of delete,
                            // then rescans so the removed rows disappear; the rescan's
                            // onPreExecute also clears the selection.
                            delete.setOnClickListener(v -> {
                                for (FileNode clickFileNode : selectedNodes) {
                                    File file = new File(clickFileNode.name);
                                    file.delete();
                                }
                                FileScanTask task = new FileScanTask();
                                task.execute();
                                hideOverlay();
                            });
                            // Cancel and a tap outside the buttons both close the overlay without
                            // changing the selection.
                            cancel.setOnClickListener(v -> hideOverlay());
                            outerOverlay.setOnClickListener(v -> hideOverlay());
                            }
                            AppUtils.animateView2(overlay.findViewById(R.id.play));
                            AppUtils.animateView2(overlay.findViewById(R.id.view));
                            AppUtils.animateView2(overlay.findViewById(R.id.delete));
                            AppUtils.animateView2(overlay.findViewById(R.id.cancel));
                            overlay.setVisibility(View.VISIBLE);
                        } else if (node1.format == FileNode.Format.avi) {
                            VideoPlayerActivity.start(Objects.requireNonNull(getActivity()), AppUtils.newBuilder("file://").append(node1.name).toString());
                        } else if (node1.format == FileNode.Format.jpeg) {
                            Intent intent = new Intent();
                            // jpeg files go to LocalFileImageActivity, which receives the path in
                            // the name extra.
                            intent.setClass(Objects.requireNonNull(getActivity()), LocalFileImageActivity.class);
                            intent.putExtra("name", node1.name);
                            getActivity().startActivity(intent);
                        }
                    }
                }
            });

            deleteAllButton = (Button) root.findViewById(R.id.delete_all);
            // Deletes the files of all selected nodes and rescans; with nothing selected it only
            // rescans, and each scan disables this button.
            deleteAllButton.setOnClickListener(v -> {
                for (FileNode node1 : selectedNodes) {
                    File file = new File(node1.name);
                    file.delete();
                }
                FileScanTask task = new FileScanTask();
                task.execute();
            });
            playButton = (Button) root.findViewById(R.id.play_videos);
            // Opens the single selected node by format, then clears the selection and disables
            // both buttons, whatever the selection held.
            playButton.setOnClickListener(v -> {
                if (selectedNodes.size() == 1) {
                    FileNode item = selectedNodes.get(0);
                    File file = new File(item.name);
                    // 播放文件
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Unlike a row tap, jpeg files here go to an ACTION_VIEW intent with
                    // image/jpeg instead of LocalFileImageActivity.
                    if (item.format == FileNode.Format.mov) {
                        intent.setDataAndType(Uri.fromFile(file), "video/3gp");
                        startActivity(intent);
                    } else if (item.format == FileNode.Format.avi) {
                        VideoPlayerActivity.start(getActivity(), AppUtils.newBuilder("file://").append(item.name).toString());
                    } else if (item.format == FileNode.Format.jpeg) {
                        intent.setDataAndType(Uri.fromFile(file), "image/jpeg");
                        startActivity(intent);
                    }
                }
                selectedNodes.clear();
                playButton.setEnabled(false);
                deleteAllButton.setEnabled(false);
            });

            // 返回视图
            return root;
        }


    @Override
    public void onPause() {
        // 设置忙指示状态
        visible = false;
        // visible is cleared and the indicator hidden before the fragment leaves; showActivity is
        // passed as true so the hide takes effect even though visible is now false.
        setProgressVisible(false, true);
        super.onPause();
    }


    @Override
    @SuppressLint("NewApi")
    public void onResume() {
        // 设置忙指示状态
        visible = true;
        // Restores the indicator to the current loading state, then rescans so that files added or
        // removed while paused show up.
        setProgressVisible(loading, true);

        // 扫描文件
        FileScanTask task = new FileScanTask();
        task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        super.onResume();
    }

    /**
     * Hides the overlay but keeps it attached, so later mov taps reuse the same view and handlers.
     */
    public final void hideOverlay() {
        if (overlay != null) {
            overlay.setVisibility(View.GONE);
        }
    }
    /**
     * 显示加载指示
     *
     * @param fragment
     * @param show
     */
    public static void setLoading(FileBrowserFragment fragment, boolean show) {
        // Acts only when the state changes. The indicator follows the change only while visible,
        // because setProgressVisible ignores calls with showActivity false; loading still records
        // the change, and onResume shows it later.
        if(fragment.loading != show) {
            fragment.loading = show;
            fragment.setProgressVisible(fragment.loading, fragment.visible);
        }
    }


    /**
     * 显示加载指示
     *
     * @param show
     * @param showActivity
     */
    public final void setProgressVisible(boolean show, boolean showActivity) {
        // With showActivity false nothing happens, and a null activity (fragment detached) is
        // skipped too.
        if(showActivity) {
            Activity activity = getActivity();
            if(activity != null) {
                activity.setProgressBarIndeterminate(true);
                activity.setProgressBarIndeterminateVisibility(show);
            }
        }
    }


    /**
     * 文件扫描线程
     * <p>扫描录像目录，提取所有jpeg、jpg、avi、mov、3gp文件。
     */
    @SuppressLint("StaticFieldLeak")
    public class FileScanTask extends AsyncTask<Integer, Integer, ArrayList<FileNode>> {

        /**
         * Runs off the main thread and builds FileNodes for the direct children of the record
         * directory; it returns them without touching the fragment, which onPostExecute then
         * updates on the main thread.
         */
        @Override
        public ArrayList<FileNode> doInBackground(Integer... params) {
            // 列举文件
            ArrayList<FileNode> files = new ArrayList<>();
            File parent = MainCarRecordFragmentActivity.getRecordDir();
            // listFiles returns null when the directory is missing or cannot be listed, and the
            // scan then returns an empty list.
            File[] children = parent.listFiles();
            if(children != null) {
                for(File file : children) {
                    // 解析文件扩展名
                    String name = file.getName();
                    // The extension is the text after the last dot; with no dot lastIndexOf gives
                    // -1 and the whole name is used, e.g. clip.MOV gives MOV and README gives
                    // README.
                    String ext = name.substring(name.lastIndexOf(".") + 1);

                    // 过滤已解析的文件类型
                    String attribute = (file.canRead() ? "r" : "") + (file.canWrite() ? "w" : "");
                    // The attributes string is r, w, rw or empty, depending on read and write
                    // access.
                    long size = file.length();
                    // A new formatter is made for each file; Locale.US keeps the yyyy-MM-dd
                    // HH:mm:ss digits independent of the device language.
                    String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(file.lastModified()));
                    // Matching ignores case: jpeg and jpg map to jpeg, avi to avi, mov and 3gp to
                    // mov; any other extension stays all and the file is dropped below.
                    FileNode.Format format = FileNode.Format.all;
                    if(ext.equalsIgnoreCase("jpeg") || ext.equalsIgnoreCase("jpg")) {
                        format = FileNode.Format.jpeg;
                    }
                    else if(ext.equalsIgnoreCase("avi")) {
                        format = FileNode.Format.avi;
                    }
                    else if(ext.equalsIgnoreCase("mov") || ext.equalsIgnoreCase("3gp")) {
                        format = FileNode.Format.mov;
                    }
                    // A node whose constructor throws ModelException is logged and left out of the
                    // list.
                    if(format != FileNode.Format.all) {
                        try {
                            files.add(new FileNode(file.getPath(), format, size, attribute, date));
                        } catch (FileBrowserModel.ModelException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Reverses the order in which listFiles returned the children; listFiles itself
                // promises no order.
                Collections.reverse(files);
            }

            return files;
        }


        @Override
        public void onPreExecute() {
            // This runs on the calling thread when the scan is queued, so latestScan names the
            // most recently queued scan even while earlier ones still wait on the executor.
            latestScan = this;
            // Turns loading on only once; it is turned off only in the latest scan's
            // onPostExecute.
            if(loading == false) {
                // 加载目录
                loading = true;
                setProgressVisible(loading, visible);
            }

            // 清除已显示缩略图
            fileNodes.clear();
            // Empties the shown rows at once, and the adapter's notifyDataSetChanged also cancels
            // its pending thumbnail tasks; this needs the adapter and both buttons from
            // onCreateView.
            adapter.notifyDataSetChanged();
            selectedNodes.clear();
            deleteAllButton.setEnabled(false);
            playButton.setEnabled(false);
            // 更新视图状态
            super.onPreExecute();
        }


        @Override
        public void onPostExecute(ArrayList<FileNode> result) {
            Log.e(TAG, result.toString());
            // A stale scan drops its result: if two queued scans each added their result, the list
            // would hold every file twice, so only the last scan fills it.
            if (latestScan != this) {
                // A newer scan is queued; it fills the list and ends loading.
                return;
            }
            // 更新文件列表
            getFileNodes(FileBrowserFragment.this).addAll(result);
            getAdapter(FileBrowserFragment.this).notifyDataSetChanged();
            // Ends loading and hides the indicator if the fragment is visible.
            setLoading(FileBrowserFragment.this, false);
            super.onPostExecute(result);
        }

    }

}
