/*
 * Registers the account-page handlers. Each one changes the logged-in account object, or its Store
 * lists, in place, so the nickname, sex, password, signDay and jifen set here are what later calls
 * read. Uploaded pictures go into the static PORTRAITS map, which the upload handler and the
 * /portrait/ path share and which they only touch while holding a lock on it. A device links to a
 * car through its carId. fill() copies the sent fields onto a car and looks up the matching names
 * in ServicesArea.BRANDS. The points history gets one entry the first time it is read, and a
 * sign-in adds to it at most once per calendar day. The update package is read from the classpath
 * on every request. It is sent whole with 200, or with 206 from the offset of a "bytes=N-" Range
 * header.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's cloud server: the "mine" part. Nickname, picture (kept and served back
 * under /portrait/), sex and city of the account; the password check and change; the account's
 * cars (kept, the first one is the account page's car); the
 * points list with the daily sign-in; feedback (kept); my activities; interaction messages; the
 * version check and the update package under /download/.
 *
 * The update package is src/test/resources/server/update.apk: an APK holding only a manifest
 * (package com.branefen.didicarbaby, versionCode 101, versionName 1.0.1) made with
 * "aapt package -M AndroidManifest.xml -I framework-res.apk -F update.apk".
 */
public class MineArea implements Area {

    /** The version the server offers; the app's own is 1.0.0. */
    static final String NEW_VERSION = "1.0.1";
    static final int NEW_VERSION_CODE = 101;
    static final String UPDATE_FILE = "ddh-" + NEW_VERSION + ".apk";

    /** Points a sign-in earns. */
    static final int SIGN_POINTS = 5;

    /** Pictures the app uploaded, by their path. */
    static final Map<String, byte[]> PORTRAITS = new HashMap<>();

