/*
 * Centred confirmation dialog from createDialog whose title and message come from setMessage.
 * Tapping the loading-message layout calls the optional UpdateClickCallback's ok and then
 * dismisses the dialog.
 */
package com.branefen.didicarbaby.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.iface.UpdateClickCallback;

public class CostAnalyzeDialog extends Dialog implements View.OnClickListener {
	/**
	 * Self reference used by the chaining setters and the handlers.
	 */
	private CostAnalyzeDialog mCostAnalyzeDialog = this;
	private Context context = null;
	private UpdateClickCallback callBack;

	public CostAnalyzeDialog(Context context) {
		super(context);
		this.context = context;
	}

	public CostAnalyzeDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Each instance refers to itself, so setMessage and onClick act on the dialog they are
	 * called on.
	 */
	public static CostAnalyzeDialog createDialog(Context context) {
		CostAnalyzeDialog dialog = new CostAnalyzeDialog(context,
				R.style.CostAnalyzeDialog1);
		dialog.setContentView(R.layout.cost_analyzedialog);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		return dialog;
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		if (mCostAnalyzeDialog == null) {
			return;
		}

		// The click listener is bound again on each focus change, whether gained or lost.
		LinearLayout llLoading = (LinearLayout) mCostAnalyzeDialog
				.findViewById(R.id.id_tv_loadingmsg);

		llLoading.setOnClickListener(this);
	}

	/**
	 * Optional; it only has an effect if set before the tap.
	 */
	public void setBack(UpdateClickCallback callBack){
		this.callBack=callBack;
	}

	public CostAnalyzeDialog setTitile(String strTitle) {

		return mCostAnalyzeDialog;
	}

	/**
	 * Missing text views are skipped. Returns this instance for chaining.
	 */
	public CostAnalyzeDialog setMessage(String title, String strMessage) {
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
	public void onClick(View view) {

		int id = view.getId();
		if (id == R.id.id_tv_loadingmsg) {
			// ok runs before dismiss, so the callback runs while the dialog is still showing. With
			// no callback, the tap only dismisses.
			if (callBack!=null){
				callBack.ok();
			}
			if (mCostAnalyzeDialog != null) {
				mCostAnalyzeDialog.dismiss();
			}
		}

	}

}
