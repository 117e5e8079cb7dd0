package com.zallavo.im.ui.home;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zallavo.R;
import com.zallavo.im.adapters.conversation.ConversationAdapter;
import com.zallavo.im.model.conversation.Conversation;
import com.zallavo.im.model.conversation.ConversationFactory;
import com.zallavo.im.presenter.forcecall.ForceCallContract;
import com.zallavo.im.presenter.forcecall.ForceCallCountPresenter;
import com.zallavo.im.ui.cacheView.DataHolder;
import com.zallavo.im.ui.cacheView.DataType;
import com.zallavo.im.ui.chat.ChatActivity;
import com.zallavo.im.ui.onlineStatus.OnlineStatusActivity;
import com.zallavo.im.ui.onlineStatus.OnlineStatusFormatter;
import com.zallavo.im.ui.reminder.ReminderActivity;
import com.zallavo.im.util.ViewRefresher;
import com.zallavo.im.webSdk.ForceCallManager;
import com.zallavo.im.webSdk.model.CallCount;
import com.zallavo.libs.utils.ClickUtils;
import com.zallavo.presentation.notifier.unread.ChatNotifier;
import com.zallavo.presentation.auth.ChatPresenter2;
import com.zallavo.presentation.auth.ConversationPresenter;
import com.zallavo.presentation.auth.MediaPresenter;
import com.zallavo.presentation.view.ConversationListView;
import com.zallavo.presentation.view.PageView;
import com.zallavo.presentation.view.InputView;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.msg.model.KKConversation;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserStatus;
import com.zallavo.view.LoadStatusView;
import com.zallavo.view.dialog.aciondialog.ActionDialog;
import com.zallavo.view.dialog.aciondialog.ActionDialogListener;
import com.zallavo.view.dialog.aciondialog.ActionItem;
import com.zallavo.view.tipsmessageview.TipsMessage;
import com.zallavo.view.util.AvatarFileUtils;
import com.zallavo.view.util.ScaleUtil;
import com.zallavo.im.config.AppConfig2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Conversation list tab. Keeps conversationList (display order) and conversationsById (lookup by
 * id) in step, and also shows the network-break tip, the force-call count tip and an online-status
 * list header.
 */
