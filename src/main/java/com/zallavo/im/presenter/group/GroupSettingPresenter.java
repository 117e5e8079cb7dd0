/*
 * Backs the group settings screen: caches the current KKGroupInfo, shows group and chat info,
 * builds a short member preview with an optional add tile, and forwards settings, membership,
 * avatar and conversation actions to GroupService, MsgService and AvatarUploadApi. bindGroupInfo
 * must run first, since it alone assigns groupService and subscribes to change events that keep
 * the cache, view and preview current. loadGroupInfo pairs group info with chat info, then loads
 * the preview, which also refills the id lists behind getMemberIds and getNormalMemberIds. Role
 * and setting getters fall back to fixed answers while nothing is cached.
 */
package com.zallavo.im.presenter.group;

import com.google.gson.Gson;
import com.zallavo.R;
import com.zallavo.config.KKVersionConfig;
import com.zallavo.im.adapters.chatAdapter.group.GroupSimpleMemberAdapter;
import com.zallavo.im.net.http.LoadingObserver;
import com.zallavo.im.net.http.api.AvatarUploadApi;
import com.zallavo.netbase.http.response.BaseResponse;
import com.zallavo.im.util.choose.model.ChooseItem;
import com.zallavo.im.util.choose.model.ChooseItem2;
import com.zallavo.im.util.group.GroupMemberHelper;
import com.zallavo.im.util.group.GroupMemberHelper.KKGroupUser;
import com.zallavo.libs.utils.Logger;
import com.zallavo.presentation.auth.Presenter;
import com.zallavo.presentation.contract.GroupInfoContract;
import com.zallavo.presentation.view.GroupInfoView;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.KKResult;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.msg.KKChatInfoHolder;
import com.zallavo.sdk.wrapper.msg.MsgService;
import com.zallavo.util.UserStatusUtil;
import com.zallavo.webSdk.group.GroupService;
import com.zallavo.webSdk.group.model.KKGroupInfo;
import com.zallavo.webSdk.group.model.SettingUpdateBuild;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

public class GroupSettingPresenter implements Presenter {

    /**
     * Caps the preview: details are loaded for at most this many members, and with the add tile
     * shown the preview still totals at most this many tiles.
     */
    public static final int MAX_SHOWN_MEMBERS = 6;
    GroupInfoView view;
    /**
     * Tracks the subscriptions made here; after stop() disposes it, CompositeDisposable disposes
     * any later subscription immediately.
     */
    private CompositeDisposable mDisposable;
    /**
     * Assigned only in bindGroupInfo; every other call here that uses it depends on that having
     * run.
     */
    private GroupService groupService;
    /**
     * Null until a successful load or a matching change event; the getters below fall back to
     * fixed answers while it is null.
     */
    private KKGroupInfo kkGroupInfo;
    private Gson gson;
    /**
     * Uids of all members from the latest preview load, blocked or not.
     */
    private List<Long> memberIds = new ArrayList<>();
    /**
     * One shared add tile, reused on every preview rebuild and exposed through getAddMemberItem so
     * the view can recognize it.
     */
    private GroupSimpleMemberAdapter.AddMemberEntity addMemberItem = new GroupSimpleMemberAdapter.AddMemberEntity(R.drawable.add_member_bg);
    /**
     * Uids from the latest preview load whose contact status is not blocked.
     */
    private List<Long> normalMemberIds = new ArrayList<>();

    public GroupSettingPresenter(GroupInfoView view) {
        this.view = view;
        mDisposable = new CompositeDisposable();
        gson = new Gson();
    }

    @Override
    public void start() {

    }

    public void loadGroupInfo(final long gid) {

        // zip waits until both the group info result and the chat info have arrived, then passes
        // them as one pair to the function below.
        Disposable disposable = Observable.zip(groupService.getGroupInfo(gid),
                KKClient.getService(MsgService.class).getChatInfo(EConvType.ECONV_TYPE_GROUP, gid),
                new BiFunction<KKResult, KKChatInfoHolder, Boolean>() {
                    @Override
                    public Boolean apply(KKResult kkResult, KKChatInfoHolder kkChatInfoHolder) throws Exception {
                        // On success the info is cached first, so loadMemberPreview and the
                        // getters see the new value.
                        if (kkResult.getErrCode() == 0) {
                            kkGroupInfo = (KKGroupInfo) kkResult.getData();
                            view.showGroupInfo(kkGroupInfo);
                            view.showChatInfo(kkChatInfoHolder.getChatInfo());
                            loadMemberPreview(kkGroupInfo);
                        } else {
                            // On failure an error is shown only when earlier cached info says the
                            // user has left; a failing first load shows nothing.
                            if (kkGroupInfo != null && kkGroupInfo.isLeaveGroup()) {
                                view.showErrorCode(kkResult.getErrCode(), kkResult.getErrMsg());
                                view.refreshView();
                            }
                        }
                        // The returned value is not used; the subscription exists for the side
                        // effects above.
                        return true;
                    }
                }
        )
                .subscribe();

        // Requested right after subscribing to the zip, not after its result arrives.
        refreshGroupInfo(gid);

        mDisposable.add(disposable);

    }

