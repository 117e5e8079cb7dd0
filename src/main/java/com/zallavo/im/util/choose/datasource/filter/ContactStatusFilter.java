/*
 * Matches chooser items whose contact status is in a fixed set of integer codes given at
 * construction. matches reads the status from each known model type and tests it against the list,
 * and any other object is itself looked up in the list.
 */
package com.zallavo.im.util.choose.datasource.filter;

import com.zallavo.im.util.choose.datasource.ChooseFilter;
import com.zallavo.im.util.group.GroupMemberHelper;
import com.zallavo.sdk.wrapper.uinfo.model.KKContact;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserDetailInfo;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;

import java.util.ArrayList;
import java.util.List;

public class ContactStatusFilter extends ChooseFilter {

    /**
     * Stays empty when the constructor gets null varargs, so matches then returns false for every
     * input.
     */
    private List<Integer> ids = new ArrayList<>();

    public ContactStatusFilter(int... ids) {
        if (null != ids) for (int id : ids) {
            this.ids.add(id);
        }
    }

    @Override
    public boolean matches(Object object) {
        if (object instanceof GroupMemberHelper.KKGroupUser) return ids.contains(((GroupMemberHelper.KKGroupUser) object).getContactStatus());
        if (object instanceof KKUserInfo) return ids.contains(((KKUserInfo) object).getmContactStatus());
        if (object instanceof KKContact) return ids.contains(((KKContact) object).getmStatus());
        if (object instanceof KKUserDetailInfo) return ids.contains(((KKUserDetailInfo) object).getInfo().getmContactStatus());
        // Any other type is compared directly. For example, a boxed Integer 3 matches code 3 but a
        // Long 3L does not, because List.contains uses equals.
        return ids.contains(object);
    }
}
