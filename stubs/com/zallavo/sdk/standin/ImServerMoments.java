package com.zallavo.sdk.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Part of the IM server's replacement ({@link ImServerStandIn}): the moments (work circle)
 * interfaces that FriendCircleApi calls: the feed and one user's moments, publishing with a
 * visibility, a moment's details, comments, likes, the inbox of comments and likes on one's own
 * moments (related comments) and its notices. Moments start from the data set's
 * (ImDataSet.MOMENTS) and what users publish, comment and like is kept while the process runs. A
 * user sees his own moments, public ones and those whose range names him or his department.
 */
final class ImServerMoments {

    private static final int PAGE = 20;
    /** Every moment in the answers' form (MomentData) with its visibility, newest first. */
    private static final List<JsonObject> MOMENTS = new ArrayList<>();
    /** Per user: the sort mark of the newest moment and of the newest related comment he has seen. */
    private static final Map<Long, Long> SEEN_MOMENTS = new ConcurrentHashMap<>();
    private static final Map<Long, Long> SEEN_RELATED = new ConcurrentHashMap<>();
    private static final AtomicLong IDS = new AtomicLong();
    private static final AtomicLong SORT = new AtomicLong();

    private ImServerMoments() {
    }

    /** The data set's moments and comments, as if made an hour apart until now. */
    static synchronized void clear() {
        MOMENTS.clear();
        SEEN_MOMENTS.clear();
        SEEN_RELATED.clear();
        SORT.set(0);
        long start = System.currentTimeMillis() / 1000 - 3600 * (ImDataSet.MOMENTS.length + 1);
        for (int i = 0; i < ImDataSet.MOMENTS.length; i++) {
            String[] seed = ImDataSet.MOMENTS[i];
            JsonObject content = new JsonObject();
            content.addProperty("type", 0);
            content.addProperty("text", seed[3]);
            JsonObject range = new JsonObject();
            range.add("dids", ids(seed[2]));
            moment(Long.parseLong(seed[0]), content, Integer.parseInt(seed[1]), range, start + 3600 * i);
            for (String[] comment : ImDataSet.MOMENT_COMMENTS) {
                if (Integer.parseInt(comment[0]) == i) {
                    comment(MOMENTS.get(0), Long.parseLong(comment[1]), comment[2], null, start + 3600 * i + 600);
                }
            }
        }
    }

    private static JsonArray ids(String list) {
        JsonArray ids = new JsonArray();
        for (String id : list.split(",")) {
            if (!id.isEmpty()) ids.add(id);
        }
        return ids;
    }

    /** moments list (the feed, or one user's moments by obj_uid): a page older than last_sort. */
    static synchronized JsonObject list(ImServerStandIn.Call call) {
        long author = call.longParam("obj_uid");
        long before = call.longParam("last_sort");
        JsonArray page = new JsonArray();
        for (JsonObject moment : MOMENTS) {
            if (page.size() == PAGE) break;
            if (visible(moment, call.uid) && (author <= 0 || moment.get("uid").getAsLong() == author)
                    && (before <= 0 || moment.get("tm_sort").getAsLong() < before)) {
                page.add(moment);
            }
        }
        return ImServerStandIn.ok("datas", page.deepCopy());
    }

    /**
     * moments/publish: a moment of text, pictures, a video or a link (each picture and video an
     * uploaded file), visible to all (visible_type 0), its author (1) or the departments and people
     * named in visible_items (2).
     */
    static synchronized JsonObject publish(ImServerStandIn.Call call) {
        JsonObject content = call.body.getAsJsonObject("moment_info");
        int type = (int) call.longParam("visible_type");
        JsonObject range = call.body.has("visible_items") ? call.body.getAsJsonObject("visible_items") : new JsonObject();
        boolean empty = content == null || !has(content, "text") && !has(content, "images") && !has(content, "video") && !has(content, "link");
        if (empty || !uploaded(content)) {
            return ImServerStandIn.fail(10009100, "moment without content or with a file not uploaded");
        }
        if (type == 2 && !has(range, "dids") && !has(range, "uids")) {
            return ImServerStandIn.fail(10009100, "visible range names nobody");
        }
        return ImServerStandIn.ok("datas", moment(call.uid, content, type, range, System.currentTimeMillis() / 1000).deepCopy());
    }

    private static boolean has(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value != null && !value.isJsonNull() && !(value.isJsonArray() && value.getAsJsonArray().size() == 0)
                && !(value.isJsonPrimitive() && value.getAsString().isEmpty());
    }

