/*
 * Lets the user pick members of a group to make admins, using the group-user chooser for gid. The
 * selected items go to the presenter's setAdmins, and the chooser closes if its activity is still
 * reachable.
 */
package com.zallavo.im.ui.choose.command;

import android.app.Activity;

import com.zallavo.im.presenter.group.GroupPresenter;
import com.zallavo.im.ui.BaseActivity;
import com.zallavo.im.util.choose.command.BaseCommand;
import com.zallavo.im.util.choose.datasource.ChooseFactory;
import com.zallavo.im.util.choose.model.ChooseItem2;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class GroupAdminSetCommand extends BaseCommand {

    private long gid;
    private GroupPresenter presenter;

    public GroupAdminSetCommand(long gid, GroupPresenter presenter) {
        this.gid = gid;
        this.presenter = presenter;
        addDataSource(ChooseFactory.StartType.GROUP_USER, gid);
    }


    @Override
    public void onChooseResult(SoftReference<BaseActivity> activityRef, ArrayList<ChooseItem2> items) {
        // Called even when the activity has already been reclaimed; only the finish depends on the
        // reference.
        presenter.setAdmins(gid, items);
        Activity activity = activityRef.get();
        if (activity != null)
            activity.finish();
    }
}
