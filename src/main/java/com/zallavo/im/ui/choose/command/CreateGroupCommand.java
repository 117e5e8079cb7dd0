/*
 * Picks users, departments and groups, then either builds a new group or, in callback mode, only
 * reports the picked user ids. onChooseResult chooses between the two. Callback mode needs
 * chooseOption set with isCallbackMode true plus a callBack, and it returns a semicolon-joined id
 * string. Otherwise createGroup checks the selection, calls GroupService.createGroup and shows
 * loading while waiting. On success it opens the new group's chat, finishes the chooser and
 * reports the group id to callBack if there is one.
 */
package com.zallavo.im.ui.choose.command;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.quaralia.core.net.ResponseCallback;
import com.quaralia.ui.baseactivity.FrmBaseActivity;
import com.google.gson.JsonObject;
import com.zallavo.R;
import com.zallavo.im.ui.BaseActivity;
import com.zallavo.im.ui.chat.ChatActivity;
import com.zallavo.im.util.ActivityStack;
import com.zallavo.im.util.choose.preset.ChooseOptions;
import com.zallavo.im.util.choose.command.BaseCommand;
import com.zallavo.im.util.choose.command.ConversationDataSource;
import com.zallavo.im.util.choose.datasource.BaseDataSource;
import com.zallavo.im.util.choose.datasource.ChooseFactory;
import com.zallavo.im.util.choose.model.ChooseItem2;
import com.zallavo.libs.utils.Logger;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.KKResult;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.webSdk.group.GroupService;
import com.zallavo.webSdk.group.model.KKGroupInfo;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class CreateGroupCommand extends BaseCommand {
    /**
     * Optional receiver of results. The no-argument constructor leaves it null, which makes the
     * callback-mode branch a no-op and skips the group id report.
     */
    private ResponseCallback<JsonObject> callBack;
    /**
     * Only set through setChooseOption; while it is null, onChooseResult always takes the
     * createGroup path.
     */
    @Nullable
    private ChooseOptions chooseOption;

    public CreateGroupCommand() {
        addDataSource(ChooseFactory.StartType.BOOT, ChooseFactory.FLAG_CORP | ChooseFactory.FLAG_GROUP);
    }

    public CreateGroupCommand(ResponseCallback<JsonObject> callBack) {
        addDataSource(ChooseFactory.StartType.BOOT, ChooseFactory.FLAG_CORP | ChooseFactory.FLAG_GROUP);
        this.callBack = callBack;
    }

    public void setChooseOption(@Nullable ChooseOptions chooseOption) {
        this.chooseOption = chooseOption;
    }

    @Override
    public BaseDataSource getDataSourceList() {
        ConversationDataSource source = new ConversationDataSource();
        source.setShowHidden(true);
        return source;
    }

    @Override
    public void onChooseResult(SoftReference<BaseActivity> activityRef, ArrayList<ChooseItem2> items) {
        // Callback mode without a callBack does nothing: no group is created and the chooser is
        // not finished here.
        if (chooseOption != null && chooseOption.isCallbackMode()) {
            if (callBack != null) {
                //加入自己排除
                long uid = KKClient.getService(AuthService.class).getUid();
                // Only items with data type 3 are collected, and the current user's own uid is
                // left out.
                StringBuilder uids = new StringBuilder();
                for (ChooseItem2 item : items) {
                    if (item.getDataType() == 3) {
                        long id = item.getId();
                        if (id != uid) {
                            uids.append(id);
                            uids.append(";");
                        }
                    }
                }
                JsonObject params = new JsonObject();
                // drop the trailing separator, if any
                String sequenceIds = uids.length() > 0 ? uids.subSequence(0, uids.length() - 1).toString() : "";
                // For example, ids 5 and 7 build "5;7;", which is trimmed to "5;7"; with nothing
                // collected the value is an empty string.
                params.addProperty("sequenceids", sequenceIds);
                callBack.onResponse(params);
            }
        } else {
            createGroup(activityRef, items);
        }
    }

    private void createGroup(final SoftReference<BaseActivity> activityRef, ArrayList<ChooseItem2> items) {
        // Items with data type 3 go to ulUids and type 4 to mtDepts; any other type is ignored.
        final ArrayList<Long> ulUids = new ArrayList<>();
        final ArrayList<Long> mtDepts = new ArrayList<>();
        for (ChooseItem2 item : items) {
            if (item.getDataType() == 3) {
                ulUids.add(item.getId());
            } else if (item.getDataType() == 4) {
                mtDepts.add(item.getId());
            }
        }


        //  检验群人数
        if (mtDepts.isEmpty() && ((ulUids.contains(KKClient.getService(AuthService.class).getUid()) && ulUids.size() < 2) || ulUids.size() == 0)) {
            // Rejects a selection that has no department and either no users or only the current
            // user. Picking only yourself gives ulUids of size 1 containing your uid, so it fails,
            // while picking one other user passes. The failure toast is posted 100 ms later on the
            // main thread, on whatever activity ActivityStack reports as last.
            Observable.timer(100, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            Activity activity = ActivityStack.getInstance().getLastActivity();
                            Toast.makeText(activity,
                                    activity.getText(R.string.create_group).toString() + activity.getText(R.string.failure).toString(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
            return;
        }

        // Loading is first shown on the chooser itself; the sentinel below shows it again on the
        // last activity once the delay has passed.
        if (activityRef.get() != null) {
            activityRef.get().showLoading(true);
        }

        // Sentinel result. startWith emits it first, and doOnNext recognises it by identity to
        // show loading. skip(1) then drops it, so the observer's onNext only sees what createGroup
        // emits.
        final KKResult current = new KKResult();
        // The 100 ms delay applies to every item, the sentinel included, and observeOn moves them
        // all onto the main thread for the UI calls below.
        KKClient.getService(GroupService.class)
                .createGroup(ulUids, mtDepts)
                .startWith(current)
                .delay(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<KKResult>() {
                    @Override
                    public void accept(KKResult kkResult) throws Exception {
                        if (kkResult == current) {
                            Activity activity = ActivityStack.getInstance().getLastActivity();
                            // Only a BaseActivity or a FrmBaseActivity gets a loading indicator;
                            // any other activity type gets none.
                            if (activity instanceof BaseActivity) {
                                ((BaseActivity) activity).showLoading(true);
                            } else if (activity instanceof FrmBaseActivity) {
                                ((FrmBaseActivity) activity).showLoading();
                            }
                        }
                    }
                })
                .skip(1)
                .subscribe(new Observer<KKResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(KKResult kkResult) {
                        Logger.d("OnNext");
                        // Falls back to the last activity when the chooser reference has been
                        // cleared.
                        Activity activity = activityRef.get();
                        if (activity == null) {
                            activity = ActivityStack.getInstance().getLastActivity();
                        }

                        final boolean isBaseActivity = activity instanceof BaseActivity;
                        if (activity != null) {
                            if (isBaseActivity) {
                                ((BaseActivity) activity).hideLoading();
                            } else if (activity instanceof FrmBaseActivity) {
                                ((FrmBaseActivity) activity).hideLoading();
                            }
                            // A null result is reported as a timeout.
                            if (kkResult == null) {
                                Toast.makeText(activity, R.string.timeout, Toast.LENGTH_SHORT).show();
                                return;
                            } else if (!kkResult.isbSuccess()) {
                                // Error code -2 shows a create-group timeout message and 10005006
                                // shows the group_member_count_err text. Any other code is shown
                                // with its number, as an error dialog on a BaseActivity or a toast
                                // on a FrmBaseActivity.
                                if (kkResult.getErrCode() == -2) {
                                    Toast.makeText(activity, activity.getText(R.string.create_group).toString() + activity.getText(R.string.timeout).toString(), Toast.LENGTH_SHORT).
                                            show();
                                } else if (kkResult.getErrCode() == 10005006) {
                                    Toast.makeText(activity, activity.getText(R.string.group_member_count_err).toString(), Toast.LENGTH_SHORT).
                                            show();
                                } else {
                                    String result = activity.getText(R.string.create_group).toString() + activity.getText(R.string.failure).toString() + ":" + kkResult.getErrCode();
                                    if (isBaseActivity) {
                                        ((BaseActivity) activity).showErrDialog(result);
                                    } else if (activity instanceof FrmBaseActivity) {
                                        ((FrmBaseActivity) activity).toast(result);
                                    }

                                }
                                return;
                            }

                            // On success the data is cast to KKGroupInfo; if it is null, the
                            // method ends without opening a chat or calling back.
                            KKGroupInfo groupInfo = (KKGroupInfo) kkResult.getData();
                            if (groupInfo != null) {
                                // Opens the group chat first, then finishes the chooser if it is
                                // still reachable, and only then reports the id as groupid to
                                // callBack.
                                ChatActivity.start(activity,
                                        groupInfo.getmGroupId(),
                                        EConvType.ECONV_TYPE_GROUP,
                                        groupInfo.getmName());

                                if (activityRef.get() != null) {
                                    activityRef.get().finish();
                                }

                                if (callBack != null) {
                                    JsonObject json = new JsonObject();
                                    json.addProperty("groupid", groupInfo.getmGroupId());
                                    callBack.onResponse(json);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d("OnError");
                        // Only the chooser reference is used here; if it has been cleared, the
                        // error is just logged and nothing is shown.
                        final BaseActivity activity = activityRef.get();
                        if (activity != null) {
                            activity.hideLoading();
                            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onComplete() {
                        Logger.d("OnCompleted");
                    }
                });
    }

}
