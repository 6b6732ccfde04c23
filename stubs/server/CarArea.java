package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the app's cloud server: car health. The OBD box's status, its check items, the
 * check result with score (faults kept per box: reporting marks them, clearing removes them),
 * fault details, oil types, the box's oil price (kept), fuel cost statistics worked out from the
 * box's trips and that price, the box's car settings and standard mileage (kept), the SOS
 * settings of the control centre (kept) and the device-offline reminder.
 *
 * A box is an account's bound device of type 1 (kept by DevicesArea); a sn that is no bound box
 * of the account is answered DEVICE_UNBIND.
 */
public class CarArea implements Area {

    /** Faults the boxes report: code, name, type (A severe, B, C minor), category, English name, advice. */
    static final String[][] FAULTS = {
            {"P0301", "一缸失火", "A", "P", "Cylinder 1 Misfire Detected", "检查一缸火花塞和点火线圈"},
            {"P0420", "三元催化效率低于阈值", "B", "P", "Catalyst System Efficiency Below Threshold", "检查三元催化器和氧传感器"},
            {"C0035", "左前轮速传感器电路故障", "B", "C", "Left Front Wheel Speed Sensor Circuit", "检查左前轮速传感器线束"},
            {"U0100", "与发动机控制模块通信中断", "A", "U", "Lost Communication With ECM/PCM", "检查CAN总线和发动机控制模块供电"},
            {"B1318", "蓄电池电压低", "C", "B", "Battery Voltage Low", "检查蓄电池和发电机充电"},
    };

    /** The faults each box reports before any is cleared, by sn. */
    static final String[][] BOX_FAULTS = {
            {"BX10001", "P0301", "P0420", "C0035", "U0100", "B1318"},
            {"BX10002", "B1318"},
    };

    /**
     * Pairs laid out flat: each even index holds a category letter and the next index its title,
     * so loops step by 2 and read i + 1. This order is also the order of the category blocks in
     * the check result.
     */
    static final String[] CATEGORY_TITLES = {"B", "车身系统", "C", "底盘系统", "P", "动力系统", "U", "网络通讯", "L", "车辆损耗"};

    /** Oil types: code, name. */
    static final String[][] OIL_TYPES = {{"92", "92号汽油"}, {"95", "95号汽油"}, {"98", "98号汽油"}, {"0", "0号柴油"}};