    @Override
    public void register(Router r) {
        r.page("mine_order", "我的订单");

        // LoginManager.updateAccountNickName / Params.getCommitNickNameParam (MineNickNameEntity)
        r.on("glsx.common.nickname.update", q -> {
            JsonObject a = q.login();
            String nickName = q.need("nickName").trim();
            if (nickName.length() < 2 || nickName.length() > 12) {
                throw Reply.error(Reply.MISSING_FIELD, "昵称长度为2-12个字符");
            }
            a.addProperty("nickName", nickName);
            return Reply.ok("nickName", nickName);
        });

        // LoginManager.uploadAccountHeadIcon / Params.getUploadHeadIconParam (MineHeadIconEntity):
        // the picture as an uploaded file
        r.on("glsx.common.portrait.update", q -> {
            JsonObject a = q.login();
            if (q.files.isEmpty()) {
                throw Reply.error(Reply.MISSING_FIELD, "缺少头像文件");
            }
            byte[] picture = q.files.values().iterator().next();
            String path = "/portrait/" + a.get("accountId").getAsString() + "_" + q.store().nextId() + ".png";
            synchronized (PORTRAITS) {
                PORTRAITS.put(path, picture);
            }
            String url = q.base() + path;
            a.addProperty("portrait", url);
            return Reply.ok("portraitUrl", url);
        });
        r.path("/portrait/", ex -> {
            byte[] picture;
            synchronized (PORTRAITS) {
                picture = PORTRAITS.get(ex.getRequestURI().getPath());
            }
            if (picture == null) {
                StandInServer.send(ex, 404, "text/plain", new byte[0]);
            } else {
                StandInServer.send(ex, 200, "image/png", picture);
            }
        });

        // AccountManager.updateSex / Params.getUpdateSexParam: sex 1 man, 2 woman
        r.on("glsx.common.accountdetail.update", q -> {
            JsonObject a = q.login();
            int sex = q.i("sex", -1);
            if (sex != 1 && sex != 2) {
                throw Reply.error(Reply.MISSING_FIELD, "缺少参数sex");
            }
            a.addProperty("sex", sex);
            return Reply.ok();
        });
        // AccountManager.updateAccountCityDetail / Params.updateAccountCityDetail
        r.on("glsx.common.accountcitydetail.update", q -> {
            JsonObject a = q.login();
            a.addProperty("provinceId", q.need("provinceId"));
            a.addProperty("provinceName", q.need("provinceName"));
            a.addProperty("cityId", q.need("cityId"));
            a.addProperty("cityName", q.need("cityName"));
            return Reply.ok();
        });

        // SettingManager.confirmPassword (ConfirmPasswordEntity): mobile, password (the old one)
        r.on("glsx.common.check.password", q -> {
            JsonObject a = q.login();
            if (!a.get("mobile").getAsString().equals(q.need("mobile"))) {
                throw Reply.error(Reply.ACCOUNT_NOT_FOUND, "账号不存在");
            }
            checkPassword(a, q.need("password"));
            return Reply.ok();
        });
        // SettingManager.modifyPassword (ModifyPasswordEntity): oldPassword, newPassword (6-16)
        r.on("glsx.common.password.update", q -> {
            JsonObject a = q.login();
            checkPassword(a, q.need("oldPassword"));
            String password = q.need("newPassword");
            if (password.length() < 6 || password.length() > 16) {
                throw Reply.error(Reply.MISSING_FIELD, "密码为6-16位");
            }
            if (password.equals(q.p("oldPassword"))) {
                throw Reply.error(Reply.PWD_ERROR, "新密码不能与原密码相同");
            }
            a.addProperty("password", password);
            return Reply.ok();
        });

        // SettingManager.submitRecommendation / Params.getRecordDataParam
        // (SubmitRecommendationEntity): type_id 1 advice, 2 suggestion, 3 complaint; content (URL-encoded)
        r.on("glsx.show.mobile.feedback", q -> {
            JsonObject a = q.login();
            int type = q.i("type_id", 0);
            if (type < 1 || type > 3) {
                throw Reply.error(Reply.MISSING_FIELD, "缺少参数type_id");
            }
            String content = q.need("content");
            try {
                content = java.net.URLDecoder.decode(content, "UTF-8");
            } catch (IllegalArgumentException e) {
                // kept as sent
            }
            if (content.trim().isEmpty()) {
                throw Reply.error(Reply.MISSING_FIELD, "缺少参数content");
            }
            q.store().list("feedback", a.get("accountId").getAsString())
                    .add(Reply.obj("type", type, "content", content, "time", now()));
            return Reply.ok();
        });

        // AccountManager.getSign / Params.getSignParam (CommonEntity): once a day, SIGN_POINTS points
        r.on("glsx.ddcb.mobile.signin", q -> {
            JsonObject a = q.login();
            if (signedToday(a)) {
                throw Reply.error(SIGNED_TODAY, "今天已经签到过了");
            }
            a.addProperty("signDay", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            addPoints(q, a, SIGN_POINTS, "每日签到");
            return Reply.ok();
        });
        // AccountManager.getJIFenDetail / Params.getIntegralDetailParam (MineIntegralListEntity):
        // page (from 0), size; newest first
        r.on("glsx.ddcb.mobile.getjifendetail", q -> {
            JsonObject a = q.login();
            List<JsonObject> all = points(q, a);
            int size = Math.max(1, q.i("size", 20));
            int from = Math.max(0, q.i("page", 0)) * size;
            JsonArray page = new JsonArray();
            for (int i = from; i < all.size() && i < from + size; i++) {
                page.add(all.get(i));
            }
            return Reply.ok("results", page);
        });

        // The account's cars: BindDevicesManager.getUserCarInfo / Params.getUserCarInfo
        // (MineMyCarListEntity), createCarInfo (CarCreateEntity), updateCarInfo, deleteCarInfo,
        // changeCarBinding (a device's car), Params.getUpdateCarInfoParam (old car type picker:
        // the account's first car)
        // A car's typeId is the type of the device bound to it (none: empty), as the list reads it.
        r.on("glsx.common.car.getUserCarInfo", q -> {
            JsonObject a = q.login();
            JsonArray list = new JsonArray();
            for (JsonObject car : cars(q, a)) {
                JsonObject c = car.deepCopy();
                c.addProperty("typeId", "");
                for (JsonObject d : q.store().list("devices", a.get("accountId").getAsString())) {
                    if (d.has("carId") && !d.get("carId").isJsonNull() && d.get("carId").getAsString().equals(car.get("id").getAsString())) {
                        c.add("typeId", d.get("typeId"));
                    }
                }
                list.add(c);
            }
            return Reply.ok("results", list);
        });
        r.on("glsx.common.car.create", q -> {
            JsonObject a = q.login();
            String plate = q.need("plateNumber").trim().toUpperCase();
            if (findCar(q, a, "plateNumber", plate) != null) {
                throw Reply.error(PLATE_EXISTS, "该车牌号已添加");
            }
            String id = String.valueOf(q.store().nextId());
            JsonObject car = Reply.obj("id", Integer.parseInt(id), "accountId", Integer.parseInt(a.get("accountId").getAsString()),
                    "plateNumber", plate);
            fill(q, car);
            cars(q, a).add(car);
            return Reply.ok("id", id);
        });
        r.on("glsx.common.car.update", q -> {
            JsonObject a = q.login();
            JsonObject car = findCar(q, a, "id", q.need("id"));
            if (car == null) {
                throw Reply.error(CAR_NOT_FOUND, "车辆不存在");
            }
            String plate = q.need("plateNumber").trim().toUpperCase();
            JsonObject other = findCar(q, a, "plateNumber", plate);
            if (other != null && other != car) {
                throw Reply.error(PLATE_EXISTS, "该车牌号已添加");
            }
            car.addProperty("plateNumber", plate);
            fill(q, car);
            return Reply.ok();
        });
        r.on("glsx.common.car.delete", q -> {
            JsonObject a = q.login();
            JsonObject car = findCar(q, a, "id", q.need("id"));
            if (car == null) {
                throw Reply.error(CAR_NOT_FOUND, "车辆不存在");
            }
            cars(q, a).remove(car);
            for (JsonObject d : q.store().list("devices", a.get("accountId").getAsString())) {
                if (d.has("carId") && !d.get("carId").isJsonNull() && d.get("carId").getAsString().equals(car.get("id").getAsString())) {
                    d.add("carId", null);
                    d.add("plateNumber", null);
                }
            }
            return Reply.ok();
        });
        r.on("glsx.common.car.changeCarBinding", q -> {
            JsonObject a = q.login();
            JsonObject device = q.store().find("devices", a.get("accountId").getAsString(), "userId", q.need("userId"));
            if (device == null) {
                throw Reply.error(Reply.DEVICE_UNBIND, "设备未绑定");
            }
            JsonObject car = findCar(q, a, "id", q.need("carId"));
            if (car == null) {
                throw Reply.error(CAR_NOT_FOUND, "车辆不存在");
            }
            device.addProperty("carId", car.get("id").getAsString());
            device.add("plateNumber", car.get("plateNumber"));
            return Reply.ok();
        });
        r.on("glsx.common.accountcar.update", q -> {
            JsonObject a = q.login();
            List<JsonObject> cars = cars(q, a);
            if (cars.isEmpty()) {
                String id = String.valueOf(q.store().nextId());
                cars.add(Reply.obj("id", Integer.parseInt(id), "accountId", Integer.parseInt(a.get("accountId").getAsString()),
                        "plateNumber", ""));
            }
            JsonObject car = cars.get(0);
            car.addProperty("brandId", q.need("brandId"));
            car.addProperty("seriesId", q.need("seriesId"));
            // the old car type screen picks a brand and a series only, with an empty type
            car.addProperty("cartypeId", q.p("typeId", ""));
            car.remove("cartypeName");
            fill(q, car);
            return Reply.ok();
        });

        // The box's alarm switches (glsx.obd.remind.get / config) are answered by MapsArea.

        // Params.getMyActivityList (MineMyAcitivityEntity): accountId, page, size
        r.on("glsx.ddcb.mobile.getMyActivityList", q -> {
            JsonObject a = q.login();
            JsonArray list = new JsonArray();
            if (q.i("page", 1) <= 1) {
                list.add(activity(q, 1, "周末自驾游", "从化温泉", "2020-05-01 08:00:00", "2020-05-02 18:00:00"));
                list.add(activity(q, 2, "车友公益行", "深圳湾公园", "2020-06-06 09:00:00", "2020-06-06 17:00:00"));
            }
            return Reply.ok("results", list);
        });

        // Interaction messages: Params.getInteractionMessageNewParam (InteractionMessageListEntity),
        // delInteractionMessageParam: id
        r.on("glsx.ddcb.mobile.listInteractionMessage", q -> {
            List<JsonObject> all = messages(q, q.login());
            return Reply.ok("result", q.i("page", 1) <= 1 ? Reply.list(all) : new JsonArray());
        });
        r.on("glsx.ddcb.mobile.delInteractionMessage", q -> {
            List<JsonObject> all = messages(q, q.login());
            JsonObject m = null;
            for (JsonObject o : all) {
                if (o.get("id").getAsString().equals(q.need("id"))) {
                    m = o;
                }
            }
            if (m == null) {
                throw Reply.error(Reply.MISSING_FIELD, "消息不存在");
            }
            all.remove(m);
            return Reply.ok("result", Reply.obj("id", m.get("id")));
        });

        // LoginManager.checkUpdate (UpdateResultEntity) and the old UpdateEntity: systemCode,
        // appCode; the package lies under /download/
        r.on("glsx.common.app.upgrade", q -> {
            String appCode = q.need("appCode");
            byte[] apk = updateFile();
            return Reply.ok("list", Reply.list(Reply.obj("appCode", appCode, "appName", "嘀嘀虎", "appDesc", "嘀嘀虎车宝",
                    "newVersion", Reply.obj("versionCode", NEW_VERSION_CODE, "versionName", NEW_VERSION,
                            "versionDesc", "1. 新增我的车辆管理\n2. 修复已知问题", "isForce", 0,
                            "versionSize", apk.length, "versionCrc", md5(apk),
                            "downloadUrl", q.base() + "/download/" + UPDATE_FILE))));
        });
        r.path("/download/", ex -> {
            if (ex.getRequestURI().getPath().equals("/download/" + UPDATE_FILE)) {
                byte[] apk = updateFile();
                String range = ex.getRequestHeaders().getFirst("Range");
                int from = 0;
                if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
                    from = Math.min(apk.length, Integer.parseInt(range.substring(6, range.length() - 1)));
                }
                byte[] part = java.util.Arrays.copyOfRange(apk, from, apk.length);
                StandInServer.send(ex, from == 0 ? 200 : 206, "application/vnd.android.package-archive", part);
            } else {
                StandInServer.send(ex, 404, "text/plain", new byte[0]);
            }
        });
    }

