/*
 * Lets the user pick people from groups, using one RecyclerView for both the group list and one
 * group's members, with the adapter's element type telling them apart (0 = groups, 1 = members).
 * The presenter loads data and calls back into showGroups and showMembers. A group tap either
 * reuses its cached members or asks the presenter for them. Checkbox, select-all and visibility
 * handlers keep the chosen-user set inherited from the base fragment in step with the members'
 * selected flags through DataSyncUtil. Back presses in member mode redraw the presenter's group
 * list instead of leaving the page.
 */
package com.quaralia.app.widget.chooseperson.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.quaralia.app.R;
import com.quaralia.app.widget.chooseperson.adapter.ChooseBaseAdapter;
import com.quaralia.app.widget.chooseperson.adapter.ChooseGroupAdapter;
import com.quaralia.app.widget.chooseperson.bean.ChatGroupBean;
import com.quaralia.app.widget.chooseperson.bean.GroupBean;
import com.quaralia.app.widget.chooseperson.bean.GroupUserBean;
import com.quaralia.app.widget.chooseperson.bean.UserBean;
import com.quaralia.app.widget.chooseperson.impl.IChooseGroupModule;
import com.quaralia.app.widget.chooseperson.impl.IChoosePerson;
import com.quaralia.app.widget.chooseperson.presenter.ChooseGroupModulePresenter;
import com.quaralia.app.widget.chooseperson.util.DataSyncUtil;
import com.quaralia.app.widget.chooseperson.widget.ChooseBottomActionBar;
import com.quaralia.ui.baseactivity.control.FileListControl;
import com.quaralia.ui.widget.recycler.RecyclerItemListeners;
import com.quaralia.ui.widget.recycler.ScrollLoadListener;

import java.util.LinkedHashSet;
import java.util.List;

/**
 * 群组 视图实现类
 *
 */

public class ChooseGroupFragment extends ChooseBaseFragment implements IChooseGroupModule.IView {

    /**
     * Created in onActivityCreated only after initView, so the item click listener,
     * onFragmentVisible and onBackPressed depend on it being set by then.
     */
    private IChooseGroupModule.IPresenter presenter;
    @BindView(R.id.rv)
    RecyclerView chooseGroupRv;
    @BindView(R.id.fl_status)
    FrameLayout flStatus;//页面状态布局

    private ChooseGroupAdapter chooseGroupAdapter;
    /**
     * Bundle key for the group type; newInstance writes it and onActivityCreated reads it back,
     * falling back to 1 when there are no arguments or the key is absent.
     */
    private final static String CHOOSE_GROUP_FRAGMENT_TYPE = "choose_group_fragment_type";

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setLayout(R.layout.wpl_choose_group_fragment);
        // Binding has to follow setLayout because the views are looked up in the page root view,
        // and initView below needs the bound views.
        ButterKnife.bind(this, pageControl.getRootView());

        Bundle args = getArguments();
        int type = 1;
        if (args != null) {
            type = args.getInt(CHOOSE_GROUP_FRAGMENT_TYPE, 1);
        }

