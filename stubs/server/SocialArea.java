/*
 * Registers the social handlers, plus a /shineimg/ path that serves JPEGs uploaded to the publish
 * handler and kept only in the in-memory PHOTOS map. Most handlers first call seed, which adds two
 * themes, two demo accounts with three posts, a follow and a praise, but only while the theme list
 * is still empty and only under the Store's lock. Posts sit in one shared list, newest first.
 * Comments are keyed by type and card, and follows, praises and event applications are keyed by
 * account. Listings go through the page helper, and a missing record or a wrong owner is thrown as
 * Reply.error.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's cloud server: the social part. Posts ("cards") with their comments,
 * praise and reports, themes ("subjects"), follows, a person's page and praises, the user's own
 * posts and deleting one, the event ("activity") the user went to, and the file upload service.
 *
 * Kept in the store: list("posts", null) cards in the shape of ShineItemEntity (cardId, userId,
 * cardImg, interestNum, commentNum, ...), list("comments", cardId), list("follows", accountId)
 * (the accounts one follows), list("praises", accountId) (the cards one praised, with the date).
 * Two other users with three posts and two themes are there from the start, so the feed has more
 * than one item before the user posts; a post the app publishes is listed first.
 */
public class SocialArea implements Area {

    /** HttpConstCode / PublicClass: no code names these, the stand-in's own. */
    static final int NOT_FOUND = 1003;
    static final int NOT_OWNER = 1004;

    /** Pictures the app uploaded, served at /shineimg/&lt;name&gt;. */
    static final Map<String, byte[]> PHOTOS = new LinkedHashMap<>();

    @Override
    public void register(Router r) {
        r.path("/shineimg/", SocialArea::photo);

        // ShineManager.get_Shine_Post / get_Shine_hot / get_Shine_theme (ShineDataEntity), old
        // Params.get_Shine_*: size, minId, page, type (1 newest first, below the card minId; 2
        // most praised first, by page), subjectId (0 = every theme)
        r.on("glsx.show.mobile.loadlistcardsort", q -> {
            seed(q);
            int size = q.i("size", 30);
            int subjectId = q.i("subjectId", 0);
            List<JsonObject> cards = new ArrayList<>();
            for (JsonObject c : posts(q)) {
                if (subjectId == 0 || c.get("subjectId").getAsInt() == subjectId) {
                    cards.add(c);
                }
            }
            if (q.i("type", 1) == 2) {
                cards.sort((a, b) -> b.get("interestNum").getAsInt() - a.get("interestNum").getAsInt());
                return Reply.ok("results", Reply.list(page(cards, q.i("page", 0), size)));
            }
            long minId = q.i("minId", 0);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : cards) {
                if (out.size() < size && (minId == 0 || Long.parseLong(c.get("cardId").getAsString()) < minId)) {
                    out.add(c);
                }
            }
            return Reply.ok("results", Reply.list(out));
        });

        // ShineManager.getSubjectList (ShineThemeEntity): size, page
        r.on("glsx.show.mobile.getsubjectlist", q -> {
            seed(q);
            return Reply.ok("results", Reply.list(page(q.store().list("themes", null), q.i("page", 0), q.i("size", 10))));
        });

        // ShineManager.getFindShineTheme (FindShineThemeEntity): subjectid
        r.on("glsx.show.mobile.getfocussubjectinfo", q -> {
            seed(q);
            JsonObject t = q.store().find("themes", null, "id", q.need("subjectid"));
            if (t == null) {
                throw Reply.error(NOT_FOUND, "话题不存在");
            }
            return Reply.ok("results", t);
        });

        // BrileRixShineManager.getCardInfo (FindShineDetailEntity): cardId
        r.on("glsx.show.mobile.cardInfo", q -> Reply.ok("results", card(q, q.need("cardId"))));

        // BrileRixShineManager.getAppCardComments (FindShineDetailSayListEntity), old
        // Params.getAppCardComments: size, page, cardId, type (1 a post, 2 an event)
        r.on("glsx.show.mobile.getappcardcomments", q -> {
            seed(q);
            List<JsonObject> all = q.store().list("comments", q.p("type", "1") + "/" + q.need("cardId"));
            List<JsonObject> newest = new ArrayList<>(all);
            java.util.Collections.reverse(newest);
            return Reply.ok("results", Reply.list(page(newest, q.i("page", 0), q.i("size", 20))));
        });

