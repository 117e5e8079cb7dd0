package com.zallavo.sdk.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.element.KKTextElement;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.webSdk.group.model.KKGroupInfo;
import com.zallavo.webSdk.group.model.KKGroupMember;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The IM server replacement's search interfaces (part of the replacement of the IM server,
 * {@link ImServerStandIn}): the caller's groups whose name holds the keyword, and the text
 * messages of the caller's chats that hold it, by chat.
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

    /**
     * search/message/aggs: the text messages that hold the keyword in the chats the caller is in,
     * one hit per chat (single chats and groups apart), each with its count and messages, newest
     * first; a page of chats from "from".
     */
    static JsonObject messageAggs(ImServerStandIn.Call call) {
        String keyword = lower(call.param("keyword"));
        Map<String, List<IMMessage>> chats = new LinkedHashMap<>();
        for (IMMessage message : StandInMsg.INSTANCE.stored()) {
            if (keyword.isEmpty() || !lower(text(message)).contains(keyword) || !inChat(call.uid, message)) continue;
            String chat = message.getConvType().ordinal() + ":" + message.getChatTargetId();
            if (!chats.containsKey(chat)) chats.put(chat, new ArrayList<IMMessage>());
            chats.get(chat).add(0, message);
        }
        JsonArray single = new JsonArray();
        JsonArray group = new JsonArray();
        for (List<IMMessage> chat : page(new ArrayList<>(chats.values()), call)) {
            IMMessage latest = chat.get(0);
            long target = latest.getChatTargetId();
            JsonObject hit = new JsonObject();
            JsonArray messages = new JsonArray();
            for (IMMessage message : chat) messages.add(item(message));
            hit.addProperty("total", chat.size());
            hit.add("messages", result(chat.size(), messages));
            if (latest.getConvType() == EConvType.ECONV_TYPE_GROUP) {
                KKGroupInfo info = StandInGroup.INSTANCE.group(target);
                hit.addProperty("gid", target);
                hit.addProperty("type", info == null ? 0 : info.getmGroupType());
                hit.addProperty("name", info == null ? "" : info.getmName());
                hit.addProperty("avatar", info == null ? "" : info.getmIcon());
                group.add(hit);
            } else {
                hit.addProperty("name", name(target == call.uid ? latest.getFromUid() : target));
                hit.addProperty("avatar", "");
                single.add(hit);
            }
        }
        JsonObject datas = new JsonObject();
        datas.add("single", hits(single));
        datas.add("group", hits(group));
        return ImServerStandIn.ok("datas", datas);
    }

    /** Whether the user is in the message's chat: its sender or receiver, or a member of its group. */
    private static boolean inChat(long uid, IMMessage message) {
        if (message.getConvType() == EConvType.ECONV_TYPE_GROUP) {
            for (KKGroupMember member : StandInGroup.INSTANCE.queryGroupMembers(message.getChatTargetId())) {
                if (member.getUid() == uid) return true;
            }
            return false;
        }
        return message.getConvType() == EConvType.ECONV_TYPE_SINGLE && (message.getFromUid() == uid || message.getChatTargetId() == uid);
    }

    private static JsonObject item(IMMessage message) {
        JsonObject item = new JsonObject();
        boolean group = message.getConvType() == EConvType.ECONV_TYPE_GROUP;
        item.addProperty("from_uid", message.getFromUid());
        item.addProperty("from_name", name(message.getFromUid()));
        item.addProperty(group ? "to_gid" : "to_uid", message.getChatTargetId());
        item.addProperty("msg_type", message.getMsg().getmMsgType());
        item.addProperty("svr_msg_id", message.getSrvMsgId());
        item.addProperty("content", text(message));
        item.addProperty("send_time", message.getTimestamp());
        item.addProperty("type", message.getConvType().ordinal());
        return item;
    }

    private static String text(IMMessage message) {
        return message.getFirstElement() instanceof KKTextElement ? ((KKTextElement) message.getFirstElement()).getContent() : "";
    }

    private static String name(long uid) {
        KKUserInfo user = ImCoreStandIn.USERS.get(uid);
        return user == null ? "" : user.getmSName();
    }

    private static JsonObject hits(JsonArray hits) {
        JsonObject list = new JsonObject();
        list.add("hits", hits);
        return list;
    }

    private static JsonObject result(int total, JsonArray hits) {
        JsonObject datas = hits(hits);
        datas.addProperty("total", total);
        datas.addProperty("count", hits.size());
        return datas;
    }

    /** The page that the request's "from" and "size" ask for (no size, or none above 0: all from "from"). */
    static <T> List<T> page(List<T> all, ImServerStandIn.Call call) {
        int from = (int) Math.min(all.size(), call.longParam("from"));
        long size = call.longParam("size");
        return all.subList(from, size > 0 ? (int) Math.min(all.size(), from + size) : all.size());
    }

    static String lower(String text) {
        return text == null ? "" : text.toLowerCase(Locale.ROOT);
    }
}
