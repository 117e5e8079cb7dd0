package com.zallavo.sdk.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.element.KKTextElement;
import com.zallavo.sdk.wrapper.uinfo.model.KKContact;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.webSdk.group.model.KKGroupInfo;
import com.zallavo.webSdk.group.model.KKGroupMember;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The IM server replacement's search interfaces (part of the replacement of the IM server,
 * {@link ImServerStandIn}): the corp's users and the caller's external contacts whose name,
 * pinyin, account or mobile holds the keyword, the caller's groups whose name holds it, and the
 * text messages of the caller's chats that hold it: by chat, or those of one chat, or how many of
 * one chat's were sent on each day.
 */
final class ImServerSearch {

    private ImServerSearch() {
    }

    /** search/user: the users of the caller's corp (no bots) that the keyword finds, a page from "from". */
    static JsonObject users(ImServerStandIn.Call call) {
        KKUserInfo caller = ImCoreStandIn.USERS.get(call.uid);
        List<KKUserInfo> found = new ArrayList<>();
        for (KKUserInfo user : ImCoreStandIn.USERS.values()) {
            if (caller != null && user.getmUCid() == caller.getmUCid() && user.getLabel() != 1 && finds(user, call)) found.add(user);
        }
        return userHits(found, call);
    }

    /** cloud/search/contactor: the caller's external contacts that the keyword finds, a page from "from". */
    static JsonObject contactors(ImServerStandIn.Call call) {
        List<KKUserInfo> found = new ArrayList<>();
        for (long uid : contacts(call.uid)) {
            KKUserInfo user = ImCoreStandIn.USERS.get(uid);
            if (user != null && finds(user, call)) found.add(user);
        }
        return userHits(found, call);
    }

    /** The user's external contacts: the logged-in user's as kept, another's from the data set. */
    private static List<Long> contacts(long uid) {
        List<Long> uids = new ArrayList<>();
        if (uid == ImCoreStandIn.uid()) {
            for (KKContact contact : StandInUser.INSTANCE.getLocalContacts()) uids.add(contact.getmUid());
        } else {
            for (long[] pair : ImDataSet.EXT_CONTACTS) {
                if (pair[0] == uid) uids.add(pair[1]);
            }
        }
        return uids;
    }

    private static boolean finds(KKUserInfo user, ImServerStandIn.Call call) {
        String keyword = lower(call.param("keyword"));
        return !keyword.isEmpty() && (lower(user.getmSName()).contains(keyword) || lower(user.getmSNameOfFullPy()).contains(keyword)
                || lower(user.getmSAccount()).contains(keyword) || lower(user.getmSMobile()).contains(keyword));
    }

