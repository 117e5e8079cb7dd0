/*
 * Holds one layout state of the meeting as public fields, copyable with clone and printable for
 * logs.
 */
package com.drabefen.manager.model;

public class LayoutChangeInfo implements Cloneable {

    public MeetingModel.ProductType productType;
    public MeetingModel.LayoutType layoutType;
    public int videoNumber;
    public int splitStyle;
    public MeetingModel.FullType fullType;
    public long roomID;
    public String inviteCode;
    public MeetingModel.DataActive dataActive;
    public String roomName;

    /**
     * Shallow copy, so the enum and String fields are shared. The catch can't be reached because
     * the class implements Cloneable, so this never returns null.
     */
    @Override
    public Object clone() {
        LayoutChangeInfo info = null;
        try {
            info = (LayoutChangeInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return info;
    }

    /**
     * Prints only five fields; splitStyle, roomID, inviteCode and roomName are left out.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{ [ProductType:").append(productType).append("], ");
        sb.append("layoutType:").append(layoutType).append(", ");
        sb.append("videoNumber:").append(videoNumber).append(", ");
        sb.append("fullType:").append(fullType).append(", ");
        sb.append("dataActive:").append(dataActive).append("}");
        return sb.toString();
    }
}
