/*
 * Lets the user invite people into a group. Candidates come from a conversation data source that
 * also shows hidden entries, started with both the corporate and outside flags set. The chosen
 * items are split into user ids and department ids, and both lists go to the group service's
 * invite call. The result closes the chooser or shows an error, and then the optional listener is
 * told the outcome.
 */
package com.zallavo.im.ui.choose.command;

import com.zallavo.im.ui.BaseActivity;
import com.zallavo.im.util.ErrorMessages;
import com.zallavo.im.util.choose.command.BaseCommand;
import com.zallavo.im.util.choose.command.ConversationDataSource;
import com.zallavo.im.util.choose.datasource.BaseDataSource;
import com.zallavo.im.util.choose.datasource.ChooseFactory;
import com.zallavo.im.util.choose.model.ChooseItem2;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.KKResult;
import com.zallavo.webSdk.group.GroupService;

import io.reactivex.functions.Consumer;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class GroupMemberInviteCommand extends BaseCommand {
    public interface InviteListener {
        void onInviteFinished(boolean suc);
    }

    long gid;
    private InviteListener listener;

    public GroupMemberInviteCommand(long gid, InviteListener listener) {
        this.gid = gid;
        this.listener = listener;
        // The two flags are combined with a bitwise OR, so the chooser starts with both sets of
        // contacts.
        addDataSource(ChooseFactory.StartType.BOOT, ChooseFactory.FLAG_CORP | ChooseFactory.FLAG_OUTSIDE);
    }

    @Override
    public BaseDataSource getDataSourceList() {
        ConversationDataSource source = new ConversationDataSource();
        source.setShowHidden(true);
        return source;
    }

    @Override
    public void onChooseResult(SoftReference<BaseActivity> reference, ArrayList<ChooseItem2> items) {
        ArrayList<Long> userList = new ArrayList<>();
        ArrayList<Long> deptList = new ArrayList<>();
        // Items of any other data type are ignored and reach neither list.
        for (ChooseItem2 ci2 : items) {
            // data type 3 is a user, 4 is a department
            if (ci2.getDataType() == 3) {
                userList.add(ci2.getId());
            } else if (ci2.getDataType() == 4) {
                deptList.add(ci2.getId());
            }
        }

        // Both consumers first check that the activity is still reachable; if it has been
        // reclaimed, no dialog is shown and the listener is not called.
        KKClient.getService(GroupService.class).inviteNewMember(this.gid, userList, deptList)
                .subscribe(new Consumer<KKResult>() {
                    @Override
                    public void accept(KKResult kkResult) throws Exception {
                        handleInviteResult(kkResult);
                    }

                    public void handleInviteResult(KKResult kkResult){
                        BaseActivity a = reference.get();
                        if (a != null) {
                            if (!kkResult.isbSuccess()) {
                                // The listener below still receives the raw success flag, which is
                                // false for this error code.
                                if (kkResult.getErrCode() == 10005009) {//已经是群成员，也当做邀请成功
                                    a.finish();
                                } else {
                                    a.showErrDialog(ErrorMessages.getErrorMessage(a, kkResult.getErrCode()));
                                }
                            } else {
                                a.finish();
                            }
                            if (listener != null)
                                listener.onInviteFinished(kkResult.isbSuccess());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        BaseActivity a = reference.get();
                        if (a != null) {
                            // A transport failure is shown as the throwable's own text rather than
                            // through ErrorMessages.
                            a.showErrDialog(throwable.toString());
                            if (listener != null)
                                listener.onInviteFinished(false);
                        }
                    }
                });
    }
}
