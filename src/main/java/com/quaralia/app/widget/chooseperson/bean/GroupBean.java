/*
 * Holds one contact group, its order and count strings, and its member list, which starts empty
 * rather than null.
 */
package com.quaralia.app.widget.chooseperson.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupBean implements Serializable {
    public String groupguid;
    public String groupname;
    public String ordernumber;
    public String addresscount;
    public List<GroupUserBean> groupUsers = new ArrayList<>();

}
