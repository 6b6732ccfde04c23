/*
 * Registers service, loan, car catalogue and traffic violation methods and pages on a Router,
 * answering from the fixed tables BRANDS, TRAFFIC_CITIES, LOAN_CITIES and SERVICES. Catalogue
 * answers group consecutive rows by letter, maker, year or province, so rows with the same key
 * must stay adjacent or a group splits in two. Loan limits, added services and the last traffic
 * query are kept in the store, and each limit asked for is appended to "loanlimits", which raises
 * the counts that getCarValuationCount returns. Lookups by id throw MISSING_FIELD when nothing
 * matches, and the violations returned depend only on the plate's last character.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Stand-in for the app's cloud server: services. The car model catalogue (brands, series, types)
 * in the two shapes the app reads (the car settings' and the quick loan's), the quick loan's
 * cities, banners, borrower counter and loan limit (the car's value worked out from its type,
 * registration date and mileage), the service list with each account's added services (kept),
 * the traffic violation rules of each city, the account's last query (kept) and the violations of
 * a plate, the good-owner data and the web pages these screens open.
 */
public class ServicesArea implements Area {

    /** Brands: id, name, letter, country; series: id, name, maker; types: id, name, year, new price (10k yuan). */
    static final Object[][] BRANDS = {
            {"1", "奥迪", "A", "德国", new Object[][]{
                    {"101", "奥迪A4L", "一汽-大众奥迪", new Object[][]{{"10101", "2019款 40 TFSI 时尚型", 2019, 31.0}, {"10102", "2020款 45 TFSI 臻选动感型", 2020, 36.0}}},
                    {"102", "奥迪Q5L", "一汽-大众奥迪", new Object[][]{{"10201", "2020款 40 TFSI 荣享进取型", 2020, 39.0}}}}},
            {"2", "宝马", "B", "德国", new Object[][]{
                    {"201", "宝马3系", "华晨宝马", new Object[][]{{"20101", "2020款 325Li M运动套装", 2020, 35.0}, {"20102", "2018款 320Li 时尚型", 2018, 31.0}}}}},
            {"3", "本田", "B", "日本", new Object[][]{
                    {"301", "雅阁", "广汽本田", new Object[][]{{"30101", "2018款 260TURBO 豪华版", 2018, 20.0}}},
                    {"302", "思域", "东风本田", new Object[][]{{"30201", "2019款 220TURBO CVT 劲动版", 2019, 13.0}}}}},
            {"4", "大众", "D", "德国", new Object[][]{
                    {"401", "帕萨特", "上汽大众", new Object[][]{{"40101", "2019款 330TSI 精英版", 2019, 22.0}}},
                    {"402", "速腾", "一汽-大众", new Object[][]{{"40201", "2020款 280TSI DSG 舒适型", 2020, 15.0}}}}},
            {"5", "丰田", "F", "日本", new Object[][]{
                    {"501", "卡罗拉", "一汽丰田", new Object[][]{{"50101", "2019款 1.2T S-CVT GL先锋版", 2019, 12.0}}}}},
    };

    /** Violation rule cities: province id, province, city id, city, engine rule, engine digits, frame rule, frame digits. */
    static final Object[][] TRAFFIC_CITIES = {
            {"11", "北京", 1101, "北京", 1, 6, 0, 0},
            {"44", "广东", 4401, "广州", 1, 0, 1, 6},
            {"44", "广东", 4403, "深圳", 1, 6, 1, 6},
            {"31", "上海", 3101, "上海", 1, 6, 0, 0},
            {"32", "江苏", 3201, "南京", 0, 0, 1, 6},
    };

    /** Loan cities: province code, province, city code, city. */
    static final String[][] LOAN_CITIES = {
            {"11", "北京", "1101", "北京"},
            {"44", "广东", "4401", "广州"},
            {"44", "广东", "4403", "深圳"},
            {"31", "上海", "3101", "上海"},
    };

