package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the app's cloud server: what the older start and main screens ask for. The main
 * screen's tab bar (MainActivity), the car condition config it keeps, its unread message count,
 * and the car headlines (CarHeadLineFragment, CarHeadLineNewsActivity): banner, news pages of
 * ten, an article, its comments, adding and deleting one's own comment. The auto-login, the start
 * ad and the home modules are answered by AccountArea and StartArea.
 */
public class OldMainArea implements Area {

    /** The stand-in's own code for an article or comment that is not there. */
    static final int NOT_FOUND = 1003;
    static final int PAGE_SIZE = 10;

    static final String[][] NEWS = {
            {"高速免费通行时间公布", "交通资讯"},
            {"冬季用车的五个保养要点", "用车课堂"},
            {"新能源车充电桩再添千座", "行业动态"},
            {"如何正确使用行车记录仪", "用车课堂"},
            {"车险理赔流程一览", "保险服务"},
            {"雨天行车注意事项", "安全驾驶"},
            {"二手车评估的三个步骤", "二手车"},
            {"胎压过低的危害", "用车课堂"},
            {"本周油价调整", "油价"},
            {"自驾游路线推荐", "出行"},
            {"违章处理新规解读", "交通资讯"},
            {"车内空调清洗指南", "用车课堂"},
    };

