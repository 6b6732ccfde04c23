/*
 * Shows a full-width dialog anchored to the bottom of the screen, holding a cyclic wheel of
 * strings, and reports the chosen entry. The constructor inflates R.layout.dialog_select, wires
 * the confirm and cancel buttons and, when data is given, binds it to the wheel. onChanged keeps
 * mCurrent and position in step with the wheel, and a confirm click hands them to
 * SelectInterface.selectedResult before cancelling the dialog. showDialog resets the wheel to the
 * first entry, so every showing starts from there.
 */
package com.branefen.didicarbaby.ui.widget.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.widget.wheel_view.adapter.ArrayWheelAdapter;
import com.branefen.didicarbaby.ui.widget.wheel_view.callback.OnWheelChangedListener;
import com.branefen.didicarbaby.ui.widget.wheel_view.callback.OnWheelClickedListener;
import com.branefen.didicarbaby.ui.widget.wheel_view.callback.SelectInterface;
import com.branefen.didicarbaby.ui.widget.wheel_view.view.WheelView;

public class SelectDefineDialog1List implements OnClickListener,
		OnWheelClickedListener, OnWheelChangedListener {
	public WheelView wv;
	public Dialog overdialog;
	public Activity context;
	public Button mBtnConfirm, mBtnCancel;
	public SelectInterface selectAdd;
	public String mCurrent;
	public String mDatas[];
	public int position;

	public SelectDefineDialog1List(Activity context, SelectInterface callback,
			String[] mDatas) {
		this.selectAdd = callback;
		this.context = context;
		View view = View.inflate(context, R.layout.dialog_select, null);
		wv = (WheelView) view.findViewById(R.id.wheelcity_province);
		mBtnConfirm = (Button) view.findViewById(R.id.btn_confirm);
		mBtnCancel = (Button) view.findViewById(R.id.btn_cancel);
		overdialog = new Dialog(context, R.style.dialog);
		overdialog.getWindow().setWindowAnimations(R.style.dialog); // 添加动画
		overdialog.setContentView(view);
		overdialog.setCanceledOnTouchOutside(true);
		setUpListener();
		// Without data the wheel gets no adapter or listeners, so a confirm then reports a null
		// value and position 0.
		if (mDatas != null) {
			this.mDatas = mDatas;
			// Seeds the selection with the first entry to match the wheel index 0 that showDialog
			// sets, so confirming without scrolling still returns a value.
			mCurrent = this.mDatas[0];
			ArrayWheelAdapter<String> wa = new ArrayWheelAdapter<String>(
					context, this.mDatas);
			wv.setViewAdapter(wa);
			wv.setCyclic(true);
			wv.setVisibleItems(7);
			wv.addClickingListener(this);
			wv.addChangingListener(this);
		}
	}

	private void setUpListener() {
		mBtnConfirm.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// newValue is a wheel index used directly on mDatas, which works because the adapter was
		// built from the same array.
		mCurrent = mDatas[newValue];
		position = newValue;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm:
			// Passes the current text, a fixed 3 and the wheel index, then closes the dialog.
			selectAdd.selectedResult(mCurrent, 3, position);
			overdialog.cancel();
			break;
		case R.id.btn_cancel:
			overdialog.cancel();
			break;
		}
	}

	public void showDialog() {
		if (null != overdialog) { // 判断dialog是否存在
			if (null != wv) { // 判断wv是否存在
				wv.setCurrentItem(0); // 设置wv当前项为第一项
			}
			overdialog.show(); // 显示dialog

			// The window is adjusted after show(); zero decor padding together with a MATCH_PARENT
			// width lets the dialog span the screen edge to edge along the bottom.
			Window dialogWindow = overdialog.getWindow();
			dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			dialogWindow.setGravity(Gravity.BOTTOM);
			dialogWindow.setAttributes(lp);
		}
	}

	@Override
	public void onItemClicked(WheelView wheel, int itemIndex) {
	}

}
