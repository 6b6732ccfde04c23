/*
 * Builds the JSON answers that handlers return. head writes the code and the message twice, under
 * "code"/"errorCode" and "message"/"msg", and ok and fail start from it. Extra name, value pairs
 * are added through put, which converts each value with json: null becomes JsonNull, and anything
 * that is not a JSON element, string, number or boolean goes through Gson. error does not answer
 * itself; it returns a Failure exception that carries the code.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Collection;

/**
 * Stand-in for the app's cloud server: the answers it sends.
 *
 * The app reads two envelopes. The new layer (libaccount, RxHttp asObject) parses entities that
 * extend CommonEntity and reads getCode()/getMessage(); the old layer (xUtils, Gson) parses
 * entities that extend EntityObject and reads getErrorCode()/getMsg(). In both the entity's own
 * fields stand at the top level beside the code. Every answer made here therefore carries
 * code/errorCode and message/msg together, so one answer serves both layers. data(...) also gives
 * the Response&lt;T&gt; shape {"code":0,"msg":"...","data":...} read by ResponseParser.
 */
public final class Reply {

    public static final int OK = 0;
    /** HttpConstCode.SESSION_ERRORCODE_21 / PublicClass.ERRORCODE_21: the session is not valid. */
    public static final int SESSION_EXPIRED = 21;
    /** HttpConstCode.SERVER_ACCOUNT_NOT_FOUND */
    public static final int ACCOUNT_NOT_FOUND = 1100;
    /** HttpConstCode.SERVER_PWD_ERROR */
    public static final int PWD_ERROR = 1102;
    /** HttpConstCode.DEVICE_OFF_LINE */
    public static final int DEVICE_OFF_LINE = 1114;
    /** HttpConstCode.SERVER_PHONENUM_IS_REGISTERED */
    public static final int PHONE_REGISTERED = 4004;
    /** HttpConstCode.DEVICE_UNBIND */
    public static final int DEVICE_UNBIND = 4063;
    /** HttpConstCode.SERVER_MSG_SEND_LIMIT */
    public static final int SEND_LIMIT = 4094;
    /** HttpConstCode.SERVER_USER_NOT_FOUND */
    public static final int USER_NOT_FOUND = 5101;
    /** No code of the app names these three; the stand-in's own. */
    public static final int MISSING_FIELD = 1001;
    public static final int NO_METHOD = 1002;
    public static final int WRONG_CODE = 4001;

    static final Gson GSON = new Gson();

    private Reply() {
    }

    /** A success answer; kv are the entity's own top-level fields as name, value pairs. */
    public static JsonObject ok(Object... kv) {
        JsonObject o = head(OK, "成功");
        put(o, kv);
        return o;
    }

    /** A success answer in the Response&lt;T&gt; shape: the payload under "data". */
    public static JsonObject data(Object data) {
        return ok("data", data);
    }

    /** A failure answer with the app's code and message. */
    public static JsonObject fail(int code, String msg) {
        return head(code, msg);
    }

    /** An exception a handler (or Req.need / Req.login) throws to answer fail(code, msg). */
    public static Failure error(int code, String msg) {
        return new Failure(code, msg);
    }

    /** A JSON object from name, value pairs (for list items and nested objects). */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        put(o, kv);
        return o;
    }

    /** A JSON array of the given items. */
    public static JsonArray list(Object... items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(json(item));
        }
        return a;
    }

    /** A JSON array of the items of a collection. */
    public static JsonArray list(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(json(item));
        }
        return a;
    }

    /** Adds name, value pairs to o; a later value replaces an earlier one of the same name. */
    public static JsonObject put(JsonObject o, Object... kv) {
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.add(String.valueOf(kv[i]), json(kv[i + 1]));
        }
        return o;
    }

    public static JsonElement json(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        }
        if (v instanceof JsonElement) {
            return (JsonElement) v;
        }
        if (v instanceof String) {
            return new JsonPrimitive((String) v);
        }
        if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        }
        if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        return GSON.toJsonTree(v);
    }

    static JsonObject head(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("errorCode", code);
        o.addProperty("message", msg);
        o.addProperty("msg", msg);
        return o;
    }

    public static class Failure extends RuntimeException {
        public final int code;

        public Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
