/*
 * Lets the user pick admins of a group to strip of their admin role. The data source loads the
 * group's members, filters them, and keeps only those with the admin user type that
 * checkDataIsFilter does not exclude, marking the rows it says to disable. When the choice is
 * confirmed, onChooseResult hands the selected items to the presenter's removeAdmins and then
 * closes the chooser.
 */
package com.zallavo.im.ui.choose.command;

import android.app.Activity;

import com.zallavo.im.model.contact.ContactItem;
import com.zallavo.im.presenter.group.GroupPresenter;
import com.zallavo.im.ui.BaseActivity;
import com.zallavo.im.util.choose.preset.ChooseOptions;
import com.zallavo.im.util.choose.command.BaseCommand;
import com.zallavo.im.util.choose.datasource.BaseDataSource;
import com.zallavo.im.util.choose.datasource.ChooseFactory;
import com.zallavo.im.util.choose.model.ChooseDeptItem;
import com.zallavo.im.util.choose.model.ChooseItem2;
import com.zallavo.im.util.choose.model.ChooseGroup;
import com.zallavo.im.util.group.GroupMemberHelper;
import com.zallavo.libs.utils.Logger;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class GroupAdminRemoveCommand extends BaseCommand {

    private long gid;
    private GroupPresenter presenter;

    public GroupAdminRemoveCommand(long gid, GroupPresenter presenter) {
        this.gid = gid;
        this.presenter = presenter;
        addDataSource(ChooseFactory.StartType.GROUP_USER);
    }

    @Override
    public BaseDataSource getDataSourceList() {
        return new BaseDataSource<GroupMemberHelper.KKGroupUser>() {

            @Override
            protected List<ChooseDeptItem> getResultDataList(List<GroupMemberHelper.KKGroupUser> list, ChooseOptions chooseOptions) {
                Logger.e("GroupMember: -----2----->");
                List<ChooseDeptItem> items = new ArrayList<>();
                for (GroupMemberHelper.KKGroupUser user : list) {
                    // only group admins (user type 109) are offered for removal
                    if (!checkDataIsFilter(user, chooseOptions) && user.getuType() == 109) {
                        // These rows are built without a pinyin group, and every id maps to an
                        // unnamed group, so the list has no letter sections; showSideBar stays
                        // false to match.
                        ChooseDeptItem item = new ChooseDeptItem(user.getName(), user.getUid(), 3, 10001);
                        item.setDisabled(checkDataIsDisable(user, chooseOptions));
                        items.add(item);
                    }
                }

                return items;
            }

            @Override
            protected Observable<List<GroupMemberHelper.KKGroupUser>> getSourceDataList(ChooseOptions chooseOptions) {
                // Loads the members of gid and passes them through filterUsers before
                // getResultDataList reduces them to admins.
                return GroupMemberHelper.loadGroupMembers(gid).flatMap(new Function<List<GroupMemberHelper.KKGroupUser>, Observable<List<GroupMemberHelper.KKGroupUser>>>() {
                    @Override
                    public Observable<List<GroupMemberHelper.KKGroupUser>> apply(List<GroupMemberHelper.KKGroupUser> members) throws Exception {
                        Logger.e("GroupMember: -----1----->");
                        return GroupMemberHelper.filterUsers(members);
                    }
                });
            }

            @Override
            public ChooseGroup getGroupEntity(long id) {
                // Builds a fresh group with an empty name for any id, so no lookup can return
                // null.
                return new ChooseGroup(id, "");
            }

            @Override
            public List<ContactItem> getHeaderItems() {
                return null;
            }

            @Override
            public boolean showSideBar() {
                return false;
            }
        };
    }

    @Override
    public void onChooseResult(SoftReference<BaseActivity> activityRef, ArrayList<ChooseItem2> items) {
        // The removal is requested before the activity is finished; if the soft reference has been
        // cleared, the request still goes out and only the finish is skipped.
        presenter.removeAdmins(gid, items);
        Activity activity = activityRef.get();
        if (activity != null)
            activity.finish();
    }
}
