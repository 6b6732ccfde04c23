// Stand-in for ShareSDK's cn.sharesdk.wechat.utils.WechatHandlerActivity (a plain Activity here).
package cn.sharesdk.wechat.utils;

import android.app.Activity;

/**
 * Plain Activity: no WeChat responses are handled, unlike ShareSDK's class.
 */
public class WechatHandlerActivity extends Activity {
}
