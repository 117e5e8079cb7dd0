/*
 * Opens the contact picker in multi-select mode over a page-supplied list of user ids and returns
 * the picked users, or a cancel result, to the page. handler parses MultipleChooseDao, validates
 * users, max and selectedUsers, builds ChooseOptions with the limit and preselected ids, and
 * starts ChooseActivity with a ChooseCommand. The command's data source shows only the given ids.
 * A confirmed pick goes through onJsChooseData, which fetches user info on the main thread, sends
 * a MultipleChooseResult with buttonType "ok", and closes the picker. Subclasses such as Choose
 * reuse onJsChooseData for their own picks.
 */
package com.zallavo.im.jsapi.biz.customContact;

import com.zallavo.im.jsapi.AbsEventBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.zallavo.im.jsapi.jsbridge.WJFileUtils;
import com.zallavo.im.model.contact.ContactItem;
import com.zallavo.im.presenter.jsapi.contract.JsWebContract;
import com.zallavo.im.ui.choose.ChooseActivity;
import com.zallavo.im.util.choose.preset.ChooseOptions;
import com.zallavo.im.util.choose.command.ActivityWrapper;
import com.zallavo.im.util.choose.command.BaseCommand;
import com.zallavo.im.util.choose.command.ChooseResultLogic;
import com.zallavo.im.util.choose.datasource.BaseDataSource;
import com.zallavo.im.util.choose.datasource.ChooseFactory;
import com.zallavo.im.util.choose.model.ChooseDeptItem;
import com.zallavo.im.util.choose.model.ChooseGroup;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义通讯录
 */

public class MultipleChoose extends AbsEventBridgeHandler {

    public MultipleChoose(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }

    /**
     * Request payload. A missing max parses as 0 and is replaced in handler; users is required;
     * selectedUsers preselects ids; disabledUsers goes into the options.
     */
    class MultipleChooseDao {

        String title;
        int max;

        String corpId;

        ArrayList<Long> users;
        ArrayList<Long> selectedUsers;
        ArrayList<Long> disabledUsers;

        boolean isShowCompanyName;
    }

    /**
     * One picked user as sent to the page; emplId is the numeric uid written as a string.
     */
    class ChooseUser {
        String name;
        String emplId;
        String avatar;
    }

    /**
     * Reply payload: buttonType "ok" with the picked users, or "cancel" with users set to null.
     */
    class MultipleChooseResult {
        List<ChooseUser> users;
        String buttonType;
    }

    @Override
    public void handler(String jsonData, final WJCallbacks function) {
        // Base handling runs before the payload is parsed or checked.
        super.handler(jsonData, function);
        MultipleChooseDao data = jsBridgeWrapper.parseJsonString(jsonData, MultipleChooseDao.class);
        final JsWebContract.JsWebView activity = jsBridgeWrapper.getActivity();
        if (data == null) {
            doCallBackFailed(function, 1, " data is null ");
            return;
        }
        if (data.users == null || data.users.isEmpty()) {
            doCallBackFailed(function, 1, " users is empty ");
            return;
        }

        // 0 is treated as "not given" and becomes 1000; only values still below 1 reach the next
        // check. Example: max -3 fails, max 0 becomes 1000.
        if (data.max == 0) {
            data.max = 1000;
        }

        if (data.max <= 0) {
            doCallBackFailed(function, 1, "  Max has to be greater than 0 ");
            return;
        }

        // More preselected ids than allowed is rejected. Example: 5 selectedUsers with max 3
        // reports "selectedUsers size is 5 max is 3".
        if (data.selectedUsers != null && data.selectedUsers.size() > data.max) {
            doCallBackFailed(1, String.format("  selectedUsers size is %d max is %d " +
                    "selectedUsers size must <=  max ", data.selectedUsers.size(), data.max));
            return;
        }

        // Multi-select without the organization tree, capped at max, with selectedUsers
        // preselected; the users list itself travels in the command, not in the options.
        ChooseOptions chooseOptions = new ChooseOptions.Builder()
                .setSingleSelect(false)
                .setShowOrganization(false)
                .addUidDataSource(data.disabledUsers)
                .setMaxCount(data.max)
                .setInitialUids(data.selectedUsers)
                .addUidDataSource(data.disabledUsers)
                .build();
        // activity is null-checked here, as in Choose, so a missing activity is reported as a
        // failure.
        if (activity == null) {
            doCallBackFailed(function, 1, " activity is null ");
            return;
        }
        ChooseActivity.start(activity.getContext(), new ChooseCommand(data.users, function), chooseOptions);
    }


