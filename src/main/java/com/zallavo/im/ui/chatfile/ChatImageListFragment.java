/*
 * Shows a chat's image messages as a vertical list of date groups. The conversation type, chat id
 * and an optional message to jump to come from the hosting activity's intent. On the first view
 * creation the fragment gives the adapter the imageItems list and asks a LocalMsgPresenter for the
 * chat's local messages. Those messages reach showMessages, which groups them by date, refreshes
 * the list and scrolls to the group holding the target message. The presenter is started with the
 * first view and stopped only in onDestroy.
 */
package com.zallavo.im.ui.chatfile;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zallavo.R;
import com.zallavo.im.adapters.chatfile.ChatImageAdapter;
import com.zallavo.im.model.chatfile.ChatFileGrouper;
import com.zallavo.im.model.chatfile.DateGroup;
import com.zallavo.im.ui.BaseFragment;
import com.zallavo.presentation.auth.LocalMsgPresenter;
import com.zallavo.presentation.view.MessageListView;
import com.zallavo.presentation.view.RefreshView;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.view.LoadStatusView;

import java.util.ArrayList;
import java.util.List;

public class ChatImageListFragment extends BaseFragment implements MessageListView, RefreshView {
    @BindView(R.id.loadstatus)
    LoadStatusView loadstatus;
    @BindView(R.id.list)
    RecyclerView list;
    Unbinder unbinder;
    private View rootView;

    /**
     * The same list object is given to the adapter. showMessages appends to it in place before
     * calling notifyDataSetChanged, so the field is never reassigned.
     */
    private List<DateGroup> imageItems = new ArrayList<>();
    private ChatImageAdapter adapter;
    private LocalMsgPresenter presenter;
    private LinearLayoutManager layoutManager;
    private EConvType chatType;
    private long chatId;

    /**
     * Client message id to scroll to, read from the currMsgId extra; 0, the default when the extra
     * is absent, means no scrolling.
     */
    private long targetMsgId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is kept across view recreation, so setup, the intent reads and the message load
        // run only on the first call; later calls only rebind the views.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_chat_image_list, container, false);
            ButterKnife.bind(this, rootView);
            adapter = new ChatImageAdapter(getContext(),imageItems);
            layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            list.setLayoutManager(layoutManager);
            list.setAdapter(adapter);

            Intent intent = getActivity().getIntent();
            chatType = (EConvType) intent.getSerializableExtra("chatType");
            chatId = intent.getLongExtra("chatId", 0L);
            targetMsgId = intent.getLongExtra("currMsgId",0L);

            presenter = new LocalMsgPresenter(this);
            presenter.start();
            presenter.loadLocalMessages(chatType, chatId);

            loadstatus.setEmptyTip(getString(R.string.data_image_empty), null);
        }
        // Bound on every call because onDestroyView unbinds, which nulls loadstatus and list. The
        // Unbinder from this call is the one released there.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void showMessages(List<IMMessage> data) {
        // A null or empty result shows the empty-status view and leaves any existing groups in
        // place.
        if (data == null || data.isEmpty()) {
            showRefreshing();
            return;
        }
        // New groups are appended after those already present rather than replacing them.
        imageItems.addAll(ChatFileGrouper.groupImagesByDate(data));
        adapter.notifyDataSetChanged();
        if (targetMsgId >0){
            int position = findPosition(targetMsgId);
            list.scrollToPosition(position);
        }
    }

    /**
     * Linear scan returning the index of the first DateGroup that contains the id. For example,
     * with groups [A, B] and the id in B it returns 1. An id found in no group yields 0, so the
     * list scrolls to the top.
     */
    public int findPosition(long targetMsgId) {
        for (int i=0; i<imageItems.size();i++){
            DateGroup group = imageItems.get(i);
            if (group.contains(targetMsgId)){
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopped here rather than in onDestroyView, because the presenter is created once and
        // outlives view recreation together with rootView.
        presenter.stop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void showRefreshing() {
        loadstatus.setVisibility(View.VISIBLE);
        loadstatus.setStatus(LoadStatusView.Status.EMPTY);
    }

    @Override
    public void hideRefreshing() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void showLoading() {

    }
}
