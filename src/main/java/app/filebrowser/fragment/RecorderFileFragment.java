/*
 * Keeps the camera's file list in static fields so it outlives this fragment. The inner
 * FileListTask fills the list, DeleteTask trims it and DownloadTask copies files to the phone. A
 * tap first replaces selectedNodes with the tapped file, which download then acts on. Every list
 * change happens in onPostExecute on the main thread and is followed by a redraw through the
 * static adapter.
 */
package app.filebrowser.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.activity.record.ImageActivity;
import com.branefen.didicarbaby.ui.activity.record.MainCarRecordFragmentActivity;
import com.branefen.didicarbaby.ui.activity.record.VideoPlayerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.filebrowser.CameraCommand;
import app.filebrowser.list.FileListAdapter;
import app.io.stream.LimitedOutputStream;
import app.io.stream.NotifyingOutputStream;
import app.ui.base.BaseFragment;

import tw.com.pelnovan.IPCamViewer.FileBrowser.Model.FileBrowserModel;
import tw.com.pelnovan.IPCamViewer.FileBrowser.Model.FileNode;

/**
 * The camera's files: the record screen's first page. Lists the photos and videos on the camera's
 * card; a photo opens in ImageActivity, a video offers play, download and delete.
 */
public class RecorderFileFragment extends BaseFragment {

    public static final String TAG = RecorderFileFragment.class.getSimpleName();

    /** Directory on the camera that is listed. */
    public static final String CAMERA_DIRECTORY = "DCIM";

    /** Files asked for per listing request. */
    public static final int PAGE_SIZE = 16;

    /** The listed files; shared with ImageActivity, which removes the ones it deletes. */
    public static ArrayList<FileNode> fileList = new ArrayList<>();

    /**
     * Replaced on every onCreateView; the tasks notify whichever adapter is current.
     */
    public static FileListAdapter fileListAdapter;

    /** The files the next download or delete acts on: the one last tapped. */
    public static List<FileNode> selectedNodes = new LinkedList<>();