    private static boolean uploaded(JsonObject content) {
        List<JsonElement> files = new ArrayList<>();
        if (has(content, "images")) {
            for (JsonElement image : content.getAsJsonArray("images")) files.add(image);
        }
        if (has(content, "video")) files.add(content.get("video"));
        for (JsonElement file : files) {
            if (!file.isJsonObject() || !has(file.getAsJsonObject(), "fid") || !ImServerFiles.exists(file.getAsJsonObject().get("fid").getAsString())) {
                return false;
            }
        }
        return true;
    }

    /** moments/detail: the moment, when it is there and the caller may see it. */
    static synchronized JsonObject detail(ImServerStandIn.Call call) {
        JsonObject moment = find(call);
        return moment == null ? gone() : ImServerStandIn.ok("datas", moment.deepCopy());
    }

    /** like and unlike: the caller's like is added (once) or taken away; the moment as it is now. */
    static synchronized JsonObject like(ImServerStandIn.Call call) {
        JsonObject moment = find(call);
        if (moment == null) return gone();
        JsonArray likes = moment.getAsJsonArray("likes");
        JsonObject own = own(likes, call.uid);
        if (call.path.endsWith("unlike")) {
            if (own != null) likes.remove(own);
        } else if (own == null) {
            JsonObject like = item(moment, call.uid, System.currentTimeMillis() / 1000);
            likes.add(like);
        }
        return ImServerStandIn.ok("datas", moment.deepCopy());
    }

