/*
 * Shared base for the tabs of a person/group chooser hosted by an activity that implements
 * IChoosePerson.IChoosePersonActivity. initView looks up that host, and every accessor forwards to
 * it, returning null or false while there is no such host. The chosen users, groups and chat
 * groups live in the host, so all tabs edit the same sets. viewInited is set on the first resume
 * with a view and gates the onFragmentVisible calls made from onHiddenChanged. The handler is
 * cleared and set to null in onDestroyView.
 */
package com.quaralia.app.widget.chooseperson.view.fragment;

import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;

import com.quaralia.app.widget.chooseperson.bean.ChatGroupBean;
import com.quaralia.app.widget.chooseperson.bean.OUBean;
import com.quaralia.app.widget.chooseperson.bean.UserBean;
import com.quaralia.app.widget.chooseperson.impl.IChoosePerson;
import com.quaralia.app.widget.chooseperson.widget.BaseChooseBottomActionBar;
import com.quaralia.app.widget.chooseperson.widget.ChooseBottomActionBar;
import com.quaralia.ui.baseactivity.FrmBaseFragment;

import java.util.LinkedHashSet;
import java.util.List;

public abstract class ChooseBaseFragment extends FrmBaseFragment implements BaseChooseBottomActionBar.ISelectAll {

    /**
     * Becomes true in onResume once a view exists and is never reset.
     */
    private boolean viewInited = false;
    protected @Nullable
    IChoosePerson.IChoosePersonActivity choosePersonActivity;
    protected Handler handler = new Handler();

    public boolean isViewInited() {
        return viewInited;
    }

    @Override
    public void onClickSelectAll(boolean isSelectAll) {

    }

    public boolean showCheckAll() {
        return false;
    }

    public void initView() {
        if (getActivity() instanceof IChoosePerson.IChoosePersonActivity) {
            choosePersonActivity = (IChoosePerson.IChoosePersonActivity) getActivity();
        }
        // Tabs use the host's title bar, so the fragment's own bar is hidden.
        getNbViewHolder().navRoot.setVisibility(View.GONE);
    }

    public @Nullable
    IChoosePerson.IBuilder getBuilder() {
        return choosePersonActivity == null ? null : choosePersonActivity.getBuilder();
    }

    protected boolean isSingle() {
        IChoosePerson.IBuilder builder = getBuilder();
        // Without a host or builder these flag helpers fall back to false (multi-select, check
        // boxes shown).
        return builder != null && builder.isSingle();
    }

    protected boolean hideCheckBox() {
        IChoosePerson.IBuilder builder = getBuilder();
        return builder != null && builder.isHideCheckBox();
    }

    protected boolean isMsgOnly() {
        IChoosePerson.IBuilder builder = getBuilder();
        return builder != null && builder.isMsgOnly();
    }

    protected @Nullable ChooseBottomActionBar getChooseBottomActionBar() {
        if (choosePersonActivity != null) {
            return choosePersonActivity.getBottomActionBar();
        }
        return null;

    }

    protected @Nullable
    LinkedHashSet<OUBean> getChoosedOuBean() {
        if (choosePersonActivity != null) {
            return choosePersonActivity.getChoosedOuBean();
        }
        return null;
    }

    protected @Nullable
    LinkedHashSet<UserBean> getChoosedUser() {
        if (choosePersonActivity != null) {
            return choosePersonActivity.getChoosedUser();
        }
        return null;
    }

    protected @Nullable
    List<String> getUnableUserGuids() {
        if (choosePersonActivity != null) {
            return choosePersonActivity.getUnableUserGuids();
        }
        return null;
    }


    protected @Nullable
    LinkedHashSet<ChatGroupBean> getChoosedChatGroup() {
        if (choosePersonActivity != null) {
            return choosePersonActivity.getChoosedChatGroup();
        }
        return null;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Only a resume with a view marks the fragment ready, so onHiddenChanged before the first
        // layout does not call onFragmentVisible.
        if (getView() != null) {
            viewInited = true;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fires on each switch back to this tab, not on the first show; subclasses refresh here to
        // reflect choices made while hidden.
        if (viewInited && !hidden) {
            onFragmentVisible();
        }
    }

    public void onFragmentVisible() {

    }

    /**
     * The bottom bar belongs to the host, so counts are refreshed there after a tab changes the
     * shared sets.
     */
    public void updateBottomActionBarCount() {
        if (choosePersonActivity != null) {
            choosePersonActivity.updateBottomActionBarCount();
        }
    }

    public boolean onBackPressed() {
        return false;
    }

    public boolean onActivityNbBack() {
        return false;
    }

    @Override
    public void onDestroyView() {
        if (handler != null) {
            // Drops pending posts so none run against a destroyed view; after this, handler is
            // null.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        super.onDestroyView();
    }
}
