/*
 * Serializable bean for one room entry tied to a company: room id, name, description and the
 * owning company id. Each field has a plain getter and setter with no validation, and unset ints
 * stay 0.
 */
package com.drabefen.http.model;

import java.io.Serializable;

public class ResCompanyRoomInfo implements Serializable {

    private int roomId;
    private String roomName;
    private String roomDesc;
    private int companyId;

    public int getCompanyId() {
        return companyId;
    }

    public String getRoomDesc() {
        return roomDesc;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setRoomDesc(String roomDesc) {
        this.roomDesc = roomDesc;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

}
