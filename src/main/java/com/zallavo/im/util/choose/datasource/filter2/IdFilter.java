/*
 * Disables an object when its id is in a given list, reading the id from whichever of several
 * item, user, conversation and department types it is.
 */
package com.zallavo.im.util.choose.datasource.filter2;

import com.zallavo.im.util.choose.datasource.DisablePredicate;
import com.zallavo.im.util.choose.model.ChooseDeptItem;
import com.zallavo.im.util.group.GroupMemberHelper;
import com.zallavo.sdk.wrapper.msg.model.KKConversation;
import com.zallavo.sdk.wrapper.org.model.KKDept;
import com.zallavo.sdk.wrapper.uinfo.model.KKContact;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserDetailInfo;

import java.util.List;

public class IdFilter implements DisablePredicate {

    private List<Long> ids;

    public List<Long> getIds() {
        return ids;
    }

    public IdFilter(List<Long> ids) {
        // The list is kept by reference, not copied, so later changes by the caller, or through
        // getIds, change what matches.
        this.ids = ids;
    }

    @Override
    public boolean matches(Object object) {
        // A null list disables nothing.
        if (ids == null) {
            return false;
        }
        if (object instanceof ChooseDeptItem) {
            return ids.contains(((ChooseDeptItem) object).getId());
        } else if (object instanceof GroupMemberHelper.KKGroupUser) {
            return ids.contains(((GroupMemberHelper.KKGroupUser) object).getUid());
        } else if (object instanceof KKConversation) {
            return ids.contains(((KKConversation) object).getId());
        } else if (object instanceof KKDept) {
            return ids.contains(((KKDept) object).getmUDeptId());
        } else if (object instanceof KKUserDetailInfo) {
            return ids.contains(((KKUserDetailInfo) object).getInfo().getmUlUid());
        } else if (object instanceof KKContact) {
            return ids.contains(((KKContact) object).getmUid());
        } else if (object instanceof KKContact) {
            return ids.contains(((KKContact) object).getmUid());
        }
        // Objects of no listed type are compared directly, so a bare Long id matches; an Integer
        // of the same value does not.
        return ids.contains(object);
    }
}
