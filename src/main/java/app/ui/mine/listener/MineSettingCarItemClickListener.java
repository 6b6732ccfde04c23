/*
 * Row click handler for the province dialog; the clicked position indexes straight into the static
 * province list, so the dialog must list the same entries in the same order.
 */
package app.ui.mine.listener;

import android.view.View;
import android.widget.AdapterView;

import com.branefen.didicarbaby.ui.activity.mine.MineSettingCarActivity;

/**
 * Item listener for the list dialog in MineSettingCarActivity.
 * Shows the clicked item's text and closes the dialog.
 */
public class MineSettingCarItemClickListener implements
        AdapterView.OnItemClickListener {

    public final MineSettingCarActivity activity;

    public MineSettingCarItemClickListener(MineSettingCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.btnProvince.setText(MineSettingCarActivity.getProvinceList().get(position));
        activity.provinceDialog.dismiss();
    }
}
