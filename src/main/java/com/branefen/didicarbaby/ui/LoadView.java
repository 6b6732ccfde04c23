/*
 * Shows a modal loading dialog built from an inflated layout with a message text and an image
 * whose background is a frame animation. The constructor builds the dialog and starts the
 * animation; callers then use showView to set the text and show it, and dismessView to hide it.
 * Nothing is shown while the owning activity is finishing.
 */
package com.branefen.didicarbaby.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.didicarbaby.R;

public class LoadView {
	private Activity mActivity;
	private Dialog loadingDialog;
	private AnimationDrawable animationDrawable;
	private TextView msgShow;
	private View loadingView;
	private ImageView imageLoading;

	public LoadView(Activity mActivity) {
		this.mActivity = mActivity;
		if (loadingDialog == null) {
			loadingDialog = new Dialog(this.mActivity,
					R.style.Loading_Dialog_Style);
			loadingView = LayoutInflater.from(this.mActivity).inflate(
					R.layout.loading_view, null);
			loadingDialog.setCancelable(true);
			loadingDialog.setContentView(loadingView);
		}
		msgShow = (TextView) loadingView.findViewById(R.id.msg);
		imageLoading = (ImageView) loadingView.findViewById(R.id.image);
		// The cast requires the layout's image view to have an AnimationDrawable as its
		// background, or construction fails.
		animationDrawable = (AnimationDrawable) imageLoading.getBackground();
		// Starting the animation is deferred through the view's message queue rather than done
		// inline in the constructor.
		imageLoading.post(new Runnable() {
			@Override
			public void run() {
				animationDrawable.start();
			}
		});
	}

	public void showView(String message) {
		if (!mActivity.isFinishing()) {
			msgShow.setText(message);
			loadingDialog.show();
		}
	}

	public void showView(String message, boolean cancelable) {
		if (!mActivity.isFinishing()) {
			msgShow.setText(message);
			// The cancelable value stays on the dialog, so a later showView(String) call keeps
			// whatever was set here.
			loadingDialog.setCancelable(cancelable);
			loadingDialog.show();
		}
	}

	public void dismessView() {
		loadingDialog.dismiss();
	}
}
