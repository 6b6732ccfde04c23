/*
 * Holds the app's network configuration as public static fields: server addresses, a device id and
 * the logging and event flags. The field initializers give default values, the first static block
 * overwrites some of them for the environment named by ENVIRONMENT, and the second static block
 * can then move every address onto one server named by a system property. Static initializers run
 * in textual order, so the override always sees the environment's values. The fields are public
 * and not final, so any later assignment elsewhere changes what every reader sees.
 */
package com.branefen.libaccount.http;

/**
 * 各种常量
 */
public class HttpConst {

    //isPrintLog isWriteToFile same as IS_TEST

    public static final ENVIRONMENT_TYPE DEV = ENVIRONMENT_TYPE.DEV;
    /**
     * The three shorthands only alias the enum values, so ENVIRONMENT can be written as a bare
     * name.
     */
    public static final ENVIRONMENT_TYPE TEST = ENVIRONMENT_TYPE.TEST;
    public static final ENVIRONMENT_TYPE RELEASE = ENVIRONMENT_TYPE.RELEASE;

    //打包前这里要修改后打包
    public static final ENVIRONMENT_TYPE ENVIRONMENT = RELEASE;
    /**
     * The environment switch rewrites this: RELEASE sets 100113, while DEV and TEST set 110305,
     * the same as this default.
     */
    public static Integer PFD_JLY_deviceId = 110305;

    //非正式服（测试用这个是true 正式需改回 false） IS_TEST
    public static boolean IS_TEST = true;
    /**
     * These defaults match the DEV and TEST branches; RELEASE flips all three, to false, false and
     * true.
     */
    public static boolean isPrintLog = true;
    public static boolean isWriteToFile = true;
    public static boolean EVENT_ENABLE = false;
    /**
     * The default equals the TEST value; only the RELEASE branch writes SERVER_HTTPS_ADDRESS, so
     * DEV and TEST keep the initializer below.
     */
    public static String SERVER_HTTP_ADDRESS = "http://api-test.example:7060/router"; // http请求地址
    public static String SERVER_HTTPS_ADDRESS = "http://api-test.example:7060/router"; // http请求地址

    /**
     * No environment branch assigns WECHAT_HOST; only the didi.server override can change it.
     */
    public static String WECHAT_HOST = "https://api.weixin.qq.com/";
    public static String DDSTORE_RENEW_HOST = "http://wx-test.example/shopmall/shop/renew/index.do"; // 测试环境地址
    public static String FLOWPACKAGE_HTTP_ADDRESS = "http://oss-test.example:7060"; // http请求地址
    public static String COUPON_URL = "http://wx-test.example";

    public static String WCARTLAUNCH = "http://wx-test.example:7060";
    /**
     * Of the three branches, only RELEASE replaces this staging address, and it does the same for
     * STARTLAUNCH.
     */
    public static String CAR_TYPE_ADAPTATION_URL = "http://wx-staging.example:7060/obd-wechat-report/main/report/models.do"; //导航获取车型接口


    // 以下为 正式 和 测试 配置地址时要注意的URL环境
    public static String SERVER_URL = "http://192.168.3.206";

    public static String HAOCHEZHU_URL = "http://partner-test.example:7060";

    public static String YUNFANGDAO = "http://wx-test.example";

    /**
     * IconUrl has no per-environment value; only the didi.server override rewrites its host.
     */
    public static String IconUrl = "http://img.example/upload/admin/2016-06-16/1466041284810.png";
    public static String STARTLAUNCH = "http://wx-staging.example:7060/wx-service/access.do?serviceUrl=warning_index";


