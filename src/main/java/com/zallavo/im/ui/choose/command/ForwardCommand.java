/*
 * Forwards the set message items, plus an optional comment, to everyone picked in the chooser.
 * When the chooser returns, onChooseResult has receivers expand each picked department into
 * people, and toList waits for the whole expansion. forward then sends every item to every target
 * in one forwardMsg call, sends the comment to each target, and closes the screen. The forward
 * items, comment and moveTaskToBack flag are fields set beforehand, so the setters must run before
 * the chooser returns its picks.
 */
package com.zallavo.im.ui.choose.command;

import android.app.Activity;
import android.text.TextUtils;

import com.zallavo.im.model.forword.ForwardItem;
import com.zallavo.im.ui.BaseActivity;
import com.zallavo.im.ui.choose.presenter.ChooseDataSources;
import com.zallavo.im.util.choose.command.BaseCommand;
import com.zallavo.im.util.choose.command.ConversationDataSource;
import com.zallavo.im.util.choose.datasource.BaseDataSource;
import com.zallavo.im.util.choose.datasource.ChooseFactory;
import com.zallavo.im.util.choose.model.ChooseItem2;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.msg.MsgService;
import com.zallavo.sdk.wrapper.msg.model.ForwardInfo;
import com.zallavo.sdk.wrapper.msg.model.IMMessageFactory;
import com.zallavo.util.ErrorConsumer;

import io.reactivex.Observable;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Chooser command that forwards messages to every chosen person (data type 3, a single chat),
 * department (data type 4: its people's and its sub-departments' people's single chats, the user
 * himself left out) or conversation (any other type, a group chat), followed by the optional
 * comment as a text message.
 */
public class ForwardCommand extends BaseCommand {

    private static final int DATA_TYPE_USER = 3;
    private static final int DATA_TYPE_DEPT = 4;

    private List<ForwardItem> forwardItems = new ArrayList<>();
    private String forwardText;
    private boolean moveTaskToBack;

    public ForwardCommand() {
        // The chooser opens at its BOOT start with the FLAG_CORP and FLAG_GROUP sources, combined
        // as a bit mask.
        addDataSource(ChooseFactory.StartType.BOOT, ChooseFactory.FLAG_CORP | ChooseFactory.FLAG_GROUP);
    }

    @Override
    public BaseDataSource getDataSourceList() {
        // The list the chooser shows first is the conversation data source.
        return new ConversationDataSource();
    }

    public void setForwardItem(ForwardItem item) {
        // Replaces any earlier list with a new one-item list, so the two setters never add up.
        forwardItems = new ArrayList<>();
        forwardItems.add(item);
    }

    public void setForwardItems(List<ForwardItem> items) {
        // A null list becomes an empty one, which makes forward send no messages; any other list
        // is kept as given, not copied.
        forwardItems = items == null ? new ArrayList<ForwardItem>() : items;
    }

    public void setForwardText(String forwardText) {
        this.forwardText = forwardText;
    }

    public void setMoveTaskToBack(boolean moveTaskToBack) {
        this.moveTaskToBack = moveTaskToBack;
    }

    @Override
    public void onChooseResult(SoftReference<BaseActivity> activityRef, ArrayList<ChooseItem2> picks) {
        // toList collects the whole expansion first, so forward runs once with every target. On an
        // error the ErrorConsumer gets it and nothing is forwarded.
        receivers(picks).toList().subscribe(items -> forward(activityRef, items), new ErrorConsumer("ForwardCommand"));
    }

    /** The picks, each department replaced by its people and its sub-departments' people, the user himself left out. */
    private static Observable<ChooseItem2> receivers(List<? extends ChooseItem2> picks) {
        // The user's own uid is read once per expansion call and is only compared with people
        // reached through a department.
        long self = KKClient.getService(AuthService.class).getUid();
        // Picks that are not departments pass through unchanged, so the user picked directly is
        // kept. A department takes only the first list its detail source emits, and expands that
        // list with the same method, so sub-departments found there become their people too.
        // Nothing removes duplicates: a person reached through two picked departments gets
        // everything twice.
        return Observable.<ChooseItem2>fromIterable(picks).concatMap(pick -> pick.getDataType() != DATA_TYPE_DEPT ? Observable.just(pick)
                : ChooseDataSources.getDeptDetailList(KKClient.getService(AuthService.class).getCid(), (int) pick.getId()).take(1)
                .concatMap(ForwardCommand::receivers).filter(person -> person.getId() != self));
    }

    private void forward(SoftReference<BaseActivity> activityRef, List<ChooseItem2> items) {
        MsgService msgService = KKClient.getService(MsgService.class);
        List<ForwardInfo> infos = new ArrayList<>();
        for (ChooseItem2 target : items) {
            // Only data type 3 becomes a single chat; every other type is sent as a group chat.
            EConvType destType = target.getDataType() == DATA_TYPE_USER ? EConvType.ECONV_TYPE_SINGLE : EConvType.ECONV_TYPE_GROUP;
            for (ForwardItem item : forwardItems) {
                // each target gets its own copy of the forward data
                ForwardInfo info = forwardCopy(item).getForwardInfo();
                info.setDestConvType(destType);
                info.setlDestTargetId(target.getId());
                infos.add(info);
            }
        }
        // Two targets and three items give six infos in a single forwardMsg call. With no targets
        // or no items the call is skipped.
        if (!infos.isEmpty()) {
            msgService.forwardMsg(infos);
        }
        // The comment goes out after the forwarded messages, as one text message per target; a
        // null or empty comment sends nothing.
        if (!TextUtils.isEmpty(forwardText)) {
            for (ChooseItem2 target : items) {
                EConvType destType = target.getDataType() == DATA_TYPE_USER ? EConvType.ECONV_TYPE_SINGLE : EConvType.ECONV_TYPE_GROUP;
                msgService.sendMessage(IMMessageFactory.createTextMessage(destType, forwardText, target.getId()));
            }
        }
        // The soft reference may have been cleared by now; the messages are still sent, but then
        // no screen is closed.
        Activity activity = activityRef.get();
        if (activity != null) {
            if (moveTaskToBack) {
                // The true argument moves the whole task back even when this activity is not the
                // task's root.
                activity.moveTaskToBack(true);
            }
            activity.finish();
        }
    }

    private static ForwardItem forwardCopy(ForwardItem item) {
        return com.zallavo.libs.utils.ObjectCopier.copy(item);
    }
}
