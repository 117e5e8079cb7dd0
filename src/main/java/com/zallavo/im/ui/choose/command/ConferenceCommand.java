/*
 * Picks group members either to create a conference or to invite people into one, then hands a
 * ConferenceCreateRequest to ConferenceManager. The gid constructor and start use create mode.
 * startInvite switches to invite mode, records the group id and keeps the id filter built from
 * already joined users. onChooseDataLogic checks the feature and the mode, strips already joined
 * users in invite mode, builds the request and finishes the chooser.
 */
package com.zallavo.im.ui.choose.command;

import android.annotation.SuppressLint;
import android.content.Context;

import com.raldetra.ConferenceCreateRequest;
import com.raldetra.ConferenceManager;
import com.zallavo.im.ui.choose.ChooseActivity;
import com.zallavo.im.util.choose.preset.ChooseOptions;
import com.zallavo.im.util.choose.preset.ChooseOptions2;
import com.zallavo.im.util.choose.command.ActivityWrapper;
import com.zallavo.im.util.choose.command.BaseCommand;
import com.zallavo.im.util.choose.command.ChooseResultLogic;
import com.zallavo.im.util.choose.datasource.ChooseFactory;
import com.zallavo.im.util.choose.datasource.filter2.IdFilter;
import com.zallavo.sdk.wrapper.msg.model.KKIdUser;

import java.util.Iterator;
import java.util.List;

public class ConferenceCommand extends BaseCommand {
    /**
     * Invite-mode flag. It starts true, but the only constructor clears it, so it is true only
     * after startInvite has run.
     */
    private boolean isInvite = true;
    long gid;

    /**
     * Set only by startInvite; it holds the ids of users who have already joined.
     */
    private IdFilter disableFilter;

    /**
     * 创建
     *
     * @param gid groupId
     */

    public ConferenceCommand(long gid) {
        this.gid = gid;
        addDataSource(ChooseFactory.StartType.GROUP_USER, gid);
        isInvite = false;
    }

    @Override
    @SuppressLint("CheckResult")
    protected void onChooseDataLogic(ActivityWrapper activity, ChooseResultLogic logic) {
        if (!ConferenceManager.isEnabled()) {
            return;
        }
        // Creating a new conference also requires ConferenceManager.canCreate; inviting skips that
        // check.
        if (!isInvite && !ConferenceManager.canCreate()) {
            return;
        }

        if (activity != null && activity.isFinishing()) {
            return;
        }

        List<KKIdUser> users = logic.toIdUsers();
        // 添加已经存在用户过滤
        if (isInvite && disableFilter != null) {
            // For example, joined ids [1, 2] with selected users 2 and 3 leave only user 3 in the
            // request.
            Iterator<KKIdUser> iterator = users.iterator();
            while (iterator.hasNext()) {
                KKIdUser item = iterator.next();
                if (disableFilter.getIds().contains(item.getUid())) {
                    iterator.remove();
                }
            }
        }
        ConferenceCreateRequest request =
                ConferenceCreateRequest.builder()
                        .withUsers(users)
                        .withGroupId(gid);
        onSelectedDone(activity, request);

        activity.finish();
    }

    /**
     * Overridable hook; by default it starts the conference with the wrapper's context.
     */
    public void onSelectedDone(ActivityWrapper activity, ConferenceCreateRequest request) {
        ConferenceManager.startConference(activity.getContext(), request);
    }

    public void start(Context context) {
        isInvite = false;
        ChooseActivity.start(context, this, ChooseOptions2.createConferenceConfig());
    }

    /**
     * Relies on the first data source of these options being the IdFilter built from the joined
     * ids; the cast fails if that order changes.
     */
    public void startInvite(Context context, long gid, List<Long> joined) {
        this.gid = gid;
        isInvite = true;
        ChooseOptions options = ChooseOptions2.createConferenceConfigWithUids(joined);
        disableFilter = (IdFilter) options.getDataSources().get(0);
        ChooseActivity.start(context, this, options);
    }
}