    static {
        // ENVIRONMENT is a compile-time RELEASE, so only the RELEASE branch runs. Each branch
        // reassigns only the fields it names, and every other field keeps its initializer.
        switch (ENVIRONMENT) {
            case DEV:
                IS_TEST = true;
                SERVER_HTTP_ADDRESS = "http://192.168.3.206/router";
                PFD_JLY_deviceId = 110305;
                isPrintLog = true;
                isWriteToFile = true;
                EVENT_ENABLE = false;

                WCARTLAUNCH = "http://192.168.3.205:8089";
                HAOCHEZHU_URL = "http://partner-test.example:7060";
                YUNFANGDAO = "http://wx-test.example";
                SERVER_URL = "http://192.168.3.206";


                break;
            case TEST:
                IS_TEST = true;
                SERVER_HTTP_ADDRESS = "http://api-test.example:7060/router";
                PFD_JLY_deviceId = 110305;
                DDSTORE_RENEW_HOST = "http://wx-test.example/shopmall/shop/renew/index.do"; // 测试环境地址
                FLOWPACKAGE_HTTP_ADDRESS = "http://oss-test.example:7060";    //测试环境
                isPrintLog = true;
                isWriteToFile = true;
                EVENT_ENABLE = false;
                COUPON_URL = "http://wx-test.example";
                WCARTLAUNCH = "http://wx-test.example:7060";
                COUPON_URL = "http://wx-test.example";
                HAOCHEZHU_URL = "http://partner-staging.example:7060";
                YUNFANGDAO = "http://wx-test.example";
                SERVER_URL = "http://api-test.example:7060";


                break;
            case RELEASE:
                IS_TEST = false;
                SERVER_HTTPS_ADDRESS = "https://api.example/router"; // http请求地址
                SERVER_HTTP_ADDRESS = "https://api.example/router"; // http请求地址
                PFD_JLY_deviceId = 100113;
                DDSTORE_RENEW_HOST = "http://wx.example/shopmall/shop/renew/index.do"; // 正式环境地址
                FLOWPACKAGE_HTTP_ADDRESS = "http://oss.example";    //正式环境
                isPrintLog = false;
                isWriteToFile = false;
                EVENT_ENABLE = true;
                COUPON_URL = "http://wx.example";
                WCARTLAUNCH = "http://wx.example";
                COUPON_URL = "http://wx.example";
                HAOCHEZHU_URL = "http://partner.example";
                YUNFANGDAO = "http://wx.example";
                SERVER_URL = "https://api.example";
                STARTLAUNCH = "http://wx.example/wx-service/access.do?serviceUrl=warning_index";
                CAR_TYPE_ADAPTATION_URL = "http://wx.example/obd-wechat-report/main/report/models.do"; //导航获取车型接口
                break;
        }
    }

    static {
        // A setting: the system property didi.server (e.g. http://127.0.0.1:8080) points every
        // address at that server, each keeping its path.
        String server = System.getProperty("didi.server");
        // Without the property, all values stay as the switch left them. The override never
        // touches IS_TEST, the log flags, EVENT_ENABLE or PFD_JLY_deviceId.
        if (server != null) {
            SERVER_HTTP_ADDRESS = at(server, SERVER_HTTP_ADDRESS);
            SERVER_HTTPS_ADDRESS = at(server, SERVER_HTTPS_ADDRESS);
            WECHAT_HOST = at(server, WECHAT_HOST);
            DDSTORE_RENEW_HOST = at(server, DDSTORE_RENEW_HOST);
            FLOWPACKAGE_HTTP_ADDRESS = at(server, FLOWPACKAGE_HTTP_ADDRESS);
            COUPON_URL = at(server, COUPON_URL);
            WCARTLAUNCH = at(server, WCARTLAUNCH);
            CAR_TYPE_ADAPTATION_URL = at(server, CAR_TYPE_ADAPTATION_URL);
            SERVER_URL = at(server, SERVER_URL);
            HAOCHEZHU_URL = at(server, HAOCHEZHU_URL);
            YUNFANGDAO = at(server, YUNFANGDAO);
            IconUrl = at(server, IconUrl);
            STARTLAUNCH = at(server, STARTLAUNCH);
        }
    }

    private static String at(String server, String url) {
        return server + url.replaceFirst("^https?://[^/]+", "");
    }

    /**
     * Chooses which branch of the first static block runs.
     */
    public enum ENVIRONMENT_TYPE {
        /**
         * 开发环境 内网
         */
        DEV,

        /**
         * 测试环境 外网
         */
        TEST,

        /**
         * 正式环境
         */
        RELEASE
    }


}
