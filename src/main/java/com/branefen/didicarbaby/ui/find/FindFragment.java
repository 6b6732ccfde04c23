/*
 * Shows the discovery menu of four entries and opens a screen for whichever entry is tapped. Views
 * are looked up in onActivityCreated, after onCreateView has inflated mainView, and the back view
 * in the title bar is hidden. One Intent field is reused for every click: setClass replaces its
 * target each time, and no extras are added. The third entry opens nothing and only shows a
 * coming-soon toast.
 */
package com.branefen.didicarbaby.ui.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.ui.BaseFragment;
import com.branefen.didicarbaby.ui.carservice.CarServiceKnowledgeMoreActivity;

public class FindFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Reused across clicks; only its target class changes, so it never carries extras from a
	 * previous tap.
	 */
	private Intent intent = new Intent();
	private View mainView;
	private View toDDY;
	private View toShine;
	private View toCarShow;
	private View toCar;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.activity_find_fragment, container, false);
		return mainView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}

	private void init() {
		mainView.findViewById(R.id.ll_return_view).setVisibility(View.GONE);
		((TextView) mainView.findViewById(R.id.titleView)).setText("发现");
		// Each entry is cast to LinearLayout but stored as a plain View, since only its click
		// listener is needed.
		toDDY = (LinearLayout) mainView.findViewById(R.id.find_lay1);
		toShine = (LinearLayout) mainView.findViewById(R.id.find_lay2);
		toCarShow = (LinearLayout) mainView.findViewById(R.id.find_lay3);
		toCar = (LinearLayout) mainView.findViewById(R.id.find_lay4);

		toDDY.setOnClickListener(this);
		toShine.setOnClickListener(this);
		toCarShow.setOnClickListener(this);
		toCar.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.find_lay1:// 叮叮友活动
			intent.setClass(getActivity(), FindDiDiEngagementActivity.class);
			startActivity(intent);
			break;
		case R.id.find_lay2:// 炫一下
			intent.setClass(getActivity(), FindShineActivity.class);
			startActivity(intent);
			break;
		case R.id.find_lay3:// 车展引导
			doToast("敬请期待!");
			break;
		case R.id.find_lay4:// 我的养护
			intent.setClass(getActivity(), CarServiceKnowledgeMoreActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
