/*
 * Chat-group tab of the chooser. It lists groups and their rooms in an expandable list fed by
 * GroupListPresenter, and records picks in the host's shared chat-group set. EventBus messages,
 * received on the main thread, are passed to the presenter as searches, member additions or
 * removals, or a request for more data. The presenter calls showGroupAndRoom, which builds the
 * adapter once and only refreshes it afterwards. The subscription is taken in onActivityCreated
 * and dropped in onDestroyView.
 */
package com.quaralia.app.widget.chooseperson.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.quaralia.app.R;
import com.quaralia.app.contract.GroupListContract;
import com.quaralia.app.presenter.GroupListPresenter;
import com.quaralia.app.widget.chooseperson.adapter.ChooseChatGroupAdapter;
import com.quaralia.app.widget.chooseperson.bean.ChatGroupBean;
import com.quaralia.app.widget.chooseperson.bean.UserBean;
import com.quaralia.app.widget.chooseperson.impl.IChoosePerson;
import com.quaralia.app.widget.chooseperson.util.DataSyncUtil;
import com.quaralia.core.receiver.MessageEvent;
import com.quaralia.ui.baseactivity.control.FileListControl;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseChatGroupFragment extends ChooseBaseFragment implements GroupListContract.View2 {
    @BindView(R.id.fl_status)
    FrameLayout flStatus;
    @BindView(R.id.elv)
    ExpandableListView elv;
    private ChooseChatGroupAdapter groupAdapter;
    private GroupListContract.Presenter presenter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setLayout(R.layout.wpl_choose_chatgroup_fragment);
        // Views are bound before initView, because initView passes flStatus and elv into the
        // status control.
        ButterKnife.bind(this, pageControl.getRootView());
        EventBus.getDefault().register(this);
        initView();
        presenter = new GroupListPresenter(pageControl, this);
        presenter.start();

    }

    @Override
    public void initView() {
        super.initView();
        FileListControl control = new FileListControl(pageControl, flStatus, elv);
        pageControl.setStatusPage(control);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(MessageEvent event) {
        // Two event types ask the presenter to search by the event's id, with an empty type when
        // the extras carry none.
        if (8194 == event.type || 8195 == event.type) {
            String id = event.extras.get("id").toString();
            String type = event.extras.containsKey("type") ? event.extras.get("type").toString() : "";
            presenter.onSearch(id, type);

        } else if (8197 == event.type || 8198 == event.type) {
            // Payloads that are not a Map are ignored.
            if (event.extras.get("info") instanceof Map) {
                presenter.addMember((Map<String, String>) event.extras.get("info"));
            }
        } else if (8196 == event.type) {
            if (event.extras.get("info") instanceof Map) {
                presenter.removeMember((Map<String, String>) event.extras.get("info"));
            }
        } else if (8448 == event.type) {
            String strEvent = "";

            // The action string defaults to empty, so an event without an action does nothing.
            if (event.extras.get("action") != null) {
                strEvent = event.extras.get("action").toString();
            }
            if ("com.qim.im.getAllGroupsDone".equals(strEvent)) {
                presenter.loadMoreData();
            }
        }

    }

    @Override
    public void showGroupAndRoom(@NonNull List<Map<String, String>> groupList, List<List<Map<String, String>>> roomList) {
        if (groupAdapter == null) {
            groupAdapter = new ChooseChatGroupAdapter(getContext(), groupList, roomList);
            // Hands the adapter the host's shared set (null without a host), so its ticks follow
            // picks made in any tab.
            groupAdapter.setChoosedChatGroups(getChoosedChatGroup());
            groupAdapter.setHideCheckBox(hideCheckBox());
            IChoosePerson.IBuilder builder = getBuilder();
            boolean isSingle = builder != null && builder.isSingle();
            groupAdapter.setSingle(isSingle);
            groupAdapter.setCheckBoxChangeListener(createCheckChangeListener());
            if (elv != null) {
                elv.setAdapter(groupAdapter);
            }
        } else {
            if (elv.getExpandableListAdapter() != groupAdapter) {
                elv.setAdapter(groupAdapter);
            }
            groupAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void stopRefreshing() {

    }


    /**
     * Returns a listener that edits the host's chat-group set.
     */
    protected ChooseChatGroupAdapter.CheckBoxChangeListener createCheckChangeListener() {
        return new ChooseChatGroupAdapter.CheckBoxChangeListener() {
            @Override
            public void onCheckedChanged(ChatGroupBean bean, Map<String, String> item, boolean isChoiced) {
                LinkedHashSet<ChatGroupBean> chatGroupBeans = getChoosedChatGroup();
                // Without check boxes a tap completes the choice right away
                if (hideCheckBox() && choosePersonActivity != null) {
                    LinkedHashSet<UserBean> userBeans = getChoosedUser();
                    if (userBeans != null) {
                        userBeans.clear();
                    }
                    if (chatGroupBeans != null) {
                        chatGroupBeans.clear();
                        chatGroupBeans.add(bean);
                        choosePersonActivity.onChooseComplete();
                    }
                } else {
                    // Sets the flag on the row bean, then brings the shared set in line.
                    bean.selected = isChoiced;
                    if (isSingle()) {
                        if (chatGroupBeans != null) {
                            // In single mode the set goes through DataSyncUtil.clearChoosed first;
                            // unticking leaves it without this bean.
                            DataSyncUtil.clearChoosed(chatGroupBeans);
                            if (isChoiced) {
                                chatGroupBeans.add(bean);
                            }
                        }
                    } else {
                        if (chatGroupBeans != null) {
                            if (isChoiced) {
                                chatGroupBeans.add(bean);
                            } else {
                                chatGroupBeans.remove(bean);
                            }
                        }
                    }
                    groupAdapter.notifyDataSetChanged();
                    // Keeps the host's bottom bar count in step with the set.
                    updateBottomActionBarCount();

                }
            }
        };
    }

    @Override
    public void onFragmentVisible() {
        super.onFragmentVisible();
        // The tab sets the shared title each time it becomes visible.
        setTitle(getString(R.string.choose_person_tab_group));
        if (groupAdapter != null) {
            // Redraws ticks in case another tab changed the shared set while this one was hidden.
            groupAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before super.onDestroyView, so no event reaches the presenter once the view
        // is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
