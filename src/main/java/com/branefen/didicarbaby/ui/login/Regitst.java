/*
 * First registration step: collects a mobile number and the terms agreement, checks the number
 * with the server, asks the server to send a verification code, and then opens Regist_Step2 with
 * the number. The Next button is enabled only while the trimmed number is non-empty and the
 * agreement box is checked. Before any request, checkMobile re-validates both and also checks the
 * number format. The two requests are chained: the check reply triggers the code request, and
 * onSucess tells the replies apart by their result class; the number field is disabled while a
 * request is in flight and re-enabled when a success reply arrives.
 */
package com.branefen.didicarbaby.ui.login;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.common.Params;
import com.branefen.didicarbaby.common.Tools;
import com.branefen.didicarbaby.entity.EntityObject;
import com.branefen.didicarbaby.entity.ForgetPwd_CodeCheck;
import com.branefen.didicarbaby.entity.ForgetPwd_CodeEntity;
import com.branefen.didicarbaby.http.HttpRequest;
import com.branefen.didicarbaby.iface.RequestResultCallBack;
import com.branefen.didicarbaby.ui.BaseActivity;
import com.branefen.didicarbaby.ui.activity.mine.RuleActivity;
import com.branefen.didicarbaby.ui.widget.edit_text.MyEditText;

public class Regitst extends BaseActivity implements View.OnClickListener,RequestResultCallBack{

	/**
	 * The inner EditText of the MyEditText widget, assigned in initNewUi.
	 */
	private EditText mobile;
	private CheckBox registCheckBox;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist);
		// Paired with removeFromActivityManager in onDestroy.
		addToActivityManager();
	}
	
	@Override
	protected void onDestroy() {
		removeFromActivityManager();
		super.onDestroy();
	}
	
	@Override
	public void setUpViews() {
		
		// Must run first: it assigns mobile, which the text watcher below uses.
		initNewUi();
		
		((TextView)findViewById(R.id.titleView)).setText(R.string.regist);
		
		findViewById(R.id.returnView).setOnClickListener(this);
		
		registCheckBox = (CheckBox)findViewById(R.id.regist_tip1);
		TextView registTip2 = (TextView)findViewById(R.id.regist_tip2);
		// Underlines the terms text, which opens RuleActivity when tapped.
		registTip2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		registTip2.setOnClickListener(this);
		findViewById(R.id.to_login).setOnClickListener(this);
		findViewById(R.id.regist_next).setOnClickListener(this);
		
		mobile.addTextChangedListener(new TextWatcher(){
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				checkCanCommit();
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		registCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				checkCanCommit();
			}});
		
		// Sets the starting button state, which is disabled while the field is empty.
		checkCanCommit();
	}
	
	private void initNewUi(){
		MyEditText mEdit = (MyEditText)findViewById(R.id.ui_mobile_edit);
        mEdit.setHide(R.string.regist_phone);// 提示文字
        mEdit.setBackgroundResoure(R.drawable.edit_bg_3_n, R.drawable.edit_bg_4_f);
        mEdit.setIsPwd(false);
        mobile=mEdit.getEditText();
        mobile.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
	}
	
	private void checkCanCommit(){
		// The text is trimmed, so a number made only of spaces keeps Next disabled.
		if(!Tools.isEmpty(mobile.getText().toString().trim())&&registCheckBox.isChecked()){
			findViewById(R.id.regist_next).setEnabled(true);
		}else{
			findViewById(R.id.regist_next).setEnabled(false);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnView:
			finish();
			break;
		case R.id.regist_next:
			checkMobile();
			break;
		case R.id.regist_tip2:
			toRule();
			break;
		// Like the back view, this only closes the screen.
		case R.id.to_login:
			finish();
			break;
		default:
			break;
		}
	}
	
	private void toRule(){
		Intent toWebActivity = new Intent(this,RuleActivity.class );
		toWebActivity.putExtra("code", 1);
		startActivity(toWebActivity);
	}
	/**
	 * Checks run in order: empty, then format, then agreement. The first failure shows its message
	 * and stops, and only a number that passes all three is sent.
	 */
	private void checkMobile(){
		String s_mobile = mobile.getText().toString();
		if(Tools.isEmpty(s_mobile)){
			doToast(R.string.login_mobile_empty);
		}else if(!Tools.isMobileRight(s_mobile)){
			doToast(R.string.login_mobile_error);
		}else if(!registCheckBox.isChecked()){
			doToast(R.string.regist_checkbox);
		}else{
			doCheckMobile();
		}
	}
	
	private void doCheckMobile(){
		// Disabled so the number cannot change while the server checks it.
		mobile.setEnabled(false);
		String s_mobile = mobile.getText().toString();
		showLoadingDialog(null);
		HttpRequest http = new HttpRequest();
		http.request(this, Params.getCheckMobileParam(s_mobile), ForgetPwd_CodeCheck.class, this);
	}
	
	/**
	 * Called from onSucess once the check reply has error code 0; it reads the same number again.
	 */
	private void sendRigstCode(){
		mobile.setEnabled(false);
		String s_mobile = mobile.getText().toString();
		showLoadingDialog(null);
		HttpRequest http = new HttpRequest();
		http.request(this, Params.getSendMobileCodeParam(s_mobile, 1), ForgetPwd_CodeEntity.class, this);
	}

	@Override
	public void onSucess(EntityObject result, String json) {
		// Read before the field is re-enabled; this is the number handed to step two.
		String s_mobile = mobile.getText().toString();
		mobile.setEnabled(true);
		closeLoadingDialog();
		// A code reply with error code 0 opens step two, and a check reply with error code 0
		// starts the code request; any other code shows the server's message.
		if(result instanceof ForgetPwd_CodeEntity){
			if(result.getErrorCode() == 0){
				Intent toStep2 = new Intent(this, Regist_Step2.class);
				toStep2.putExtra("mobile", s_mobile);
				startActivity(toStep2);
			}else{
				doToast(result.getMsg());
			}
		}else if(result instanceof ForgetPwd_CodeCheck){
			if(result.getErrorCode() == 0){
				sendRigstCode();
			}else{
				doToast(result.getMsg());
			}
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		// Closes the dialog and shows the failure message.
		closeLoadingDialog();
		doToast(errorMsg);
	}

	
}
