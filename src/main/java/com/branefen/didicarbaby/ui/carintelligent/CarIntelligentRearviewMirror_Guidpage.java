/*
 * Shows the smart rear-view mirror guide screen: it sets the marquee title from a string resource
 * and closes when the return view is tapped.
 */
package com.branefen.didicarbaby.ui.carintelligent;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.widget.textview.MarqueeTextView;

/**
 * 智能云镜界面
 */
public class CarIntelligentRearviewMirror_Guidpage extends Activity
		implements View.OnClickListener {

	private ImageView image1;
	private ImageView image2;
	/**
	 * 标题文本
	 */
	private MarqueeTextView titleView;
	/**
	 * 返回按钮
	 */
	private LinearLayout ll_return_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置布局
		setContentView(R.layout.carintelligentrearviewmirror_guidpage);
		// 初始化
		titleView = (MarqueeTextView) findViewById(R.id.titleView);
		ll_return_view = (LinearLayout) findViewById(R.id.ll_return_view);
		// This activity listens only to the return view, so onClick acts only on that id.
		ll_return_view.setOnClickListener(this);
		titleView.setText(R.string.intelligent_rear_view_mirror);
		image1 = (ImageView) findViewById(R.id.image1);
		image2 = (ImageView) findViewById(R.id.image2);
	}

	/**
	 * 按钮监听器
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_return_view:// 点击返回事件
			this.finish();
			break;
		default:
			break;
		}
	}

}
