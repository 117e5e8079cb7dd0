/*
 * Opens the shared contact picker over a fixed list of user ids that the web page supplies, and
 * reports the chosen users back through the bridge callback. handler parses the JSON into
 * ChooseDao, rejects a null payload or an empty users list, builds ChooseOptions with an id-based
 * predicate and a status filter, then starts ChooseActivity with a ChooseCommand. The command's
 * data source emits data.users as its only list and turns each id into a picker row. When the user
 * confirms, the command hands the result to onJsChooseData inherited from MultipleChoose, which
 * loads user details and sends them to the page.
 */
package com.zallavo.im.jsapi.biz.customContact;

import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.RegisterId;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.zallavo.im.jsapi.tool.JsChooseBaseCommand;
import com.zallavo.im.model.contact.ContactItem;
import com.zallavo.im.presenter.jsapi.contract.JsWebContract;
import com.zallavo.im.ui.choose.ChooseActivity;
import com.zallavo.im.util.choose.preset.ChooseOptions;
import com.zallavo.im.util.choose.command.ActivityWrapper;
import com.zallavo.im.util.choose.command.ChooseResultLogic;
import com.zallavo.im.util.choose.datasource.BaseDataSource;
import com.zallavo.im.util.choose.datasource.ChooseFactory;
import com.zallavo.im.util.choose.datasource.ChooseFilter;
import com.zallavo.im.util.choose.datasource.DisablePredicate;
import com.zallavo.im.util.choose.datasource.filter.ContactStatusFilter;
import com.zallavo.im.util.choose.datasource.filter2.IdFilter;
import com.zallavo.im.util.choose.model.ChooseDeptItem;
import com.zallavo.im.util.choose.model.ChooseGroup;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义通讯录
 */

public class Choose extends MultipleChoose {
    public Choose(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }

    /**
     * Filled by JSON parsing in handler; this class reads only users and disabledUsers.
     */
    class ChooseDao extends RegisterId {

        String corpId;
        String title;

        List<Long> users;
        List<Long> disabledUsers;

        boolean isShowCompanyName;
    }

    @Override
    public void handler(String jsonData, final WJCallbacks function) {
        // Runs the base parsing directly instead of MultipleChoose.handler, so the max and
        // selectedUsers checks made there do not apply to this call.
        super.paserBase(jsonData, function);
        final ChooseDao data = jsBridgeWrapper.parseJsonString(jsonData, ChooseDao.class);
        if (data == null) {
            doCallBackFailed(function, 1, " data is null ");
            return;
        }
        if (data.users == null || data.users.isEmpty()) {
            doCallBackFailed(function, 1, " users is empty ");
            return;
        }

        final JsWebContract.JsWebView activity = jsBridgeWrapper.getActivity();
        // With no activity, handler returns here without calling the callback.
        if (activity != null) {
            ChooseOptions mChooseOptions = new ChooseOptions.Builder().build();
            List<DisablePredicate> mExcludes = new ArrayList<>();
            //除去disableUsers部分
            mExcludes.add(new IdFilter(data.disabledUsers));
            // The id predicate is stored on the options, where getResultDataList later consults it
            // through checkDataIsFilter and checkDataIsDisable.
            mChooseOptions.setDataSources(mExcludes);
            List<ChooseFilter> mChooseFilters = new ArrayList<>();
            // The status filter is registered as an item provider; its argument is passed as is.
            mChooseFilters.add(new ContactStatusFilter(101));
            mChooseOptions.setItemProviders(mChooseFilters);
            ChooseActivity.start(activity.getContext(), new ChooseCommand(data, function), mChooseOptions);
        }
    }

    public class ChooseCommand extends JsChooseBaseCommand {

        ChooseDao data;
        WJCallbacks callbacks;

        /**
         * Passing Choose.this ties the command to this handler; addDataSource(BOOT) registers the
         * start source that getDataSourceList supplies.
         */
        public ChooseCommand(ChooseDao data, WJCallbacks function) {
            super(Choose.this);
            this.data = data;
            this.callbacks = function;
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
                        // Every row gets an empty name and the same two constants, passed as is.
                        ChooseDeptItem chooseDeptItem = new ChooseDeptItem("", uid, 3, 10001);
                        chooseDeptItem.setDisabled(checkDataIsDisable(uid, chooseOptions));
                        mEntities.add(chooseDeptItem);
                    }
                    return mEntities;
                }

                @Override
                protected Observable<List<Long>> getSourceDataList(ChooseOptions chooseOptions) {
                    // Emits the page-supplied list once, so the picker shows exactly those ids and
                    // nothing loaded elsewhere.
                    return Observable.just(data.users);
                }

                @Override
                public ChooseGroup getGroupEntity(long parentId) {
                    return new ChooseGroup(parentId, "");
                }

                // No header rows and, below, no index sidebar, since the list is a flat set of
                // ids.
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
        protected void onChooseDataLogic(ActivityWrapper context, ChooseResultLogic dataLogic) {
            // Unlike MultipleChoose's command, super.onChooseDataLogic is not called first; the
            // result goes straight to onJsChooseData.
            onJsChooseData(context, dataLogic);
        }
    }
}
