package com.zallavo.im.ui.contact;

import cc.com.caltetix.library.adapter.base.entity.MultiItemEntity;

import com.zallavo.im.adapters.contact.ContactTreeAdapter;
import com.zallavo.im.adapters.corpTreeAdapter.CorpTreeMemberAdapter;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.uinfo.UserService;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录联系人在线状态更新帮助类
 */

public class ContactStatusHelper {

    /**
     * The range is inclusive at both ends. An end past the list size stops the loop early, but the
     * statuses already gathered are then never requested, because it returns before the service
     * call.
     */
    public static void updateStatusInRange(List<MultiItemEntity> list, int start, int end) {
        List<Long> uidList = new ArrayList<>();
        for (int i = start; i <= end; i++) {
            if (i >= list.size()) {
                return;
            }
            MultiItemEntity item = list.get(i);
            // Only member and user items carry uids. Other item types in the range are skipped.
            if (item instanceof CorpTreeMemberAdapter.MemberItem) {
                uidList.add(((CorpTreeMemberAdapter.MemberItem) item).getUser().getUlUid());
            } else if (item instanceof ContactTreeAdapter.UserEntity) {
                uidList.add(((ContactTreeAdapter.UserEntity) item).getId());
            }
        }
        // The user service is not called when there are no uids in the range.
        if (!uidList.isEmpty()) {
            KKClient.getService(UserService.class).updateUserStatus(uidList, false);
        }
    }
}
