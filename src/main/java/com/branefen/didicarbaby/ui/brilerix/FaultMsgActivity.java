/*
 * Shows the details of one fault from a vehicle check. onCreate binds the views, reads the fault
 * passed in the "Data" extra and requests its detail over HTTP, with this activity as the
 * callback. onSucess stores the returned FaultDetail and posts MSG_UPDATAVIEW, and the handler
 * then copies its fields into the text views. The return button closes the screen with RESULT_OK.
 */
package com.branefen.didicarbaby.ui.brilerix;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.entity.CheckCarEntity;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.libaccount.http.entity.brilerix.intelligent.FaultDetail;
import com.branefen.didicarbaby.entity.FaultDetailEntity;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.lidroid.xutils.http.RequestParams;

/**
 * 故障详细信息
 *
 */
public class FaultMsgActivity extends BaseActivity implements View.OnClickListener, RequestResultCallBack{

	
	private static final int MSG_UPDATAVIEW = 100;
	private TextView mTv_system_type;
	private TextView mTv_system_fault;
	private TextView mTv_fault_code;
	private TextView mTv_fault_type;
	private TextView mTv_fault_describle;
	private TextView mTv_fault_suggest;
	/**
	 * Fault handed in by the caller. Its code and name are the keys of the detail request, so it
	 * must be non-null before getFaultInfo runs.
	 */
	private CheckCarEntity.ErroCar mData;
	private Button mBtnReturn;
	/**
	 * Set in onSucess and read only by updataView, which the message posted right after the
	 * assignment triggers.
	 */
	private FaultDetail mFaultDetail;

	/**
	 * Built while the activity is constructed, so this no-argument Handler binds to the thread
	 * that creates the activity. Posting to it moves the view update onto that thread, whatever
	 * thread delivers the HTTP result.
	 */
	private final Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_UPDATAVIEW) {
				updataView();
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fault_msg);
		// Views are bound before the request is sent, so the text views exist by the time any
		// response is applied.
		setUpViews();
		// The intent must carry a CheckCarEntity.ErroCar under "Data". Without it mData is null
		// and getFaultInfo cannot read the code and name.
		mData = (CheckCarEntity.ErroCar) getIntent().getSerializableExtra("Data");
		getFaultInfo();
	}
	
	private void getFaultInfo(){
		RequestParams params = Params.get_OBD_Fault_Detail(mData.getFaultCode(),mData.getFaultName());
		HttpRequest request = new HttpRequest();
		request.request(this, params,FaultDetailEntity.class,this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_return) {
			setResult(RESULT_OK);
			finish();
		}
	}


	@Override
	public void onSucess(EntityObject object, String msg) {
		// A null result, or one of another entity type, closes the screen instead of showing
		// partial data.
		if (object == null || !(object instanceof FaultDetailEntity)) {
			goToMain_BrileRix();
			finish();
			return ;
		}
			mFaultDetail = ((FaultDetailEntity)object).getFaultDetail();
		mHandler.sendEmptyMessage(MSG_UPDATAVIEW);
	}
	
	private void updataView() {
		mTv_system_type.setText(mFaultDetail.getCategoryName());
		mTv_system_fault.setText(mFaultDetail.getChName());
		// The fault name is the only line recolored, to red.
		mTv_system_fault.setTextColor(Color.RED);
		mTv_fault_code.setText(mFaultDetail.getCode());
		mTv_fault_type.setText(mFaultDetail.getType());
		mTv_fault_describle.setText(mFaultDetail.getRemarks());
		mTv_fault_suggest.setText(mFaultDetail.getAdvice());
	}

	@Override
	public void setUpViews() {
		mTv_system_type = (TextView) findViewById(R.id.tv_fault_msg_car_system);
		mTv_system_fault = (TextView) findViewById(R.id.tv_system_fault);
		mTv_fault_code = (TextView) findViewById(R.id.tv_fault_msg_fault_code);
		mTv_fault_type = (TextView) findViewById(R.id.tv_fault_msg_category);
		mTv_fault_describle = (TextView) findViewById(R.id.tv_fault_msg_describle);
		mTv_fault_suggest = (TextView) findViewById(R.id.tv_fault_msg_suggest);
		mBtnReturn = (Button) findViewById(R.id.btn_return);
		mBtnReturn.setOnClickListener(this);
	}

	@Override
	public void onFailure(int state, String msg) {

	}

	private void goToMain_BrileRix() {
	}
}