    @Override
    public void register(Router r) {
        r.page("checkcar_explain", "爱车体检说明");

        // BrileRixManager.requestDiDiCarStatus (CarStatusEntity) / Params.getDiDiCarStatus: sn
        r.on("glsx.obd.remind.pullOut", q -> {
            // On a box's first use, box(q) creates its record with pullOut false, so a new box
            // answers false.
            JsonObject box = box(q);
            return Reply.ok("pullOut", box.get("pullOut"));
        });

        // BrileRixManager.requestCarCheckProObj (CarCheckObj) / Params.getCarCheckProObj
        r.on("glsx.obd.fault.list", q -> Reply.ok("maps", Reply.obj(
                "B", Reply.list("安全气囊", "车身控制模块", "空调系统", "蓄电池"),
                "C", Reply.list("ABS防抱死", "轮速传感器", "电子助力转向"),
                "L", Reply.list("机油寿命", "刹车片磨损"),
                "P", Reply.list("发动机", "点火系统", "变速箱", "排放系统", "燃油系统"),
                "U", Reply.list("CAN总线", "发动机控制模块通信"))));

        // BrileRixManager.requestCarCheckResult (CheckCarEntity) / Params.getCarCheckResultParam: sn
        r.on("glsx.obd.fault.newscore", q -> {
            JsonObject box = box(q);
            // Faults are keyed by sn, not by account, and box(q) has already seeded this list if
            // this is the box's first use.
            List<JsonObject> faults = q.store().list("faults", box.get("sn").getAsString());
            int a = 0, b = 0, c = 0;
            JsonObject result = Reply.obj("sn", box.get("sn"));
            // Builds one block per category pair. A fault whose category matches no letter appears
            // in no block, but it still counts toward its type in the loop below.
            for (int i = 0; i < CATEGORY_TITLES.length; i += 2) {
                JsonArray list = new JsonArray();
                for (JsonObject f : faults) {
                    if (f.get("category").getAsString().equals(CATEGORY_TITLES[i])) {
                        list.add(f);
                    }
                }
                // The L pair is named categoryOtherNo. Every other letter gives category plus the
                // letter plus No, so P gives categoryPNo. The total is sent as a string.
                String name = "L".equals(CATEGORY_TITLES[i]) ? "categoryOtherNo" : "category" + CATEGORY_TITLES[i] + "No";
                result.add(name, Reply.obj("title", CATEGORY_TITLES[i + 1], "total", String.valueOf(list.size()), "list", list));
            }
            // Only the types A, B and C are counted; a fault of any other type changes no counter.
            for (JsonObject f : faults) {
                String type = f.get("faultType").getAsString();
                a += "A".equals(type) ? 1 : 0;
                b += "B".equals(type) ? 1 : 0;
                c += "C".equals(type) ? 1 : 0;
            }
            // Worked example: BX10001 as seeded has A=2 (P0301, U0100), B=2 (P0420, C0035) and C=1
            // (B1318), which gives 100-30-16-3 = 51. BX10002 has C=1, which gives 97. An emptied
            // list gives 100.
            int score = score(a, b, c);
            // A score of 90 or more is 优, 70 to 89 is 良 and anything lower is 差, so the seeded
            // BX10001 is 差 and BX10002 is 优.
            Reply.put(result, "typeANo", String.valueOf(a), "typeBNo", String.valueOf(b), "typeCNo", String.valueOf(c),
                    "vehicleScore", String.valueOf(score), "vehicleStatus", score >= 90 ? "优" : score >= 70 ? "良" : "差");
            // scoreTime is the current moment in the server's default time zone, not a stored
            // check time.
            return Reply.ok("onlineStatus", "1", "scoreDayNum", "0",
                    "scoreTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "result", result);
        });

        // BrileRixManager.requestCarCheckShangBao (CarCheckShangBaoEntity): sn, classify_id. A report
        // sends the faults to the service desk; a clear removes them from the box.
        r.on("glsx.show.mobile.reportfault", q -> {
            JsonObject box = box(q);
            for (JsonObject f : q.store().list("faults", box.get("sn").getAsString())) {
                // A report only flags the faults: they stay in the list and still count toward the
                // score.
                f.addProperty("reported", true);
            }
            return Reply.ok();
        });
        r.on("glsx.show.mobile.clearfault", q -> {
            JsonObject box = box(q);
            // Empties the stored list in place. box(q) seeds faults only when it first creates the
            // box record, so the list is never refilled and the next newscore scores 100.
            q.store().list("faults", box.get("sn").getAsString()).clear();
            return Reply.ok();
        });

        // BrileRixManager.requestOBDFaultDetail (FaultDetailEntity) / Params.get_OBD_Fault_Detail:
        // faultName, faultCode
        r.on("glsx.obd.fault.detail", q -> {
            // Needs no login or box. It looks the code up in the FAULTS table rather than in any
            // box's stored faults.
            String code = q.need("faultCode");
            for (int i = 0; i < FAULTS.length; i++) {
                String[] f = FAULTS[i];
                // Matches regardless of case, so p0301 finds P0301.
                if (f[0].equalsIgnoreCase(code)) {
                    // The id is the 1-based row in FAULTS, not the id of a stored fault. The
                    // reason field repeats the English name.
                    return Reply.ok("faultDetail", Reply.obj("id", String.valueOf(i + 1), "code", f[0],
                            "manufacturer", "通用", "chName", f[1], "enName", f[4], "category", f[3],
                            "categoryName", categoryTitle(f[3]), "reason", f[4],
                            "type", "A".equals(f[2]) ? "严重故障" : "B".equals(f[2]) ? "一般故障" : "轻微故障",
                            "remarks", f[1] + "（" + f[0] + "）", "advice", f[5]));
                }
            }
            // A code that is not in FAULTS is answered with MISSING_FIELD.
            throw Reply.error(Reply.MISSING_FIELD, "未找到故障码" + code);
        });

        // BindDevicesManager.getOBDOilType (OilDataType) / Params.getOBDOilTypeParam
        r.on("glsx.common.oiltype.list", q -> {
            JsonArray list = new JsonArray();
            for (int i = 0; i < OIL_TYPES.length; i++) {
                // confId is the 1-based position in OIL_TYPES, and confCode is the code that
                // setOilPrice and usercar.update accept.
                list.add(Reply.obj("confId", String.valueOf(i + 1), "confCode", OIL_TYPES[i][0],
                        "confType", "oil_type", "confValue", OIL_TYPES[i][1], "memo", ""));
            }
            return Reply.ok("result", list);
        });

        // OilCostManager.requestOilPrice (CostOilPrice) / Params.getOilPriceParam: sn. 0 until set.
        r.on("glsx.obd.consume.getOilPrice", q -> {
            JsonObject box = box(q);
            // Returns the stored price, which is 0 until setOilPrice runs; the 7.00 fallback in
            // price() applies only to the cost figures.
            return Reply.ok("sn", box.get("sn"), "oilType", box.get("oilType"), "oilPrice", box.get("oilPrice"));
        });

        // OilCostManager.requestSetOilPrice (SetOilPrice) / Params.setOilPriceParam: sn, oilType, oilPrice
        r.on("glsx.obd.consume.setOilPrice", q -> {
            JsonObject box = box(q);
            String type = q.need("oilType");
            // The -1 fallback lies outside the accepted range, so it is refused.
            double price = q.d("oilPrice", -1);
            // The type must be one of the codes in OIL_TYPES, compared exactly, so 092 is refused.
            if (oilName(type) == null) {
                throw Reply.error(Reply.MISSING_FIELD, "油品类型不存在");
            }
            // Accepts prices above 0 and up to 30, with both 0 and 30.01 refused.
            if (price <= 0 || price > 30) {
                throw Reply.error(Reply.MISSING_FIELD, "油价不正确");
            }
            // parseInt cannot fail here, because oilName only matched one of the numeric codes 92,
            // 95, 98 or 0.
            box.addProperty("oilType", Integer.parseInt(type));
            // Rounds to cents, so 7.456 becomes 745.6, then 746, then 7.46.
            box.addProperty("oilPrice", Math.round(price * 100) / 100.0);
            return Reply.ok();
        });

        // OilCostManager.requestOilAnalyzeData (CostOilAnalyzeDataEntity) / Params.getOilAnalyzeDataParam: sn
        r.on("glsx.obd.consume.todayAnalysis", q -> {
            JsonObject box = box(q);
            Calendar day = Calendar.getInstance();
            // The mileage depends only on today's date, not on the box. Example: when
            // DAY_OF_YEAR*37 + YEAR leaves 18 modulo 40, km is 38, oil is 2.85 l and the amount is
            // 19.95 at the 7.00 fallback price.
            double km = km(day), oil = oil(km), amount = oil * price(box);
            // driveTime is km / 35, the same 35 sent as averageSpeed. mileageOil is always 7.5,
            // because oil() is km * 0.075. km is at least 20, so the division is safe. The savings
            // are 5 %, and the rank and driving counts are fixed numbers.
            return Reply.ok("dayStatistic", Reply.obj("id", day.get(Calendar.DAY_OF_YEAR), "sn", box.get("sn"),
                    "day", date(day), "mileage", r2(km), "oil", r2(oil), "amount", r2(amount),
                    "driveTime", r2(km / 35), "saveOil", r2(oil * 0.05), "saveAmount", r2(amount * 0.05)),
                    "oilAffectVo", Reply.obj("amount", r2(amount), "averageSpeed", 35, "idleCount", 3,
                            "idleTime", 6, "mileageOil", r2(oil * 100 / km), "rushNo", 2,
                            "tripReport", "今日急加速2次，怠速3次，保持平稳驾驶更省油"),
                    "rank", Reply.obj("defeatCount", 1260, "defeatEffort", 68, "totalRank", 412));
        });

        // OilCostManager.requestTotalCost (TotalCostEntity) / Params.getTotalCostParam: sn. Since the
        // first of this month.
        r.on("glsx.obd.consume.all", q -> {
            JsonObject box = box(q);
            Calendar day = Calendar.getInstance();
            // Today's day of the month is the number of days summed: on the 10th, the loop adds
            // the 10th back to the 1st.
            int days = day.get(Calendar.DAY_OF_MONTH);
            double km = 0, oil = 0;
            for (int i = 0; i < days; i++) {
                km += km(day);
                // Steps the calendar back one day after each sum, so the loop ends having counted
                // the first of the month.
                day.add(Calendar.DAY_OF_MONTH, -1);
            }
            // Litres come from the summed kilometres, which overwrites the 0 set above.
            oil = oil(km);
            double amount = oil * price(box);
            // Ten days of 20 to 59 km give 200 to 590 km. More than 500 km is medal level 3, more
            // than 200 km is level 2, and anything else is level 1. amount, saveAmount and saveOil
            // are strings formatted in the default locale, while the other figures are rounded
            // numbers.
            return Reply.ok("amount", String.format("%.2f", amount), "dayCount", days, "driveTime", r2(km / 35),
                    "medalLevel", km > 500 ? "3" : km > 200 ? "2" : "1", "mileage", r2(km),
                    "mileageOil", r2(oil * 100 / km), "oil", r2(oil),
                    "saveAmount", String.format("%.2f", amount * 0.05), "saveOil", String.format("%.2f", oil * 0.05));
        });

        // OilCostManager.requestMonthCostList (MonthCostEntity) / Params.getMonthCostListParam: sn,
        // month (yyyyMM). One item a week (days 1-7, 8-14, ...) up to today, from the box's "since"
        // day (yyyy-MM-dd) when it has one: a month before it has no items and a zero statistic.
        r.on("glsx.obd.consume.monthStatistics", q -> {
            JsonObject box = box(q);
            String month = q.need("month");
            // Without a since day, the empty string sorts before every date, so all days count.
            // The fixed-width yyyy-MM-dd strings compare in date order.
            String since = box.has("since") ? box.get("since").getAsString() : "";
            Calendar day = Calendar.getInstance();
            // now is taken before the calendar is moved to the requested month. Days of the month
            // sit at midnight, so today itself counts as past.
            Date today = day.getTime();
            try {
                day.setTime(new SimpleDateFormat("yyyyMM").parse(month));
            } catch (java.text.ParseException e) {
                // A month that does not parse as yyyyMM is answered with MISSING_FIELD.
                throw Reply.error(Reply.MISSING_FIELD, "月份格式不正确");
            }
            JsonArray list = new JsonArray();
            double totalKm = 0, weekKm = 0;
            String dayBeg = null, dayEnd = null;
            // The last day of the requested month, for example 29 for a leap February.
            int last = day.getActualMaximum(Calendar.DAY_OF_MONTH);
            for (int d = 1; d <= last; d++) {
                day.set(Calendar.DAY_OF_MONTH, d);
                boolean past = !day.getTime().after(today);
                // A day is added to the open item only if it is not in the future and is on or
                // after since. The first day added becomes the item's dayBeg.
                if (past && date(day).compareTo(since) >= 0) {
                    dayBeg = dayBeg == null ? date(day) : dayBeg;
                    dayEnd = date(day);
                    weekKm += km(day);
                }
                // Closes the open item on day 7, 14, 21 or 28, on the month's last day, or on the
                // first future day. Items follow the day of the month, not the weekday. Example:
                // if today is the 10th and there is no since, days 1 to 7 close at d=7, and days 8
                // to 10 close at d=11 before the break. With since on the 5th, the first item runs
                // from the 5th to the 7th.
                if (dayBeg != null && (!past || d % 7 == 0 || d == last)) {
                    // weekKm is at least 20 whenever dayBeg is set, because each counted day adds
                    // 20 to 59 km, so amountPerkm never divides by zero.
                    double amount = oil(weekKm) * price(box);
                    list.add(Reply.obj("dayBeg", dayBeg, "dayEnd", dayEnd, "amount", r2(amount),
                            "amountPerkm", r2(amount / weekKm)));
                    totalKm += weekKm;
                    weekKm = 0;
                    // Clearing dayBeg lets the next counted day start a new item.
                    dayBeg = null;
                }
                if (!past) {
                    // A month that lies wholly after today breaks at d=1 with no item open, so it
                    // gets an empty list. A month wholly before since runs through every day
                    // without counting any. Both give all-zero totals.
                    break;
                }
            }
            // The totals come from the kilometres of the items added; medalLevel here is always 1.
            double oil = oil(totalKm), amount = oil * price(box);
            return Reply.ok("list", list, "monthStatistic", Reply.obj("sn", box.get("sn"), "month", month,
                    "mileage", r2(totalKm), "oil", r2(oil), "amount", r2(amount), "driveTimes", r2(totalKm / 35),
                    "saveOil", r2(oil * 0.05), "saveAmount", r2(amount * 0.05), "medalLevel", "1"));
        });

        // OilCostManager.requestWeekCostList (WeekCostEntity) / Params.getWeekCostParam: sn,
        // startDate, endDate (yyyy-MM-dd). One item a day up to today.
        r.on("glsx.obd.consume.week", q -> {
            JsonObject box = box(q);
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            Calendar day = Calendar.getInstance();
            Date end;
            // now is taken before the calendar is set to startDate, so the loop can stop at today.
            Date today = day.getTime();
            try {
                day.setTime(f.parse(q.need("startDate")));
                end = f.parse(q.need("endDate"));
            } catch (java.text.ParseException e) {
                throw Reply.error(Reply.MISSING_FIELD, "日期格式不正确");
            }
            JsonArray list = new JsonArray();
            double totalKm = 0;
            // Both ends are included, and the loop also stops after today. Example: with a
            // week-long range and today as its third day, it gives three items. A start after the
            // end or after today gives an empty list and zero totals.
            while (!day.getTime().after(end) && !day.getTime().after(today)) {
                double km = km(day);
                totalKm += km;
                list.add(Reply.obj("day", date(day), "sn", box.get("sn"), "amount", r2(oil(km) * price(box))));
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            double oil = oil(totalKm), amount = oil * price(box);
            // The rank is fixed, and defeatEffort is a string here but a number in todayAnalysis.
            return Reply.ok("list", list,
                    "rank", Reply.obj("defeatCount", 1180, "defeatEffort", "65", "totalRank", 530),
                    "weekStatistic", Reply.obj("sn", box.get("sn"), "mileage", r2(totalKm), "oil", r2(oil),
                            "amount", r2(amount), "driveTimes", r2(totalKm / 35), "saveOil", r2(oil * 0.05),
                            "saveAmount", r2(amount * 0.05)));
        });

        // Params.getOBDBingCarInfoParam (CarInfo) / BrileRixManager.getBindMsg: the box and its car.
        r.on("glsx.common.bind.info", q -> {
            JsonObject a = q.login();
            // Takes no sn: the box is the account's bound type-1 device as StartArea.boundDevice
            // returns it.
            JsonObject device = StartArea.boundDevice(q, a.get("accountId").getAsString(), 1);
            if (device == null) {
                throw Reply.error(Reply.DEVICE_UNBIND, "您还没有绑定车载盒子");
            }
            // obdCar creates the settings on first use, so car is never null and stdMileage is
            // set.
            JsonObject car = obdCar(q, a, device);
            return Reply.ok("info", Reply.obj("sn", device.get("sn"), "userId", device.get("userId").getAsString(),
                    "id", a.get("accountId"), "mobile", a.get("mobile")),
                    "car", car, "mileage", Reply.obj("userId", device.get("userId").getAsString(), "deviceType", "1",
                            "totalMileage", car.get("stdMileage").getAsString(), "totalMileageB", "0"));
        });

        // Params.getUpdateBindODBCarParam / getSaveMileageParam: userId and the fields that change
        // (brandId, seriesId, typeId, stdMileage, plateNumber, chassiscode, oilType, buyTime, engineNumber)
        r.on("glsx.common.usercar.update", q -> {
            JsonObject a = q.login();
            String userId = q.need("userId");
            // Finds the device among this account's devices by its userId, not by sn.
            JsonObject device = q.store().find("devices", a.get("accountId").getAsString(), "userId", userId);
            if (device == null) {
                throw Reply.error(Reply.DEVICE_UNBIND, "设备未绑定");
            }
            JsonObject car = obdCar(q, a, device);
            String mileage = q.p("stdMileage");
            if (mileage != null) {
                // Needs digits with an optional decimal part, such as 12000 or 12000.5. An empty
                // value is refused because \d+ needs at least one digit. The value is stored as
                // the string sent.
                if (!mileage.matches("\\d+(\\.\\d+)?")) {
                    throw Reply.error(Reply.MISSING_FIELD, "里程格式不正确");
                }
                car.addProperty("stdMileage", mileage);
            }
            String oilType = q.p("oilType");
            // An empty oilType passes this check, and the loop below then stores it as an empty
            // string.
            if (oilType != null && !oilType.isEmpty() && oilName(oilType) == null) {
                throw Reply.error(Reply.MISSING_FIELD, "油品类型不存在");
            }
            // Pairs of request parameter and stored field. Only typeId is stored under a different
            // name, cartypeId.
            String[][] fields = {{"brandId", "brandId"}, {"seriesId", "seriesId"}, {"typeId", "cartypeId"},
                    {"plateNumber", "plateNumber"}, {"chassiscode", "chassiscode"}, {"oilType", "oilType"},
                    {"buyTime", "buyTime"}, {"engineNumber", "engineNumber"}};
            for (String[] f : fields) {
                String v = q.p(f[0]);
                // The literal text null is treated like a missing parameter, so that field keeps
                // its old value.
                if (v != null && !"null".equals(v)) {
                    car.addProperty(f[1], v);
                }
            }
            return Reply.ok();
        });

        // Params.getSOSInfo (ControlCenterEntity, "results"): type
        r.on("glsx.bbox.mobile.confInfoGet", q -> Reply.ok("results", sos(q)));
        // Params.getSOSSwtich: status 0/1
        r.on("glsx.bbox.mobile.sosRescueStatusSet", q -> {
            // The -1 fallback is refused along with any status other than 0 or 1.
            int status = q.i("status", -1);
            if (status != 0 && status != 1) {
                throw Reply.error(Reply.MISSING_FIELD, "状态不正确");
            }
            // sos(q) creates the record with its defaults on first use, so any setter works before
            // confInfoGet has been called.
            sos(q).addProperty("status", status);
            return Reply.ok();
        });
        // Params.getSOSTime: latency 10, 20 or 30
        r.on("glsx.bbox.mobile.startTimeSet", q -> {
            int latency = q.i("latency", -1);
            if (latency != 10 && latency != 20 && latency != 30) {
                throw Reply.error(Reply.MISSING_FIELD, "延时只能是10、20或30秒");
            }
            sos(q).addProperty("latency", latency);
            return Reply.ok();
        });
        // Params.getSOSPhone: mobile
        r.on("glsx.bbox.mobile.sosPhoneSet", q -> {
            String mobile = q.need("mobile");
            // Accepts exactly eleven digits starting with 1.
            if (!mobile.matches("1\\d{10}")) {
                throw Reply.error(Reply.MISSING_FIELD, "手机号码格式不正确");
            }
            sos(q).addProperty("mobile", mobile);
            return Reply.ok();
        });

        // Params.updateMobile (VerificationPhoneActivity, after the code sent to the new number was
        // checked): mobile. The account, its sessions and its key move to the new number.
        r.on("glsx.common.mobile.update", q -> {
            JsonObject a = q.login();
            String mobile = q.need("mobile");
            if (!mobile.matches("1\\d{10}")) {
                throw Reply.error(Reply.MISSING_FIELD, "手机号码格式不正确");
            }
            Store s = q.store();
            // Locking the Store makes the check and the re-keying a single step for any other code
            // that synchronizes on it, as AccountArea.byWechat does.
            synchronized (s) {
                // Any account holding the number is refused, including this one, so changing to
                // the current number answers PHONE_REGISTERED.
                if (s.account(mobile) != null) {
                    throw Reply.error(Reply.PHONE_REGISTERED, "手机号已注册");
                }
                String old = a.get("mobile").getAsString();
                // Accounts are keyed by mobile. The old key is removed before the account is put
                // back under the new number, so one object is never held under two keys.
                s.accounts.remove(old);
                a.addProperty("mobile", mobile);
                s.accounts.put(mobile, a);
                // Sessions map a token to a mobile. Each token of the old number is pointed at the
                // new one, so the account's existing logins stay valid.
                s.sessions.replaceAll((token, m) -> m.equals(old) ? mobile : m);
            }
            return Reply.ok();
        });

        // Params.getDeviceOffLineRemind (DeviceOffLineEntity): userId, type
        r.on("glsx.ddcb.mobile.deviceOffLineRemind", q -> Reply.ok("offLine", false, "remind", ""));
    }

    /**
     * The account's OBD box named by the sn parameter (kept state: pullOut, oil type and price, an
     * optional first day of trips "since"; its faults under list("faults", sn), seeded once from
     * BOX_FAULTS).
     */
    static JsonObject box(Req q) {
        JsonObject a = q.login();
        String sn = q.need("sn");
        // The device must belong to this account under this sn. typeId is read as a string, so a
        // stored 1 and a stored "1" both match.
        JsonObject device = q.store().find("devices", a.get("accountId").getAsString(), "sn", sn);
        if (device == null || !"1".equals(device.get("typeId").getAsString())) {
            throw Reply.error(Reply.DEVICE_UNBIND, "您还没有绑定车载盒子");
        }
        // Box records are kept under a null owner and found by sn only, so the box's price and
        // pullOut do not depend on which account asks.
        JsonObject box = q.store().find("boxes", null, "sn", sn);
        if (box == null) {
            // A new box starts at oil type 92 with price 0, which makes price() use 7.00.
            box = Reply.obj("sn", sn, "pullOut", false, "oilType", 92, "oilPrice", 0);
            // Seeding happens only here, after the record is added, so faults are seeded once per
            // box and a cleared list stays empty.
            q.store().list("boxes", null).add(box);
            List<JsonObject> faults = q.store().list("faults", sn);
            // An sn that is not in BOX_FAULTS gets no faults, and a code that is not in FAULTS is
            // skipped. For example, BX10002 gets only the C fault B1318. Each fault gets a new id
            // from nextId.
            for (String[] b : BOX_FAULTS) {
                if (b[0].equals(sn)) {
                    for (int i = 1; i < b.length; i++) {
                        for (String[] f : FAULTS) {
                            if (f[0].equals(b[i])) {
                                faults.add(Reply.obj("id", String.valueOf(q.store().nextId()), "sn", sn,
                                        "faultCode", f[0], "faultName", f[1], "faultType", f[2], "category", f[3],
                                        "reported", false));
                            }
                        }
                    }
                }
            }
        }
        return box;
    }

    /** 100, less 15 for each severe (A), 8 for each B and 3 for each minor (C) fault, not below 0. */
    static int score(int a, int b, int c) {
        // Seven severe faults would give 100-105, which is clamped to 0.
        return Math.max(0, 100 - 15 * a - 8 * b - 3 * c);
    }

    static String categoryTitle(String category) {
        for (int i = 0; i < CATEGORY_TITLES.length; i += 2) {
            if (CATEGORY_TITLES[i].equals(category)) {
                return CATEGORY_TITLES[i + 1];
            }
        }
        // The fault detail is the only caller. Any letter that is not in CATEGORY_TITLES gets 其他,
        // and L gets 车辆损耗.
        return "其他";
    }

    static String oilName(String code) {
        for (String[] o : OIL_TYPES) {
            if (o[0].equals(code)) {
                return o[1];
            }
        }
        // null means the code is unknown; both oil handlers use this as their validity test.
        return null;
    }

    /** The box's oil price, or 7.00 a litre while none is set. */
    static double price(JsonObject box) {
        double p = box.get("oilPrice").getAsDouble();
        // A stored price of 0 or less falls back to 7.00.
        return p > 0 ? p : 7.0;
    }

    /** The box's kilometres on a day: 20 to 59, fixed by the date. */
    static double km(Calendar day) {
        // The remainder is 0 to 39, so the result is 20 to 59. Every box and every call gets the
        // same value for the same date, which is why repeated statistics match.
        return 20 + (day.get(Calendar.DAY_OF_YEAR) * 37 + day.get(Calendar.YEAR)) % 40;
    }

    /** Litres for the kilometres at 7.5 l/100 km. */
    static double oil(double km) {
        // For example, 40 km gives 3.0 l.
        return km * 0.075;
    }

    static double r2(double v) {
        // Rounds to two decimals with Math.round, for example 3.14159 becomes 314.159, then 314,
        // then 3.14.
        return Math.round(v * 100) / 100.0;
    }

    static String date(Calendar day) {
        // Builds a new formatter on each call instead of sharing one.
        return new SimpleDateFormat("yyyy-MM-dd").format(day.getTime());
    }

    /** The car settings of the account's box (kept under list("obdcars", accountId) by the box's userId). */
    static JsonObject obdCar(Req q, JsonObject account, JsonObject device) {
        String accountId = account.get("accountId").getAsString();
        String userId = device.get("userId").getAsString();
        // Keeps one settings record per account and box userId.
        JsonObject car = q.store().find("obdcars", accountId, "userId", userId);
        if (car == null) {
            // A JSON null carId counts as no linked car.
            JsonObject linked = device.has("carId") && !device.get("carId").isJsonNull()
                    ? q.store().find("cars", accountId, "id", device.get("carId").getAsString()) : null;
            // Copies the linked car so that later edits to these settings leave the account's car
            // in cars unchanged. Without a linked car, every field starts empty.
            car = linked != null ? linked.deepCopy() : Reply.obj("plateNumber", "", "chassiscode", "",
                    "brandId", "", "seriesId", "", "cartypeId", "", "brandName", "", "seriesName", "",
                    "cartypeName", "", "buyTime", "", "engineNumber", "");
            // The oil type comes from the linked car when it has a non-null one, and is 92
            // otherwise. stdMileage is set to 0.
            Reply.put(car, "userId", userId, "oilType", car.has("oilType") && !car.get("oilType").isJsonNull()
                    ? car.get("oilType") : "92", "stdMileage", "0");
            // Storing the record makes the next call find it instead of building a new one.
            q.store().list("obdcars", accountId).add(car);
        }
        return car;
    }

    /** The account's SOS settings: off, no mobile, 10 seconds. */
    static JsonObject sos(Req q) {
        JsonObject a = q.login();
        List<JsonObject> l = q.store().list("sos", a.get("accountId").getAsString());
        // The record is made on the first read or write, and only the list's first element is ever
        // used.
        if (l.isEmpty()) {
            l.add(Reply.obj("status", 0, "mobile", "", "latency", 10));
        }
        return l.get(0);
    }
}
