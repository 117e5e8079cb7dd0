/*
 * Bridges the page's choose call to the contact picker and returns the chosen people. handler
 * reads the request into ChooseDao and builds ChooseOptions from the preselected and disabled
 * uids, the single or multiple mode, search and a count limit. It then opens ChooseActivity with a
 * ChooseCommand rooted at the organization tree. ChooseCommand loads the full user infos for the
 * choice, maps each to a ChooseUser and replies with buttonType ok. Its cancel replies with
 * buttonType cancel and no users. Requests with a bad max are answered with failure code 1 before
 * the picker opens.
 */
package com.zallavo.im.jsapi.biz.contact;

import com.zallavo.im.jsapi.AbsBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.zallavo.im.jsapi.jsbridge.WJFileUtils;
import com.zallavo.im.jsapi.tool.JsChooseBaseCommand;
import com.zallavo.im.presenter.jsapi.contract.JsWebContract;
import com.zallavo.im.ui.choose.ChooseActivity;
import com.zallavo.im.util.choose.preset.ChooseOptions;
import com.zallavo.im.util.choose.command.ActivityWrapper;
import com.zallavo.im.util.choose.command.ChooseResultLogic;
import com.zallavo.im.util.choose.datasource.ChooseFactory;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 接口名称：choose
 * 接口描述：选择人员
 */
public class Choose extends AbsBridgeHandler {
    private static final String TAG = "";

    private static final int MAX_CHOOSE=1500;


    public Choose(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }

    @Override
    public void handler(String data, WJCallbacks cb) {
        super.handler(data, cb);

        // max is an int, so it reads 0 when the key is absent; multiple is parsed as a string.
        ChooseDao chooseDao = jsBridgeWrapper.parseJsonString(data, ChooseDao.class);


        JsWebContract.JsWebView activity= jsBridgeWrapper.getActivity();

        final ChooseOptions.Builder builder = new ChooseOptions.Builder()
                .setInitialUids(chooseDao.selectedUsers)
                .addUidDataSource(chooseDao.disabledUsers)
                .setMultiSelect(false)
                .setShowOrganization(false)
                .setShowGroupList(false);

        // Boolean.valueOf gives true only for the text "true", in any letter case; null or any
        // other text means single select. Example: multiple "TRUE" with max 0 gets a limit of
        // 1000, while max -5 is rejected just below.
        if (Boolean.valueOf(chooseDao.multiple)){
            if (chooseDao.max == 0) {
                chooseDao.max = 1000;
            }
            builder.setSingleSelect(false);

            if (chooseDao.max <= 0) {
                doCallBackFailed(1, "  Max has to be greater than 0 ");
                return;
            }
        } else {
            builder.setSingleSelect(true);
        }
        builder.setShowSearch(true);
        ChooseOptions options = builder.build();
        if (options.isMultiSelect() && chooseDao.selectedUsers != null && chooseDao.selectedUsers.size() > 1) {
            doCallBackFailed(1, "  multiple is true, selectedUsers size must <= 1 ");
            return;
        }

        // In single mode max keeps its parsed value, 0 when absent, and then no limit is set.
        if (chooseDao.max != 0) {
            options.setMaxCount(chooseDao.max);
        }
        options.setHintText(chooseDao.limitTips);
        ChooseActivity.start(activity.getContext(), new ChooseCommand(), options);


    }


    public class ChooseCommand extends JsChooseBaseCommand {
        public ChooseCommand() {
            super(Choose.this);
            addDataSource(ChooseFactory.StartType.CORPTREE);

        }

        @Override
        protected void onChooseDataLogic(final ActivityWrapper context, ChooseResultLogic chooseLogic) {
            super.onChooseDataLogic(context, chooseLogic);

            // The loading indicator stays up until the user infos arrive or fail.
            context.showLoading(true);

            // The fetch is bound to the picker's lifecycle, and its result is handled on the main
            // thread, where the picker's views are touched.
            chooseLogic.fetchUserInfos()
                    .compose(context.<List<KKUserInfo>>bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<KKUserInfo>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<KKUserInfo> kkUserInfos) {

                            ChooseResult result = new ChooseResult();
                            List<ChooseUser> users = new ArrayList<>();
                            // Each user becomes a ChooseUser holding its name, an avatar URL built
                            // from its avatar, uid and name, and its uid as a decimal string in
                            // emplId.
                            for (KKUserInfo mo : kkUserInfos) {
                                ChooseUser u = new ChooseUser(mo.getmSName(),
                                        WJFileUtils.createUserAvatarUrl(mo.getmSAvatar(), mo.getmUlUid(), mo.getmSName()),
                                        String.valueOf(mo.getmUlUid()));
                                users.add(u);
                            }
                            result.users = users;
                            result.buttonType = "ok";
                            // The reply goes out before the loading is hidden and the picker
                            // closes.
                            doCallBack(cb,result, 0);

                            context.hideLoading();
                            context.finish();
                        }

                        @Override
                        public void onError(Throwable e) {

                            // On failure the error goes to the page through handlerErr, and the
                            // picker still closes.
                            handlerErr(e, "", cb);
                            context.hideLoading();
                            context.finish();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }

        /**
         * A cancel is reported as a normal reply with code 0, buttonType cancel and users null,
         * not through the failure callback.
         */
        @Override
        public void cancel() {
            ChooseResult result = new ChooseResult();
            result.users = null;
            result.buttonType = "cancel";
            doCallBack(cb,result, 0);


        }

    }

    /**
     * Reply body; users is null when buttonType is cancel.
     */
    class ChooseResult {

        List<ChooseUser> users;
        String buttonType;
    }


    /**
     * Request payload as Gson parses it from the page's JSON.
     */
    class ChooseDao {
        String corpId;
        String title;//（可选）文本型
        String local;
        List<Long> disabledUsers;
        String startWithDepartmentId;
        List<Long> selectedUsers;
        String isNeedSearch;
        String multiple;
        int max;
        String limitTips;

    }
}
