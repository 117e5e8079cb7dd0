/*
 * Picks contacts for a new conference from the boot view with the corp flag, with hidden
 * conversations shown too. On a result it collects the ids of items with data type 3, leaving out
 * the current user's own uid. It then finishes the chooser and launches the conference through
 * ConferenceLauncher, using the activity given to the constructor rather than the chooser.
 */
package com.zallavo.im.ui.choose.command;

import android.annotation.SuppressLint;

import com.zallavo.im.ui.BaseActivity;
import com.zallavo.im.ui.conference.ConferenceLauncher;
import com.zallavo.im.util.choose.command.BaseCommand;
import com.zallavo.im.util.choose.command.ConversationDataSource;
import com.zallavo.im.util.choose.datasource.BaseDataSource;
import com.zallavo.im.util.choose.datasource.ChooseFactory;
import com.zallavo.im.util.choose.model.ChooseItem2;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class CreateConferenceCommand extends BaseCommand {

    private BaseActivity activity;

    public CreateConferenceCommand(BaseActivity activity) {
        addDataSource(ChooseFactory.StartType.BOOT, ChooseFactory.FLAG_CORP);
        this.activity = activity;
    }

    @Override
    public BaseDataSource getDataSourceList() {
        ConversationDataSource source = new ConversationDataSource();
        source.setShowHidden(true);
        return source;
    }

    @Override
    @SuppressLint("CheckResult")
    public void onChooseResult(SoftReference<BaseActivity> activityRef, ArrayList<ChooseItem2> selectCheckTree) {
        ArrayList<Long> joinedIds = new ArrayList<>();
        long uid = KKClient.getService(AuthService.class).getUid();
        for (ChooseItem2 item : selectCheckTree) {
            if (item.getDataType() == 3) {
                long id = item.getId();
                if (id != uid) {
                    joinedIds.add(id);
                }
            }
        }

        // instanceof is also false for a null reference, so a chooser that has already been
        // collected is simply skipped.
        if (activityRef.get() instanceof BaseActivity) {
            activityRef.get().finish();
        }
        ConferenceLauncher.launch(activity, joinedIds);
    }
}
