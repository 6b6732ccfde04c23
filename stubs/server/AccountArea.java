package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Stand-in for the app's cloud server: accounts. Sending an SMS code, registering, logging in by
 * password, by SMS code (which makes the account of a new mobile) and by the auto-login key,
 * logging out, the registered-mobile check and the account page; signing in with WeChat (an
 * account bound to the WeChat account, or binding one by its mobile and an SMS code), the reset
 * of a password, nickname and portrait together (WeChat); the flow packages of the recorder's SIM.
 */
public class AccountArea implements Area {

    /** Codes a mobile may be sent in one run before SEND_LIMIT answers. */
    static final int CODES_PER_MOBILE = 10;

    /** check.bindWechat: the mobile is bound to another WeChat account (the stand-in's own code). */
    static final int BOUND_TO_OTHER_WECHAT = 5102;

    @Override
    public void register(Router r) {
        // LoginManager.requestLoginCode / UserManager.requestLoginCode: phone, type, content
        // The login screens take a four-digit code (four boxes), the old registration six.
        r.on("glsx.message.sendmessage", q -> sendCode(q, q.need("phone"), 4));
        // Params.getSendMobileCodeParam (old registration): mobile, type
        r.on("glsx.common.mobile.captcha", q -> sendCode(q, q.need("mobile"), 6));
        // Params.getCodeCheckParam: mobile, captcha
        r.on("glsx.common.captcha.validate", q -> {
            if (!q.store().checkCode(q.need("mobile"), q.need("captcha"))) {
                throw Reply.error(Reply.WRONG_CODE, "验证码错误");
            }
            return Reply.ok();
        });
        // LoginManager.requestPhonenumIsregistered / Params.getCheckMobileParam: mobile
        r.on("glsx.common.mobile.validate", q -> {
            String mobile = q.need("mobile");
            if (q.store().account(mobile) != null) {
                throw Reply.error(Reply.PHONE_REGISTERED, "手机号已注册");
            }
            return Reply.ok("mobile", mobile);
        });
        // Params.getRegistParam: mobile, password
        r.on("glsx.common.mobile.register", q -> {
            String mobile = q.need("mobile");
            String password = q.need("password");
            if (q.store().account(mobile) != null) {
                throw Reply.error(Reply.PHONE_REGISTERED, "手机号已注册");
            }
            JsonObject a = q.store().addAccount(mobile, password);
            return loggedIn(q, a);
        });
        // LoginManager.commitLoginByPwd (PwdLoginAccountEntity) / UserManager.login (LoginData): account, password
        r.on("glsx.common.account.login", q -> {
            String mobile = q.need("account");
            String password = q.need("password");
            JsonObject a = q.store().account(mobile);
            if (a == null) {
                throw Reply.error(Reply.ACCOUNT_NOT_FOUND, "账号不存在");
            }
            JsonElement pwd = a.get("password");
            if (pwd.isJsonNull() || !pwd.getAsString().equals(password)) {
                throw Reply.error(Reply.PWD_ERROR, "密码错误");
            }
            return loggedIn(q, a);
        });
        // LoginManager.commitLoginByCode (AccountEntity): mobile, checkCode
        r.on("glsx.common.login.checkcode", q -> {
            String mobile = q.need("mobile");
            if (!q.store().useCode(mobile, q.need("checkCode"))) {
                throw Reply.error(Reply.WRONG_CODE, "验证码错误");
            }
            JsonObject a = q.store().account(mobile);
            if (a == null) {
                a = q.store().addAccount(mobile, null);
            }
            // LoginManager.relationPhonenumAndWeixin sends the WeChat ids too: the mobile's
            // account is bound to that WeChat account from now on.
            if (q.p("uId") != null && !q.p("uId").isEmpty()) {
                a.addProperty("wechatUid", q.p("uId"));
                a.addProperty("wechat", q.p("wechat", ""));
            }
            return loggedIn(q, a);
        });
        // LoginManager.autoLogin (AccountEntity): key, mobile; the older WelcomeActivity
        // (UserManager.autoLogin) sends the account id as mobile
        r.on("glsx.common.login.key", q -> {
            JsonObject a = q.store().accountByKey(q.need("key"));
            if (a == null || !(a.get("mobile").getAsString().equals(q.p("mobile"))
                    || a.get("accountId").getAsString().equals(q.p("mobile")))) {
                throw Reply.error(Reply.SESSION_EXPIRED, "登录已过期，请重新登录");
            }
            return loggedIn(q, a);
        });
        // LoginManager.commitLoginByWeixin (WeiXinLoginEntity): uId (unionid), wechat (openid).
        // A WeChat account no mobile is bound to yet answers USER_NOT_FOUND (bind a phone).
        r.on("glsx.common.login.wechat", q -> {
            JsonObject a = byWechat(q, q.need("uId"));
            if (a == null) {
                throw Reply.error(Reply.USER_NOT_FOUND, "该微信未绑定手机号");
            }
            return loggedIn(q, a);
        });
        // LoginManager.checkPhonenumRelationWeixin (CheckPhonenumRelationWexinEntity "result"):
        // mobile, wechat, uId. result 0: the mobile's account may be bound (a code follows);
        // 1: no account has this mobile. A mobile bound to another WeChat account is refused.
        r.on("glsx.common.check.bindWechat", q -> {
            JsonObject a = q.store().account(q.need("mobile"));
            String uId = q.need("uId");
            if (a == null) {
                return Reply.ok("result", 1);
            }
            if (a.has("wechatUid") && !uId.equals(a.get("wechatUid").getAsString())) {
                throw Reply.error(BOUND_TO_OTHER_WECHAT, "该手机号已绑定其他微信");
            }
            return Reply.ok("result", 0);
        });
        // LoginManager.commitCheckFixPwdCode (CheckFixpwdCodeEntity): phone, code
        r.on("glsx.message.ckeckmessagecode", q -> {
            if (!q.store().checkCode(q.need("phone"), q.need("code"))) {
                throw Reply.error(Reply.WRONG_CODE, "验证码错误");
            }
            return Reply.ok();
        });
        // LoginManager.commitNewPwd (FixLoginPwdEntity): mobile, newPassword, session
        r.on("glsx.common.password.reset_v2", q -> {
            JsonObject a = q.login();
            if (!a.get("mobile").getAsString().equals(q.need("mobile"))) {
                throw Reply.error(Reply.SESSION_EXPIRED, "登录已过期，请重新登录");
            }
            a.addProperty("password", q.need("newPassword"));
            return Reply.ok();
        });
        // LoginManager.commitNickNameAndPic (CommitNickNameAndPicEntity): session, nickName, portrait
        r.on("glsx.common.nickportrait.update", q -> {
            JsonObject a = q.login();
            a.addProperty("nickName", q.p("nickName", ""));
            a.addProperty("portrait", q.p("portrait", ""));
            return Reply.ok();
        });
        // PackageFlowsManager.requestFlowPackages (FlowPackagesEntity): the flow service's own
        // path, not /router. userId (the recorder's), session, akey, lock: lock is the request
        // time encrypted with DES, akey its MD5; a pair that does not match is refused. The
        // recorder's SIM has a 3 GB year package (sizes in KB), as glsx.ddcb.mobile.getFlowByUserId
        // tells.
        r.path("/dd-box-user/user/getFlowPackages.action", ex -> {
            Map<String, String> p = new LinkedHashMap<>();
            StandInServer.parseQuery(ex.getRequestURI().getRawQuery(), p);
            JsonObject o;
            String time = flowTime(p.get("lock"));
            if (time == null || !md5(time).equals(p.get("akey"))) {
                o = Reply.obj("errorCode", "4001", "msg", "校验失败");
            } else if (p.get("userId") == null || !p.get("userId").matches("\\d+")) {
                o = Reply.obj("errorCode", "1001", "msg", "缺少参数userId");
            } else {
                long total = 3072L * 1024;
                long used = Long.parseLong(p.get("userId")) % 1000 * 1024;
                o = Reply.obj("errorCode", "0", "msg", "成功", "proType", 1, "packageName", "年包流量3G",
                        "cardType", 1, "packageStart", "2024-01-01", "packageEnd", "2024-12-31",
                        "result", Reply.list(Reply.obj("flowType", 1, "flowDate", "2024-05", "total", total,
                                "remain", total - used, "used", used, "reqTime", time)));
            }
            StandInServer.send(ex, 200, "application/json;charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
        });
        // LoginManager.offAccount: session
        r.on("glsx.common.account.off", q -> {
            q.store().endSession(q.session());
            return Reply.ok();
        });
        // LoginManager.getAccountInfo / UserManager.getAccountInfo (MineMessageAllEntity)
        r.on("glsx.ddcb.mobile.getAccountPageDetail", q -> {
            JsonObject a = q.login();
            String id = a.get("accountId").getAsString();
            List<JsonObject> cars = q.store().list("cars", id);
            return Reply.ok("attend", MineArea.signedToday(a), "dcoin", "0", "totalJiFen", 0,
                    "info", Reply.obj("id", id, "userId", id, "accountId", id,
                            "mobile", a.get("mobile"), "nickName", a.get("nickName")),
                    "detail", Reply.obj("portrait", a.get("portrait"), "sex", a.get("sex"),
                            "provinceName", a.get("provinceName"), "cityName", a.get("cityName")),
                    "car", cars.isEmpty() ? null : cars.get(0),
                    "mileage", null);
        });
    }

    /** The flow service's DES key (PackageFlowsManager's, encryption.DES.KEY): its first 8 bytes. */
    static final String FLOW_DES_KEY = "YOUR_DES_KEY";

    /** The time a flow request's lock carries, or null when it is not one. */
    static String flowTime(String lock) {
        if (lock == null) {
            return null;
        }
        try {
            SecretKey key = SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(FLOW_DES_KEY.getBytes(StandardCharsets.UTF_8)));
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(lock.trim())), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The account bound to the WeChat account (its unionid), or null. */
    static JsonObject byWechat(Req q, String uId) {
        synchronized (q.store()) {
            for (JsonObject a : q.store().accounts.values()) {
                if (a.has("wechatUid") && uId.equals(a.get("wechatUid").getAsString())) {
                    return a;
                }
            }
        }
        return null;
    }

    static JsonObject sendCode(Req q, String mobile, int digits) {
        if (q.store().codeCount(mobile) >= CODES_PER_MOBILE) {
            throw Reply.error(Reply.SEND_LIMIT, "当天该号码发送验证码次数超过配置");
        }
        String code = q.store().newCode(mobile, digits);
        System.out.println("[server] SMS code for " + mobile + ": " + code);
        return Reply.ok();
    }

    /**
     * A login answer: one shape for every login entity (AccountEntity reads token, the password
     * login's PwdLoginAccountEntity and the old LoginData read sessionId), both set to the new
     * session.
     */
    static JsonObject loggedIn(Req q, JsonObject a) {
        String token = q.store().newSession(a);
        return Reply.ok("accountId", a.get("accountId"), "userId", a.get("userId"),
                "mobile", a.get("mobile"), "key", a.get("key"),
                "token", token, "sessionId", token, "freshToken", token, "expiresIn", "7200");
    }
}
