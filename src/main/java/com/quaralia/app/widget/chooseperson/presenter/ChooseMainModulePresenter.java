/*
 * Presenter for the main choose screen. start() fetches recent contacts into recentBean.userlist
 * and refreshes the view with that bean. When the builder's isMsgOnly is true, it also sends those
 * users' guids, joined with ';', to fetch sequence ids. Each returned id is written into the
 * matching UserBean already held by the view.
 */
package com.quaralia.app.widget.chooseperson.presenter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quaralia.app.widget.chooseperson.bean.OUBean;
import com.quaralia.app.widget.chooseperson.bean.UserBean;
import com.quaralia.app.widget.chooseperson.impl.IChooseMainModule;
import com.quaralia.app.widget.chooseperson.model.ChooseMainModuleModel;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.util.common.ToastUtils2;
import com.quaralia.ui.baseactivity.control.PageControl;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

public class ChooseMainModulePresenter implements IChooseMainModule.IPresenter {

    private final PageControl pageControl;
    private final IChooseMainModule.IView view;
    private final IChooseMainModule.IModel model;
    /**
     * One bean whose userlist holds the recent contacts; getRecentBean and refreshRecentList
     * expose this same instance.
     */
    private OUBean recentBean = new OUBean();

    public ChooseMainModulePresenter(PageControl pageControl, IChooseMainModule.IView mView) {
        this.pageControl = pageControl;
        view = mView;
        model = new ChooseMainModuleModel();
    }

    @Override
    public OUBean getRecentBean() {
        return recentBean;
    }

    /**
     * BasePresenter asks for it; this presenter holds nothing beyond its page's lifetime.
     */
    @Override
    public void onDestroy() {
    }

    @Override
    public void start() {
        requestRecentContact();
    }

    private void requestRecentContact() {
        model.requestRecentContact(new ResponseCallback<List<UserBean>>() {
            @Override
            public void onResponse(@Nullable List<UserBean> userlist) {
                // A null or empty response leaves the list as it was, but the view is still
                // refreshed below.
                if (userlist != null && !userlist.isEmpty()) {
                    recentBean.userlist.addAll(userlist);
                }
                StringBuilder userGuids = new StringBuilder();
                if (view.getBuilder().isMsgOnly()) {
                    // Builds the guid string from the whole list, skipping empty guids; users "a",
                    // "" and "b" give "a;b;", with a trailing separator.
                    for (UserBean bean : recentBean.userlist) {
                        if (!TextUtils.isEmpty(bean.userguid)) {
                            userGuids.append(bean.userguid).append(";");
                        }
                    }
                    // No sequence request is sent when no user has a guid.
                    if (!TextUtils.isEmpty(userGuids)) {
                        requestSequenceId(userGuids.toString());
                    }
                }
                // This runs right after the sequence request is sent, without waiting for it; ids
                // filled in later change the same bean objects, and no further refresh is called
                // here.
                view.refreshRecentList(recentBean);

            }

            @Override
            public void onFailure(int errorCode, @Nullable String errorMessage, @Nullable JsonObject errorData) {
                ToastUtils2.showShortToast(errorMessage);
                view.refreshRecentList(recentBean);
            }
        });
    }

    private void requestSequenceId(String userguids) {
        model.requestSequenceId(pageControl.getContext(), userguids, new ResponseCallback<List<Map<String, String>>>() {
            @Override
            public void onResponse(@Nullable List<Map<String, String>> mapList) {
                if (mapList != null && mapList.size() > 0) {
                    // Each map is matched to the first user with an equal userguid; maps that
                    // match no user are ignored.
                    for (Map<String, String> map : mapList) {
                        String userguid = map.get("userguid");
                        for (UserBean ub : recentBean.userlist) {
                            if (TextUtils.equals(ub.userguid, userguid)) {
                                ub.sequenceid = map.get("sequenceid");
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, @Nullable String errorMessage, @Nullable JsonObject errorData) {
                // On failure only a toast is shown; the users keep whatever sequenceid they had.
                ToastUtils2.showShortToast(errorMessage);
            }
        });
    }
}
