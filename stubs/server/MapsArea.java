/*
 * Registers the map handlers on the Router. Each handler finds the logged-in account through
 * Req.login, reads its parameters with need, p and i, and keeps its data in the Store's lists,
 * keyed by account id or by serial number, so later calls see earlier changes. journeys() builds a
 * device's trips once, while holding a lock on the Store, and records the sn in a shared
 * "journeysMade" list so that an emptied list is not built again. The listing, calendar, track and
 * score handlers all read from that one list. obd() requires the sent sn to match the account's
 * bound type-1 device, and find() answers NOT_FOUND for an unknown id. page() counts pages from 1.
 * A track is ten points spaced evenly from start to end, pushed sideways by a sine bulge of up to
 * 0.005 degrees of longitude.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the app's cloud server: the map part. A bound device's last position; its journeys
 * (the OBD box's by serial number, the other devices' by type), their tracks, the drive calendar
 * and the driving scores; the track-privacy switch set; subscribed
 * points and routes (kept, one list read by both the new and the old layer); sending a
 * destination to the car's device (kept in list("naviSent", accountId)); the road-subscription
 * page's title; and the weather of the old box web service (/dd-box-web/setting/getWeather.action).
 *
 * A device's journeys are made the first time they are asked for: five drives between a few
 * places of Shenzhen over the last eight days, today's two first. They are kept under
 * list("journeys", sn), so a deleted journey stays deleted.
 */
public class MapsArea implements Area {

    static final int NOT_FOUND = 1003;
    /** ServiceMapActivity shows this code's message as it is: the point is subscribed already. */
    static final int POINT_SUBSCRIBED = 2016;

    /** The places the made journeys run between: name, latitude, longitude. */
    static final Object[][] PLACES = {
            {"深圳市福田区市民中心", 22.543099, 114.057868},
            {"深圳市南山区科技园", 22.540503, 113.934528},
            {"深圳市罗湖区东门步行街", 22.548171, 114.117577},
            {"深圳市龙华区民治地铁站", 22.619398, 114.040124},
    };

    /** The made journeys: days before today, start hour, start minute, minutes driven, from, to. */
    static final int[][] TRIPS = {
            {0, 18, 5, 42, 1, 0},
            {0, 8, 10, 35, 0, 1},
            {1, 9, 0, 28, 0, 2},
            {3, 20, 0, 25, 2, 3},
            {8, 7, 45, 31, 3, 0},
    };