        // BrileRixShineManager.getPubAppCardComment (ShineDataEntity), old Params.pubAppcardComment:
        // cardId, content, type
        r.on("glsx.show.mobile.pubappcardcomment", q -> {
            JsonObject a = q.login();
            String cardId = q.need("cardId");
            String content = q.need("content");
            String type = q.p("type", "1");
            if ("1".equals(type)) {
                JsonObject c = card(q, cardId);
                c.addProperty("commentNum", String.valueOf(Integer.parseInt(c.get("commentNum").getAsString()) + 1));
            }
            q.store().list("comments", type + "/" + cardId).add(Reply.obj("id", String.valueOf(q.store().nextId()),
                    "cardId", cardId, "accountId", a.get("accountId"), "userName", name(a),
                    "userImg", q.img("head_" + a.get("accountId").getAsString()), "content", content,
                    "createTime", now(), "status", "1", "type", type));
            return Reply.ok("results", Reply.list());
        });

        // BrileRixShineManager.getShineAddPost (ShineAddPostEntity), old HttpRequest.uploadAsyn
        // (MineHeadIconEntity): session, content, subjectId, photo (the JPEG: a file part, or a
        // form field "png@" + Base64)
        r.on("glsx.show.mobile.publishimgcard", q -> {
            seed(q);
            JsonObject a = q.login();
            byte[] photo = q.files.get("photo");
            String sent = q.p("photo");
            if (photo == null && sent != null && sent.contains("@")) {
                // RxHttpManager.getShineAddPostParams sends the picture as "png@" + Base64
                photo = java.util.Base64.getMimeDecoder().decode(sent.substring(sent.indexOf('@') + 1));
            }
            if (photo == null || photo.length == 0) {
                throw Reply.error(Reply.MISSING_FIELD, "缺少参数photo");
            }
            String id = String.valueOf(q.store().nextId());
            synchronized (PHOTOS) {
                PHOTOS.put(id + ".jpg", photo);
            }
            String url = q.base() + "/shineimg/" + id + ".jpg";
            String content = q.p("content", "").trim();
            posts(q).add(0, newCard(q, id, a, url, decode(content), q.i("subjectId", 0), 0));
            return Reply.ok("portraitUrl", url);
        });

        // BrileRixShineManager.getCommand (ShineDoCommandEntity): card_id, comment (0 praise,
        // 1 boring, 2 share)
        r.on("glsx.show.mobile.commentcard", q -> {
            JsonObject a = q.login();
            JsonObject c = card(q, q.need("card_id"));
            int comment = q.i("comment", 0);
            String field = comment == 1 ? "boringNum" : comment == 2 ? "shareNum" : "interestNum";
            c.addProperty(field, c.get(field).getAsInt() + 1);
            if (comment == 0) {
                q.store().list("praises", a.get("accountId").getAsString()).add(0,
                        Reply.obj("cardId", c.get("cardId"), "time", now()));
            }
            return Reply.ok();
        });

        // BrileRixShineManager.getShineDoCommand (ShineDoCommandEntity): app_card_id, report_id
        r.on("glsx.show.mobile.inform.against", q -> {
            q.login();
            card(q, q.need("app_card_id"));
            return Reply.ok();
        });

