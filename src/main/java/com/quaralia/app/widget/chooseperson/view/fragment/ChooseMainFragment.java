/*
 * Main page of the person picker: entry rows open the organization, my department, public group,
 * my group and chat group fragments through the host activity, and a list shows recent contacts.
 * The presenter loads the recent contacts and hands them to refreshRecentList, which builds the
 * adapter once and later swaps its bean. Checkbox changes in that list update the shared
 * chosen-user set, and onFragmentVisible re-syncs the rows with it. The group entry row shows only
 * when the builder enables groups.
 */
package com.quaralia.app.widget.chooseperson.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.quaralia.app.R;
import com.quaralia.app.widget.chooseperson.adapter.ChooseBaseAdapter;
import com.quaralia.app.widget.chooseperson.adapter.ChoosePersonAdapter;
import com.quaralia.app.widget.chooseperson.bean.ChatGroupBean;
import com.quaralia.app.widget.chooseperson.bean.OUBean;
import com.quaralia.app.widget.chooseperson.bean.UserBean;
import com.quaralia.app.widget.chooseperson.impl.IChooseMainModule;
import com.quaralia.app.widget.chooseperson.impl.IChoosePerson;
import com.quaralia.app.widget.chooseperson.presenter.ChooseMainModulePresenter;
import com.quaralia.app.widget.chooseperson.util.DataSyncUtil;
import com.quaralia.ui.widget.recycler.ScrollLoadListener;

import java.util.LinkedHashSet;
import java.util.List;

/**
 * Fragment 选人主页面
 *
 */

public class ChooseMainFragment extends ChooseBaseFragment implements View.OnClickListener, ChooseBaseAdapter.CheckBoxChangeListener, IChooseMainModule.IView {

    @BindView(R.id.ll_choose_group)
    LinearLayout chooseGroupLl;
    @BindView(R.id.ll_choose_person_ql)
    LinearLayout imGroupLl;//互动群
    @BindView(R.id.ll_choose_person_zzjg)
    LinearLayout organizationLl;//组织机构
    @BindView(R.id.ll_choose_person_wdbm)
    LinearLayout myOuLl;//我的部门
    @BindView(R.id.ll_choose_person_zdyfz)
    LinearLayout myGroupLl;//我的群组
    @BindView(R.id.ll_choose_person_ggfz)
    LinearLayout publicGroupLl;//公共群组
    @BindView(R.id.choose_person_rv)
    RecyclerView recentlyRv;
    @BindView(R.id.choose_person_cylxr_ll)
    LinearLayout cyllrLl;
    @BindView(R.id.choose_person_cylxr_tv)
    TextView cyllrTv;

    /**
     * Created in onActivityCreated after initView, so refreshRecentList calls arrive after the
     * views are configured.
     */
    private IChooseMainModule.IPresenter presenter;
    /**
     * Built on the first non-empty recent list and kept afterwards; later lists only replace its
     * current bean.
     */
    private ChoosePersonAdapter adapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setLayout(R.layout.wpl_choose_main_fragment);
        ButterKnife.bind(this, pageControl.getRootView());

