/*
 * Keeps a row's icon, name and size views together so they are looked up only once.
 */
package ui.filebrowser.holder;

import android.widget.ImageView;
import android.widget.TextView;

public class FileItemViews {
    public ImageView iconView;
    public TextView nameView;
    public TextView sizeView;

    public FileItemViews(ImageView imageView, TextView nameView, TextView sizeView) {
        iconView = imageView;
        this.nameView = nameView;
        this.sizeView = sizeView;
    }

}
