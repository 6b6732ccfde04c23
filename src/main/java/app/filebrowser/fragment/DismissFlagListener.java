/*
 * Dialog button listener that sets the host's dismissFlag to true on any click, whichever button
 * was pressed.
 */
package app.filebrowser.fragment;

import android.content.DialogInterface;

public class DismissFlagListener implements DialogInterface.OnClickListener {

    public final DialogHost fragment;

    public DismissFlagListener(DialogHost fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 记录对话框按钮已被点击
        fragment.dismissFlag = true;
    }
}
