/*
 * Registers the shop, points, order, delivery-address, province and city, and common-address
 * handlers on the Router, each reading or changing lists that the Store keys by name and by the
 * session's accountId. The goods list is filled on its first read while the Store's lock is held.
 * Each handler answers through Reply.ok, and a missing record, too few points, too little stock or
 * a wrong order status is thrown as Reply.error. An order submit copies the goods item into the
 * account's orders, newest first, and either spends points and stock at once or answers pay
 * parameters with the order left at status 0. After an address is added or updated, at most one
 * address is left marked default.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the app's cloud server: the shop and the delivery addresses. The shop's adverts
 * and goods, the user's points, orders (a placed order is listed; one paid with points is paid at
 * once, one for WeChat Pay or Alipay stays unpaid: the pay parameters answered here lead to the
 * payment stand-ins, which never pay), cancelling and re-paying an order, the user's delivery
 * addresses (kept, one of them the default), the province and city lists, and the home and
 * company common addresses.
 *
 * Kept in the store: list("goods", null) in the shape of ShopGoodsItemEntity, list("orders",
 * accountId) (a ShopGoodsItemEntity with id = the order id, prodId, orderStatus 0 unpaid, 1 paid,
 * 2 shipping, 3 done, 4 cancelled, address "receiver,phone,full address", trackNo null until shipped), list("addresses", accountId) in the shape of
 * MineUserAddrListEntityItem, list("commonAddresses", accountId) in the shape of
 * CommonAddressResultEntity (type 0 home, 1 company). An account's points are its "jifen"
 * property, 1000 until it spends some.
 */
public class ShopArea implements Area {

    /** No code of the app names these; the stand-in's own. */
    static final int NOT_FOUND = 1003;
    static final int NOT_ENOUGH_POINTS = 1005;
    static final int WRONG_STATE = 1006;

    static final int START_POINTS = 1000;

    static final Object[][] PROVINCES = {
            {1, "G", "广东", "粤", new Object[]{101, "深圳", 102, "广州"}},
            {2, "H", "湖南", "湘", new Object[]{201, "长沙", 202, "岳阳"}},
            {3, "B", "北京", "京", new Object[]{301, "北京"}},
    };

