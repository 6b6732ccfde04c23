/*
 * Centred message dialog built by createDialog, which stores it in a static field. setMessage
 * fills its title and message views, and tapping the loading-message layout dismisses it.
 */
package com.branefen.didicarbaby.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;

public class CarNavigationOrderSearchDialog extends Dialog implements View.OnClickListener {
	/**
	 * Static, so setMessage and onClick act on the last dialog built by createDialog, whichever
	 * instance they are called on.
	 */
	private static CarNavigationOrderSearchDialog mCostAnalyzeDialog;
	private Context context = null;


	public CarNavigationOrderSearchDialog(Context context) {
		super(context);
		this.context = context;
	}

	public CarNavigationOrderSearchDialog(Context context, int theme) {
		super(context, theme);
	}

	public static CarNavigationOrderSearchDialog createDialog(Context context) {
		mCostAnalyzeDialog = new CarNavigationOrderSearchDialog(context,
				R.style.CostAnalyzeDialog1);
		mCostAnalyzeDialog.setContentView(R.layout.car_navigation_search_dialog);
		mCostAnalyzeDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		return mCostAnalyzeDialog;
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		// Binds the click listener again on each focus change, whether gained or lost.
		if (mCostAnalyzeDialog == null) {
			return;
		}
		LinearLayout llLoading = (LinearLayout) mCostAnalyzeDialog
				.findViewById(R.id.id_tv_loadingmsg);
		llLoading.setOnClickListener(this);
	}

	/**
	 * Leaves the dialog unchanged and returns the shared dialog; titles are set through
	 * setMessage.
	 */
	public CarNavigationOrderSearchDialog setTitile(String strTitle) {
		return mCostAnalyzeDialog;
	}

	public CarNavigationOrderSearchDialog setMessage(String title, String strMessage) {
		// createDialog must have run first. Missing text views are skipped, and the shared dialog
		// is returned for chaining.
		TextView tvMsg = (TextView) mCostAnalyzeDialog
				.findViewById(R.id.id_tv);
		TextView tvtitle = (TextView) mCostAnalyzeDialog
				.findViewById(R.id.id_title);
		if (tvMsg != null) {
			tvMsg.setText(strMessage);
		}
		if (tvtitle != null){
			tvtitle.setText(title);
		}

		return mCostAnalyzeDialog;
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == R.id.id_tv_loadingmsg) {
			if (mCostAnalyzeDialog != null) {
				mCostAnalyzeDialog.dismiss();
			}
		}

	}

}
