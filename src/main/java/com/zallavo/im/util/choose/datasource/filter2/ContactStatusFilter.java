/*
 * Marks an object disabled when its contact status is one of the statuses given at construction.
 */
package com.zallavo.im.util.choose.datasource.filter2;

import com.zallavo.im.util.choose.datasource.DisablePredicate;
import com.zallavo.im.util.group.GroupMemberHelper;
import com.zallavo.sdk.wrapper.uinfo.model.KKContact;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserDetailInfo;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：联系人状态过滤
 */
public class ContactStatusFilter implements DisablePredicate {

    private List<Integer> ids = new ArrayList<Integer>();

    /**
     * Null or no arguments leave the list empty, so matches then always returns false.
     */
    public ContactStatusFilter(int... ids) {
        if (ids != null) {
            for (int id : ids) {
                this.ids.add(id);
            }
        }
    }

    @Override
    public boolean matches(Object object) {
        // Each known user type supplies its status through its own getter; any other object is
        // compared directly, so a bare Integer status matches but a Long of the same value does
        // not.
        if (object instanceof GroupMemberHelper.KKGroupUser) {
            return ids.contains(((GroupMemberHelper.KKGroupUser) object).getContactStatus());
        } else if (object instanceof KKUserInfo) {
            return ids.contains(((KKUserInfo) object).getmContactStatus());
        } else if (object instanceof KKContact) {
            return ids.contains(((KKContact) object).getmStatus());
        } else if (object instanceof KKUserDetailInfo) {
            return ids.contains(((KKUserDetailInfo) object).getInfo().getmContactStatus());
        } else {
            return ids.contains(object);
        }
    }
}
