/*
 * Parcelable description of a web app, keyed by app id. It holds display texts, home pages,
 * counters, two lists of AppConfig entries, sub-app ids and nested sub-app descriptions.
 * fromAppInfo builds one from an API AppInfo: it parses that object's JSON config strings and its
 * comma-separated sub-app id string, and converts its sub-apps recursively. createNull builds a
 * placeholder carrying only an app id and flagged by isNull. Instances travel between processes
 * through writeToParcel and the Parcel constructor, which must agree on field order.
 */
package com.zallavo.sdk.wrapper.webapp;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.zallavo.libs.utils.GsonHolder;
import com.zallavo.sdk.api.AppInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class KKAppInfo implements Parcelable {
    public static final Creator<KKAppInfo> CREATOR = new Creator<KKAppInfo>() {
        @Override
        public KKAppInfo createFromParcel(Parcel in) {
            return new KKAppInfo(in);
        }

        @Override
        public KKAppInfo[] newArray(int size) {
            return new KKAppInfo[size];
        }
    };
    /**
     * Marks a placeholder with no real data. It is false for instances built by fromAppInfo and
     * the first value written to a Parcel.
     */
    private boolean isNull;
    private long mAppId;
    private String mAppName;
    private String mAppDes;
    private String mAppIcon;
    private String mPcHome;
    private String mMobileHome;
    private long mCreateTime;
    private String mAppKey;
    private int mType;
    private String mTypeName;
    private String mCallback;
    private int mNewWindow;
    private int mNeedAwake;
    private int mUnread;
    private long mChannelId;
    /**
     * Parsed from the AppInfo's JSON config string, or null when that string is empty.
     */
    private List<AppConfig> mConfig;
    private List<AppConfig> mChannelConfig;
    /**
     * Numeric ids taken from the comma-separated id string; after unparcelling this list is never
     * null.
     */
    private ArrayList<Long> subAppIds;
    /**
     * Converted sub-app descriptions, each of which may carry its own sub-apps.
     */
    private ArrayList<KKAppInfo> mSubApps;

    public KKAppInfo() {
    }

    /**
     * Only the app id and isNull are set and every other field keeps its default. getAppInfo
     * treats such a placeholder as a reason to request a remote update rather than as data to
     * cache.
     */
    public static KKAppInfo createNull(long appId) {
        KKAppInfo kkAppInfo = new KKAppInfo();
        kkAppInfo.setmAppId(appId);
        kkAppInfo.setNull(true);
        return kkAppInfo;
    }

    public long getmAppId() {
        return mAppId;
    }

    /**
     * Setters return this so fromAppInfo can fill a new instance in one chain.
     */
    public KKAppInfo setmAppId(long mAppId) {
        this.mAppId = mAppId;
        return this;
    }

    public String getmAppName() {
        return mAppName;
    }

    public KKAppInfo setmAppName(String mAppName) {
        this.mAppName = mAppName;
        return this;
    }

    public String getmAppDes() {
        return mAppDes;
    }

    public KKAppInfo setmAppDes(String mAppDes) {
        this.mAppDes = mAppDes;
        return this;
    }

    public String getmAppIcon() {
        return mAppIcon;
    }

    public KKAppInfo setmAppIcon(String mAppIcon) {
        this.mAppIcon = mAppIcon;
        return this;
    }

    public String getmPcHome() {
        return mPcHome;
    }

    public KKAppInfo setmPcHome(String mPcHome) {
        this.mPcHome = mPcHome;
        return this;
    }

    public String getmMobileHome() {
        return mMobileHome;
    }

    public KKAppInfo setmMobileHome(String mMobileHome) {
        this.mMobileHome = mMobileHome;
        return this;
    }

    public long getmCreateTime() {
        return mCreateTime;
    }

    public KKAppInfo setmCreateTime(long mCreateTime) {
        this.mCreateTime = mCreateTime;
        return this;
    }

    public String getmAppKey() {
        return mAppKey;
    }

    public KKAppInfo setmAppKey(String mAppKey) {
        this.mAppKey = mAppKey;
        return this;
    }

    public int getmType() {
        return mType;
    }

    public KKAppInfo setmType(int mType) {
        this.mType = mType;
        return this;
    }

    public String getmTypeName() {
        return mTypeName;
    }

    public KKAppInfo setmTypeName(String mTypeName) {
        this.mTypeName = mTypeName;
        return this;
    }

    public String getmCallback() {
        return mCallback;
    }

    public KKAppInfo setmCallback(String mCallback) {
        this.mCallback = mCallback;
        return this;
    }

    public int getmNewWindow() {
        return mNewWindow;
    }

    public KKAppInfo setmNewWindow(int mNewWindow) {
        this.mNewWindow = mNewWindow;
        return this;
    }

    public int getmNeedAwake() {
        return mNeedAwake;
    }

    public KKAppInfo setmNeedAwake(int mNeedAwake) {
        this.mNeedAwake = mNeedAwake;
        return this;
    }

    public int getmUnread() {
        return mUnread;
    }

    public KKAppInfo setmUnread(int mUnread) {
        this.mUnread = mUnread;
        return this;
    }

    public long getmChannelId() {
        return mChannelId;
    }

    public KKAppInfo setmChannelId(long mChannelId) {
        this.mChannelId = mChannelId;
        return this;
    }

    public List<AppConfig> getmConfig() {
        return mConfig;
    }

    public KKAppInfo setmConfig(List<AppConfig> mConfig) {
        this.mConfig = mConfig;
        return this;
    }

    public ArrayList<KKAppInfo> getmSubApps() {
        return mSubApps;
    }

    public KKAppInfo setmSubApps(ArrayList<KKAppInfo> mSubApps) {
        this.mSubApps = mSubApps;
        return this;
    }

    public ArrayList<Long> getSubAppIds() {
        return subAppIds;
    }

    public KKAppInfo setSubAppIds(ArrayList<Long> subAppIds) {
        this.subAppIds = subAppIds;
        return this;
    }

    public List<AppConfig> getmChannelConfig() {
        return mChannelConfig;
    }

    public KKAppInfo setmChannelConfig(List<AppConfig> mChannelConfig) {
        this.mChannelConfig = mChannelConfig;
        return this;
    }

    public boolean isNull() {
        return isNull;
    }

    public void setNull(boolean aNull) {
        isNull = aNull;
    }

    /**
     * Recursive: each sub-app is converted by this same method, so nested sub-apps become nested
     * KKAppInfo lists. A null sub-app list stays null rather than becoming empty.
     */
    public static KKAppInfo fromAppInfo(AppInfo appInfo) {
        ArrayList<AppInfo> appinfo_sub = appInfo.getSubApps();
        ArrayList<KKAppInfo> appinfos = null;
        if (appinfo_sub != null) {
            appinfos = new ArrayList<>();
            for (AppInfo subapp : appInfo.getSubApps()) {
                appinfos.add(fromAppInfo(subapp));
            }
        }
        //创建类对应类型对象
        Type configType = new TypeToken<List<AppConfig>>() {
        }.getType();
        // Both config strings use the same captured list type; an empty or null string gives a
        // null list, not an empty one.
        String configString = appInfo.getAppConfig();
        List<AppConfig> configs = !TextUtils.isEmpty(configString) ? (List<AppConfig>) GsonHolder.GSON.fromJson(configString, configType) : null;
        String channelConfigString = appInfo.getChannelConfig();
        List<AppConfig> channelConfigs = !TextUtils.isEmpty(channelConfigString) ? (List<AppConfig>) GsonHolder.GSON.fromJson(channelConfigString, configType) : null;
        ArrayList<Long> subappids = null;
        // Example: "12,,x3, 40" splits into "12", "", "x3" and " 40". Only "12" is kept: the empty
        // part is skipped, and "x3" and " 40" contain non-digit characters. An empty id string
        // leaves subappids null, not empty.
        if (!TextUtils.isEmpty(appInfo.getSubAppsIdString())) {
            subappids = new ArrayList<>();
            String[] s = appInfo.getSubAppsIdString().split(",");
            if (s.length > 0) {
                for (String tmp : s) {
                    if (!TextUtils.isEmpty(tmp) && TextUtils.isDigitsOnly(tmp)) {
                        subappids.add(Long.valueOf(tmp));
                    }
                }
            }
        }

        // isNull is never set here, so converted instances count as real data.
        KKAppInfo kkAppInfo = new KKAppInfo()
                .setmAppId(appInfo.getAppId())
                .setmAppName(appInfo.getAppName())
                .setmAppDes(appInfo.getAppDes())
                .setmAppIcon(appInfo.getAppIcon())
                .setmPcHome(appInfo.getPcHome())
                .setmMobileHome(appInfo.getMobileHome())
                .setmCreateTime(appInfo.getCreateTime())
                .setmAppKey(appInfo.getAppKey())
                .setmType(appInfo.getType())
                .setmTypeName(appInfo.getTypeName())
                .setmCallback(appInfo.getCallback())
                .setmNewWindow(appInfo.getNewWindow())
                .setmNeedAwake(appInfo.getNeedAwake())
                .setmUnread(appInfo.getUnread())
                .setmChannelId(appInfo.getChannelId())
                .setSubAppIds(subappids)
                .setmConfig(configs)
                .setmChannelConfig(channelConfigs)
                .setmSubApps(appinfos);

        return kkAppInfo;
    }

    @Override
    public String toString() {
        // Nested lists print through their elements' toString, so sub-apps are printed
        // recursively.
        final StringBuffer sb = new StringBuffer("KKAppInfo{");
        sb.append("isNull=").append(isNull);
        sb.append(", mAppId=").append(mAppId);
        sb.append(", mAppName='").append(mAppName).append('\'');
        sb.append(", mAppDes='").append(mAppDes).append('\'');
        sb.append(", mAppIcon='").append(mAppIcon).append('\'');
        sb.append(", mPcHome='").append(mPcHome).append('\'');
        sb.append(", mMobileHome='").append(mMobileHome).append('\'');
        sb.append(", mCreateTime=").append(mCreateTime);
        sb.append(", mAppKey='").append(mAppKey).append('\'');
        sb.append(", mType=").append(mType);
        sb.append(", mTypeName='").append(mTypeName).append('\'');
        sb.append(", mCallback='").append(mCallback).append('\'');
        sb.append(", mNewWindow=").append(mNewWindow);
        sb.append(", mNeedAwake=").append(mNeedAwake);
        sb.append(", mUnread=").append(mUnread);
        sb.append(", mChannelId=").append(mChannelId);
        sb.append(", mConfig=").append(mConfig);
        sb.append(", mChannelConfig=").append(mChannelConfig);
        sb.append(", subAppIds=").append(subAppIds);
        sb.append(", mSubApps=").append(mSubApps);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in declaration order, and the Parcel constructor must read the same
        // types in the same order; a new field needs the same position on both sides.
        dest.writeByte(this.isNull ? (byte) 1 : (byte) 0);
        dest.writeLong(this.mAppId);
        dest.writeString(this.mAppName);
        dest.writeString(this.mAppDes);
        dest.writeString(this.mAppIcon);
        dest.writeString(this.mPcHome);
        dest.writeString(this.mMobileHome);
        dest.writeLong(this.mCreateTime);
        dest.writeString(this.mAppKey);
        dest.writeInt(this.mType);
        dest.writeString(this.mTypeName);
        dest.writeString(this.mCallback);
        dest.writeInt(this.mNewWindow);
        dest.writeInt(this.mNeedAwake);
        dest.writeInt(this.mUnread);
        dest.writeLong(this.mChannelId);
        // writeTypedList marks a null list as absent, and createTypedArrayList turns that mark
        // back into null, so null config lists survive the round trip.
        dest.writeTypedList(this.mConfig);
        dest.writeTypedList(this.mChannelConfig);
        // writeList writes each Long along with its type, which readList decodes using the Long
        // class loader.
        dest.writeList(this.subAppIds);
        dest.writeTypedList(this.mSubApps);
    }

    protected KKAppInfo(Parcel in) {
        this.isNull = in.readByte() != 0;
        this.mAppId = in.readLong();
        this.mAppName = in.readString();
        this.mAppDes = in.readString();
        this.mAppIcon = in.readString();
        this.mPcHome = in.readString();
        this.mMobileHome = in.readString();
        this.mCreateTime = in.readLong();
        this.mAppKey = in.readString();
        this.mType = in.readInt();
        this.mTypeName = in.readString();
        this.mCallback = in.readString();
        this.mNewWindow = in.readInt();
        this.mNeedAwake = in.readInt();
        this.mUnread = in.readInt();
        this.mChannelId = in.readLong();
        this.mConfig = in.createTypedArrayList(AppConfig.CREATOR);
        this.mChannelConfig = in.createTypedArrayList(AppConfig.CREATOR);
        // The list is allocated before reading, so a null subAppIds on the writing side arrives
        // here as an empty list rather than null.
        this.subAppIds = new ArrayList<Long>();
        in.readList(this.subAppIds, Long.class.getClassLoader());
        // Sub-apps are rebuilt through this class's own CREATOR, so nested levels are read
        // recursively in the same field order.
        this.mSubApps = in.createTypedArrayList(KKAppInfo.CREATOR);
    }
}