    /**
     * Picker command whose only data is the id list given by the page.
     */
    public class ChooseCommand extends BaseCommand {
        WJCallbacks function;
        List<Long> data;

        public ChooseCommand(List<Long> data, WJCallbacks function) {
            this.data = data;
            this.function = function;
            // Registers the start source that getDataSourceList provides.
            addDataSource(ChooseFactory.StartType.BOOT);
        }

        @Override
        public BaseDataSource getDataSourceList() {
            return new BaseDataSource<Long>() {
                @Override
                protected List<ChooseDeptItem> getResultDataList(List<Long> result, ChooseOptions chooseOptions) {
                    List<ChooseDeptItem> mEntities = new ArrayList<>();
                    for (Long uid : result) {
                        if (checkDataIsFilter(uid, chooseOptions)) {
                            continue;
                        }
                        ChooseDeptItem chooseDeptItem = new ChooseDeptItem("", uid, 3, 10001);
                        chooseDeptItem.setDisabled(checkDataIsDisable(uid, chooseOptions));
                        mEntities.add(chooseDeptItem);
                    }
                    return mEntities;
                }

                @Override
                protected Observable<List<Long>> getSourceDataList(ChooseOptions chooseOptions) {
                    // Emits the stored list once; no lookup happens here.
                    return Observable.just(data);
                }

                @Override
                public ChooseGroup getGroupEntity(long parentId) {
                    return new ChooseGroup(parentId, "");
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

        /**
         * Cancel is reported through doCallBack with code 0, so the page receives it as a normal
         * reply whose buttonType is "cancel".
         */
        @Override
        public void cancel() {
            MultipleChooseResult result = new MultipleChooseResult();
            result.users = null;
            result.buttonType = "cancel";
            doCallBack(function, result, 0);
        }

        @Override
        protected void onChooseDataLogic(ActivityWrapper context, ChooseResultLogic dataLogic) {
            // Base result handling runs first, then the bridge reply is built.
            super.onChooseDataLogic(context, dataLogic);
            onJsChooseData(context, dataLogic);
        }
    }

    /**
     * 处理选择结果返回的用户信息
     */
    protected void onJsChooseData(final ActivityWrapper context, ChooseResultLogic dataLogic) {
        context.showLoading(true);
        dataLogic.fetchUserInfos()
                .compose(context.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<KKUserInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered with the handler so the subscription can be disposed along
                        // with it.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(List<KKUserInfo> kkUserInfos) {
                        MultipleChooseResult result = new MultipleChooseResult();
                        ArrayList<ChooseUser> chooseUsers = new ArrayList<>();
                        // One ChooseUser per fetched user, in fetch order. A null name becomes ""
                        // and uid 42 gives emplId "42"; the avatar URL is built from the stored
                        // avatar, uid and name.
                        for (KKUserInfo userInfo : kkUserInfos) {
                            ChooseUser user = new ChooseUser();
                            user.name = userInfo.getmSName();
                            if (user.name == null) {
                                user.name = "";
                            }
                            user.emplId = String.valueOf(userInfo.getmUlUid());
                            user.avatar = WJFileUtils.createUserAvatarUrl(userInfo.getmSAvatar(), userInfo.getmUlUid(), userInfo.getmSName());
                            chooseUsers.add(user);
                        }
                        result.users = chooseUsers;
                        result.buttonType = "ok";
                        // The page is answered before loading is hidden and the picker closed.
                        doCallBack(cb, result, 0);
                        context.hideLoading();
                        context.finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The picker is closed before the error is passed to handlerErr for the
                        // same callback.
                        context.hideLoading();
                        context.finish();
                        handlerErr(e, "", cb);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
