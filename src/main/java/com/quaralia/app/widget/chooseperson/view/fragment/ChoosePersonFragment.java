/*
 * Shows one organisational unit at a time for a person or unit picker: a horizontal breadcrumb
 * list of parent units sits above a vertical list of the current unit's child units and users. A
 * presenter loads the data and calls back updateList or onRequestDataFailed. The fragment then
 * hands the shared selection sets (users and units, plus chat groups from the base fragment) to
 * DataSyncUtil along with the shown unit, and refreshes the bottom action bar. Navigation either
 * reuses children already held in a bean or asks the presenter again. The breadcrumb list owned by
 * the presenter is the stack that both back actions pop or reset.
 */
package com.quaralia.app.widget.chooseperson.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.quaralia.app.R;
import com.quaralia.app.widget.chooseperson.adapter.ChooseBaseAdapter;
import com.quaralia.app.widget.chooseperson.adapter.ChoosePersonAdapter;
import com.quaralia.app.widget.chooseperson.adapter.ParentOuAdapter;
import com.quaralia.app.widget.chooseperson.bean.ChatGroupBean;
import com.quaralia.app.widget.chooseperson.bean.OUBean;
import com.quaralia.app.widget.chooseperson.bean.UserBean;
import com.quaralia.app.widget.chooseperson.impl.IChoosePerson;
import com.quaralia.app.widget.chooseperson.impl.IChoosePersonModule;
import com.quaralia.app.widget.chooseperson.presenter.ChoosePersonModulePresenter;
import com.quaralia.app.widget.chooseperson.util.DataSyncUtil;
import com.quaralia.app.widget.chooseperson.widget.ChooseBottomActionBar;
import com.quaralia.ui.baseactivity.control.FileListControl;
import com.quaralia.ui.widget.recycler.RecyclerItemListeners;
import com.quaralia.ui.widget.recycler.ScrollLoadListener;

import java.util.LinkedHashSet;
import java.util.List;

/**
 * 选人模块 - 人员部分显示Fragment
 */
public class ChoosePersonFragment extends ChooseBaseFragment implements IChoosePersonModule.IView {

    /**
     * Arguments key for the type int. newInstance writes it and onActivityCreated reads it,
     * falling back to 1 when it is absent.
     */
    public static final String CHOOSE_PERSON_FRAGMENT_TYPE = "ChoosePersonFragmentType";

    @BindView(R.id.rv_parentou)
    RecyclerView orientationRv;
    @BindView(R.id.rv_list)
    RecyclerView verticalRv;
    @BindView(R.id.fl_status)
    FrameLayout flStatus;

    private IChoosePersonModule.IPresenter presenter;

    private ParentOuAdapter parentOUAdapter;
    private ChoosePersonAdapter ouAndUserAdapter;
    /**
     * Used only when the type is 3, and it must be set before onActivityCreated runs, because that
     * is the only place it is handed to the presenter.
     */
    private OUBean rangeChooseRootBean;

    public void setRangeChooseRootBean(OUBean rangeChooseRootBean) {
        this.rangeChooseRootBean = rangeChooseRootBean;
    }

