package com.zallavo.sdk.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zallavo.webSdk.group.model.KKGroupInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The IM server replacement's search interfaces (part of the replacement of the IM server,
 * {@link ImServerStandIn}): the caller's groups whose name holds the keyword.
 */
final class ImServerSearch {

    private ImServerSearch() {
    }

    /** search/group: the caller's groups whose name holds the keyword, a page from "from". */
    static JsonObject groups(ImServerStandIn.Call call) {
        String keyword = lower(call.param("keyword"));
        List<KKGroupInfo> found = new ArrayList<>();
        for (KKGroupInfo group : StandInGroup.INSTANCE.queryAllGroups()) {
            if (!keyword.isEmpty() && lower(group.getmName()).contains(keyword)) found.add(group);
        }
        JsonArray hits = new JsonArray();
        for (KKGroupInfo group : page(found, call)) {
            JsonObject hit = new JsonObject();
            hit.addProperty("gid", group.getmGroupId());
            hit.addProperty("name", group.getmName());
            hit.addProperty("avatar", group.getmIcon());
            hit.addProperty("member_count", group.getmMemberCount());
            hit.addProperty("type", group.getmGroupType());
            hits.add(hit);
        }
        return ImServerStandIn.ok("datas", result(found.size(), hits));
    }

    private static JsonObject result(int total, JsonArray hits) {
        JsonObject datas = new JsonObject();
        datas.addProperty("total", total);
        datas.addProperty("count", hits.size());
        datas.add("hits", hits);
        return datas;
    }

    /** The page that the request's "from" and "size" ask for. */
    static <T> List<T> page(List<T> all, ImServerStandIn.Call call) {
        int from = (int) Math.min(all.size(), call.longParam("from"));
        int size = call.param("size") == null ? all.size() : (int) call.longParam("size");
        return all.subList(from, Math.min(all.size(), from + size));
    }

    static String lower(String text) {
        return text == null ? "" : text.toLowerCase(Locale.ROOT);
    }
}
