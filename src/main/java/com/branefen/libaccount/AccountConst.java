/*
 * Shared account constants: third-party login IDs and keys, preference keys, local storage paths
 * and the content provider authority. WXEntryActivity reads the WeChat values to create its API
 * handle and build the token request.
 */
package com.branefen.libaccount;

public class AccountConst {

    public static final String AICAR_SYSTEM_CODE = "amobile";
    // 微信登录回调
    public static String weixinAppID = "YOUR_WECHAT_APP_ID";
    /**
     * Sent as the secret query parameter of the access-token request that WXEntryActivity builds.
     */
    public static String weixinAppKey = "YOUR_WECHAT_APP_SECRET";
    public static String WX_MINIPROGRAM_ID = "YOUR_MINIPROGRAM_ORIGINAL_ID"; //对应中心管理:小程序原始ID

    //qq授权图片接口
    public static String qqAppId = "YOUR_QQ_APP_ID";
    public static String qqAppKey = "YOUR_QQ_APP_KEY";
    //新浪授权图片接口
    public static String sinaAppKey = "YOUR_SINA_APP_SECRET";
    public static String SINA_REQUEST_STRING = "YOUR_SINA_APP_ID"; //新浪token使用
    /**
     * Takes its value from SINA_REQUEST_STRING when the class initializes. Since neither field is
     * a constant, the declaration order is what gives this field a value.
     */
    public static String sinaAppId = SINA_REQUEST_STRING;
    public static String sinaUrl = "http://sns.whalecloud.com/sina2/callback";

    public static final String PREF_KEY_ACCOUNT_MOBILE = "pref_mobile";
    public static final String PREF_KEY_ACCOUNT_PFD_IMEI = "pref_pfd_imei";
    public static final String PREF_KEY_ACCOUNT_USERID = "pref_userid";
    public static final String PREF_KEY_ACCOUNT_NICKNAME = "pref_nickname";
    public static final String PREF_KEY_ACCOUNT_HEADICON_PATH = "pref_headicon_path";
    public static final String PREF_KEY_PRO_TYPE = "pref_pro_card_type";

    public static final String PREF_KEY_FLOW_TOTAL = "pref_flow_total";
    public static final String PREF_KEY_FLOW_REMAIN = "pref_flow_remain";
    public static final String PREF_KEY_PACKAGE_NAME = "pref_package_name";

    public static final String PREF_KEY_UPDATE_IS_TIP = "pref_update_is_tip";
    public static final String PREF_KEY_UPDATE_VERSION_CODE = "pref_update_version_code";

    public static final String DATA_BASE_PATH = "/aichehui/";
    /**
     * Built from DATA_BASE_PATH, giving "/aichehui/userinfo/"; USER_SAVE_ON_TF_FILENAME is the
     * file name used in that folder.
     */
    public static final String USER_SAVE_ON_TF_PATH = DATA_BASE_PATH + "userinfo/";
    public static final String USER_SAVE_ON_TF_FILENAME = "userinfo.ser";

    public static final String AICAR_PROVIDER_AUTHORITY = "com.branefen.didicarbaby.provider";

}
