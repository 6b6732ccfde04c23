/*
 * Click handler on the detail info screen that opens the nickname editor seeded with the current
 * nickname; the edited value returns through the activity's result handling.
 */
package app.ui.mine.listener;

import android.content.Intent;
import android.view.View;

import com.branefen.didicarbaby.ui.activity.mine.ChangeUserNameActivity;
import com.branefen.didicarbaby.ui.activity.mine.MineDetailInfo;

/**
 * Launches ChangeUserNameActivity to edit the user's nickname.
 * Passes the current nickname and starts for result with request code 100.
 */
public class NickNameEditListener implements View.OnClickListener {

    public final MineDetailInfo activity;

    public NickNameEditListener(MineDetailInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String currentNickName = "";
        // A null nickname is sent as an empty string, so the "name" extra is never null.
        if (activity.userInfo.getUserAccountInfo().getNickName() != null) {
            currentNickName = activity.userInfo.getUserAccountInfo().getNickName();
        }
        Intent intent = new Intent(activity, ChangeUserNameActivity.class);
        intent.putExtra("name", currentNickName);
        activity.startActivityForResult(intent, 100);
    }
}
