/*
 * Displays one conversation as a scrolling message list and turns input-panel events into outgoing
 * messages sent through the chat presenter. The presenter answers through the view callbacks:
 * appendMessages replaces the whole list, showSearchResult merges pages loaded by refresh or
 * scroll, showNewMessages appends live messages, and showMessageList applies status changes to
 * items already shown. Every merge goes through addMessage and removeMessage. These keep
 * messageList and the two id maps consistent, then re-sort where needed, notify the adapter and
 * restore or move the scroll position. markVisibleMessagesRead reports read receipts for the rows
 * on screen, and mHandler runs it plus the delayed focus and scroll steps.
 */
package com.zallavo.im.ui.chat;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxrelay2.PublishRelay;
import com.zallavo.R;
import com.zallavo.im.adapters.chatAdapter.MessageArrayAdapter;
import com.zallavo.im.manager.ChatPluginManager;
import com.zallavo.im.model.chatmessage.AudioMessageItem;
import com.zallavo.im.model.chatmessage.BaseMessageItem;
import com.zallavo.im.model.chatmessage.CardMessage;
import com.zallavo.im.model.chatmessage.ChatItemHolder;
import com.zallavo.im.model.chatmessage.ChatMessageWrapper;
import com.zallavo.im.model.chatmessage.MessageFilter;
import com.zallavo.im.model.chatmessage.RedPacketMessage;
import com.zallavo.im.model.chatmessage.ReferenceMessage;
import com.zallavo.im.model.chatmessage.TextChatMessage;
import com.zallavo.im.net.http.api.ForceCallMsgApi;
import com.zallavo.im.presenter.forcecall.ForceCallContract;
import com.zallavo.im.presenter.forcecall.ForceCallPresenter;
import com.zallavo.im.ui.BaseFragment;
import com.zallavo.im.ui.choose.command.ForceCallCommand;
import com.zallavo.im.webSdk.model.CallCount;
import com.zallavo.libs.manager.ActivityStackManager;
import com.zallavo.libs.manager.KeyboardManager;
import com.zallavo.libs.utils.file.FileUtils;
import com.zallavo.libs.utils.InputMethodUtils;
import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.sys.ClipboardUtil;
import com.zallavo.libs.utils.sys.DensityUtils;
import com.zallavo.netbase.http.response.BaseResponse;
import com.zallavo.presentation.auth.ChatPresenter;
import com.zallavo.presentation.view.MessageChatView;
import com.zallavo.presentation.view.PageView;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.file.UserFile;
import com.zallavo.sdk.wrapper.msg.MsgUtils;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.KKIdUser;
import com.zallavo.sdk.wrapper.msg.model.KKMsgActionExtData;
import com.zallavo.sdk.wrapper.msg.model.KKMsgExtData;
import com.zallavo.sdk.wrapper.msg.model.KKMsgReadInfo;
import com.zallavo.sdk.wrapper.msg.model.element.KKActionAttachmentElement;
import com.zallavo.sdk.wrapper.msg.model.element.KKElement;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserCorp;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.sdk.wrapper.webapp.AppConfig;
import com.zallavo.sdk.wrapper.webapp.KKAppInfo;
import com.zallavo.view.actionpager.action.ActionItem2;
import com.zallavo.view.bottomPhotoView.ui.PickImageHelper;
import com.zallavo.view.chatInput.ChatInput;
import com.zallavo.view.chatInput.ResultListener;
import com.zallavo.view.chatInput.VoiceInputStatus;
import com.zallavo.view.chatInput.model.AtUser;
import com.zallavo.view.chatInput.model.MessageContent;
import com.zallavo.view.dialog.DialogFactory2;
import com.zallavo.view.util.IntentFactory;
import com.zallavo.view.util.MediaUtil;
import com.zallavo.view.video.VideoCaptureActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Abstract chat screen that acts as the view for the chat and force-call presenters, as the
 * listener for the input panel and pull-to-refresh, and as the row holder the message adapter
 * queries.
 */
