/*
 * Caches one file list row's views, its FileNode and any pending thumbnail AsyncTask, so an
 * adapter can reuse the row. It also formats a byte count into the row's size text.
 */
package ui.filebrowser.holder;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.TextView;

import tw.com.pelnovan.IPCamViewer.FileBrowser.Model.FileNode;

public class FileItemHolder {
    public TextView titleView;
    public TextView dateView;
    public TextView sizeView;
    public ImageView iconView;
    public ImageView thumbView;
    public FileNode node;
    /**
     * Thumbnail load bound to this row.
     */
    public AsyncTask<FileItemHolder, Integer, Bitmap> loadTask;

    public FileItemHolder(TextView nameView, TextView dateView, TextView sizeView, ImageView imageView) {
        titleView = nameView;
        this.dateView = dateView;
        this.sizeView = sizeView;
        iconView = imageView;
    }

    //----------- 条目文本 ----------
    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    public void showSize(double size) {
        // Each step divides by 1024 and stops at the first unit that stays below 1024; 1536 gives
        // 1.5 and shows "1.50 K", 512 shows "512.00 " with no unit letter.
        if (size < 1024) {//B
            sizeView.setText(String.format("%.2f", size) + " ");
            return;
        }
        double tmpDouble = 0;
        if ((tmpDouble = size / 1024) < 1024) {//KB
            sizeView.setText(String.format("%.2f", tmpDouble) + " K");
            return;
        }
        if ((tmpDouble = tmpDouble / 1024) < 1024) {//MB
            sizeView.setText(String.format("%.2f", tmpDouble) + " M");
            return;
        }
        if ((tmpDouble = tmpDouble / 1024) < 1024) {//GB
            sizeView.setText(String.format("%.2f", tmpDouble) + " G");
            return;
        }
        // At 1024 T or more no branch matches and the size text is left unchanged; String.format
        // uses the default locale, so the decimal separator may be a comma.
        if ((tmpDouble = tmpDouble / 1024) < 1024) {//T
            sizeView.setText(String.format("%.2f", tmpDouble) + " T");
        }
    }
}
