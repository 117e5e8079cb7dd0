/*
 * Matches chooser items whose id is in a caller-supplied list of Long ids. matches picks the id
 * accessor for each model type: user uid, item id, group-user uid, conversation id, department id
 * or contact uid. Any other object is looked up in the list as it is.
 */
package com.zallavo.im.util.choose.datasource.filter;

import com.zallavo.im.util.choose.datasource.ChooseFilter;
import com.zallavo.im.util.choose.model.ChooseDeptItem;
import com.zallavo.im.util.group.GroupMemberHelper;
import com.zallavo.sdk.wrapper.msg.model.KKConversation;
import com.zallavo.sdk.wrapper.org.model.KKDept;
import com.zallavo.sdk.wrapper.uinfo.model.KKContact;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserDetailInfo;

import java.util.List;

public class IdSetFilter extends ChooseFilter {

    /**
     * Held by reference rather than copied, so later changes to the caller's list change what
     * matches. A null list makes every call return false.
     */
    private List<Long> ids;

    public IdSetFilter(List<Long> ids) {
        this.ids = ids;
    }

    @Override
    public boolean matches(Object obj) {
        if (ids == null)
            return false;
        if (obj instanceof KKUserDetailInfo)
            return ids.contains(((KKUserDetailInfo) obj).getInfo().getmUlUid());
        if (obj instanceof ChooseDeptItem)
            return ids.contains(((ChooseDeptItem) obj).getId());
        if (obj instanceof GroupMemberHelper.KKGroupUser)
            return ids.contains(((GroupMemberHelper.KKGroupUser) obj).getUid());
        if (obj instanceof KKConversation)
            return ids.contains(((KKConversation) obj).getId());
        if (obj instanceof KKDept)
            return ids.contains(((KKDept) obj).getmUDeptId());
        if (obj instanceof KKContact)
            return ids.contains(((KKContact) obj).getmUid());
        // This fallback lets a bare Long match directly. An Integer of the same value does not
        // match, because List.contains compares with equals.
        return ids.contains(obj);
    }
}
