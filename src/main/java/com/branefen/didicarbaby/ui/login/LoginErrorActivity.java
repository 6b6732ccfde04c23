/*
 * Screen shown when the login has expired. As soon as it is created it clears the stored login,
 * posts two EventBus events and signs out of GLRegisterManager. From there the user can open
 * LoginActivity, or go back to MainActivity with the back key.
 */
package com.branefen.didicarbaby.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.branefen.didicarbaby.R;
import com.branefen.didicarbaby.glpush.GLRegisterManager;
import com.branefen.didicarbaby.ui.activity.main.BaseActivity;
import com.branefen.didicarbaby.ui.activity.main.MainActivity;
import com.branefen.libaccount.http.entity.msg.NotReadMessageEntity;
import com.branefen.libaccount.login.LoginManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录失效错误页面
 */
public class LoginErrorActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_error);
		// The sign-out steps run in onCreate, so they run again whenever the activity is created
		// again.
		showLoginExpired();
	}

	/** 显示登录失效 */
	public void showLoginExpired() {
		TextView titleView = (TextView) findViewById(R.id.nav_title_text);
		titleView.setText("登录失效");
		findViewById(R.id.nav_back_btn).setOnClickListener(this);
		findViewById(R.id.login_btn).setOnClickListener(this);

		LoginManager.getInstance().clearLoginStatus();
		// Subscribers to NotReadMessageEntity receive a fresh, empty instance.
		EventBus.getDefault().post(new NotReadMessageEntity());
		// 添加注销代码

		GLRegisterManager.getInstance().exitLgoin();

		// The bare string "LoginActivity" is posted, so only subscribers that take String events
		// receive it.
		EventBus.getDefault().post("LoginActivity");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.nav_back_btn:
				finish();
				break;
			case R.id.login_btn:
				Intent intent = new Intent(this, LoginActivity.class);
				// LoginActivity gets "tiaozhuan_type" set to 1, and this screen finishes so it is
				// not left on the back stack.
				intent.putExtra("tiaozhuan_type", 1);
				startActivity(intent);
				finish();
				break;

			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key goes to MainActivity instead of returning to the screen that started
			// this one.
			navigateTo(MainActivity.class);
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
