/*
 * The payload of a tips message: an event name, a notify string, a sender, and an optional list of
 * receivers held as TipsUser objects. fromJson and toJson convert this to and from JSON.
 * formatTips fills the [sender] and [receiver] tokens of a template with the sender's name and a
 * joined list of at most three receiver names. checkEvent reports whether the event belongs to a
 * static set of recognised names.
 */
package com.zallavo.sdk.wrapper.msg.model.element;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KKTipsContent implements Parcelable {

    /**
     * Of these constants, the extContactMsgError, updateValidate, conference and adminDelMsg
     * events are not added to eventSet, so checkEvent returns false for them.
     */
    public static final String MSG_EXT_CONTACT_MSG_ERROR = "extContactMsgError";
    public static final String MSG_RECALLMSG = "recallMsg";
    public static final String GROUP_NEWGROUPSHAREFILE = "newGroupShareFile";
    public static final String GROUP_REMOVEMANAGER = "removeManager";
    public static final String GROUP_ADDMANAGER = "addManager";
    public static final String GROUP_TRANSFEROWNER = "transferOwner";
    public static final String GROUP_DISMISS = "dismiss";
    public static final String GROUP_UPDATENAME = "updateName";
    public static final String GROUP_UPDATEICON = "updateIcon";
    public static final String GROUP_JOIN = "join";
    public static final String GROUP_CREATER = "create";
    public static final String GROUP_SCAN = "scan";
    public static final String GROUP_EXIT = "leave";
    public static final String GROUP_INVITE = "invite";
    public static final String GROUP_KICK = "kick";
    public static final String GROUP_UPDATEVALIDATE = "updateValidate";
    public static final String CONFERENCE_NOTDIALING = "notDialing";
    public static final String CONFERENCE_PICKOFFMEETING = "pickOffMeeting";
    public static final String CONFERENCE_REFUSEDMEETING = "refusedMeeting";
    public static final String CONFERENCE_MISSMEETING = "missMeeting";
    public static final String CONFERENCE_CANCELMEETING = "cancelMeeting";
    public static final String ADMIN_DELETE_MSG = "adminDelMsg";

    /**
     * Starts as "" rather than null, so an unparsed instance still compares and serialises without
     * a null event.
     */
    private String event = "";

    private String notify = "";

    /**
     * Stays null until it is set or parsed. toJson and formatTips dereference it, so it must be
     * present before either is called.
     */
    private TipsUser sender;
    /**
     * Null when none were set, or when the JSON had no "receiver" array or an empty one.
     */
    private ArrayList<TipsUser> receiver;

    public static Pattern SENDER_PATTERN = Pattern.compile("\\[sender\\]");
    public static Pattern RECEIVER_PATTERN = Pattern.compile("\\[receiver\\]");

    /**
     * The cap on how many receivers getReceiverStr considers.
     */
    public static final int MAX_RECEIVER_SHOW_COUNT = 3;

    /**
     * A shared static set, filled once in the static block below and read by checkEvent.
     */
    public static Set<String> eventSet = new HashSet<>();

    public KKTipsContent() {
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    static {
        eventSet.add(GROUP_KICK);
        eventSet.add(GROUP_INVITE);
        eventSet.add(GROUP_EXIT);
        eventSet.add(GROUP_SCAN);
        eventSet.add(GROUP_CREATER);
        eventSet.add(GROUP_JOIN);
        eventSet.add(GROUP_UPDATEICON);
        eventSet.add(GROUP_UPDATENAME);
        eventSet.add(GROUP_DISMISS);
        eventSet.add(GROUP_TRANSFEROWNER);
        eventSet.add(GROUP_ADDMANAGER);
        eventSet.add(GROUP_REMOVEMANAGER);
        eventSet.add(GROUP_NEWGROUPSHAREFILE);
        eventSet.add(MSG_RECALLMSG);
    }

    public void setSender(TipsUser sender) {
        this.sender = sender;
    }

    public void setReceiver(ArrayList<TipsUser> receiver) {
        this.receiver = receiver;
    }

    public void setNotify(String notify) {
        this.notify = notify;
    }

    public void fromJson(JSONObject json) throws JSONException {
        // "event" and "sender" are required, and getString and getJSONObject throw JSONException
        // when they are missing. "notify" falls back to "".
        event = json.getString("event");
        notify = json.optString("notify");
        sender = paserTipsUser(json.getJSONObject("sender"));
        JSONArray receiverJA = json.optJSONArray("receiver");
        // An absent or empty array leaves receiver as it was, which is null on a new instance.
        if (receiverJA != null && receiverJA.length() > 0) {
            receiver = new ArrayList<>(receiverJA.length());
            for (int i = 0; i < receiverJA.length(); i++) {
                receiver.add(paserTipsUser(receiverJA.getJSONObject(i)));
            }
        }
    }

    public boolean checkEvent() {
        return eventSet.contains(event);
    }

    /**
     * Without a "uid" key the uid stays 0. Otherwise the value is read as a string and parsed, so
     * a non-numeric value throws NumberFormatException, which is not a JSONException.
     */
    private TipsUser paserTipsUser(JSONObject json) throws JSONException {
        TipsUser tipsUser = new TipsUser();
        tipsUser.setName(json.optString("n"));
        if (json.has("uid")) {
            tipsUser.setUid(Long.parseLong(json.getString("uid")));
        }
        return tipsUser;
    }

    /**
     * The receiver array is written only when the list is non-empty, matching how fromJson treats
     * an absent array. The sender object is always written.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("event", event);
        jsonObject.put("notify", notify);
        JSONObject senderJsonObject = new JSONObject();
        senderJsonObject.put("n", sender.getName());
        senderJsonObject.put("uid", sender.getUid());
        jsonObject.put("sender", senderJsonObject);
        if (receiver != null && receiver.size() > 0) {
            JSONArray jsonArray = new JSONArray();
            JSONObject item;
            for (TipsUser tipsUser : receiver) {
                item = new JSONObject();
                item.put("n", tipsUser.getName());
                item.put("uid", tipsUser.getUid());
                jsonArray.put(item);
            }
            jsonObject.put("receiver", jsonArray);
        }

        return jsonObject;
    }

    public String getNotify() {
        return notify;
    }

    /**
     * The sender is substituted first, then the receivers. For example, "[sender] added
     * [receiver]" with sender "S" and receivers "R1" and "R2" becomes "S added R1、R2".
     */
    public String formatTips(String format) {
        return formatReceiver(formatSender(format, sender.getName()), getReceiverStr());
    }

    //获取格式化后的消息
    public String formatSender(String content, String sender) {
        // Matcher.replaceAll treats '$' and '\' in the replacement as group references and
        // escapes, so names are quoted first and inserted literally.
        Matcher matcher = SENDER_PATTERN.matcher(content);
        return matcher.replaceAll(Matcher.quoteReplacement(sender));
    }

    /**
     * The second argument holds the receiver text, despite its parameter name. It is quoted the
     * same way as in formatSender.
     */
    public String formatReceiver(String content, String sender) {
        Matcher matcher = RECEIVER_PATTERN.matcher(content);
        return matcher.replaceAll(Matcher.quoteReplacement(sender));
    }

    public String getReceiverStr() {
        // Passing -1 means no name is put in front, and only receivers whose uid is -1 are
        // skipped.
        return getReceiverStr(-1, null);
    }

    /**
     * Builds a "、"-joined list. If selfUid is given and appears anywhere in the whole list,
     * selfName comes first. Then the first min(3, size) entries are added, skipping the self
     * entry. Example: uids 1, 2, 3, 4 with selfUid 3 give "Me、", then 1 and 2, with 3 skipped. The
     * trailing separator is removed, giving "Me、n1、n2".
     */
    public String getReceiverStr(long selfUid, String selfName) {
        if (receiver == null) {
            return "";
        }
        List<TipsUser> tipsUsers = receiver;
        StringBuilder builder = new StringBuilder();
        // Because count includes the self slot, a self entry within the first three leaves only
        // two other names.
        int count = MAX_RECEIVER_SHOW_COUNT > tipsUsers.size() ? tipsUsers.size() : MAX_RECEIVER_SHOW_COUNT;

        if (selfUid != -1 && receiverHasSelf(selfUid)) {   //接收人包含我
            builder.append(selfName);
            builder.append("、");
        }

        for (int i = 0; i < count; i++) {
            if (tipsUsers.get(i).getUid() != selfUid) {//接收人不显示自己
                builder.append(tipsUsers.get(i).getName());
                builder.append("、");
            }
        }
        // Drops the separator added after the last name.
        if (builder.length() > 1) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    public boolean isSelfSender(long uid) {
        if (null == sender) {
            return false;
        }
        return uid == sender.getUid();
    }

    public boolean receiverHasSelf(long uid) {
        if (null == receiver) {
            return false;
        }

        // Works with a name-less probe because TipsUser.equals compares only uid.
        return receiver.contains(new TipsUser("", uid));
    }

    public int getReceiverCount() {
        if (null == receiver) {
            return 0;
        }

        return receiver.size();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order (event, notify, sender, receiver) must match the reads in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.event);
        dest.writeString(this.notify);
        dest.writeParcelable(this.sender, flags);
        dest.writeList(this.receiver);
    }

    protected KKTipsContent(Parcel in) {
        this.event = in.readString();
        this.notify = in.readString();
        this.sender = in.readParcelable(TipsUser.class.getClassLoader());
        // A new list is always allocated here, so a receiver that was null before parcelling comes
        // back as a list, not as null.
        this.receiver = new ArrayList<>();
        in.readList(this.receiver, TipsUser.class.getClassLoader());
    }

    public static final Creator<KKTipsContent> CREATOR = new Creator<KKTipsContent>() {
        @Override
        public KKTipsContent createFromParcel(Parcel source) {
            return new KKTipsContent(source);
        }

        @Override
        public KKTipsContent[] newArray(int size) {
            return new KKTipsContent[size];
        }
    };
}
