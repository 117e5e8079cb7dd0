/*
 * A chat message model that holds an ordered list of content elements plus sender, conversation,
 * ordering and read/send status fields, and converts between three forms: an Android Parcel, a
 * JSON document and a KookMsgDbDto database record. fromJson parses the "r", "u" and "dt" sections
 * and keeps only elements that match mMsgType, falling back to a single KKUnKnowElement on
 * failure; toJson writes the same layout and caches the text in mMsg. initFromKookMsgDbDto sets
 * the message type before calling fromJson, because the element filter reads it, then overwrites
 * most fields from the record. The direction helpers compare selfUid with mFromUid, so selfUid has
 * to be set before their answers mean anything.
 */
package com.zallavo.sdk.wrapper.msg.model;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zallavo.config.ServerClock;
import com.zallavo.libs.utils.Logger;
import com.zallavo.sdk.api.AttachmentToSend;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.api.KookMsgDbDto;
import com.zallavo.sdk.api.MsgBizAtt;
import com.zallavo.sdk.wrapper.msg.model.element.KKAttachment;
import com.zallavo.sdk.wrapper.msg.model.element.KKElemType;
import com.zallavo.sdk.wrapper.msg.model.element.KKElement;
import com.zallavo.sdk.wrapper.msg.model.element.ElementParser;
import com.zallavo.sdk.wrapper.msg.model.element.KKUnKnowElement;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parcelable is implemented by hand below; Serializable relies on default Java serialization of
 * the fields.
 */
public class KKMsg implements Parcelable, Serializable {
    /**
     * Ordered content elements; the first one alone decides attachment handling in hasAttachment,
     * updateAttachFileStatus and toAttachments.
     */
    private List<KKElement> elementList = new ArrayList<>();
    /**
     * isThisDevSend compares this against "android"; fromJson replaces it with the JSON "d" value.
     */
    public String sender_device = "android";
    public long sender_uid;//发送者id
    /**
     * toJson writes sender_uid in its place while it is 0, and fromJson falls back to sender_uid
     * when "ouid" is absent.
     */
    public long originalUid;//原始人id
    public String sender_name = "";
    public String sender_mediaId = "";
    public String targetName = "";
    private String guid = "";
    private long mSendTime;//发送时间
    /**
     * Mentioned users; toJson writes them under "at" only when the list is non-empty, and fromJson
     * does not read "at" back.
     */
    @SuppressLint("UseSparseArrays")
    private List<KKIdUser> atList = new ArrayList<>();
    private long mClientMsgId;
    int mClientOrder;
    private long mSrvMsgId;
    private int mSrvOrder;
    private long mFromUid;
    private long mFromCid;
    private long mTargetId;
    /**
     * Parcelled as its ordinal or -1 for null, and stored in the database as a short ordinal, so
     * toKookMsgDbDto needs it non-null.
     */
    private EConvType mConvType;
    /**
     * Selects which element types fromJson keeps through checkMsgElement; 0 accepts every type.
     */
    private short mMsgType;
    /**
     * Raw JSON text: fromJson stores its input here, toJson its output, and getContentText returns
     * it when there are no elements.
     */
    private String mMsg;//消息 json
    private int mTotalUserNum;
    private int mReadUserNum;
    private int mSrvMsgStatus;
    private String mPlainTxt;
    private short mSendingStatus;
    private boolean mReadFlag = true;//默认已读
    public static final Creator<KKMsg> CREATOR = new Creator<KKMsg>() {
        @Override
        public KKMsg createFromParcel(Parcel in) {
            return new KKMsg(in);
        }

        @Override
        public KKMsg[] newArray(int size) {
            return new KKMsg[size];
        }


    };

    public KKMsg() {
        mReadFlag = true;
        mAtMe = false;
        initSendingDefult();
    }