    /** Codes of this area that no code of the app names. */
    static final int SIGNED_TODAY = 4101;
    static final int PLATE_EXISTS = 4102;
    static final int CAR_NOT_FOUND = 4103;

    /** True when the account signed in today (the account page's "attend"). */
    static boolean signedToday(JsonObject a) {
        return a.has("signDay") && new SimpleDateFormat("yyyy-MM-dd").format(new Date()).equals(a.get("signDay").getAsString());
    }

    static void checkPassword(JsonObject a, String password) {
        if (a.get("password").isJsonNull() || !a.get("password").getAsString().equals(password)) {
            throw Reply.error(Reply.PWD_ERROR, "原密码错误");
        }
    }

    static List<JsonObject> cars(Req q, JsonObject a) {
        return q.store().list("cars", a.get("accountId").getAsString());
    }

    static JsonObject findCar(Req q, JsonObject a, String field, String value) {
        return q.store().find("cars", a.get("accountId").getAsString(), field, value);
    }

    /** Sets the car's fields from what the app sent; names, logo and buy time from the catalogue. */
    static void fill(Req q, JsonObject car) {
        for (String key : new String[]{"brandId", "seriesId", "cartypeId", "mileage", "chassiscode", "oilType",
                "engineNumber"}) {
            if (q.p(key) != null) {
                car.addProperty(key, q.p(key));
            }
        }
        String buyTime = q.p("buyTime");
        if (buyTime != null) {
            car.addProperty("buyTime", buyTime);
            car.addProperty("buyTimeString", buyTime.length() >= 10 ? buyTime.substring(0, 10) : buyTime);
        }
        for (Object[] b : ServicesArea.BRANDS) {
            if (car.has("brandId") && b[0].equals(car.get("brandId").getAsString())) {
                car.addProperty("brandName", (String) b[1]);
                car.addProperty("brandLogo", q.img("brand_" + b[0]));
                for (Object[] s : (Object[][]) b[4]) {
                    if (car.has("seriesId") && s[0].equals(car.get("seriesId").getAsString())) {
                        car.addProperty("seriesName", (String) s[1]);
                        for (Object[] t : (Object[][]) s[3]) {
                            if (car.has("cartypeId") && t[0].equals(car.get("cartypeId").getAsString())) {
                                car.addProperty("cartypeName", (String) t[1]);
                            }
                        }
                    }
                }
            }
        }
    }

