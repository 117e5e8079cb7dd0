/*
 * Turns conversation records into choose-list rows and builds the options used for a search
 * picker.
 */
package com.zallavo.im.util.choose.datasource;

import com.zallavo.im.util.choose.model.ChooseDeptItem;
import com.zallavo.im.util.choose.preset.ChooseOptions;
import com.zallavo.sdk.wrapper.msg.model.KKConversation;
import com.zallavo.util.UserStatusUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Description：会话列表转换工具
 */
public class ConversationDataHelper {



    /**
     * Options for a picker that allows group creation and single chat, hides the organization,
     * caps the selection at 9 with the search text as hint, and enables groups after build.
     */
    public static ChooseOptions createSearchConfig(String searchText) {
        ChooseOptions options = new ChooseOptions.Builder()
                .setAllowCreateGroup(true)
                .setShowOrganization(false)
                .setSingleChat(true)
                .setMaxCountWithHint(9, searchText)
                .build();
        options.setGroupEnable(true);
        return options;
    }

    /**
     * 根据会话列表生成会话item，联系人选择界面展示的item
     *
     * @param conversationItems 会话列表
     * @param hideGroup         是否隐藏群组
     * @param hideAllStatusUser 是否同时隐藏其他状态的联系人
     * @return
     */
    public static List<ChooseDeptItem> buildConversationItems(List<com.zallavo.im.util.choose.command.ConversationItem> conversationItems, boolean hideGroup, boolean hideAllStatusUser) {
        List<ChooseDeptItem> chooseObjectList = new ArrayList<>();
        // Sorts the caller's list in place, so the output order follows ConversationItem's natural
        // ordering and the passed list is changed too.
        Collections.sort(conversationItems);
        for (com.zallavo.im.util.choose.command.ConversationItem conversationItem : conversationItems) {
            KKConversation kkConversation = conversationItem.getConversation();
            // The status is read from the wrapper item, not the conversation, and only matters for
            // single chats.
            int status = conversationItem.getStatus();
            switch (kkConversation.getConvType()) {
                case ECONV_TYPE_SINGLE:
                    // A single chat whose user is blocked is skipped, and so is one whose user has
                    // an "other" status while hideAllStatusUser is set. Every other single chat is
                    // kept.
                    if (UserStatusUtil.isStatusBlocked(status)
                            || !UserStatusUtil.isStatusNone(status)
                            && (hideAllStatusUser || !UserStatusUtil.isStatusOther(status))) {
                        continue;
                    }
                    // The row carries the conversation name and target uid.
                    chooseObjectList.add(new ChooseDeptItem(kkConversation.getName(), kkConversation.getmTargetUid(),1L,
                            3,10001));
                    break;
                case ECONV_TYPE_GROUP:
                    // Group conversations become rows only when hideGroup is false; conversations
                    // of any other type never produce a row.
                    if (!hideGroup) {
                        chooseObjectList.add(new ChooseDeptItem(kkConversation.getName(), kkConversation.getmTargetUid(),
                                1L,
                                5, 10008));
                    }
                    break;
                default:
                    break;
            }
        }
        return chooseObjectList;
    }


}