    public void refreshGroupInfo(long groupId) {
        groupService.refreshGroupInfo(groupId);
    }

    public void updateSettings(SettingUpdateBuild build) {
        Disposable disposable = groupService.updateGroupInfo(build)
                .subscribe(new Consumer<KKResult>() {
                    @Override
                    public void accept(KKResult kkResult) throws Exception {
                        handleResult(kkResult);
                    }

                    public void handleResult(KKResult result) {
                        // Only failures reach the view; a successful update is silent.
                        if (!result.isbSuccess()) {
                            view.showErrorCode(result.getErrCode(), "");
                        }
                    }
                });
        mDisposable.add(disposable);
    }

    public KKGroupInfo getGroupInfo() {
        return kkGroupInfo;
    }

    /**
     * Before any info is cached this answers true, whereas isAdmin and isCreator answer false.
     */
    public boolean isOwner() {
        if (kkGroupInfo != null) {
            return kkGroupInfo.getmUserType() == 110;
        } else {
            return true;
        }
    }

    public boolean isAdmin() {
        if (kkGroupInfo != null) {
            return kkGroupInfo.getmUserType() == 109;
        } else {
            return false;
        }
    }

    public boolean isCreator() {
        if (kkGroupInfo != null) {
            return kkGroupInfo.getmUserType() == 104;
        } else {
            return false;
        }
    }

    public boolean isVerifyRequired() {
        if (kkGroupInfo != null) {
            // Compares the validate setting to 0x2 and answers true while no info is cached.
            return kkGroupInfo.getmValidateSetting() == 0x2;
        } else {
            return true;
        }
    }

    public void dismissGroup(final long gid) {
        Disposable disposable = groupService.dismissGroup(gid).subscribe(new Consumer<KKResult>() {
            @Override
            public void accept(KKResult kkResult) throws Exception {
                handleResult(kkResult);
            }

            public void handleResult(KKResult result) {
                if (result.isbSuccess()) {
                    // Passing false clears the local messages and conversation without the extra
                    // 0x1 notice that deleteGroupChat sends.
                    clearConversation(gid, false);
                    view.refreshView();
                } else {
                    view.showErrorCode(result.getErrCode(), "");
                }
            }
        });

        mDisposable.add(disposable);
    }

    public void transferGroup(long groupId, long uid) {
        Disposable disposable = groupService.transformGroup(groupId, uid).subscribe(new Consumer<KKResult>() {
            @Override
            public void accept(KKResult kkResult) throws Exception {
                handleResult(kkResult);
            }

            public void handleResult(KKResult result) {
                // Success flag and error code are passed together; stream errors below report
                // failure with code 0.
                view.showResult(result.isbSuccess(), result.getErrCode());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.showResult(false, 0);
            }
        });

        mDisposable.add(disposable);
    }

    public void quitGroup(final long gid) {
        Disposable disposable = groupService.quitGroup(gid).subscribe(new Consumer<KKResult>() {
            @Override
            public void accept(KKResult kkResult) throws Exception {
                handleResult(kkResult);
            }

            public void handleResult(KKResult result) {
                // Same handling as dismissGroup: on success the local conversation is cleared and
                // the view refreshed, otherwise the error code is shown.
                if (result.isbSuccess()) {
                    clearConversation(gid, false);
                    view.refreshView();
                } else {
                    view.showErrorCode(result.getErrCode(), "");
                }
            }
        });

        mDisposable.add(disposable);
    }

    public void deleteGroupChat(long gid) {
        clearConversation(gid, true);
    }

    public void clearConversation(long gid, boolean isDelConversation) {
        // Messages are cleared before the conversation itself is deleted, both for the group
        // conversation type.
        KKClient.getService(MsgService.class).clearConvMsgs(EConvType.ECONV_TYPE_GROUP, gid);
        KKClient.getService(MsgService.class).deleteConversation(EConvType.ECONV_TYPE_GROUP, gid);
        // Only the deleteGroupChat path notifies the view, with code 0x1.
        if (isDelConversation)
            view.showErrorCode(0x1, "");
    }

