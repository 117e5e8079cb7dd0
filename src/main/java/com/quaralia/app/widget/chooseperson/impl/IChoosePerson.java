/*
 * Defines the chooser's overall contract. FragmentKeys names its pages, and the presenter owns the
 * pages and the chosen users, units and chat groups. The activity interface is what pages call to
 * navigate, update counts and finish, and IBuilder carries the caller's options. Chosen items live
 * in LinkedHashSets, so the order of choice is kept and the beans' equals and hashCode decide what
 * counts as a duplicate.
 */
package com.quaralia.app.widget.chooseperson.impl;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.quaralia.app.widget.chooseperson.bean.ChatGroupBean;
import com.quaralia.app.widget.chooseperson.bean.OUBean;
import com.quaralia.app.widget.chooseperson.bean.UserBean;
import com.quaralia.app.widget.chooseperson.view.fragment.ChooseBaseFragment;
import com.quaralia.app.widget.chooseperson.widget.ChooseBottomActionBar;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.ui.baseactivity.control.ActivityControl;
import com.quaralia.ui.baseactivity.control.BasePresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public interface IChoosePerson {
    public enum FragmentKeys {
        Main, Organization, Range, MyDept, PublicGroup, MyGroup, ChatGroup
    }

    interface IPresenter extends BasePresenter {
        void analysisBuilder(@Nullable ResponseCallback callback);

        boolean hasChoosed();

        ChooseBaseFragment getFragment(FragmentKeys key);

        Map<FragmentKeys, ChooseBaseFragment> getFragments();

        LinkedHashSet<UserBean> getChoosedUser();

        LinkedHashSet<OUBean> getChoosedOuBean();

        /**
         * Marked non-null, so callers may iterate the chat group set without a null check.
         */
        @NonNull
        LinkedHashSet<ChatGroupBean> getChoosedChatGroup();

        ArrayList<String> getUnableUserGuids();

        int getChoosedCount();

        void onDestroy();

        void setBackResultData(Activity activity, ResponseCallback callback);

        void syncOrderResultData(ArrayList<OUBean> chooseOuBeans, ArrayList<UserBean> chooseUserBeans, ArrayList<ChatGroupBean> chooseChatGroupBeans);
    }

    interface IView extends ActivityControl {
        void addFragment2Transaction(ChooseBaseFragment fragment);

        IBuilder getBuilder();
    }

    interface IModel {
        void getOuInfo(Context context, String ouguid, ResponseCallback<OUBean> callback);

        void getAllSelectedUser(Context context, String userguids, ResponseCallback<List<UserBean>> callback);

        void checkSelectedUser(Context context, Collection<UserBean> allUser, ResponseCallback callback);
    }

    /**
     * 选人组件调用的接口
     */
    interface IChoosePersonActivity {
        /**
         * The getters below mirror those of IPresenter, so pages read the current choices through
         * the activity.
         */
        void setTitle(CharSequence title);

        void showFragment(FragmentKeys fragmentKey);

        void onChooseComplete();

        void updateBottomActionBarCount();

        IBuilder getBuilder();

        LinkedHashSet<OUBean> getChoosedOuBean();

        ArrayList<String> getUnableUserGuids();

        @NonNull
        LinkedHashSet<ChatGroupBean> getChoosedChatGroup();

        LinkedHashSet<UserBean> getChoosedUser();

        int getChoosedCount();

        ChooseBottomActionBar getBottomActionBar();

        void showLoading();

        void hideLoading();
    }

    /**
     * 调用选人组件的接口
     */
    interface IBuilder extends Serializable {
        /**
         * Because IBuilder extends Serializable, an implementation's non-transient fields must
         * themselves be serializable for it to serialize.
         */
        void go();

        boolean isMsgOnly();

        boolean isSingle();

        String getSelectRange();

        String getUnableUsersJson();

        String getOuguidsJson();

        String getUserguidsJson();

        boolean isHideCheckBox();

        boolean isOuOnly();

        boolean isAlwaysUseNetData();

        int getRequestCode();

        boolean isGroupEnable();

        int getMaxChooseCount();

        boolean isUseSelectCount();
    }
}