        initView();
        presenter = new ChooseMainModulePresenter(pageControl, this);
        presenter.start();
    }

    @Override
    public void initView() {
        super.initView();
        // Loading shown here is hidden 400 ms after refreshRecentList.
        if (choosePersonActivity != null) {
            choosePersonActivity.showLoading();
        }
        recentlyRv.setLayoutManager(new LinearLayoutManager(getContext()));
        recentlyRv.addOnScrollListener(new ScrollLoadListener());
        recentlyRv.setItemAnimator(new DefaultItemAnimator());

        organizationLl.setOnClickListener(this);
        myOuLl.setOnClickListener(this);
        myGroupLl.setOnClickListener(this);
        publicGroupLl.setOnClickListener(this);
        imGroupLl.setOnClickListener(this);

        // The group entry is visible only when a builder exists and isGroupEnable is true; no
        // builder hides it.
        IChoosePerson.IBuilder builder = getBuilder();
        if (builder != null) {
            if (builder.isGroupEnable()) {
                // 启用群组选人
                chooseGroupLl.setVisibility(View.VISIBLE);
            } else {
                chooseGroupLl.setVisibility(View.GONE);
            }
        } else {
            chooseGroupLl.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty user list makes the header INVISIBLE, which keeps its space in the layout,
     * rather than GONE.
     */
    @Override
    public void refreshRecentList(OUBean ouBean) {
        updateBottomActionBarCount();
        List<UserBean> userlist = ouBean.userlist;
        if (userlist != null && !userlist.isEmpty()) {
            cyllrLl.setVisibility(View.VISIBLE);
            cyllrTv.setVisibility(View.VISIBLE);
            // First non-empty list: the adapter takes checkbox hiding and single mode from the
            // builder and reports checkbox changes to this fragment's onCheckedChanged.
            if (adapter == null) {
                adapter = new ChoosePersonAdapter(getContext(), ouBean);
                adapter.setHideCheckBox(hideCheckBox());
                IChoosePerson.IBuilder builder = getBuilder();
                if (builder != null) {
                    adapter.setSingle(builder.isSingle());
                }
                adapter.setChangeListener(this);
                recentlyRv.setAdapter(adapter);
            } else {
                adapter.setCurrentBean(ouBean);
            }
        } else {
            cyllrLl.setVisibility(View.INVISIBLE);
            cyllrTv.setVisibility(View.INVISIBLE);
        }
        if (adapter != null) {
            // Applies the chosen OU, chosen users and unable guids to the adapter's current bean
            // before notifying, so the recent rows show the current choice.
            DataSyncUtil.syncChooseDataToOuBean(getChoosedOuBean(), getChoosedUser(), getUnableUserGuids(), adapter.getCurrentBean(), isMsgOnly());
            adapter.notifyDataSetChanged();
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (choosePersonActivity != null) {
                    choosePersonActivity.hideLoading();
                }
            }
        }, 400);
    }

    @Override
    public void onClick(View view) {
        // Without a host activity there is nowhere to switch pages, so clicks are ignored.
        if (choosePersonActivity == null) {
            return;
        }
        //点击互动群、组织结构、我的部门、自定义分组、公共分组
        if (view == organizationLl) {
            choosePersonActivity.showFragment(IChoosePerson.FragmentKeys.Organization);
        } else if (view == myOuLl) {
            choosePersonActivity.showFragment(IChoosePerson.FragmentKeys.MyDept);
        } else if (view == publicGroupLl) {
            choosePersonActivity.showFragment(IChoosePerson.FragmentKeys.PublicGroup);
        } else if (view == myGroupLl) {
            choosePersonActivity.showFragment(IChoosePerson.FragmentKeys.MyGroup);
        } else if (view == imGroupLl) {
            choosePersonActivity.showFragment(IChoosePerson.FragmentKeys.ChatGroup);
        }
    }

    /**
     * Only user rows (viewType 1) are handled; the index goes to adapter.getItem and the result is
     * cast to UserBean.
     */
    @Override
    public void onCheckedChanged(int index, int viewType, boolean isChecked) {
        // 点击最近列表
        if (viewType == 1) {
            UserBean userBean = (UserBean) adapter.getItem(index);
            LinkedHashSet<UserBean> choosedUser = getChoosedUser();
            // With checkboxes hidden the tap replaces the whole selection, chat groups included,
            // with this user and completes the choice at once.
            if (hideCheckBox() && choosePersonActivity != null) {
                // 不显示CheckBox则单选并完成选择
                LinkedHashSet<ChatGroupBean> choosedChatGroup = getChoosedChatGroup();
                if (choosedChatGroup != null) {
                    choosedChatGroup.clear();
                }
                if (choosedUser != null) {
                    choosedUser.clear();
                    choosedUser.add(userBean);
                }

                choosePersonActivity.onChooseComplete();
            } else {
                userBean.selected = isChecked;
                // checkbox选中状态改变
                if (isSingle()) {
                    if (choosedUser != null) {
                        DataSyncUtil.clearChoosed(choosedUser);
                        if (isChecked) {
                            choosedUser.add(userBean);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // 非单选
                    if (choosedUser != null) {
                        if (isChecked) {
                            choosedUser.add(userBean);
                        } else {
                            choosedUser.remove(userBean);
                        }
                    }
                }

                updateBottomActionBarCount();
            }

        }
    }

    /**
     * The shared chosen set may have changed while other pages were shown, so rows and count are
     * synced again on each return.
     */
    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        if (adapter != null) {
            DataSyncUtil.syncChooseDataToOuBean(getChoosedOuBean(), getChoosedUser(), getUnableUserGuids(), adapter.getCurrentBean(), isMsgOnly());
            adapter.notifyDataSetChanged();
        }
        updateBottomActionBarCount();
    }
}
