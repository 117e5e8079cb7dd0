/*
 * Holds one forward request: the source conversation (type, target id, server message id, client
 * order), the destination conversation type and target id, and the wrapped IMMessage being
 * forwarded. The content getters reach into the wrapped message's KKMsg for its JSON and numeric
 * type, and map that type through MsgContentTypes. Instances cross process boundaries as
 * Parcelables, so writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.zallavo.sdk.wrapper.msg.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.api.EMsgContentType;
import com.zallavo.sdk.wrapper.msg.MsgContentTypes;

import java.io.Serializable;

public class ForwardInfo implements Parcelable, Serializable {
  private EConvType type;
  private long lTargetId;//源聊天标识id
  private long ulSrvMsgId;
  private int uClientOrder;//源聊天order
  private EConvType destConvType;
  private long lDestTargetId;//目标聊天id
  private IMMessage forwardMsg;//消息

  public EConvType getType() {
    return type;
  }

  public void setType(EConvType type) {
    this.type = type;
  }

  public long getlTargetId() {
    return lTargetId;
  }

  public void setlTargetId(long lTargetId) {
    this.lTargetId = lTargetId;
  }

  public long getUlSrvMsgId() {
    return ulSrvMsgId;
  }

  public void setUlSrvMsgId(long ulSrvMsgId) {
    this.ulSrvMsgId = ulSrvMsgId;
  }

  public int getuClientOrder() {
    return uClientOrder;
  }

  public void setuClientOrder(int uClientOrder) {
    this.uClientOrder = uClientOrder;
  }

  public EConvType getDestConvType() {
    return destConvType;
  }

  public void setDestConvType(EConvType destConvType) {
    this.destConvType = destConvType;
  }

  public long getlDestTargetId() {
    return lDestTargetId;
  }

  public void setlDestTargetId(long lDestTargetId) {
    this.lDestTargetId = lDestTargetId;
  }

  public IMMessage getForwardMsg() {
    return forwardMsg;
  }

  public void setForwardMsg(IMMessage forwardMsg) {
    this.forwardMsg = forwardMsg;
  }

  /**
   * Every content getter below dereferences forwardMsg and its KKMsg, so both must be set first or
   * a NullPointerException is thrown.
   */
  public String getMsgJson() {
    return forwardMsg.getMsg().getmMsg();
  }

  public int getMsgContentType() {
    return forwardMsg.getMsg().getmMsgType();
  }

  public EMsgContentType getEMsgType() {
    return MsgContentTypes.msgContentTypeOf(getMsgContentType());
  }

  /**
   * True only for the four listed message type codes; every other code, including 0 on a fresh
   * message, reports no attachment.
   */
  public boolean hasAttachment() {
    if (forwardMsg.getMsg().getmMsgType() == 13 ||
        forwardMsg.getMsg().getmMsgType() == 4 ||
        forwardMsg.getMsg().getmMsgType() == 5 ||
        forwardMsg.getMsg().getmMsgType() == 6) {
      return true;
    } else {
      return false;
    }
  }

  public ForwardInfo() {
    ;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Enums travel as their ordinal, with -1 standing for null; for example ECONV_TYPE_SINGLE at
    // ordinal 0 writes 0, and an unset type writes -1.
    dest.writeInt(this.type == null ? -1 : this.type.ordinal());
    dest.writeLong(this.lTargetId);
    dest.writeLong(this.ulSrvMsgId);
    dest.writeInt(this.uClientOrder);
    dest.writeInt(this.destConvType != null ? this.destConvType.ordinal() : -1);
    dest.writeLong(this.lDestTargetId);
    dest.writeParcelable(this.forwardMsg, flags);
  }

  protected ForwardInfo(Parcel in) {
    int tmpType = in.readInt();
    // Fields are read back in exactly the order writeToParcel wrote them; reordering either side
    // shifts every later value. An ordinal outside EConvType.values() throws
    // ArrayIndexOutOfBoundsException.
    this.type = tmpType == -1 ? null : EConvType.values()[tmpType];
    this.lTargetId = in.readLong();
    this.ulSrvMsgId = in.readLong();
    this.uClientOrder = in.readInt();
    int tmpDestConvType = in.readInt();
    this.destConvType = tmpDestConvType == -1 ? null : EConvType.values()[tmpDestConvType];
    this.lDestTargetId = in.readLong();
    // The nested message is rebuilt through IMMessage.CREATOR, which draws a pooled instance
    // instead of calling the Parcel constructor.
    this.forwardMsg = in.readParcelable(IMMessage.class.getClassLoader());
  }

  public static final Parcelable.Creator<ForwardInfo> CREATOR = new Parcelable.Creator<ForwardInfo>() {
    @Override
    public ForwardInfo createFromParcel(Parcel source) {
      return new ForwardInfo(source);
    }

    @Override
    public ForwardInfo[] newArray(int size) {
      return new ForwardInfo[size];
    }
  };
}