    @Override
    public void register(Router r) {
        // BrileRixManager.getShopAdList (ShopAdEntity): page, size
        r.on("glsx.ddcb.mobile.malladvertiselist", q -> {
            JsonArray ads = new JsonArray();
            for (int n = 1; n <= 2; n++) {
                ads.add(Reply.obj("id", n, "adName", "商城活动" + n, "pictureUrl0", q.img("shop_ad_" + n),
                        "jumpUrl", q.page("shop_ad_" + n), "isNeedNavigate", "0"));
            }
            return Reply.ok("results", ads);
        });

        // BrileRixManager.getShopGoodsList (ShopGoodsEntity): page, size, softVersion
        r.on("glsx.ddcb.mobile.mallproductlist", q ->
                Reply.ok("results", Reply.list(SocialArea.page(goods(q), q.i("page", 0), q.i("size", 100)))));

        // BrileRixManager.getGoodsDetail (ShopGoodsDetailEntity, a list of one): id
        r.on("glsx.ddcb.mobile.mallproductdetail", q -> Reply.ok("results", Reply.list(product(q, q.need("id")))));

        // AccountManager.getJIFen (MineIntegralEntity): the session's points
        r.on("glsx.ddcb.mobile.gettotaljifen", q -> Reply.ok("totalJiFen", String.valueOf(points(q.login()))));

        // BrileRixManager.requestDefaultAddr (ShopUserAddrListEntityItem): the default address,
        // else the first, else none
        r.on("glsx.ddcb.mobile.getDefaultAddress", q -> {
            List<JsonObject> all = addresses(q);
            JsonObject found = all.isEmpty() ? null : all.get(0);
            for (JsonObject a : all) {
                if ("1".equals(a.get("isDefault").getAsString())) {
                    found = a;
                }
            }
            return Reply.ok("results", found);
        });

        // AccountManager.getSubmitGoodsFor{JiFenPay,WeixinPay,Alipay} (CommonEntity,
        // WeiXinPayEntity, ShopAlipayEntity): prodId, proCode, addrId, payMethod (none, wxpay,
        // alipay), remark2
        r.on("glsx.ddcb.mobile.mallordersubmit", q -> {
            JsonObject account = q.login();
            JsonObject item = product(q, q.need("prodId"));
            JsonObject addr = q.store().find("addresses", id(account), "id", q.need("addrId"));
            if (addr == null) {
                throw Reply.error(NOT_FOUND, "收货地址不存在");
            }
            if (item.get("invenCount").getAsInt() <= 0) {
                throw Reply.error(WRONG_STATE, "商品已兑完");
            }
            String payMethod = q.p("payMethod", "none");
            boolean byPoints = "none".equals(payMethod);
            int cost = item.get("salesJifen").getAsInt();
            if (byPoints && cost > points(account)) {
                throw Reply.error(NOT_ENOUGH_POINTS, "积分不足");
            }
            JsonObject order = item.deepCopy();
            String orderId = String.valueOf(q.store().nextId());
            Reply.put(order, "id", Integer.parseInt(orderId), "prodId", item.get("id"), "payMethod", payMethod,
                    "orderStatus", byPoints ? 1 : 0, "remark", q.p("remark2", ""),
                    "address", addr.get("receiveName").getAsString() + "," + addr.get("phoneNumber").getAsString()
                            + "," + addr.get("province").getAsString() + addr.get("city").getAsString()
                            + addr.get("area").getAsString() + addr.get("address").getAsString(),
                    "createTime", System.currentTimeMillis(), "expressCompany", "", "trackNo", null, "deliveredTime", "");
            q.store().list("orders", id(account)).add(0, order);
            if (byPoints) {
                account.addProperty("jifen", points(account) - cost);
                item.addProperty("invenCount", item.get("invenCount").getAsInt() - 1);
                item.addProperty("exchCount", item.get("exchCount").getAsInt() + 1);
                return Reply.ok();
            }
            return payAnswer(q, order, payMethod);
        });

        // BrileRixManager.getHistoryList (ShopHistoryEntity): page, size; newest first
        r.on("glsx.ddcb.mobile.mallorderlist", q -> Reply.ok("results",
                Reply.list(SocialArea.page(q.store().list("orders", id(q.login())), q.i("page", 0), q.i("size", 30)))));

        // BrileRixManager.getOrderDetail (ShopOrderItemEntity): orderId
        r.on("glsx.ddcb.mobile.mallorderdetail", q -> Reply.ok("results", order(q, q.need("orderId"))));

        // BrileRixManager.getOrderStatus (ShopOrderItemEntity): id, the goods' online status
        r.on("glsx.ddcb.mobile.mallproductonlinestatus", q -> Reply.ok("results", product(q, q.need("id"))));

        // BrileRixManager.getMallorderCance (CommonEntity): orderId; only an unpaid order
        r.on("glsx.ddcb.mobile.mallordercancel", q -> {
            JsonObject order = order(q, q.need("orderId"));
            if (order.get("orderStatus").getAsInt() != 0) {
                throw Reply.error(WRONG_STATE, "订单不能取消");
            }
            order.addProperty("orderStatus", 4);
            return Reply.ok();
        });

        // AccountManager.getMallorderRepayFor{Weixin,Alipay}: orderId, payMethod; only an unpaid order
        r.on("glsx.ddcb.mobile.mallorderrepay", q -> {
            JsonObject order = order(q, q.need("orderId"));
            if (order.get("orderStatus").getAsInt() != 0) {
                throw Reply.error(WRONG_STATE, "订单不是待支付状态");
            }
            return payAnswer(q, order, q.need("payMethod"));
        });

        // AddressManager.getMineUserAddr (MineUserAddrListEntity)
        r.on("glsx.ddcb.mobile.getAddressList", q -> Reply.ok("results", Reply.list(addresses(q))));

        // AddressManager.getMineAddUserAddr: receiveName, phoneNumber, province, city, area,
        // address, postCode, isDefault
        r.on("glsx.ddcb.mobile.addAddress", q -> {
            JsonObject a = Reply.obj("id", (int) q.store().nextId());
            fill(q, a);
            List<JsonObject> all = addresses(q);
            all.add(a);
            keepOneDefault(all, a);
            return Reply.ok("results", Reply.list(all));
        });

        // AddressManager.updateUserAddr: id and the fields of addAddress
        r.on("glsx.ddcb.mobile.updateAddress", q -> {
            JsonObject a = address(q, q.need("id"));
            fill(q, a);
            keepOneDefault(addresses(q), a);
            return Reply.ok("results", Reply.list(addresses(q)));
        });

        // AddressManager.delUserAddr (DelUserAddrEntity): id
        r.on("glsx.ddcb.mobile.deleteAddress", q -> {
            addresses(q).remove(address(q, q.need("id")));
            return Reply.ok();
        });

        // AccountManager.getProviceList (ProvinceEntity)
        r.on("glsx.ddcb.mobile.getAllProvinceList", q -> {
            JsonArray list = new JsonArray();
            for (Object[] p : PROVINCES) {
                list.add(Reply.obj("pid", p[0], "proLetter", p[1], "province", p[2], "vulgo", p[3]));
            }
            return Reply.ok("results", list);
        });

        // AccountManager.getCityList (CityEntity): id, the province (MineUserCityActivity sends its name)
        r.on("glsx.ddcb.mobile.getCityListByProvinceId", q -> {
            String province = q.need("id");
            for (Object[] p : PROVINCES) {
                if (String.valueOf(p[0]).equals(province) || p[2].equals(province)) {
                    int pid = (Integer) p[0];
                    JsonArray list = new JsonArray();
                    Object[] cities = (Object[]) p[4];
                    for (int n = 0; n < cities.length; n += 2) {
                        list.add(Reply.obj("cid", cities[n], "city", cities[n + 1], "father", String.valueOf(pid),
                                "carLetter", p[3], "cityLetter", p[1]));
                    }
                    return Reply.ok("results", list);
                }
            }
            throw Reply.error(NOT_FOUND, "省份不存在");
        });

        // AddressManager / TrafficRoadManager common addresses (CommonAddressEntity): type 0 home,
        // 1 company; add and update: name, city, gpsLon, gpsLat, type. Add and update are read under
        // "results" (AddressManager's CommonAddressEntity, TrafficRoadManager's
        // CommonAddress{Add,Fix}Entity) and under "result" (the old layer's FixCommonAddressEntity
        // in LoadConditionListAcitivity, ui/loadcondition and ui/mine)
        r.on("glsx.ddcb.mobile.commonaddressdetail", q -> Reply.ok("results", common(q, q.i("type", 0))));
        r.on("glsx.ddcb.mobile.commonaddressadd", q -> setCommon(q));
        r.on("glsx.ddcb.mobile.commonaddressupdate", q -> setCommon(q));
        r.on("glsx.ddcb.mobile.commonaddressdelete", q -> {
            JsonObject c = common(q, q.i("type", 0));
            if (c == null) {
                throw Reply.error(NOT_FOUND, "地址不存在");
            }
            q.store().list("commonAddresses", id(q.login())).remove(c);
            return Reply.ok();
        });
    }

