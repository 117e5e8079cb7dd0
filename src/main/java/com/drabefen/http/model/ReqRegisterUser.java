/*
 * A serializable bean holding the fields of a new account, with plain getters and setters and no
 * checks on any value.
 */
package com.drabefen.http.model;

import java.io.Serializable;

/**
 * A new account; displayName and agentCode may be null, the rest must be set.
 */
public class ReqRegisterUser implements Serializable {

    /**
     * No setter rejects null or empty text; making sure the required fields are set is up to the
     * caller before the request is sent.
     */
    private String userName;
    /**
     * Held as plain text in this object and serialized along with the other fields.
     */
    private String password;
    private String displayName;
    private String companyName;
    private String email;
    private String mobile;
    private String verifyCode;
    private String agentCode;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getAgentCode() {
        return agentCode;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }
}