public abstract class ChatFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, MessageFilter, ChatItemHolder, ForceCallContract.ForceCallView, MessageChatView, PageView, ChatInput.InputEventListener {
    /**
     * Default page size returned by getPageSize. The unread popup locates with half of it, 20 / 2
     * = 10 messages around the target.
     */
    public static final int PAGE_SIZE = 20;
    /**
     * Request code for the video recorder. The camera and file chooser use the literal codes 8 and
     * 3.
     */
    public static final int VIDEO_REQUEST_CODE = 100;
    private static final String TAG = "ChatActivity";
    /**
     * Tag passed to fetchMessages for newer pages and echoed back as the flag in showSearchResult,
     * where it moves the list one row down.
     */
    private static final String SCROLL_BOTTOM_TAG = "autoScrollbottom";
    /**
     * Message what value that makes mHandler run markVisibleMessagesRead.
     */
    private static final int MSG_UPDATE_READ = 0;
    private static final String AUTO_REFRESH_TAG = "autoRefresh";
    /**
     * Tag for pull-to-refresh pages. It falls into the default branch of showSearchResult, which
     * keeps the previously first row anchored in place.
     */
    private static final String REFRESH_TAG = "refresh";
    private static final String LOCATION_TAG = "location";
    /**
     * Tag for the unread jump. showSearchResult scrolls to the top of the merged list when it sees
     * this flag.
     */
    private static final String SHOW_UNREAD_TAG = "showUnReadCountPo";
    /**
     * Receives every keyboard status int from the KeyboardManager listener and is handed out by
     * observeSelection.
     */
    protected PublishRelay<Integer> keyBoardRelay = PublishRelay.create();
    @BindView(R.id.swiprefresh)
    SwipeRefreshLayout swipRefresh;
    @BindView(R.id.lv_chatlist)
    ListView listView;
    @BindView(R.id.iv_call_toast)
    View llCallTips;
    @BindView(R.id.iv_call_toast_icon)
    TextView tvCallTips;
    @BindView(R.id.inputPanel)
    ChatInput inputPanel;
    @BindView(R.id.mmc_tv_forward)
    TextView tvMultiForward;
    @BindView(R.id.mmc_tv_copy)
    TextView tvMultiCopy;
    @BindView(R.id.mmc_tv_delete)
    TextView tvMultiDelete;
    @BindView(R.id.mmc_tv_collect)
    TextView tvMultiCollect;
    @BindView(R.id.tv_unreadCount_popup)
    TextView tvUnreadCount;
    @BindView(R.id.rl_multiselect_panel)
    LinearLayout multiRoot;
    @BindView(R.id.audio_tip)
    LinearLayout llAudioTips;
    @BindView(R.id.tv_audio_tip)
    TextView tvAudioTips;
    @BindView(R.id.tv_audio_toast_close)
    TextView tvCallTipsClose;
    @BindView(R.id.tv_close_audio)
    TextView tvAudioTipsClose;
    @BindView(R.id.black_bg)
    View blackBg;
    @BindView(R.id.activity_chat)
    RelativeLayout activityChat;
    private ChatPresenter chatPresenter;
    /**
     * Adapter built over messageList itself, so list changes show only after notifyDataSetChanged.
     */
    private MessageArrayAdapter chatAdapter;
    /**
     * Rows in display order. Every item here is also in messageByClientId, and successfully sent
     * items are also in messageBySrvId. addMessage and removeMessage update all three together.
     */
    private List<BaseMessageItem> messageList = new ArrayList<BaseMessageItem>();
    private Map<Long, BaseMessageItem> messageByClientId = new HashMap<>();
    /**
     * Filled only for messages whose isSuccess is true, since lookups by server id apply only to
     * those.
     */
    private Map<Long, BaseMessageItem> messageBySrvId = new HashMap<>();
    private long chatId;
    private EConvType chatType = EConvType.ECONV_TYPE_SINGLE;
    /**
     * When positive, a click on the unread popup locates this message through the presenter
     * instead of paging back.
     */
    private long locateMsgId;
    private long locateMsgSeq;
    /**
     * When positive and the user is not at the bottom, showNewMessages drops incoming batches. -1
     * means no located message.
     */
    private long lastLocateMsgId = -1;
    private int unReadCount;
    private int firstSyncIndex = -1;
    private int lastSyncIndex = -1;
    private int pendingScrollIndex = -1;
    /**
     * Temporary jpg that the camera capture intent writes into. It is null until hideEmptyState
     * creates it.
     */
    private File cameraImageFile;
    private InputChangeObserver inputObserver;
    /**
     * Cached so onCreateView inflates, binds and builds the adapter only once per fragment
     * instance.
     */
    private View rootView;
    private ForceCallPresenter forceCallPresenter;
    /**
     * Handler created with the constructing thread's looper. It runs the read-marking message, the
     * delayed focus and scroll runnables, and the InputChangeObserver callbacks.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_UPDATE_READ) {
                markVisibleMessagesRead();
            }
        }
    };

    @Override
    public void setPresenter(ChatPresenter presenter) {
        // Delegates to attachPresenter, a public hook whose body is empty here so subclasses can
        // override it.
        attachPresenter(presenter);
    }

    public void attachPresenter(ChatPresenter presenter) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On later calls the same view comes back without rebinding, without a new adapter and
        // without registering another keyboard listener.
        if (rootView == null) {
            // Inflated with no parent, so the view is not attached here and its root layout params
            // from the XML are not applied.
            rootView = inflater.inflate(R.layout.kk_activity_chat, null);
            ButterKnife.bind(this, rootView);
            chatAdapter = new MessageArrayAdapter(this, messageList);
            forceCallPresenter = new ForceCallPresenter(this);
            // The context is cast to Activity, so the host must be an Activity.
            KeyboardManager.register((Activity) getContext(), new KeyboardManager.KeyboardListener() {
                @Override
                public void onKeyboardChanged(int stautes, boolean isShow) {
                    keyBoardRelay.accept(stautes);
                }
            });
        }
        return rootView;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh asks for a page older than the first row, or from null when the list is
        // empty. The spinner is already on and is cleared in showSearchResult.
        chatPresenter.loadMessages(messageList.size() > 0 ?
                messageList.get(0).getMessage() : null, getPageSize(), REFRESH_TAG);
    }

    @Override
    public void showNetworkState(int networkState) {

    }

    @Override
    public void showTitle(String newTitle) {

    }

    @Override
    public void showSubtitle(String subTitle) {
        // Replaces the input text with the given string and focuses the edit box, without moving
        // the caret or opening the keyboard.
        inputPanel.setText(subTitle);
        inputPanel.getEditView().requestFocus();
    }

    @Override
    public void showUnreadCount(final int unreadCount) {
        // The count is stored, and the popup appears only above 20. For example, 35 unread shows
        // it and 20 does not. The click listener captures this call's count: it locates
        // locateMsgId if positive, otherwise it loads that many older messages tagged
        // SHOW_UNREAD_TAG.
        unReadCount = unreadCount;
        if (unreadCount > 20) {
            tvUnreadCount.setVisibility(View.VISIBLE);
            String text = String.format(getResources().getString(R.string.chat_unRead_pop_text), unreadCount);
            tvUnreadCount.setText(text);
            tvUnreadCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvUnreadCount.setVisibility(View.GONE);
                    if (locateMsgId > 0) {
                        chatPresenter.locateMessage(locateMsgId, (int) locateMsgSeq, getPageSize() / 2, unreadCount);
                    } else if (unreadCount > 0) {
                        loadMoreMessages(unreadCount, SHOW_UNREAD_TAG);
                    }
                }
            });
        }
    }

    @Override
    public void showUnread() {
    }

    @Override
    public void clearUnread() {
    }

    @Override
    public void showAppDetail(KKAppInfo appInfo) {
    }

    @Override
    public void showErrorCode(int errorCode) {
    }

    /** Puts text into the input (a tip's greeting), the same as setHint. */
    @Override
    public void insertText(String text) {
        setHint(text);
    }