public class ConversationFragment extends MainBaseFragment implements AdapterView.OnItemLongClickListener, ForceCallContract.CallCountView, ConversationListView, PageView,
        InputView {

    private View rootView = null;
    protected List<Conversation> conversationList = new ArrayList<Conversation>();
    protected Map<String, Conversation> conversationsById = new HashMap<>();
    private ListView listView;
    private ConversationAdapter conversationAdapter;
    private MediaPresenter listPresenter;
    private ConversationPresenter dataPresenter;
    private ForceCallCountPresenter sessionPresenter;
    private ActionDialog actionDialog;
    protected LoadStatusView loadStatusView;
    /**
     * Tip keys name each tip in TipsMessage, so a show and its later hide must pass the same key.
     */
    private String netDisableTipKey = "net_disable";
    private String audioTipsKey = "audioTips";
    private boolean isLoading;
    private ChatPresenter2 networkPresenter;

    protected View llCallTips;
    protected TextView tvCallTipsClose;
    protected TextView tvCallTips;

    private float oldScale;


    private Handler handler = new Handler();

    private DataHolder userStatusListener;
    private View devOnlineTipsView;
    private TextView devTipText;

    private int selectedIndex = -1;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view tree and presenters are built only once per fragment instance; later
        // onCreateView calls return the same rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_conversation, container, false);
            initCallTipsView();
            listView = (ListView) rootView.findViewById(R.id.lv_list);
            loadStatusView = (LoadStatusView) rootView.findViewById(R.id.loadstatus);

            conversationAdapter = new ConversationAdapter(getContext(), conversationList);
            listView.setAdapter(conversationAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    try {
                        // Tapping the online-status header gives a null item, so open() throws and
                        // the empty catch turns the tap into a no-op.
                        Conversation conversation = (Conversation) adapterView.getItemAtPosition(position);
                        onConversationClick(conversation);
                    } catch (Exception e) {

                    }
                }
            });
            listView.setOnItemLongClickListener(this);

            loadStatusView.setEmptyTip(getString(R.string.data_empty2), null);
            loadStatusView.setErrorTip(getString(R.string.data_net_err), getString(R.string.data_update_now), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reloadConversations();
                }
            });
            loadStatusView.setLoadingTip(getString(R.string.data_updating), null);

            // Presenters are created and started before load(), so they are in place when results
            // arrive.
            dataPresenter = new ConversationPresenter(this);
            listPresenter = new MediaPresenter(this);
            listPresenter.start();
            //强制呼叫
            sessionPresenter = new ForceCallCountPresenter(this);
            sessionPresenter.start();

            networkPresenter = new ChatPresenter2(this);
            networkPresenter.start();

            dataPresenter.refreshCachedConversations();

            // The scale is recorded here so onResume can tell whether it changed while the tab was
            // away.
            oldScale = ScaleUtil.getScale();

            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                private boolean firstScroll = true;

                @Override
                public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                    switch (scrollState) {
                        // Avatar loading pauses only on fling and resumes on idle; a touch scroll
                        // leaves it as it is.
                        case SCROLL_STATE_IDLE:
                            AvatarFileUtils.resume();
                            break;
                        case SCROLL_STATE_FLING:
                            AvatarFileUtils.pause();
                            break;
                    }
                    if (scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_FLING) {
                        scrolling = true;
                    } else {
                        scrolling = false;
                    }
                }

                int lastFirstVisibleItem;
                boolean scrolling = false;

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int i1, int i2) {
                    // a short downward scroll dismisses the call tips
                    if (!firstScroll) {
                        // Only a small forward step hides the tip: going from item 2 to 4 hides
                        // it, but a jump of 3 or more (for example 2 to 5) or any upward move does
                        // not. The first callback only records the position.
                        if (firstVisibleItem > lastFirstVisibleItem && firstVisibleItem - lastFirstVisibleItem < 3) {
                            hideCallTips();
                        }
                    }
                    firstScroll = false;
                    lastFirstVisibleItem = firstVisibleItem;
                }
            });

            initDevOnlineTips();
            initUserStatusListener();

            // The menu is shown unless the "conversation_menu" flag is set; the flag defaults to
            // false.
            setHasOptionsMenu(!AppConfig2.isHidden("conversation_menu", false));
        }
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (getActivity() != null) {
            MainMenuHelper.populateMenu(getActivity(), menu);
        }
    }

    public void reloadConversations() {
        dataPresenter.syncConversations();
    }

    private void hideCallTips() {
        if (llCallTips == null) {
            return;
        }
        // The force-call status is cleared only when the tip is actually on screen.
        if (!llCallTips.isShown()) {
            return;
        }
        TipsMessage.dismiss(listView, audioTipsKey);
        ForceCallManager.getInstance().setReceiverCountStatus(false);
    }

    private List<ActionItem> buildActionItems(Conversation conversation) {
        List<ActionItem> actionItems = new ArrayList<>();

        actionItems.add(new ActionItem(getString(R.string.conversation_item_delete), "delete"));
        // The label follows the current stick state. The tags here must match the cases in
        // onItemLongClick.
        if (conversation.isStick()) {
            actionItems.add(new ActionItem(getString(R.string.conversation_stick_cancle), "stick_cancle"));
        } else {
            actionItems.add(new ActionItem(getString(R.string.conversation_stick), "stick"));
        }

        return actionItems;
    }

    public Conversation getConversationById(String convId) {
        return conversationsById.get(convId);
    }

    public void removeConversation(String convId) {
        Conversation conversation = getConversationById(convId);
        conversationList.remove(conversation);
        conversationsById.remove(convId);
    }

    @Override
    public void showConversations(List<KKConversation> conversations) {
        // A full replace. Both collections are cleared together so the map never holds ids that
        // are missing from the list.
        conversationList.clear();
        conversationsById.clear();
        addConversations(conversations);
        if (!conversationList.isEmpty()){
            hide();
        }else {
            showEmpty();
        }
        refresh();
    }

    /**
     * If the input repeats an id, the first entry wins.
     */
    protected void addConversations(List<KKConversation> conversations) {
        for (KKConversation c : conversations) {
            addConversationIfAbsent(c);
        }
    }

    @Override
    public void appendConversations(List<KKConversation> conversations, boolean append) {
        // A null batch changes nothing and skips the refresh.
        if (conversations == null) {
            return;
        }
        for (KKConversation c : conversations) {
            Conversation conversation = getConversationById(c.getId());
            if (conversation == null) {
                // Ids that are not known yet are added only when append is true; otherwise the
                // batch only updates or removes existing rows.
                if (append) {
                    addConversationIfAbsent(c);
                }
            } else {
                // A row flagged as deleted leaves both the list and the map.
                if (c.isDelete()) {
                    conversationList.remove(conversation);
                    removeConversation(c.getId());
                } else {
                    updateConversation(conversation, c);
                }
            }
        }
        if (conversationList.isEmpty()){
            showEmpty();
        }else {
            hide();
        }
        refresh();
    }


    protected void updateConversation(Conversation oral, KKConversation now) {
        // The existing instance is kept, so the list, the map and the adapter keep referring to
        // the same object.
        oral.update(ConversationFactory.create(now));
    }

    protected void addConversationIfAbsent(KKConversation c) {
        // An id that is already present is skipped, so the list never gets a second row for the
        // same conversation.
        if (conversationsById.get(c.getId()) == null) {
            addConversation(ConversationFactory.create(c));
        }
    }


    protected void addConversation(Conversation conversation) {
        // Only null is rejected here; subclasses can narrow this through isConversationValid.
        if (isConversationValid(conversation)) {
            conversationList.add(conversation);
            conversationsById.put(conversation.getId(), conversation);
        }
    }

    @Override
    public void refresh() {
        // Sorting by Conversation's natural order must come before the notify, or the adapter
        // would draw the old order.
        Collections.sort(conversationList);
        conversationAdapter.notifyDataSetChanged();
        // Pushes the total unread count to the "msg" tab badge on every refresh.
        ChatNotifier.getInstance().setUnreadByTag("msg", getTotalUnreadNum());
        if (!conversationList.isEmpty()){
            hide();
        }else {
            showEmpty();
        }
    }

    private int getTotalUnreadNum() {
        int unreadNum = 0;
        for (Conversation conversation : conversationList) {
            // Counts of zero or below are skipped; counts of -1 and 3 give a total of 3.
            if (conversation.getUnreadCount() > 0) {
                unreadNum += conversation.getUnreadCount();
            }
        }
        return unreadNum;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any change in scale since the last check re-applies sizes across the whole view tree.
        if (ScaleUtil.getScale() != oldScale) {
            oldScale = ScaleUtil.getScale();
            ViewRefresher.refreshViews(rootView);
        }
        refresh();
        refreshOnlineStatus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover a fragment whose view was never created.
        if (dataPresenter != null) {
            dataPresenter.stop();
        }
        if (listPresenter != null) {
            listPresenter.stop();
        }
        if (networkPresenter != null) {
            networkPresenter.stop();
        }
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        final Conversation conversation = (Conversation) parent.getItemAtPosition(position);

        actionDialog = new ActionDialog(getActivity(), buildActionItems(conversation));
        actionDialog.setActionItemListener(new ActionDialogListener() {
            @Override
            public void onAcionItem(ActionItem item) {
                switch (item.getTag()) {
                    case "delete":
                        conversation.delete();
                        break;
                    case "stick":
                        conversation.setStick(true);
                        break;
                    case "stick_cancle":
                        conversation.setStick(false);
                        break;
                }
            }
        });
        actionDialog.show();
        return true;
    }

    /**
     * In this fragment, showUnread and hideUnread both remove the network-break tip, and
     * clearUnread shows it.
     */
    @Override
    public void showUnread() {
        TipsMessage.dismiss(listView, netDisableTipKey);
    }

    @Override
    public void hideUnread() {
        TipsMessage.dismiss(listView, netDisableTipKey);
    }

    @Override
    public void clearUnread() {
        showNetBreakTips();
    }

    @Override
    public void showTitleText(String title) {

    }

    @Override
    public void showNoteText(String note) {

    }

    @Override
    public void showSubtitleText(String tag) {

        // Only the "msg" tag is handled. The list jumps to the first conversation with unread
        // messages, or to the top if there is none.
        if (!TextUtils.equals(tag, "msg")){
            return;
        }
        int firstunreadIndex = -1;
        for (int i = 0; i < conversationList.size(); i++) {
            if (conversationList.get(i).getUnreadCount() > 0){
                firstunreadIndex = i;
                break;
            }
        }
        if (firstunreadIndex != -1) {
            listView.setSelection(firstunreadIndex);
        } else {
            listView.setSelection(0);
        }
    }


    protected void showNetBreakTips() {
        TipsMessage.createWithText(listView, getString(R.string.network_connect_break_off))
                .setOnTipsClickListener(new TipsMessage.OnTipsClickListener() {
                    @Override
                    public void onClick(View view, String type) {
                        ReminderActivity.startNetReminder(getContext());
                    }
                }).show(netDisableTipKey);
    }

    @Override
    public void showLoading() {
        // The loading, error and empty states appear only while the list is empty, so rows that
        // are already shown stay visible during a reload.
        if (conversationList.isEmpty()) {
            loadStatusView.setVisibility(View.VISIBLE);
            loadStatusView.setStatus(LoadStatusView.Status.LOADING);
        }
    }

    @Override
    public void showRefreshing() {
        showLoading();
    }

    /** The presenter hides the spinner only when syncing failed with nothing to show. */
    @Override
    public void hideRefreshing() {
        showLoadError();
    }

    public void showLoadError() {
        if (conversationList.isEmpty()) {
            loadStatusView.setVisibility(View.VISIBLE);
            loadStatusView.setStatus(LoadStatusView.Status.ERR);
        }
    }

    public void showEmpty() {
        if (conversationList.isEmpty()) {
            loadStatusView.setVisibility(View.VISIBLE);
            loadStatusView.setStatus(LoadStatusView.Status.EMPTY);
        }
    }

    @Override
    public void hide() {
        if (loadStatusView.getVisibility() == View.VISIBLE)
            loadStatusView.setVisibility(View.GONE);
    }

    /** Opens the tapped row's chat. */
    protected void onConversationClick(Conversation conversation) {
        conversation.openChat(getActivity());
    }

    protected boolean isConversationValid(Conversation conversation) {
        return conversation != null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    View callTipsView;

    private void initCallTipsView() {
        // Inflated once with no parent, because TipsMessage attaches this view above the list in
        // showCallCount.
        if (llCallTips == null) {
            callTipsView = LayoutInflater.from(getContext()).inflate(R.layout.kk_call_tips_view, null);
            llCallTips = callTipsView.findViewById(R.id.ll_call_tips);
            tvCallTipsClose = (TextView) callTipsView.findViewById(R.id.tv_call_tips_close);
            tvCallTips = (TextView) callTipsView.findViewById(R.id.tv_call_tips);
            tvCallTipsClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideCallTips();
                }
            });
        }
    }

    @Override
    public void showCallCount(final CallCount callCount) {
        // Updates are dropped while the fragment is not visible.
        if (!isVisible()) {
            return;
        }
        // A missing or disabled count, or a total of 0 or less, hides the tip instead of showing
        // it.
        if (callCount == null || !callCount.isEnabled() || callCount.getTotalCount() <= 0) {
            TipsMessage.dismiss(listView, audioTipsKey);
            return;
        }

        tvCallTips.setText(String.format(getString(R.string.chat_call_noanswer_count_text), callCount.getTotalCount()));
        llCallTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Opens the system conversation of the app that reported the calls.
                ChatActivity.start(getContext(), callCount.getAppId(), EConvType.ECONV_TYPE_SYSTEM, callCount.getAppName());
            }
        });
        TipsMessage.create(listView, callTipsView).show(audioTipsKey);

    }

    protected void initUserStatusListener() {
        userStatusListener = new DataHolder() {
            @Override
            public void showUserStatus(KKUserStatus userStatus) {
                // A null status is ignored, and the header keeps its last state.
                if (userStatus == null) {
                    return;
                }
                refreshOnlineStatus();
            }
        };
        // Listens only to the status of the logged-in user's uid.
        userStatusListener.bind(DataType.userStatus, KKClient.getService(AuthService.class).getUid());
    }

    protected void initDevOnlineTips() {
        // Inflated with no parent because it is added later as a list header.
        devOnlineTipsView = LayoutInflater.from(getContext()).inflate(R.layout.kk_dev_online_tips, null);
        devTipText = (TextView) devOnlineTipsView.findViewById(R.id.tv_dev_tip);
        devOnlineTipsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnlineStatusActivity.start(getContext());
            }
        });
    }

    // shows the online-status header while the desktop client is online, the view's tag tracks whether it is attached
    protected void refreshOnlineStatus() {
        if (getContext() == null) return;
        // When the other-client tips are off, the method returns before touching the header, so a
        // header that was already added stays in place.
        if (!AppConfig2.isOtherClientLoginedTipsEnabled()) {
            return;
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        KKUserStatus userStatus = KKClient.getService(UserService.class).getCachedUserStatus(KKClient.getService(AuthService.class).getUid());
        if (userStatus == null) {
            // With no cached status, a fresh status for the uid is used, so the formatter still
            // gets an object.
            userStatus = new KKUserStatus(KKClient.getService(AuthService.class).getUid());
        }
        boolean showStatus = !userStatus.isDeskTopOffline();
        String statusText = OnlineStatusFormatter.format(getContext(), userStatus);
        devTipText.setText(statusText);
        // The Boolean tag records whether the view is attached as a header. It stops addHeaderView
        // from being called twice and removeHeaderView from being called when nothing is attached.
        if (devOnlineTipsView.getTag() == null) {
            devOnlineTipsView.setTag(false);
        }
        if (showStatus) {
            if (!(boolean) devOnlineTipsView.getTag()) {
                listView.addHeaderView(devOnlineTipsView);
                devOnlineTipsView.setTag(true);
            }
        } else {
            if ((boolean) devOnlineTipsView.getTag()) {
                listView.removeHeaderView(devOnlineTipsView);
                devOnlineTipsView.setTag(false);
            }
        }
    }
}
