package com.zallavo.sdk.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.zallavo.sdk.wrapper.function.FunctionInfoHolder;
import com.zallavo.sdk.wrapper.function.model.FunctionInfo;
import com.zallavo.webSdk.group.model.KKGroupMember;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The IM server replacement's conferences (WebRTC, part of the replacement of the IM server,
 * {@link ImServerStandIn}): a room is created by a user with the people he calls (a group's
 * members, or one person), who may invite more; each member tells his state (2 in the meeting with
 * his stream, 5 hung up, 6 left, mic and camera), pings while in the meeting and gets a token for
 * the media server of the room (the WebRTC stand-in joins with it). A two-person room ends when
 * one of them hangs up or leaves, a group's when nobody is left in the meeting. The IM core pushes
 * the room to the logged-in user when another user's request invites him (the conference's push,
 * protocol 1100, event 11001), and each change of a room he is active in (event 11002: a start, a
 * member called, in the meeting, hung up or gone, his mic or camera), whoever's request made it.
 */
final class ImServerConference {

    private static final int BUSY = 10004304;
    private static final int REFUSED = 10004305;

    private static final class Room {
        final String id = UUID.randomUUID().toString();
        long group;
        long creator;
        /** 1 running, 2 ended. */
        int status = 1;
        long startTime;
        /** The members by uid, as the client reads them (Participant2). */
        final Map<Long, JsonObject> users = new LinkedHashMap<>();
    }

    private static final Map<String, Room> ROOMS = new LinkedHashMap<>();
    /** Tokens of the media server: room id and uid. */
    private static final Map<String, String[]> TOKENS = new LinkedHashMap<>();

    private ImServerConference() {
    }

    static synchronized void clear() {
        ROOMS.clear();
        TOKENS.clear();
    }

    /** im/conference/create: media, group_id, force, users (uids). */
    static synchronized JsonObject create(ImServerStandIn.Call call) {
        Room busy = roomOf(call.uid);
        if (busy != null && !"1".equals(call.param("force"))) return ImServerStandIn.fail(BUSY, "in another conference");
        if (busy != null) {
            boolean told = selfActive(busy);
            leave(busy, call.uid, 6);
            if (told) push(11002, busy, call.uid);
        }
        Room room = new Room();
        room.group = call.longParam("group_id");
        room.creator = call.uid;
        List<Long> people = new ArrayList<>();
        if (room.group != 0) {
            for (KKGroupMember member : StandInGroup.INSTANCE.queryGroupMembers(room.group)) people.add(member.getUid());
            if (!people.contains(call.uid)) return ImServerStandIn.fail(REFUSED, "not a member of the group");
        }
        join(room, call.uid, call.uid, 1, call.longParam("dev_type"));
        String refused = invite(room, call, people);
        if (refused != null) return ImServerStandIn.fail(REFUSED, refused);
        ROOMS.put(room.id, room);
        pushInvitation(room, call);
        return ImServerStandIn.ok("datas", info(room));
    }

    /** im/conference/invite: room_id, users (uids), by a member of a running room. */
    static synchronized JsonObject invite(ImServerStandIn.Call call) {
        Room room = running(call);
        if (room == null) return ImServerStandIn.fail(REFUSED, "not in this conference");
        List<Long> people = new ArrayList<>();
        for (KKGroupMember member : StandInGroup.INSTANCE.queryGroupMembers(room.group)) people.add(member.getUid());
        boolean told = selfActive(room);
        String refused = invite(room, call, people);
        if (refused != null) return ImServerStandIn.fail(REFUSED, refused);
        pushInvitation(room, call);
        if (told) push(11002, room, call.uid);
        return ImServerStandIn.ok("datas", info(room));
    }

    /** The IM core's push of the room to the logged-in user, when another user's request called him. */
    private static void pushInvitation(Room room, ImServerStandIn.Call call) {
        long self = ImCoreStandIn.uid();
        if (self == 0 || self == call.uid) return;
        for (JsonElement user : call.body.getAsJsonArray("users")) {
            if (user.getAsLong() == self) push(11001, room, call.uid);
        }
    }

    /**
     * Whether the logged-in user is active in the room: the IM core pushes him each change of it
     * (event 11002, the room in datas), his own requests' too.
     */
    private static boolean selfActive(Room room) {
        long self = ImCoreStandIn.uid();
        return self != 0 && active(room.users.get(self));
    }

    private static void push(int event, Room room, long from) {
        JsonObject push = new JsonObject();
        push.addProperty("event", event);
        push.add("datas", info(room));
        FunctionInfo info = new FunctionInfo(1100, push.toString(), true);
        info.setFromUid(from);
        FunctionInfoHolder holder = new FunctionInfoHolder();
        holder.setFunctionInfo(info);
        holder.setOnline(true);
        ImCoreStandIn.answerLater("trans_msg_event", holder);
    }

