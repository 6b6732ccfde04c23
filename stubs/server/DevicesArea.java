package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Stand-in for the app's cloud server: devices. Checking a serial number, binding a device to
 * the account (and a car), binding the car's WiFi by IMEI, unbinding, the account's device list
 * (every device type, bound ones with bindStatus 1 and their record, the others with bindStatus
 * 0) and a SIM card's data flow.
 *
 * The devices that exist are the ones of DEVICES (the factory's list): a serial number, its type,
 * its identifying code and its SIM. The store keeps each account's bound devices under
 * list("devices", accountId) in the shape of CarDeviceBindInfoItem.
 */
public class DevicesArea implements Area {

    /** check.device answers: the code the app turns into check_sn_err1..3. */
    static final int CHECK_FAILED = 1;
    static final int DEVICE_UNUSABLE = 2;
    static final int BOUND_ELSEWHERE = 3;

    /** Device types: typeId, name, groupId, group. */
    static final Object[][] TYPES = {
            {"1", "车载盒子", 1, "车载智能硬件"},
            {"8", "GPS定位器", 1, "车载智能硬件"},
            {"9", "车载WiFi", 1, "车载智能硬件"},
            {"2", "车载导航", 2, "智能车机"},
            {"12134", "智能后视镜", 2, "智能车机"},
            {"6", "行车记录仪", 2, "智能车机"},
    };

    /** The factory's devices: sn (the IMEI for WiFi), typeId, identifying code, ICCID, usable. */
    static final Object[][] DEVICES = {
            {"BX10001", "1", "1111", "", true},
            {"BX10002", "1", "2222", "", true},
            {"BX10003", "1", "3333", "", true},
            {"BX10004", "1", "4444", "", true},
            {"BX10005", "1", "5555", "", true},
            {"BX10006", "1", "6666", "", true},
            {"BX10008", "1", "8888", "", true},
            {"BX10009", "1", "9999", "", false},
            {"GP80001", "8", "8888", "89860011111111111111", true},
            {"DH20001", "2", "3333", "89860022222222222222", true},
            {"JZ30001", "12134", "4444", "89860033333333333333", true},
            {"DH20002", "2", "3334", "89860022222222222223", true},
            {"JZ30002", "12134", "4445", "89860033333333333334", true},
            {"JL60001", "6", "5555", "89860044444444444444", true},
            {"861234567890123", "9", "", "89860055555555555555", true},
    };

    @Override
    public void register(Router r) {
        r.page("realNameAuth", "实名认证");

        // BrileRixManager.checkSN (SnCheckEntity) / Params.getCheckDeviceParam: sn, checkCode
        r.on("glsx.common.check.device", q -> {
            check(q, q.need("sn"), q.p("checkCode"));
            return Reply.ok();
        });

        // BrileRixManager.carBindDevice (CarBindDeviceEntity) / Params.CarBindDevice: sn,
        // checkCode, carId (-1: no car yet)
        r.on("glsx.common.car.bind", q -> {
            JsonObject a = q.login();
            Object[] device = check(q, q.need("sn"), q.p("checkCode"));
            JsonObject d = bind(q, a, device, q.p("carId"));
            return Reply.ok("userId", d.get("userId"));
        });

        // BindDevicesManager.bindActiveDevice (CarBindDeviceEntity): sn, checkCode, brandId, seriesId
        r.on("glsx.common.active.device", q -> {
            JsonObject a = q.login();
            JsonObject d = bind(q, a, check(q, q.need("sn"), q.p("checkCode")), null);
            return Reply.ok("userId", d.get("userId"));
        });

        // BrileRixManager.bindVehicleWifi (BindVehicleWifiEntity) / Params.bindvehicle_wifi:
        // imei, iccid, accountId, carId. The answer's userId is the SIM's account for the real-name check.
        r.on("glsx.common.bind.peripheral", q -> {
            JsonObject a = q.login();
            String imei = q.need("imei");
            Object[] device = find(imei);
            if (device == null || !"9".equals(device[1])) {
                throw Reply.error(CHECK_FAILED, "IMEI号无法识别，请核对后重试");
            }
            String iccid = q.p("iccid", "");
            if (!iccid.isEmpty() && !iccid.equalsIgnoreCase((String) device[3])) {
                throw Reply.error(CHECK_FAILED, "ICCID号与设备不符，请核对后重试");
            }
            check(q, imei, null);
            JsonObject d = bind(q, a, device, q.p("carId"));
            return Reply.ok("userId", d.get("userId"));
        });

        // BindDevicesManager.unBindDevice (DeviceUnBindEntity) / Params.getOBDUnBindOBDParam: userId
        r.on("glsx.common.userAccount.unbind", q -> {
            JsonObject a = q.login();
            List<JsonObject> devices = q.store().list("devices", a.get("accountId").getAsString());
            JsonObject d = q.store().find("devices", a.get("accountId").getAsString(), "userId", q.need("userId"));
            if (d == null) {
                throw Reply.error(Reply.DEVICE_UNBIND, "设备未绑定");
            }
            devices.remove(d);
            return Reply.ok();
        });

        // BindDevicesManager.getFlowByUserId (CarFlowEntity) / Params.getFlowByUserId: userId. The
        // figures are MB without the unit, which the pages showing them append after the figure
        // (adapter/MineDeviceListAdapter and ui/mine/MineDeviceUnbindActivity append "M").
        r.on("glsx.ddcb.mobile.getFlowByUserId", q -> {
            JsonObject a = q.login();
            String userId = q.need("userId");
            JsonObject d = q.store().find("devices", a.get("accountId").getAsString(), "userId", userId);
            if (d == null) {
                throw Reply.error(Reply.DEVICE_UNBIND, "设备未绑定");
            }
            int total = 3072;
            int used = (int) (Long.parseLong(userId) % 1000);
            return Reply.ok("results", Reply.obj("userId", userId, "cardType", 1,
                    "flowTotal", String.valueOf(total), "used", String.valueOf(used),
                    "remain", String.valueOf(total - used)));
        });

        // The account's devices. Both methods are read under "result" (BrileRixManager's
        // CarDeviceBindInfoEntity, the old layer's CarDeviceBindInfoEntity1 through
        // Params.accountdevices / Params.getUserDeviceBindInfo) and under "results"
        // (CarDeviceBindInfoEntity2, BindDevicesManager's AccountDevicesBindInfoEntity).
        r.on("glsx.ddcb.mobile.accountdevices", q -> {
            JsonArray list = deviceList(q);
            return Reply.ok("result", list, "results", list);
        });
        r.on("glsx.common.active.accountdevices", q -> {
            JsonArray list = deviceList(q);
            return Reply.ok("result", list, "results", list);
        });
    }

    /** Every device type for the account: its bound device, or the type with bindStatus 0. */
    static JsonArray deviceList(Req q) {
        JsonArray list = new JsonArray();
        String accountId = q.accountId();
        if (accountId == null) {
            return list;
        }
        for (Object[] t : TYPES) {
            JsonObject bound = StartArea.boundDevice(q, accountId, Integer.parseInt((String) t[0]));
            list.add(bound != null ? bound : Reply.obj("typeId", t[0], "type", t[1], "groupId", t[2],
                    "group", t[3], "bindStatus", 0));
        }
        return list;
    }

    static Object[] find(String sn) {
        for (Object[] d : DEVICES) {
            if (((String) d[0]).equalsIgnoreCase(sn.trim())) {
                return d;
            }
        }
        return null;
    }

    static Object[] type(String typeId) {
        for (Object[] t : TYPES) {
            if (t[0].equals(typeId)) {
                return t;
            }
        }
        return null;
    }

    /**
     * The factory's device for the serial number; an unknown number or a wrong code, a device
     * taken out of use and one bound to another account are answered with the app's codes.
     */
    static Object[] check(Req q, String sn, String checkCode) {
        Object[] device = find(sn);
        if (device == null || (checkCode != null && !checkCode.isEmpty() && !checkCode.equals(device[2]))) {
            throw Reply.error(CHECK_FAILED, "设备验证失败，请核对序列号和验证码");
        }
        if (!(Boolean) device[4]) {
            throw Reply.error(DEVICE_UNUSABLE, "设备不可用");
        }
        String me = q.accountId();
        synchronized (q.store()) {
            for (JsonObject a : q.store().accounts.values()) {
                String id = a.get("accountId").getAsString();
                if (!id.equals(me) && q.store().find("devices", id, "sn", (String) device[0]) != null) {
                    throw Reply.error(BOUND_ELSEWHERE, "设备已经绑定其他账户");
                }
            }
        }
        return device;
    }

    /** Binds the device to the account (replacing a device of the same type) and returns its record. */
    static JsonObject bind(Req q, JsonObject account, Object[] device, String carId) {
        String accountId = account.get("accountId").getAsString();
        List<JsonObject> devices = q.store().list("devices", accountId);
        JsonObject old = StartArea.boundDevice(q, accountId, Integer.parseInt((String) device[1]));
        if (old != null && old.get("sn").getAsString().equals(device[0])) {
            return old;
        }
        devices.remove(old);
        Object[] t = type((String) device[1]);
        boolean sim = !((String) device[3]).isEmpty();
        long userId = q.store().nextId();
        JsonObject car = carId == null || carId.isEmpty() || "-1".equals(carId) || "null".equals(carId) ? null
                : q.store().find("cars", accountId, "id", carId);
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        JsonObject d = Reply.obj("sn", device[0], "typeId", device[1], "type", t[1], "groupId", t[2],
                "group", t[3], "bindStatus", 1, "userId", userId, "deviceId", userId,
                "carId", car == null ? null : carId,
                "plateNumber", car == null || !car.has("plateNumber") ? null : car.get("plateNumber"),
                "imei", "9".equals(device[1]) ? device[0] : (sim ? "86" + userId + "0001" : null),
                "iccid", sim ? device[3] : null, "imsi", sim ? "46001" + userId : null,
                "seqNo", sim ? "SEQ" + userId : null, "cardStatus", sim ? "正常" : null,
                "packageName", sim ? "年包流量3G" : null, "pass", sim ? 1 : null, "supportBt", 0,
                "validateStart", sim ? day : null, "validateEnd", null, "noAuthenMsg", null);
        devices.add(d);
        return d;
    }
}
