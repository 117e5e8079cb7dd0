package com.drabefen.onlinecall.a;

/**
 * Contact shown in call member lists. Identity comes from memberId or accountId, not from names;
 * see equals.
 */
public class Contact2 {

    /**
     * The status field starts at 0, which equals STATUS_0 until setStatus is called.
     */
    public static final int STATUS_0 = 0;
    public static final int STATUS_1 = 1;
    public static final int STATUS_2 = 2;

    /**
     * member ID
     */
    private long memberId;

    /**
     * alias
     */
    private String alias;

    /**
     * account id
     */
    private long accountId;

    /**
     * avatar
     */
    private String avatar;

    /**
     * sort name
     */
    private String sortName;

    private int status;

    private int role;

    private String strNickName;
    private String strUserName;
    /**
     * 终端类型
     */
    private int terminalType;

    private int allowCheck;

    private long terminalId;

    private String firstLetter;

    /**
     * These accessors drop the str prefix of the strNickName and strUserName fields.
     */
    public String getNickName() {
        return strNickName;
    }

    public void setNickName(String strNickName) {
        this.strNickName = strNickName;
    }

    public String getUserName() {
        return strUserName;
    }

    public void setUserName(String strUserName) {
        this.strUserName = strUserName;
    }


    /**
     * selected inviting state
     */
    private boolean isSelected = false;

    /**
     * get member ID
     */
    public long getMemberId() {
        return memberId;
    }

    /**
     * set member ID
     */
    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    /**
     * get alias
     */
    public String getAlias() {
        return alias;
    }

    /**
     * set alias
     */
    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * get account id
     */
    public long getAccountId() {
        return accountId;
    }

    /**
     * set account id
     */
    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    /**
     * get avatar
     */
    public String getAvatar() {
        return avatar;
    }

    /**
     * set avatar
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * get sort name
     */
    public String getSortName() {
        return sortName;
    }

    /**
     * set sort name
     */
    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(int terminalType) {
        this.terminalType = terminalType;
    }

    /**
     * The online-call server names the same values UserId, Cornet, Tel, UserDisplayName and
     * UserState: these accessors read and write memberId, accountId, alias, the nickname and status.
     */
    public long getUserId() {
        return memberId;
    }

    public void setUserId(long userId) {
        this.memberId = userId;
    }

    public long getCornet() {
        return accountId;
    }

    public void setCornet(long cornet) {
        this.accountId = cornet;
    }

    public String getTel() {
        return alias;
    }

    public void setTel(String tel) {
        this.alias = tel;
    }

    public String getUserDisplayName() {
        return strNickName;
    }

    public void setUserDisplayName(String name) {
        this.strNickName = name;
    }

    public String getDisplayName() {
        return strNickName;
    }

    public void setDisplayName(String name) {
        this.strNickName = name;
    }

    public int getUserState() {
        return status;
    }

    public void setUserState(int userState) {
        this.status = userState;
    }

    /**
     * The pinyin of the name is the sort name.
     */
    public String getPinyin() {
        return sortName;
    }

    public void setPinyin(String pinyin) {
        this.sortName = pinyin;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public int getAllowCheck() {
        return allowCheck;
    }

    public void setAllowCheck(int allowCheck) {
        this.allowCheck = allowCheck;
    }

    /**
     * Id of a hardware terminal kept in the favourites (collection IdType other than 0 and 2).
     */
    public long getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(long terminalId) {
        this.terminalId = terminalId;
    }

    @Override
    public int hashCode() {
        // equals may match on memberId or on accountId alone, so neither field can feed the hash.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof Contact2) {
            Contact2 contact = (Contact2) o;
            // Nonzero memberIds are checked first: 5 and 5 are equal whatever the accountIds are.
            // A 0 on either side skips to accountId.
            if (memberId != 0 && contact.memberId != 0 && memberId == contact.memberId) {
                return true;
            } else if (accountId != 0 && contact.accountId != 0 && accountId == contact.accountId) {
                return true;
            }
        }
        return false;
    }
}
