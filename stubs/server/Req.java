/*
 * Wraps one call: the method name, its parameters, any uploaded files, the store and the base
 * address. Parameter readers either fall back to a default or throw a Failure through Reply.error.
 * login looks up the session parameter in the store and throws SESSION_EXPIRED when no account
 * matches.
 */
package server;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Stand-in for the app's cloud server: one call to /router, with its parameters (query string and
 * form body together, the body winning) and the uploaded files of a multipart body.
 */
public class Req {

    public final String method;
    public final Map<String, String> params;
    public final Map<String, byte[]> files;
    final Store store;
    final String base;

    Req(String method, Map<String, String> params, Map<String, byte[]> files, Store store, String base) {
        this.method = method;
        this.params = params;
        this.files = files;
        this.store = store;
        this.base = base;
    }

    public Store store() {
        return store;
    }

    /** The parameter, or null when it was not sent. */
    public String p(String name) {
        return params.get(name);
    }

    /** The parameter, or def when it was not sent or is empty. */
    public String p(String name, String def) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    /** The parameter as an int, or def when it is missing or not a number. */
    public int i(String name, int def) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** The parameter as a double, or def when it is missing or not a number. */
    public double d(String name, double def) {
        try {
            return Double.parseDouble(params.get(name).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** The parameter; a missing or empty one answers MISSING_FIELD. */
    public String need(String name) {
        String v = params.get(name);
        if (v == null || v.trim().isEmpty()) {
            throw Reply.error(Reply.MISSING_FIELD, "缺少参数" + name);
        }
        return v;
    }

    /** The session token the app sent, or "". */
    public String session() {
        return p("session", "");
    }

    /** The account of the session, or null when none was sent or it is not known. */
    public JsonObject account() {
        return store.bySession(session());
    }

    /** The account of the session; a missing or unknown session answers SESSION_EXPIRED. */
    public JsonObject login() {
        JsonObject a = account();
        if (a == null) {
            throw Reply.error(Reply.SESSION_EXPIRED, "登录已过期，请重新登录");
        }
        return a;
    }

    /** The account id of the session's account, or null. */
    public String accountId() {
        JsonObject a = account();
        return a == null ? null : a.get("accountId").getAsString();
    }

    /** This server's address, e.g. http://127.0.0.1:8080. */
    public String base() {
        return base;
    }

    /** The address of a page this server serves (see Pages). */
    public String page(String name) {
        return base + "/page/" + name;
    }

    /** The address of a small PNG picture this server serves (see Pages). */
    public String img(String name) {
        return base + "/img/" + name + ".png";
    }
}
