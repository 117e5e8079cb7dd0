/*
 * Holds one app's data as final fields, set once through the constructor and read through one
 * getter per field. Sub-apps nest as further AppInfo objects in mSubApps, and toString prints them
 * recursively through the list's own toString.
 */
package com.zallavo.sdk.api;

import java.util.ArrayList;

public final class AppInfo {
    /**
     * Fields are package-private, so other classes in this package can read them directly as well
     * as through the getters.
     */
    final long mAppId;
    final String mAppName;
    final String mAppDes;
    final String mAppIcon;
    final String mPcHome;
    final String mMobileHome;
    final String mExtendedUrl;
    final long mCreateTime;
    final String mAppKey;
    final int mType;
    final String mTypeName;
    final String mCallback;
    final int mNewWindow;
    final int mNeedAwake;
    final int mUnread;
    final long mChannelId;
    final String mAppConfig;
    final String mChannelConfig;
    final String mSubAppsIdString;
    /**
     * The constructor stores the caller's list itself, not a copy, so final only fixes the
     * reference. Later changes to that list show through getSubApps, and a null list stays null.
     */
    final ArrayList<AppInfo> mSubApps;

    /**
     * All twenty values are positional, and several neighbours share a type, such as the run of
     * Strings from appName to extendedUrl. Swapping two of them still compiles and silently
     * assigns the wrong fields.
     */
    public AppInfo(long appId, String appName, String appDes, String appIcon, String pcHome, String mobileHome, String extendedUrl, long createTime, String appKey, int type, String typeName, String callback, int newWindow, int needAwake, int unread, long channelId, String appConfig, String channelConfig, String subAppsIdString, ArrayList<AppInfo> subApps) {
        mAppId = appId;
        mAppName = appName;
        mAppDes = appDes;
        mAppIcon = appIcon;
        mPcHome = pcHome;
        mMobileHome = mobileHome;
        mExtendedUrl = extendedUrl;
        mCreateTime = createTime;
        mAppKey = appKey;
        mType = type;
        mTypeName = typeName;
        mCallback = callback;
        mNewWindow = newWindow;
        mNeedAwake = needAwake;
        mUnread = unread;
        mChannelId = channelId;
        mAppConfig = appConfig;
        mChannelConfig = channelConfig;
        mSubAppsIdString = subAppsIdString;
        mSubApps = subApps;
    }

    public long getAppId() {
        return mAppId;
    }

    public String getAppName() {
        return mAppName;
    }

    public String getAppDes() {
        return mAppDes;
    }

    public String getAppIcon() {
        return mAppIcon;
    }

    public String getPcHome() {
        return mPcHome;
    }

    public String getMobileHome() {
        return mMobileHome;
    }

    public String getExtendedUrl() {
        return mExtendedUrl;
    }

    public long getCreateTime() {
        return mCreateTime;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public int getType() {
        return mType;
    }

    public String getTypeName() {
        return mTypeName;
    }

    public String getCallback() {
        return mCallback;
    }

    public int getNewWindow() {
        return mNewWindow;
    }

    public int getNeedAwake() {
        return mNeedAwake;
    }

    public int getUnread() {
        return mUnread;
    }

    public long getChannelId() {
        return mChannelId;
    }

    public String getAppConfig() {
        return mAppConfig;
    }

    public String getChannelConfig() {
        return mChannelConfig;
    }

    public String getSubAppsIdString() {
        return mSubAppsIdString;
    }

    public ArrayList<AppInfo> getSubApps() {
        return mSubApps;
    }

    @Override
    public String toString() {
        // Null fields print as "null". mSubApps prints each sub-app in this same format inside
        // brackets, so deep nesting gives long output.
        return "AppInfo{" +
                "mAppId=" + mAppId +
                ",mAppName=" + mAppName +
                ",mAppDes=" + mAppDes +
                ",mAppIcon=" + mAppIcon +
                ",mPcHome=" + mPcHome +
                ",mMobileHome=" + mMobileHome +
                ",mExtendedUrl=" + mExtendedUrl +
                ",mCreateTime=" + mCreateTime +
                ",mAppKey=" + mAppKey +
                ",mType=" + mType +
                ",mTypeName=" + mTypeName +
                ",mCallback=" + mCallback +
                ",mNewWindow=" + mNewWindow +
                ",mNeedAwake=" + mNeedAwake +
                ",mUnread=" + mUnread +
                ",mChannelId=" + mChannelId +
                ",mAppConfig=" + mAppConfig +
                ",mChannelConfig=" + mChannelConfig +
                ",mSubAppsIdString=" + mSubAppsIdString +
                ",mSubApps=" + mSubApps +
                "}";
    }
}
