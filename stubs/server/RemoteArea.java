package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Stand-in for the app's cloud server: the car functions reached through the cloud. Remote
 * snapshots (asking a device to take photos, which the next list returns), a device's mirror
 * photos by event (voice-triggered and user photos, which its uploads seed), deleting them, the
 * latest position of a device, the car's messages by type (reading a type marks it read), the
 * system messages, the push setting of each message type, the e-dog switches (they keep their
 * state) and the driving calendar (the days the car recorder uploaded photos, see DvrArea).
 *
 * A device is named by its userId (the deviceId or userId parameter) or, for messages, by its sn;
 * it must be bound to the session's account (DevicesArea), else DEVICE_UNBIND answers.
 */
public class RemoteArea implements Area {

    /** Events of each kind a device has uploaded before the app first asks (two photos each). */
    static final int SEEDED_VOICE_EVENTS = 8;
    static final int SEEDED_USER_EVENTS = 3;
    /** 2024-05-03 12:00 UTC; seeded photos and messages go back from here. */
    static final long LAST_SEEDED = 1714737600000L;
    /** Mirror photo report reasons: 1 asked for by the app, 3 the user's, 6 voice-triggered. */
    static final int REASON_SNAPSHOT = 1;
    static final int REASON_USER = 3;
    static final int REASON_VOICE = 6;

    /** Message types of the car and their titles. */
    static final Object[][] MESSAGE_TYPES = {
            {1, "故障提醒"}, {2, "碰撞提醒"}, {3, "震动提醒"}, {4, "低电压提醒"}, {5, "超速提醒"},
            {6, "拔出提醒"}, {7, "预警消息"}, {8, "保养提醒"}, {9, "违章提醒"}, {10, "用户照片"},
    };
    /** Seeded car messages: type and how many. */
    static final int[][] SEEDED_MESSAGES = {{1, 3}, {3, 12}, {7, 2}};
    static final int SYSTEM_MESSAGES = 13;

    @Override
    public void register(Router r) {
        // --- mirror photos (BindDevicesManager) ---

        // getCarMirrorPhotoInformation (CarMirrorPhotoInformationEntity "results": address,
        // distance, list): userId. The photos of the latest snapshot the app asked for.
        r.on("glsx.ddcb.mobile.getLastPictureAndPosition", q -> {
            JsonObject d = device(q, q.need("userId"));
            List<JsonObject> latest = new ArrayList<>();
            for (List<JsonObject> event : events(q, d, REASON_SNAPSHOT)) {
                latest = event;
                break;
            }
            return Reply.ok("results", Reply.obj("address", "深圳市南山区科技园", "distance", 0,
                    "list", Reply.list(latest)));
        });
        // getCarMirrorPhotoInformationById (CarMirrorPhotoInformationByidEntity "results"): id,
        // a photo's id or its event's behaviorId (as a push names it)
        r.on("glsx.ddcb.mobile.getMirrorPhotoById", q -> {
            String id = q.need("id");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject p : photos(q)) {
                if (p.get("id").getAsString().equals(id) || p.get("behaviorId").getAsString().equals(id)) {
                    found.add(p);
                }
            }
            if (found.isEmpty()) {
                throw Reply.error(Reply.MISSING_FIELD, "照片不存在");
            }
            return Reply.ok("results", Reply.list(found));
        });
        // requesttakephotoorvideotape (TakephotoorvideotapeEntity): userId, mediaType. The device
        // takes a front and a rear photo at once.
        r.on("glsx.ddcb.mobile.takePhotoAndVideo", q -> {
            JsonObject d = device(q, q.need("userId"));
            addEvent(q, d, REASON_SNAPSHOT, System.currentTimeMillis());
            return Reply.put(Reply.ok(), "msg", "拍照指令已发送", "message", "拍照指令已发送");
        });
        // getMirrorPhotolist (MirrorPhotoListEntity "results": [{list}]): reportReason, userId,
        // page (from 1), size. One group per event, newest first.
        r.on("glsx.ddcb.mobile.getMirrorPhotoListByEvent", q -> {
            JsonObject d = device(q, q.need("userId"));
            List<List<JsonObject>> events = events(q, d, q.i("reportReason", REASON_VOICE));
            int size = q.i("size", 6);
            int page = q.i("page", 1);
            JsonArray results = new JsonArray();
            for (int i = (page - 1) * size; i >= 0 && i < events.size() && i < page * size; i++) {
                results.add(Reply.obj("list", Reply.list(events.get(i))));
            }
            return Reply.ok("results", results);
        });
        // deletecrashphoto (DeleteCrashPhotoEntity): id of one photo
        r.on("glsx.ddcb.mobile.deleteMirrorPhotoById", q -> {
            List<JsonObject> photos = photos(q);
            JsonObject p = q.store().find("mirrorPhotos", q.accountId(), "id", q.need("id").trim());
            if (p == null) {
                throw Reply.error(Reply.MISSING_FIELD, "照片不存在");
            }
            photos.remove(p);
            return Reply.ok();
        });
        // BrileRixManager.deletePhotobyBehaviorId (DeleteCrashPhotoEntity): id, the event's behaviorId
        r.on("glsx.ddcb.mobile.deleteMirrorPhotoByBehaviorId", q -> {
            String id = q.need("id");
            boolean removed = photos(q).removeIf(p -> p.get("behaviorId").getAsString().equals(id));
            if (!removed) {
                throw Reply.error(Reply.MISSING_FIELD, "照片不存在");
            }
            return Reply.ok();
        });