    @SuppressWarnings("unchecked")
    protected KKMsg(Parcel in) {
        elementList = new ArrayList<KKElement>();
        in.readList(elementList, KKElement.class.getClassLoader());
        sender_device = in.readString();
        sender_uid = in.readLong();
        originalUid = in.readLong();
        sender_name = in.readString();
        sender_mediaId = in.readString();
        targetName = in.readString();
        guid = in.readString();
        mSendTime = in.readLong();
        atList = in.createTypedArrayList(KKIdUser.CREATOR);
        mClientMsgId = in.readLong();
        mClientOrder = in.readInt();
        mSrvMsgId = in.readLong();
        mSrvOrder = in.readInt();
        mFromUid = in.readLong();
        mFromCid = in.readLong();
        mTargetId = in.readLong();
        int tmpMConvType = in.readInt();
        // -1 is the null marker written by writeToParcel; any other value indexes
        // EConvType.values(), so the enum order must be the same on both sides.
        this.mConvType = tmpMConvType == -1 ? null : EConvType.values()[tmpMConvType];
        // Short fields travel as ints and are narrowed back here; the same holds for
        // mSendingStatus below.
        this.mMsgType = (short) in.readInt();
        mMsg = in.readString();
        mTotalUserNum = in.readInt();
        mReadUserNum = in.readInt();
        mSrvMsgStatus = in.readInt();
        mPlainTxt = in.readString();
        mReadFlag = in.readByte() != 0;
        mAtMe = in.readByte() != 0;
        mSendingStatus = (short) in.readInt();
        mNExplictFlag = in.readInt();
        selfUid = in.readLong();
        appid = in.readLong();
        // writeParcelable allows a null status, and readParcelable returns null for it.
        fileStatus = in.readParcelable(KKFileLocalStatuInfo.class.getClassLoader());
        bizAtts = in.createTypedArrayList(KKMsgBizAtt.CREATOR);
    }

    /**
     * Resets only the send-related fields (time, ids, orders, status); elements, sender id, target
     * and conversation type stay as they are.
     */
    public void initData() {
        sender_device = "android";
        sender_name = "";
        mSendTime = ServerClock.getServerTime();
        mSendingStatus = 1;
        mClientMsgId = 0;
        mSrvMsgStatus = 0;
        mClientOrder = 0;
        mSrvMsgId = 0;
        mSendingStatus = 1;
    }

    /**
     * Full reset to outgoing single-chat defaults, clearing both lists in place; originalUid,
     * targetName, mFromCid, appid and bizAtts are left untouched.
     */
    public void initSendingDefult() {
        elementList.clear();
        sender_device = "android";
        sender_uid = 0;
        sender_name = "";
        sender_mediaId = "";
        guid = "";
        mSendTime = ServerClock.getServerTime();
        atList.clear();
        mClientMsgId = 0;
        mClientOrder = 0;
        mSrvMsgId = 0;
        mSrvOrder = 0;
        mFromUid = 0;
        mTargetId = 0;
        mConvType = EConvType.ECONV_TYPE_SINGLE;
        mMsgType = 0;
        mMsg = "";
        mTotalUserNum = 0;
        mReadUserNum = 0;
        mSrvMsgStatus = 0;
        mPlainTxt = "";
        mReadFlag = true;
        mAtMe = false;
        mSendingStatus = 1;
        fileStatus = null;
        mNExplictFlag = 0;
        selfUid = 0;
    }

    public long getOriginalUid() {
        return originalUid;
    }

    public KKMsg setOriginalUid(long originalUid) {
        this.originalUid = originalUid;
        return this;
    }

    public long getmClientMsgId() {
        return mClientMsgId;
    }

    public void setmClientMsgId(long mClientMsgId) {
        this.mClientMsgId = mClientMsgId;
    }

    public long getmSrvMsgId() {
        return mSrvMsgId;
    }

    public void setmSrvMsgId(long mSrvMsgId) {
        this.mSrvMsgId = mSrvMsgId;
    }

    public int getmSrvOrder() {
        return mSrvOrder;
    }

    public void setmSrvOrder(int mSrvOrder) {
        this.mSrvOrder = mSrvOrder;
    }

    public int getmClientOrder() {
        return mClientOrder;
    }

    public void setmClientOrder(int mClientOrder) {
        this.mClientOrder = mClientOrder;
    }