    @Override
    public void register(Router r) {
        // The road-subscription page RoadTrafficActivity opens in its WebView
        // (/didi-cb-admin/roadSubscribe/list.shtml) is served by Pages under this title.
        r.page("list", "路况订阅");

        // BrileRixManager.requestDeviceNewPOI / getNewPoiParams (BrilerixLocationEntity): mapType, type
        r.on("glsx.ddcb.mobile.newpoirecent", q -> {
            JsonObject device = device(q, q.i("type", 1));
            return Reply.ok("onlineStatus", 1, "poi", position(q, device));
        });

        // Subscribed points. BrileRixManager.requestAddPointSubscriber / Params.addPointSubcriber:
        // pointName, city, pointGpsLon, pointGpsLat (LoadSubscriptionPointDetailEntity, under "result")
        r.on("glsx.ddcb.mobile.pointsubscribeadd", q -> {
            JsonObject a = q.login();
            String name = q.need("pointName");
            List<JsonObject> points = q.store().list("points", id(a));
            for (JsonObject p : points) {
                if (name.equals(p.get("pointName").getAsString())) {
                    throw Reply.error(POINT_SUBSCRIBED, "该地点已订阅");
                }
            }
            JsonObject p = point(q, a, q.store().nextId());
            points.add(0, p);
            return Reply.ok("result", p);
        });
        // Params.updatePointSubcriber: id and the point's fields
        r.on("glsx.ddcb.mobile.pointsubscribeupdate", q -> {
            JsonObject a = q.login();
            JsonObject old = find(q, "points", a, q.need("id"));
            q.need("pointName");
            JsonObject p = point(q, a, old.get("id").getAsLong());
            List<JsonObject> points = q.store().list("points", id(a));
            points.set(points.indexOf(old), p);
            return Reply.ok("result", p);
        });
        // Params.setPointSubscribe (LoadSubscriptionPointListEntity): page, size
        r.on("glsx.ddcb.mobile.pointsubscribe", q -> Reply.ok("results",
                Reply.list(page(q.store().list("points", id(q.login())), q.i("page", 1), q.i("size", 10)))));
        // Params.pointSubscriberDelete: id
        r.on("glsx.ddcb.mobile.pointsubscribedelete", q -> {
            JsonObject a = q.login();
            q.store().list("points", id(a)).remove(find(q, "points", a, q.need("id")));
            return Reply.ok();
        });

        // Subscribed routes, in the shape of TafficSubscriberListEntityItem (new layer) and
        // LoadSubscriptionPathListEntityItem (old layer). TrafficRoadManager.trafficSubscribeList /
        // Params.getRoadSubscribeList: page, size (TrafficSubscriberListResultEntity, under "results")
        r.on("glsx.ddcb.mobile.roadsubscribe", q -> Reply.ok("results",
                Reply.list(page(q.store().list("roads", id(q.login())), q.i("page", 1), q.i("size", 10)))));
        // TrafficRoadManager.trafficSubscribeAdd: the route's fields (TafficSubscriberAddResultEntity, "result")
        r.on("glsx.ddcb.mobile.roadsubscribeadd", q -> {
            JsonObject a = q.login();
            JsonObject road = road(q, a, q.store().nextId());
            q.store().list("roads", id(a)).add(0, road);
            return Reply.ok("result", road);
        });
        // TrafficRoadManager.trafficSubscribeUpdate: id and the route's fields
        r.on("glsx.ddcb.mobile.roadsubscribeupdate", q -> {
            JsonObject a = q.login();
            JsonObject old = find(q, "roads", a, q.need("id"));
            JsonObject road = road(q, a, old.get("id").getAsLong());
            List<JsonObject> roads = q.store().list("roads", id(a));
            roads.set(roads.indexOf(old), road);
            return Reply.ok("result", road);
        });
        // TrafficRoadManager.requestSubscriberPathDetailById / Params.getRoadSubscribeDetail: id ("results")
        r.on("glsx.ddcb.mobile.roadsubscribedetail", q -> Reply.ok("results", find(q, "roads", q.login(), q.need("id"))));
        // TrafficRoadManager.trafficSubscribeDelete / Params.roadSubscribeDelete: id
        r.on("glsx.ddcb.mobile.roadsubscribedelete", q -> {
            JsonObject a = q.login();
            q.store().list("roads", id(a)).remove(find(q, "roads", a, q.need("id")));
            return Reply.ok();
        });
        // Params.subscribeHomeShowSet: id (the route the home page shows)
        r.on("glsx.ddcb.mobile.subscribeHomeShowSet", q -> {
            JsonObject a = q.login();
            JsonObject road = find(q, "roads", a, q.need("id"));
            for (JsonObject o : q.store().list("roads", id(a))) {
                o.addProperty("isView", o == road ? 1 : 0);
            }
            return Reply.ok();
        });
        // TrafficRoadManager.requestSendNavigationToDevice / Params.setNavigationOrderParam:
        // userId (the device's), lng, lat, addrDesc, dataSource
        r.on("glsx.ddcb.mobile.sendNaviAdress", q -> {
            JsonObject a = q.login();
            String userId = q.need("userId");
            JsonObject device = q.store().find("devices", id(a), "userId", userId);
            if (device == null) {
                throw Reply.error(Reply.DEVICE_UNBIND, "设备未绑定");
            }
            q.store().list("naviSent", id(a)).add(Reply.obj("userId", userId, "sn", device.get("sn"),
                    "lng", q.need("lng"), "lat", q.need("lat"), "addrDesc", q.p("addrDesc", ""),
                    "dataSource", q.p("dataSource", ""), "time", now()));
            return Reply.ok();
        });

        // Journeys of the OBD box. BrileRixManager.requestCarTrackList: sn, pageSize, curPage (CarTracksEntity)
        r.on("glsx.obd.journeyPOI.pageList", q -> obdList(q, journeys(q, obd(q)), q.i("pageSize", 30), q.i("curPage", 1)));
        // requestCarTrackListObdSpecifiedDate: sn, pageSize, curPage, time (yyyy-MM-dd)
        r.on("glsx.obd.journeyPOI.pageListByDay", q -> obdList(q, onDay(journeys(q, obd(q)), q.need("time")),
                q.i("pageSize", 5), q.i("curPage", 1)));
        // Journeys of another device. requestCarTrackListByType: type, size, page (CarTracksEntity_2)
        r.on("glsx.ddcb.mobile.allJourneyList", q -> otherList(q, journeys(q, device(q, q.i("type", 0))),
                q.i("size", 30), q.i("page", 1)));
        // requestCarTrackListOtherSpecifiedDate: type, size, page, date
        r.on("glsx.ddcb.mobile.allJourneyListByDate", q -> otherList(q, onDay(journeys(q, device(q, q.i("type", 0))),
                q.need("date")), q.i("size", 5), q.i("page", 1)));
        // The drive calendar: requestCarTracksDateObd (time yyyy-MM, sn) / Other (time, userId, type)
        r.on("glsx.ddcb.mobile.journeyCalendar", q -> calendar(q, obd(q)));
        r.on("glsx.ddcb.mobile.allJourneyCalendar", q -> calendar(q, device(q, q.i("type", 0))));
        // requestDeleteJourneyPoi: id, type
        r.on("glsx.ddcb.mobile.deleteJourneyPoi", q -> {
            JsonObject a = q.login();
            String id = q.need("id");
            for (JsonObject d : q.store().list("devices", id(a))) {
                Iterator<JsonObject> it = q.store().list("journeys", d.get("sn").getAsString()).iterator();
                while (it.hasNext()) {
                    if (it.next().get("id").getAsString().equals(id)) {
                        it.remove();
                        return Reply.ok();
                    }
                }
            }
            throw Reply.error(NOT_FOUND, "行程不存在");
        });
        // A journey's track. requestTravelLocusListOBD: sn, startDate, endDate, mapType, deviceType
        r.on("glsx.obd.poi.list", q -> {
            JsonObject device = obd(q);
            String start = q.need("startDate");
            for (JsonObject j : journeys(q, device)) {
                if (start.equals(j.get("beginTime").getAsString())) {
                    JsonArray list = new JsonArray();
                    for (double[] p : track(j)) {
                        list.add(Reply.obj("sn", device.get("sn"), "lattitude", p[0], "longitude", p[1],
                                "maplat", p[0], "maplon", p[1], "speed", j.get("averageSpeed"),
                                "gpsTime", start, "storageTime", start, "type", "1"));
                    }
                    return Reply.ok("list", list);
                }
            }
            return Reply.ok("list", new JsonArray());
        });
        // requestTravelLocusListOther: id (OtherTravelLocusDataList, under "results")
        r.on("glsx.ddcb.mobile.journeyDetail", q -> {
            JsonObject a = q.login();
            String id = q.need("id");
            for (JsonObject d : q.store().list("devices", id(a))) {
                for (JsonObject j : q.store().list("journeys", d.get("sn").getAsString())) {
                    if (j.get("id").getAsString().equals(id)) {
                        JsonObject o = other(j);
                        JsonArray gps = new JsonArray();
                        for (double[] p : track(j)) {
                            gps.add(Reply.obj("lat", p[0], "lng", p[1], "gLat", p[0], "gLng", p[1], "bLat", p[0],
                                    "bLng", p[1], "gpsTime", j.get("beginTime"), "alt", "10", "dir", "0",
                                    "speed", j.get("averageSpeed"), "storeTime", j.get("beginTime")));
                        }
                        o.add("gpsList", gps);
                        return Reply.ok("results", o);
                    }
                }
            }
            throw Reply.error(NOT_FOUND, "行程不存在");
        });

        // Driving scores of the OBD box. requestOBDDriverScoreAll: sn (BrilerixScoreEntity, top level)
        r.on("glsx.obd.drive.total", q -> {
            List<JsonObject> js = journeys(q, obd(q));
            double km = 0;
            int seconds = 0, up = 0, slow = 0, turn = 0, speed = 0;
            for (JsonObject j : js) {
                km += j.get("mileage").getAsDouble();
                seconds += j.get("totalTime").getAsInt();
                up += j.get("rushUpNO").getAsInt();
                slow += j.get("rushSlowNO").getAsInt();
                turn += j.get("rushTurnNO").getAsInt();
                speed += j.get("overSpeedNO").getAsInt();
            }
            int bad = up + slow + turn + speed;
            double score = Math.max(0, 100 - bad * 2);
            return Reply.ok("mileage", fmt(km), "totalTime", String.valueOf(seconds),
                    "averageSpeed", fmt(seconds == 0 ? 0 : km / seconds * 3600),
                    "beginTime", js.isEmpty() ? "" : js.get(js.size() - 1).get("beginTime").getAsString(),
                    "endTime", js.isEmpty() ? "" : js.get(0).get("endTime").getAsString(),
                    "rushUpNO", String.valueOf(up), "rushSlowNO", String.valueOf(slow),
                    "rushTurnNO", String.valueOf(turn), "overSpeedNO", String.valueOf(speed),
                    "driveScore", score, "driveGrade", String.valueOf(grade(score)),
                    "driveSkill", score >= 90 ? "驾驶平稳" : "急加速、急减速偏多",
                    "saveAdvice", "匀速行驶更省油", "safeAdvice", "保持车距，谨慎变道");
        });
        // requestOBDDriverScoreDetail: sn, pageSize, curPage (OBDDriverScore: list, totalResults)
        r.on("glsx.obd.journey.pageList", q -> {
            List<JsonObject> js = journeys(q, obd(q));
            JsonArray list = new JsonArray();
            for (JsonObject j : page(js, q.i("curPage", 1), q.i("pageSize", 10))) {
                list.add(Reply.obj("id", j.get("id"), "averageSpeed", j.get("averageSpeed"), "mileage", j.get("mileage"),
                        "beginTime", j.get("beginTime"), "endTime", j.get("endTime"), "totalTime", j.get("totalTime"),
                        "oil", j.get("oil"), "startaddress", j.get("startAddress"), "endaddress", j.get("endAddress"),
                        "overSpeedNO", j.get("overSpeedNO"), "rushUpNO", j.get("rushUpNO"),
                        "rushSlowNO", j.get("rushSlowNO"), "rushTurnNO", j.get("rushTurnNO"),
                        "driveScore", j.get("driveScore"), "driveGrade", grade(j.get("driveScore").getAsDouble())));
            }
            return Reply.ok("list", list, "totalResults", js.size(), "page", Reply.obj());
        });

        // The OBD box's reminder switches. BrileRixManager.getSwitchData: sn (BrileRixSwitchEntity)
        r.on("glsx.obd.remind.get", q -> {
            JsonObject s = switches(q, obd(q));
            JsonObject o = Reply.ok();
            for (String k : s.keySet()) {
                o.add(k, s.get(k));
            }
            return o;
        });
        // updateSwitchSetData: sn and every switch (0 or 1)
        r.on("glsx.obd.remind.config", q -> {
            JsonObject s = switches(q, obd(q));
            for (String k : SWITCHES) {
                String v = q.need(k);
                if (!"0".equals(v) && !"1".equals(v)) {
                    throw Reply.error(Reply.MISSING_FIELD, "参数" + k + "错误");
                }
                s.addProperty(k, Integer.parseInt(v));
            }
            return Reply.ok();
        });

        // The old box web service's weather (WeatherRequest): lat, lng, cityName
        r.path("/dd-box-web/setting/", ex -> {
            String query = ex.getRequestURI().getQuery();
            String city = "";
            if (query != null) {
                for (String kv : query.split("&")) {
                    if (kv.startsWith("cityName=")) {
                        city = kv.substring(9);
                    }
                }
            }
            JsonObject o = city.isEmpty() ? Reply.fail(Reply.MISSING_FIELD, "缺少参数cityName")
                    : Reply.ok("cityName", city, "weatherName", "多云", "temperature", "18~25℃",
                    "weatherBigIcon", "", "weatherSmailIcon", "");
            StandInServer.send(ex, 200, "application/json;charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
        });
    }

    static final String[] SWITCHES = {"ignition", "fault", "lowVoltage", "waterTemp", "overSpeed", "collision",
            "trailer", "poiPrivacy"};

    static String id(JsonObject account) {
        return account.get("accountId").getAsString();
    }

    /** The account's bound device of the type; none answers DEVICE_UNBIND. */
    static JsonObject device(Req q, int type) {
        JsonObject d = StartArea.boundDevice(q, id(q.login()), type);
        if (d == null) {
            throw Reply.error(Reply.DEVICE_UNBIND, "您还没有绑定该设备");
        }
        return d;
    }

    /** The account's OBD box named by the sn sent; another sn answers DEVICE_UNBIND. */
    static JsonObject obd(Req q) {
        JsonObject d = device(q, 1);
        if (!d.get("sn").getAsString().equals(q.need("sn"))) {
            throw Reply.error(Reply.DEVICE_UNBIND, "设备未绑定");
        }
        return d;
    }

    /** The item of the account's list with the id; none answers NOT_FOUND. */
    static JsonObject find(Req q, String kind, JsonObject account, String id) {
        JsonObject o = q.store().find(kind, id(account), "id", id);
        if (o == null) {
            throw Reply.error(NOT_FOUND, "订阅不存在");
        }
        return o;
    }

    static List<JsonObject> page(List<JsonObject> all, int page, int size) {
        List<JsonObject> out = new ArrayList<>();
        int from = Math.max(0, page - 1) * Math.max(1, size);
        for (int i = from; i < all.size() && i < from + size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    static JsonObject point(Req q, JsonObject a, long id) {
        String lat = number(q, "pointGpsLat");
        String lon = number(q, "pointGpsLon");
        return Reply.obj("id", id, "accountId", id(a), "pointName", q.need("pointName"), "city", q.p("city", ""),
                "pointGpsLat", Double.parseDouble(lat), "pointGpsLon", Double.parseDouble(lon),
                "mapViewUrl", q.img("point_" + id), "poiUrl", q.img("point_" + id));
    }

    static JsonObject road(Req q, JsonObject a, long id) {
        int remind = q.i("autoRemind", 0);
        return Reply.obj("id", id, "accountId", id(a), "startName", q.need("startName"), "endName", q.need("endName"),
                "startCity", q.p("startCity", ""), "endCity", q.p("endCity", ""),
                "startGpsLat", number(q, "startGpsLat"), "startGpsLon", number(q, "startGpsLon"),
                "endGpsLat", number(q, "endGpsLat"), "endGpsLon", number(q, "endGpsLon"),
                "alarmCycle", q.p("alarmCycle", ""), "alarmTimeHour", q.i("alarmTimeHour", 8),
                "alarmTimeMinute", q.i("alarmTimeMinute", 30), "remark", q.p("remark", ""),
                "autoRemind", remind, "isView", 0, "isCanDelete", 0, "allTime", 0,
                "mapViewUrl", q.img("road_" + id), "poiUrl", q.img("road_" + id));
    }

    /** A coordinate parameter: missing answers MISSING_FIELD, one that is no number too. */
    static String number(Req q, String name) {
        String v = q.need(name).trim();
        try {
            Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw Reply.error(Reply.MISSING_FIELD, "参数" + name + "错误");
        }
        return v;
    }

    /** The device's last position: where its latest journey ended, stored five minutes ago. */
    static JsonObject position(Req q, JsonObject device) {
        List<JsonObject> js = journeys(q, device);
        double lat = (Double) PLACES[0][1], lon = (Double) PLACES[0][2];
        if (!js.isEmpty()) {
            lat = js.get(0).get("endGpsLat").getAsDouble();
            lon = js.get(0).get("endGpsLon").getAsDouble();
        }
        String time = format(new Date(System.currentTimeMillis() - 5 * 60000L));
        return Reply.obj("sn", device.get("sn"), "latitude", lat, "longitude", lon, "maplat", lat, "maplon", lon,
                "storageTime", time, "gpsTime", time, "receiveTime", time, "accessTime", time,
                "speed", "0", "altitude", "10", "type", "1");
    }

    /** The device's journeys, newest first, made the first time they are asked for. */
    static List<JsonObject> journeys(Req q, JsonObject device) {
        Store s = q.store();
        String sn = device.get("sn").getAsString();
        synchronized (s) {
            List<JsonObject> js = s.list("journeys", sn);
            if (js.isEmpty() && !s.list("journeysMade", null).contains(Reply.obj("sn", sn))) {
                s.list("journeysMade", null).add(Reply.obj("sn", sn));
                for (int[] t : TRIPS) {
                    js.add(journey(q, device, t));
                }
            }
            return js;
        }
    }

    static JsonObject journey(Req q, JsonObject device, int[] t) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -t[0]);
        c.set(Calendar.HOUR_OF_DAY, t[1]);
        c.set(Calendar.MINUTE, t[2]);
        c.set(Calendar.SECOND, 0);
        Date begin = c.getTime();
        Date end = new Date(begin.getTime() + t[3] * 60000L);
        Object[] from = PLACES[t[4]];
        Object[] to = PLACES[t[5]];
        double km = distance((Double) from[1], (Double) from[2], (Double) to[1], (Double) to[2]) * 1.3 / 1000;
        int seconds = t[3] * 60;
        long id = q.store().nextId();
        int up = t[3] % 3, slow = t[3] % 2, turn = t[1] % 2, speed = t[0] == 0 ? 1 : 0;
        double score = Math.max(0, 100 - (up + slow + turn + speed) * 5);
        return Reply.obj("id", id, "sn", device.get("sn"), "userId", device.get("userId"),
                "type", device.get("typeId"), "trackUrl", q.img("track_" + id),
                "beginTime", format(begin), "endTime", format(end), "totalTime", seconds,
                "mileage", fmt(km), "averageSpeed", fmt(km / seconds * 3600), "oil", Math.round(km * 8) / 100.0,
                "driveScore", score, "driveGrade", score >= 90 ? 1 : score >= 70 ? 2 : 3,
                "rushUpNO", up, "rushSlowNO", slow, "rushTurnNO", turn, "overSpeedNO", speed,
                "startAddress", from[0], "endAddress", to[0],
                "beginGpsLat", from[1], "beginGpsLon", from[2], "endGpsLat", to[1], "endGpsLon", to[2]);
    }

    static List<JsonObject> onDay(List<JsonObject> js, String day) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject j : js) {
            if (j.get("beginTime").getAsString().startsWith(day.trim())) {
                out.add(j);
            }
        }
        return out;
    }

    static JsonObject obdList(Req q, List<JsonObject> js, int size, int page) {
        JsonArray list = new JsonArray();
        for (JsonObject j : page(js, page, size)) {
            JsonObject o = j.deepCopy();
            o.remove("userId");
            o.remove("type");
            list.add(o);
        }
        return Reply.ok("list", list, "totalResults", js.size());
    }

    static JsonObject otherList(Req q, List<JsonObject> js, int size, int page) {
        JsonArray list = new JsonArray();
        for (JsonObject j : page(js, page, size)) {
            list.add(other(j));
        }
        return Reply.ok("results", list);
    }

    /** A journey in the shape of CarTracksEntityItem_2 / OtherTravelLocusData. */
    static JsonObject other(JsonObject j) {
        return Reply.obj("id", j.get("id"), "sn", j.get("sn"), "userId", j.get("userId"),
                "beginDate", j.get("beginTime"), "endDate", j.get("endTime"), "totalTime", j.get("totalTime"),
                "mileage", j.get("mileage").getAsDouble(), "oil", (int) j.get("oil").getAsDouble(),
                "rushUpNO", j.get("rushUpNO"), "rushSlowNO", j.get("rushSlowNO"), "rushTurnNO", j.get("rushTurnNO"),
                "overSpeedNO", j.get("overSpeedNO"), "delStatus", 0, "poiUrl", j.get("trackUrl"),
                "beginAddress", j.get("startAddress"), "endAddress", j.get("endAddress"), "idleTime", 60,
                "beginGpsLat", j.get("beginGpsLat").getAsString(), "beginGpsLon", j.get("beginGpsLon").getAsString(),
                "endGpsLat", j.get("endGpsLat").getAsString(), "endGpsLon", j.get("endGpsLon").getAsString(),
                "gpsTime", j.get("beginTime"));
    }

    /** The days of the month asked for (time yyyy-MM) on which the device drove. */
    static JsonObject calendar(Req q, JsonObject device) {
        String month = q.need("time").trim();
        JsonArray days = new JsonArray();
        for (JsonObject j : journeys(q, device)) {
            String day = j.get("beginTime").getAsString().substring(0, 10);
            if (day.startsWith(month) && !days.contains(Reply.json(day))) {
                days.add(day);
            }
        }
        return Reply.ok("results", Reply.obj("accountId", 0, "day", days.size(), "driveDay", days,
                "sn", device.get("sn")));
    }

    /** Ten points from a journey's start to its end. */
    static List<double[]> track(JsonObject j) {
        double lat0 = j.get("beginGpsLat").getAsDouble(), lon0 = j.get("beginGpsLon").getAsDouble();
        double lat1 = j.get("endGpsLat").getAsDouble(), lon1 = j.get("endGpsLon").getAsDouble();
        List<double[]> out = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            double f = i / 9.0;
            out.add(new double[]{lat0 + (lat1 - lat0) * f, lon0 + (lon1 - lon0) * f + Math.sin(f * Math.PI) * 0.005});
        }
        return out;
    }

    static JsonObject switches(Req q, JsonObject device) {
        Store s = q.store();
        synchronized (s) {
            JsonObject o = s.find("switches", id(q.login()), "sn", device.get("sn").getAsString());
            if (o == null) {
                o = Reply.obj("sn", device.get("sn"));
                for (String k : SWITCHES) {
                    o.addProperty(k, "poiPrivacy".equals(k) ? 0 : 1);
                }
                s.list("switches", id(q.login())).add(o);
            }
            return o;
        }
    }

    /** The grade the score pages show with stars: 1 (risky) to 5 (best). */
    static int grade(double score) {
        return score >= 95 ? 5 : score >= 90 ? 4 : score >= 80 ? 3 : score >= 70 ? 2 : 1;
    }

    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double s = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(s), Math.sqrt(1 - s));
    }

    static String fmt(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    static String format(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(d);
    }

    static String now() {
        return format(new Date());
    }
}