    /** The goods on sale: points only, points with cash (two), one beyond the start points, one in the lower grid. */
    static List<JsonObject> goods(Req q) {
        Store s = q.store();
        synchronized (s) {
            List<JsonObject> all = s.list("goods", null);
            if (all.isEmpty()) {
                all.add(item(q, 1, "车载香薰", 1, 1, 2, 200, 0f, 88f));
                all.add(item(q, 2, "行车记录仪", 1, 3, 1, 100, 199f, 399f));
                all.add(item(q, 3, "洗车年卡", 1, 1, 1, 5000, 0f, 600f));
                all.add(item(q, 4, "车载充电器", 1, 2, 1, 0, 29.9f, 59f));
                all.add(item(q, 5, "汽车坐垫", 2, 3, 1, 300, 99f, 199f));
            }
            return all;
        }
    }

    static JsonObject item(Req q, int id, String name, int exchType, int payType, int recoType, int jifen,
                           float price, float originalPrice) {
        long now = System.currentTimeMillis();
        return Reply.obj("id", id, "prodId", id, "prodCode", "P" + id, "prodName", name, "prodBrand", "叮叮",
                "prodDesc", name + "，正品保障。", "tradeTerms", "兑换后七个工作日内发货。", "remark", "",
                "pictureUrl0", q.img("goods_" + id), "pictureUrl1", q.img("goods_" + id + "_1"),
                "pictureUrl2", q.img("goods_" + id + "_2"), "pictureUrl3", q.img("goods_" + id + "_3"),
                "bannerImageList", Reply.list(q.img("goods_" + id + "_1"), q.img("goods_" + id + "_2")),
                "exchType", exchType, "payType", payType, "payMethod", "", "recoType", recoType,
                "salesJifen", jifen, "salesPrice", price, "prodPrice", originalPrice,
                "timeLimitedType", 1, "onlineStatus", 1, "prodStatus", 1, "invenCount", 20, "exchCount", 0,
                "totalCount", 20, "exchLimit", 1, "salesCount", 0, "orderStatus", -1,
                "openTime", now - 86400000L, "closeTime", now + 30 * 86400000L,
                "openSellTime", now - 86400000L, "closeSellTime", now + 30 * 86400000L,
                "serverTime", now, "createTime", now, "auditTime", "", "address", "", "expressCompany", "",
                "tellapart", "", "trackNo", "", "deliveredTime", "");
    }