    /**
     * Set in onPreExecute, which runs synchronously inside execute, so a second refresh right
     * after the first sees it and starts no overlapping listing.
     */
    public boolean loading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_recorder_files, container, false);
        ((TextView) root.findViewById(R.id.path)).setText(getResources().getString(R.string.path) + " : " + CAMERA_DIRECTORY);

        fileListAdapter = new FileListAdapter(inflater, fileList);
        ListView listView = (ListView) root.findViewById(R.id.items);
        listView.setAdapter(fileListAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (position >= fileList.size()) {
                return;
            }
            FileNode node = fileList.get(position);
            // Before either branch runs, the selection holds exactly the last tapped file, whether
            // photo or video.
            selectedNodes.clear();
            selectedNodes.add(node);
            if (node.format == FileNode.Format.jpeg) {
                Intent intent = new Intent(getActivity(), ImageActivity.class);
                intent.putExtra("name", node.name);
                startActivity(intent);
            } else {
                showVideoActions(node);
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only an empty list starts a listing, so returning to the page keeps the earlier listing
        // until refresh is called.
        if (fileList.isEmpty()) {
            refresh();
        }
    }

    /**
     * Lists the camera's files again.
     */
    public void refresh() {
        if (!loading) {
            new FileListTask().execute();
        }
    }

    public void showVideoActions(final FileNode node) {
        // The title is the text after the last slash, so /SD/Normal/A.MOV gives A.MOV; a name with
        // no slash is shown whole.
        new AlertDialog.Builder(getActivity())
                .setTitle(node.name.substring(node.name.lastIndexOf("/") + 1))
                .setItems(new String[] { "播放", "下载", "删除" }, (dialog, which) -> {
                    // Looked up at the moment an item is tapped, so the current network decides
                    // the address; download reports its own failure when the address is null.
                    String address = CameraCommand.cameraAddress();
                    // which is the menu index: 0 plays, 1 downloads, and any other value deletes.
                    if (which == 0) {
                        VideoPlayerActivity.start(getActivity(), "http://" + address + node.name);
                    } else if (which == 1) {
                        download(getActivity(), address);
                    } else {
                        new DeleteTask(node).execute();
                    }
                })
                .show();
    }

    /**
     * Downloads every selected file into the record directory, showing its progress; the dialog's
     * cancel button stops after the current block and removes the part written.
     */
    public static void download(Activity activity, String cameraAddress) {
        // A missing camera or an empty selection ends in the failure toast without starting a
        // task.
        if (cameraAddress == null || selectedNodes.isEmpty()) {
            Toast.makeText(activity, activity.getResources().getString(R.string.commandExecFailed), Toast.LENGTH_SHORT).show();
            return;
        }
        // The selection is copied, so later taps or deletions do not change the files of a running
        // download.
        new DownloadTask(activity, cameraAddress, new ArrayList<>(selectedNodes)).execute();
    }

    /**
     * Pages through the camera's listing, PAGE_SIZE files at a time, until a page comes back short.
     * The result is null when the camera does not answer or answers something unreadable.
     */
    @SuppressLint("StaticFieldLeak")
    public class FileListTask extends AsyncTask<Void, Void, ArrayList<FileNode>> {

        @Override
        protected void onPreExecute() {
            loading = true;
        }

        @Override
        protected ArrayList<FileNode> doInBackground(Void... voids) {
            ArrayList<FileNode> nodes = new ArrayList<>();
            // from counts the files already received. For example, 40 files take requests from 0,
            // 16 and 32, and the last brings 8 and ends the loop; exactly 32 files end on a third,
            // empty page.
            int from = 0;
            while (true) {
                URL url = CameraCommand.buildCommandUrl("/cgi-bin/Config.cgi", "dir",
                        "&property=" + CAMERA_DIRECTORY + "&format=all&count=" + PAGE_SIZE + "&from=" + from);
                if (url == null) {
                    // Without a camera address nothing is listed, and onPostExecute keeps the old
                    // list.
                    return null;
                }
                FileBrowserModel page;
                try {
                    page = new FileBrowserModel(CameraCommand.sendRequest(url));
                } catch (FileBrowserModel.ModelException e) {
                    // A page that cannot be read also discards the pages already collected.
                    return null;
                }
                nodes.addAll(page.fileNodes);
                from += page.amount;
                if (page.amount < PAGE_SIZE) {
                    return nodes;
                }
            }
        }

        @Override
        protected void onPostExecute(ArrayList<FileNode> nodes) {
            loading = false;
            // A failed listing keeps whatever list was shown before.
            if (nodes == null) {
                return;
            }
            fileList.clear();
            fileList.addAll(nodes);
            // Earlier selections may point at files the new listing no longer has, so they are
            // dropped.
            selectedNodes.clear();
            fileListAdapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class DeleteTask extends AsyncTask<Void, Void, String> {

        public final FileNode node;

        public DeleteTask(FileNode node) {
            this.node = node;
        }

        @Override
        protected String doInBackground(Void... voids) {
            URL url = CameraCommand.deleteFileUrl(node.name);
            return url == null ? null : CameraCommand.sendRequest(url);
        }

        @Override
        protected void onPostExecute(String answer) {
            Activity activity = getActivity();
            // Only a missing answer or the camera's refusal text counts as failure; any other
            // answer removes the file from the list.
            if (answer == null || answer.equals("709\n?")) {
                // The fragment may have been detached while the request ran, leaving no activity
                // for the toast.
                if (activity != null) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.Operator_Error), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            // Updates both the list and the selection, so a later download does not ask for the
            // deleted file.
            fileList.remove(node);
            selectedNodes.remove(node);
            fileListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Writes each file through a LimitedOutputStream sized to the announced length, whose listener
     * moves the progress bar about every percent.
     */
    public static class DownloadTask extends AsyncTask<Void, Integer, Integer> {

        public final Activity activity;
        public final String cameraAddress;
        public final List<FileNode> nodes;
        /**
         * Shared with the cancel button's listener; both loops below read its flag.
         */
        public final DialogHost host = new DialogHost();
        public ProgressDialog progressDialog;

        public DownloadTask(Activity activity, String cameraAddress, List<FileNode> nodes) {
            this.activity = activity;
            this.cameraAddress = cameraAddress;
            this.nodes = nodes;
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            // Back and outside touches cannot close the dialog, so its cancel button, which sets
            // host.dismissFlag, is the only way to stop.
            progressDialog.setCancelable(false);
            progressDialog.setTitle("正在下载...");
            progressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "取消", new DismissFlagListener(host));
            progressDialog.show();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            int done = 0;
            for (FileNode node : nodes) {
                // The flag is checked here before every file and in downloadFile before every
                // block read.
                if (host.dismissFlag) {
                    break;
                }
                if (downloadFile(node)) {
                    done++;
                }
            }
            // done counts only files written in full, which onPostExecute compares with the total.
            return done;
        }

        public boolean downloadFile(FileNode node) {
            // The file keeps its camera name in the record directory, so downloading the same name
            // again overwrites the earlier copy.
            String fileName = node.name.substring(node.name.lastIndexOf("/") + 1);
            File file = new File(MainCarRecordFragmentActivity.getRecordDir(), fileName);
            HttpURLConnection connection = null;
            boolean complete = false;
            try {
                connection = (HttpURLConnection) new URL("http://" + cameraAddress + node.name).openConnection();
                connection.setConnectTimeout(3000);
                connection.setReadTimeout(10000);
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return false;
                }
                // The announced length comes first; when the server gives none (-1) or 0, the size
                // from the listing is used.
                final long length = connection.getContentLength() > 0 ? connection.getContentLength() : node.size;
                LimitedOutputStream out = new LimitedOutputStream(new FileOutputStream(file), length);
                NotifyingOutputStream.Listener listener = out.new Listener();
                // One notification per hundredth of the length, matching the 100-step bar.
                listener.interval = length / 100;
                listener.notifyOnError = true;
                // Percent written: 2,500,000 of 5,000,000 bytes gives 50. Math.max keeps a zero
                // length from dividing by zero, and publishProgress hands the value to
                // onProgressUpdate on the main thread.
                listener.listener = event -> publishProgress((int) (out.count * 100 / Math.max(length, 1)));
                out.listeners.add(listener);
                InputStream in = connection.getInputStream();
                try {
                    byte[] buffer = new byte[4096];
                    int read;
                    while (!host.dismissFlag && (read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    // A loop left through the flag counts as a cancelled download, not a complete
                    // one, even if the last block was written.
                    complete = !host.dismissFlag;
                } finally {
                    // Both streams are closed before the outer finally deletes an incomplete file.
                    in.close();
                    out.close();
                }
            } catch (Exception e) {
                android.util.Log.e(TAG, "download failed: " + node.name + " " + e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                // Every path except a finished copy deletes the file, so no partial files are left
                // behind; after a non-200 status nothing was written and the delete has nothing to
                // remove.
                if (!complete) {
                    file.delete();
                }
            }
            return complete;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            progressDialog.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(Integer done) {
            progressDialog.dismiss();
            // Success needs every file; a cancel or any failed file gives the failure text with
            // the count, so 2 of 3 shows as (2/3).
            String text = done == nodes.size() ? "下载完成，已保存到 " + MainCarRecordFragmentActivity.getRecordDir().getPath()
                    : "下载失败（" + done + "/" + nodes.size() + "）";
            Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
        }
    }
}
