package com.branefen.libaccount.login;

/**
 *         登录信息观察者接口
 */
public interface ILoginBaseObserver {
	/**
	 * 登录成功
	 */
	void loginSuccess();

	/**
	 * 登录失败
	 */
	void loginFailure();

	/**
	 * 用户退出登录
	 */
	void logout();
}
