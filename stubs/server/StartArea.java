package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the app's cloud server: what the start screens ask for. The start picture
 * (SplashActivity), the agreement pages, the home page's ads, device list and device service
 * records (HomeFragment, DeviceFunctionFragment, CarDeviceManager), the account's devices, and the
 * home modules, new-icon marks and good-driver data (HomePageFragment).
 */
public class StartArea implements Area {

    /** Device types of the home page: type, name, function ids with their names. */
    static final Object[][] DEVICE_TYPES = {
            {1, "车载盒子", new Object[]{26, "行程轨迹", 7, "油耗分析", 5, "车辆体检", 25, "驾驶报告", 21, "查找车辆"}},
            {2, "车载导航", new Object[]{1, "服务导航", 30, "路况直播", 4, "导航点餐", 10, "电子狗"}},
            {12134, "智能后视镜", new Object[]{9, "行车记录仪", 34, "语音拍照", 21, "查找车辆", 2, "云防盗"}},
    };

    @Override
    public void register(Router r) {
        r.page("agree", "服务使用协议");
        r.page("private", "隐私政策");
        r.page("startad", "开机广告");

        // BrileRixManager.getStartADPage / WelcomeActivity (LoadAdPageEntity)
        r.on("glsx.service.mobile.loadpage", q -> Reply.ok("url", q.page("startad"),
                "results", Reply.list(Reply.obj("pageId", 1, "pageUrl", q.img("start_ad"), "pixelProportion", 0.5625))));

        // BrileRixManager.getServiceAdsList (ServiceAdvertiseListEntity): page, size, type
        r.on("glsx.ddcb.mobile.getadvertiselist", q -> {
            int type = q.i("type", 0);
            JsonArray ads = new JsonArray();
            for (int n = 1; n <= 2; n++) {
                String name = "ad_" + type + "_" + n;
                ads.add(Reply.obj("id", type * 100 + n, "adName", "广告" + n, "pictureUrl0", q.img(name),
                        "jumpUrl", q.page(name), "isNeedNavigate", "0", "functionCode", null,
                        "openTime", "2020-01-01 00:00:00", "closeTime", "2099-12-31 23:59:59",
                        "proportion", "750*300", "urlType", 0));
            }
            return Reply.ok("results", ads);
        });

        // BrileRixManager.getIntelligentDeviceList (UserDeviceStatusEntity): session, may be ""
        r.on("glsx.ddcb.mobile.getCommonDeviceList", q -> {
            String accountId = q.accountId();
            JsonArray types = new JsonArray();
            for (Object[] t : DEVICE_TYPES) {
                int type = (Integer) t[0];
                boolean bound = accountId != null && boundDevice(q, accountId, type) != null;
                Object[] functions = (Object[]) t[2];
                JsonArray list = new JsonArray();
                for (int f = 0; f < functions.length; f += 2) {
                    list.add(Reply.obj("functionId", functions[f], "function", functions[f + 1],
                            "icon", q.img("function_" + functions[f]), "unuseIcon", q.img("function_" + functions[f] + "_off"),
                            "unuseicon", q.img("function_" + functions[f] + "_off"),
                            "url", "", "useStatus", 1, "status", bound ? 1 : 0));
                }
                types.add(Reply.obj("deviceType", type, "bind", bound ? 1 : 0, "bindName", t[1],
                        "subDeviceType", "",
                        "imgList", Reply.list(Reply.obj("url", q.img("device_" + type), "proportion", "750*375",
                                "linkUrl", q.page("device_" + type))),
                        "list", list));
            }
            return Reply.ok("result", types);
        });

        // BindDevicesManager.getDeviceRecordInfo (DeviceRecordInfoEntity): type. A record only for
        // a bound device: in service for a year (expire true, day = days left).
        r.on("glsx.ddcb.mobile.getDeviceRecordInfo", q -> {
            int type = q.i("type", 0);
            String accountId = q.accountId();
            if (accountId == null || boundDevice(q, accountId, type) == null) {
                return Reply.ok("results", null);
            }
            String end = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 365L * 86400000L));
            return Reply.ok("results", Reply.obj("accountId", accountId, "type", type, "day", 365,
                    "expire", true, "expireTime", end, "explainurl", q.page("explain_" + type),
                    "url", q.page("renew_" + type)));
        });

        // BrileRixManager.requestAccountDevices (CarDeviceBindInfoEntity, list under "result")
        r.on("glsx.ddcb.mobile.accountdevices", q -> Reply.ok("result", Reply.list(devices(q))));
        // BrileRixManager.requestUserDeviceBindInfo (CarDeviceBindInfoEntity2, list under "results")
        r.on("glsx.common.active.accountdevices", q -> Reply.ok("results", Reply.list(devices(q))));

        // BrileRixManager.requestCarServiceExtraMode (HomePageModeDataEntity)
        r.on("glsx.ddcb.mobile.getHomeModuleList", q -> Reply.ok("result", Reply.list(
                Reply.obj("title", "车主服务", "type", 1, "list", Reply.list(
                        module(q, 30, "路况直播", 1, ""),
                        module(q, 101, "违章查询", 0, q.page("peccancy")),
                        module(q, 102, "保险服务", 0, q.page("insurance")))),
                Reply.obj("title", "精选活动", "type", 2, "list", Reply.list(
                        module(q, 103, "活动", 0, q.page("activity")))))));

        // BrileRixManager.requestCarServiceNewTipsData (HomePageNewTipsDataEntity)
        r.on("glsx.ddcb.mobile.getNewIconSignList", q -> Reply.ok("result", Reply.list(
                Reply.obj("functionCode", 102, "status", 1))));

        // BrileRixManager.requestCarServiceUserData (HomePageUserDataEntity): good-driver data
        // for a logged-in account only.
        r.on("glsx.ddcb.mobile.getHomeData", q -> Reply.ok("results", q.account() == null ? Reply.obj()
                : Reply.obj("goodDrivers", Reply.obj("dcoin", "0", "score", 90.0, "scorePercent", 85.5))));
    }

    static JsonObject module(Req q, int functionCode, String title, int urlType, String url) {
        return Reply.obj("functionCode", functionCode, "title", title, "type", 1, "showType", 0,
                "img", q.img("module_" + functionCode), "selImg", q.img("module_" + functionCode + "_on"),
                "url", url, "urlType", urlType);
    }

    /** The account's devices, kept by the device area (none when nobody is logged in). */
    static List<JsonObject> devices(Req q) {
        String accountId = q.accountId();
        return accountId == null ? new java.util.ArrayList<>() : q.store().list("devices", accountId);
    }

    /** The account's bound device (bindStatus 1) of the type, or null. */
    static JsonObject boundDevice(Req q, String accountId, int type) {
        for (JsonObject d : q.store().list("devices", accountId)) {
            if (d.has("typeId") && String.valueOf(type).equals(d.get("typeId").getAsString())
                    && d.has("bindStatus") && d.get("bindStatus").getAsInt() == 1) {
                return d;
            }
        }
        return null;
    }
}
