/*
 * Carries a login session's credentials, identity and server endpoints between the SDK and the
 * LoginAccount store, and across processes as a Parcelable. build reads a LoginAccount, turning
 * its JSON-text address lists into string lists and filling missing numbers and strings with
 * defaults. buildLoginAccount goes the other way and turns the lists back into JSON text. The
 * Parcel constructor and writeToParcel move the same 21 fields in one fixed order. Setters return
 * this so that build can chain them.
 */
package com.zallavo.sdk.wrapper.auth.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.StringUtils;
import com.zallavo.sdk.api.EDevType;
import com.zallavo.sdk.wrapper.auth.consts.AuthTypeEnum;
import pelravel.account.LoginAccount;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LoginInfo implements Parcelable {

    /**
     * Public, and set by neither build nor buildLoginAccount; it moves only through its accessors
     * and the parcel.
     */
    public int requestType;
    /**
     * 账号
     */
    private String account = "";
    /**
     * 密码
     */
    private String password = "";
    /**
     * 设备类型
     */
    private int devType = EDevType.EDEVTYPEANDROID.ordinal();
    /**
     * 客户端识别码
     */
    private String clientMid = "";
    /**
     * Starts as the ordinal of eAuthTypeAccount; build replaces it with the stored value or its
     * fallback 0.
     */
    private int AuthType = AuthTypeEnum.eAuthTypeAccount.ordinal();
    /**
     * 网络类型
     */
    private int netType;
    /**
     * 访问令牌
     */
    private String accessToken = "";
    /**
     * 用户id
     */
    private long uid;
    /**
     * Filled by build from LoginAccount.getCid with fallback 0L, and written back by
     * buildLoginAccount.
     */
    private long cid;
    /**
     * ip
     */
    private String ip;
    /**
     * 端口
     */
    private int port;
    /**
     * 服务器和本地的时间差
     */
    private long serverTimeDiff;


    /**
     * 开放web地址
     */
    private List<String> webOpenAddr;

    /**
     * Like the other address lists, held here as a list but stored in LoginAccount as JSON array
     * text.
     */
    private List<String> webClientAddr;

    private List<String> webFedAddr;

    private List<String> webGoAddr;


    /**
     * 视频会议web端地址
     */
    private String webConferenceAddr;
    /**
     * ip白名单
     */
    private List<String> whiteList;

    /**
     * ip黑名单
     */
    private List<String> blackList;

    /**
     * ip集合
     */
    private ArrayList<String> ipList;

    public LoginInfo() {
    }

    /**
     * Reads the fields in exactly the order that writeToParcel writes them. Adding, removing or
     * reordering a field in one method without the other shifts every later read. A list that was
     * written as null comes back as null from createStringArrayList.
     */
    protected LoginInfo(Parcel in) {
        requestType = in.readInt();
        account = in.readString();
        password = in.readString();
        devType = in.readInt();
        clientMid = in.readString();
        AuthType = in.readInt();
        netType = in.readInt();
        accessToken = in.readString();
        uid = in.readLong();
        cid = in.readLong();
        ip = in.readString();
        port = in.readInt();
        serverTimeDiff = in.readLong();
        webClientAddr = in.createStringArrayList();
        webOpenAddr = in.createStringArrayList();
        webFedAddr = in.createStringArrayList();
        webGoAddr = in.createStringArrayList();
        whiteList = in.createStringArrayList();
        blackList = in.createStringArrayList();
        ipList = in.createStringArrayList();
        webConferenceAddr = in.readString();
    }


    /**
     * Each list comes from getWebUrl, so absent or empty text gives an empty list, and malformed
     * JSON throws out of this method uncaught. Nullable numbers and strings get a fallback of 0,
     * 0L or "" through firstNonNull, while account and webConferenceAddr are copied as they are.
     * password, devType, clientMid, netType and requestType are not set here and keep their field
     * defaults.
     */
    public static LoginInfo build(LoginAccount loginAccount) {
        ArrayList<String> webClientUrls = getWebUrl(loginAccount.getWebClientAddr());
        ArrayList<String> webOpenUrls = getWebUrl(loginAccount.getWebOpenAddr());
        ArrayList<String> webFedUrls = getWebUrl(loginAccount.getWebFedAddr());
        ArrayList<String> webGoUrls = getWebUrl(loginAccount.getWebGoAddr());
        ArrayList<String> ipUrls = getWebUrl(loginAccount.getIpList());
        ArrayList<String> whiteUrls = getWebUrl(loginAccount.getWhiteList());
        ArrayList<String> blackUrls = getWebUrl(loginAccount.getBlackList());
        return new LoginInfo()
                .setCid(StringUtils.firstNonNull(loginAccount.getCid(), 0L))
                .setUid(StringUtils.firstNonNull(loginAccount.getNUid(), 0L))
                .setAccessToken(StringUtils.firstNonNull(loginAccount.getSAccessToken(), ""))
                .setIp(StringUtils.firstNonNull(loginAccount.getIp(), ""))
                .setServerTimeDiff(StringUtils.firstNonNull(loginAccount.getServerTimeDiff(), 0L))
                .setAccount(loginAccount.getSAccount())
                .setWebClientAddr(webClientUrls)
                .setWebOpenAddr(webOpenUrls)
                .setWebFedAddr(webFedUrls)
                .setWebGoAddr(webGoUrls)
                .setIpList(ipUrls)
                .setWhiteList(whiteUrls)
                .setBlackList(blackUrls)
                .setAuthType(StringUtils.firstNonNull(loginAccount.getAuthType(), 0))
                .setPort(StringUtils.firstNonNull(loginAccount.getPort(), 0))
                .setWebConferenceAddr(loginAccount.getWebConferenceAddr())
                ;

    }

    public ArrayList<String> getIpList() {
        return ipList;
    }

    /**
     * Unlike the other list setters this takes an ArrayList, matching the ipList field and the
     * list that createStringArrayList returns.
     */
    public LoginInfo setIpList(ArrayList<String> ipList) {
        this.ipList = ipList;
        return this;
    }

    @NonNull
    private static ArrayList<String> getWebUrl(String webUrls) {
        if (TextUtils.isEmpty(webUrls)) {
            return new ArrayList<>();
        }
        final Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        return gson.fromJson(webUrls, type);
    }

    /**
     * Inverse of getWebUrl: a null list gives "", and any other list gives its JSON array text.
     * For example, a list of a and b gives ["a","b"], and an empty list gives []. A serialization
     * exception is logged and also yields "".
     */
    private static String toWebString(List<String> webUrls) {
        if (webUrls == null) {
            return "";
        }
        Type type = new TypeToken<List<String>>() {
        }.getType();
        String webString;
        final Gson gson = new Gson();
        try {
            webString = gson.toJson(webUrls, type);
        } catch (Exception e) {
            Logger.error("toWebString error");
            webString = "";
        }

        return webString;
    }

    /**
     * Holds the offset between server and local time as read from LoginAccount, or 0 when absent.
     */
    public long getServerTimeDiff() {
        return serverTimeDiff;
    }

    public LoginInfo setServerTimeDiff(long serverTimeDiff) {
        this.serverTimeDiff = serverTimeDiff;
        return this;
    }

    public int getRequestType() {
        return requestType;
    }


    public LoginInfo setRequestType(int requestType) {
        this.requestType = requestType;
        return this;
    }

    public String getAccount() {
        return account;
    }

    public LoginInfo setAccount(String account) {
        this.account = account;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public LoginInfo setPassword(String password) {
        this.password = password;
        return this;
    }

    public int getDevType() {
        return devType;
    }

    public LoginInfo setDevType(int devType) {
        this.devType = devType;
        return this;
    }

    public int getAuthType() {
        return AuthType;
    }

    public LoginInfo setAuthType(int authType) {
        AuthType = authType;
        return this;
    }

    public String getClientMid() {
        return clientMid;
    }

    public LoginInfo setClientMid(String clientMid) {
        this.clientMid = clientMid;
        return this;
    }

    public int getNetType() {
        return netType;
    }

    public LoginInfo setNetType(int netType) {
        this.netType = netType;
        return this;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public LoginInfo setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public long getUid() {
        return uid;
    }

    public LoginInfo setUid(long uid) {
        this.uid = uid;
        return this;
    }

    public long getCid() {
        return cid;
    }

    public LoginInfo setCid(long cid) {
        this.cid = cid;
        return this;
    }

    public String getIp() {
        return ip;
    }

    public LoginInfo setIp(String ip) {
        this.ip = ip;
        return this;
    }

    public int getPort() {
        return port;
    }

    public LoginInfo setPort(int port) {
        this.port = port;
        return this;
    }

    @Override
    public String toString() {
        return "LoginInfo{"
                + "requestType=" + requestType
                + ", account='" + account + '\''
                + ", password='" + password + '\''
                + ", devType=" + devType
                + ", clientMid='" + clientMid + '\''
                + ", AuthType=" + AuthType
                + ", netType=" + netType
                + ", accessToken='" + accessToken + '\''
                + ", uid=" + uid
                + ", cid=" + cid
                + ", ip='" + ip + '\''
                + ", port=" + port
                + ", serverTimeDiff=" + serverTimeDiff
                + ", webClientAddr=" + webClientAddr
                + ", webOpenAddr=" + webOpenAddr
                + ", webFedAddr=" + webFedAddr
                + ", webGoAddr=" + webGoAddr
                + ", whiteList=" + whiteList
                + ", blackList=" + blackList
                + ", ipList=" + ipList
                + '}';
    }

    /**
     * Required by Parcelable; rebuilds each instance through the Parcel constructor.
     */
    public static final Creator<LoginInfo> CREATOR = new Creator<LoginInfo>() {
        @Override
        public LoginInfo createFromParcel(Parcel in) {
            return new LoginInfo(in);
        }

        @Override
        public LoginInfo[] newArray(int size) {
            return new LoginInfo[size];
        }
    };

    public List<String> getWebClientAddr() {
        return webClientAddr;
    }

    public LoginInfo setWebClientAddr(List<String> webClientAddr) {
        this.webClientAddr = webClientAddr;
        return this;
    }

    public List<String> getWebOpenAddr() {
        return webOpenAddr;
    }

    public LoginInfo setWebOpenAddr(List<String> webOpenAddr) {
        this.webOpenAddr = webOpenAddr;
        return this;
    }

    public List<String> getWebFedAddr() {
        return webFedAddr;
    }

    public LoginInfo setWebFedAddr(List<String> webFedAddr) {
        this.webFedAddr = webFedAddr;
        return this;
    }


    public List<String> getWebGoAddr() {
        return webGoAddr;
    }

    public LoginInfo setWebGoAddr(List<String> webGoAddr) {
        this.webGoAddr = webGoAddr;
        return this;
    }

    public List<String> getWhiteList() {
        return whiteList;
    }

    public LoginInfo setWhiteList(List<String> whiteList) {
        this.whiteList = whiteList;
        return this;
    }

    public List<String> getBlackList() {
        return blackList;
    }

    public LoginInfo setBlackList(List<String> blackList) {
        this.blackList = blackList;
        return this;
    }

    public LoginInfo setWebConferenceAddr(String webConferenceAddr) {
        this.webConferenceAddr = webConferenceAddr;
        return this;
    }

    public String getWebConferenceAddr() {
        return webConferenceAddr;
    }

    /**
     * Copies the session into a new LoginAccount and encodes each list with toWebString; devType,
     * clientMid, netType and requestType are not copied. Round-trip example: a blank ipList text
     * becomes an empty list in build and is written back here as "[]", which build reads again as
     * an empty list.
     */
    public LoginAccount buildLoginAccount() {
        LoginAccount loginAccount = new LoginAccount();
        loginAccount.setNUid(uid);
        loginAccount.setCid(cid);
        loginAccount.setSAccount(account);
        loginAccount.setSPassword(password);
        loginAccount.setSAccessToken(accessToken);
        loginAccount.setServerTimeDiff(serverTimeDiff);
        loginAccount.setIp(ip);
        loginAccount.setAuthType(AuthType);
        loginAccount.setPort(port);
        loginAccount.setWebClientAddr(toWebString(webClientAddr));
        loginAccount.setWebOpenAddr(toWebString(webOpenAddr));
        loginAccount.setWebFedAddr(toWebString(webFedAddr));
        loginAccount.setWebGoAddr(toWebString(webGoAddr));
        loginAccount.setIpList(toWebString(ipList));
        loginAccount.setWhiteList(toWebString(whiteList));
        loginAccount.setBlackList(toWebString(blackList));
        loginAccount.setWebConferenceAddr(webConferenceAddr);
        return loginAccount;
    }


    /**
     * 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Must mirror LoginInfo(Parcel), since the write order here is the read order there.
     * writeStringList writes a null list as a marker that createStringArrayList turns back into
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(requestType);
        dest.writeString(account);
        dest.writeString(password);
        dest.writeInt(devType);
        dest.writeString(clientMid);
        dest.writeInt(AuthType);
        dest.writeInt(netType);
        dest.writeString(accessToken);
        dest.writeLong(uid);
        dest.writeLong(cid);
        dest.writeString(ip);
        dest.writeInt(port);
        dest.writeLong(serverTimeDiff);
        dest.writeStringList(webClientAddr);
        dest.writeStringList(webOpenAddr);
        dest.writeStringList(webFedAddr);
        dest.writeStringList(webGoAddr);
        dest.writeStringList(whiteList);
        dest.writeStringList(blackList);
        dest.writeStringList(ipList);
        dest.writeString(webConferenceAddr);
    }
}
