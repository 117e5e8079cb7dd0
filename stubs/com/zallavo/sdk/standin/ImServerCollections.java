package com.zallavo.sdk.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IM server replacement's collections (part of the replacement of the IM server,
 * {@link ImServerStandIn}): each user's collected messages, one record a collection (the chat they
 * came from and the messages as the client sends them), kept while the process runs.
 */
final class ImServerCollections {

    /** Each user's collection records, oldest first. */
    private static final Map<Long, List<JsonObject>> RECORDS = new ConcurrentHashMap<>();

    private ImServerCollections() {
    }

    static void clear() {
        RECORDS.clear();
    }

    private static List<JsonObject> records(long uid) {
        List<JsonObject> records = RECORDS.get(uid);
        if (records == null) {
            records = new CopyOnWriteArrayList<>();
            RECORDS.put(uid, records);
        }
        return records;
    }

    /**
     * collection/add: a new record of the chat (object_id, object_type) with its messages, each
     * given an id; the record, with its collect_id, owner and times, is the answer. A record with
     * no messages is refused.
     */
    static JsonObject add(ImServerStandIn.Call call) {
        JsonElement msgs = call.body.get("msgs");
        if (msgs == null || !msgs.isJsonArray() || msgs.getAsJsonArray().size() == 0) return ImServerStandIn.fail(10000001, "no messages");
        String id = String.valueOf(ImCoreStandIn.SERVER_IDS.incrementAndGet());
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        JsonObject record = new JsonObject();
        record.addProperty("collect_id", id);
        record.addProperty("object_id", call.param("object_id"));
        record.addProperty("object_type", call.param("object_type"));
        record.addProperty("cid", String.valueOf(ImDataSet.CORP_ID));
        record.addProperty("uid", String.valueOf(call.uid));
        record.addProperty("status", "1");
        record.addProperty("tm_create", now);
        record.addProperty("tm_update", now);
        JsonArray messages = new JsonArray();
        for (JsonElement element : msgs.getAsJsonArray()) {
            JsonObject message = element.getAsJsonObject().deepCopy();
            message.addProperty("id", String.valueOf(ImCoreStandIn.SERVER_IDS.incrementAndGet()));
            message.addProperty("collect_id", id);
            messages.add(message);
        }
        record.add("msgs", messages);
        records(call.uid).add(record);
        return ImServerStandIn.ok("datas", record);
    }

    /** collection/list: the caller's records older than last_id (0: from the newest), newest first, page_size of them. */
    static JsonObject list(ImServerStandIn.Call call) {
        long last = call.longParam("last_id");
        long size = call.longParam("page_size");
        JsonArray page = new JsonArray();
        List<JsonObject> records = new ArrayList<>(records(call.uid));
        for (int i = records.size() - 1; i >= 0 && (size <= 0 || page.size() < size); i--) {
            if (last == 0 || records.get(i).get("collect_id").getAsLong() < last) page.add(records.get(i));
        }
        return ImServerStandIn.ok("datas", page);
    }

    /** collection/msglist: the caller's record collect_id with its messages. */
    static JsonObject messages(ImServerStandIn.Call call) {
        JsonObject record = find(call);
        return record == null ? ImServerStandIn.fail(10000002, "no such collection") : ImServerStandIn.ok("datas", record);
    }

    /** collection/remove: the caller's record collect_id is removed. */
    static JsonObject remove(ImServerStandIn.Call call) {
        JsonObject record = find(call);
        if (record == null) return ImServerStandIn.fail(10000002, "no such collection");
        records(call.uid).remove(record);
        return ImServerStandIn.ok();
    }

    private static JsonObject find(ImServerStandIn.Call call) {
        String id = call.param("collect_id");
        for (JsonObject record : records(call.uid)) {
            if (record.get("collect_id").getAsString().equals(id)) return record;
        }
        return null;
    }
}
