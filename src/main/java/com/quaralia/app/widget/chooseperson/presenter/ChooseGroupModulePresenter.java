/*
 * Presenter for a group-picking screen. It loads the groups for the current group type into one
 * shared list that the view displays, and fetches a chosen group's members on demand into that
 * group's own user list. start() requests the groups unless the view's builder reports
 * isAlwaysUseNetData as true. groupType is sent with both kinds of request, so it must be set
 * before the request it should affect.
 */
package com.quaralia.app.widget.chooseperson.presenter;

import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quaralia.app.widget.chooseperson.bean.GroupBean;
import com.quaralia.app.widget.chooseperson.bean.GroupUserBean;
import com.quaralia.app.widget.chooseperson.impl.IChooseGroupModule;
import com.quaralia.app.widget.chooseperson.impl.IChoosePerson;
import com.quaralia.app.widget.chooseperson.model.ChooseGroupModuleModel;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.util.common.ToastUtils2;
import com.quaralia.ui.baseactivity.control.PageControl;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ChooseGroupModulePresenter implements IChooseGroupModule.IPresenter {

    private final PageControl pageControl;
    private final IChooseGroupModule.IView view;
    private final IChooseGroupModule.IModel model;
    /**
     * One list instance for the presenter's whole life: getGroupList and showGroups hand out this
     * same object, so a refresh refills it in place instead of replacing it.
     */
    private final List<GroupBean> groupList = new ArrayList<>();
    private int groupType = 1;

    public ChooseGroupModulePresenter(IChooseGroupModule.IView mView, PageControl mPageControl) {
        view = mView;
        pageControl = mPageControl;
        model = new ChooseGroupModuleModel();
    }

    @Override
    public int getGroupType() {
        return groupType;
    }

    @Override
    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    @Override
    public List<GroupBean> getGroupList() {
        return groupList;
    }

    /**
     * BasePresenter asks for it; this presenter holds nothing beyond its page's lifetime.
     */
    @Override
    public void onDestroy() {
    }

    @Override
    public void start() {
        IChoosePerson.IBuilder builder = view.getBuilder();
        // Request when there is no builder or its flag is false; for example, a null builder gives
        // request = true.
        boolean request = !(builder != null && builder.isAlwaysUseNetData());
        if (request) {
            requestGroupList();
        }
    }

    @Override
    public void requestGroupList() {
        pageControl.showLoading();
        model.requestGroupList(pageControl.getContext(), groupType, new ResponseCallback<List<GroupBean>>() {
            @Override
            public void onResponse(@Nullable List<GroupBean> groupBeanList) {
                // Clearing first makes a reload replace the old groups instead of appending a
                // second copy of them.
                groupList.clear();
                groupList.addAll(groupBeanList);
                view.showGroups(groupList);
            }

            @Override
            public void onFailure(int errorCode, @Nullable final String errorMessage, @Nullable JsonObject errorData) {
                // new Handler() binds to the Looper of the thread running this callback, so that
                // thread needs one. The loader is hidden and the toast shown 400 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageControl.hideLoading();
                        ToastUtils2.showShortToast(errorMessage);
                    }
                }, 400);
                // The view still gets the previous list, unchanged and possibly empty, and the
                // status page is switched to status 1.
                view.showGroups(groupList);
                pageControl.getStatusPage().showStatus(1);
            }
        });
    }

    @Override
    public void requestGroupMemberList(final GroupBean groupBean) {
        pageControl.showLoading();
        // Skips the network when the group reports a count of "0" or its members are already
        // cached; a second tap on a loaded group is served from groupUsers.
        if (TextUtils.equals(groupBean.addresscount, "0") || !groupBean.groupUsers.isEmpty()) {
            view.showMembers(groupBean);
            return;
        }
        model.requestGroupMemberList(pageControl.getContext(), groupBean.groupguid, groupType,
                new ResponseCallback<List<GroupUserBean>>() {
                    @Override
                    public void onResponse(@Nullable List<GroupUserBean> groupUserBeanList) {
                        // Members are stored on the group bean itself, so the cache check above
                        // short-circuits later calls for this group.
                        groupBean.groupUsers.clear();
                        groupBean.groupUsers.addAll(groupUserBeanList);
                        view.showMembers(groupBean);
                    }

                    @Override
                    public void onFailure(int errorCode, @Nullable final String errorMessage,
                                          @Nullable JsonObject errorData) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pageControl.hideLoading();
                                // Unlike the group-list failure, an empty message shows no toast
                                // here.
                                if (!TextUtils.isEmpty(errorMessage)) {
                                    ToastUtils2.showShortToast(errorMessage);
                                }
                            }
                        }, 400);
                        view.showMembers(groupBean);
                        pageControl.getStatusPage().showStatus(1);
                    }
                });
    }
}
