/*
 * Shows the meeting chat: a message list, an input box with an emoji panel, and send and back
 * buttons. It acts as the view side of IChatFragmentContract. setPresenter must run before
 * onCreateView, because view creation calls presenter.start and builds the list adapter from
 * presenter.getChatMsgs. User actions (typing, sending, scrolling, becoming visible, back) are
 * forwarded to the presenter. The presenter pushes back new messages, input and button states, and
 * scroll requests. Scrolls to the bottom are queued on MsgHandler, which holds the fragment only
 * weakly and skips the scroll if the fragment is gone or hidden.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.adapter.ChatMsgAdapter;
import com.drabefen.fastmeetingcloud.base.BaseFragment;
import com.drabefen.fastmeetingcloud.contract.IChatFragmentContract;
import com.drabefen.fastmeetingcloud.dialog.SelectChatUserDialog;
import com.drabefen.fastmeetingcloud.model.DetailMsg;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.fastmeetingcloud.view.emoji.EmotionEditText;
import com.drabefen.fastmeetingcloud.view.emoji.EmotionKeyboard;
import com.drabefen.fastmeetingcloud.view.emoji.SpanStringUtils;
import com.drabefen.log.Logger;
import com.drabefen.manager.adapter.ListBaseAdapter;
import com.drabefen.manager.util.DisplayUtil;
import com.drabefen.manager.util.KeyboardUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class ChatFragment extends BaseFragment implements View.OnClickListener,
        IChatFragmentContract.IChatView, ListBaseAdapter.ItemViewSetter {
    private static final String TAG = "ChatFragment";

    ListView msgListView;
    EmotionEditText msgEditText;
    ImageView sendMsgImageButton;
    ImageView backImageView;
    TextView titleTextView;
    Toolbar chatToolBar;
    ViewGroup emojiLayout;
    ImageButton emojiSwitcher;

    private MsgHandler handler;
    private EmotionKeyboard emotionKeyboard;

    private IChatFragmentContract.IChatPresenter presenter;
    private ChatMsgAdapter chatMsgAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.info(TAG, "chatFragment onCreateView called");
        // findView runs first, so every widget field is set before the presenter starts and before
        // initViews, initValues and initListeners use them.
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        findView(contentView);
        // The presenter is started before initValues builds the adapter from
        // presenter.getChatMsgs().
        presenter.start();

        initViews(contentView);
        initValues();
        initListeners();

        Logger.info(TAG, "return the view");
        return contentView;
    }

    private void findView(View root) {
        sendMsgImageButton = (ImageView) root.findViewById(R.id.send_msg_imagebutton);
        msgEditText = (EmotionEditText) root.findViewById(R.id.msg_edittext);
        msgListView = (ListView) root.findViewById(R.id.msg_listview);
        backImageView = (ImageView) root.findViewById(R.id.back_imageview);
        titleTextView = (TextView) root.findViewById(R.id.title_textview);
        chatToolBar = (Toolbar) root.findViewById(R.id.nav_toolbar);
        emojiLayout = (ViewGroup) root.findViewById(R.id.emoji_layout);
        emojiSwitcher = (ImageButton) root.findViewById(R.id.chat_emoji_switcher);
    }

    @Override
    protected View loadLayout(LayoutInflater inflater, @Nullable ViewGroup container) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // the container.
        return inflater.inflate(R.layout.fsmeeting_fragment_chat, null);
    }

    @Override
    protected void initViews(View contentView) {
        titleTextView.setText(R.string.top_title_chat);
        // Links the emoji panel, message list, input box and emoji button. interceptBackPress is
        // later used to close the panel.
        emotionKeyboard = EmotionKeyboard.with(getActivity())
                .setEmotionView(emojiLayout)      //绑定表情面板
                .bindToContent(msgListView) //绑定内容view
                .bindToEditText(msgEditText) //绑定输入框
                .bindToEmotionButton(emojiSwitcher) //绑定表情按钮
                .build();
    }

    @Override
    protected void initValues() {
        configMsgListView();
        // The handler exists only from here on; setMsgListToBottom would fail on a null handler if
        // called before initValues.
        handler = new MsgHandler(this);
        // In forced-portrait mode the toolbar height is set once here; otherwise it is set only in
        // onConfigurationChanged.
        if (DisplayUtil.isForcePortrait()) {
            setToolBarHeight();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initListeners() {
        sendMsgImageButton.setOnClickListener(this);
        backImageView.setOnClickListener(this);

        msgEditText.addTextChangedListener(new MsgTextWatcher());
        msgListView.setOnScrollListener(new MsgListViewScrollListener());
        // Lifting a finger on the list closes both the soft keyboard and the emoji panel.
        // Returning false leaves the list's own scrolling and touch handling intact.
        msgListView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                KeyboardUtils.hideSoftKeyboard(getContext(), v);
                emotionKeyboard.interceptBackPress();
            }
            return false;
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // 当前fragment可见时通知presenter
            presenter.onChatViewVisible();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On rotation the toolbar height is picked again for the new orientation, and the emoji
        // keyboard adjusts its own layout.
        setToolBarHeight();
        emotionKeyboard.onConfigurationChanged(newConfig);
    }

    @Override
    public void onClick(View v) {
        // 点击事件
        int viewId = v.getId();
        if (viewId == R.id.send_msg_imagebutton) {
            // Sends the raw text of the box with the presenter's user id; no check or clearing is
            // done here.
            presenter.onSendMsg(presenter.getUserId(), msgEditText.getText().toString());
        } else if (viewId == R.id.back_imageview) {
            presenter.onBack();
        }
    }

    /****
     *
     *  implements the following functions  for implements {@link IChatFragmentContract.IChatView} interface
     *
     */


    @Override
    public void setPresenter(IChatFragmentContract.IChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Active means Fragment.isVisible(): added, not hidden, and attached to a window.
        return isVisible();
    }

    @Override
    public void showMsgToList(boolean outgoing, DetailMsg msg, List<DetailMsg> msgs) {
        refreshMsgListView(outgoing, msg, msgs);
    }

    @Override
    public void setInputText(String text) {
        msgEditText.setText(text);
        // Puts the cursor at the end. text must not be null, since its length is read.
        msgEditText.setSelection(text.length());
    }

    @Override
    public void setSendMsgButtonState(boolean state) {
        sendMsgImageButton.setEnabled(state);
    }

    @Override
    public void setInputTextViewState(boolean enable) {
        // Enabling only removes the hint and does not restore text. Disabling clears any typed
        // text, shows the forbidden hint, and closes the emoji panel.
        if (enable) {
            msgEditText.setHint("");
            msgEditText.setEnabled(true);
            emojiSwitcher.setEnabled(true);
        } else {
            msgEditText.setText("");
            msgEditText.setHint(R.string.chat_all_forbid);
            msgEditText.setEnabled(false);
            dismissEmotionKeyboard();
            emojiSwitcher.setEnabled(false);
        }
    }


    @Override
    public void hideSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(msgListView.getWindowToken(), 0);
        }
        emotionKeyboard.interceptBackPress();
    }

    public void dismissEmotionKeyboard() {
        if (emotionKeyboard != null) {
            emotionKeyboard.interceptBackPress();
        }
    }

    @Override
    public void setMsgListToBottom() {
        // Dropping any pending request before queuing a new one turns a burst of calls into a
        // single scroll.
        handler.removeMessages(MsgHandler.SCROLL_MSG_LIST_BOTTOM);
        handler.sendEmptyMessage(MsgHandler.SCROLL_MSG_LIST_BOTTOM);
    }

    @Override
    public String getInputText() {
        return msgEditText.getText().toString();
    }

    @Override
    public void showNetworkDisableToast() {
        ToastUtils.shortToast(R.string.nonet_title);
    }

    @Override
    public void showTotalUserDialog() {
        new SelectChatUserDialog(getActivity(), true, presenter).show();
    }

    @Override
    public WeakReference<Activity> getWeakReferenceActivity() {
        // A new reference is made on each call; it holds null if the fragment is not attached.
        return new WeakReference<>(getActivity());
    }

    private void setToolBarHeight() {
        // 根据横竖屏设置工具栏高度
        if (DisplayUtil.isPortrait(getContext())) {
            ViewGroup.LayoutParams params = chatToolBar.getLayoutParams();
            params.height = (int) getResources().getDimension(R.dimen.toolbarHeight);
            chatToolBar.setLayoutParams(params);
        } else {
            ViewGroup.LayoutParams params = chatToolBar.getLayoutParams();
            params.height = (int) getResources().getDimension(R.dimen.toolbarHeightLand);
            chatToolBar.setLayoutParams(params);
        }
    }

    /**
     *
     * implement following  functions of {@link ListBaseAdapter.ItemViewSetter} inteface
     *
     */


    @Override
    public View setView(int position, View itemView, ViewGroup parent) {
        ViewHolder viewHolder;
        // New rows are inflated by view type and keep their ViewHolder in the tag; recycled rows
        // reuse the stored holder. Rows are disabled when created.
        if (itemView == null) {
            itemView = loadMsgListItemView(position);
            viewHolder = new ViewHolder(itemView);
            itemView.setTag(viewHolder);
            itemView.setEnabled(false);
        } else {
            viewHolder = (ViewHolder) itemView.getTag();
        }

        DetailMsg detailMsg = chatMsgAdapter.getItem(position);
        viewHolder.msgTitle.setText(detailMsg.msgTitle);
        // Content is parsed into spans so that emoji codes in the text show as images.
        viewHolder.msgContent.setText(SpanStringUtils.parseEmotionString(getContext(), detailMsg.msgContent));
        return itemView;
    }

    private View loadMsgListItemView(int position) {
        // View type 0 gets the left-aligned layout; any other type gets the right-aligned one.
        if (chatMsgAdapter.getItemViewType(position) == 0) {
            return LayoutInflater.from(getActivity()).inflate(R.layout.fsmeeting_chatting_item_msg_text_left, null);
        } else {
            return LayoutInflater.from(getActivity()).inflate(R.layout.fsmeeting_chatting_item_msg_text_right, null);
        }
    }

    private void configMsgListView() {
        chatMsgAdapter = new ChatMsgAdapter(presenter.getChatMsgs());
        chatMsgAdapter.setLayoutView(this);
        msgListView.setAdapter(chatMsgAdapter);
        // Starts at the last message. With an empty list the selection is -1.
        msgListView.setSelection(msgListView.getCount() - 1);
    }

    private void refreshMsgListView(boolean isOutgoing, DetailMsg singleMsg, List<DetailMsg> Msgs) {
        // Measured before new data is added. Example: with 10 rows and row 9 visible, the list is
        // at its end. After adding one message the count is 11 while row 9 is still last visible,
        // so it would read as not at the end.
        boolean reachedListEnd = isReachedListEnd();
        // A null list means the presenter delivered one message in singleMsg.
        if (Msgs == null) {
            chatMsgAdapter.addData(singleMsg);
        } else {
            chatMsgAdapter.addDatas(Msgs);
        }
        chatMsgAdapter.notifyDataSetChanged();
        setListPosition(isOutgoing, reachedListEnd);

    }

    private boolean isReachedListEnd() {
        boolean reachedListEnd = msgListView.getLastVisiblePosition() == msgListView.getCount() - 1;
        Logger.info(TAG, "msgListView.getLastVisiblePosition = " + msgListView.getLastVisiblePosition());
        Logger.info(TAG, "msgListView.getCount = " + msgListView.getCount());
        return reachedListEnd;
    }

    private void setListPosition(boolean isOutgoing, boolean reachedListEnd) {
        // Auto-scrolls only for the user's own message or when the list was already at the bottom,
        // so reading older messages is not interrupted.
        if (isOutgoing || reachedListEnd) {
            setMsgListToBottom();
        }
    }

    private class MsgListViewScrollListener implements android.widget.AbsListView.OnScrollListener {
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // 非静止状态即视为正在滚动
            presenter.onMsgListScroll(scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        }
    }

    private class MsgTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Logger.info(TAG, "beforeTextChanged S = " + s);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Logger.info(TAG, "onTextChanged S = " + s);
        }

        @Override
        public void afterTextChanged(Editable s) {
            Logger.info(TAG, "afterTextChanged S = " + s.toString());
            // The full text is passed to the presenter after every edit, including edits made by
            // setInputText and by clearing the box.
            presenter.onInputMsg(s.toString());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is stopped in onDestroy, not onDestroyView, so it outlives a destroyed
        // view while the fragment instance remains.
        presenter.onStop();
    }

    /**
     * Static, with a weak reference, so queued messages do not keep the fragment alive. It uses
     * the looper of the thread that creates it in initValues.
     */
    static class MsgHandler extends Handler {
        private WeakReference<ChatFragment> chatFragment;
        static final int SCROLL_MSG_LIST_BOTTOM = 1;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SCROLL_MSG_LIST_BOTTOM:
                    handleScrollMsgListToBottomEvent();
                    break;

                default:
                    break;
            }
        }

        private void handleScrollMsgListToBottomEvent() {
            ChatFragment fragment = chatFragment.get();
            // Skips the scroll if the fragment has been collected or is not visible.
            if (fragment == null || !fragment.isVisible()) {
                return;
            }
            // Selects the last adapter position; an empty adapter gives -1.
            fragment.msgListView.setSelection(fragment.chatMsgAdapter.getCount() - 1);
        }

        private MsgHandler(ChatFragment fragment) {
            this.chatFragment = new WeakReference<>(fragment);
        }
    }


    /**
     * Caches the title and content views of one chat row, so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView msgTitle;
        TextView msgContent;

        ViewHolder(View view) {
            findView(view);
        }

        private void findView(View rootView) {
            msgTitle = (TextView) rootView.findViewById(R.id.tv_chatobj);
            msgContent = (TextView) rootView.findViewById(R.id.tv_chatcontent);
        }
    }
}
