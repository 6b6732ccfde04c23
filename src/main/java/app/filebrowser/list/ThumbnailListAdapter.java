/*
 * Shows FileNodes in a ListView the same way as FileListAdapter, but also fills the image of each
 * jpeg row through BitmapLoader. It keeps a list of ThumbnailLoadTasks so that
 * notifyDataSetChanged can cancel them before rows are rebound. ThumbnailLoadTask builds a 256x256
 * thumbnail off the main thread: it first tries to decode the file as an image with a sample size,
 * and if that fails it asks VideoThumbnailProvider for a frame and trims its black borders. A task
 * adds itself to its owner's tasks in onPreExecute and removes itself in onPostExecute, where the
 * bitmap is set on its holder's thumbView.
 */
package app.filebrowser.list;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import com.branefen.didicarbaby.R;

import app.model.BitmapLoader;
import player.util.VideoThumbnailProvider;

import org.videolan.libvlc.LibVlcException;

import tw.com.pelnovan.IPCamViewer.FileBrowser.Model.FileNode;
import ui.filebrowser.holder.FileItemHolder;
import ui.filebrowser.holder.FileItemViews;

public class ThumbnailListAdapter extends BaseAdapter {

    public LayoutInflater inflater;

    /** 文件节点 */
    public ArrayList<FileNode> files;

    /** 视频缩略图加载任务列表 */
    public List<ThumbnailLoadTask> tasks = new LinkedList<>();

    public ThumbnailListAdapter(LayoutInflater inflater, ArrayList<FileNode> files) {
        this.inflater = inflater;
        this.files = files;
    }


    @Override
    public int getCount() {
        return files == null ? 0 : files.size();
    }


    @Override
    public Object getItem(int position) {
        return files == null ? null : files.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getItemViewType(int position) {
        // Same rule as FileListAdapter: type 1 for jpeg, 0 otherwise.
        return "jpeg".equals(files.get(position).format.toString()) ? 1 : 0;
    }


    @Override
    public int getViewTypeCount() {
        return 2;
    }


    @Override
    public void notifyDataSetChanged() {
        // 取消所有未完成的缩略图加载任务
        for(ThumbnailLoadTask task : tasks) {
            // cancel(false) does not interrupt a decode that is already running, but a cancelled
            // AsyncTask gets onCancelled instead of onPostExecute; its bitmap never reaches a
            // rebound row and it never removes itself, so the list is cleared here.
            task.cancel(false);
        }
        tasks.clear();
        super.notifyDataSetChanged();
    }


    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        // 获得视图类型：视频文件：0；图片文件：1
        int viewType = getItemViewType(position);
        // 文件视图
        FileItemHolder fileHolder = null;
        // 图片视图
        FileItemViews imageViews = null;

        // 初始化视图时创建视图单元
        if(convertView == null) {
            // 创建文件项视图单元
            if(viewType == 0) {
                convertView = inflater.inflate(R.layout.file_vide_item, null);

                // 创建视图单元的视图和数据持有对象
                fileHolder = new FileItemHolder((TextView) convertView.findViewById(R.id.title),
                                                (TextView) convertView.findViewById(R.id.date),
                                                (TextView) convertView.findViewById(R.id.size),
                                                (ImageView) convertView.findViewById(R.id.locked));

                // 设置视图的数据持有对象
                convertView.setTag(fileHolder);
            }
            // 创建图片项
            else if(viewType == 1) {
                convertView = inflater.inflate(R.layout.file_image_item, null);

                // 创建视图单元的视图和数据持有对象
                imageViews = new FileItemViews((ImageView) convertView.findViewById(R.id.name_image),
                                               (TextView) convertView.findViewById(R.id.title),
                                               (TextView) convertView.findViewById(R.id.date));

                // 设置视图的数据持有对象
                convertView.setTag(imageViews);
            }
        }
        // 重复初始化时重用视图单元
        else {
            if(viewType == 0) {
                fileHolder = (FileItemHolder) convertView.getTag();
            }
            else if(viewType == 1) {
                imageViews = (FileItemViews) convertView.getTag();
            }
        }

        // 设置视图单元的视图和数据内容
        if(viewType == 0) {
            fileHolder.node = files.get(position);
            String name = fileHolder.node.name;
            String fileName = name.substring(name.lastIndexOf("/") + 1);
            // Title trimming as in FileListAdapter: /rec/SOS_0001.mov gives SOS_0001, and the SOS
            // prefix shows the locked icon.
            String title = fileName.substring(0, fileName.length() - 4);
            fileHolder.titleView.setText(title);
            if("SOS".contentEquals(fileName.subSequence(0, 3))) {
                fileHolder.iconView.setVisibility(View.VISIBLE);
            } else {
                fileHolder.iconView.setVisibility(View.GONE);
            }
            fileHolder.showSize(fileHolder.node.size);
            fileHolder.dateView.setText(fileHolder.node.attributes);
        }
        else if(viewType == 1) {
            FileNode fitem = files.get(position);
            String name = fitem.name;
            name = name.substring(name.lastIndexOf("/") + 1);
            name = name.substring(0, name.length() - 4);
            imageViews.nameView.setText(name);
            imageViews.sizeView.setText(fitem.attributes);
            // Every bind of a jpeg row loads the bitmap again through BitmapLoader, on the thread
            // that calls getView.
            Bitmap bm = BitmapLoader.loadBitmap(new File(fitem.name).getPath());
            imageViews.iconView.setImageBitmap(bm);
        }

        // 返回视图
        return convertView;
    }


