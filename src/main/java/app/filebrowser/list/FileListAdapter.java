/*
 * Adapts a list of FileNodes to ListView rows with two layouts: jpeg nodes get the image row and
 * every other format gets the video row. Each row shows the file name with its directory and last
 * four characters removed, plus the node's attributes string. Video rows also show the size, and
 * the locked icon for names that start with SOS. Each row's views are looked up once when it is
 * inflated and then reached through a holder stored as the view's tag.
 */
package app.filebrowser.list;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import com.branefen.didicarbaby.R;

import tw.com.pelnovan.IPCamViewer.FileBrowser.Model.FileNode;
import ui.filebrowser.holder.FileItemHolder;
import ui.filebrowser.holder.FileItemViews;

public class FileListAdapter extends BaseAdapter {

    public LayoutInflater inflater;

    /** 文件节点 */
    public ArrayList<FileNode> files;

    public FileListAdapter(LayoutInflater inflater, ArrayList<FileNode> files) {
        this.inflater = inflater;
        this.files = files;
    }


    @Override
    public int getCount() {
        // A null list counts as empty; getItem then returns null, but an out-of-range position
        // still throws.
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
        // Compares the string form of the format with "jpeg": 1 for jpeg rows, 0 for everything
        // else; the result must stay below getViewTypeCount.
        return "jpeg".equals(files.get(position).format.toString()) ? 1 : 0;
    }


    @Override
    public int getViewTypeCount() {
        // Two row layouts; ListView recycles a view only into a position of the same type, which
        // is why the tag casts below match the holder type.
        return 2;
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
            // A recycled view carries the holder created with it, so the cast matches this view
            // type.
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
            // The title drops the directory and the last four characters, e.g. /rec/SOS_0001.mov
            // gives SOS_0001; a four-letter extension keeps its dot, as in clip.jpeg giving
            // "clip.".
            String title = fileName.substring(0, fileName.length() - 4);
            fileHolder.titleView.setText(title);
            // Names starting with SOS show the locked icon; subSequence needs a file name of at
            // least three characters.
            if("SOS".contentEquals(fileName.subSequence(0, 3))) {
                fileHolder.iconView.setVisibility(View.VISIBLE);
            } else {
                fileHolder.iconView.setVisibility(View.GONE);
            }
            fileHolder.showSize(fileHolder.node.size);
            // The view found as date receives the node's attributes string (r, w, rw or empty as
            // FileBrowserFragment builds it).
            fileHolder.dateView.setText(fileHolder.node.attributes);
        }
        else if(viewType == 1) {
            FileNode fitem = files.get(position);
            String name = fitem.name;
            name = name.substring(name.lastIndexOf("/") + 1);
            // Same trimming as the video row; the view found as date holds the attributes here
            // too.
            name = name.substring(0, name.length() - 4);
            imageViews.nameView.setText(name);
            imageViews.sizeView.setText(fitem.attributes);
        }

        // 返回视图
        return convertView;
    }

}