    /** Users as hits, each with his departments (cid, dept_id, name). */
    private static JsonObject userHits(List<KKUserInfo> found, ImServerStandIn.Call call) {
        JsonArray hits = new JsonArray();
        for (KKUserInfo user : page(found, call)) {
            JsonObject hit = new JsonObject();
            hit.addProperty("uid", user.getmUlUid());
            hit.addProperty("name", user.getmSName());
            hit.addProperty("avatar", "");
            JsonArray depts = new JsonArray();
            String[] person = ImDataSet.byUid(user.getmUlUid());
            String[] dept = person == null ? null : ImDataSet.dept(Integer.parseInt(person[5]));
            if (dept != null) {
                JsonObject item = new JsonObject();
                item.addProperty("cid", user.getmUCid());
                item.addProperty("dept_id", Integer.parseInt(dept[0]));
                item.addProperty("name", dept[2]);
                depts.add(item);
            }
            hit.add("depts", depts);
            hits.add(hit);
        }
        return ImServerStandIn.ok("datas", result(found.size(), hits));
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

    /**
     * search/message/single: the text messages between the caller and to_uid that hold the
     * keyword, sent from start_time to finish_time (none: no end), in the "sort" order of
     * send_time (newest first unless "asc"); a page from "from".
     */
    static JsonObject singleMessages(ImServerStandIn.Call call) {
        long peer = call.longParam("to_uid");
        List<IMMessage> found = new ArrayList<>();
        for (IMMessage message : StandInMsg.INSTANCE.stored()) {
            if (isSingle(message, call.uid, peer) && inRange(message, call)) found.add(message);
        }
        return messageHits(found, call);
    }

    /** A message of the single chat between the user and the peer (himself, for his chat with himself). */
    private static boolean isSingle(IMMessage message, long uid, long peer) {
        long from = message.getFromUid();
        long to = message.getChatTargetId();
        return message.getConvType() == EConvType.ECONV_TYPE_SINGLE
                && (from == uid && to == peer || from == peer && (to == uid || to == peer));
    }

    /**
     * search/message/group: the text messages of group gid (the caller a member) that hold the
     * keyword, from from_uid when given, sent from start_time to finish_time, in the "sort" order.
     */
    static JsonObject groupMessages(ImServerStandIn.Call call) {
        long gid = call.longParam("gid");
        long sender = call.longParam("from_uid");
        List<IMMessage> found = new ArrayList<>();
        for (IMMessage message : StandInMsg.INSTANCE.stored()) {
            if (message.getConvType() == EConvType.ECONV_TYPE_GROUP && message.getChatTargetId() == gid && inChat(call.uid, message)
                    && (sender <= 0 || message.getFromUid() == sender) && inRange(message, call)) found.add(message);
        }
        return messageHits(found, call);
    }

    /**
     * search/message/aggsByDate: how many of the messages of one chat of the caller (object_type 1
     * single, object_id the other user; 2 group, object_id the group) that search/message/single
     * or /group finds (no keyword) were sent on each day from start_time to finish_time: a hit
     * per day that has any ("yyyy-MM-dd", this machine's time zone, as the client reads it),
     * oldest first.
     */
    static JsonObject messagesByDate(ImServerStandIn.Call call) {
        long id = call.longParam("object_id");
        boolean group = call.longParam("object_type") == EConvType.ECONV_TYPE_GROUP.ordinal();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT);
        Map<String, Integer> days = new TreeMap<>();
        for (IMMessage message : StandInMsg.INSTANCE.stored()) {
            boolean ofChat = group ? message.getConvType() == EConvType.ECONV_TYPE_GROUP && message.getChatTargetId() == id
                    && inChat(call.uid, message) : isSingle(message, call.uid, id);
            if (!ofChat || !inRange(message, call)) continue;
            String day = format.format(new Date(message.getTimestamp() * 1000));
            days.put(day, days.containsKey(day) ? days.get(day) + 1 : 1);
        }
        JsonArray hits = new JsonArray();
        for (Map.Entry<String, Integer> day : days.entrySet()) {
            JsonObject hit = new JsonObject();
            hit.addProperty("date_time", day.getKey());
            hit.addProperty("count", day.getValue());
            hits.add(hit);
        }
        return ImServerStandIn.ok("datas", hits(hits));
    }

    /** A text message that holds the keyword (any, for none), sent in the asked time range. */
    private static boolean inRange(IMMessage message, ImServerStandIn.Call call) {
        String keyword = lower(call.param("keyword"));
        long finish = call.longParam("finish_time");
        return (text(message) != null && !text(message).isEmpty()) && lower(text(message)).contains(keyword)
                && message.getTimestamp() >= call.longParam("start_time") && (finish <= 0 || message.getTimestamp() <= finish);
    }

    private static JsonObject messageHits(List<IMMessage> found, ImServerStandIn.Call call) {
        final boolean ascending = String.valueOf(call.param("sort")).contains("asc");
        Collections.sort(found, new Comparator<IMMessage>() {
            @Override
            public int compare(IMMessage a, IMMessage b) {
                return ascending ? Long.compare(a.getTimestamp(), b.getTimestamp()) : Long.compare(b.getTimestamp(), a.getTimestamp());
            }
        });
        JsonArray hits = new JsonArray();
        for (IMMessage message : page(found, call)) hits.add(item(message));
        return ImServerStandIn.ok("datas", result(found.size(), hits));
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
        item.addProperty("name", name(message.getFromUid()));
        item.addProperty("avatar", "");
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
