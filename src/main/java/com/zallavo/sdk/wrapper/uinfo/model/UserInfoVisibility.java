/*
 * Parses a JSON string of per-field flags into six visibility settings. Each setting is stored as
 * an int, and only the value 1 counts as visible. A missing key falls back to visible, except
 * staff ID, which falls back to hidden. The setters write 1 or 0 back into the same fields.
 */
package com.zallavo.sdk.wrapper.uinfo.model;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoVisibility {

    private int mobileVisible;
    private int telVisible;
    private int postVisible;
    private int email;
    private int addrVisible;
    private int staffIdVisible;

    /**
     * The defaults are assigned before parsing, so a malformed string keeps them. Such a string
     * throws JSONException, which is only printed. For example, {"tel":0} hides tel and leaves
     * mobile, post, email and address visible and staff ID hidden.
     */
    public UserInfoVisibility(String visible) {
        mobileVisible = 1;
        telVisible = 1;
        postVisible = 1;
        email = 1;
        addrVisible = 1;
        staffIdVisible = 0;
        try {
            JSONObject jsonObject = new JSONObject(visible);
            mobileVisible = jsonObject.optInt(UserInfoConstants.JsonKeys.MOBILE, 1);
            telVisible = jsonObject.optInt(UserInfoConstants.JsonKeys.TEL, 1);
            postVisible = jsonObject.optInt(UserInfoConstants.JsonKeys.POST, 1);
            email = jsonObject.optInt(UserInfoConstants.JsonKeys.EMAIL, 1);
            addrVisible = jsonObject.optInt(UserInfoConstants.JsonKeys.ADDR, 1);
            staffIdVisible = jsonObject.optInt(UserInfoConstants.JsonKeys.STAFF_ID, 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public boolean isMobileVisible() {
        // Any value other than 1 reads as hidden, including a stored 2 or -1.
        return mobileVisible == 1;
    }

    public void setMobileVisible(boolean mobileVisible) {
        this.mobileVisible = mobileVisible ? 1 : 0;
    }

    public boolean isTelVisible() {
        return telVisible == 1;
    }

    public void setTelVisible(boolean telVisible) {
        this.telVisible = telVisible ? 1 : 0;
    }

    public boolean isPostVisible() {
        return postVisible == 1;
    }

    public void setPostVisible(boolean postVisible) {
        this.postVisible = postVisible ? 1 : 0;
    }

    public boolean isEmailVisible() {
        return email == 1;
    }

    public void setEmailVisible(boolean email) {
        this.email = email ? 1 : 0;
    }

    public boolean isAddrVisible() {
        return addrVisible == 1;
    }

    public void setAddrVisible(boolean addrVisible) {
        this.addrVisible = addrVisible ? 1 : 0;
    }

    public boolean isStaffIdVisible() {
        return staffIdVisible == 1;
    }

    public void setStaffIdVisible(boolean staffIdVisible) {
        this.staffIdVisible = staffIdVisible ? 1 : 0;
    }

}
