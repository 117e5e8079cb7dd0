/*
 * Builds ready-made ChooseOptions presets for the app's chooser. They differ in which lists are
 * shown, whether groups may be created, the cap (1000, 9, or caller-given) and which filters are
 * attached. Most presets read the signed-in user's id from the auth service, put it in a
 * one-element list and pass that list to addUidDataSource, sometimes also as the initial selection
 * with a selected count of one. createFromParams starts from such a preset and overrides parts
 * from a string map. startGroupMemberInvite checks the size of a member list, then either shows a
 * toast or opens the chooser with a preset whose cap shrinks by that size.
 */
package com.zallavo.im.util.choose.preset;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.quaralia.core.util.common.StringUtils;
import com.zallavo.R;
import com.zallavo.im.ui.choose.ChooseActivity;
import com.zallavo.im.ui.choose.command.GroupMemberInviteCommand;
import com.zallavo.im.util.choose.datasource.filter.ContactStatusFilter;
import com.zallavo.im.util.choose.datasource.filter.CurrentUserFilter;
import com.zallavo.libs.utils.AppContext;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChooseOptions2 {
    /**
     * Cap used by most presets; the same 1000 appears as a literal in startGroupMemberInvite and
     * as the ChooseOptions default.
     */
    public static final int MAX_COUNT = 1000;

    public static ChooseOptions createSingleChatConfig() {
        AuthService authService = KKClient.getService(AuthService.class);
        long selfId = authService.getUid();
        List<Long> initialUids = new ArrayList<>();
        initialUids.add(selfId);
        // Sets both singleSelect and multiSelect to true; they are separate fields, and neither
        // the builder nor ChooseOptions makes them exclusive.
        return new ChooseOptions.Builder()
                .setAllowCreateGroup(true)
                .setSingleChat(true)
                .addItemProvider(new CurrentUserFilter())
                .setSingleSelect(true)
                .setMultiSelect(true)
                .addUidDataSource(initialUids)
                .setMaxCount(MAX_COUNT)
                .build();
    }

    public static ChooseOptions createContactPickerConfig() {
        List<Long> initialUids = new ArrayList<>();
        initialUids.add(KKClient.getService(AuthService.class).getUid());
        // addHintItemIf(false) adds nothing. The filter2 ContactStatusFilter goes into dataSources
        // as a DisablePredicate. It needs its full name because the simple name is imported from
        // the filter package, whose class is used as a ChooseFilter item provider.
        return new ChooseOptions.Builder()
                .setAllowCreateGroup(false)
                .addUidDataSource(initialUids)
                .setShowGroupList(true)
                .addHintItemIf(false)
                .setSingleSelect(true)
                .addDataSource(new com.zallavo.im.util.choose.datasource.filter2.ContactStatusFilter(101))
                .addItemProvider(new CurrentUserFilter())
                .setSingleChat(false)
                .setMaxCount(MAX_COUNT)
                .build();
    }

    public static ChooseOptions createConferenceConfig() {
        List<Long> initialUids = new ArrayList<>();
        initialUids.add(KKClient.getService(AuthService.class).getUid());
        // One list serves as both data source and initial selection, and setSelectedCount records
        // its size, 1. setMaxCountWithHint comes last, setting the cap of 9 and the resource hint
        // text together.
        return new ChooseOptions.Builder().setAllowCreateGroup(false)
                .addUidDataSource(initialUids)
                .setInitialUids(initialUids)
                .setShowGroupList(true)
                .addDataSource(new com.zallavo.im.util.choose.datasource.filter2.ContactStatusFilter(101, 0))
                .addItemProvider(new ContactStatusFilter(101, 0))
                .setSelectedCount(initialUids.size())
                .setSingleChat(false)
                .setMaxCountWithHint(9,AppContext.context.getString(R.string.kk_conference_choose_max_text)).build();
    }


    /**
     * The caller's list must not be null, since its size is read. For example, three ids give a
     * selected count of 3 against the cap of 9.
     */
    public static ChooseOptions createConferenceConfigWithUids(List<Long> initialUids) {
        return new ChooseOptions.Builder().setAllowCreateGroup(false)
                .addUidDataSource(initialUids)
                .setInitialUids(initialUids)
                .setShowGroupList(true)
                .addDataSource(new com.zallavo.im.util.choose.datasource.filter2.ContactStatusFilter(101, 0))
                .addItemProvider(new ContactStatusFilter(101, 0))
                .setSelectedCount(initialUids.size())
                .setSingleChat(false)
                .setMaxCountWithHint(9,AppContext.context.getString(R.string.kk_conference_choose_max_text)).build();
    }

    /**
     * Only two flags are set, so builder defaults apply: cap 1000, includeSelf true, and empty
     * provider and data-source lists.
     */
    public static ChooseOptions createSingleChatEmptyConfig() {
        return new ChooseOptions.Builder()
                .setAllowCreateGroup(false)
                .setSingleChat(true)
                .build();
    }

    public static ChooseOptions createMultiSelectWithSelfConfig() {
        AuthService authService = KKClient.getService(AuthService.class);
        long selfId = authService.getUid();
        List<Long> excludeUids = new ArrayList<>();
        excludeUids.add(selfId);
        // The list named excludeUids goes to addUidDataSource, not setExcludedUids, so
        // getExcludedUids on the result stays null.
        return new ChooseOptions.Builder()
                .setAllowCreateGroup(false)
                .setSingleChat(false)
                .addUidDataSource(excludeUids)
                .build();

    }

    public static ChooseOptions createGroupSelectConfig() {
        AuthService authService = KKClient.getService(AuthService.class);
        long selfId = authService.getUid();
        List<Long> excludeUids = new ArrayList<>();
        excludeUids.add(selfId);
        return new ChooseOptions.Builder()
                .setAllowCreateGroup(false)
                .setShowGroupList(true)
                .setShowOrganization(true)
                .setSingleChat(false)
                .setInitialUids(excludeUids)
                .setSelectedCount(excludeUids.size())
                .addUidDataSource(excludeUids)
                .setMaxCount(MAX_COUNT)
                .build();
    }

    public static ChooseOptions createSingleChatNoOrgConfig() {
        return new ChooseOptions.Builder()
                .setAllowCreateGroup(true)
                .setSingleChat(true)
                .setShowOrganization(false)
                .setMaxCount(MAX_COUNT)
                .build();
    }

    public static ChooseOptions createLimitedConfig() {
        AuthService authService = KKClient.getService(AuthService.class);
        long selfId = authService.getUid();
        List<Long> initUid = new ArrayList<>();
        initUid.add(selfId);
        // Same as createLimitedGroupConfig except that both the group and organization lists are
        // hidden; both cap at 9 with self preselected.
        return new ChooseOptions.Builder()
                .setAllowCreateGroup(false)
                .setShowGroupList(false)
                .setShowOrganization(false)
                .setSingleChat(false)
                .setInitialUids(initUid)
                .setSelectedCount(initUid.size())
                .addUidDataSource(initUid)
                .setMaxCount(9)
                .build();
    }
    public static ChooseOptions createLimitedGroupConfig() {
        AuthService authService = KKClient.getService(AuthService.class);
        long selfId = authService.getUid();
        List<Long> initUid = new ArrayList<>();
        initUid.add(selfId);
        return new ChooseOptions.Builder()
                .setAllowCreateGroup(false)
                .setShowGroupList(true)
                .setShowOrganization(true)
                .setSingleChat(false)
                .setInitialUids(initUid)
                .setSelectedCount(initUid.size())
                .addUidDataSource(initUid)
                .setMaxCount(9)
                .build();
    }


    public static ChooseOptions createFromParams(Map<String, String> params) {
        // A null map turns each value into the empty string, while a missing key gives null;
        // TextUtils.isEmpty treats both alike below.
        String isSingle = params == null ? "" : params.get("issingle");
        String selectedUsers = params == null ? "" : params.get("selectedusers");
        String unableSelectUsers = params == null ? "" : params.get("unableselectusers");
        String maxChooseCount = params == null ? "" : params.get("maxchoosecount");
        String temporaryGroup = params == null ? "" : params.get("istempgroup");
        AuthService authService = KKClient.getService(AuthService.class);
        long selfId = authService.getUid();
        List<Long> initialUids = new ArrayList<>();
        initialUids.add(selfId);
        // When the parsed count is 0 or less, the ChooseOptions constructor keeps 1000 as the cap.
        ChooseOptions options = new ChooseOptions.Builder()
                .setAllowCreateGroup(false)
                .setShowGroupList(true)//显示群组列表
                .setShowOrganization(true)//显示部门列表
                .setSingleChat(false)//是否是单聊
                .setInitialUids(initialUids)//选中用户
                .setSelectedCount(initialUids.size())//默认选中用户数量
                .addUidDataSource(initialUids)
                .setMaxCount(StringUtils.toIntOrDefault(maxChooseCount, 500))//默认最大选择数量500
                .build();
        // Only a non-empty value overrides: "1" gives single chat, and any other text such as "0"
        // gives false. An absent value keeps the builder's false.
        if (!TextUtils.isEmpty(isSingle)) {
            options.setSingleChat(TextUtils.equals("1", isSingle));
        }
        // Raw selected users replace the initial ids, which become null. selectedCount stays 1 and
        // the self-id data source stays in place.
        if (!TextUtils.isEmpty(selectedUsers)) {
            options.setInitialUids(null);
            options.setSelectedUsers(selectedUsers);
        }
        if (!TextUtils.isEmpty(unableSelectUsers)) {
            // Setting dataSources to null drops the self IdFilter added by the builder above, not
            // only later filters.
            options.setDataSources(null);
            options.setUnableSelectUsers(unableSelectUsers);
        }
        // Only the exact string "1" yields true; null, empty or other text yields false.
        // isCallbackMode returns this value.
        boolean isTempGroup = TextUtils.equals("1", temporaryGroup);
        options.setTemporaryGroup(isTempGroup);
        return options;
    }

    /**
     * The cap is MAX_COUNT minus the given ids, so 200 ids leave 800. With 1000 or more the result
     * is 0 or negative, and the constructor keeps 1000; startGroupMemberInvite stops such lists
     * first. addHintItemIf(true) adds one ContactStatusFilter item provider.
     */
    private static ChooseOptions createInviteConfig(List<Long> initialUids) {
        return new ChooseOptions.Builder()
                .setAllowCreateGroup(false)
                .setSingleChat(false)
                .setShowGroupList(true)
                .setShowOrganization(true)
                .addHintItemIf(true)
                .addUidDataSource(initialUids)
                .setMaxCount(MAX_COUNT-initialUids.size())
                .build();

    }

    /**
     * selectUids must not be null. The limit check runs before the chooser opens, so 999 ids still
     * open it with a cap of 1.
     */
    public static void startGroupMemberInvite(Context context, long cid, List<Long> selectUids, GroupMemberInviteCommand.InviteListener inviteListener) {
        int userCount = selectUids.size();
        if (userCount >= 1000) {
            // The limit message is formatted with 1000 as its argument; this branch only shows the
            // toast and returns.
            Toast.makeText(context, String.format(context.getString(R.string.group_invite_limit_out), 1000), Toast.LENGTH_SHORT).show();

        } else {
            ChooseActivity.startChoose(context, new GroupMemberInviteCommand(cid, inviteListener), ChooseOptions2.createInviteConfig(selectUids));
        }
    }

    /**
     * A maxCount of 0 or less yields the default 1000 through the constructor. initialUids go only
     * into the data sources, not the initial selection.
     */
    public static ChooseOptions createWithMaxCount(List<Long> initialUids, int maxCount) {
        return new ChooseOptions.Builder()
                .setAllowCreateGroup(false)
                .setSingleChat(false)
                .setShowGroupList(false)
                .setShowOrganization(false)
                .addUidDataSource(initialUids)
                .setMaxCount(maxCount)
                .build();

    }

    /**
     * Shows group and organization lists with no data sources and no initial ids, so selectedCount
     * stays 0.
     */
    public static ChooseOptions createGroupConfig() {
        return new ChooseOptions.Builder()
                .setAllowCreateGroup(false)
                .setShowGroupList(true)
                .setShowOrganization(true)
                .setSingleChat(false)
                .setMaxCount(MAX_COUNT)
                .build();
    }

    /**
     * No setMaxCount call, so the cap stays at the builder's 1000; addHintItemIf(false) adds
     * nothing.
     */
    public static ChooseOptions createSingleChatPickerConfig() {
        AuthService authService = KKClient.getService(AuthService.class);
        long selfId = authService.getUid();
        List<Long> initialUids = new ArrayList<>();
        initialUids.add(selfId);
        return new ChooseOptions.Builder().setAllowCreateGroup(false)
                .setShowGroupList(false)
                .setShowOrganization(false)
                .setSingleChat(true)
                .addHintItemIf(false)
                .addUidDataSource(initialUids)
                .addDataSource(new com.zallavo.im.util.choose.datasource.filter2.ContactStatusFilter(101))
                .build();
    }
}