    static JsonObject product(Req q, String id) {
        for (JsonObject g : goods(q)) {
            if (g.get("id").getAsString().equals(id)) {
                return g;
            }
        }
        throw Reply.error(NOT_FOUND, "商品不存在");
    }

    static JsonObject order(Req q, String orderId) {
        JsonObject o = q.store().find("orders", id(q.login()), "id", orderId);
        if (o == null) {
            throw Reply.error(NOT_FOUND, "订单不存在");
        }
        return o;
    }

    /** The parameters the app hands to WeChat Pay or Alipay for the order. */
    static JsonObject payAnswer(Req q, JsonObject order, String payMethod) {
        String orderId = order.get("id").getAsString();
        if ("wxpay".equals(payMethod)) {
            return Reply.ok("results", Reply.obj("appid", "wx_stand_in", "partnerid", "1000000001",
                    "prepayid", "prepay_" + orderId, "noncestr", "n" + orderId,
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "packageStr", "Sign=WXPay",
                    "sign", "stand-in"));
        }
        if ("alipay".equals(payMethod)) {
            return Reply.ok("results", Reply.obj("partner", "2088000000000001", "seller_id", "shop@stand-in",
                    "out_trade_no", orderId, "subject", order.get("prodName"), "body", order.get("prodDesc"),
                    "total_fee", String.valueOf(order.get("salesPrice").getAsFloat()),
                    "notify_url", q.page("alipay_notify"), "service", "mobile.securitypay.pay",
                    "payment_type", "1", "sign", "stand-in"));
        }
        throw Reply.error(Reply.MISSING_FIELD, "缺少参数payMethod");
    }

    static int points(JsonObject account) {
        if (!account.has("jifen")) {
            account.addProperty("jifen", START_POINTS);
        }
        return account.get("jifen").getAsInt();
    }

    static String id(JsonObject account) {
        return account.get("accountId").getAsString();
    }

    static List<JsonObject> addresses(Req q) {
        return q.store().list("addresses", id(q.login()));
    }

    static JsonObject address(Req q, String id) {
        JsonObject a = q.store().find("addresses", id(q.login()), "id", id);
        if (a == null) {
            throw Reply.error(NOT_FOUND, "收货地址不存在");
        }
        return a;
    }

    /** The address fields from the request; each but postCode and isDefault is needed. */
    static void fill(Req q, JsonObject a) {
        Reply.put(a, "receiveName", q.need("receiveName"), "phoneNumber", q.need("phoneNumber"),
                "province", q.need("province"), "city", q.need("city"), "area", q.p("area", ""),
                "address", q.need("address"), "postCode", q.p("postCode", ""), "isDefault", q.p("isDefault", "0"));
    }

    /** A new or changed default address makes the others not default; the only address is default. */
    static void keepOneDefault(List<JsonObject> all, JsonObject changed) {
        if (all.size() == 1) {
            changed.addProperty("isDefault", "1");
        }
        if ("1".equals(changed.get("isDefault").getAsString())) {
            for (JsonObject a : all) {
                if (a != changed) {
                    a.addProperty("isDefault", "0");
                }
            }
        }
    }

    static JsonObject common(Req q, int type) {
        for (JsonObject c : q.store().list("commonAddresses", id(q.login()))) {
            if (c.get("type").getAsInt() == type) {
                return c;
            }
        }
        return null;
    }

    static JsonObject setCommon(Req q) {
        int type = q.i("type", -1);
        if (type != 0 && type != 1) {
            throw Reply.error(Reply.MISSING_FIELD, "缺少参数type");
        }
        JsonObject c = common(q, type);
        if (c == null) {
            c = Reply.obj("type", type, "isAdd", 1);
            q.store().list("commonAddresses", id(q.login())).add(c);
        }
        Reply.put(c, "homeName", q.need("name"), "homeCity", q.p("city", ""),
                "homeGpsLon", q.p("gpsLon", "0"), "homeGpsLat", q.p("gpsLat", "0"));
        return Reply.ok("result", c, "results", c);
    }
}
