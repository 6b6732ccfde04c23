package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the app's cloud server: the car recorder's photos in the cloud. The photos the
 * recorder uploaded, newest first, paged by size and page (from 0); asking the recorder to take a
 * photo adds one taken now; a photo can be deleted. An account's list starts with SEEDED photos
 * over three days.
 */
public class DvrArea implements Area {

    /** Photos a new account's recorder has uploaded. */
    static final int SEEDED = 25;

    /** 2024-05-03 12:00 UTC; the seeded photos go back from here, ten minutes apart, eight a day. */
    static final long LAST_SEEDED = 1714737600000L;

    @Override
    public void register(Router r) {
        // Params.getCarPhotoList / RxHttpManager.getCarPhotoListParam (CarCoderPhotoListEntity,
        // "results"): mapType, size, page
        r.on("glsx.xcjly.mobile.getPhotoList", q -> {
            List<JsonObject> photos = photos(q);
            int size = q.i("size", 20);
            int page = q.i("page", 0);
            List<JsonObject> results = new ArrayList<>();
            for (int i = page * size; i >= 0 && i < photos.size() && i < (page + 1) * size; i++) {
                results.add(photos.get(i));
            }
            return Reply.ok("results", Reply.list(results));
        });
        // Params.controlCarorderPhoto / RxHttpManager.controlCarorderPhotoParam: command
        r.on("glsx.xcjly.mobile.operation", q -> {
            List<JsonObject> photos = photos(q);
            if (!"takephoto".equals(q.need("command"))) {
                throw Reply.error(Reply.MISSING_FIELD, "不支持的指令");
            }
            long id = q.store().nextId();
            photos.add(0, Reply.obj("imgId", id, "imgTime", System.currentTimeMillis(),
                    "pictureUrl", q.img("carphoto" + id), "location", "深圳市南山区"));
            return Reply.put(Reply.ok(), "msg", "拍照指令已发送", "message", "拍照指令已发送");
        });
        // Params.deleteCarorderPhoto / RxHttpManager.deleteCarorderPhotoParam: imgId
        r.on("glsx.xcjly.mobile.delPhoto", q -> {
            List<JsonObject> photos = photos(q);
            JsonObject photo = q.store().find("carPhotos", q.accountId(), "imgId", q.need("imgId"));
            if (photo == null) {
                throw Reply.error(Reply.MISSING_FIELD, "照片不存在");
            }
            photos.remove(photo);
            return Reply.ok();
        });
    }

    /** The logged-in account's photos, newest first, seeded on first use. */
    static List<JsonObject> photos(Req q) {
        String accountId = q.login().get("accountId").getAsString();
        List<JsonObject> photos = q.store().list("carPhotos", accountId);
        if (photos.isEmpty()) {
            for (int i = 0; i < SEEDED; i++) {
                long id = q.store().nextId();
                long time = LAST_SEEDED - (i / 8) * 86400000L - (i % 8) * 600000L;
                photos.add(Reply.obj("imgId", id, "imgTime", time, "pictureUrl", q.img("carphoto" + id),
                        "location", "深圳市南山区"));
            }
            photos.sort(Comparator.comparingLong((JsonObject p) -> p.get("imgTime").getAsLong()).reversed());
        }
        return photos;
    }
}
