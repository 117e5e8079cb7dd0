/*
 * Gson model of one company, parsed with fromJson; each key constant holds the JSON name of the
 * field below it. All values, including times, the user count and the new-company flag, are kept
 * as strings. Only isNewCorp and getUserNum interpret them.
 */
package com.zallavo.sdk.wrapper.misc.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zallavo.libs.utils.GsonHolder;

public class CorpInfo {
    private static final String CID_KEY = "cid";//企业ID
    private static final String SHORT_NAME_KEY = "short_name";//企业简称
    private static final String CN_NAME_KEY = "cn_name";//企业名称
    private static final String LOGO_KEY = "logo";//logo
    private static final String ADDRESS = "address";//企业地址
    private static final String DESP_KEY = "desp";
    private static final String WEBSITE_KEY = "website";
    private static final String CREATE_TIME = "create_time";
    private static final String UPDATE_TIME_KEY = "update_time";
    private static final String NEW_CORP_KEY = "new_corp";
    private static final String USER_NUM_KEY = "user_num";

    /**
     * The fields are public as well as behind accessors, so callers can read the raw strings
     * directly, including a null userNum that getUserNum would hide.
     */
    @SerializedName(CID_KEY)
    public String cid;
    @SerializedName(SHORT_NAME_KEY)
    public String short_name;
    @SerializedName(CN_NAME_KEY)
    public String cn_name;
    @SerializedName(LOGO_KEY)
    public String logo;
    @SerializedName(ADDRESS)
    public String address;
    @SerializedName(DESP_KEY)
    public String desp;
    @SerializedName(WEBSITE_KEY)
    public String website;
    @SerializedName(CREATE_TIME)
    public String create_time;
    @SerializedName(UPDATE_TIME_KEY)
    public String update_time;
    @SerializedName(NEW_CORP_KEY)
    public String newCorp;
    @SerializedName(USER_NUM_KEY)
    public String userNum;


    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getShortName() {
        return short_name;
    }

    public void setShortName(String shortName) {
        this.short_name = shortName;
    }

    public String getCnName() {
        return cn_name;
    }

    public void setCnName(String cnName) {
        this.cn_name = cnName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDesp() {
        return desp;
    }

    public void setDesp(String desp) {
        this.desp = desp;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    /**
     * True only for the exact string "1"; "0", "true" or a missing value (null) give false.
     */
    public boolean isNewCorp() {
        return TextUtils.equals(this.newCorp, "1");
    }

    public void setNewCorp(String newCorp) {
        this.newCorp = newCorp;
    }

    public String getUserNum() {
        // A missing count reads as "0", so callers get a string rather than null. A present value,
        // even an empty one, is returned as is.
        if (userNum == null) {
            return String.valueOf(0);
        }
        return userNum;
    }

    public void setUserNum(String userNum) {
        this.userNum = userNum;
    }

    /**
     * Returns null when parsing throws, unlike CorpCluster.fromJson, which falls back to an empty
     * instance. Null or empty input also yields null.
     */
    public static CorpInfo fromJson(String value) {
        CorpInfo corpInfo = null;
        try {
            corpInfo = GsonHolder.gson.fromJson(value, CorpInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return corpInfo;
    }
}
