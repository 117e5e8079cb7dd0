/*
 * Carries the fields shared by contact lists and details, with a Comparable order taken from
 * ordernumber.
 */
package com.quaralia.contact.bean;

/**
 * 通讯录人员，按排序号从大到小排列
 */
public class UserBean implements Comparable<UserBean> {
    public String userguid;
    public String loginid;
    public String displayname;
    public String ordernumber;
    public String title;
    public String photourl;
    public String pinyininitials;
    public String ouguid;
    public String ouname;
    public String baseouname;
    public String sequenceid;

    @Override
    public int compareTo(UserBean other) {
        // Compares other against this, which reverses the order: "10" sorts before "2" because 10
        // > 2. Null, blank or non-numeric values count as 0.
        return Long.compare(orderValue(other.ordernumber), orderValue(ordernumber));
    }

    private static long orderValue(String ordernumber) {
        try {
            return ordernumber == null ? 0 : Long.parseLong(ordernumber.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
