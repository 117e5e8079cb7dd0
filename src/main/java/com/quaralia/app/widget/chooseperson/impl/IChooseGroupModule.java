/*
 * Defines the presenter, view and model contract for choosing from contact groups. The presenter
 * asks the model for the groups or for one group's members, and the view receives the results
 * through showGroups and showMembers. Both model calls take the group type that the presenter
 * stores.
 */
package com.quaralia.app.widget.chooseperson.impl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.quaralia.app.widget.chooseperson.bean.GroupBean;
import com.quaralia.app.widget.chooseperson.bean.GroupUserBean;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.ui.baseactivity.control.ActivityControl;
import com.quaralia.ui.baseactivity.control.BasePresenter;

import java.util.List;

public interface IChooseGroupModule {
    interface IPresenter extends BasePresenter {

        void requestGroupList();

        void requestGroupMemberList(GroupBean group);

        List<GroupBean> getGroupList();

        int getGroupType();

        void setGroupType(int groupType);
    }

    interface IView extends ActivityControl {
        void showGroups(List<GroupBean> groups);

        void showMembers(GroupBean group);

        @Nullable
        IChoosePerson.IBuilder getBuilder();
    }

    interface IModel {
        void requestGroupList(@NonNull Context context, int groupType, @Nullable ResponseCallback<List<GroupBean>> cb);

        /**
         * Members come back as GroupUserBean items looked up by a string id, and the callback may
         * be null.
         */
        void requestGroupMemberList(@NonNull Context context, String objectguid, int groupType, @Nullable ResponseCallback<List<GroupUserBean>> cb);
    }
}
