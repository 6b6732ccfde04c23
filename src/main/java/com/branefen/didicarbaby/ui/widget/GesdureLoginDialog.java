/*
 * A login dialog using the gesdure_login_dialog layout with a text field and two clickable
 * layouts, built by createDialog and kept in a static field. On each window focus change, this
 * dialog becomes the click listener of both layouts and the text field is looked up. Cancel
 * dismisses. OK passes the typed text to the public mLoginDateBack field, if it is set, and leaves
 * the dialog open.
 */
package com.branefen.didicarbaby.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.gesdurelock.LoginDateBack;

public class GesdureLoginDialog extends Dialog implements View.OnClickListener {
	private Context context = null;
	private static GesdureLoginDialog mGesdureLoginDialog;
	public LoginDateBack mLoginDateBack;

	private EditText edit;

	public GesdureLoginDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * This constructor, used by createDialog, leaves the context field null.
	 */
	public GesdureLoginDialog(Context context, int theme) {
		super(context, theme);
	}

	public static GesdureLoginDialog createDialog(Context context) {
		mGesdureLoginDialog = new GesdureLoginDialog(context, R.style.CostAnalyzeDialog1);
		mGesdureLoginDialog.setContentView(R.layout.gesdure_login_dialog);
		mGesdureLoginDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		return mGesdureLoginDialog;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		if (mGesdureLoginDialog == null) {
			return;
		}
		LinearLayout tvOk = (LinearLayout) mGesdureLoginDialog.findViewById(R.id.id_concle);
		tvOk.setOnClickListener(this);

		LinearLayout tvNo = (LinearLayout) mGesdureLoginDialog.findViewById(R.id.id_ok);
		tvNo.setOnClickListener(this);

		// edit is assigned in the same step that attaches the OK listener, so it is always set
		// before an OK click can reach onClick.
		edit = (EditText) mGesdureLoginDialog.findViewById(R.id.edit);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_concle:
			if (mGesdureLoginDialog != null) {
				mGesdureLoginDialog.dismiss();
			}
			break;

		case R.id.id_ok:
			String password = edit.getText().toString();
			if (mLoginDateBack != null) {
				// The dialog is not dismissed here; the LoginDateBack receiver handles what
				// happens next.
				mLoginDateBack.loginDate(password);
			}
			break;
		}
	}
}