    /**
     * The layout is set and the views are bound before initView, and the presenter is built only
     * after both, so its callbacks find the lists and the status page in place. Loading is shown
     * before start, and the delayed hide in updateList or onRequestDataFailed closes it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setLayout(R.layout.wpl_choose_person_fragment);
        ButterKnife.bind(this, pageControl.getRootView());
        int type = 1;
        Bundle data = getArguments();
        if (data != null) {
            type = data.getInt(CHOOSE_PERSON_FRAGMENT_TYPE, 1);
        }
        initView();
        presenter = new ChoosePersonModulePresenter(this, pageControl);
        presenter.setType(type);
        // A type-3 fragment with no root bean set skips setRootBean and starts the same way as the
        // other types.
        if (type == 3) {
            if (rangeChooseRootBean != null) {
                presenter.setRootBean(rangeChooseRootBean);
            }
        }
        showLoading();
        presenter.start();
    }

    /**
     * The title and the bar's selection label depend on builder.isOuOnly(): unit-only pickers get
     * the OU strings, and every other case gets the person strings. The FileListControl ties the
     * status overlay to the vertical list, which later showStatus and hideStatus calls rely on.
     */
    @Override
    public void initView() {
        super.initView();
        if (choosePersonActivity != null) {
            IChoosePerson.IBuilder builder = getBuilder();
            ChooseBottomActionBar bar = getChooseBottomActionBar();
            if (builder != null && builder.isOuOnly()) {
                choosePersonActivity.setTitle(getString(R.string.choose_ou_title));
                if (bar != null) {
                    bar.tvSelect.setText(R.string.choose_ou_edit_selected);
                }
            } else {
                choosePersonActivity.setTitle(getString(R.string.choose_person_title));
                if (bar != null) {
                    bar.tvSelect.setText(R.string.choose_person_edit_selected);
                }
            }
        }
        FileListControl listControl = new FileListControl(pageControl, flStatus, verticalRv);
        pageControl.setStatusPage(listControl);
    }

