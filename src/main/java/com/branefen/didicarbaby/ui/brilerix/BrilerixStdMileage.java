/*
 * Edits the mileage value. The screen takes a "value" string extra and shows it truncated to an
 * integer. On save it validates the input and sends it with the "userId" extra through
 * HttpRequest. A response with error code 0 returns the saved text to the caller as RESULT_OK and
 * closes the screen. onSucess and onFailure are this request's callbacks, and both close the
 * loading dialog opened just before sending.
 */
package com.branefen.didicarbaby.ui.brilerix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;

public class BrilerixStdMileage extends BaseActivity implements View.OnClickListener, RequestResultCallBack{

	private EditText mEditText;
	/**
	 * The validated mileage text, kept in a field so onSucess can hand it back to the caller.
	 */
	private String stroke;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.carbabystd_mileage);
	}

	@Override
	public void setUpViews() {
		mEditText = (EditText) findViewById(R.id.mileage);
		findViewById(R.id.ll_return_view).setOnClickListener(this);
		TextView title = ((TextView)findViewById(R.id.titleView));
		title.setText(R.string.tip_check_mile);
		findViewById(R.id.btn_save).setOnClickListener(this);
		Bundle bundle =  getIntent().getExtras();
		// The "value" extra must parse as a float. The cast drops the fraction, so "1234.8" is
		// shown as 1234.
		float mile= Float.parseFloat(bundle.getString("value"));
		int mileage = (int) mile;
		mEditText.setText(String.valueOf(mileage));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_return_view:
			finish();
			break;
			
		case R.id.btn_save:
			saveData();
			break;
		}
	}
	
	private void saveData(){
		stroke = mEditText.getText().toString();
		if(Tools.isEmpty(stroke)){
			doToast(R.string.tip_check_not_empty);
			return;
		}
		// Decimal points are rejected before parsing, so "12.5" gets this specific message rather
		// than the generic not-an-integer one.
		if(stroke.contains(".")){
			doToast("里面不能为小数,请输入整数");
			return;
		}
		try {
			// Reparsing normalises the text, so "007" is sent as "7". Non-digit text or values
			// outside int range throw here and get the not-an-integer toast.
			int stroke1=Integer.parseInt(stroke);
			stroke=String.valueOf(stroke1);
		} catch (Exception e) {
			doToast(R.string.tip_check_not_integer);
			return;
		}
		String userId = getIntent().getExtras().getString("userId");
		showLoadingDialog(null);
		new HttpRequest().request(this, Params.getSaveMileageParam(userId, stroke), EntityObject.class, this);
	}
	
	@Override
	public void onSucess(EntityObject result, String method) {
		closeLoadingDialog();
		// A non-zero error code counts as a failed update even though the request itself
		// completed.
		if(result.getErrorCode() == 0){
			doToast(R.string.car_bady_common_update_success);
			Intent intent=new Intent();
			intent.putExtra("value", stroke);
			setResult(Activity.RESULT_OK,intent);
			finish();
		}else{
			doToast(R.string.car_bady_common_update_failed);
		}
	}

	@Override
	public void onFailure(int errorCode, String msg) {
		closeLoadingDialog();
		doToast(R.string.car_bady_common_update_failed);
	}

	
}