    /** Calls the request's users (of the group's people, for a group's room); null, or what is refused. */
    private static String invite(Room room, ImServerStandIn.Call call, List<Long> groupPeople) {
        JsonArray users = call.body.getAsJsonArray("users");
        if (users == null || users.size() == 0) return "nobody to call";
        if (room.group == 0 && room.users.size() + users.size() > 2) return "a two-person conference";
        for (JsonElement user : users) {
            long uid = user.getAsLong();
            if (!ImCoreStandIn.USERS.containsKey(uid) || (room.group != 0 && !groupPeople.contains(uid))) return "cannot call " + uid;
            JsonObject member = room.users.get(uid);
            if (member == null || !active(member)) join(room, uid, call.uid, 0, 0);
        }
        return null;
    }

    private static void join(Room room, long uid, long inviter, int type, long devType) {
        JsonObject member = new JsonObject();
        member.addProperty("uid", uid);
        member.addProperty("cid", ImDataSet.CORP_ID);
        member.addProperty("room_id", room.id);
        member.addProperty("inviter", inviter);
        member.addProperty("status", 1);
        member.addProperty("type", type);
        member.addProperty("dev_type", devType);
        member.addProperty("mic", 1);
        member.addProperty("camera", 0);
        room.users.put(uid, member);
    }

    /** im/conference/token: role, user, room_id, for a member of a running room. */
    static synchronized JsonObject token(ImServerStandIn.Call call) {
        Room room = running(call);
        if (room == null) return ImServerStandIn.fail(REFUSED, "not in this conference");
        String token = UUID.randomUUID().toString();
        TOKENS.put(token, new String[]{room.id, String.valueOf(call.uid)});
        JsonObject datas = new JsonObject();
        datas.addProperty("token", token);
        return ImServerStandIn.ok("datas", datas);
    }

    /** im/conference/action: room_id and the caller's status, stream_id, mic, camera. */
    static synchronized JsonObject action(ImServerStandIn.Call call) {
        Room room = running(call);
        if (room == null) return ImServerStandIn.fail(REFUSED, "not in this conference");
        JsonObject member = room.users.get(call.uid);
        boolean told = selfActive(room);
        for (String field : new String[]{"stream_id", "mic", "camera"}) {
            if (call.param(field) != null) member.addProperty(field, call.param(field));
        }
        int status = call.param("status") == null ? 0 : (int) call.longParam("status");
        if (status == 5 || status == 6) {
            leave(room, call.uid, status);
        } else if (status == 2 || status == 3) {
            member.addProperty("status", status);
            member.addProperty("dev_type", call.longParam("dev_type"));
            if (room.startTime == 0 && inMeeting(room) >= 2) room.startTime = System.currentTimeMillis() / 1000;
        } else if (status != 0) {
            return ImServerStandIn.fail(400, "no such state: " + status);
        }
        if (told) push(11002, room, call.uid);
        return ImServerStandIn.ok();
    }

    /** im/conference/ping?room_id: a member in the meeting of a running room keeps his place. */
    static synchronized JsonObject ping(ImServerStandIn.Call call) {
        Room room = running(call);
        if (room == null || !inMeeting(room.users.get(call.uid))) return ImServerStandIn.fail(REFUSED, "not in this conference");
        return ImServerStandIn.ok("room_id", new JsonPrimitive(room.id));
    }

    /** The room that a token of the media server joins (a running room, the token's user still in it), or null. */
    static synchronized String joinByToken(String token) {
        String[] given = TOKENS.get(token);
        Room room = given == null ? null : ROOMS.get(given[0]);
        if (room == null || room.status != 1 || !active(room.users.get(Long.parseLong(given[1])))) return null;
        return room.id;
    }

    private static void leave(Room room, long uid, int status) {
        room.users.get(uid).addProperty("status", status);
        if (room.group == 0 || inMeeting(room) == 0) {
            room.status = 2;
            for (JsonObject member : room.users.values()) {
                if (active(member)) member.addProperty("status", 5);
            }
        }
    }

    /** The running room of the request's room_id in which the caller is active (calling, in the meeting or waiting). */
    private static Room running(ImServerStandIn.Call call) {
        Room room = ROOMS.get(call.param("room_id"));
        return room != null && room.status == 1 && active(room.users.get(call.uid)) ? room : null;
    }

    private static Room roomOf(long uid) {
        for (Room room : ROOMS.values()) {
            if (room.status == 1 && active(room.users.get(uid))) return room;
        }
        return null;
    }

    private static boolean active(JsonObject member) {
        int status = member == null ? 0 : member.get("status").getAsInt();
        return status == 1 || status == 2 || status == 3;
    }

    private static boolean inMeeting(JsonObject member) {
        int status = member == null ? 0 : member.get("status").getAsInt();
        return status == 2 || status == 3;
    }

    private static int inMeeting(Room room) {
        int count = 0;
        for (JsonObject member : room.users.values()) {
            if (inMeeting(member)) count++;
        }
        return count;
    }

    private static JsonObject info(Room room) {
        JsonObject info = new JsonObject();
        info.addProperty("room_id", room.id);
        info.addProperty("group_id", room.group);
        info.addProperty("start_time", room.startTime);
        info.addProperty("status", room.status);
        info.addProperty("creator", room.creator);
        JsonArray users = new JsonArray();
        for (JsonObject member : room.users.values()) users.add(member.deepCopy());
        info.add("users", users);
        return info;
    }
}
