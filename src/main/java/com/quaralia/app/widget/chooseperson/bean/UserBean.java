/*
 * Represents a person who can be chosen. getUsername gives a non-null name, and copy transfers
 * every field plus the selection flags. Equality needs a matching userguid or sequenceid, with
 * ouguid and name used only to reject. The constant hash leaves duplicate detection in hash sets
 * to equals.
 */
package com.quaralia.app.widget.chooseperson.bean;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.Serializable;

public class UserBean extends Selectable implements Serializable {
    public String userguid;
    public String username;
    public String displayname;
    public String title;
    public String photourl;
    public String sequenceid;
    public String ouguid;
    public String ouname;
    public String baseouname;


    public String getUsername() {
        String name = username;

        // Falls back from username to displayname and then to "", so the result is never null.
        if (TextUtils.isEmpty(name))
            name = displayname;
        if (TextUtils.isEmpty(name))
            name = "";

        return name;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof UserBean))
            return false;

        boolean ret = true;
        boolean hasComp = false;
        UserBean that = (UserBean) obj;

        if (!TextUtils.isEmpty(userguid) && !TextUtils.isEmpty(that.userguid)) {
            hasComp = true;
            ret = TextUtils.equals(userguid, that.userguid);
        }

        if (!TextUtils.isEmpty(sequenceid) && !TextUtils.isEmpty(that.sequenceid)) {
            hasComp = true;
            ret = ret && TextUtils.equals(sequenceid, that.sequenceid);
        }
        if (!TextUtils.isEmpty(ouguid) && !TextUtils.isEmpty(that.ouguid)) {
            ret = ret && TextUtils.equals(ouguid, that.ouguid);
        }

        // Comparing getUsername rather than username lets displayname take part when username is
        // empty.
        if (!TextUtils.isEmpty(getUsername()) && !TextUtils.isEmpty(that.getUsername())) {
            ret = ret && TextUtils.equals(getUsername(), that.getUsername());
        }
        // The non-short-circuit & gives the same result as && here, since both operands are
        // already computed booleans.
        return ret & hasComp;
    }

    public void copy(@NonNull UserBean target) {
        super.copy(target);

        target.userguid = userguid;
        target.username = username;
        target.sequenceid = sequenceid;
        target.displayname = displayname;
        target.photourl = photourl;
        target.title = title;

        target.baseouname = baseouname;
        target.ouguid = ouguid;
        target.ouname = ouname;
    }

    @Override
    public int hashCode() {
        int result = 31;
        // equals can match on userguid or sequenceid alone, with the other empty on one side,
        // so no field can feed the hash without breaking consistency with equals.
        result = result * 31;
        return result;
    }

}