    /** Services: id, name, type id, type, description. */
    static final String[][] SERVICES = {
            {"1", "违章代缴", "1", "车务服务", "在线代缴交通违章罚款"},
            {"2", "年检代办", "1", "车务服务", "上门取送车办理年检"},
            {"3", "上门洗车", "2", "养护服务", "预约洗车师傅上门"},
            {"4", "保养预约", "2", "养护服务", "附近门店保养预约"},
    };

    @Override
    public void register(Router r) {
        r.page("haochezhu", "好车主");
        r.page("loan_service", "在线客服");
        r.page("loan_flow", "贷款流程");
        r.page("loan_product", "贷款产品");
        for (String[] s : SERVICES) {
            r.page("service_" + s[0], s[1]);
        }

        // Car model catalogue of the car settings: BrileRixManager.requestCarBrandList /
        // getCarSeriesList / getCarType, Params.getCarBrandParam / getCarSeriesParam / getCarTypeParam
        r.on("glsx.common.carbrand.list", q -> {
            JsonArray list = new JsonArray();
            for (Object[] b : BRANDS) {
                list.add(Reply.obj("bid", b[0], "brand", b[1], "braLetter", b[2], "braCountry", b[3],
                        "identifyingPhoto", q.img("brand_" + b[0])));
            }
            return Reply.ok("list", list);
        });
        r.on("glsx.common.carseries.list", q -> {
            Object[] brand = brand(q.need("brandId"));
            JsonArray list = new JsonArray();
            for (Object[] s : (Object[][]) brand[4]) {
                list.add(Reply.obj("csid", s[0], "brandId", brand[0], "carseries", s[1], "carType", s[2],
                        "seriesLetter", brand[2]));
            }
            return Reply.ok("list", list);
        });
        r.on("glsx.common.cartype.list", q -> {
            Object[] series = series(q.need("seriesId"));
            JsonArray list = new JsonArray();
            for (Object[] t : (Object[][]) series[3]) {
                list.add(Reply.obj("id", t[0], "name", t[1], "seriesId", series[0], "displacement", "2.0T",
                        "identifyingPhoto", q.img("type_" + t[0])));
            }
            return Reply.ok("list", list);
        });

        // Car model catalogue of the quick loan: BrileRixManager.requestLoanCarBrandList /
        // requestLoanCarSeriesList / requestLoanCarTypeList, Params.getLoanCarBrandParam /
        // getLoanCarSystemParam / getLoanCartypeParam
        r.on("glsx.ddcb.mobile.listCarValuationCarBrand", q -> {
            JsonArray letters = new JsonArray();
            JsonObject group = null;
            for (Object[] b : BRANDS) {
                if (group == null || !group.get("letter").getAsString().equals(b[2])) {
                    group = Reply.obj("letter", b[2], "list", new JsonArray());
                    letters.add(group);
                }
                group.getAsJsonArray("list").add(Reply.obj("id", b[0], "name", b[1]));
            }
            return Reply.ok("result", letters);
        });
        r.on("glsx.ddcb.mobile.listCarValuationCarSeries", q -> {
            Object[] brand = brand(q.need("brandId"));
            JsonArray makers = new JsonArray();
            JsonObject group = null;
            for (Object[] s : (Object[][]) brand[4]) {
                if (group == null || !group.get("name").getAsString().equals(s[2])) {
                    group = Reply.obj("name", s[2], "series", new JsonArray());
                    makers.add(group);
                }
                group.getAsJsonArray("series").add(Reply.obj("id", s[0], "name", s[1]));
            }
            return Reply.ok("result", makers);
        });
        r.on("glsx.ddcb.mobile.listCarValuationCarType", q -> {
            Object[] series = series(q.need("seriesId"));
            JsonArray years = new JsonArray();
            JsonObject group = null;
            for (Object[] t : (Object[][]) series[3]) {
                if (group == null || group.get("year").getAsInt() != (Integer) t[2]) {
                    group = Reply.obj("year", t[2], "list", new JsonArray());
                    years.add(group);
                }
                group.getAsJsonArray("list").add(Reply.obj("id", t[0], "name", t[1]));
            }
            return Reply.ok("result", years);
        });

        // BrileRixManager.requestCityList / Params.requestcitylistparam (LoanCityListEntity)
        r.on("glsx.ddcb.mobile.listCarValuationCity", q -> {
            JsonArray provinces = new JsonArray();
            JsonObject province = null;
            for (String[] c : LOAN_CITIES) {
                if (province == null || !province.get("provinceCode").getAsString().equals(c[0])) {
                    province = Reply.obj("provinceCode", c[0], "provinceName", c[1], "cityList", new JsonArray());
                    provinces.add(province);
                }
                province.getAsJsonArray("cityList").add(Reply.obj("cityCode", c[2], "cityName", c[3]));
            }
            return Reply.ok("result", provinces);
        });

        // BrileRixManager.requestFastLoanBanners / Params.requestcarfastloanbanner (LoanBannerEntity)
        r.on("glsx.ddcb.mobile.carValuationBanner", q -> Reply.ok("result", Reply.obj(
                "descBanner", banner(q, "loan_desc", "loan_product"),
                "flowBanner", banner(q, "loan_flow", "loan_flow"),
                "homeBanerList", Reply.list(banner(q, "loan_home_1", "loan_product"), banner(q, "loan_home_2", "loan_flow")),
                "productBannerList", Reply.list(banner(q, "loan_product_1", "loan_product")))));

        // BrileRixManager.requestFastLoanValuationCount / Params.requestloan_per_num: the borrowers
        // so far and their total (10k yuan); each limit asked for adds one.
        r.on("glsx.ddcb.mobile.getCarValuationCount", q -> {
            List<JsonObject> asked = q.store().list("loanlimits", null);
            double money = 0;
            for (JsonObject l : asked) {
                money += l.get("valuationPrice").getAsDouble();
            }
            return Reply.ok("result", Reply.obj("userNum", 12800 + asked.size(), "moneyNum", round(36500 + money)));
        });

        // BrileRixManager.requestFastLoanLimit / Params.requestloanlimit (LoanLimitEntity): cityId,
        // carTypeId, carTypeName, mileage (10k km), registDate (yyyy-MM or yyyy-MM-dd). The value
        // is the type's new price less 12% a year of age and 2% per 10k km, at least 10% of it.
        r.on("glsx.ddcb.mobile.getCarValuationPrice", q -> {
            String cityId = q.need("cityId");
            boolean cityKnown = false;
            for (String[] c : LOAN_CITIES) {
                cityKnown |= c[2].equals(cityId);
            }
            if (!cityKnown) {
                throw Reply.error(Reply.MISSING_FIELD, "该城市暂未开通");
            }
            Object[] type = type(q.need("carTypeId"));
            q.need("carTypeName");
            double mileage = q.d("mileage", -1);
            if (mileage < 0) {
                throw Reply.error(Reply.MISSING_FIELD, "请输入正确的行驶里程");
            }
            int registYear;
            try {
                registYear = Integer.parseInt(q.need("registDate").trim().substring(0, 4));
            } catch (RuntimeException e) {
                throw Reply.error(Reply.MISSING_FIELD, "请选择正确的上牌时间");
            }
            int age = Math.max(0, Calendar.getInstance().get(Calendar.YEAR) - registYear);
            double price = (Double) type[3];
            double value = Math.max(price * 0.1, price * (1 - 0.12 * age - 0.02 * mileage));
            JsonObject limit = Reply.obj("valuationPrice", round(value), "onlineServiceUrl", q.page("loan_service"),
                    "periodList", Reply.list(Reply.obj("periods", 12, "monthRate", 0.0058),
                            Reply.obj("periods", 24, "monthRate", 0.0062),
                            Reply.obj("periods", 36, "monthRate", 0.0065)));
            q.store().list("loanlimits", null).add(limit);
            return Reply.ok("result", limit);
        });

        // Services of the old service tab: Params.get_Service_Types (ServiceTypeDataEntity),
        // get_Service_List (ServiceDataEntity, by classify), get_User_Service_List (the account's
        // added ones), get_Update_Service / getDeleteServerParam and
        // BrileRixManager.getUpdateService: app_id, type 1 adds, 0 removes.
        r.on("glsx.service.mobile.getservicetype", q -> {
            JsonArray types = new JsonArray();
            JsonObject type = null;
            for (String[] s : SERVICES) {
                if (type == null || !type.get("typeId").getAsString().equals(s[2])) {
                    type = Reply.obj("typeId", s[2], "typeName", s[3], "city", "", "list", new JsonArray());
                    types.add(type);
                }
                type.getAsJsonArray("list").add(service(q, s));
            }
            return Reply.ok("results", types);
        });
        r.on("glsx.service.mobile.getallservices", q -> {
            String classify = q.p("classify", "");
            JsonArray list = new JsonArray();
            for (String[] s : SERVICES) {
                if (classify.isEmpty() || classify.equals(s[2])) {
                    list.add(service(q, s));
                }
            }
            return Reply.ok("results", list);
        });
        r.on("glsx.service.mobile.getuserservices", q -> {
            JsonObject a = q.login();
            JsonArray list = new JsonArray();
            for (JsonObject added : q.store().list("services", a.get("accountId").getAsString())) {
                list.add(service(q, serviceById(added.get("appId").getAsString())));
            }
            return Reply.ok("results", list);
        });
        r.on("glsx.service.mobile.updateservice", q -> {
            JsonObject a = q.login();
            String appId = q.need("app_id");
            if (serviceById(appId) == null) {
                throw Reply.error(Reply.MISSING_FIELD, "服务不存在");
            }
            List<JsonObject> added = q.store().list("services", a.get("accountId").getAsString());
            JsonObject found = q.store().find("services", a.get("accountId").getAsString(), "appId", appId);
            if (q.i("type", -1) == 1) {
                if (found == null) {
                    added.add(Reply.obj("appId", appId));
                }
            } else if (q.i("type", -1) == 0) {
                added.remove(found);
            } else {
                throw Reply.error(Reply.MISSING_FIELD, "缺少参数type");
            }
            return Reply.ok();
        });
        // Params.get_Adver (AdvDataEntity): the service tab's adverts
        r.on("glsx.service.mobile.getadvertises", q -> Reply.ok("results", Reply.list(
                Reply.obj("url", q.img("service_ad_1"), "link", q.page("service_1")),
                Reply.obj("url", q.img("service_ad_2"), "link", q.page("service_3")))));

        // Traffic violations: BrileRixManager.getTrafficParamCity / Params.getTrafficParamCity
        // (TrafficPeccancyCityEntity), getTrafficParamFirstQuery (TrafficQueryEntity: the
        // account's last query, none before the first) and getTraffiParam (TrafficPeccancyEntity):
        // carNumber, city, engineno, clazzno, registno. The city's rule is checked again here.
        r.on("glsx.ddcb.mobile.getWzcxCityList", q -> {
            JsonArray provinces = new JsonArray();
            JsonObject province = null;
            for (Object[] c : TRAFFIC_CITIES) {
                if (province == null || !province.get("provinId").getAsString().equals(c[0])) {
                    province = Reply.obj("id", c[0], "provinId", c[0], "provinName", c[1], "city", new JsonArray());
                    provinces.add(province);
                }
                province.getAsJsonArray("city").add(Reply.obj("cityId", c[2], "cityCode", String.valueOf(c[2]),
                        "cityName", c[3], "engine", c[4], "enginenum", c[5], "clazz", c[6], "clazznum", c[7],
                        "regist", 0, "registnum", 0));
            }
            return Reply.ok("results", provinces);
        });
        r.on("glsx.ddcb.mobile.getWzcxUserQueryInfo", q -> {
            JsonObject a = q.login();
            List<JsonObject> last = q.store().list("trafficquery", a.get("accountId").getAsString());
            return Reply.ok("results", last.isEmpty() ? null : last.get(0));
        });
        r.on("glsx.ddcb.mobile.getWzcxIllegalRecordList", q -> {
            JsonObject a = q.login();
            String plate = q.need("carNumber").replace(" ", "").toUpperCase();
            String cityName = q.need("city");
            Object[] city = null;
            for (Object[] c : TRAFFIC_CITIES) {
                if (c[3].equals(cityName)) {
                    city = c;
                }
            }
            if (city == null) {
                throw Reply.error(Reply.MISSING_FIELD, "该城市暂不支持违章查询");
            }
            if (plate.length() < 7) {
                throw Reply.error(Reply.MISSING_FIELD, "车牌号不正确");
            }
            String engine = q.p("engineno", "");
            String frame = q.p("clazzno", "");
            if ((Integer) city[4] == 1 && (engine.isEmpty() || engine.length() < (Integer) city[5])) {
                throw Reply.error(Reply.MISSING_FIELD, "发动机号不正确");
            }
            if ((Integer) city[6] == 1 && (frame.isEmpty() || frame.length() < (Integer) city[7])) {
                throw Reply.error(Reply.MISSING_FIELD, "车架号不正确");
            }
            List<JsonObject> last = q.store().list("trafficquery", a.get("accountId").getAsString());
            last.clear();
            last.add(Reply.obj("userId", a.get("accountId"), "province", city[1], "city", cityName,
                    "carNumber", plate, "registno", q.p("registno", ""), "engineno", engine, "clazzno", frame));
            return Reply.ok("results", violations(plate, cityName));
        });

        // Params.getGoodOwnerInformation (GoodOwnerInformation): this week's driving data
        r.on("glsx.ddcb.mobile.getGoodDriversInfo", q -> {
            JsonObject a = q.login();
            return Reply.ok("results", Reply.obj("accountId", a.get("accountId").getAsInt(),
                    "score", "86", "scorePercent", "78", "mileage", "326", "driveTime", "12.5",
                    "idlingTime", "1.2", "sumdb", "120", "balencedb", "80", "preWeekdb", "40",
                    "dateDay", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())));
        });
    }

    static JsonObject banner(Req q, String picture, String page) {
        return Reply.obj("imgUrl", q.img(picture), "linkUrl", q.page(page), "appFunctionCode", "", "wechatMiniPath", "");
    }

    static JsonObject service(Req q, String[] s) {
        return Reply.obj("appId", s[0], "appName", s[1], "appDesc", s[4], "classifyId", s[2], "appType", "1",
                "appLogoUrl", q.img("service_" + s[0]), "appLink", q.page("service_" + s[0]) + "?from=app");
    }

    static String[] serviceById(String id) {
        for (String[] s : SERVICES) {
            if (s[0].equals(id)) {
                return s;
            }
        }
        return null;
    }

    static Object[] brand(String id) {
        for (Object[] b : BRANDS) {
            if (b[0].equals(id)) {
                return b;
            }
        }
        throw Reply.error(Reply.MISSING_FIELD, "品牌不存在");
    }

    static Object[] series(String id) {
        for (Object[] b : BRANDS) {
            for (Object[] s : (Object[][]) b[4]) {
                if (s[0].equals(id)) {
                    return s;
                }
            }
        }
        throw Reply.error(Reply.MISSING_FIELD, "车系不存在");
    }

    static Object[] type(String id) {
        for (Object[] b : BRANDS) {
            for (Object[] s : (Object[][]) b[4]) {
                for (Object[] t : (Object[][]) s[3]) {
                    if (t[0].equals(id)) {
                        return t;
                    }
                }
            }
        }
        throw Reply.error(Reply.MISSING_FIELD, "车型不存在");
    }

    /** The plate's violations: none for a plate ending in 0, else one or two fixed by the plate. */
    static JsonArray violations(String plate, String city) {
        JsonArray list = new JsonArray();
        char last = plate.charAt(plate.length() - 1);
        if (last == '0') {
            return list;
        }
        List<JsonObject> all = new ArrayList<>();
        all.add(Reply.obj("date", "2020-05-12 08:31:00", "area", city + "市区主干道", "act", "机动车违反禁止标线指示的",
                "money", "200", "fen", "3"));
        all.add(Reply.obj("date", "2020-06-03 18:05:00", "area", city + "环城高速", "act", "机动车行驶超过规定时速10%未达20%的",
                "money", "100", "fen", "0"));
        int n = Character.isDigit(last) && (last - '0') % 2 == 0 ? 2 : 1;
        for (int i = 0; i < n; i++) {
            list.add(all.get(i));
        }
        return list;
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