        // --- remote snapshot of LookDistanceCarActivity (BrileRixManager) ---

        // getNewPhoto / getHistoryPhotoes (RemoteCarEntity "results"): deviceId, reqType (0 the
        // newest photo, 1 a page), page (from 0), size
        r.on("glsx.ddcb.mobile.getPhotographList", q -> {
            JsonObject d = device(q, q.need("deviceId"));
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject p : q.store().list("remotePhotos", q.accountId())) {
                if (p.get("deviceId").getAsString().equals(d.get("userId").getAsString())) {
                    mine.add(p);
                }
            }
            List<JsonObject> results = new ArrayList<>();
            if (q.i("reqType", 0) == 0) {
                if (!mine.isEmpty()) {
                    results.add(mine.get(0));
                }
            } else {
                int size = q.i("size", 10);
                int page = q.i("page", 0);
                for (int i = page * size; i >= 0 && i < mine.size() && i < (page + 1) * size; i++) {
                    results.add(mine.get(i));
                }
            }
            return Reply.ok("results", Reply.list(results));
        });
        // getPhotoGraph (PhotoGraphCarEntity "results": sendResult): deviceId. The photo is
        // taken at once; sendResult 1 says the command reached the device.
        r.on("glsx.ddcb.mobile.askPhotograph", q -> {
            JsonObject d = device(q, q.need("deviceId"));
            long id = q.store().nextId();
            double[] at = position(d);
            q.store().list("remotePhotos", q.accountId()).add(0, Reply.obj("deviceId", d.get("userId"),
                    "pictureUrl", q.img("remote" + id), "imgTime", time(System.currentTimeMillis()),
                    "location", "深圳市南山区科技园", "longitude", String.valueOf(at[0]),
                    "latitude", String.valueOf(at[1])));
            return Reply.ok("results", Reply.obj("sendResult", 1));
        });

        // --- position (BindDevicesManager.getNewPoiParamsByid, BrilerixLocationEntity) ---
        r.on("glsx.ddcb.mobile.getXiaoJingMirrorPosition", q -> {
            JsonObject d = device(q, q.need("userId"));
            double[] at = position(d);
            String now = time(System.currentTimeMillis());
            return Reply.ok("onlineStatus", 1, "poi", Reply.obj("sn", d.get("sn"), "longitude", at[0],
                    "latitude", at[1], "maplon", at[0], "maplat", at[1], "altitude", "12", "speed", "0",
                    "gpsTime", now, "accessTime", now, "storageTime", now, "receiveTime", now, "type", "1"));
        });

        // --- messages (AccountManager) ---

        // getMyNewMessageForDdh (MyMessageNewEntity "results"): sn. Per type the newest message
        // and the count of unread ones.
        r.on("glsx.ddcb.mobile.getNewestmessage", q -> {
            List<JsonObject> messages = messages(q, q.need("sn"));
            Map<Integer, JsonObject> newest = new LinkedHashMap<>();
            Map<Integer, Integer> unread = new LinkedHashMap<>();
            for (JsonObject m : messages) {
                int type = m.get("messageType").getAsInt();
                if (!newest.containsKey(type)) {
                    newest.put(type, m);
                    unread.put(type, 0);
                }
                if (!m.get("read").getAsBoolean()) {
                    unread.put(type, unread.get(type) + 1);
                }
            }
            JsonArray results = new JsonArray();
            for (Map.Entry<Integer, JsonObject> e : newest.entrySet()) {
                JsonObject m = e.getValue();
                results.add(Reply.obj("messageType", e.getKey(), "title", m.get("title"),
                        "content", m.get("content"), "sendTime", m.get("sendTime"), "icon", "",
                        "count", unread.get(e.getKey())));
            }
            return Reply.ok("results", results);
        });
        // requestMyMessageTypeData (MyMsgTypeDetailEntity "results"): sn, type, sendTime ("0"
        // the newest, else those sent before it). Ten at a time; the ones answered are read.
        r.on("glsx.ddcb.mobile.getMyMessageList", q -> {
            List<JsonObject> messages = messages(q, q.need("sn"));
            int type = q.i("type", 0);
            String before = q.p("sendTime", "0");
            JsonArray results = new JsonArray();
            for (JsonObject m : messages) {
                if (m.get("messageType").getAsInt() != type
                        || (!"0".equals(before) && m.get("sendTime").getAsString().compareTo(before) >= 0)) {
                    continue;
                }
                if (results.size() == 10) {
                    break;
                }
                m.addProperty("read", true);
                results.add(Reply.obj("messageType", type, "title", m.get("title"),
                        "content", m.get("content"), "sendTime", m.get("sendTime")));
            }
            return Reply.ok("results", results);
        });
        // getCarSystemMessage (CarErrorSystemMessageEntity "results"): page (from 0), size
        r.on("glsx.ddcb.mobile.getMessageList", q -> {
            q.login();
            List<JsonObject> all = systemMessages(q);
            int size = q.i("size", 10);
            int page = q.i("page", 0);
            List<JsonObject> results = new ArrayList<>();
            for (int i = page * size; i >= 0 && i < all.size() && i < (page + 1) * size; i++) {
                results.add(all.get(i));
            }
            return Reply.ok("results", Reply.list(results));
        });
        // getMessagePushConfigList (MessageSettingEntity "results": type, title, isPush)
        r.on("glsx.ddcb.mobile.getMessagePushConfigList", q -> Reply.ok("results", Reply.list(pushConfig(q))));
        // updateMessagePushConfig (CommonEntity): type, isPush
        r.on("glsx.ddcb.mobile.updateMessagePushConfig", q -> {
            int type = q.i("type", -1);
            int isPush = q.i("isPush", -1);
            for (JsonObject c : pushConfig(q)) {
                if (c.get("type").getAsInt() == type && (isPush == 0 || isPush == 1)) {
                    c.addProperty("isPush", isPush);
                    return Reply.ok();
                }
            }
            throw Reply.error(Reply.MISSING_FIELD, "消息类型不存在");
        });

        // --- e-dog (BrileRixManager) ---

        // getEdogSwitchData (EdogTipsStatusEntity "results": type, value): deviceId
        r.on("glsx.ddcb.mobile.getEDogWarningStatus", q -> Reply.ok("results", Reply.list(edog(q))));
        // getEdogSwitchChange (EdogChangeSwitchEntity "result"): deviceId, type (1 to 5), value (0, 1)
        r.on("glsx.ddcb.mobile.setEDogWarningStatus", q -> {
            int type = q.i("type", -1);
            int value = q.i("value", -1);
            for (JsonObject s : edog(q)) {
                if (s.get("type").getAsInt() == type && (value == 0 || value == 1)) {
                    s.addProperty("value", value);
                    return Reply.ok("result", value);
                }
            }
            throw Reply.error(Reply.MISSING_FIELD, "开关类型不存在");
        });
        // getEdogCountData (EdogDataCountEntity "results": curItems, totalItems): the device's
        // e-dog data and the newest data
        r.on("glsx.ddcb.mobile.getEDogUpdateItems", q -> {
            q.login();
            return Reply.ok("results", Reply.obj("curItems", "86412", "totalItems", "87305"));
        });

        // --- driving calendar (BrileRixManager.getDriveDiaryTtra, DriveDiaryEntity "results":
        // accountId, day, driveDay, sn): year, month
        r.on("glsx.ddcb.mobile.xcjlyCarUseCalendar", q -> {
            String accountId = q.login().get("accountId").getAsString();
            int year = q.i("year", 0);
            int month = q.i("month", 0);
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            TreeSet<String> days = new TreeSet<>();
            Calendar c = Calendar.getInstance();
            for (JsonObject p : DvrArea.photos(q)) {
                c.setTimeInMillis(p.get("imgTime").getAsLong());
                if (c.get(Calendar.YEAR) == year && c.get(Calendar.MONTH) + 1 == month) {
                    days.add(day.format(c.getTime()));
                }
            }
            JsonObject recorder = StartArea.boundDevice(q, accountId, 6);
            return Reply.ok("results", Reply.obj("accountId", Integer.parseInt(accountId), "day", days.size(),
                    "driveDay", Reply.list(days), "sn", recorder == null ? "" : recorder.get("sn")));
        });
    }

    /** The session's bound device with this userId; DEVICE_UNBIND when there is none. */
    static JsonObject device(Req q, String userId) {
        String accountId = q.login().get("accountId").getAsString();
        JsonObject d = q.store().find("devices", accountId, "userId", userId.trim());
        if (d == null) {
            throw Reply.error(Reply.DEVICE_UNBIND, "设备未绑定");
        }
        return d;
    }

    /** A fixed position for the device, near Shenzhen, different for each device. */
    static double[] position(JsonObject d) {
        long id = d.get("userId").getAsLong();
        return new double[]{113.9436 + (id % 100) * 0.001, 22.5405 + (id % 37) * 0.001};
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** The session account's mirror photos, newest first. */
    static List<JsonObject> photos(Req q) {
        return q.store().list("mirrorPhotos", q.login().get("accountId").getAsString());
    }

    /**
     * The device's photo events of one report reason, newest first, each the photos of one
     * behaviorId. The device's uploads are seeded the first time it is asked for.
     */
    static List<List<JsonObject>> events(Req q, JsonObject d, int reason) {
        String userId = d.get("userId").getAsString();
        List<JsonObject> seeded = q.store().list("mirrorSeeded", q.accountId());
        if (q.store().find("mirrorSeeded", q.accountId(), "userId", userId) == null) {
            seeded.add(Reply.obj("userId", userId));
            for (int i = SEEDED_VOICE_EVENTS - 1; i >= 0; i--) {
                addEvent(q, d, REASON_VOICE, LAST_SEEDED - i * 7200000L);
            }
            for (int i = SEEDED_USER_EVENTS - 1; i >= 0; i--) {
                addEvent(q, d, REASON_USER, LAST_SEEDED - 3600000L - i * 86400000L);
            }
        }
        Map<String, List<JsonObject>> byEvent = new LinkedHashMap<>();
        for (JsonObject p : photos(q)) {
            if (p.get("userId").getAsString().equals(userId) && p.get("reportReason").getAsInt() == reason) {
                String b = p.get("behaviorId").getAsString();
                if (!byEvent.containsKey(b)) {
                    byEvent.put(b, new ArrayList<>());
                }
                byEvent.get(b).add(p);
            }
        }
        return new ArrayList<>(byEvent.values());
    }

    /** A front and a rear photo of one event, put first in the account's list. */
    static void addEvent(Req q, JsonObject d, int reason, long when) {
        List<JsonObject> photos = photos(q);
        long behaviorId = q.store().nextId();
        for (int camera = 1; camera >= 0; camera--) {
            long id = q.store().nextId();
            photos.add(0, Reply.obj("id", String.valueOf(id), "behaviorId", behaviorId,
                    "userId", d.get("userId"), "mediaType", 1, "mediaUrl", q.img("mirror" + id),
                    "smallUrl", q.img("mirror" + id + "s"), "imageAddress", "深圳市南山区科技园",
                    "mediaDate", when, "createTime", String.valueOf(when), "reportReason", reason,
                    "camera", camera == 0 ? "front" : "rear"));
        }
    }

    /** The car messages of the box with this sn, newest first, seeded the first time. */
    static List<JsonObject> messages(Req q, String sn) {
        String accountId = q.login().get("accountId").getAsString();
        if (q.store().find("devices", accountId, "sn", sn) == null) {
            throw Reply.error(Reply.DEVICE_UNBIND, "设备未绑定");
        }
        List<JsonObject> messages = q.store().list("carMessages", accountId + "/" + sn);
        if (messages.isEmpty()) {
            for (int[] seed : SEEDED_MESSAGES) {
                for (int i = 0; i < seed[1]; i++) {
                    long when = LAST_SEEDED - seed[0] * 600000L - i * 3600000L;
                    messages.add(Reply.obj("messageType", seed[0], "title", MESSAGE_TYPES[seed[0] - 1][1],
                            "content", MESSAGE_TYPES[seed[0] - 1][1] + "：您的爱车于" + time(when) + "发出提醒（" + (i + 1) + "）",
                            "sendTime", time(when), "read", false));
                }
            }
            messages.sort((a, b) -> b.get("sendTime").getAsString().compareTo(a.get("sendTime").getAsString()));
        }
        return messages;
    }

    static List<JsonObject> systemMessages(Req q) {
        List<JsonObject> all = q.store().list("systemMessages", null);
        if (all.isEmpty()) {
            for (int i = 0; i < SYSTEM_MESSAGES; i++) {
                all.add(Reply.obj("title", "系统通知" + (i + 1),
                        "content", "系统消息第" + (i + 1) + "条：服务升级通知", "createTime",
                        time(LAST_SEEDED - i * 86400000L)));
            }
        }
        return all;
    }

    /** The push setting of every message type for the session's account (all on at first). */
    static List<JsonObject> pushConfig(Req q) {
        List<JsonObject> config = q.store().list("pushConfig", q.login().get("accountId").getAsString());
        if (config.isEmpty()) {
            for (Object[] t : MESSAGE_TYPES) {
                config.add(Reply.obj("type", t[0], "title", t[1], "isPush", 1));
            }
        }
        return config;
    }

    /** The five e-dog switches of the device (deviceId), kept as the app sets them. */
    static List<JsonObject> edog(Req q) {
        JsonObject d = device(q, q.need("deviceId"));
        List<JsonObject> switches = q.store().list("edog", d.get("userId").getAsString());
        if (switches.isEmpty()) {
            for (int type = 1; type <= 5; type++) {
                switches.add(Reply.obj("type", type, "value", type == 4 ? 0 : 1));
            }
        }
        return switches;
    }
}
