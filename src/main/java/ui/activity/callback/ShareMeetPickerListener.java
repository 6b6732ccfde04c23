/*
 * Forwards each selection from a PickerView into ShareMeetActivity.
 */
package ui.activity.callback;

import com.branefen.didicarbaby.ui.activity.service.ShareMeetActivity;
import com.branefen.didicarbaby.ui.widget.PickerView;

public class ShareMeetPickerListener implements PickerView.onSelectListener {
    public final ShareMeetActivity activity;

    public ShareMeetPickerListener(ShareMeetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(String text) {
        // The picked text is stored as-is, with no parsing or range check, so the activity reads
        // it later as a string.
        activity.pickedDuration = text;
    }
}