    private static JsonObject own(JsonArray items, long uid) {
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get("uid").getAsLong() == uid) return item.getAsJsonObject();
        }
        return null;
    }

    /** comment/add: a comment, or a reply to the comment reply_id; the moment as it is now. */
    static synchronized JsonObject comment(ImServerStandIn.Call call) {
        JsonObject moment = find(call);
        if (moment == null) return gone();
        JsonObject info = call.body.getAsJsonObject("comment_info");
        String text = info == null || !has(info, "text") ? "" : info.get("text").getAsString();
        JsonObject replied = null;
        if (info != null && has(info, "reply_id")) {
            for (JsonElement comment : moment.getAsJsonArray("comments")) {
                if (comment.getAsJsonObject().get("_id").getAsString().equals(info.get("reply_id").getAsString())) replied = comment.getAsJsonObject();
            }
            if (replied == null) return ImServerStandIn.fail(10009102, "the comment replied to is gone");
        }
        if (text.trim().isEmpty()) return ImServerStandIn.fail(10009100, "empty comment");
        comment(moment, call.uid, text, replied, System.currentTimeMillis() / 1000);
        return ImServerStandIn.ok("datas", moment.deepCopy());
    }

    /**
     * moments/msg/list: comments and likes of others on the caller's moments and replies to his
     * comments, newest first, older than last_sort; with unread, that many of the newest.
     */
    static synchronized JsonObject related(ImServerStandIn.Call call) {
        long before = call.longParam("last_sort");
        long count = call.longParam("unread");
        JsonArray page = new JsonArray();
        for (JsonObject item : related(call.uid)) {
            if (page.size() == (count > 0 ? count : PAGE)) break;
            if (before <= 0 || item.get("tm_sort").getAsLong() < before) page.add(item);
        }
        return ImServerStandIn.ok("datas", page.deepCopy());
    }

    /**
     * moments/notice: whether others published moments since the caller last refreshed his feed,
     * and how many related comments he has not seen, with who made the newest of them.
     */
    static synchronized JsonObject notice(ImServerStandIn.Call call) {
        JsonObject notice = new JsonObject();
        int unread = 0;
        JsonObject last = null;
        for (JsonObject item : related(call.uid)) {
            if (item.get("tm_sort").getAsLong() > mark(SEEN_RELATED, call.uid)) {
                unread++;
                if (last == null) last = item;
            }
        }
        int fresh = 0;
        for (JsonObject moment : MOMENTS) {
            if (moment.get("uid").getAsLong() != call.uid && visible(moment, call.uid)
                    && moment.get("tm_sort").getAsLong() > mark(SEEN_MOMENTS, call.uid)) {
                fresh = 1;
                if (last == null) last = moment;
            }
        }
        notice.addProperty("notice", fresh);
        notice.addProperty("unread", unread);
        if (last != null) {
            notice.addProperty("last_uid", last.get("uid").getAsLong());
            notice.addProperty("last_name", last.getAsJsonObject("user_info").get("name").getAsString());
            notice.addProperty("last_avatar", "");
        }
        return ImServerStandIn.ok("datas", notice);
    }

    /** notice/remove: type 0, the feed was seen up to now; type 1, the related comments were. */
    static synchronized JsonObject noticeRead(ImServerStandIn.Call call) {
        (call.longParam("type") == 0 ? SEEN_MOMENTS : SEEN_RELATED).put(call.uid, SORT.get());
        return ImServerStandIn.ok();
    }

    private static long mark(Map<Long, Long> marks, long uid) {
        Long mark = marks.get(uid);
        return mark == null ? 0 : mark;
    }

    private static JsonObject gone() {
        return ImServerStandIn.fail(10009101, "moment deleted");
    }

    private static JsonObject find(ImServerStandIn.Call call) {
        String id = call.param("moment_id");
        for (JsonObject moment : MOMENTS) {
            if (moment.get("moment_id").getAsString().equals(id)) return visible(moment, call.uid) ? moment : null;
        }
        return null;
    }

    private static boolean visible(JsonObject moment, long uid) {
        int type = moment.get("visible_type").getAsInt();
        if (moment.get("uid").getAsLong() == uid || type == 0) return true;
        if (type != 2) return false;
        JsonObject range = moment.getAsJsonObject("visible_items");
        String[] person = ImDataSet.byUid(uid);
        return named(range, "uids", String.valueOf(uid)) || person != null && named(range, "dids", person[5]);
    }

    private static boolean named(JsonObject range, String field, String id) {
        if (!has(range, field)) return false;
        for (JsonElement named : range.getAsJsonArray(field)) {
            if (named.getAsString().equals(id)) return true;
        }
        return false;
    }

    private static JsonObject moment(long uid, JsonObject content, int visibleType, JsonObject range, long time) {
        JsonObject moment = new JsonObject();
        String id = "mt" + IDS.incrementAndGet();
        moment.addProperty("_id", id);
        moment.addProperty("moment_id", id);
        moment.addProperty("cid", ImDataSet.CORP_ID);
        moment.addProperty("uid", uid);
        moment.addProperty("tm_create", time);
        moment.addProperty("tm_update", time);
        moment.addProperty("tm_sort", SORT.incrementAndGet());
        moment.addProperty("status", 0);
        moment.add("user_info", user(uid));
        moment.add("moment_info", content);
        moment.add("comments", new JsonArray());
        moment.add("likes", new JsonArray());
        moment.addProperty("visible_type", visibleType);
        moment.add("visible_items", range);
        MOMENTS.add(0, moment);
        return moment;
    }

    private static JsonObject user(long uid) {
        String[] person = ImDataSet.byUid(uid);
        JsonObject user = new JsonObject();
        user.addProperty("uid", uid);
        user.addProperty("name", person == null ? String.valueOf(uid) : person[2]);
        user.addProperty("avatar", "");
        return user;
    }

    /** A comment's or like's common fields. */
    private static JsonObject item(JsonObject moment, long uid, long time) {
        JsonObject item = new JsonObject();
        item.addProperty("_id", "ct" + IDS.incrementAndGet());
        item.addProperty("cid", ImDataSet.CORP_ID);
        item.addProperty("uid", uid);
        item.addProperty("name", user(uid).get("name").getAsString());
        item.addProperty("moment_id", moment.get("moment_id").getAsString());
        item.addProperty("tm_create", time);
        item.addProperty("tm_sort", SORT.incrementAndGet());
        item.addProperty("status", 0);
        return item;
    }

    private static void comment(JsonObject moment, long uid, String text, JsonObject replied, long time) {
        JsonObject comment = item(moment, uid, time);
        JsonObject extra = new JsonObject();
        extra.addProperty("text", text);
        if (replied != null) {
            extra.addProperty("reply_id", replied.get("_id").getAsString());
            extra.addProperty("reply_cid", ImDataSet.CORP_ID);
            extra.addProperty("reply_uid", replied.get("uid").getAsLong());
            extra.addProperty("reply_name", replied.get("name").getAsString());
        }
        comment.add("extra", extra);
        moment.getAsJsonArray("comments").add(comment);
    }

    /** The user's related comments (type 1 a comment, 2 a like), newest first. */
    private static List<JsonObject> related(long uid) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject moment : MOMENTS) {
            boolean own = moment.get("uid").getAsLong() == uid;
            for (int type = 1; type <= 2; type++) {
                for (JsonElement element : moment.getAsJsonArray(type == 1 ? "comments" : "likes")) {
                    JsonObject done = element.getAsJsonObject();
                    JsonObject extra = done.getAsJsonObject("extra");
                    boolean toHim = own || extra != null && extra.has("reply_uid") && extra.get("reply_uid").getAsLong() == uid;
                    if (done.get("uid").getAsLong() == uid || !toHim) continue;
                    JsonObject item = done.deepCopy();
                    item.addProperty("type", type);
                    item.addProperty("tm_update", done.get("tm_create").getAsLong());
                    item.add("user_info", user(done.get("uid").getAsLong()));
                    item.add("moment_info", moment.get("moment_info"));
                    items.add(item);
                }
            }
        }
        items.sort((a, b) -> Long.compare(b.get("tm_sort").getAsLong(), a.get("tm_sort").getAsLong()));
        return items;
    }
}
