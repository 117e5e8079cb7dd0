/*
 * A serializable bean of seven profile fields, each a string with a plain getter and setter, and
 * nothing checked or converted here.
 */
package com.drabefen.http.model;

import java.io.Serializable;

/**
 * Changes to a user's profile; fields left null are not sent.
 */
public class ReqModifyUserInfo implements Serializable {

    /**
     * Every field starts null, so a fresh object asks for no change until setters fill in the
     * wanted fields.
     */
    private String userName;
    private String nickName;
    private String sex;
    private String tel;
    private String mobile;
    private String email;
    private String address;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