        initView();
        // The presenter is built after initView so that start, which begins loading, can already
        // deliver results to a configured adapter.
        presenter = new ChooseGroupModulePresenter(this, pageControl);
        presenter.setGroupType(type);
        presenter.start();
    }

    /**
     * Sets up a vertical list whose adapter takes its checkbox visibility from hideCheckBox and
     * its single mode from the builder; with no builder the adapter keeps its own single setting.
     */
    @Override
    public void initView() {
        super.initView();
        chooseGroupRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        chooseGroupRv.addOnScrollListener(new ScrollLoadListener());
        chooseGroupAdapter = new ChooseGroupAdapter(getContext());
        chooseGroupAdapter.setHideCheckBox(hideCheckBox());
        IChoosePerson.IBuilder builder = getBuilder();
        if (builder != null) {
            chooseGroupAdapter.setSingle(builder.isSingle());
        }
        //设置item点击事件
        chooseGroupAdapter.setItemClickListener(new RecyclerItemListeners.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, View view, int i) {
                // Taps act only in group mode; member rows are chosen through the checkbox
                // listener. Switching to type 1 before the members arrive also makes further taps
                // do nothing while a request is pending.
                if (chooseGroupAdapter.getElementType() == 0) {
                    // 点击group后显示群成员
                    chooseGroupAdapter.setElementType(1);
                    GroupBean groupBean = (GroupBean) chooseGroupAdapter.getDatas().get(i);
                    // 是否可以使用本地已有的群成员数据
                    boolean useLocalData = builder == null ? true : !builder.isAlwaysUseNetData();
                    if (useLocalData && groupBean.groupUsers.size() != 0) {
                        showMembers(groupBean);
                    } else {
                        ChooseGroupFragment.this.presenter.requestGroupMemberList(groupBean);
                    }
                }
            }
        });
        //宿主checkbox点击事件
        chooseGroupAdapter.setChangeListener(createCheckChangeListener());
        chooseGroupRv.setAdapter(chooseGroupAdapter);

        // The status control covers the list with flStatus for empty states; showGroups and
        // showMembers reach it through pageControl.getStatusPage().
        FileListControl fileListControl = new FileListControl(pageControl, flStatus, chooseGroupRv);
        pageControl.setStatusPage(fileListControl);
    }

    /**
     * Type argument 0 puts the list in group mode, which onBackPressed relies on to leave member
     * mode. A null list would throw at isEmpty.
     */
    @Override
    public void showGroups(List<GroupBean> list) {
        chooseGroupAdapter.setDatas(list, 0);
        chooseGroupAdapter.notifyDataSetChanged();

        if (list.isEmpty()) {
            pageControl.getStatusPage().showStatus(R.mipmap.img_person_none_bg, getString(R.string.org_group_empty));
        } else {
            pageControl.getStatusPage().hideStatus();
        }

        ChooseBottomActionBar bottomActionBar = getChooseBottomActionBar();
        if (bottomActionBar != null) {
            // Groups themselves are not selectable here, so the select-all checkbox is hidden in
            // group mode.
            bottomActionBar.setCheckboxAllVisible(false);
        }

        // Loading is hidden 400 ms later, after the list has been refreshed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        }, 400);
    }

    @Override
    public void showMembers(GroupBean groupBean) {
        // Type argument 1 puts the list in member mode, which showCheckAll and onClickSelectAll
        // test for.
        chooseGroupAdapter.setDatas(groupBean.groupUsers, 1);
        if (groupBean.groupUsers.isEmpty()) {
            pageControl.getStatusPage().showStatus(R.mipmap.img_person_none_bg, getString(R.string.org_member_empty));
        } else {
            // Sets each member bean's flags from the shared chosen set and the unable-user guids
            // before the list is drawn, so rows and the select-all box match earlier choices.
            DataSyncUtil.syncChooseDataToGroupUserBeans(getChoosedUser(), getUnableUserGuids(), groupBean.groupUsers, isMsgOnly());

            ChooseBottomActionBar bottomActionBar = getChooseBottomActionBar();
            if (bottomActionBar != null) {
                bottomActionBar.updateCheckboxAll(chooseGroupAdapter.isAllChecked());
                bottomActionBar.setCheckboxAllVisible(true);
            }
        }

        // The count is refreshed even for an empty group.
        updateBottomActionBarCount();
        chooseGroupAdapter.notifyDataSetChanged();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        }, 400);
    }

    /**
     * Select-all is offered only while members are shown; a null adapter gives false.
     */
    @Override
    public boolean showCheckAll() {
        return chooseGroupAdapter != null ? (chooseGroupAdapter.getElementType() == 1 ? true : false) : false;
    }

    /**
     * Only member rows (viewType 1) are handled; nothing happens when the chosen-user set is null.
     */
    private ChooseBaseAdapter.CheckBoxChangeListener createCheckChangeListener() {
        return new ChooseBaseAdapter.CheckBoxChangeListener() {
            @Override
            public void onCheckedChanged(int index, int viewType, boolean isChecked) {
                LinkedHashSet<UserBean> choosedUser = getChoosedUser();
                if (viewType == 1) {
                    // member
                    if (choosedUser != null) {
                        GroupUserBean userBean = (GroupUserBean) chooseGroupAdapter.getDatas().get(index);
                        // With checkboxes hidden, a tap replaces the whole selection, chat groups
                        // included, with this one user and ends the choice at once.
                        if (hideCheckBox() && choosePersonActivity != null) {
                            // 如果不显示checkBox则只能单选，并且点击后立即完成选择
                            LinkedHashSet<ChatGroupBean> choosedChatGroup = getChoosedChatGroup();
                            if (choosedChatGroup != null) {
                                choosedChatGroup.clear();
                            }

                            choosedUser.clear();
                            choosedUser.add(userBean.convert2UserBean());

                            choosePersonActivity.onChooseComplete();
                        } else {
                            // 改变选中状态
                            userBean.selected = isChecked;
                            // In single mode the previous choice is reset through
                            // DataSyncUtil.clearChoosed before adding. In multi mode removal goes
                            // by the set's equals, so a fresh convert2UserBean result has to
                            // compare equal to the bean added earlier.
                            if (isSingle()) {
                                // 单选
                                DataSyncUtil.clearChoosed(choosedUser);
                                if (isChecked) {
                                    choosedUser.add(userBean.convert2UserBean());
                                }
                            } else {
                                // 多选
                                if (isChecked) {
                                    choosedUser.add(userBean.convert2UserBean());
                                } else {
                                    choosedUser.remove(userBean.convert2UserBean());
                                }
                            }

                            // Re-syncing the whole list is needed so that, in single mode, a row
                            // checked before shows as unchecked after notifyDataSetChanged.
                            DataSyncUtil.syncChooseDataToGroupUserBeans(getChoosedUser(), getUnableUserGuids(), chooseGroupAdapter.getDatas(), isMsgOnly());

                            chooseGroupAdapter.notifyDataSetChanged();
                            ChooseBottomActionBar bottomActionBar = getChooseBottomActionBar();
                            if (bottomActionBar != null) {
                                bottomActionBar.updateCheckboxAll(chooseGroupAdapter.isAllChecked());
                            }
                            updateBottomActionBarCount();
                        }
                    }
                }
            }
        };
    }

    /**
     * Works only in member mode and skips members with canSelect false or already in the wanted
     * state. Example: A selected, B not selectable, C unselected; select all flips and adds only
     * C.
     */
    @Override
    public void onClickSelectAll(boolean selectAll) {
        super.onClickSelectAll(selectAll);
        if (chooseGroupAdapter == null) {
            return;
        }

        if (chooseGroupAdapter.getElementType() == 1) {
            for (Object object : chooseGroupAdapter.getDatas()) {
                if (object instanceof GroupUserBean) {
                    GroupUserBean groupUserBean = (GroupUserBean) object;
                    if (groupUserBean.canSelect && groupUserBean.selected != selectAll) {
                        groupUserBean.selected = selectAll;
                        UserBean userBean = groupUserBean.convert2UserBean();
                        LinkedHashSet<UserBean> choosedUser = getChoosedUser();
                        if (choosedUser != null) {
                            if (selectAll) {
                                choosedUser.add(userBean);
                            } else {
                                choosedUser.remove(userBean);
                            }
                        }
                    }

                }
            }
        }
        chooseGroupAdapter.notifyDataSetChanged();
        updateBottomActionBarCount();
    }

    /**
     * Reloads the groups when the builder always wants network data or the list is empty, but only
     * in group mode. In member mode it keeps the members and re-syncs them, e.g. on return from
     * another page with always-net set.
     */
    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();

        IChoosePerson.IBuilder builder = getBuilder();
        boolean isNeedRequest = builder == null ? false : builder.isAlwaysUseNetData();
        // 无数据时也需要请求
        isNeedRequest = (chooseGroupAdapter == null || chooseGroupAdapter.getDatas().size() == 0) ? true : isNeedRequest;
        if (isNeedRequest && (chooseGroupAdapter == null ||chooseGroupAdapter.getElementType() == 0)  ) {
            presenter.requestGroupList();
        } else {
            // 同步更新已选列表状态
            updateBottomActionBarCount();
            if (chooseGroupAdapter != null && chooseGroupAdapter.getElementType() == 1) {
                DataSyncUtil.syncChooseDataToGroupUserBeans(getChoosedUser(), getUnableUserGuids(), chooseGroupAdapter.getDatas(), isMsgOnly());
                chooseGroupAdapter.notifyDataSetChanged();
                ChooseBottomActionBar bottomActionBar = getChooseBottomActionBar();
                if (bottomActionBar != null) {
                    bottomActionBar.updateCheckboxAll(chooseGroupAdapter.isAllChecked());
                }
            }
        }
    }

    /**
     * Returns false in group mode so the host handles back itself; in member mode it reuses
     * getGroupList instead of calling requestGroupList.
     */
    @Override
    public boolean onBackPressed() {
        // showing members: return to group list and consume the back event
        if (chooseGroupAdapter.getElementType() == 1) {
            showGroups(presenter.getGroupList());
            return true;
        }
        return false;
    }

    @Override
    public boolean onActivityNbBack() {
        // The activity's own back button follows the same rule as the system back key.
        return onBackPressed();
    }

    /**
     * The type goes into the arguments, which Android keeps when it recreates the fragment, so
     * onActivityCreated can read it again.
     */
    public static ChooseGroupFragment newInstance(int type){
        ChooseGroupFragment fragment = new ChooseGroupFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(CHOOSE_GROUP_FRAGMENT_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }
}
