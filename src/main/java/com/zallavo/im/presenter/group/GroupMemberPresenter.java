/*
 * Loads the members of one group, keeps both the full list and a list without blocked contacts,
 * and turns the full list into sections for the member view: an admin section first, one section
 * per initial letter, then a "#" section. showGroupDetail runs the pipeline: fetch the users, load
 * their details, cache them, then map them through GroupMemberMapper. Member edits (invite,
 * remove, set or cancel admins) go through GroupService and report success to the view with
 * setEditable. bindGroupChange reruns showGroupDetail on each change to the matching group, and
 * dispose() cancels every tracked subscription.
 */
package com.zallavo.im.presenter.group;

import android.text.TextUtils;

import com.zallavo.R;
import com.zallavo.im.adapters.chatAdapter.group.GroupMemberAdapter.GroupMemberItem;
import com.zallavo.im.adapters.chatAdapter.group.GroupMemberAdapter.MemberSection;
import com.zallavo.im.util.choose.model.ChooseItem2;
import com.zallavo.im.util.group.GroupMemberHelper;
import com.zallavo.im.util.group.GroupMemberHelper.KKGroupUser;
import com.zallavo.libs.utils.Logger;
import com.zallavo.presentation.contract.GroupInfoContract;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.KKResult;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.util.UserStatusUtil;
import com.zallavo.webSdk.group.GroupService;
import com.zallavo.webSdk.group.model.KKGroupInfo;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GroupMemberPresenter implements GroupInfoContract.GroupSelectView, GroupPresenter {

    private GroupInfoContract.GroupDataView view;
    private GroupService groupService;
    /**
     * Collects the subscriptions started here; once dispose() has run, CompositeDisposable
     * disposes any later one as soon as it is added.
     */
    private CompositeDisposable disposables;

    private List<KKGroupUser> members = new ArrayList<>(); //成员
    private List<KKGroupUser> filteredMembers = new ArrayList<>(); //过滤状态后的成员

    public GroupMemberPresenter(GroupInfoContract.GroupDataView view) {
        this.view = view;
        groupService = KKClient.getService(GroupService.class);
        disposables = new CompositeDisposable();
    }

    /**
     * 加载群成员并按首字母分组显示
     *
     * @param groupId 群 id
     */
    @Override
    public void showGroupDetail(long groupId) {

        // Order matters: the cache is refilled inside the first map, before GroupMemberMapper
        // runs, so getMembers and getFilteredMembers already hold the new data when showList is
        // called.
        Disposable disposable = GroupMemberHelper.getGroupUsers(groupId)
                .flatMap(new Function<List<KKGroupUser>, Observable<List<KKGroupUser>>>() {
                    @Override
                    public Observable<List<KKGroupUser>> apply(List<KKGroupUser> kkGroupUsers) throws Exception {
                        return GroupMemberHelper.loadUserDetails(kkGroupUsers);
                    }
                })
                .map(new Function<List<KKGroupUser>, List<KKGroupUser>>() {
                    @Override
                    public List<KKGroupUser> apply(List<KKGroupUser> kkGroupUsers) throws Exception {
                        // Both lists are cleared and refilled in place, so a caller that kept the
                        // list from getMembers sees the new contents, not a stale copy.
                        members.clear();
                        members.addAll(kkGroupUsers);
                        filteredMembers.clear();
                        // Blocked members go only into members; with five users of whom one is
                        // blocked, members holds five and filteredMembers four.
                        for (KKGroupUser member : members) {
                            if (!UserStatusUtil.isStatusBlocked(member.getContactStatus())) {
                                filteredMembers.add(member);
                            }
                        }
                        // The unfiltered list is passed on, so blocked members still appear in the
                        // sections shown to the view.
                        return kkGroupUsers;
                    }
                })
                .map(new GroupMemberMapper())
                .subscribe(new Consumer<List<MemberSection>>() {
                    @Override
                    public void accept(List<MemberSection> kkGroupUsers) {
                        Logger.info("getMembersList subscribe: " + Thread.currentThread());
                        view.showList(kkGroupUsers);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are only logged; the view keeps whatever list it had.
                        Logger.error("getMembersList: " + throwable);
                    }
                });

        disposables.add(disposable);
    }

    /**
     * Returns the live list filled by the last showGroupDetail; it stays empty until a load has
     * passed the caching step.
     */
    public List<KKGroupUser> getMembers() {
        return members;
    }

    public List<KKGroupUser> getFilteredMembers() {
        return filteredMembers;
    }

    /**
     * Selected items are split by data type before the request, and the outcome only toggles the
     * view's editable state.
     */
    public void inviteMembers(long groupId, ArrayList<ChooseItem2> selectedAdditionItems) {
        //邀请成员
        ArrayList<Long> deptIds = new ArrayList<>();
        ArrayList<Long> ids = new ArrayList<>();
        // Data type 3 is sent as a department id and type 4 as a user id; other types are dropped,
        // so items of types 3, 4 and 5 yield one entry in each list and lose the third.
        for (ChooseItem2 item : selectedAdditionItems) {
            if (item.getDataType() == 3) {
                deptIds.add(item.getId());
            } else if (item.getDataType() == 4) {
                ids.add(item.getId());
            }
        }
        Disposable disposable1 = groupService.inviteNewMember(groupId, deptIds, ids)
                .subscribe(new Consumer<KKResult>() {
                    @Override
                    public void accept(KKResult kkResult) throws Exception {
                        handleResult(kkResult);
                    }

                    public void handleResult(KKResult kkResult) {
                        // Editing stays enabled only when the server reports success; an error in
                        // the stream also turns it off.
                        view.setEditable(kkResult.isbSuccess());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.error("inviteNewMember: " + throwable);
                        view.setEditable(false);
                    }
                });
        disposables.add(disposable1);
    }

    public void removeMembers(long groupId, ArrayList<ChooseItem2> selectedDeleteItems) {
        //移除成员
        long[] delIds = new long[selectedDeleteItems.size()];
        // Ids are copied in selection order whatever their data type; an empty selection sends an
        // empty array.
        for (int i = 0; i < selectedDeleteItems.size(); i++) {
            delIds[i] = selectedDeleteItems.get(i).getId();
        }
        Disposable disposable = groupService.removeMembers(groupId, delIds).subscribe(new Consumer<KKResult>() {
            @Override
            public void accept(KKResult kkResult) throws Exception {
                handleResult(kkResult);
            }

            public void handleResult(KKResult kkResult) {
                view.setEditable(kkResult.isbSuccess());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.error("removeMembers: " + throwable);
                view.setEditable(false);
            }
        });
        disposables.add(disposable);

    }

    public void setAdmins(long groupId, ArrayList<ChooseItem2> selectedManagerItems) {
        //设置管理员
        long[] managers = new long[selectedManagerItems.size()];
        // Same conversion as in removeMembers, keeping the selection order.
        for (int i = 0; i < selectedManagerItems.size(); i++) {
            managers[i] = selectedManagerItems.get(i).getId();

        }
        Disposable disposable = groupService.setGroupAdmins(groupId, managers).subscribe(new Consumer<KKResult>() {
            @Override
            public void accept(KKResult kkResult) throws Exception {
                handleResult(kkResult);
            }

            public void handleResult(KKResult kkResult) {
                view.setEditable(kkResult.isbSuccess());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.error("setGroupAdmins: " + throwable);
                view.setEditable(false);
            }
        });
        disposables.add(disposable);
    }

    @Override
    public void removeAdmins(long groupId, ArrayList<ChooseItem2> items) {
        // Delegates to cancelAdmins, so the contract method and the public method share one
        // request path.
        cancelAdmins(groupId, items);
    }

    public void cancelAdmins(long groupId, ArrayList<ChooseItem2> selectedManagerItems) {
        //取消管理员
        long[] managers = new long[selectedManagerItems.size()];
        for (int i = 0; i < selectedManagerItems.size(); i++) {
            managers[i] = selectedManagerItems.get(i).getId();

        }
        Disposable disposable = groupService.cancelGroupAdmins(groupId, managers).subscribe(new Consumer<KKResult>() {
            @Override
            public void accept(KKResult kkResult) throws Exception {
                handleResult(kkResult);
            }

            public void handleResult(KKResult kkResult) {
                view.setEditable(kkResult.isbSuccess());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.error("cancelGroupAdmins: " + throwable);
                view.setEditable(false);
            }
        });
        disposables.add(disposable);

    }

    public void dispose() {
        // Checking isDisposed first makes repeated calls harmless.
        if (disposables.isDisposed()) {
            // do nothing
        } else {
            disposables.dispose();
        }

    }

    public void bindGroupChange(final long groupId) {
        // The change stream is untyped; the filter casts each event to KKGroupInfo and lets
        // through only a non-null one for groupId.
        Disposable disposable = groupService.getGroupChangeObservable()
                .filter(new Predicate() {
                    @Override
                    public boolean test(Object o) throws Exception {
                        return matchesGroup((KKGroupInfo) o);
                    }

                    public boolean matchesGroup(KKGroupInfo kkGroupInfo) throws Exception {
                        return kkGroupInfo != null && kkGroupInfo.getmGroupId() == groupId;
                    }
                })
                .subscribe(new Consumer<KKGroupInfo>() {
                               @Override
                               public void accept(KKGroupInfo kkGroupInfo) throws Exception {
                                   handleGroupChange(kkGroupInfo);
                               }

                               public void handleGroupChange(KKGroupInfo kkGroupInfo) {
                                   Logger.error("group info bind : " + kkGroupInfo.getmHistorySetting());
                                   // Each matching change reloads the whole member list and adds
                                   // one more subscription to disposables.
                                   showGroupDetail(kkGroupInfo.getmGroupId());
                                   // The reload has already been started when the leave check
                                   // runs, so the empty view is requested after it.
                                   if (kkGroupInfo.isLeaveGroup()) {
                                       view.showEmptyView();
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Logger.error("getGroupChangeObservable: " + throwable);
                            }
                        });
        disposables.add(disposable);
    }

    /**
     * Reads the uid from AuthService on every call instead of caching it.
     */
    public long getSelfUid() {
        return KKClient.getService(AuthService.class).getUid();
    }


    /**
     * Builds ordered sections: the admin section first, only if it has items; then letter sections
     * in ascending key order from the TreeMap; then the "#" section last, only if it is not empty.
     */
    class GroupMemberMapper implements Function<List<KKGroupUser>, List<MemberSection>> {

        @Override
        public List<MemberSection> apply(List<KKGroupUser> kkGroupUsers) {

            List<GroupMemberItem> hostList = new ArrayList<>();
            List<GroupMemberItem> otherList = new ArrayList<>();

            TreeMap<String, List<GroupMemberItem>> treeMap = new TreeMap<>();
            KKGroupUser groupUser;
            GroupMemberItem item;
            // Read once per mapping, so the self check inside the loop does not query AuthService
            // for each member.
            long selfUid = KKClient.getService(AuthService.class).getUid();

            for (int i = 0; i < kkGroupUsers.size(); i++) {
                groupUser = kkGroupUsers.get(i);
                item = new GroupMemberItem(groupUser.getUid(), groupUser.getName());
                // User types 104 and 109 bypass letter grouping and go to the admin section; only
                // type 104 also gets the R.string.group_host remark.
                item.setRole(groupUser.getuType());
                // 判断角色是否是管理员 或者 群主
                if (groupUser.getuType() == 104 || groupUser.getuType() == 109) {
                    if (groupUser.getuType() == 104) {
                        item.setRemark(view.getString(R.string.group_host));
                    }
                    hostList.add(item);
                } else {
                    // For example, pinyin "zhang" gives key "Z" and joins the Z section, while ""
                    // or "8ab" gives "#" and goes to otherList.
                    String shortString = getShortString(groupUser.getPyString());
                    if (TextUtils.equals(shortString, "#")) {
                        otherList.add(item);
                    } else {
                        List<GroupMemberItem> cmInfoList = treeMap.get(shortString);
                        if (cmInfoList == null) {
                            cmInfoList = new ArrayList<>();
                            treeMap.put(shortString, cmInfoList);
                        }
                        cmInfoList.add(item);
                    }
                }
                // Set after the item is already in a list; the list holds the same object, so the
                // status still reaches the view.
                item.setContactStatus(groupUser.getContactStatus());
                if (selfUid == groupUser.getUid()) {
                    // Reports the current user's own type; if the current user is not in the list,
                    // showCount is not called.
                    view.showCount(groupUser.getuType());
                }
            }

            Set<String> keys = treeMap.keySet();
            List<MemberSection> all = new ArrayList<>();
            for (String key : keys) {
                // Keys are single characters, so the section title and the index letter are both
                // the key.
                MemberSection memberSection = new MemberSection(0L, key, key.substring(0, 1));
                memberSection.setSubItems(treeMap.get(key));
                all.add(memberSection);
            }
            if (hostList.size() > 0) {
                String hostString = view.getString(R.string.group_host_and_manger);
                // The index letter is the first character of the localized heading.
                MemberSection host = new MemberSection(0L, hostString, hostString.substring(0, 1));
                host.setSubItems(hostList);
                all.add(0, host);
            }
            if (otherList.size() > 0) {
                MemberSection other = new MemberSection(0L, "#", "#\ufe0f");
                other.setSubItems(otherList);
                // Appending at all.size() puts "#" after every letter section, "_" included.
                all.add(all.size(), other);
            }

            return all;
        }

        private String getShortString(String pyString) {
            if (TextUtils.isEmpty(pyString)) {
                return "#";
            }
            // Only the first character counts, upper-cased, so "abc" and "Abc" both give "A"; the
            // pattern also accepts "_", which becomes its own section and sorts after "Z" because
            // '_' follows 'Z' in character order.
            String shortString = pyString.substring(0, 1).toUpperCase();
            Pattern p = Pattern.compile("[a-zA-Z_]");
            Matcher m = p.matcher(shortString);
            if (m.matches()) {
                return shortString;
            } else {
                return "#";
            }
        }
    }
}