    public long getmFromUid() {
        return mFromUid;
    }

    public long getSelfUid() {
        return selfUid;
    }

    public void setSender_mediaId(String sender_mediaId) {
        this.sender_mediaId = sender_mediaId;
    }

    /**
     * Keeps sender_uid in step, since toJson writes sender_uid rather than mFromUid as "uid".
     */
    public void setmFromUid(long mFromUid) {
        this.mFromUid = mFromUid;
        this.sender_uid = mFromUid;
    }

    public long getAppid() {
        return appid;
    }

    public void setmFromCid(long mFromCid) {
        this.mFromCid = mFromCid;
    }

    public long getmFromCid() {
        return mFromCid;
    }

    public long getmTargetId() {
        return mTargetId;
    }

    public void setmTargetId(long mTargetId) {
        this.mTargetId = mTargetId;
    }

    public EConvType getmConvType() {
        return mConvType;
    }

    public void setmConvType(EConvType mConvType) {
        this.mConvType = mConvType;
    }

    public short getmMsgType() {
        return mMsgType;
    }

    public void setmMsgType(short mMsgType) {
        this.mMsgType = mMsgType;
    }

    public String getmMsg() {
        return mMsg;
    }

    public void setmMsg(String mMsg) {
        this.mMsg = mMsg;
    }

    public int getmTotalUserNum() {
        return mTotalUserNum;
    }

    /**
     * No clamping: with 5 total and 2 read this gives 3, and a read count above the total gives a
     * negative number.
     */
    public int getUnReadUserNum() {
        return mTotalUserNum - mReadUserNum;
    }

    public void setmTotalUserNum(int mTotalUserNum) {
        this.mTotalUserNum = mTotalUserNum;
    }

    public int getmReadUserNum() {
        return mReadUserNum;
    }

    public void setmReadUserNum(int mReadUserNum) {
        this.mReadUserNum = mReadUserNum;
    }

    public int getmSrvMsgStatus() {
        return mSrvMsgStatus;
    }

    public void setmSrvMsgStatus(int mSrvMsgStatus) {
        this.mSrvMsgStatus = mSrvMsgStatus;
    }

    public String getmPlainTxt() {
        return mPlainTxt;
    }

    public void setmPlainTxt(String mPlainTxt) {
        this.mPlainTxt = mPlainTxt;
    }

    public boolean ismReadFlag() {
        return mReadFlag;
    }

    public void setmReadFlag(boolean mReadFlag) {
        this.mReadFlag = mReadFlag;
    }

    public boolean ismAtMe() {
        return mAtMe;
    }

    public void setmAtMe(boolean mAtMe) {
        this.mAtMe = mAtMe;
    }

    private boolean mAtMe;//@me标记

    public short getmSendingStatus() {
        return mSendingStatus;
    }

    public void setmSendingStatus(short mSendingStatus) {
        this.mSendingStatus = mSendingStatus;
    }

    public ArrayList<KKMsgBizAtt> getBizAtts() {
        return bizAtts;
    }

    public void setBizAtts(ArrayList<KKMsgBizAtt> bizAtts) {
        this.bizAtts = bizAtts;
    }

    private ArrayList<KKMsgBizAtt> bizAtts;

    /**
     * Reports 0 while no file status has been attached.
     */
    public short getmAttachStatus() {
        return fileStatus == null ? 0 : (short) fileStatus.getmNStatus();
    }

    /**
     * True only when a status exists and its value is exactly 2.
     */
    public boolean isAttachDone() {
        if (fileStatus == null) return false;
        return fileStatus.getmNStatus() == 2 ? true : false;
    }

    private int mNExplictFlag;

    public int getmNExplictFlag() {
        return mNExplictFlag;
    }

    public void setmNExplictFlag(int mNExplictFlag) {
        this.mNExplictFlag = mNExplictFlag;
    }

    private KKFileLocalStatuInfo fileStatus;
    private long selfUid;
    private long appid;

