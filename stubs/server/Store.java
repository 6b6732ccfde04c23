package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the app's cloud server: what it keeps, in memory, while it runs.
 *
 * Accounts are JSON objects keyed by mobile: accountId, userId (same value), mobile, password,
 * nickName, portrait, sex, provinceName, cityName, key (the auto-login key). Everything else an
 * area keeps (cars, devices, addresses, posts, orders, subscriptions...) is a list of JSON objects
 * under a kind and an owner: list("cars", accountId) for one account's, list("posts", null) for
 * the shared ones. Lists are live: handlers run one request at a time, so they change them in
 * place. A device is kept in the shape of CarDeviceBindInfoItem (sn, typeId, type, bindStatus,
 * userId, group, groupId, carId, ...), which the home page's device list reads.
 */
public class Store {

    final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Integer> codeCounts = new HashMap<>();
    final Map<String, List<JsonObject>> lists = new HashMap<>();
    final List<String> urls = new ArrayList<>();
    final AtomicLong ids = new AtomicLong(10000);
    final Random random = new Random();

    /** Forgets everything kept: each test starts with an empty server. */
    public synchronized void clear() {
        accounts.clear();
        sessions.clear();
        codes.clear();
        codeCounts.clear();
        lists.clear();
        urls.clear();
    }

    /** A new id, unique within this server run. */
    public long nextId() {
        return ids.incrementAndGet();
    }

    public synchronized JsonObject account(String mobile) {
        return mobile == null ? null : accounts.get(mobile);
    }

    public synchronized JsonObject accountById(String accountId) {
        for (JsonObject a : accounts.values()) {
            if (a.get("accountId").getAsString().equals(accountId)) {
                return a;
            }
        }
        return null;
    }

    public synchronized JsonObject accountByKey(String key) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        for (JsonObject a : accounts.values()) {
            if (key.equals(a.get("key").getAsString())) {
                return a;
            }
        }
        return null;
    }

    /** Creates an account; the password may be null (an account made by an SMS code login). */
    public synchronized JsonObject addAccount(String mobile, String password) {
        String id = String.valueOf(nextId());
        JsonObject a = Reply.obj("accountId", id, "userId", id, "mobile", mobile,
                "password", password, "nickName", "", "portrait", "", "sex", 0,
                "provinceName", "", "cityName", "", "key", UUID.randomUUID().toString().replace("-", ""));
        accounts.put(mobile, a);
        return a;
    }

    /** Opens a session for the account and returns its token, which the app sends back as "session". */
    public synchronized String newSession(JsonObject account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, account.get("mobile").getAsString());
        return token;
    }

    public synchronized JsonObject bySession(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        return account(sessions.get(token));
    }

    public synchronized void endSession(String token) {
        if (token != null) {
            sessions.remove(token);
        }
    }

    /** Makes and keeps a six-digit SMS code for the mobile; returns it. */
    public synchronized String newCode(String mobile) {
        return newCode(mobile, 6);
    }

    /**
     * Makes and keeps an SMS code of so many digits for the mobile; returns it. A run of the start
     * command can't read the printed code, so the setting didi.smscode (e.g. 123456) gives the
     * code instead, its first digits.
     */
    public synchronized String newCode(String mobile, int digits) {
        String fixed = System.getProperty("didi.smscode", "");
        String code = fixed.length() >= digits ? fixed.substring(0, digits)
                : String.format("%0" + digits + "d", random.nextInt((int) Math.pow(10, digits)));
        codes.put(mobile, code);
        Integer n = codeCounts.get(mobile);
        codeCounts.put(mobile, n == null ? 1 : n + 1);
        return code;
    }

    /** The last code sent to the mobile, or null. Tests read the code from here. */
    public synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    /** Keeps the address of a call, as a server's access log does. */
    synchronized void heard(String url) {
        urls.add(url);
    }

    /** The addresses (path and decoded query) of the calls since the last clear, one a line. */
    public synchronized String urls() {
        return String.join("\n", urls);
    }

    /** How many codes were sent to the mobile in this run. */
    public synchronized int codeCount(String mobile) {
        Integer n = codeCounts.get(mobile);
        return n == null ? 0 : n;
    }

    /** True when the code is the last one sent to the mobile; a matched code is used up. */
    public synchronized boolean useCode(String mobile, String code) {
        if (code == null || !code.equals(codes.get(mobile))) {
            return false;
        }
        codes.remove(mobile);
        return true;
    }

    /** True when the code is the last one sent to the mobile; the code stays valid. */
    public synchronized boolean checkCode(String mobile, String code) {
        return code != null && code.equals(codes.get(mobile));
    }

    /** The live list of a kind for an owner (an account id), or the shared one for owner null. */
    public synchronized List<JsonObject> list(String kind, String owner) {
        String k = kind + "/" + (owner == null ? "" : owner);
        List<JsonObject> l = lists.get(k);
        if (l == null) {
            l = new ArrayList<>();
            lists.put(k, l);
        }
        return l;
    }

    /** The first item of list(kind, owner) whose field equals value, or null. */
    public synchronized JsonObject find(String kind, String owner, String field, String value) {
        for (JsonObject o : list(kind, owner)) {
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }
}
