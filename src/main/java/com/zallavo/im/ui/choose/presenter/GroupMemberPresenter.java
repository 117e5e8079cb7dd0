/*
 * Supplies the member list used to choose people from one group. loadMembers hands the view the
 * command's own data source when it has one; otherwise it installs an anonymous BaseDataSource
 * that fetches the group's members, loads their user details, filters them by the options and
 * buckets them under first-letter headers. Those headers are stored in pyMap, which getGroupEntity
 * reads back when the list asks for a section header.
 */
package com.zallavo.im.ui.choose.presenter;

import android.text.TextUtils;

import com.zallavo.im.model.contact.ContactItem;
import com.zallavo.im.ui.choose.ChooseListFragment;
import com.zallavo.im.ui.choose.contract.ChooseFriendContract;
import com.zallavo.im.util.choose.command.BaseCommand;
import com.zallavo.im.util.choose.preset.ChooseOptions;
import com.zallavo.im.util.group.GroupMemberHelper;
import com.zallavo.libs.utils.Logger;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class GroupMemberPresenter implements ChooseFriendContract.Presenter {
    ChooseFriendContract.View2 view;
    private ChooseListFragment.ChooseListCallback listener;
    private CompositeDisposable mDisposable;
    /**
     * Maps a section id to its letter header; the TreeMap keeps entries in id order, and entries
     * build up across loads because nothing clears them.
     */
    TreeMap<Long, com.zallavo.im.util.choose.model.ChooseGroup> pyMap = new TreeMap<>();

    public GroupMemberPresenter(ChooseFriendContract.View2 view, ChooseListFragment.ChooseListCallback listener) {
        this.view = view;
        mDisposable = new CompositeDisposable();
        this.listener = listener;
    }

    public void loadMembers(final long teamId, BaseCommand command) {
        final com.zallavo.im.util.choose.datasource.BaseDataSource dataSourceList = command.getDataSourceList();
        // A data source supplied by the command takes priority over the group-member source built
        // here.
        if (null != dataSourceList) {
            view.setDataSource(dataSourceList);
        } else {
            view.setDataSource(new com.zallavo.im.util.choose.datasource.BaseDataSource<GroupMemberHelper.KKGroupUser>() {


                @Override
                protected List<com.zallavo.im.util.choose.model.ChooseDeptItem> getResultDataList
                        (List<GroupMemberHelper.KKGroupUser> sources, ChooseOptions options) {
                    Logger.error("GroupMember: -----4----->");
                    Logger.error("getdatalist: " + sources.size());
                    ArrayList<com.zallavo.im.util.choose.model.ChooseDeptItem> items = new ArrayList<>();
                    for (GroupMemberHelper.KKGroupUser user : sources) {
                        // Users that checkDataIsFilter accepts are left out of the list.
                        if (checkDataIsFilter(user, options)) {
                            continue;
                        }

                        String text = user.getPyString();
                        // Users without a pinyin string keep the default section id 3 and add no
                        // header. Otherwise the id is the hashCode of the one-character uppercase
                        // string, which equals its character code, so a name starting with "a"
                        // becomes "A" with id 65.
                        long pyLong = 3;
                        if (!TextUtils.isEmpty(text)) {
                            text = text.substring(0, 1).toUpperCase();
                            pyLong = text.hashCode();
                            pyMap.put(pyLong, new com.zallavo.im.util.choose.model.ChooseGroup(pyLong, text));
                        }
                        com.zallavo.im.util.choose.model.ChooseDeptItem chooseUser = new com.zallavo.im.util.choose.model.ChooseDeptItem(user.getName(), user.getUid(), pyLong, 3, 10001);
                        chooseUser.setPyString(user.getPyString());
                        // The selected flag comes from checkDataIsDisable, and ChoosePresenter's
                        // counting reads that flag as a disabled member.
                        chooseUser.setSelected(checkDataIsDisable(user, options));
                        items.add(chooseUser);
                    }
                    return items;
                }

                @Override
                protected Observable<List<GroupMemberHelper.KKGroupUser>> getSourceDataList(ChooseOptions options) {
                    // The member list is fetched first, then flatMap replaces it with the result
                    // of loadUserDetails, so the rows are built from users with their details
                    // loaded.
                    return com.zallavo.im.util.group.GroupMemberHelper.getGroupMembers(teamId)
                            .flatMap(new Function<List<GroupMemberHelper.KKGroupUser>, Observable<List<GroupMemberHelper.KKGroupUser>>>() {
                                @Override
                                public Observable<List<GroupMemberHelper.KKGroupUser>> apply(List<GroupMemberHelper.KKGroupUser> users) throws Exception {
                                    Logger.error("GroupMember: -----3----->");
                                    return GroupMemberHelper.loadUserDetails(users);
                                }
                            });
                }

                @Override
                public com.zallavo.im.util.choose.model.ChooseGroup getGroupEntity(long id) {
                    return pyMap.get(id);
                }

                @Override
                public List<ContactItem> getHeaderItems() {
                    return null;
                }

                @Override
                public boolean showSideBar() {
                    // Unlike DeptDataSource, this source shows the side index bar, whose sections
                    // are the letter headers in pyMap.
                    return true;
                }
            });
        }
    }

    private void stop() {
        if (!mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
