/*
 * Builds the group settings screen from three sources that feed the shared groupInfo and
 * selfUserType. GroupService's cache and change stream go to showGroup. GroupMemberPresenter
 * reports through this activity's GroupDataView methods, and GroupSettingPresenter through the
 * settingsView field. showManage recomputes which controls show whenever either the group info or
 * the caller's role arrives, so the order of those answers does not matter. Presenter callbacks
 * are posted with runOnUiThread, while leave and the group stream use observeOn for the main
 * thread.
 */
package com.zallavo.im.ui.chat.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zallavo.R;
import com.zallavo.im.ui.BaseActivity;
import com.zallavo.im.presenter.group.GroupMemberPresenter;
import com.zallavo.im.presenter.group.GroupSettingPresenter;
import com.zallavo.im.ui.cacheView.AvatarBinder;
import com.zallavo.im.ui.choose.ChooseActivity;
import com.zallavo.im.ui.choose.command.GroupAdminRemoveCommand;
import com.zallavo.im.ui.choose.command.GroupAdminSetCommand;
import com.zallavo.im.ui.choose.command.GroupMemberInviteCommand;
import com.zallavo.im.ui.choose.command.GroupMemberRemoveCommand;
import com.zallavo.im.util.choose.command.BaseCommand;
import com.zallavo.im.util.choose.preset.ChooseOptions2;
import com.zallavo.im.util.group.GroupMemberHelper;
import com.zallavo.presentation.contract.GroupInfoContract;
import com.zallavo.presentation.view.GroupInfoView;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.KKResult;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.msg.model.KKChatInfo;
import com.zallavo.view.avatar.AvatarImageView;
import com.zallavo.view.dialog.DialogFactory2;
import com.zallavo.webSdk.group.GroupService;
import com.zallavo.webSdk.group.model.KKGroupInfo;
import com.zallavo.webSdk.group.model.SettingUpdateBuild;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of a group chat: its avatar, name, member count and announcement, inviting members,
 * removing members and setting or removing admins (for the owner and admins, through the choose
 * commands and GroupMemberPresenter), renaming it, handing it to another member (the owner) and
 * muting it (through GroupSettingPresenter), and leaving it (the owner dismisses the group instead).
 */
public class GroupSettingActivity extends BaseActivity implements GroupInfoContract.GroupDataView {

    private static final String EXTRA_GROUP_ID = "group_id";