        // BrileRixShineManager.getMineShinePost (ShineDataEntity), old Params.getMineShinePost:
        // accountId ("" = the session's own), size, page
        r.on("glsx.show.mobile.getmycards", q -> {
            seed(q);
            String accountId = q.p("accountId", null);
            if (accountId == null) {
                accountId = q.login().get("accountId").getAsString();
            }
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject c : posts(q)) {
                if (c.get("userId").getAsString().equals(accountId)) {
                    mine.add(c);
                }
            }
            return Reply.ok("results", Reply.list(page(mine, q.i("page", 0), q.i("size", 10))));
        });

        // old Params.deletePost (MineShineAdapter): card_id; only the poster may delete
        r.on("glsx.show.mobile.delete.card", q -> {
            JsonObject a = q.login();
            JsonObject c = card(q, q.need("card_id"));
            if (!c.get("userId").getAsString().equals(a.get("accountId").getAsString())) {
                throw Reply.error(NOT_OWNER, "只能删除自己的晒图");
            }
            posts(q).remove(c);
            return Reply.ok();
        });

        // old Params.getShinePostCountNumber (ShineCountEntity): maxId; posts newer than maxId
        r.on("glsx.show.mobile.getcardcount", q -> {
            seed(q);
            long maxId = q.i("maxId", 0);
            int n = 0;
            for (JsonObject c : posts(q)) {
                if (Long.parseLong(c.get("cardId").getAsString()) > maxId) {
                    n++;
                }
            }
            return Reply.ok("count", n, "results", n);
        });

        // AccountManager.getPageDetail (PersonInfoDetailEntity): accountId; beAttetion 1 the
        // user follows the account, 2 not, 3 it is the user's own page
        r.on("glsx.ddcb.mobile.getPageDetail", q -> {
            seed(q);
            String id = q.need("accountId");
            JsonObject a = q.store().accountById(id);
            if (a == null) {
                throw Reply.error(Reply.USER_NOT_FOUND, "用户不存在");
            }
            String me = q.accountId();
            boolean follows = me != null && q.store().find("follows", me, "accountId", id) != null;
            return Reply.ok("accountId", Integer.parseInt(id), "nickName", name(a), "userImg", q.img("head_" + id),
                    "carBrand", "", "carSeries", "", "brandLogo", q.img("brand"),
                    "beAttetion", id.equals(me) ? 3 : follows ? 1 : 2, "attentionsNum", q.store().list("follows", id).size(),
                    "fansNum", fans(q, id).size());
        });

        // AccountManager.toAttention / cancelAttention (ToOrCancelAttentionEntity): accountId
        r.on("glsx.ddcb.mobile.toAttention", q -> {
            String me = q.login().get("accountId").getAsString();
            String id = q.need("accountId");
            if (q.store().accountById(id) == null) {
                throw Reply.error(Reply.USER_NOT_FOUND, "用户不存在");
            }
            if (q.store().find("follows", me, "accountId", id) == null) {
                q.store().list("follows", me).add(Reply.obj("accountId", id));
            }
            return Reply.ok();
        });
        r.on("glsx.ddcb.mobile.cancelAttention", q -> {
            String me = q.login().get("accountId").getAsString();
            q.store().list("follows", me).remove(q.store().find("follows", me, "accountId", q.need("accountId")));
            return Reply.ok();
        });

        // AccountManager.getAttention / getFans (PersonInfoDetailAttentionEntity): accountId, page, size
        r.on("glsx.ddcb.mobile.getAttentions", q -> {
            seed(q);
            List<String> ids = new ArrayList<>();
            for (JsonObject f : q.store().list("follows", q.need("accountId"))) {
                ids.add(f.get("accountId").getAsString());
            }
            return Reply.ok("results", people(q, page(ids, q.i("page", 0), q.i("size", 20))));
        });
        r.on("glsx.ddcb.mobile.getFans", q -> {
            seed(q);
            return Reply.ok("results", people(q, page(fans(q, q.need("accountId")), q.i("page", 0), q.i("size", 20))));
        });

        // AccountManager.getPraises (PersonInfoDetailPraiseEntity): accountId, sendTime ("0" the
        // newest days, else the days before that date)
        r.on("glsx.ddcb.mobile.getPraises", q -> {
            seed(q);
            String sendTime = q.p("sendTime", "0");
            String before = "0".equals(sendTime) ? null : sendTime.substring(0, Math.min(10, sendTime.length()));
            Map<String, JsonArray> days = new LinkedHashMap<>();
            for (JsonObject p : q.store().list("praises", q.need("accountId"))) {
                String day = p.get("time").getAsString().substring(0, 10);
                JsonObject c = q.store().find("posts", null, "cardId", p.get("cardId").getAsString());
                if (c == null || (before != null && day.compareTo(before) >= 0)) {
                    continue;
                }
                if (!days.containsKey(day)) {
                    if (days.size() == 5) {
                        break;
                    }
                    days.put(day, new JsonArray());
                }
                days.get(day).add(Reply.obj("objId", Integer.parseInt(c.get("cardId").getAsString()),
                        "interestNum", c.get("interestNum"), "commentNum", Integer.parseInt(c.get("commentNum").getAsString()),
                        "viewNum", 0, "joinNum", 0, "type", "2", "content", c.get("content"), "address", "",
                        "createTime", p.get("time"), "userId", c.get("userId"), "picUrl", c.get("cardImg"),
                        "smailUrl", c.get("smailUrl"), "pixelProportion", c.get("pixelProportion").getAsString()));
            }
            JsonArray groups = new JsonArray();
            for (Map.Entry<String, JsonArray> e : days.entrySet()) {
                groups.add(Reply.obj("groupDate", e.getKey(), "praiseList", e.getValue()));
            }
            return Reply.ok("results", groups);
        });

        // Events ("activities") the old find screens show: events 1 and 2, both with the two
        // seeded users going.
        // old Params.getOperateDateList (FindAttentionEntity): sendTime, type, activityId
        r.on("glsx.ddcb.mobile.getOperateDateList", q -> {
            seed(q);
            JsonArray users = new JsonArray();
            if (event(q) != null && "0".equals(q.p("sendTime", "0"))) {
                for (JsonObject a : q.store().list("demoUsers", null)) {
                    JsonObject acc = q.store().accountById(a.get("accountId").getAsString());
                    users.add(Reply.obj("userId", a.get("accountId"), "userName", name(acc),
                            "userImg", q.img("head_" + a.get("accountId").getAsString()), "createTime", "2024-05-01 10:00:00"));
                }
            }
            return Reply.ok("results", users);
        });
        // old Params.getDiscoverDateInfo (ShineGetDiscoverDateInfoEntity): activityId
        r.on("glsx.ddcb.mobile.getDiscoverDateInfo", q -> {
            Object[] e = event(q);
            return Reply.ok("results", Reply.obj("title", e[1], "address", e[2], "picUrl1", q.img("event_" + e[0]),
                    "startTime", e[3], "endTime", e[4], "nowTime", now(), "finallyEndTime", e[3]));
        });
        // old Params.getMyDateInfo (FindApplySuccessEntity): activityId; the user's application,
        // 3 (applied) until it is cancelled (5)
        r.on("glsx.ddcb.mobile.getMyDateInfo", q -> {
            JsonObject a = q.login();
            event(q);
            JsonObject apply = q.store().find("applies", a.get("accountId").getAsString(), "activityId", q.need("activityId"));
            int status = apply == null ? 3 : apply.get("activityStatus").getAsInt();
            return Reply.ok("results", Reply.obj("true_name", name(a), "phone_num", a.get("mobile"),
                    "create_time", "2024-05-20 10:00:00", "sex", "1", "join_num", 2, "activity_cost", "0",
                    "orderId", 1, "remark", "报名成功，请准时参加", "activityStatus", status));
        });
        // old Params.cancelActivity (EntityObject): activityId
        r.on("glsx.ddcb.mobile.cancelActivity", q -> {
            JsonObject a = q.login();
            event(q);
            JsonObject apply = q.store().find("applies", a.get("accountId").getAsString(), "activityId", q.need("activityId"));
            if (apply == null) {
                apply = Reply.obj("activityId", q.need("activityId"));
                q.store().list("applies", a.get("accountId").getAsString()).add(apply);
            }
            apply.addProperty("activityStatus", 5);
            return Reply.ok();
        });

        // FileUploadManager (libaccount): the upload service's token, a slice upload, the check
        r.on("glsx.accounts.biz.common.getUploadFileToken", q -> {
            q.need("fileName");
            return Reply.ok("data", Reply.obj("token", "t" + q.store().nextId(), "fileId", String.valueOf(q.store().nextId())));
        });
        r.on("glsx.accounts.biz.common.uploadFileWithFileInfo", q -> {
            q.need("token");
            if (q.files.get("file") == null) {
                throw Reply.error(Reply.MISSING_FIELD, "缺少参数file");
            }
            return Reply.ok("data", Reply.obj("number", q.i("number", 0), "fileUrl", q.img("upload_" + q.need("token"))));
        });
        r.on("glsx.accounts.biz.common.checkAndListFragmentDetail", q -> {
            q.need("token");
            return Reply.ok("data", Reply.obj("fileMD5", q.p("fileMD5", ""), "fragmentList", Reply.list()));
        });
    }

    /** Two other users, their three posts (one with two praises), two themes, the user of event 1. */
    static void seed(Req q) {
        Store s = q.store();
        synchronized (s) {
            if (!s.list("themes", null).isEmpty()) {
                return;
            }
            s.list("themes", null).add(theme(q, "1", "晒爱车"));
            s.list("themes", null).add(theme(q, "2", "自驾游"));
            JsonObject ming = demo(s, "13900000001", "小明");
            JsonObject hong = demo(s, "13900000002", "小红");
            List<JsonObject> posts = s.list("posts", null);
            posts.add(newCard(q, String.valueOf(s.nextId()), ming, q.img("card_1"), "第一次自驾去海边", 1, 0));
            posts.add(0, newCard(q, String.valueOf(s.nextId()), hong, q.img("card_2"), "新车到手", 1, 2));
            posts.add(0, newCard(q, String.valueOf(s.nextId()), ming, q.img("card_3"), "山路风景", 2, 1));
            s.list("follows", hong.get("accountId").getAsString()).add(Reply.obj("accountId", ming.get("accountId")));
            s.list("praises", hong.get("accountId").getAsString()).add(
                    Reply.obj("cardId", posts.get(2).get("cardId"), "time", "2024-05-02 09:30:00"));
        }
    }

    static JsonObject demo(Store s, String mobile, String nickName) {
        JsonObject a = s.addAccount(mobile, "123456");
        a.addProperty("nickName", nickName);
        s.list("demoUsers", null).add(Reply.obj("accountId", a.get("accountId")));
        return a;
    }

    static JsonObject theme(Req q, String id, String name) {
        JsonObject t = Reply.obj("id", id, "subName", name, "pictureUrl", q.img("theme_" + id),
                "pictureUrl100", q.img("theme_" + id + "_100"), "openTime", "2024-01-01 00:00:00",
                "closeTime", "2099-12-31 23:59:59");
        for (int n = 1; n <= 4; n++) {
            t.addProperty("pictureUrl" + n, q.img("theme_" + id + "_" + n));
        }
        return t;
    }

    static JsonObject newCard(Req q, String id, JsonObject a, String url, String content, int subjectId, int praises) {
        String accountId = a.get("accountId").getAsString();
        return Reply.obj("cardId", id, "userId", accountId, "userName", name(a), "userImg", q.img("head_" + accountId),
                "cardImg", url, "smailUrl", url, "content", content, "sendCardTime", now(), "subjectId", subjectId,
                "sex", 1, "carBrand", "", "carSeries", "", "brandLogo", q.img("brand"), "humanReviewStatus", 1,
                "interestNum", praises, "commentNum", "0", "shareNum", 0, "boringNum", 0, "label", "",
                "pictId", id, "pixelProportion", 1.0, "birthday", "", "commentStatus", 0, "curCommentStatus", -1);
    }

    static List<JsonObject> posts(Req q) {
        return q.store().list("posts", null);
    }

    static JsonObject card(Req q, String cardId) {
        seed(q);
        JsonObject c = q.store().find("posts", null, "cardId", cardId);
        if (c == null) {
            throw Reply.error(NOT_FOUND, "晒图不存在");
        }
        return c;
    }

    /** The events the user can have gone to (the same two MineArea lists as the user's). */
    static final Object[][] EVENTS = {
            {1, "周末自驾游", "从化温泉", "2020-05-01 08:00:00", "2020-05-02 18:00:00"},
            {2, "车友公益行", "深圳湾公园", "2020-06-06 09:00:00", "2020-06-06 17:00:00"},
    };

    /** The event of the request's activityId; another id answers NOT_FOUND. */
    static Object[] event(Req q) {
        seed(q);
        String id = q.need("activityId");
        for (Object[] e : EVENTS) {
            if (String.valueOf(e[0]).equals(id)) {
                return e;
            }
        }
        throw Reply.error(NOT_FOUND, "活动不存在");
    }

    /** The accounts that follow id. */
    static List<String> fans(Req q, String id) {
        List<String> out = new ArrayList<>();
        for (JsonObject a : q.store().accounts.values()) {
            String other = a.get("accountId").getAsString();
            if (q.store().find("follows", other, "accountId", id) != null) {
                out.add(other);
            }
        }
        return out;
    }

    static JsonArray people(Req q, List<String> ids) {
        JsonArray out = new JsonArray();
        for (String id : ids) {
            JsonObject a = q.store().accountById(id);
            out.add(Reply.obj("accountId", id, "nickName", a == null ? "" : name(a), "userImg", q.img("head_" + id)));
        }
        return out;
    }

    static String name(JsonObject a) {
        String n = a.get("nickName").getAsString();
        return n.isEmpty() ? a.get("mobile").getAsString() : n;
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        List<T> out = new ArrayList<>();
        for (int n = page * size; n < all.size() && n < (page + 1) * size; n++) {
            out.add(all.get(n));
        }
        return out;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The post text comes URL-encoded a second time by the app (URLEncoder before the form). */
    static String decode(String s) {
        return StandInServer.decode(s);
    }

    static void photo(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] b;
        synchronized (PHOTOS) {
            b = PHOTOS.get(path.substring(path.lastIndexOf('/') + 1));
        }
        if (b == null) {
            StandInServer.send(ex, 404, "text/plain", new byte[0]);
        } else {
            StandInServer.send(ex, 200, "image/jpeg", b);
        }
    }
}
