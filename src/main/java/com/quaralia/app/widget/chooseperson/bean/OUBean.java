/*
 * Represents an organisation unit as a selectable tree node that holds its users and child units.
 * getUserCount uses the usercount string when it is numeric and otherwise walks the tree through
 * calcuUserCount. Equality requires the same ouguid, and the hash uses only ouguid, so equal units
 * always hash alike.
 */
package com.quaralia.app.widget.chooseperson.bean;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.quaralia.core.util.common.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OUBean extends Selectable implements Serializable {
    public String ouguid;
    public String parentouguid;
    public String ouname;
    public String haschildou;
    public String haschilduser;
    public String usercount;
    public String fullouname;
    public String ordernum;

    public List<UserBean> userlist = new ArrayList<>();
    public List<OUBean> oulist = new ArrayList<>();

    public int calcuUserCount() {
        if (oulist.size() == 0)
            return userlist.size();
        else {
            int count = userlist.size();
            // The recursion sums every descendant's users. Example: a unit with 2 users and two
            // children holding 3 and 1 users, with no grandchildren, gives 6.
            for (OUBean ou : oulist)
                count += ou.calcuUserCount();
            return count;
        }
    }

    public int getUserCount() {
        if (!TextUtils.isEmpty(usercount) && StringUtils.isNumeric(usercount))
            return StringUtils.toInt(usercount);

        return calcuUserCount();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof OUBean))
            return false;

        OUBean that = (OUBean) obj;
        if (!TextUtils.equals(ouguid, that.ouguid))
            return false;

        // ouname is compared only when both sides have one, so a unit with an empty name matches
        // any unit with the same ouguid.
        if (!TextUtils.isEmpty(ouname) && !TextUtils.isEmpty(that.ouname))
            return TextUtils.equals(ouname, that.ouname);

        return true;
    }

    public void copy(@NonNull OUBean target) {
        super.copy(target);

        target.ouguid = ouguid;
        target.ouname = ouname;
        target.haschildou = haschildou;
        target.haschilduser = haschilduser;
        target.parentouguid = parentouguid;
        target.usercount = usercount;

        // The lists are shared, not copied, so changes made through target also show in this unit;
        // fullouname and ordernum are not copied.
        target.oulist = oulist;
        target.userlist = userlist;
    }

    @Override
    public int hashCode() {
        int result = 31;
        result = result * 31 + (TextUtils.isEmpty(ouguid) ? 0 : ouguid.hashCode());
        return result;
    }
}