    @Override
    public void register(Router r) {
        // MainActivity.requesNavigationbarIcon (HomePageAdListEntity): the four tabs, 901 service,
        // 902 intelligent car, 903 fast loan, 904 mine
        r.on("glsx.ddcb.mobile.getNewNavigationBarList", q -> Reply.ok("result", Reply.list(
                tab(q, 902, "智能"), tab(q, 901, "服务"), tab(q, 903, "快贷"), tab(q, 904, "我的"))));

        // MainActivity.getConfigFile (ConfigMsgEntity): the car condition, grade, talent and fault lists
        r.on("glsx.obd.common.configuration", q -> Reply.ok(
                "carConditionList", Reply.list(conf("1", "车况良好"), conf("2", "车况一般"), conf("3", "车况较差")),
                "driveGradeList", Reply.list(conf("A", "优秀"), conf("B", "良好"), conf("C", "一般")),
                "talentTypeList", Reply.list(conf("1", "节油达人"), conf("2", "安全达人")),
                "faultCategoryList", Reply.list(conf("P", "动力系统"), conf("C", "底盘系统"), conf("B", "车身系统"))));

        // MainActivity.getAllNotReadMessage (NotReadMessageEntity): the session's unread count
        r.on("glsx.ddcb.mobile.getAllNotReadMessage", q -> {
            JsonObject a = q.login();
            return Reply.ok("results", Reply.obj("accountId", a.get("accountId"),
                    "count", q.store().list("messages", a.get("accountId").getAsString()).size()));
        });

        // CarHeadLineFragment.requestCarHeadLineBanner (CarHeadLineBannerEntity)
        r.on("glsx.ddcb.mobile.carNewsBanner", q -> {
            JsonArray banner = new JsonArray();
            for (JsonObject n : news(q).subList(0, 3)) {
                banner.add(Reply.obj("id", n.get("id"), "title", n.get("title"), "mediumImage", q.img("news_banner_" + n.get("id"))));
            }
            return Reply.ok("result", banner);
        });

        // CarHeadLineFragment.requestCarHeadLinelist (CarHeadLineNewsListEntity): page from 1, lastId
        r.on("glsx.ddcb.mobile.listCarNews", q -> {
            List<JsonObject> all = news(q);
            int page = Math.max(q.i("page", 1), 1);
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, all.size()); i++) {
                JsonObject n = all.get(i);
                list.add(Reply.obj("id", n.get("id"), "title", n.get("title"), "source", n.get("source"),
                        "createdDate", n.get("createdDate"), "listImage", q.img("news_" + n.get("id")),
                        "imgList", Reply.list(q.img("news_" + n.get("id")))));
            }
            return Reply.ok("result", Reply.obj("hasNew", false, "list", list));
        });

        // CarHeadLineNewsActivity.requestNewsdetails (CarHeadLineNewsDetails): id
        r.on("glsx.ddcb.mobile.getCarNewsById", q -> {
            JsonObject n = article(q, q.i("id", 0));
            return Reply.ok("result", Reply.obj("title", n.get("title"), "source", n.get("source"),
                    "createdDate", n.get("createdDate"), "contentList", Reply.list(
                            Reply.obj("type", "text", "content", n.get("title").getAsString() + "：本文由本机的服务器替身提供。"),
                            Reply.obj("type", "image", "content", q.img("news_" + n.get("id"))),
                            Reply.obj("type", "text", "content", "更多内容请关注车头条。"))));
        });

        // CarHeadLineNewsActivity.requestCommentList (CarHeadLineNewsCommentListwithCountEntity):
        // newsId, page, size. deletedFlag "Y" marks the session's own comments.
        r.on("glsx.ddcb.mobile.listCarCommentWithCount", q -> {
            JsonObject n = article(q, q.i("newsId", 0));
            List<JsonObject> comments = q.store().list("carcomments", n.get("id").getAsString());
            int page = Math.max(q.i("page", 1), 1);
            int size = Math.max(q.i("size", PAGE_SIZE), 1);
            String me = q.accountId();
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(page * size, comments.size()); i++) {
                JsonObject c = comments.get(i).deepCopy();
                c.addProperty("deletedFlag", c.get("accountId").getAsString().equals(me) ? "Y" : "N");
                c.remove("accountId");
                list.add(c);
            }
            return Reply.ok("result", Reply.obj("commentCount", comments.size(), "list", list));
        });

        // CarHeadLineNewsActivity.addComment (CarHeadLineNewsCommentItemEntity): newsId, replyId, content
        r.on("glsx.ddcb.mobile.addCarComment", q -> {
            JsonObject a = q.login();
            JsonObject n = article(q, q.i("newsId", 0));
            String content = q.p("content", "").trim();
            if (content.isEmpty()) {
                throw Reply.error(Reply.MISSING_FIELD, "评论内容不能为空");
            }
            String nick = a.get("nickName").getAsString();
            JsonObject c = Reply.obj("id", q.store().nextId(), "logo", a.get("portrait"),
                    "nickName", nick.isEmpty() ? a.get("mobile").getAsString() : nick, "content", content,
                    "commentTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()),
                    "accountId", a.get("accountId").getAsString());
            q.store().list("carcomments", n.get("id").getAsString()).add(0, c);
            JsonObject result = c.deepCopy();
            result.remove("accountId");
            result.addProperty("deletedFlag", "Y");
            return Reply.ok("result", result);
        });

        // CarHeadLineNewsActivity.requestdelComment: id of one's own comment
        r.on("glsx.ddcb.mobile.delCarComment", q -> {
            JsonObject a = q.login();
            long id = Long.parseLong(q.need("id").trim());
            for (JsonObject n : news(q)) {
                List<JsonObject> comments = q.store().list("carcomments", n.get("id").getAsString());
                for (JsonObject c : new ArrayList<>(comments)) {
                    if (c.get("id").getAsLong() == id) {
                        if (!c.get("accountId").getAsString().equals(a.get("accountId").getAsString())) {
                            throw Reply.error(NOT_FOUND, "只能删除自己的评论");
                        }
                        comments.remove(c);
                        return Reply.ok();
                    }
                }
            }
            throw Reply.error(NOT_FOUND, "评论不存在");
        });
    }

    static JsonObject tab(Req q, int functionCode, String title) {
        return Reply.obj("functionCode", functionCode, "title", title, "img", q.img("tab_" + functionCode),
                "selImg", q.img("tab_" + functionCode + "_on"), "showType", 1);
    }

    static JsonObject conf(String code, String memo) {
        return Reply.obj("code", code, "memo", memo);
    }

    /** The headlines, newest first, made on the first call. */
    static List<JsonObject> news(Req q) {
        List<JsonObject> all = q.store().list("carnews", null);
        synchronized (all) {
            if (all.isEmpty()) {
                long now = System.currentTimeMillis();
                for (int i = 0; i < NEWS.length; i++) {
                    all.add(Reply.obj("id", 101 + i, "title", NEWS[i][0], "source", NEWS[i][1],
                            "createdDate", now - (i + 1) * 3600_000L));
                }
            }
        }
        return all;
    }

    static JsonObject article(Req q, int id) {
        for (JsonObject n : news(q)) {
            if (n.get("id").getAsInt() == id) {
                return n;
            }
        }
        throw Reply.error(NOT_FOUND, "资讯不存在");
    }
}