    public void loadMemberPreview(KKGroupInfo groupInfo) {
        Disposable disposable = GroupMemberHelper.getGroupUsers(groupInfo.getmGroupId())
                .flatMap(new Function<List<KKGroupUser>, Observable<List<KKGroupUser>>>() {
                    @Override
                    public Observable<List<KKGroupUser>> apply(List<KKGroupUser> kkGroupUsers) throws Exception {
                        return mapMembers(kkGroupUsers);
                    }

                    public Observable<List<KKGroupUser>> mapMembers(List<KKGroupUser> kkGroupUsers) throws Exception {
                        // Both id lists are cleared and refilled in place, so lists returned
                        // earlier by the getters hold the new ids.
                        memberIds.clear();
                        normalMemberIds.clear();
                        for (KKGroupUser uid : kkGroupUsers) {
                            if (!UserStatusUtil.isStatusBlocked(uid.getContactStatus())) {
                                normalMemberIds.add(uid.getUid());
                            }
                            memberIds.add(uid.getUid());
                        }
                        int size = kkGroupUsers.size();
                        // With 10 members, details load for the first six; with 4, for all four;
                        // with none, the sublist is empty, while the id lists above still cover
                        // every member.
                        return GroupMemberHelper.loadUserDetails(kkGroupUsers.subList(0, MAX_SHOWN_MEMBERS <= size ? MAX_SHOWN_MEMBERS : size));
                    }
                })
                .subscribe(new Consumer<List<KKGroupUser>>() {
                    @Override
                    public void accept(List<KKGroupUser> kkGroupUsers) throws Exception {
                        Logger.error("getGroupMemberInfo onNext: " + kkGroupUsers);
                        // Raw list because it holds both member entities and the add tile.
                        List simpleMemberEntityList = new ArrayList<>();
                        for (KKGroupUser groupUser : kkGroupUsers) {
                            simpleMemberEntityList.add(new GroupSimpleMemberAdapter.SimpleMemberEntity(groupUser.getUid()));
                        }
                        // When the validate setting is 0x2 and the user type is 110, the add tile
                        // is left out and up to six members show.
                        if (groupInfo.getmValidateSetting() == 0x2 && groupInfo.getmUserType() == 110) {
                            //隐藏添加按键
                        } else {
                            // Keeps the total at MAX_SHOWN_MEMBERS: six members become five plus
                            // the add tile, while four members become four plus the tile.
                            if (simpleMemberEntityList.size() == MAX_SHOWN_MEMBERS) {
                                simpleMemberEntityList.remove(simpleMemberEntityList.size() - 1);
                            }
                            simpleMemberEntityList.add(simpleMemberEntityList.size(), addMemberItem);
                        }

                        view.showItems(simpleMemberEntityList);

                    }
                });

        mDisposable.add(disposable);
    }

    public GroupSimpleMemberAdapter.AddMemberEntity getAddMemberItem() {
        return addMemberItem;
    }

    public List<Long> getMemberIds() {
        return memberIds;
    }

