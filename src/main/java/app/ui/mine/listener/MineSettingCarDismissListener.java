/*
 * Closes the activity's province dialog without changing the selection; provinceDialog must exist
 * before this click can happen.
 */
package app.ui.mine.listener;

import android.view.View;

import com.branefen.didicarbaby.ui.activity.mine.MineSettingCarActivity;

/**
 * Dismisses the list dialog in MineSettingCarActivity.
 */
public class MineSettingCarDismissListener implements View.OnClickListener {

    public final MineSettingCarActivity activity;

    public MineSettingCarDismissListener(MineSettingCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.provinceDialog.dismiss();
    }
}
