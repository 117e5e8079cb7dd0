/*
 * Holds one row of the LOGIN_ACCOUNT table as plain mutable fields, each with a getter and setter
 * and no logic of its own. LoginAccountDao fills it column by column in readEntity and reads it
 * back through the getters in bindValues. Every field is a boxed or String type that may be null,
 * and a null is written as a NULL column. The DAO changes only the row id on its own: after an
 * insert it stores the id the database assigned through setNUid.
 */
package pelravel.account;

public class LoginAccount {
    /** Row id, the primary key of the table. */
    private Long nUid;

    /**
     * Nullable; stored in the CID integer column and read back as a Long, so a NULL column stays
     * null instead of becoming zero.
     */
    private Long cid;

    private String sAccount;

    private String  sPassword;

    private String        sAccessToken;
    /**
     * Stored in the SERVER_TIME_DIFF integer column; nothing in this class computes or applies it.
     */
    private Long serverTimeDiff;
    private String        ip;
    /**
     * Kept as Integer so an unset port stays null; the DAO writes it with bindLong and reads it
     * with getInt.
     */
    private Integer        port;
    private String webClientAddr;
    private String webOpenAddr;
    private String webFedAddr;
    private String webGoAddr;
    private Integer authType;
    /**
     * Each of the three list fields is stored as one String column; this class does not split them
     * into entries.
     */
    private String ipList;
    private String whiteList;
    private String blackList;
    private String schema;
    private String webConferenceAddr;

    public Long getNUid() {
        return nUid;
    }

    /**
     * LoginAccountDao calls this after an insert to store the row id the database assigned.
     */
    public void setNUid(Long nUid) {
        this.nUid = nUid;
    }

    public Long getCid() {
        return cid;
    }

    public void setCid(Long cid) {
        this.cid = cid;
    }

    public String getSAccount() {
        return sAccount;
    }

    public void setSAccount(String sAccount) {
        this.sAccount = sAccount;
    }

    public String getSPassword() {
        return sPassword;
    }

    public void setSPassword(String sPassword) {
        this.sPassword = sPassword;
    }

    public String getSAccessToken() {
        return sAccessToken;
    }

    public void setSAccessToken(String sAccessToken) {
        this.sAccessToken = sAccessToken;
    }

    public Long getServerTimeDiff() {
        return serverTimeDiff;
    }

    public void setServerTimeDiff(Long serverTimeDiff) {
        this.serverTimeDiff = serverTimeDiff;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getWebClientAddr() {
        return webClientAddr;
    }

    public void setWebClientAddr(String webClientAddr) {
        this.webClientAddr = webClientAddr;
    }

    public String getWebOpenAddr() {
        return webOpenAddr;
    }

    public void setWebOpenAddr(String webOpenAddr) {
        this.webOpenAddr = webOpenAddr;
    }

    public String getWebFedAddr() {
        return webFedAddr;
    }

    public void setWebFedAddr(String webFedAddr) {
        this.webFedAddr = webFedAddr;
    }

    public String getWebGoAddr() {
        return webGoAddr;
    }

    public void setWebGoAddr(String webGoAddr) {
        this.webGoAddr = webGoAddr;
    }

    public Integer getAuthType() {
        return authType;
    }

    public void setAuthType(Integer authType) {
        this.authType = authType;
    }

    public String getIpList() {
        return ipList;
    }

    public void setIpList(String ipList) {
        this.ipList = ipList;
    }

    public String getWhiteList() {
        return whiteList;
    }

    public void setWhiteList(String whiteList) {
        this.whiteList = whiteList;
    }

    public String getBlackList() {
        return blackList;
    }

    public void setBlackList(String blackList) {
        this.blackList = blackList;
    }

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public String getWebConferenceAddr() {
        return webConferenceAddr;
    }

    public void setWebConferenceAddr(String webConferenceAddr) {
        this.webConferenceAddr = webConferenceAddr;
    }
}
