/*
 * Shows a centred guidance image in a dialog, which createDialog builds and keeps in a static
 * field. The image and its drawable are bound when window focus changes. Tapping the image
 * dismisses the dialog and records that the first-time guide has been shown.
 */
package com.branefen.didicarbaby.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.PublicClass;
import com.branefen.didicarbaby.ui.gesdurelock.LoginDateBack;

public class CarMainGuidanceDialog extends Dialog implements View.OnClickListener {
	/**
	 * Holds the dialog most recently built by createDialog; the handlers below act on it.
	 */
	private static CarMainGuidanceDialog mCarMainGuidanceDialog;
	private Context context = null;
	private Drawable drawable;
	private ImageView imageview;
	public LoginDateBack mLoginDateBack;

	public CarMainGuidanceDialog(Context context) {
		super(context);
	}

	/**
	 * Only this constructor sets context, which onClick passes to PublicClass.
	 */
	public CarMainGuidanceDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public static CarMainGuidanceDialog createDialog(Context context) {
		mCarMainGuidanceDialog = new CarMainGuidanceDialog(context,
				R.style.CarMainGuidanceDialog);
		mCarMainGuidanceDialog.setContentView(R.layout.car_main_guidance_dialog);
		mCarMainGuidanceDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		return mCarMainGuidanceDialog;
	}

	public void setDrawble(Drawable drawable) {
		this.drawable = drawable;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		if (mCarMainGuidanceDialog == null) {
			return;
		}
		imageview = (ImageView) mCarMainGuidanceDialog
				.findViewById(R.id.car_main_guidance);
		imageview.setOnClickListener(this);
		// setDrawble must run before focus changes for the image to get a background. Each focus
		// change, whether gained or lost, binds it again.
		imageview.setBackgroundDrawable(drawable);

	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == R.id.car_main_guidance) {
			if (mCarMainGuidanceDialog != null) {
				mCarMainGuidanceDialog.dismiss();
				PublicClass.setCarIsFirstTime(context, false);
			}
		}

	}

}