    @Override
    public void setHint(String hint) {
        // Overwrites the input, focuses it, moves the caret to the end and opens the soft
        // keyboard.
        inputPanel.setText(hint);
        inputPanel.getEditView().requestFocus();
        inputPanel.getEditView().setSelection(inputPanel.getEditView().getText().length());
        InputMethodUtils.showSoftInput(getContext(), inputPanel.getEditView());
    }

    @Override
    public void setAtUsers(List<AtUser> atUsers, boolean isAtAll) {
        // The mention goes in at once. Focus and keyboard are requested 300 ms later on mHandler
        // rather than in the same pass.
        inputPanel.insertAtUsers(atUsers, isAtAll);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputPanel.getEditView().requestFocus();
                InputMethodUtils.showSoftInput(getContext(), inputPanel.getEditView());
            }
        }, 300);
    }

    @Override
    public void setInputListener(MessageContent referenceInfo) {
        // Attaches quoted-message info to the input, then focuses and shows the keyboard after the
        // same 300 ms delay used for mentions.
        inputPanel.setReferenceInfo(referenceInfo);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputPanel.getEditView().requestFocus();
                InputMethodUtils.showSoftInput(getContext(), inputPanel.getEditView());
            }
        }, 300);
    }

    @Override
    public void hideUnread() {
        // Loads newer messages only when the list's last row is on screen. See loadNewerMessages.
        loadNewerMessages();
    }

    @Override
    public void setSelectionEnabled(boolean selectionEnabled) {
        // Shows or hides the whole input panel.
        inputPanel.setVisibility(selectionEnabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showEmptyState() {
        // Opens the image picker with original-size sending allowed. Picked images go to the input
        // panel's photo select command.
        PickImageHelper.PickImageOption option = new PickImageHelper.PickImageOption();
        option.isSupportOrig = true;
        PickImageHelper.startPicker(getContext(), 4, option, inputPanel.getPhotoSelectCmd(), null);
    }

    @Override
    public void hideEmptyState() {
        // Asks for camera permission, and the subscription ends when the fragment is destroyed. A
        // denied request or an error does nothing.
        new RxPermissions(getActivity()).request(Manifest.permission.CAMERA)
                .compose(this.<Boolean>bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Boolean value) {
                if (value) {
                    Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Capture starts only if some app can handle it. If the temp file cannot be
                    // created, the plain capture intent without a target file is still started
                    // with request code 8.
                    if (captureIntent.resolveActivity(getContext().getPackageManager()) != null) {
                        cameraImageFile = FileUtils.createTempFileWithSuffix(FileUtils.FileType.IMG, ".jpg");
                        if (cameraImageFile != null) {
                            captureIntent = IntentFactory.getCaptureIntent(ChatFragment.this.getContext(), cameraImageFile);
                        }
                        startActivityForResult(captureIntent, 8);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public void showLoadingState() {
        // Opens the system content chooser for any MIME type, with request code 3.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        startActivityForResult(intent, 3);
    }

    @Override
    public void onModeChanged(ChatInput.InputMode mode) {

    }


    /**
     * Public and non-final, so subclasses can change how many messages each page requests.
     */
    public int getPageSize() {
        return PAGE_SIZE;
    }

    @Override
    public void onVoiceStatusChanged(VoiceInputStatus status) {
        // Starting a voice recording pauses any playing audio message and redraws the rows to show
        // the paused state.
        if (status == VoiceInputStatus.recording) {
            if (MediaUtil.getInstance().isPlaying()) {
                MediaUtil.getInstance().pause();
                chatAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onVoiceRecorded(String localFile, String fileId, long seconds) {
        // Duration is cast from long to int seconds before building the audio message.
        AudioMessageItem audioItem = new AudioMessageItem(chatType, chatId, localFile, fileId, (int) seconds);
        chatPresenter.sendMessage(audioItem.getMessage());
    }

    @Override
    public void onSend(String text, List<AtUser> atList, MessageContent referenceInfo) {
        // Empty text is ignored silently. Text made only of whitespace gets an error dialog
        // instead.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (TextUtils.isEmpty(text.trim())) {
            showErrDialog(getString(R.string.unable_send_blank_msg));
            return;
        }
        // The "://id" command copies chatId to the clipboard and shows a toast. It does not
        // return, so the same text is still sent as a message below.
        if (text.equals("://id")) {
            Toast.makeText(getContext(), "已复制：当前对象id:" + chatId, Toast.LENGTH_LONG).show();
            ClipboardUtil.copyText(getContext(), "" + chatId);
        }
        // splitMsg may yield several parts, and each is sent separately. With reference info
        // present, every part is sent as a reference message carrying the same quote.
        for (String str : MsgUtils.splitMsg(text)) {
            if (referenceInfo != null) {
                ReferenceMessage textItem = new ReferenceMessage(chatType, str, chatId, atList, referenceInfo);
                chatPresenter.sendMessage(textItem.getMessage());
            } else {
                TextChatMessage textItem = new TextChatMessage(chatType, str, chatId, atList);
                chatPresenter.sendMessage(textItem.getMessage());
            }
        }
        inputPanel.setText("");
    }

    @Override
    public MessageFilter getInputHandler() {
        return this;
    }

    @Override
    public void onPagerActionClicked(ActionItem2 item) {
        // Dispatches input-pager actions by tag. "file" and "attachment" do nothing here, and
        // unknown tags run the item's own onClick with this fragment.
        String tag = item.getTag();
        Logger.logError(TAG, "onVideoLongClick Click :" + tag);
        switch (tag) {
            case "file":
            case "attachment":
                break;
            case "nameCard":
                // Sends the current user's own card, using uid, name and avatar. Nothing is sent
                // when self info is null.
                KKUserInfo selfInfo = KKClient.getService(UserService.class).getSelfUserInfo();
                if (selfInfo != null) {
                    CardMessage cardItem = new CardMessage(chatType, chatId, selfInfo.getmUlUid(), selfInfo.getmSName(), selfInfo.getmSAvatar());
                    chatPresenter.sendMessage(cardItem.getMessage());
                }
                break;
            case "image":
                showEmptyState();
                break;
            case "video":
                openVideoCapture();
                break;
            case "redPacket":
                // Each red packet gets a fresh random UUID and fixed greeting text.
                RedPacketMessage redPacketMsg = new RedPacketMessage(chatType, chatId, "新春快乐，万事大吉", UUID.randomUUID().toString());
                chatPresenter.sendMessage(redPacketMsg.getMessage());
                break;
            case "capture_image":
                hideEmptyState();
                break;
            case "force_call":
                // Single chats ask for a call message in a dialog. Group chats start
                // ForceCallCommand, and other conversation types do nothing.
                if (chatType == EConvType.ECONV_TYPE_SINGLE) {
                    EditText editText = new EditText(getContext());
                    // Limits the call text to 60 characters.
                    editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(60)});
                    editText.setHint(getString(R.string.call_text));
                    DialogFactory2.createCustomViewDialog(getContext(),
                            getContext().getString(R.string.take_a_word),
                            editText,
                            getContext().getString(R.string.cancel),
                            getContext().getString(R.string.confirm),
                            null, new DialogFactory2.DialogClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface) {
                                    String word = editText.getText().toString();
                                    // An empty entry falls back to the hint text, so the confirm
                                    // button always sends a non-empty call message.
                                    if (TextUtils.isEmpty(word)) {
                                        word = editText.getHint().toString();
                                    }
                                    forceCall(word);
                                }
                            }, true).show();
                } else if (chatType == EConvType.ECONV_TYPE_GROUP) {
                    ForceCallCommand command = new ForceCallCommand(chatId, chatType, null);
                    command.start(getContext());
                }
                break;
            default:
                // start custom action
                item.onClick(this);
                break;
        }
    }

    @Override
    public void showNewMessages(List<IMMessage> messages) {
        // Null and empty batches are ignored.
        if (messages == null)
            return;
        if (messages.isEmpty())
            return;
        // The list follows new messages only if the last row is already visible. A batch of
        // exactly one message sent from this device forces the jump to the bottom.
        boolean bUpdateToBottom = isLastItemVisible();
        boolean bForce = false;
        if (messages.size() == 1 && messages.get(0).getMsg().isThisDevSend()) {
            //force scroll to end when sending message
            bUpdateToBottom = bForce = true;
        }
        // While a located older message is shown and the user is not at the bottom, the whole
        // batch is skipped and not added to the list.
        if (lastLocateMsgId > 0 && !bUpdateToBottom) {
            return;
        }
        for (int i = 0; i < messages.size(); i++) {
            // Items are appended to the end without sorting. addMessage returns null for a client
            // id already present, so duplicates are neither added nor marked read.
            BaseMessageItem item = addMessage(messages.get(i));
            // Messages are marked read only while this screen's activity is on top.
            if (item != null && ActivityStackManager.getInstance().isTopActivity(getActivity())) {
                item.markRead();
            }
        }
        chatAdapter.notifyDataSetChanged();
        if (bUpdateToBottom || bForce) {
            // Selecting index size, one past the last row, scrolls the list to its end.
            listView.setSelection(messageList.size());
        }
    }

    @Override
    public void showSearchResult(List<IMMessage> messages, String flag) {
        // The refresh spinner stops first, even when the result is null or empty.
        swipRefresh.setRefreshing(false);
        if (messages == null)
            return;
        // The size before merging shows whether anything new was added. An all-duplicate page
        // changes nothing and keeps the scroll position.
        final int count = messageList.size();
        if (messages.isEmpty())
            return;
        // The first page loaded into an empty list triggers a presenter markRead.
        if (messageList.isEmpty()) {
            chatPresenter.markRead();
        }
        // The first visible row and its pixel top are captured before the merge, so the view can
        // stay anchored after older rows are inserted above.
        final int firstPos = getFirstVisiblePosition();
        int refreshTop = 0;
        if (listView.getChildCount() > 0) {
            refreshTop = listView.getChildAt(0).getTop();
        }
        // Added from the end of the batch backwards, then sorted, so the order the batch arrives
        // in does not decide row order.
        for (int i = messages.size() - 1; i >= 0; i--) {
            addMessage(messages.get(i));
        }
        System.currentTimeMillis();
        if (count != messageList.size()) {
            sortMessages();
            chatAdapter.notifyDataSetChanged();
            if (TextUtils.equals(flag, SHOW_UNREAD_TAG)) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.setSelection(0);
                    }
                }, 300);
            } else if (TextUtils.equals(flag, SCROLL_BOTTOM_TAG)) {
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Newer messages from loadNewerMessages sort after the old rows, so moving
                        // one row down from the old first position reveals them.
                        listView.setSelection(firstPos + 1);
                    }
                });
            } else {
                // Anchors on the previously first row. For example, with 20 added and firstPos 0,
                // pos is 20, and since it is above 2 it becomes 19, placed 20 dp below the old
                // top. With 1 added, pos stays 1.
                int addCount = messageList.size() - count;
                int pos = addCount + firstPos;
                if (pos > 2) {
                    pos = addCount + firstPos - 1;
                }
                listView.setSelectionFromTop(pos, refreshTop + DensityUtils.dpToPx(20.0F));
            }
        }
    }

    @Override
    public void appendMessages(List<IMMessage> messages, long needShowMsg, int searchType) {
        // Replaces the whole conversation. All three collections are cleared before the reload,
        // and messages must be non-null because there is no null check.
        swipRefresh.setRefreshing(false);
        messageList.clear();
        messageByClientId.clear();
        messageBySrvId.clear();
        for (int i = messages.size() - 1; i >= 0; i--) {
            addMessage(messages.get(i));
        }
        sortMessages();
        chatAdapter.notifyDataSetChanged();
        int position = 0;
        // Jumps to needShowMsg only when it is positive and found past index 0. Index 0, or a
        // message not found, leaves the scroll where it is.
        if (needShowMsg > 0) {
            position = findMessageIndex(needShowMsg, searchType);
        }
        if (position > 0) {
            listView.setSelection(position);
        }
    }

    public int findMessageIndex(long srvId, int searchType) {
        // Linear scan by server id that keeps the last matching index. It returns 0 when nothing
        // matches, which is indistinguishable from the first row.
        int pos = 0;
        for (int i = 0; i < messageList.size(); i++) {
            if (messageList.get(i).getMessage().getSrvMsgId() == srvId) {
                pos = i;
            }
        }
        return pos;
    }

    @Override
    public void showMessageList(List<IMMessage> messages, boolean isLocate) {
        if (messages == null)
            return;
        boolean bUpdate = false;
        ArrayList<Long> needSyncMessageIds = null;
        // Applies updates only to items already shown. Lookup uses the client id when positive,
        // otherwise the server id. Messages not found are ignored.
        for (IMMessage msg : messages) {
            BaseMessageItem item = null;
            if (msg.getClientMsgId() > 0) {
                item = getMessageByClientId(msg.getClientMsgId());
            } else {
                item = getMessageBySrvId(msg.getSrvMsgId());
            }
            if (item != null) {
                if (msg.isDelete()) {
                    removeMessage(item);
                } else {
                    // When the existing message's mask check against the update's state mask and
                    // this flag passes, the state is not applied. The server id is queued instead
                    // for one batched fetchReadStatus call.
                    if (item.getMessage().hasValidMask(msg.getUpdateStateMask(), 1048576)) {
                        if (needSyncMessageIds == null) {
                            needSyncMessageIds = new ArrayList<>();
                        }
                        needSyncMessageIds.add(item.getMessage().getSrvMsgId());
                    } else {
                        item.getMessage().updateState(msg);
                        // A message gets its server id once sending succeeds, so it is added to
                        // the server-id map the first time it reports success.
                        if (item.getMessage().isSuccess()
                                && messageBySrvId.get(msg.getSrvMsgId()) == null) {
                            // update map
                            messageBySrvId.put(item.getMessage().getSrvMsgId(), item);
                        }
                        // Recalled or JSON-updated messages are removed and re-wrapped through
                        // addMessage, so ChatMessageWrapper builds a new item for the changed
                        // content. Sorting then puts it back in place.
                        if (item.getMessage().getMsg().isRecallStatu()
                                || item.getMessage().isUpdateJson()) {
                            removeMessage(item);
                            addMessage(item.getMessage());
                            sortMessages();
                        }
                    }
                }
                // Any matched message, deleted or updated, triggers a single adapter refresh after
                // the loop.
                bUpdate = true;
            }
        }
        if (needSyncMessageIds != null && !needSyncMessageIds.isEmpty()) {
            chatPresenter.fetchReadStatus(needSyncMessageIds);
        }
        if (bUpdate) {
            chatAdapter.notifyDataSetChanged();
        }
    }

    private void removeMessage(BaseMessageItem item) {
        // The item is removed from the list and from both maps, keyed by its own client and server
        // ids.
        messageList.remove(item);
        messageByClientId.remove(item.getMessage().getClientMsgId());
        messageBySrvId.remove(item.getMessage().getSrvMsgId());
    }

    private BaseMessageItem addMessage(IMMessage msg) {
        // Wraps the message in a new row item and deduplicates by client id. It returns null for
        // duplicates, and only successful messages are indexed by server id.
        BaseMessageItem baseItem = ChatMessageWrapper.create(msg);
        if (getMessageByClientId(baseItem.getMessage().getClientMsgId()) == null) {
            messageList.add(baseItem);
            messageByClientId.put(baseItem.getMessage().getClientMsgId(), baseItem);
            if (baseItem.getMessage().isSuccess()) {
                messageBySrvId.put(baseItem.getMessage().getSrvMsgId(), baseItem);
            }
            return baseItem;
        }
        return null;
    }

    public BaseMessageItem getMessageByClientId(long clientId) {
        return messageByClientId.get(clientId);
    }

    public BaseMessageItem getMessageBySrvId(long sdrvId) {
        return messageBySrvId.get(sdrvId);
    }

    @Override
    public BaseMessageItem getItemAt(int postion) {
        // Positions past the end return null. Negative positions are not checked.
        if (postion > messageList.size() - 1) {
            return null;
        }
        return messageList.get(postion);
    }

    @Override
    public int findPositionById(long messageId) {
        for (int i = 0; i < messageList.size(); i++) {
            if (messageList.get(i).getMessage().getClientMsgId() == messageId) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void showCallCount(CallCount callCount) {
        // The banner shows when the count is enabled and positive. It is hidden while the user is
        // already in the system conversation of the app the count belongs to.
        boolean b = callCount != null && callCount.isEnabled() && callCount.getTotalCount() > 0;
        if (callCount != null && EConvType.ECONV_TYPE_SYSTEM == chatType && chatId == callCount.getAppId()) {
            b = false;
        }
        if (b) {
            llCallTips.setVisibility(View.VISIBLE);
            tvCallTips.setText(String.format(getString(R.string.chat_call_noanswer_count_text), callCount.getTotalCount()));
            llCallTips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens that app's system conversation titled with its app name.
                    ChatActivity.start(getActivity(), callCount.getAppId(), EConvType.ECONV_TYPE_SYSTEM, callCount.getAppName());
                }
            });
        } else {
            llCallTips.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isMultiSelectMode() {
        return chatAdapter.isSelectMode();
    }

    @Override
    public void setMultiSelectMode(boolean isMultiSelect) {
        // The adapter holds the mode, and isMultiSelectMode reads it back. The action panel and
        // the input panel swap visibility. Leaving the mode clears every item's selection.
        chatAdapter.setSelectMode(isMultiSelect);
        if (isMultiSelectMode()) {
            multiRoot.setVisibility(View.VISIBLE);
            inputPanel.setVisibility(View.GONE);
        } else {
            multiRoot.setVisibility(View.GONE);
            inputPanel.setVisibility(View.VISIBLE);
            for (BaseMessageItem item : messageList) {
                item.setSelected(false);
            }
        }
        chatAdapter.notifyDataSetChanged();
        updateMultiSelectButtons();
    }

    private void updateMultiSelectButtons() {
        // Each action button is enabled when the matching BaseMessageItem check passes for the
        // current selection.
        List<BaseMessageItem> selectedItems = getSelectedMessages();
        if (BaseMessageItem.anyCopyable(selectedItems)) {
            tvMultiCopy.setEnabled(true);
        } else {
            tvMultiCopy.setEnabled(false);
        }
        if (BaseMessageItem.anyDeletable(selectedItems)) {
            tvMultiDelete.setEnabled(true);
        } else {
            tvMultiDelete.setEnabled(false);
        }
        if (BaseMessageItem.anyForwardable(selectedItems)) {
            tvMultiForward.setEnabled(true);
        } else {
            tvMultiForward.setEnabled(false);
        }
        if (BaseMessageItem.anyCollectable(selectedItems)) {
            tvMultiCollect.setEnabled(true);
        } else {
            tvMultiCollect.setEnabled(false);
        }
    }

    @Override
    public Observable<Integer> observeSelection() {
        // Emits the keyboard status ints pushed by the KeyboardManager listener, not list
        // selections.
        return keyBoardRelay;
    }

    @Override
    public void notifyRangeChanged(int start, int length) {
        // ListView.smoothScrollBy takes a distance in pixels and a duration in milliseconds, so
        // start and length are passed as those.
        listView.smoothScrollBy(start, length);
    }

    @Override
    public void refresh() {
        chatAdapter.notifyDataSetChanged();
    }

    @Override
    public View getViewAt(int position) {
        // Converts an adapter position to a child index among the rows on screen. getChildAt
        // returns null for indexes outside the children, so off-screen positions yield null.
        position -= listView.getFirstVisiblePosition();
        if (position > listView.getChildCount()) {
            return null;
        }
        return listView.getChildAt(position);
    }

    @Override
    public void addItem(BaseMessageItem item) {
        // The item is not stored. Only the multi-select buttons are recomputed from the current
        // selection.
        updateMultiSelectButtons();
    }

    public List<BaseMessageItem> getSelectedMessages() {
        // Collects selected items in display order, and the result is empty when nothing is
        // selected.
        List<BaseMessageItem> list = new ArrayList<BaseMessageItem>();
        for (BaseMessageItem item : messageList) {
            if (item.isSelected()) {
                list.add(item);
            }
        }
        return list;
    }

    public boolean onBackPressed() {
        // Back first leaves multi-select, then closes any open input mode. It returns false only
        // when neither applies, so the host handles it.
        if (isMultiSelectMode()) {
            setMultiSelectMode(false);
            return true;
        }
        if (inputPanel.dismissInputMode()) {
            return true;
        }
        return false;
    }

    public void loadMoreMessages(int num, String tag) {
        // Requests num messages older than the first row and turns the spinner on.
        // showSearchResult turns it off.
        requestMessages(messageList.size() > 0 ? messageList.get(0).getMessage() : null, num, tag);
    }

    public void requestMessages(IMMessage msg, int num, String tag) {
        swipRefresh.setRefreshing(true);
        chatPresenter.loadMessages(msg, num, tag);
    }

    private void sortMessages() {
        // Relies on BaseMessageItem's natural ordering.
        Collections.sort(messageList);
    }

    private int getFirstVisiblePosition() {
        return listView.getFirstVisiblePosition();
    }

    private int getLastVisiblePosition() {
        return listView.getLastVisiblePosition();
    }

    private boolean isLastItemVisible() {
        // Compares the ListView's last visible position with the last index of messageList, and is
        // false for an empty list.
        if (messageList.isEmpty()) {
            return false;
        }
        if (getLastVisiblePosition() == messageList.size() - 1) {
            return true;
        }
        return false;
    }

    public void loadNewerMessages() {
        if (messageList.isEmpty()) {
            return;
        }
        // Fetches only when the last row is on screen. It asks for a page after the newest shown
        // message, tagged SCROLL_BOTTOM_TAG.
        if (listView.getLastVisiblePosition() == listView.getCount() - 1) {
            chatPresenter.fetchMessages(messageList.size() > 0 ? messageList.get(messageList.size() - 1)
                    .getMessage() : null, getPageSize(), false, SCROLL_BOTTOM_TAG);
        }
    }

    public void markVisibleMessagesRead() {
        // Skips when the list is empty or this screen's activity is not on top.
        if (messageList.isEmpty()) {
            return;
        }
        if (!ActivityStackManager.getInstance().isTopActivity(getActivity())) {
            return;
        }
        int firstVisibleItem = getFirstVisiblePosition();
        int lastVisibleItem = getLastVisiblePosition();
        // The last visible position is clamped to the list's last index, and the loop also stops
        // at the list end.
        if (lastVisibleItem > messageList.size() - 1) {
            lastVisibleItem = messageList.size() - 1;
        }
        List<KKMsgReadInfo> readInfoList = new ArrayList<>();
        List<Long> resendIds = new ArrayList<>();
        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
            if (i >= messageList.size()) {
                break;
            }
            BaseMessageItem msgItem = messageList.get(i);
            // Read receipts carry sender uid, server id and server order. They are batched into
            // one syncReadStatus call after the loop.
            if (msgItem.needSendReadStatus()) {
                readInfoList.add(new KKMsgReadInfo(msgItem.getMessage().getFromUid(),
                        msgItem.getMessage()
                                .getSrvMsgId(),
                        msgItem.getMessage().getMsg().getmSrvOrder()));
            }
            // Resendable messages are batched by server id into one fetchReadStatus call.
            if (msgItem.isResendable()) {
                resendIds.add(msgItem.getMessage().getSrvMsgId());
            }
            // 通知更新阅读
            if (TextUtils.equals(ChatPluginManager.NOTICE_APP_ID, String.valueOf(chatId))) {
                // Only in the notice app's conversation, and only for an action-attachment element
                // with action ext data not yet marked read, the notice is reported read by server
                // id and element id.
                KKElement element = msgItem.getMessage().getFirstElement();
                KKMsgExtData msgItemExtData = msgItem.getMessage().getExtData();
                if (msgItemExtData != null && element != null &&
                        element instanceof KKActionAttachmentElement &&
                        msgItemExtData instanceof KKMsgActionExtData &&
                        !((KKMsgActionExtData) msgItemExtData).getNoticeReaded()) {
                    chatPresenter.setNoticeRead(msgItem.getMessage().getSrvMsgId(),
                            ((KKActionAttachmentElement) element).getId());
                }
            }
        }
        if (readInfoList.size() > 0) {
            chatPresenter.syncReadStatus(readInfoList);
        }
        if (resendIds.size() > 0) {
            chatPresenter.fetchReadStatus(resendIds);
        }
    }

    /**
     * Looks up the peer's corp entries and sends a force-call to each, with the current user and
     * cid as sender. take(1) limits this to the first emission. The loading dialog shown here is
     * hidden in onResult.
     */
    private void forceCall(String text) {
        // The dialog is cancelable.
        showLoadingDialog(getResources().getString(R.string.picker_processing),
                true, false);
        // The stream is limited to one list and disposed with the fragment lifecycle. The error
        // path hides the loading dialog.
        KKClient.getService(UserService.class)
                .getUserCorp(0, new long[]{chatId})
                .take(1)
                .compose(bindToLifecycle())
                .subscribe(new Consumer<List<KKUserCorp>>() {
                    @Override
                    public void accept(List<KKUserCorp> kkUserCorps) throws Exception {

                        // One recipient per corp entry, made of uid and cid. An empty result still
                        // sends a request with no recipients.
                        ArrayList<KKIdUser> kkIdUsers = new ArrayList<>();
                        for (KKUserCorp userCorp : kkUserCorps) {
                            kkIdUsers.add(new KKIdUser(userCorp.getmUlUid(), userCorp.getmUCid()));
                        }
                        ForceCallMsgApi.ForceCallRequest request = new ForceCallMsgApi
                                .ForceCallRequest();
                        AuthService authService = KKClient.getService(AuthService.class);
                        long tmpCid = authService.getCid();
                        request.setToUsers(kkIdUsers);
                        request.setToUser(new KKIdUser(authService.getUid(), tmpCid))
                                .setContent(text)
                                .setConvType(chatType)
                                .setTargetId(chatId);
                        // The outcome returns through onResult.
                        forceCallPresenter.send(request);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoading();
                    }
                });

    }

    @Override
    public void onResult(BaseResponse baseResponse) {
        // A null response counts as failure and shows the failure toast.
        hideLoading();
        if (baseResponse != null && baseResponse.isSucceed()) {
            DialogFactory2.showStatusToast(getContext(), getString(R.string.call_successful), true);
        } else {
            DialogFactory2.showStatusToast(getContext(), getString(R.string.call_failure), false);
        }
    }

    /**
     * 打开摄像机捕捉视频
     */
    public void openVideoCapture() {
        // Needs both camera and microphone. RxPermissions emits one combined boolean that is true
        // only when every permission is granted.
        new RxPermissions(getActivity())
                .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .compose(ChatFragment.this.<Boolean>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean value) {
                        if (value) {
                            String videoPath = UserFile.getInstance().getLocalVideoPath();
                            // Records into the user's local video path and returns with
                            // VIDEO_REQUEST_CODE.
                            VideoCaptureActivity.launchFromFragment(ChatFragment.this, videoPath, VIDEO_REQUEST_CODE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void showAtPopup(boolean isShow, String key, int txWidth, int textHeigh, int imageHeight, ResultListener listener, View parentView, int keyboardHeight) {
    }

    @Override
    public void showAppInfo(long chatId, AppConfig appConfig) {
    }

    public void showEmpty() {
    }

    @Override
    public void showRetry() {
        // Empties the visible list and redraws.
        messageList.clear();
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Content observer whose callbacks run on mHandler. Each change resets the input panel's
     * recent-photo check.
     */
    private class InputChangeObserver extends ContentObserver {

        private Uri uri;

        public InputChangeObserver(Uri uri) {
            super(mHandler);
            this.uri = uri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            inputPanel.resetRecentPhotoCheck();
        }
    }
}