    private long groupId;
    /**
     * The latest non-empty info for this group. It is null until the cache or the change stream
     * supplies one, and isOwner and rename treat null as no group.
     */
    private KKGroupInfo groupInfo;
    /**
     * Role code from showCount; it stays 0 until the member list reports it.
     */
    private int selfUserType;
    private GroupMemberPresenter memberPresenter;
    private GroupSettingPresenter settingPresenter;
    /**
     * Holds the change stream and leave requests so onDestroy can cancel them.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public static void start(Context context, long groupId) {
        Intent intent = new Intent(context, GroupSettingActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_group_setting);
        setTitle(getString(R.string.im_group_setting_title));
        groupId = getIntent().getLongExtra(EXTRA_GROUP_ID, 0);
        final GroupService groupService = KKClient.getService(GroupService.class);
        // Shows cached info at once. showGroup ignores null or empty info, so a cold cache leaves
        // the layout as it is.
        showGroup(groupService.getCacheGroupInfo(groupId));
        // Only events for this group id are shown; the stream also carries other groups.
        disposables.add(groupService.getGroupChangeObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<KKGroupInfo>() {
                    @Override
                    public void accept(KKGroupInfo info) {
                        if (info != null && info.getmGroupId() == groupId) {
                            showGroup(info);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // An error ends the stream without a message, and later changes are no longer
                    // shown.
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }));
        // The stream is subscribed before the refresh is asked for, so a change the refresh
        // publishes on it reaches showGroup.
        groupService.refreshGroupInfo(groupId);
        findViewById(R.id.btn_group_quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmLeave();
            }
        });
        memberPresenter = new GroupMemberPresenter(this);
        memberPresenter.showGroupDetail(groupId);
        findViewById(R.id.btn_group_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uids of the members loaded so far; before the presenter has loaded any, the list
                // is empty.
                List<Long> memberIds = new ArrayList<>();
                for (GroupMemberHelper.KKGroupUser member : memberPresenter.getMembers()) {
                    memberIds.add(member.getUid());
                }
                ChooseOptions2.startGroupMemberInvite(GroupSettingActivity.this, groupId, memberIds, null);
            }
        });
        // The three buttons share one launch path through onClickChoose and differ only in the
        // command; all three commands share memberPresenter.
        onClickChoose(R.id.btn_group_remove_members, new GroupMemberRemoveCommand(groupId, memberPresenter));
        onClickChoose(R.id.btn_group_set_admins, new GroupAdminSetCommand(groupId, memberPresenter));
        onClickChoose(R.id.btn_group_remove_admins, new GroupAdminRemoveCommand(groupId, memberPresenter));
        // settingsView is set by a field initializer, so it already exists when onCreate runs,
        // though it is declared further down.
        settingPresenter = new GroupSettingPresenter(settingsView);
        settingPresenter.bindGroupInfo(groupId);
        settingPresenter.loadGroupInfo(groupId);
        findViewById(R.id.btn_group_rename).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rename();
            }
        });
        findViewById(R.id.btn_group_transfer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseNewOwner();
            }
        });
        findViewById(R.id.sw_group_mute).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch has already toggled when the click arrives, so checked means muted.
                // setChecked from showChatInfo does not fire this click listener, so the two never
                // loop.
                settingPresenter.setMuteNotify(groupId, ((SwitchCompat) v).isChecked());
            }
        });
    }

    private void rename() {
        final EditText name = new EditText(this);
        // Prefilled with the current name, or empty when no info has arrived.
        name.setText(groupInfo == null ? "" : groupInfo.getmName());
        new AlertDialog.Builder(this)
                .setTitle(R.string.im_group_rename)
                .setView(name)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A blank or all-space name, or a missing groupInfo, is ignored without a
                        // message. The trimmed name goes into a SettingUpdateBuild built from the
                        // current info.
                        if (groupInfo != null && name.getText().toString().trim().length() > 0) {
                            settingPresenter.updateSettings(new SettingUpdateBuild(groupInfo).updateName(name.getText().toString().trim()));
                        }
                    }
                })
                .show();
    }

    /** The owner picks the member who owns the group from now on. */
    private void chooseNewOwner() {
        // others and names are built in one pass in the same order, so the dialog's index picks
        // the matching member. The signed-in user is left out, and an empty member list gives a
        // dialog with no items.
        final List<GroupMemberHelper.KKGroupUser> others = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (GroupMemberHelper.KKGroupUser member : memberPresenter.getMembers()) {
            if (member.getUid() != KKClient.getService(AuthService.class).getUid()) {
                others.add(member);
                names.add(member.getName());
            }
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.im_group_transfer)
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        settingPresenter.transferGroup(groupId, others.get(which).getUid());
                    }
                })
                .show();
    }

    /** What GroupSettingPresenter reports: the group and its chat's mute setting, and the outcome of a change. */
    private final GroupInfoView<Object> settingsView = new GroupInfoView<Object>() {
        // Callbacks this screen has no use for are left empty.
        @Override public void showGroupInfo(KKGroupInfo info) { }
        @Override public void showItems(List<Object> list) { }
        @Override public void setTabA(int statusTab) { }
        @Override public void setTabB(int statusTab) { }
        @Override public void setTabC(int statusTab) { }
        @Override public void refreshView() { }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }

        @Override
        public void showChatInfo(final KKChatInfo chatInfo) {
            // Null chat info shows the switch off, the same as when notices are on.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((SwitchCompat) findViewById(R.id.sw_group_mute)).setChecked(chatInfo != null && !chatInfo.isMsgNotice());
                }
            });
        }

        @Override
        public void showResult(final boolean success, int count) {
            // the group's new owner comes with its info from the server
            settingPresenter.refreshGroupInfo(groupId);
            // Every result triggers both the refresh and the toast; the toast is posted to the UI
            // thread because the call may come from another thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogFactory2.showStatusToast(GroupSettingActivity.this, getString(success ? R.string.im_group_transfer_done : R.string.failure), success);
                }
            });
        }

        @Override
        public void showErrorCode(int code, String msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The code and message are not shown; every error gives the same failure
                    // toast.
                    DialogFactory2.showStatusToast(GroupSettingActivity.this, getString(R.string.failure), false);
                }
            });
        }
    };

    /** The button opens the members' chooser, whose choice the command hands to the presenter. */
    private void onClickChoose(int buttonId, final BaseCommand command) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseActivity.start(GroupSettingActivity.this, command, ChooseOptions2.createMultiSelectWithSelfConfig());
            }
        });
    }

    @Override
    public void showList(List data) {
    }

    @Override
    public void setEditable(final boolean success) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a failure is reported, as a network error toast; success changes nothing
                // here.
                if (!success) {
                    DialogFactory2.showStatusToast(GroupSettingActivity.this, getString(R.string.network_err), false);
                }
            }
        });
    }

    /** My own role among the members, as the member list gives it: admins are 109. */
    @Override
    public void showCount(final int userType) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Stored first so that showManage, and any later showGroup, see the new role.
                selfUserType = userType;
                showManage();
            }
        });
    }

    /**
     * The owner (the group's host, which a transfer changes) and admins invite, remove and manage
     * the members and rename the group.
     */
    private void showManage() {
        // An admin role, or being the host with any role, gives VISIBLE. A plain member, or anyone
        // before groupInfo and the role arrive, gets GONE.
        int manage = selfUserType == 109 || isOwner() ? View.VISIBLE : View.GONE;
        findViewById(R.id.btn_group_invite).setVisibility(manage);
        findViewById(R.id.btn_group_remove_members).setVisibility(manage);
        findViewById(R.id.btn_group_set_admins).setVisibility(manage);
        findViewById(R.id.btn_group_remove_admins).setVisibility(manage);
        findViewById(R.id.btn_group_rename).setVisibility(manage);
    }

    @Override
    public void showEmptyView() {
    }

    private boolean isOwner() {
        // Compared with the signed-in uid. It is false while no info is loaded, so an owner sees
        // member controls until the group info arrives.
        return groupInfo != null && groupInfo.getmHostUid() == KKClient.getService(AuthService.class).getUid();
    }

    private void showGroup(KKGroupInfo info) {
        // Null or empty info keeps the previous group on screen.
        if (info == null || info.isNull()) {
            return;
        }
        groupInfo = info;
        AvatarBinder.setGroupAvatarInfo((AvatarImageView) findViewById(R.id.iv_group_avatar), info);
        AvatarBinder.setGroupName((TextView) findViewById(R.id.tv_group_name), info);
        ((TextView) findViewById(R.id.tv_group_member_count)).setText(getString(R.string.im_group_member_count, info.getmMemberCount()));
        ((TextView) findViewById(R.id.tv_group_announcement)).setText(info.getmAnnouncement());
        ((Button) findViewById(R.id.btn_group_quit)).setText(isOwner() ? R.string.im_group_dismiss : R.string.im_group_quit);
        // Owner status decides both the leave button's wording and whether transfer shows, so a
        // transfer reported by the stream flips both. showManage runs next because ownership may
        // have changed.
        findViewById(R.id.btn_group_transfer).setVisibility(isOwner() ? View.VISIBLE : View.GONE);
        showManage();
    }

    private void confirmLeave() {
        // Captured when the dialog opens, so the action taken matches the message the user
        // confirmed even if ownership changes while the dialog is up.
        final boolean owner = isOwner();
        new AlertDialog.Builder(this)
                .setMessage(owner ? R.string.im_group_dismiss_confirm : R.string.im_group_quit_confirm)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        leave(owner);
                    }
                })
                .show();
    }

    private void leave(boolean owner) {
        GroupService groupService = KKClient.getService(GroupService.class);
        // Dismisses for the owner and quits otherwise. The request joins disposables, so closing
        // the screen drops its result.
        disposables.add((owner ? groupService.dismissGroup(groupId) : groupService.quitGroup(groupId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<KKResult>() {
                    @Override
                    public void accept(KKResult result) {
                        // Success closes the screen. A null result or a failure shows the server's
                        // message when there is one, otherwise the network error text.
                        if (result != null && result.isbSuccess()) {
                            finish();
                        } else {
                            DialogFactory2.showStatusToast(GroupSettingActivity.this,
                                    result != null && result.getErrMsg() != null ? result.getErrMsg() : getString(R.string.network_err), false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        DialogFactory2.showStatusToast(GroupSettingActivity.this, getString(R.string.network_err), false);
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // dispose rather than clear: a disposed composite also disposes anything added to it
        // later, so nothing started after destroy keeps running.
        disposables.dispose();
        memberPresenter.dispose();
        settingPresenter.stop();
        super.onDestroy();
    }
}