    /** The account's points list, newest first; points are kept by ShopArea as the account's "jifen". */
    static List<JsonObject> points(Req q, JsonObject a) {
        List<JsonObject> list = q.store().list("jifen", a.get("accountId").getAsString());
        if (list.isEmpty()) {
            list.add(Reply.obj("title", "注册奖励 +" + ShopArea.points(a), "desc", "注册成功赠送积分"));
        }
        return list;
    }

    static void addPoints(Req q, JsonObject a, int n, String title) {
        List<JsonObject> list = points(q, a);
        a.addProperty("jifen", ShopArea.points(a) + n);
        list.add(0, Reply.obj("title", title + " +" + n, "desc", now()));
    }

    static JsonObject activity(Req q, int id, String title, String address, String start, String end) {
        return Reply.obj("activityId", id, "title", title, "address", address, "picUrl1", q.img("activity_" + id),
                "startTime", start, "endTime", end, "finallyEndTime", end, "nowTime", now());
    }

    static List<JsonObject> messages(Req q, JsonObject a) {
        List<JsonObject> list = q.store().list("interaction", a.get("accountId").getAsString());
        if (list.isEmpty() && !a.has("interactionSeeded")) {
            a.addProperty("interactionSeeded", true);
            list.add(Reply.obj("id", (int) q.store().nextId(), "content", "车友小李赞了你的帖子", "createTime", "2020-06-01 10:20:00"));
            list.add(Reply.obj("id", (int) q.store().nextId(), "content", "车友阿强评论了你的帖子：好车！", "createTime", "2020-06-02 21:05:00"));
        }
        return list;
    }

    static byte[] updateFile() throws java.io.IOException {
        try (InputStream in = MineArea.class.getResourceAsStream("/server/update.apk")) {
            if (in == null) {
                throw Reply.error(Reply.NO_METHOD, "没有更新包");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    static String md5(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(data)) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