    /**
     * 文件缩略图加载任务线程
     * <p>
     * 先按图片文件解码并裁剪缩放成256x256的缩略图；无法解码时取视频帧生成256x256的缩略图，并去除上下左右的黑边。
     */
    @SuppressLint("StaticFieldLeak")
    public class ThumbnailLoadTask extends AsyncTask<FileItemHolder, Void, Bitmap> {

        /** 任务对应的视图对象 */
        public FileItemHolder holder;

        /** 任务所属的适配器 */
        public ThumbnailListAdapter owner;


        /**
         * owner must be set before execute, because onPreExecute adds the task to owner.tasks; the
         * first parameter becomes holder, and its node.name is the path that is decoded.
         */
        @Override
        public Bitmap doInBackground(FileItemHolder... params) {
            // 视频缩略图尺寸
            int thumbheight = 256, thumbwidth = 256;

            // 保存所需加载缩略图的视图对象的引用
            this.holder = params[0];

            // 读取JPEG文件尺寸
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            // Bounds-only pass: no pixels are decoded, only outWidth and outHeight are filled, and
            // both are -1 when the file cannot be decoded as an image.
            bitmapOptions.inJustDecodeBounds = true;
            bitmapOptions.inDither = false;
            bitmapOptions.inScaled = false;
            BitmapFactory.decodeFile(holder.node.name, bitmapOptions);
            // outHeight goes into sourceWidth and outWidth into sourceHeight; because both targets
            // are 256 and the loop tests both sides, the pairing does not change the scale.
            int sourceWidth = bitmapOptions.outHeight;
            int sourceHeight = bitmapOptions.outWidth;

            // 计算JPEG文件读取缩放比，解码JPEG文件
            bitmapOptions.inJustDecodeBounds = false;
            int scale;
            // Finds the largest scale for which both sides divided by it still exceed 256; scale
            // is pre-incremented in the test and stepped back once after the loop. E.g. 1920x1080
            // passes 2, 3 and 4 (1080/4 = 270) and fails at 5 (216), giving inSampleSize 4; a
            // non-image (-1 sides) fails at 1 and gives 0, which the decoder treats as 1.
            for(scale = 0; (sourceWidth / ++scale > thumbwidth) && (sourceHeight / scale > thumbheight); ) {
                continue;
            }
            bitmapOptions.inSampleSize = --scale;
            bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // null here means the file did not decode as an image, so a video frame is tried
            // instead.
            Bitmap bitmap = BitmapFactory.decodeFile(holder.node.name, bitmapOptions);
            if(bitmap == null) {
                try {
                    // Asks for a 256x256 frame as raw bytes; copyPixelsFromBuffer reads them as
                    // ARGB_8888 and throws if fewer than 256*256*4 = 262144 bytes come back.
                    byte[] bytes = VideoThumbnailProvider.getInstance().getThumbnail("file://" + holder.node.name, thumbwidth, thumbheight);
                    if(bytes != null) {
                        bitmap = Bitmap.createBitmap(thumbwidth, thumbheight, Bitmap.Config.ARGB_8888);
                        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(bytes));
                        int rtop = 0, rbottom = 0, rleft = 0, rright = 0;
                        // Walks rows inward from the top edge and the mirrored bottom edge along
                        // the middle column x = 128, stopping at the first pair where either pixel
                        // is neither transparent (0) nor opaque black. rtop ends at the index of
                        // the last border row, e.g. 32 border rows at each edge stop the loop at y
                        // = 32 and leave rtop = 31.
                        for(int y = 0; y < 128; y++) {
                            int top = bitmap.getPixel((thumbheight / 2), y);
                            int bottom = bitmap.getPixel((thumbheight / 2), (thumbheight - y - 1));
                            if(((top != 0) && (top != Color.BLACK)) || ((bottom != 0) && (bottom != Color.BLACK))) {
                                break;
                            }
                            rtop = y;
                        }
                        // Same scan for columns along the middle row y = 128, which gives rleft.
                        for(int x = 0; x < 128; x++) {
                            int left = bitmap.getPixel(x, (thumbwidth / 2));
                            int right = bitmap.getPixel((thumbwidth - x - 1), (thumbwidth / 2));
                            if(((left != 0) && (left != Color.BLACK)) || ((right != 0) && (right != Color.BLACK))) {
                                break;
                            }
                            rleft = x;
                        }
                        // Crops the same margin from both opposite sides, e.g. rleft 0 and rtop 31
                        // give a 256x194 bitmap starting at row 31; a nearly black frame, with
                        // either margin at 118 or more, is kept whole.
                        if((rleft < (thumbwidth / 2) - 10) && (rtop < (thumbheight / 2) - 10)) {
                            bitmap = Bitmap.createBitmap(bitmap, rleft, rtop, (thumbwidth - (rleft * 2)), (thumbheight - (rtop * 2)));
                        }
                    }
                } catch(LibVlcException e) {
                    // 缩略图加载异常
                    bitmap = null;
                    e.printStackTrace();
                }
            }
            else {
                // 将JPEG文件图片裁剪缩放成缩略图
                Bitmap source = bitmap;
                // extractThumbnail centre-crops and scales to exactly 256x256; the decoded source
                // is recycled only if a different bitmap came back, so the returned bitmap stays
                // usable.
                bitmap = ThumbnailUtils.extractThumbnail(source, thumbwidth, thumbheight);

                // 释放JPEG文件位图资源
                if(bitmap != source) {
                    source.recycle();
                }
            }

            // Null when both the image decode and the video frame fail.
            return bitmap;
        }


        @Override
        public void onPreExecute() {
            // Runs on the thread that calls execute and registers the task, so the adapter's
            // notifyDataSetChanged can cancel it.
            owner.tasks.add(this);
            super.onPreExecute();
        }


        @Override
        public void onPostExecute(Bitmap result) {
            // A null result leaves the row's previous image in place; the task still removes
            // itself from the owner's list and clears holder.loadTask.
            if(result != null) {
                holder.thumbView.setImageBitmap(result);
            }
            ThumbnailListAdapter.getTasks(owner).remove(this);
            holder.loadTask = null;
            super.onPostExecute(result);
        }

    }


    public static List<ThumbnailLoadTask> getTasks(ThumbnailListAdapter adapter) {
        return adapter.tasks;
    }

}