    /**
     * Reloads when there is nothing to show yet (no adapter, or an adapter with no rows) or when
     * the builder requires network data every time. Otherwise it keeps the rows, re-applies the
     * selection sets, which may have changed elsewhere, and refreshes the select-all box.
     */
    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        IChoosePerson.IBuilder builder = getBuilder();
        boolean isAlwaysUseNetData = builder == null ? false : builder.isAlwaysUseNetData();
        boolean isCache = ouAndUserAdapter == null || ouAndUserAdapter.getDatas().size() == 0;
        if (isCache || (isAlwaysUseNetData && ouAndUserAdapter != null)) {
            showLoading();
            // Before the first load there is no adapter, so the presenter's root is requested;
            // after that, the unit currently on screen is requested again.
            OUBean ouBean = ouAndUserAdapter != null ? ouAndUserAdapter.getCurrentBean() : presenter.getRootBean();
            presenter.requestOUBeanData(ouBean);
        } else {
            updateBottomActionBarCount();
            if (ouAndUserAdapter != null) {
                DataSyncUtil.syncChooseDataToOuBean(getChoosedOuBean(), getChoosedUser(), getUnableUserGuids(), ouAndUserAdapter.getCurrentBean(), isMsgOnly());
                ouAndUserAdapter.notifyDataSetChanged();
                ChooseBottomActionBar bar = getChooseBottomActionBar();
                if (bar != null) {
                    bar.updateCheckboxAll(ouAndUserAdapter.isAllChecked());
                }
            }
        }
    }

    /**
     * Called by the presenter with the unit to show and its breadcrumb path. The loading indicator
     * is hidden 400 ms after both lists are refreshed rather than at once.
     */
    @Override
    public void updateList(final OUBean bean, final List<OUBean> parentOUList) {
        updateParentOuList(parentOUList);
        updateUserAndOuData(bean);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        }, 400);
    }

    @Override
    public void onRequestDataFailed() {
        // Status 1 is passed to the status page as it is. Loading is hidden after the same 400 ms
        // delay used on success.
        pageControl.getStatusPage().showStatus(1);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        }, 400);
    }

    /**
     * Loading is shown through the host activity when one is attached, otherwise through the base
     * fragment. hideLoading, by contrast, always hides the base one and also the activity's.
     */
    @Override
    public void showLoading() {
        if (choosePersonActivity != null) {
            choosePersonActivity.showLoading();
        } else {
            super.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        if (choosePersonActivity != null) {
            choosePersonActivity.hideLoading();
        }
    }

    /**
     * The adapter and its click listener are created on the first call only, and later calls just
     * notify. The list passed on that first call is therefore the one the adapter and the listener
     * keep using.
     */
    private void updateParentOuList(final List<OUBean> parentOUList) {
        if (parentOUAdapter == null) {
            parentOUAdapter = new ParentOuAdapter(getContext(), parentOUList);
            parentOUAdapter.setItemclickListener(new RecyclerItemListeners.ItemClickListener() {
                @Override
                public void onItemClick(RecyclerView.Adapter adapter, View view, int position) {
                    // Tapping a breadcrumb trims every entry after it, then shows the tapped unit.
                    // Example: with 4 entries and position 1, size is 4 - 1 - 1 = 2, two entries
                    // are removed, and the new last entry (index 1) is shown.
                    int size = parentOUList.size() - position - 1;
                    for (int i = 0; i < size; i++) {
                        parentOUList.remove(parentOUList.size() - 1);
                    }
                    changeDept(parentOUList.get(parentOUList.size() - 1));
                }
            });
            if (orientationRv != null) {
                orientationRv.setLayoutManager(new LinearLayoutManager(
                        getContext(),
                        LinearLayoutManager.HORIZONTAL,
                        false));

                orientationRv.addOnScrollListener(new ScrollLoadListener());
                orientationRv.setAdapter(parentOUAdapter);
            }
        } else {
            parentOUAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the list adapter on first use, then points it at the given unit. It either shows the
     * empty status or syncs the selections into the unit. In unit-only mode the unit's user list
     * is emptied in place, so users never appear and a unit holding only users counts as empty.
     */
    private void updateUserAndOuData(OUBean bean) {
        IChoosePerson.IBuilder builder = getBuilder();
        boolean isOuOnly = builder == null ? false : builder.isOuOnly();
        if (isOuOnly) {
            bean.userlist.clear();
        }
        if (ouAndUserAdapter == null) {
            ouAndUserAdapter = new ChoosePersonAdapter(getContext());
            ouAndUserAdapter.setContentModel("{title}");
            ouAndUserAdapter.setHideCheckBox(hideCheckBox());
            if (builder != null) {
                ouAndUserAdapter.setSingle(builder.isSingle());
                ouAndUserAdapter.setOuOnly(builder.isOuOnly());
            }
            ouAndUserAdapter.setCurrentBean(bean);
            ouAndUserAdapter.setChangeListener(createCheckChangeListener());

            ouAndUserAdapter.setItemClickListener(new RecyclerItemListeners.ItemClickListener() {
                @Override
                public void onItemClick(RecyclerView.Adapter adapter, View view, int position) {
                    // Only rows whose view type is a multiple of ten (0, 10, and so on) navigate,
                    // and they are read as OUBean. User rows, of type 1, do nothing on a tap here.
                    int viewType = ouAndUserAdapter.getItemViewType(position);
                    if (viewType % 10 == 0) {
                        boolean netData = builder != null && builder.isAlwaysUseNetData();
                        OUBean ouBean = (OUBean) ouAndUserAdapter.getItem(position);
                        // hasChild is true when either child flag equals "1"; hasContent is true
                        // when the bean already holds any child users or units.
                        boolean hasChild = TextUtils.equals("1", ouBean.haschildou)
                                || TextUtils.equals("1", ouBean.haschilduser);
                        boolean hasContent = ouBean.userlist.size() + ouBean.oulist.size() > 0;
                        // The tap stays local unless network data is forced, and then only when
                        // the bean already has children loaded or reports none. Example: flags "1"
                        // with empty lists trigger a request, while flags "0" with empty lists
                        // open the empty unit locally. The local path pushes onto the presenter's
                        // breadcrumb list before changeDept reads it.
                        if (!netData && (hasContent || !hasChild)) {
                            presenter.getParentOUList().add(ouBean);
                            changeDept(ouBean);
                        } else {
                            showLoading();
                            presenter.requestOUBeanData(ouBean);
                        }
                    }
                }
            });
            if (verticalRv != null) {
                verticalRv.setLayoutManager(new LinearLayoutManager(
                        getContext(),
                        LinearLayoutManager.VERTICAL,
                        false));
                verticalRv.setAdapter(ouAndUserAdapter);
                verticalRv.addOnScrollListener(new ScrollLoadListener());
            }
        }
        // When the OU is empty, the empty status is shown and the adapter still switches to it.
        // The bar count is still refreshed.
        ouAndUserAdapter.setCurrentBean(bean);
        if (bean.oulist.isEmpty() && bean.userlist.isEmpty()) {
            pageControl.getStatusPage().showStatus(R.mipmap.img_person_none_bg, getString(R.string.org_user_empty));
            ouAndUserAdapter.notifyDataSetChanged();
        } else {
            pageControl.getStatusPage().hideStatus();
            // The shared selection sets and this unit's bean go through DataSyncUtil before the
            // redraw, so the rows and isAllChecked reflect the current choice.
            DataSyncUtil.syncChooseDataToOuBean(getChoosedOuBean(), getChoosedUser(), getUnableUserGuids(), bean, isMsgOnly());
            ouAndUserAdapter.notifyDataSetChanged();
            ChooseBottomActionBar bar = getChooseBottomActionBar();
            if (bar != null) {
                bar.updateCheckboxAll(ouAndUserAdapter.isAllChecked());
            }
        }
        updateBottomActionBarCount();
    }

    /**
     * Keeps the shared selection sets in step with checkbox changes. Single mode replaces the
     * selection with this one item, or with nothing when it is unchecked; multiple mode adds or
     * removes just this item. A user with canSelect false returns early with no change. Every path
     * past the early returns ends with a resync, a redraw and a refresh of the bar count.
     */
    private ChooseBaseAdapter.CheckBoxChangeListener createCheckChangeListener() {
        return new ChooseBaseAdapter.CheckBoxChangeListener() {
            @Override
            public void onCheckedChanged(int position, int viewType, boolean isSelected) {
                LinkedHashSet<UserBean> choosedUser = getChoosedUser();
                LinkedHashSet<OUBean> choosedOuBean = getChoosedOuBean();
                if (isSingle()) {
                    // 1: user item, otherwise ou item
                    if (viewType == 1) {
                        UserBean userBean = (UserBean) ouAndUserAdapter.getItem(position);
                        if (!userBean.canSelect) {
                            return;
                        }
                        //不显示勾选框
                        if (hideCheckBox() && choosePersonActivity != null) {
                            LinkedHashSet<ChatGroupBean> choosedChatGroup = getChoosedChatGroup();
                            if (choosedChatGroup != null) {
                                choosedChatGroup.clear();
                            }
                            if (choosedUser != null) {
                                choosedUser.clear();
                                choosedUser.add(userBean);
                            }
                            choosePersonActivity.onChooseComplete();
                            return;
                        }
                        userBean.selected = isSelected;
                        if (choosedUser != null) {
                            // clearChoosed is applied to the user set first, and only then is this
                            // user added back if checked.
                            DataSyncUtil.clearChoosed(choosedUser);
                            if (isSelected) {
                                choosedUser.add(userBean);
                            }
                            ouAndUserAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // In single mode, any view type other than 1 is read as an OUBean.
                        OUBean ouBean = (OUBean) ouAndUserAdapter.getItem(position);
                        ouBean.selected = isSelected;
                        if (choosedOuBean != null) {
                            DataSyncUtil.clearChoosed(choosedOuBean);
                            if (isSelected) {
                                choosedOuBean.add(ouBean);
                            }
                            ouAndUserAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // 0: ou item, 1: user item
                    if (viewType == 0) {
                        OUBean ouBean = (OUBean) ouAndUserAdapter.getItem(position);
                        ouBean.selected = isSelected;
                        if (choosedOuBean != null) {
                            if (isSelected) {
                                choosedOuBean.add(ouBean);
                            } else {
                                choosedOuBean.remove(ouBean);
                            }
                        }
                    } else if (viewType == 1) {
                        UserBean userBean = (UserBean) ouAndUserAdapter.getItem(position);
                        if (!userBean.canSelect) {
                            return;
                        }
                        userBean.selected = isSelected;
                        if (choosedUser != null) {
                            if (isSelected) {
                                choosedUser.add(userBean);
                            } else {
                                choosedUser.remove(userBean);
                            }
                        }
                    }
                    // The select-all checkbox is only refreshed here in multiple mode.
                    ChooseBottomActionBar bar = getChooseBottomActionBar();
                    if (bar != null) {
                        bar.updateCheckboxAll(ouAndUserAdapter.isAllChecked());
                    }
                }
                DataSyncUtil.syncChooseDataToOuBean(getChoosedOuBean(), getChoosedUser(), getUnableUserGuids(), ouAndUserAdapter.getCurrentBean(), isMsgOnly());
                ouAndUserAdapter.notifyDataSetChanged();
                updateBottomActionBarCount();
            }
        };
    }

    /**
     * Applies the bar's select-all to the current unit only. Selectable users (skipped in
     * unit-only mode) and selectable units whose flag differs are flipped and then added to or
     * removed from the shared sets. Unlike the checkbox listener, this makes no DataSyncUtil pass
     * and does not update the select-all box.
     */
    @Override
    public void onClickSelectAll(boolean isSelect) {
        super.onClickSelectAll(isSelect);
        if (ouAndUserAdapter == null) {
            return;
        }
        OUBean bean = ouAndUserAdapter.getCurrentBean();
        IChoosePerson.IBuilder builder = getBuilder();
        boolean isOuOnly = builder == null ? false : builder.isOuOnly();
        if (!isOuOnly) {
            for (UserBean userBean : bean.userlist) {
                if (!userBean.canSelect) {
                    continue;
                }
                if (userBean.selected == isSelect) {
                    continue;
                }
                userBean.selected = isSelect;
                LinkedHashSet<UserBean> choosedUser = getChoosedUser();
                if (choosedUser != null) {
                    if (isSelect) {
                        choosedUser.add(userBean);
                    } else {
                        choosedUser.remove(userBean);
                    }
                }
            }
        }
        for (OUBean ouBean : bean.oulist) {
            if (!ouBean.canSelect) {
                continue;
            }
            if (ouBean.selected == isSelect) {
                continue;
            }
            ouBean.selected = isSelect;
            LinkedHashSet<OUBean> choosedOuBean = getChoosedOuBean();
            if (choosedOuBean != null) {
                if (isSelect) {
                    choosedOuBean.add(ouBean);
                } else {
                    choosedOuBean.remove(ouBean);
                }
            }
        }
        ouAndUserAdapter.notifyDataSetChanged();
        updateBottomActionBarCount();
    }

    /**
     * Scrolls the breadcrumbs to the last position the adapter knows before it is notified, then
     * redraws both lists for the unit. Callers must already have changed the presenter's
     * breadcrumb list so that it ends at ouBean.
     */
    private void changeDept(OUBean ouBean) {
        orientationRv.smoothScrollToPosition(parentOUAdapter.getItemCount() - 1);
        updateParentOuList(presenter.getParentOUList());
        updateUserAndOuData(ouBean);
        updateBottomActionBarCount();
    }

    /**
     * Pops one breadcrumb level and returns true to consume the back press. At the root (one entry
     * or none) it returns false so the host can handle it.
     */
    @Override
    public boolean onBackPressed() {
        List<OUBean> parentOUList = presenter.getParentOUList();
        if (parentOUList.size() > 1) {
            parentOUList.remove(parentOUList.size() - 1);
            changeDept(parentOUList.get(parentOUList.size() - 1));
            return true;
        }
        return false;
    }

    @Override
    public boolean showCheckAll() {
        return true;
    }

    /**
     * Jumps straight back to the first breadcrumb and drops all deeper levels, yet still returns
     * false. An empty list leaves the view as it is.
     */
    @Override
    public boolean onActivityNbBack() {
        super.onActivityNbBack();
        List<OUBean> oubeans = presenter.getParentOUList();
        if (oubeans != null && oubeans.size() > 0) {
            OUBean ouBean = oubeans.get(0);
            oubeans.clear();
            oubeans.add(ouBean);
            changeDept(ouBean);
        }
        return false;
    }

    /**
     * Stores only the type in the arguments. The range root needed for type 3 must still be set
     * separately through setRangeChooseRootBean.
     */
    public static ChoosePersonFragment newInstance(int type) {
        ChoosePersonFragment fragment = new ChoosePersonFragment();
        Bundle data = new Bundle();
        data.putInt(CHOOSE_PERSON_FRAGMENT_TYPE, type);
        fragment.setArguments(data);
        return fragment;
    }
}
