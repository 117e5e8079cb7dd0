/*
 * Matches chooser items that stand for the signed-in user. It compares each known model's uid with
 * the uid taken from AuthService. Objects of any other type never match.
 */
package com.zallavo.im.util.choose.datasource.filter;

import com.zallavo.im.util.choose.datasource.ChooseFilter;
import com.zallavo.im.util.choose.model.ChooseDeptItem;
import com.zallavo.im.util.group.GroupMemberHelper;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.uinfo.model.KKContact;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserDetailInfo;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;

public class CurrentUserFilter extends ChooseFilter {

    /**
     * Evaluated once when the filter is constructed, so a filter kept across a change of account
     * keeps comparing against the earlier uid.
     */
    long currentUid = KKClient.getService(AuthService.class).getUid();

    @Override
    public boolean matches(Object obj) {
        if (obj instanceof KKUserDetailInfo)
            return currentUid == ((KKUserDetailInfo) obj).getInfo().getmUlUid();
        if (obj instanceof ChooseDeptItem)
            return currentUid == ((ChooseDeptItem) obj).getId();
        if (obj instanceof GroupMemberHelper.KKGroupUser)
            return currentUid == ((GroupMemberHelper.KKGroupUser) obj).getUid();
        if (obj instanceof KKUserInfo)
            return currentUid == ((KKUserInfo) obj).getmUlUid();
        if (obj instanceof KKContact)
            return currentUid == ((KKContact) obj).getmUid();
        // Unknown types, null included, return false here instead of falling back to a direct
        // comparison as the other filters do.
        return false;
    }
}
