package com.zallavo.sdk.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.IMMessageFactory;
import com.zallavo.sdk.wrapper.msg.model.element.KKForceElement;
import com.zallavo.webSdk.group.model.KKGroupMember;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IM server replacement's force calls (part of the replacement of the IM server,
 * {@link ImServerStandIn}): a call is created in a chat the caller is in, for people of that chat,
 * and goes into the chat as the caller's ding message (the call's id, how many are called); each
 * called user gets it as the force-call app's card in that app's system chat (the logged-in one at
 * once, and the dialog shows); one who was not online gets his last unanswered call when he comes
 * online (the offline list) and answers it (accept, refuse or missed; an accept counts on the
 * caller's message); he counts the calls he missed; the caller lists who accepted and who did not.
 */
final class ImServerForceCall {

    private static final int NO_SUCH_CALL = 11000001;
    private static final int NOT_ALLOWED = 11000003;

    /** A call: who made it in which chat, and each called user's answer (0 none yet). */
    private static final class ForceCall {
        final String id = UUID.randomUUID().toString();
        long from;
        String content;
        EConvType type;
        long target;
        long createdAt;
        final Map<Long, Integer> answers = new LinkedHashMap<>();
    }

    private static final List<ForceCall> CALLS = new CopyOnWriteArrayList<>();

    private ImServerForceCall() {
    }

    static void clear() {
        CALLS.clear();
    }

    /** call/create: content, conversation {type, targeted}, to_users [{cid, uid}]. */
    static synchronized JsonObject create(ImServerStandIn.Call call) throws JSONException {
        JsonObject conversation = call.body.getAsJsonObject("conversation");
        JsonArray to = call.body.getAsJsonArray("to_users");
        if (call.param("content") == null || conversation == null || to == null || to.size() == 0) {
            return ImServerStandIn.fail(400, "content, conversation and to_users are needed");
        }
        ForceCall made = new ForceCall();
        made.from = call.uid;
        made.content = call.param("content");
        made.type = EConvType.values()[conversation.get("type").getAsInt()];
        made.target = conversation.get("targeted").getAsLong();
        made.createdAt = System.currentTimeMillis() / 1000;
        List<Long> chat = people(made.type, made.target, call.uid);
        for (JsonElement user : to) {
            long uid = user.getAsJsonObject().get("uid").getAsLong();
            // only people of the chat other than the caller can be called
            if (uid == call.uid || !chat.contains(uid)) return ImServerStandIn.fail(NOT_ALLOWED, "not in this chat: " + uid);
            made.answers.put(uid, 0);
        }
        CALLS.add(made);
        IMMessage ding = IMMessageFactory.createForceMessage(made.type, made.target, made.content, made.id);
        KKForceElement element = (KKForceElement) ding.getFirstElement();
        element.fromJson(element.toJson().put("total", made.answers.size()).put("createTime", made.createdAt));
        // the caller's core here sends it as his message; another device's goes out from there
        if (call.uid == ImCoreStandIn.uid()) StandInMsg.INSTANCE.sendMessage(Collections.singletonList(ding));
        else StandInMsg.INSTANCE.sendFrom(call.uid, ding);
        // each called user gets the call as the force-call app's card, in its system chat
        for (long called : made.answers.keySet()) StandInMsg.INSTANCE.sendFromApp(called, card(made));
        return ImServerStandIn.ok("call_id", new JsonPrimitive(made.id));
    }

    /**
     * The call as the force-call app's card (funcType "call"): its data (the call as the called
     * user sees it, the ding message's server id) and the called users.
     */
    private static IMMessage card(ForceCall made) throws JSONException {
        JsonObject datas = seenByCalled(made);
        datas.addProperty("delay_time", 0);
        for (IMMessage ding : StandInMsg.INSTANCE.stored()) {
            if (ding.getFirstElement() instanceof KKForceElement && made.id.equals(((KKForceElement) ding.getFirstElement()).getCallId())) datas.addProperty("srv_msg_id", ding.getSrvMsgId());
        }
        JsonObject chat = datas.getAsJsonObject("conversation");
        // a tap on the card accepts the call and opens its chat at the ding (the app's local chat view)
        String open = "localAction?view=chatView&callId=" + made.id + "&ouid=" + made.from + "&chatId=" + chat.get("targeted")
                + "&chatType=" + chat.get("type") + "&refSrvMsgId=" + datas.get("srv_msg_id");
        JsonArray uids = new JsonArray();
        for (long uid : made.answers.keySet()) uids.add(String.valueOf(uid));
        JsonObject funcData = new JsonObject();
        funcData.add("datas", datas);
        funcData.add("uids", uids);
        long app = Long.parseLong(ImDataSet.FORCE_CALL_APP[0]);
        // the card's parts are JSON texts, as the app reads them: a head, a body, no input fields
        JSONObject element = new JSONObject().put("funcType", "call").put("funcData", funcData.toString()).put("summary", made.content).put("url", open)
                .put("head", new JSONObject().put("text", ImDataSet.FORCE_CALL_APP[1]).toString())
                .put("body", new JSONObject().put("title", datas.get("name").getAsString()).put("content", made.content).toString())
                .put("fields", "[]");
        JSONObject message = new JSONObject()
                .put("r", new JSONObject().put("g", UUID.randomUUID().toString()).put("ts", made.createdAt).put("type", 12))
                .put("u", new JSONObject().put("uid", app).put("n", ImDataSet.FORCE_CALL_APP[1]).put("appid", app))
                .put("dt", new JSONArray().put(new JSONObject().put("attachment", element)));
        IMMessage card = IMMessage.fromJson(message.toString());
        card.setConvType(EConvType.ECONV_TYPE_SYSTEM);
        card.setChatTargetId(app);
        return card;
    }

    /** call/list: call_id, the caller's call: the called users who accepted, and the others (missed). */
    static synchronized JsonObject list(ImServerStandIn.Call call) {
        // a longer path that no route names (call/list/...) is not served
        if (!"call/list".equals(call.path)) return null;
        for (ForceCall made : CALLS) {
            if (!made.id.equals(call.param("call_id"))) continue;
            if (made.from != call.uid) return ImServerStandIn.fail(NOT_ALLOWED, "not the caller");
            JsonArray accepted = new JsonArray();
            JsonArray missed = new JsonArray();
            for (Map.Entry<Long, Integer> answer : made.answers.entrySet()) {
                JsonObject record = new JsonObject();
                record.addProperty("call_id", made.id);
                record.addProperty("cid", ImDataSet.CORP_ID);
                record.addProperty("uid", answer.getKey());
                record.addProperty("user_name", ImCoreStandIn.USERS.get(answer.getKey()).getmSName());
                record.addProperty("status", answer.getValue());
                record.addProperty("created_at", made.createdAt);
                (answer.getValue() == 1 ? accepted : missed).add(record);
            }
            JsonObject datas = new JsonObject();
            datas.add("accepted", group(accepted));
            datas.add("missed", group(missed));
            datas.addProperty("created_at", made.createdAt);
            return ImServerStandIn.ok("datas", datas);
        }
        return ImServerStandIn.fail(NO_SUCH_CALL, "no such call");
    }

    private static JsonObject group(JsonArray records) {
        JsonObject group = new JsonObject();
        group.addProperty("count", records.size());
        group.add("datas", records);
        return group;
    }

    /** The people of a chat that the caller is in (none when he is not in it). */
    private static List<Long> people(EConvType type, long target, long caller) {
        List<Long> people = new ArrayList<>();
        if (type == EConvType.ECONV_TYPE_SINGLE && ImCoreStandIn.USERS.containsKey(target)) {
            people.add(caller);
            people.add(target);
        } else if (type == EConvType.ECONV_TYPE_GROUP) {
            for (KKGroupMember member : StandInGroup.INSTANCE.queryGroupMembers(target)) people.add(member.getUid());
        }
        return people.contains(caller) ? people : new ArrayList<Long>();
    }

    /** A call as a called user sees it: its caller, text and time, and its chat. */
    private static JsonObject seenByCalled(ForceCall made) {
        JsonObject last = new JsonObject();
        last.addProperty("call_id", made.id);
        last.addProperty("cid", ImDataSet.CORP_ID);
        last.addProperty("uid", made.from);
        last.addProperty("name", ImCoreStandIn.USERS.get(made.from).getmSName());
        last.addProperty("content", made.content);
        last.addProperty("created_at", made.createdAt);
        last.addProperty("avatar", "");
        JsonObject conversation = new JsonObject();
        conversation.addProperty("type", made.type.ordinal());
        // a single chat, as the called user sees it, is the one with the caller
        conversation.addProperty("targeted", made.type == EConvType.ECONV_TYPE_SINGLE ? made.from : made.target);
        last.add("conversation", conversation);
        return last;
    }

    /** call/list/offline: the caller's unanswered calls, the last first, as he sees their chats. */
    static synchronized JsonObject offline(ImServerStandIn.Call call) {
        JsonArray datas = new JsonArray();
        for (ForceCall made : CALLS) {
            Integer answer = made.answers.get(call.uid);
            if (answer == null || answer != 0) continue;
            datas.add(seenByCalled(made));
        }
        JsonArray lastFirst = new JsonArray();
        for (int i = datas.size() - 1; i >= 0; i--) lastFirst.add(datas.get(i));
        JsonObject answer = ImServerStandIn.ok("datas", lastFirst);
        answer.addProperty("count", lastFirst.size());
        return answer;
    }

    /**
     * call/list/missed: how many calls to the asking user he has missed (not answered yet, or
     * answered as missed while another call showed), and the force-call app whose system chat
     * holds them.
     */
    static synchronized JsonObject missed(ImServerStandIn.Call call) {
        int count = 0;
        for (ForceCall made : CALLS) {
            Integer answer = made.answers.get(call.uid);
            if (answer != null && (answer == 0 || answer == 3)) count++;
        }
        JsonObject answer = ImServerStandIn.ok();
        answer.addProperty("count", count);
        answer.addProperty("app_id", Long.parseLong(ImDataSet.FORCE_CALL_APP[0]));
        answer.addProperty("app_name", ImDataSet.FORCE_CALL_APP[1]);
        return answer;
    }

    /** call/response: call_id, status (1 accept, 2 refuse, 3 missed), from a called user. */
    static synchronized JsonObject response(ImServerStandIn.Call call) throws JSONException {
        for (ForceCall made : CALLS) {
            if (!made.id.equals(call.param("call_id"))) continue;
            if (!made.answers.containsKey(call.uid)) return ImServerStandIn.fail(NOT_ALLOWED, "not called by this call");
            int status = (int) call.longParam("status");
            if (status < 1 || status > 3) return ImServerStandIn.fail(400, "no such answer: " + status);
            made.answers.put(call.uid, status);
            // an accept counts on the caller's message of the call
            for (IMMessage ding : StandInMsg.INSTANCE.stored()) {
                if (status != 1 || !(ding.getFirstElement() instanceof KKForceElement) || !made.id.equals(((KKForceElement) ding.getFirstElement()).getCallId())) continue;
                KKForceElement element = (KKForceElement) ding.getFirstElement();
                element.fromJson(element.toJson().put("accept", Collections.frequency(made.answers.values(), 1)));
                StandInMsg.INSTANCE.changed(ding);
            }
            return ImServerStandIn.ok();
        }
        return ImServerStandIn.fail(NO_SUCH_CALL, "no such call");
    }
}