    public void submitGroupRequest(final long gid, long uid, String path) {
        // Uploads the picked file as the group avatar and reduces the response to its success
        // flag; the upload runs on the io scheduler and the callbacks below run on the Android
        // main thread.
        AvatarUploadApi.uploadGroupAvatar(gid, uid, new java.io.File(path))
                .map(new Function<BaseResponse, Boolean>() {
                    @Override
                    public Boolean apply(BaseResponse response) {
                        return response.isSucceed();
                    }
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LoadingObserver<Boolean>() {
                    @Override
                    public void onComplete() {
                        super.onComplete();
                        view.hideLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Loading is shown as soon as the subscription starts, before any network
                        // result.
                        view.showLoading();
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.onNext(aBoolean);
                        if (aBoolean) {
                            // On success the group info is refreshed and the view gets code 2; a
                            // failed response gives code 3.
                            refreshGroupInfo(gid);
                            view.showErrorCode(2, "");
                        } else {
                            view.showErrorCode(3, "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onComplete does not run after an error, so loading is hidden here; the
                        // view gets code 2 with the error message.
                        view.hideLoading();
                        view.showErrorCode(2, e.getMessage());
                    }
                });
    }

    public void inviteMembers(final long gid, ArrayList<ChooseItem> selectedAdditionItems) {
        //邀请成员
        Logger.debug("[group service] presenter inviteNewMember: request --- gid " + gid);
        ArrayList<Long> deptIds = new ArrayList<>();
        ArrayList<Long> ids = new ArrayList<>();
        // Same split as on the member screen: data type 3 becomes a department id, type 4 a user
        // id, and other types are dropped.
        for (ChooseItem2 item : selectedAdditionItems) {
            if (item.getDataType() == 3) {
                deptIds.add(item.getId());
            } else if (item.getDataType() == 4) {
                ids.add(item.getId());
            }
        }
        Disposable disposable1 = groupService.inviteNewMember(gid, deptIds, ids)
                .subscribe(new Consumer<KKResult>() {
                    @Override
                    public void accept(KKResult kkResult) throws Exception {
                        handleResult(kkResult);
                    }

                    public void handleResult(KKResult kkResult) {
                        Logger.debug("[group service] presenter inviteNewMember: callback --- gid " + gid);
                        // Code 0x2 is sent for every result, whether or not the invite succeeded.
                        view.showErrorCode(0x2, "");
                    }
                });
        mDisposable.add(disposable1);
    }

    public void setConversationSticky(long gid, boolean checked) {
        KKClient.getService(MsgService.class).conversationStick(EConvType.ECONV_TYPE_GROUP, gid, checked);
    }

    public void setMuteNotify(long gid, boolean isMute) {
        // The mute flag is sent as 1 for muted and 0 otherwise.
        KKClient.getService(MsgService.class).settingConvMuteNotify(EConvType.ECONV_TYPE_GROUP, gid, isMute ? 0x1 : 0x0);
    }

    public void bindGroupInfo(final long gid) {
        // Must run before any other call here that uses groupService.
        this.groupService = KKClient.getService(GroupService.class);

        Disposable disposable = groupService.getGroupChangeObservable()
                .filter(new Predicate() {
                    @Override
                    public boolean test(Object o) throws Exception {
                        return matchesGroup((KKGroupInfo) o);
                    }

                    public boolean matchesGroup(KKGroupInfo kkGroupInfo) throws Exception {
                        // Each untyped change event is cast to KKGroupInfo, and only a non-null
                        // one for gid passes.
                        return kkGroupInfo != null && kkGroupInfo.getmGroupId() == gid;
                    }
                })
                .subscribe(new Consumer<KKGroupInfo>() {
                               @Override
                               public void accept(KKGroupInfo kkGroupInfo) throws Exception {
                                   handleGroupChange(kkGroupInfo);
                               }

                               public void handleGroupChange(KKGroupInfo kkGroupInfo) {
                                   Logger.error("group info bind : " + kkGroupInfo.getmHistorySetting());

                                   // The cache is updated before the view and the preview, so
                                   // getters called from the view already see this change.
                                   GroupSettingPresenter.this.kkGroupInfo = kkGroupInfo;
                                   view.showGroupInfo(kkGroupInfo);
                                   // Each change starts a new preview load and adds another
                                   // subscription.
                                   loadMemberPreview(kkGroupInfo);
                                   if (kkGroupInfo.isLeaveGroup()) {
                                       view.refreshView();
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Logger.errorWithStack("getGroupChangeObservable: ", throwable);
                            }
                        });

        mDisposable.add(disposable);
    }

    @Override
    public void stop() {
        // Skipped when already disposed, so repeated stop() calls are harmless.
        if (!mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    public String getAnnouncementText() {
        String annousmentText = "";
        if (kkGroupInfo == null) {
            return annousmentText;
        } else {
            // The announcement field holds EditRecord JSON; Gson returns null for a null or empty
            // string, and that falls through to "".
            GroupInfoContract.EditRecord editRecord = gson.fromJson(kkGroupInfo.getmAnnouncement(), GroupInfoContract.EditRecord.class);
            if (editRecord != null) {
                annousmentText = editRecord.getGroupNotice();
                return annousmentText;
            } else {
                return annousmentText;
            }
        }
    }

    public String getGroupName() {
        if (kkGroupInfo == null) {
            return "";
        }
        return kkGroupInfo.getmName();
    }

    public String buildShareUrl(long groupId) {
        long uid = KKClient.getService(AuthService.class).getUid();
        long cid = KKClient.getService(AuthService.class).getCid();
        // For group 42, cid 7 and uid 9 the result is the fed base URL followed by
        // /fed/mgroup-share/index.html?navShareHide=true&group_id=42&cid=7&uid=9.
        return String.format("%s/fed/mgroup-share/index.html", KKVersionConfig.webUrl.getFedUrl()) + "?navShareHide=true&group_id=" + groupId + "&cid=" + cid + "&uid=" + uid;
    }

    /**
     * Live list refilled on each preview load; it leaves out members whose contact status is
     * blocked.
     */
    public List<Long> getNormalMemberIds() {
        return normalMemberIds;
    }
}