    public void setAttachFileStatus(KKFileLocalStatuInfo info) {
        this.fileStatus = info;
    }

    /**
     * The first call stores the given object itself; later calls merge into the stored one through
     * update, and a first element that is an attachment receives the same info.
     */
    public void updateAttachFileStatus(KKFileLocalStatuInfo info) {
        if (fileStatus == null) {
            fileStatus = info;
        } else {
            fileStatus.update(info);
        }
        if (getFirstKKElement() != null && getFirstKKElement() instanceof KKAttachment) {
            ((KKAttachment) getFirstKKElement()).update(info);
        }
    }


    public KKFileLocalStatuInfo getAttachFileStatus() {
        return fileStatus;
    }

    /**
     * Appends without checking for users already present.
     */
    public void putAll(List<KKIdUser> ats) {
        atList.addAll(ats);
    }

    public long getmSendTime() {
        return mSendTime;
    }

    public void setmSendTime(long mSendTime) {
        this.mSendTime = mSendTime;
    }

    public String getSender_name() {
        return sender_name;
    }

    public String getTargetName() {
        return targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getSender_mediaId() {
        return sender_mediaId;
    }

    public void setSender_name(String sender_name) {
        this.sender_name = sender_name;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getGuid() {
        return guid;
    }

    public void addKKElement(KKElement element) {
        elementList.add(element);
    }

    public void clearElement() {
        elementList.clear();
    }

    public void setSelfUid(long selfUid) {
        this.selfUid = selfUid;
    }

    /**
     * Any sender other than selfUid counts as received; with selfUid still 0, every message from a
     * nonzero sender is reported as received.
     */
    public boolean isReceive() {
        return selfUid != mFromUid;
    }

    /**
     * Needs both the own uid and the "android" device tag; the same user sending from another
     * device gives false.
     */
    public boolean isThisDevSend() {
        return selfUid == mFromUid && "android".equals(this.sender_device);
    }

    public boolean isSelfSender() {
        return selfUid == mFromUid;
    }

    public String getSender_device() {
        return sender_device;
    }

    public KKElement getFirstKKElement() {
        if (elementList.isEmpty()) return null;
        return elementList.get(0);
    }

    /**
     * An empty list gives false, because instanceof on the null first element is false.
     */
    public boolean isUnKnowMsg() {
        return getFirstKKElement() instanceof KKUnKnowElement;
    }

    /**
     * Linear scan that returns the first element of the given type, or null when none matches.
     */
    public KKElement getKKElement(KKElemType type) {
        for (KKElement element : elementList) {
            if (element.getType() == type) {
                return element;
            }
        }
        return null;
    }

    /**
     * Element summaries are joined with no separator; with no elements the raw JSON in mMsg is
     * returned instead.
     */
    public String getContentText() {
        if (elementList.isEmpty()) {
            return mMsg;
        }
        StringBuilder sb = new StringBuilder();
        for (KKElement element : elementList) {
            sb.append(element.getSummary());
        }
        return sb.toString();
    }


    /**
     * The constructor already stamps the server time; this sets it again on the new instance.
     */
    public static KKMsg create() {
        KKMsg msg = new KKMsg();
        msg.setmSendTime(ServerClock.getServerTime());
        return msg;
    }

    /**
     * Only the first element is checked, so an attachment placed later in the list is not
     * detected.
     */
    public boolean hasAttachment() {
        if (elementList.isEmpty()) {
            return false;
        }
        if (getFirstKKElement() instanceof KKAttachment) {
            return true;
        }
        return false;
    }


    public static KKMsg create(KookMsgDbDto dbDto) {
        KKMsg msg = new KKMsg();
        msg.initFromKookMsgDbDto(dbDto);
        return msg;
    }


    /**
     * Appends parsed elements to whatever elementList already holds; it does not clear the list
     * first. Returns true only when at least one element survives parsing and type filtering.
     */
    public boolean fromJson(String msg) {
        mMsg = msg;
        try {
            JSONObject jo = new JSONObject(msg);
            JSONObject ro = jo.optJSONObject("r");
            if (null != ro) {
                guid = ro.optString("g");
                // A missing "ts" gives 0 through optLong's default.
                mSendTime = ro.optLong("ts");
                // A "type" in the JSON overrides the type the caller set before parsing.
                if (ro.has("type")) {
                    mMsgType = (short) ro.getInt("type");
                }
            }
            JSONObject uo = jo.optJSONObject("u");
            if (null != uo) {
                sender_device = uo.optString("d");
                String strUId = uo.optString("uid");
                // Keeps the current cid when the key is absent.
                mFromCid = uo.optLong("cid", mFromCid);
                // The uid is parsed only when non-empty; a non-numeric value makes parseLong
                // throw, which ends in the catch block below.
                if (!TextUtils.isEmpty(strUId)) {
                    sender_uid = Long.parseLong(strUId);
                    mFromUid = sender_uid;
                }
                sender_name = uo.optString("n");
                sender_mediaId = uo.optString("a");
                appid = uo.optLong("appid");
                // Defaults to the sender uid just parsed, or to the previous value when "uid" was
                // missing.
                originalUid = uo.optLong("ouid", sender_uid);
            }
            JSONArray da = jo.optJSONArray("dt");
            // A missing or empty "dt" array is treated as a parse failure.
            if (null == da || da.length() <= 0) {
                throw new JSONException(" dt no data ");
            }
            for (int index = 0; index < da.length(); index++) {
                // Each entry is handed to ElementParser as a string; null results are skipped.
                KKElement element = ElementParser.parse(da.getString(index));
                if (element != null) {
                    // An unknown element resets the type to 0, so it and every later element pass
                    // the filter: a type 1 message with [unknown, img] keeps both.
                    if (element instanceof KKUnKnowElement) {
                        mMsgType = 0;
                    }

                    if (checkMsgElement(element)) {
                        elementList.add(element);
                    }
                }
            }
            // Reached when every element was null or filtered out by type.
            if (elementList.size() == 0) {
                throw new JSONException(" elementList no data ");
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            if (elementList.isEmpty()) {
                elementList.add(new KKUnKnowElement("<UNKNOW>"));
            }
            mMsgType = 0;
            return false;
        }
    }


    // 消息类型与元素类型是否匹配
    private boolean checkMsgElement(KKElement element) {
        KKElemType type = element.getType();
        // Type 0 accepts anything, 7 and any type not listed reject everything, and the others
        // accept one element type: type 4 with a txt element gives false.
        switch (mMsgType) {
            case 0:
                return true;
            case 1:
                return type == KKElemType.txt;
            case 4:
                return type == KKElemType.img;
            case 5:
                return type == KKElemType.audio;
            case 6:
                return type == KKElemType.video;
            case 7:
                return false;
            case 8:
                return type == KKElemType.link;
            case 9:
                return type == KKElemType.redPacket;
            case 10:
                return type == KKElemType.nameCard;
            case 11:
                return type == KKElemType.tips;
            case 12:
                return type == KKElemType.attachment;
            case 13:
                return type == KKElemType.file;
            case 14:
                return type == KKElemType.reference;
            case 15:
                return type == KKElemType.call;
        }
        return false;
    }

    /**
     * Null bizAtts become an empty list, and toJson is called here, so mMsg is refreshed as a side
     * effect.
     */
    public KookMsgDbDto toKookMsgDbDto() {
        ArrayList<KKMsgBizAtt> kkMsgBizAtts = getBizAtts();
        if (kkMsgBizAtts == null) {
            kkMsgBizAtts = new ArrayList<>();
        }
        ArrayList<MsgBizAtt> msgBizAtts = new ArrayList<>();
        for (KKMsgBizAtt kkMsgBizAtt : kkMsgBizAtts) {
            msgBizAtts.add(kkMsgBizAtt.toMsgBizAtt());
        }
        return new KookMsgDbDto(
                getmClientMsgId(),
                getmSrvMsgId(),
                getmClientOrder(),
                getmSrvOrder(),
                getmFromUid(),
                getmTargetId(),
                (short) getmConvType().ordinal(),
                getmMsgType(),
                toJson(),
                getmTotalUserNum(),
                getmReadUserNum(),
                getmSrvMsgStatus(),
                getmPlainTxt(),
                getmSendTime(),
                mReadFlag,
                ismAtMe(), getmSendingStatus(), getmNExplictFlag(),
                msgBizAtts);
    }

    /**
     * Builds {"r":{g,ts,type},"u":{d,uid,n,a,cid,appid?,ouid},"dt":[...],"at":[...]?}, the same
     * keys fromJson reads.
     */
    public String toJson() {
        JSONObject jo = null;
        try {
            jo = new JSONObject();
            JSONObject ro = new JSONObject();
            ro.put("g", guid);
            ro.put("ts", mSendTime);
            ro.put("type", mMsgType);

            jo.put("r", ro);

            JSONObject uo = new JSONObject();
            uo.put("d", sender_device);
            uo.put("uid", sender_uid);
            uo.put("n", sender_name);
            uo.put("a", sender_mediaId);
            uo.put("cid", mFromCid);
            // appid is left out when 0; fromJson then reads 0 again through optLong's default.
            if (appid != 0) {
                uo.put("appid", appid);
            }
            uo.put("ouid", originalUid == 0 ? sender_uid : originalUid);

            jo.put("u", uo);

            JSONArray da = new JSONArray();
            for (KKElement element : elementList) {
                JSONObject ele = new JSONObject();
                // Each element is wrapped as a one-key object named by its type, with the
                // element's own JSON as the value.
                ele.put(element.getType().toString(), element.toJson());
                da.put(ele);
            }
            jo.put("dt", da);

            JSONArray atArray = new JSONArray();
            for (KKIdUser at : atList) {
                JSONObject atObj = new JSONObject();
                atObj.put("uid", at.getUid());
                atObj.put("n", at.getName());
                atArray.put(atObj);
            }
            if (atArray.length() > 0) {
                jo.put("at", atArray);
            }


        } catch (JSONException e) {
            // On failure the partly built object is still serialized, so the result may lack later
            // sections.
            Logger.e("KKMsg", "toJson() failure!");
        }
        // Caches the text in mMsg, so later getContentText calls on an element-less message return
        // this JSON.
        mMsg = jo.toString();
        return mMsg;
    }

    /**
     * The type is set before fromJson because checkMsgElement filters by it; the record then
     * overwrites the send time, sender and other fields that fromJson derived from the JSON.
     * Returns fromJson's result, while the record fields are copied either way.
     */
    public boolean initFromKookMsgDbDto(KookMsgDbDto databaseMsg) {
        setmMsgType(databaseMsg.getMsgType());
        boolean isFromJson = fromJson(databaseMsg.getMsg());
        ArrayList<KKMsgBizAtt> mKKMsgBizAtts = new ArrayList<>();
        for (MsgBizAtt msgBizAtt : databaseMsg.getBizAtts()) {
            mKKMsgBizAtts.add(KKMsgBizAtt.initFromMsgBizAtt(msgBizAtt));
        }
        setmSendingStatus(databaseMsg.getSendingStatus());
        setmSrvMsgStatus(databaseMsg.getSrvMsgStatus());
        setmReadUserNum(databaseMsg.getReadUserNum());
        setmSrvOrder(databaseMsg.getSrvOrder());
        setmTotalUserNum(databaseMsg.getTotalUserNum());
        setmAtMe(databaseMsg.getAtMe());
        setmClientMsgId(databaseMsg.getClientMsgId());
        setmTargetId(databaseMsg.getTargetId());
        // setmFromUid also overwrites sender_uid with the stored sender.
        setmFromUid(databaseMsg.getFromUid());
        // The stored short is used as an index into EConvType.values(), mirroring the ordinal
        // written by toKookMsgDbDto.
        setmConvType(EConvType.values()[databaseMsg.getConvType()]);
        // Restores the exact stored JSON text, which fromJson had already placed there.
        setmMsg(databaseMsg.getMsg());
        setmReadFlag(databaseMsg.getReadFlag());
        setmSendTime(databaseMsg.getSendTime());
        setmSrvMsgId(databaseMsg.getSrvMsgId());
        setmClientOrder(databaseMsg.getClientOrder());
        setBizAtts(mKKMsgBizAtts);
        return isFromJson;
    }


    // 3 表示消息已撤回
    public boolean isRecallStatu() {
        return mSrvMsgStatus == 3;
    }

    /**
     * Converts only the first element, so the list holds at most one attachment; it requires at
     * least one element.
     */
    public ArrayList<AttachmentToSend> toAttachments() {
        ArrayList<AttachmentToSend> attachments = new ArrayList<>();
        AttachmentToSend attachment = getFirstKKElement().toAttachment();
        if (attachment != null) {
            attachments.add(attachment);
        }
        return attachments;
    }

    /**
     * Always false in this class.
     */
    public boolean isAudioPlay() {
        return false;
    }


    @Override
    public String toString() {
        return "KKMsg{" +
                "elementList=" + elementList +
                ", sender_device='" + sender_device + '\'' +
                ", sender_uid=" + sender_uid +
                ", original_uid='" + originalUid + '\'' +
                ", sender_name='" + sender_name + '\'' +
                ", sender_mediaId='" + sender_mediaId + '\'' +
                ", targetName='" + targetName + '\'' +
                ", guid='" + guid + '\'' +
                ", mSendTime=" + mSendTime +
                ", atList=" + atList +
                ", mClientMsgId=" + mClientMsgId +
                ", mClientOrder=" + mClientOrder +
                ", mSrvMsgId=" + mSrvMsgId +
                ", mSrvOrder=" + mSrvOrder +
                ", mFromUid=" + mFromUid +
                ", mFromCid=" + mFromCid +
                ", mTargetId=" + mTargetId +
                ", mConvType=" + mConvType +
                ", mMsgType=" + mMsgType +
                ", mTotalUserNum=" + mTotalUserNum +
                ", mReadUserNum=" + mReadUserNum +
                ", mSrvMsgStatus=" + mSrvMsgStatus +
                ", mPlainTxt='" + mPlainTxt + '\'' +
                ", mReadFlag=" + mReadFlag +
                ", mAtMe=" + mAtMe +
                ", mSendingStatus=" + mSendingStatus +
                ", mAttachStatus=" + fileStatus +
                ", mNExplictFlag=" + mNExplictFlag +
                ", selfUid=" + selfUid +
                '}';
    }

    /**
     * Same full reset as initSendingDefult, so originalUid, targetName, mFromCid, appid and
     * bizAtts survive it.
     */
    public void clear() {
        initSendingDefult();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(elementList);
        dest.writeString(sender_device);
        dest.writeLong(sender_uid);
        dest.writeLong(originalUid);
        dest.writeString(sender_name);
        dest.writeString(sender_mediaId);
        dest.writeString(targetName);
        dest.writeString(guid);
        dest.writeLong(mSendTime);
        dest.writeTypedList(atList);
        dest.writeLong(mClientMsgId);
        dest.writeInt(mClientOrder);
        dest.writeLong(mSrvMsgId);
        dest.writeInt(mSrvOrder);
        dest.writeLong(mFromUid);
        dest.writeLong(mFromCid);
        dest.writeLong(mTargetId);
        dest.writeInt(this.mConvType == null ? -1 : this.mConvType.ordinal());
        dest.writeInt(this.mMsgType);
        dest.writeString(this.mMsg);
        dest.writeInt(this.mTotalUserNum);
        dest.writeInt(this.mReadUserNum);
        dest.writeInt(this.mSrvMsgStatus);
        dest.writeString(this.mPlainTxt);
        dest.writeByte(this.mReadFlag ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mAtMe ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mSendingStatus);
        dest.writeInt(this.mNExplictFlag);
        dest.writeLong(this.selfUid);
        dest.writeLong(this.appid);
        dest.writeParcelable(this.fileStatus, flags);
        dest.writeTypedList(this.bizAtts);
    }

}
