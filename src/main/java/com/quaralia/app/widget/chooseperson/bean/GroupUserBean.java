/*
 * Represents a member of a contact group as a selectable item that can be turned into a UserBean.
 * Equality needs a matching objectguid or sequenceid. Every instance hashes to 961 (31 * 31), so
 * hash-based sets decide duplicates through equals alone.
 */
package com.quaralia.app.widget.chooseperson.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class GroupUserBean extends Selectable implements Serializable {
    public String groupguid;
    public String objectguid;
    public String objectname;
    public String ordernumber;
    public String title;
    public String photourl;
    public String sequenceid;
    public String ouguid;
    public String ouname;
    public String baseouname;

    private UserBean userBean = null;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof GroupUserBean))
            return false;

        GroupUserBean that = (GroupUserBean) obj;

        boolean ret = true;
        boolean hasComp = false;

        // Only objectguid and sequenceid can make two members equal; ouguid and objectname are
        // compared only when both sides have them, and they can only reject. Example: the same
        // objectguid "a" with names "X" and "Y" gives false. An objectguid on only one side and a
        // sequenceid on only the other also gives false, since no key was compared.
        if (!TextUtils.isEmpty(objectguid) && !TextUtils.isEmpty(that.objectguid)) {
            hasComp = true;
            ret = TextUtils.equals(objectguid, that.objectguid);
        }

        if (!TextUtils.isEmpty(sequenceid) && !TextUtils.isEmpty(that.sequenceid)) {
            hasComp = true;
            ret = ret && TextUtils.equals(sequenceid, that.sequenceid);
        }

        if (!TextUtils.isEmpty(ouguid) && !TextUtils.isEmpty(that.ouguid))
            ret = ret && TextUtils.equals(ouguid, that.ouguid);

        if (!TextUtils.isEmpty(objectname) && !TextUtils.isEmpty(that.objectname))
            ret = ret && TextUtils.equals(objectname, that.objectname);

        return ret && hasComp;

    }

    public UserBean convert2UserBean() {
        // The UserBean is built on the first call only. Later changes to this member, including
        // its selection flags, do not reach it, and its displayname stays unset.
        if (userBean == null) {
            userBean = new UserBean();
            userBean.userguid = this.objectguid;
            userBean.sequenceid = this.sequenceid;
            userBean.photourl = this.photourl;
            userBean.username = this.objectname;
            userBean.ouguid = this.ouguid;
            userBean.title = this.title;
            userBean.ouname = this.ouname;
            userBean.baseouname = this.baseouname;

            userBean.selected = this.selected;
            userBean.canSelect = this.canSelect;
        }

        return userBean;
    }

    @Override
    public int hashCode() {
        int result = 31;
        // equals can match on objectguid or sequenceid alone, with the other empty on one side,
        // so no field can feed the hash without breaking consistency with equals.
        result = result * 31;
        return result;
    }

}
