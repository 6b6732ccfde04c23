package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the push platform's access server and the usage statistics endpoint.
 *
 * /glsx/msg_plat/accesssvr/get_bussisvr_addr (pushsdk RxHttpRequest, parameter type) names the
 * business server, PushServer on this machine, as {"code":0,"ip":...,"port":...}; without type it
 * answers code MISSING_FIELD. /batch (GSCHttpUtil: GET ?batch= or a POST form field batch, the
 * Base64 of the records joined with "|") keeps each upload and counts its records; an upload
 * without a batch is refused with 400, so the app keeps its records for the next try.
 */
public class PushArea implements Area {

    /** The statistics uploads, decoded, in the order they came. */
    public static final List<String> STATS = new CopyOnWriteArrayList<>();

    @Override
    public void register(Router r) {
        r.path("/glsx/msg_plat/accesssvr/get_bussisvr_addr", ex -> {
            Map<String, String> q = form(ex);
            String answer;
            if (q.get("type") == null || q.get("type").isEmpty()) {
                answer = Reply.obj("code", Reply.MISSING_FIELD, "errMessage", "缺少参数type").toString();
            } else {
                answer = Reply.obj("code", 0, "errMessage", "", "ip", "127.0.0.1",
                        "port", PushServer.get().port()).toString();
            }
            System.out.println("[push] get_bussisvr_addr " + q + " -> " + answer);
            StandInServer.send(ex, 200, "application/json;charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
        });
        r.path("/batch", ex -> {
            String batch = form(ex).get("batch");
            if (batch == null || batch.isEmpty()) {
                StandInServer.send(ex, 400, "text/plain;charset=utf-8", "no batch".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String records;
            try {
                records = new String(Base64.getDecoder().decode(batch.trim().replace(' ', '+')), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                StandInServer.send(ex, 400, "text/plain;charset=utf-8", "bad batch".getBytes(StandardCharsets.UTF_8));
                return;
            }
            STATS.add(records);
            System.out.println("[server] stats upload " + STATS.size() + ": " + records.split("\\|").length
                    + " records, " + records);
            StandInServer.send(ex, 200, "text/plain;charset=utf-8",
                    ("ok " + records.split("\\|").length).getBytes(StandardCharsets.UTF_8));
        });
    }

    /** The query and urlencoded form parameters of the request. */
    static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        List<String> parts = new ArrayList<>();
        parts.add(ex.getRequestURI().getRawQuery());
        parts.add(new String(StandInServer.readAll(ex.getRequestBody()), StandardCharsets.ISO_8859_1));
        for (String part : parts) {
            if (part == null || part.isEmpty()) {
                continue;
            }
            for (String pair : part.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return params;
    }
}
