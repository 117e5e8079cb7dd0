/*
 * Runs one conversation screen for a single chat, a group or a system channel, with the chat id
 * and type read from the launching Intent. It binds the message list, the input panel, a one-off
 * text entry row and a multi-select action bar. Loading, sending, read receipts and force-call
 * requests go to ChatPresenter, MediaPresenter and ForceCallPresenter. Their results come back
 * through the overridden view callbacks, which merge messages into one ordered list plus two id
 * indexes and then reposition the list according to the tag each load was issued with. For system
 * channels that have sub-apps, a tab strip picks an app and a status config; shouldShowMessage
 * then uses that choice to filter messages and adjust per-status counts. onCreate must run
 * initData first, because chatId and chatType feed every object built after it.
 */
package com.zallavo.im.ui.chat;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;
import cc.com.caltetix.library.adapter.base.listener.OnItemClickListener;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.raldetra.ConferenceLauncher;
import com.quaralia.core.application.AppContext;
import com.quaralia.core.storage.FrameDataStore;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.ui.component.filechoose.FileChoose2Activity;
import com.quaralia.ui.widget.FrmFrameLayout;
import com.quaralia.ui.widget.WatermarkDrawable;
import com.nornerio.FileChooseConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zallavo.R;
import com.zallavo.im.config.AppConfig2;
import com.zallavo.im.adapters.chatAdapter.ChannelMessageAdapter;
import com.zallavo.im.adapters.chatAdapter.MessageArrayAdapter;
import com.zallavo.im.manager.ChatPluginManager;
import com.zallavo.im.manager.CollectionManager;
import com.zallavo.im.manager.SafetyDataManager;
import com.zallavo.im.model.chatmessage.AudioMessageItem;
import com.zallavo.im.model.chatmessage.BaseMessageItem;
import com.zallavo.im.model.chatmessage.CardMessage;
import com.zallavo.im.model.chatmessage.ChatActionMenu;
import com.zallavo.im.model.chatmessage.ChatItemHolder;
import com.zallavo.im.model.chatmessage.ChatListItem;
import com.zallavo.im.model.chatmessage.ChatMessageWrapper;
import com.zallavo.im.model.chatmessage.ChatSelectedPhotoCmd;
import com.zallavo.im.model.chatmessage.FileMessageSender;
import com.zallavo.im.model.chatmessage.MessageFilter;
import com.zallavo.im.model.chatmessage.ReferenceMessage;
import com.zallavo.im.model.chatmessage.TextChatMessage;
import com.zallavo.im.model.chatmessage.VideoMessageBuilder;
import com.zallavo.im.model.forword.ForwardHelper;
import com.zallavo.im.net.http.LoadingObserver;
import com.zallavo.im.net.http.api.ForceCallMsgApi;
import com.zallavo.im.net.http.response.collection.AddCollectionResponse;
import com.zallavo.im.presenter.forcecall.ForceCallContract;
import com.zallavo.im.presenter.forcecall.ForceCallPresenter;
import com.zallavo.im.presenter.forcecall.ForceCallUtils;
import com.zallavo.im.ui.BaseActivity;
import com.zallavo.im.ui.cacheView.AvatarBinder;
import com.zallavo.im.ui.cacheView.DataHolder;
import com.zallavo.im.ui.cacheView.DataType;
import com.zallavo.im.ui.chat.setting.GroupSettingActivity;
import com.zallavo.im.ui.choose.ChooseActivity;
import com.zallavo.im.ui.choose.command.AtConmand;
import com.zallavo.im.ui.choose.command.ForceCallCommand;
import com.zallavo.im.ui.conference.ConferenceHelper;
import com.zallavo.im.ui.common.UserDetailActivity;
import com.zallavo.im.ui.jsapi.title.TitleActionProvider;
import com.zallavo.im.ui.onlineStatus.OnlineStatusFormatter;
import com.zallavo.im.util.ActivityStack;
import com.zallavo.im.util.DialogUtils;
import com.zallavo.im.util.choose.preset.ChooseOptions;
import com.zallavo.im.util.choose.preset.ChooseOptions2;
import com.zallavo.im.webSdk.ForceCallManager;
import com.zallavo.im.webSdk.model.CallCount;
import com.zallavo.libs.ObjectUtils;
import com.zallavo.libs.utils.ClickUtils;
import com.zallavo.libs.utils.file.FileUtils;
import com.zallavo.libs.utils.InputMethodUtils;
import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.sys.DensityUtils;
import com.zallavo.libs.utils.text.Md5Utils;
import com.zallavo.libs.utils.text.StringUtils;
import com.zallavo.netbase.http.ExceptionHandle;
import com.zallavo.netbase.http.response.BaseResponse;
import com.zallavo.presentation.auth.ChatPresenter;
import com.zallavo.presentation.auth.MediaPresenter;
import com.zallavo.presentation.view.MessageChatView;
import com.zallavo.presentation.view.PageView;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.file.UserFile;
import com.zallavo.sdk.wrapper.msg.MsgService;
import com.zallavo.sdk.wrapper.msg.MsgUtils;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.IMMessageFactory;
import com.zallavo.sdk.wrapper.msg.model.KKConversation;
import com.zallavo.sdk.wrapper.msg.model.KKIdUser;
import com.zallavo.sdk.wrapper.msg.model.KKMsgActionExtData;
import com.zallavo.sdk.wrapper.msg.model.KKMsgBizAtt;
import com.zallavo.sdk.wrapper.msg.model.KKMsgExtData;
import com.zallavo.sdk.wrapper.msg.model.KKMsgReadInfo;
import com.zallavo.sdk.wrapper.msg.model.element.KKActionAttachmentElement;
import com.zallavo.sdk.wrapper.msg.model.element.KKElement;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserCorp;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserStatus;
import com.zallavo.sdk.wrapper.webapp.AppConfig;
import com.zallavo.sdk.wrapper.webapp.AppInfoService;
import com.zallavo.sdk.wrapper.webapp.KKAppInfo;
import com.zallavo.sdk.wrapper.webapp.WebAppUtils;
import com.zallavo.view.actionpager.action.ActionItem2;
import com.zallavo.view.bottomPhotoView.ui.PickImageHelper;
import com.zallavo.view.chatInput.ChatInput;
import com.zallavo.view.chatInput.ResultListener;
import com.zallavo.view.chatInput.VoiceInputStatus;
import com.zallavo.view.chatInput.model.AtUser;
import com.zallavo.view.chatInput.model.MessageContent;
import com.zallavo.view.dialog.DialogFactory2;
import com.zallavo.view.textview.IconTextDrawable;
import com.zallavo.view.titlebar.TitleMiddleContent;
import com.zallavo.view.util.IntentFactory;
import com.zallavo.view.util.MediaUtil;
import com.zallavo.view.video.VideoCaptureActivity;
import com.zallavo.webSdk.group.GroupService;
import com.zallavo.webSdk.group.model.KKGroupInfo;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Implements the pull-to-refresh listener, the presenter view contracts, the force-call view, the
 * message-row holder and the input panel's event listener, so all of those parts call back into
 * this single activity instance. The route path registers the screen with the router. The static
 * start helpers below all open it with the same three extras: chatId, chatType and chatName.
 */
@SuppressLint({"CheckResult", "ClickableViewAccessibility"})
@Route(path = "/act/chatView")
public class ChatActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        MessageFilter, ChatItemHolder, ForceCallContract.ForceCallView, MessageChatView, PageView, ChatInput.InputEventListener {
    // Banner showing how many messages are unread. showUnreadCount makes it visible only when the
    // count is over 20. Tapping it jumps to the first unread message, and the scroll listener
    // hides it again once enough messages are loaded.
    @BindView(R.id.tv_unread_count)
    TextView tvUnreadCount;
    @BindView(R.id.activity_chat)
    RelativeLayout activityChat;
    // Overlay frame that receives the watermark drawable when the config value ccim_watermarktop
    // equals "1". In every other case the watermark is set on the activity's root layout
    // background instead.
    @BindView(R.id.base_water)
    FrmFrameLayout baseWater;
    // Full-screen black cover. It is shown while the proximity sensor switches the screen off
    // during voice playback, and hidden when the screen comes back on.
    @BindView(R.id.black_bg)
    View blackBg;
    @BindView(R.id.tv_audio_tips_close)
    TextView tvAudioTipsClose;
    // Row for the separate one-off text entry driven by showAtPopup. While it is visible, any
    // touch on the list and the Back key close it instead of doing their normal work.
    @BindView(R.id.edittext_body_ll)
    LinearLayout editTextBodyLl;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.send_iv)
    View sendIv;
    @BindView(R.id.swip_refresh)
    SwipeRefreshLayout swipRefresh;
    // Main composer. It is hidden in system chats, hidden while the one-off entry row is open, and
    // swapped with multiRoot in multi-select mode.
    @BindView(R.id.inputPanel)
    ChatInput inputPanel;
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.ll_audio_tips)
    LinearLayout llAudioTips;
    @BindView(R.id.tv_audio_tips)
    TextView tvAudioTips;
    // Bar showing the number of unanswered force calls; showCallCount fills it and hideCallTips
    // closes it.
    @BindView(R.id.ll_call_tips)
    View llCallTips;
    @BindView(R.id.tv_call_tips)
    TextView tvCallTips;
    @BindView(R.id.tv_call_tips_close)
    TextView tvCallTipsClose;
    // Bottom bar with the forward, copy, collect and delete actions. setMultiSelectMode shows it
    // in place of the input panel.
    @BindView(R.id.multi_root)
    LinearLayout multiRoot;
    @BindView(R.id.tv_multi_forward)
    TextView tvMultiForward;
    @BindView(R.id.tv_multi_copy)
    TextView tvMultiCopy;
    @BindView(R.id.tv_multi_collect)
    TextView tvMultiCollect;
    @BindView(R.id.tv_multi_delete)
    TextView tvMultiDelete;

    /**
     * 会话ID
     */
    private long chatId;
    private TitleMiddleContent titleContent;

    // Adapter over the very same messageList object, so every change to that list must be followed
    // by notifyDataSetChanged before the ListView redraws.
    private MessageArrayAdapter chatAdapter;
    // Rows in display order. After each bulk insert, sortMessages puts them in BaseMessageItem's
    // natural order, and index i here is list position i, which the visible-position helpers rely
    // on.
    private List<BaseMessageItem> messageList = new ArrayList<>();
    // Index from client message id to the same item object held in messageList. addMessage puts
    // every added item here, and removeMessage takes it out again.
    @SuppressLint("UseSparseArrays")
    private Map<Long, BaseMessageItem> messagesByClientId = new HashMap<>();
    // Index from server message id to the item. An item is put here only when its message reports
    // isSuccess(), either in addMessage or later when showMessageList applies a state update. For
    // system chats this map, not the client map, decides whether an incoming message is new.
    @SuppressLint("UseSparseArrays")
    private Map<Long, BaseMessageItem> messagesBySrvId = new HashMap<>();
    /**
     * 聊天类型
     */
    private EConvType chatType = EConvType.ECONV_TYPE_SINGLE;

    private static final String TAG = "ChatActivity";
    private static final String AUTO_SCROLL_BOTTOM_TAG = "autoScrollbottom";
    private static final String TAG_TAB_APP = "tag_tab_app";
    private static final String TAG_TAB_STATUS = "tag_tab_status";
    private static final int REFRESH_WHAT = 0;
    public static final String EXTRA_SEND_FILE_PATH = "sendto_filepath";

    // Server id of a message to open at. It comes from the locationMsgId extra, or is replaced by
    // the refSrvMsgId extra when that extra is all digits; -1 means none. While it is positive,
    // onCreate locates that message instead of loading a normal page, and showNewMessages merges
    // pushed messages only when the list sits at its bottom.
    private long referenceMsgId = -1L;
    // Unread anchor taken from the conversation in initData. The unread banner passes it, together
    // with unreadClientOrder, to locateMessage; 0 means there is no anchor, and the banner then
    // loads by count instead.
    private long unreadSvrMsgId;
    private long unreadClientOrder;
    // Client order that accompanies the located message id; -1 when the Intent did not supply one.
    private int clientOrder = -1;
    /**
     * 拓展参数 定位后请求前多少条数据
     */
    private int beforeCount = -1;
    /**
     * 拓展参数 定位后请求后多少条数据
     */
    private int afterCount = -1;

    // Page sizes handed out by getPageSize: system chats load 6 messages per page, all other chats
    // 20.
    public static final int PAGE_SIZE = 20;
    public static final int SYSTEM_PAGE_SIZE = 6;
    public static final int REQUEST_VIDEO_CAPTURE = 100;

    // Tags passed with each load request. showSearchResult compares them to choose how to
    // reposition the list after new rows arrive; LOCATION_TAG is not compared there.
    private static final String FIRST_AUTO_REFRESH_TAG = "firstautoRefresh";
    private static final String AUTO_REFRESH_TAG = "autoRefresh";
    private static final String REFRESH_TAG = "refresh";
    private static final String LOCATION_TAG = "location";
    private static final String SHOW_UNREAD_POP_TAG = "showUnReadCountPo";

    // Registered on the shared image store in onCreate and unregistered in onDestroy; the two
    // calls must stay paired.
    private MediaObserver mediaObserver;
    // Holder bound to the conversation's user, group or app data in observeCacheData; kept as a
    // field so the binding stays referenced for the activity's lifetime.
    DataHolder userCacheCallback;
    DataHolder watermarkCallback;

    MediaPresenter mediaPresenter;
    private ChatPresenter chatPresenter;
    private ForceCallPresenter forceCallPresenter;
    // Link-preview helper attached to the composer's edit view and started in onCreate.
    LinkPreviewHelper inputHelper;

    // Temp file the camera app writes into. hideEmptyState sets it just before starting request 8,
    // and onActivityResult reads it when that result comes back; it stays null if the temp file
    // could not be created.
    private File pendingCameraFile;

    // Tab strip for system channels. setupTabs creates it on its first call and places it below
    // the title, and it is reused afterwards.
    private ChannelMessageTabLayout channelTabLayout;
    private PopupWindow tabPopup;
    // True only while a system chat has meaningful sub-apps. It turns on filtering and count
    // updates in removeMessage and showMessageList, and it decides whether onCreate issues the
    // first page load.
    private boolean hasAppTabs;
    // Set in onScroll when the last row's bottom is within 30 px of the list height. showAtPopup
    // reads it to choose extra spacing above the keyboard.
    private boolean atBottom;

    private KKAppInfo kkAppInfo;
    // Single exit dialog shared by the user and group observers. It is created only once, so later
    // cache updates reuse the first dialog and its text instead of stacking new ones.
    private AppCompatDialog confirmDialog;
    // One RecycledViewPool per view type, handed out by getRecycledViewPool and cleared in
    // onDestroy.
    private SparseArray<RecyclerView.RecycledViewPool> recycledViewPools;

    // Reused two-int buffer that GestureHandler.onDown fills with the input panel's screen
    // position.
    int[] inputPanelLocation = new int[2];

    // Handler created on the activity's main thread. Message REFRESH_WHAT reports visible rows as
    // read; the same handler runs the delayed UI runnables and delivers MediaObserver callbacks.
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_WHAT:
                    markVisibleMessagesRead();
                    break;

                default:
                    break;
            }
        }

    };

    // Order matters here. initData runs before the adapter, the input actions, the presenters and
    // the observers are built, because all of them take chatId and chatType. Each conversation
    // type then gets its own setup: groups refresh group info and wire @-mention picking, system
    // chats apply cached app info and may build tabs, and single chats refresh the peer's info and
    // online status. After that the first load is chosen, and the media observer, audio-tip,
    // watermark and link-preview hooks are installed.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kk_activity_chat);
        ButterKnife.bind(this);
        titleContent = TitleMiddleContent.create(this);
        mTitleBar.addView(titleContent);


        // finish() only schedules closing the screen, so if initData rejects the id or type, the
        // rest of onCreate still runs with whatever values were read.
        initData();
        chatAdapter = new MessageArrayAdapter(this, messageList);
        initGestureDetector();
        listView.setAdapter(chatAdapter);
        swipRefresh = (SwipeRefreshLayout) findViewById(R.id.swip_refresh);
        inputPanel.setPopupAnchor(swipRefresh);
        setupListListeners();
        // The action-pager items depend on the conversation type and id, so this call must come
        // after initData.
        inputPanel.setPagerActions(ChatActionMenu.getChatInputItems(chatType, chatId));
        inputPanel.setInputEventListener(this);
        // Voice recordings are written under a local audio path specific to this conversation's
        // type and id.
        inputPanel.setVoiceRootPath(UserFile.getInstance().getLocalAudioPath(chatType, chatId));
        mediaPresenter = new MediaPresenter(this);
        mediaPresenter.start();
        chatPresenter = new ChatPresenter(this, chatId, chatType);
        chatPresenter.start();
        forceCallPresenter = new ForceCallPresenter(this);
        forceCallPresenter.start();

        swipRefresh.setOnRefreshListener(this);
        inputPanel.setPhotoSelectCmt(new ChatSelectedPhotoCmd(chatType, chatId));
        // The data type to observe (user, group or app) is derived from chatType, so one holder
        // serves every conversation kind.
        observeCacheData(AvatarBinder.toDataType(chatType), chatId);
        observeWatermark();
        if (chatType == EConvType.ECONV_TYPE_GROUP) {
            KKClient.getService(GroupService.class).refreshGroupInfo(chatId);
            inputPanel.setAtEventListener(new ChatInput.AtEventListener() {
                @Override
                public void onAtTriggered() {
                    // When the picker returns users, they are inserted into the composer as @
                    // mentions; false tells insertAtUsers that this insertion does not come from a
                    // long click.
                    AtConmand atCommand = new AtConmand(chatId) {
                        @Override
                        public void onAtUsers(List<AtUser> users) {
                            // 设置@人
                            setAtUsers(users, false);
                        }
                    };
                    ChooseOptions options = ChooseOptions2.createSingleChatConfig();
                    ChooseActivity.startChoose(getContext(), atCommand, options);
                }
            });
        } else if (chatType == EConvType.ECONV_TYPE_SYSTEM) {
            // Only the cached app info is used here. applyAppInfo decides whether tabs are built
            // and sets hasAppTabs, and the choice of first load below depends on that flag.
            kkAppInfo = KKClient.getService(AppInfoService.class).getCachedInfo(chatId);
            applyAppInfo(kkAppInfo);
        } else if (chatType == EConvType.ECONV_TYPE_SINGLE) {
            KKClient.getService(UserService.class).updateUserInfo(chatId);
            KKClient.getService(UserService.class).updateUserStatus(chatId);
        }
        // System chats get no composer; every other type shows it.
        setSelectionEnabled(isNotSystemChat());
        String refText = getIntent().getStringExtra("refText");
        String msgName = getIntent().getStringExtra("msgName");
        // refSrvMsgId is parsed only when it is all digits, and it then overrides the
        // locationMsgId value read in initData. A positive result makes the first load below a
        // locateMessage call.
        String refSrvMsgId = getIntent().getStringExtra("refSrvMsgId");
        if (!TextUtils.isEmpty(refSrvMsgId) && TextUtils.isDigitsOnly(refSrvMsgId)) {
            referenceMsgId = Long.parseLong(refSrvMsgId);
        }
        if (!TextUtils.isEmpty(refText)) {
            // The quote shown in the composer is built from the quoted sender's name and text and
            // carries referenceMsgId, which is -1 when no numeric id was given.
            inputPanel.setReferenceInfo(new MessageContent(referenceMsgId, "\"@" + msgName + "：" + refText));
        }

        // The spinner is switched on before the first request; showSearchResult and appendMessages
        // switch it off when results arrive.
        swipRefresh.setRefreshing(true);
        if (referenceMsgId > 0) {//跳转到指定某条消息
            chatPresenter.locateMessage(referenceMsgId, clientOrder, getBeforeCount(), getAfterCount());
        } else if (!hasAppTabs) {
            chatPresenter.loadMessages(null, getPageSize(), FIRST_AUTO_REFRESH_TAG);
        } else {
            ArrayList<Long> subAppIds = kkAppInfo.getSubAppIds();
            if (subAppIds == null || subAppIds.isEmpty()) {//如果是单个应用，加载第一页数据
                chatPresenter.loadMessages(null, getPageSize(), FIRST_AUTO_REFRESH_TAG);
            }
        }
        // Watches the shared image store. Each change makes the composer re-run its recent-photo
        // check.
        mediaObserver = new MediaObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, mediaObserver);
        // The tag "playByPlayMode" marks an explicit play-mode switch: the speaker tip is shown
        // and then hidden 2 s later unless audio is still playing. For any other tag, the tip
        // appears only while playing with the speaker off, and it is hidden once playback stops.
        // In every case the slider is locked for as long as audio plays.
        MediaUtil.getInstance().setPlayModeListener(new MediaUtil.PlayModeListener() {
            @Override
            public void onPlayModeChangedWithTag(MediaUtil.PlayMode playMode, String tag, boolean isPlaying) {
                if (TextUtils.equals(tag, "playByPlayMode")) {
                    llAudioTips.setVisibility(View.VISIBLE);
                    if (playMode == MediaUtil.PlayMode.SpeakerOff) {
                        tvAudioTips.setText(R.string.speaker_close_tips);
                    } else {
                        tvAudioTips.setText(R.string.speaker_on_tips);
                    }
                    // The 2-second hide checks isFinishing first, because the posted runnable can
                    // fire after the screen has started closing.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isFinishing()) {
                                return;
                            }
                            if (!MediaUtil.getInstance().isPlaying()) {
                                llAudioTips.setVisibility(View.GONE);
                            }
                        }
                    }, 2000);
                } else {
                    if (isPlaying && playMode == MediaUtil.PlayMode.SpeakerOff) {
                        llAudioTips.setVisibility(View.VISIBLE);
                        if (playMode == MediaUtil.PlayMode.SpeakerOff) {
                            tvAudioTips.setText(R.string.speaker_close_tips);
                        } else {
                            tvAudioTips.setText(R.string.speaker_on_tips);
                        }
                    } else if (!isPlaying) {
                        llAudioTips.setVisibility(View.GONE);
                    }

                }
                if (isPlaying) {
                    lockSlider();
                } else {
                    unLockSlider();
                }
            }

            @Override
            public void onPlayModeChangedBySensor(MediaUtil.PlayMode mode, boolean isProximity, boolean screenOn) {
                if (isProximity) {
                    if (!screenOn) {//关闭屏幕，黑屏展示
                        blackBg.setVisibility(View.VISIBLE);
                        hideTitleBar();
                    } else {//打开屏幕
                        blackBg.setVisibility(View.GONE);
                        showTitleBar();
                    }
                } else {
                    blackBg.setVisibility(View.GONE);
                    llAudioTips.setVisibility(View.GONE);
                    showTitleBar();
                }
            }
        });
        tvAudioTipsClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llAudioTips.setVisibility(View.GONE);
            }
        });
        tvCallTipsClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideCallTips();
            }
        });

        // The multi-select collect button is removed entirely when collections are turned off in
        // the app config.
        if (!AppConfig2.isCollectionEnabled()) {
            tvMultiCollect.setVisibility(View.GONE);
        }
        inputHelper = new LinkPreviewHelper(inputPanel.getEditView(), this, chatType, chatId);
        inputHelper.start();
        // While this screen is in front, the hardware volume keys adjust the music stream that
        // voice playback uses.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The file from EXTRA_SEND_FILE_PATH is sent only on a fresh start, so recreating the
        // activity from saved state does not send it a second time.
        if (savedInstanceState == null) {
            sendPendingFile();
        }
    }

    // Sends the file whose path came in EXTRA_SEND_FILE_PATH (see createSendFileIntent). File
    // checks and message building run on the computation scheduler; the send and any error toast
    // run on the main thread. A missing or zero-length file ends the stream with an error naming
    // that file, and the error's message is appended to the failure toast.
    private void sendPendingFile() {
        if (getIntent().hasExtra(ChatActivity.EXTRA_SEND_FILE_PATH)) {
            final String filePath = getIntent().getStringExtra(ChatActivity.EXTRA_SEND_FILE_PATH);
            if (!TextUtils.isEmpty(filePath)) {
                Observable.create(new ObservableOnSubscribe<List<IMMessage>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<IMMessage>> e) throws Exception {
                        try {
                            List<IMMessage> messages = new ArrayList<>();

                            File file = new File(filePath);
                            if (!file.exists()) {
                                e.onError(new IllegalArgumentException("文件" + file.getName() + "不存在"));
                                return;
                            }
                            if (file.length() <= 0) {
                                e.onError(new IllegalArgumentException("文件" + file.getName() + "大小异常"));
                                return;
                            }

                            // The two SafetyDataManager flags are read at build time and passed to
                            // the factory along with the type, the path and the chat id.
                            IMMessage message = IMMessageFactory.createFileMessageFromPath(chatType, filePath, chatId, SafetyDataManager.getInstance().isDataNoLanding(), SafetyDataManager.getInstance().isPreviewWaterMark());
                            messages.add(message);

                            e.onNext(messages);
                            e.onComplete();
                        } catch (Exception ex) {
                            e.onError(ex);
                        }
                    }
                }).subscribeOn(Schedulers.computation()) // 指定耗时查询在异步执行
                        .observeOn(AndroidSchedulers.mainThread())//回到主线程操作
                        .subscribe(new Consumer<List<IMMessage>>() {
                            @Override
                            public void accept(List<IMMessage> datas) throws Exception {
                                KKClient.getService(MsgService.class).sendMessage(datas);
                                hideLoading();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(final Throwable throwable) throws Exception {
                                hideLoading();
                                showMessage(1, "文件发送失败:" + throwable.getMessage());
                            }
                        });
            }
        }
    }

    // True for every type except system chats. It decides whether the composer is shown after
    // other panels close.
    private boolean isNotSystemChat() {
        return chatType != EConvType.ECONV_TYPE_SYSTEM;
    }

    private void setupListListeners() {
        // While the one-off entry row is up, any touch on the list closes it. Otherwise a
        // finger-down resets the composer's input mode. Returning false in both branches lets the
        // list still scroll.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (editTextBodyLl.getVisibility() == View.VISIBLE) {
                    hideInputPanel();
                    return false;
                } else {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {//隐藏面板
                        inputPanel.resetInputMode();
                    }
                }
                return false;
            }
        });
        // firstVisibleItem is cached from onScroll because onScrollStateChanged does not receive
        // it; lastFirstItem keeps the previous value so the direction of movement can be compared.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private boolean firstLoad = true;
            int lastFirstItem;
            boolean scrolling = false;
            private int firstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling settles with row 0 at the top, another page is requested from the
                // first item, unless a refresh is already running. When it settles anywhere else,
                // a page after the last item is fetched if the final row is visible. In both cases
                // the visible rows are then reported as read.
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (firstVisibleItem == 0) {
                        if (swipRefresh.isRefreshing()) {
                            return;
                        }
                        swipRefresh.setRefreshing(true);
                        loadMessagesFrom(getPageSize(), AUTO_REFRESH_TAG);
                        // Example: with 25 unread and 30 rows now loaded, the unread banner is
                        // hidden because every unread message is already in the list.
                        if (unReadCount > 0 && messageList.size() >= unReadCount) {
                            if (tvUnreadCount.isShown()) {
                                tvUnreadCount.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        loadMoreIfAtBottom();
                    }
                    markVisibleMessagesRead();
                }
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_FLING) {
                    scrolling = true;
                } else {
                    scrolling = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                this.firstVisibleItem = firstVisibleItem;
                // Until the first non-empty list has been seen, every scroll callback reports the
                // visible rows as read, so the initial page gets marked even if the user never
                // scrolls.
                if (firstLoad) {//初始化时刷新
                    markVisibleMessagesRead();
                    if (!messageList.isEmpty()) {
                        firstLoad = false;//加载完成数据标记已读后，标志改为false
                    }
                } else if (firstVisibleItem > lastFirstItem) { //上下滑动隐藏来电提示
                    // Small downward moves of one or two rows hide the call tip, while large jumps
                    // do not. Example: lastFirstItem 10 to 12 hides it, but 10 to 40, such as a
                    // jump to the bottom, leaves it shown.
                    if (firstVisibleItem - lastFirstItem < 3) {
                        hideCallTips();
                    }
                }
                lastFirstItem = firstVisibleItem;
                // The last row's child index is the total count minus firstVisibleItem minus 1.
                // Example: with 50 rows and the first visible at 42, the child index is 7. The
                // list counts as at its bottom when that child's bottom is within 30 px of the
                // list height.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    View lastItemView = listView.getChildAt(totalItemCount - firstVisibleItem - 1);
                    if (lastItemView != null) {
                        if (Math.abs(lastItemView.getBottom() - view.getHeight()) < 30) {
                            atBottom = true;
                        } else {
                            atBottom = false;
                        }

                    } else {
                        atBottom = false;
                    }
                } else {
                    atBottom = false;
                }
            }
        });
        // Registers the list for long-press context menus, which arrive in onCreateContextMenu.
        registerForContextMenu(listView);
    }

    // Tabs are built only for system chats whose app info has meaningful sub-apps; in every other
    // case existing tabs are cleared and hasAppTabs turns false. The method is called with cached
    // info from onCreate and again from showAppDetail on each refresh, so setupTabs may run
    // several times on the same layout.
    private void applyAppInfo(KKAppInfo appInfo) {
        if (chatType != EConvType.ECONV_TYPE_SYSTEM || !WebAppUtils.hasMeaningfulSubApps(appInfo)) {
            if (channelTabLayout != null) {
                channelTabLayout.removeAllViews();
            }
            hasAppTabs = false;
        } else {
            ensureEmptyView();
            setupTabs(appInfo);
            hasAppTabs = true;
        }
    }

    // Adds a centred 100dp placeholder image 220dp below the top, and only once. ListView then
    // shows it by itself whenever the adapter is empty, for example when a status filter matches
    // no message.
    private void ensureEmptyView() {
        if (listView.getEmptyView() == null) {
            ImageView emptyView = new ImageView(mContext);
            int size = DensityUtils.dp2px(100);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
            layoutParams.topMargin = DensityUtils.dp2px(220);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            activityChat.addView(emptyView, layoutParams);
            emptyView.setImageResource(R.drawable.kk_icon_empty_channel_msg);
            listView.setEmptyView(emptyView);
        }
    }

    /**
     * @param kkAppInfo 渠道下APP信息
     */
    private void setupTabs(KKAppInfo kkAppInfo) {
        boolean show = true;//是否设置状态条
        if (channelTabLayout == null) {
            channelTabLayout = new ChannelMessageTabLayout(mContext);
            addViewBelowTitle(channelTabLayout);
        }
        long channelAppid = chatPresenter.getChannelAppid();//获取渠道下appid
        AppConfig appConfig = chatPresenter.getAppConfig();//获取appconfig
        AppConfig channelConfig = WebAppUtils.findChannelConfig(kkAppInfo);
        //获取子应用集合
        ArrayList<Long> subAppIds = kkAppInfo.getSubAppIds();


        if (subAppIds != null && subAppIds.size() > 1) {//多应用
            if (channelTabLayout.indexOfTag(TAG_TAB_APP) == -1) {
                channelTabLayout.insertTab(0, TAG_TAB_APP, getString(R.string.k_channel_all_app), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAppTabPopup();
                    }
                });
            } else {
                // A stored id of 0 or less, or one still among the sub-apps, is kept; any other id
                // resets both the app and its status config.
                if (channelAppid <= 0 || subAppIds.contains(channelAppid)) {
                } else {
                    channelAppid = -1;
                    appConfig = null;
                }
            }
        } else if (subAppIds != null && subAppIds.size() == 1) {//单个应用
            channelAppid = subAppIds.get(0);
        } else {//无子应用
            // Example: with no sub-apps, a stored id of 0 or 12 becomes -1 and the status config
            // is cleared, while -1 is kept unchanged.
            if (channelAppid < 0) {
            } else {
                channelAppid = -1;
                appConfig = null;
            }
        }

        // An id of 0 or less means all apps. A stored status config wins; otherwise the
        // channel-level config found in the info is used. When neither exists, the status tab is
        // hidden.
        if (channelAppid <= 0) {//所有应用
            if (appConfig != null) {
                channelConfig = appConfig;
            } else {
                if (channelConfig == null) {
                    show = false;
                }
            }
        } else {
            KKAppInfo cachedInfo = WebAppUtils.findSubApp(this.kkAppInfo, channelAppid);
            // For a specific app, a null or "all statuses" config is used as it is. Any other
            // config is kept only if this app still offers it, and its count, type and value are
            // then refreshed from the cached app's config with the same key. A config the app no
            // longer has is cleared.
            if (appConfig == null || appConfig.isStatusAll()) {//选择所有状态
                channelConfig = appConfig;
            } else {
                if (WebAppUtils.containsConfig(this.kkAppInfo, channelAppid, appConfig)) {
                    if (cachedInfo != null) {//内存中保存app信息
                        AppConfig matchedConfig = WebAppUtils.findConfigByKey(cachedInfo.getmConfig(), appConfig.getKey());
                        if (appConfig.getKey() == matchedConfig.getKey()) {
                            appConfig.setCount(matchedConfig.getCount());
                            appConfig.setType(matchedConfig.getType());
                            appConfig.setVal(matchedConfig.getVal());
                        }
                    }
                    channelConfig = appConfig;
                } else {
                    channelConfig = null;
                }
            }
            // An app whose cached config list is empty hides the status tab, whatever was chosen.
            // An app that has configs but no valid choice falls back to its first config.
            if (cachedInfo != null) {
                List<AppConfig> configs = cachedInfo.getmConfig();
                if (configs != null && !configs.isEmpty()) {
                    if (channelConfig == null) {//拉取状态列表数据有数据
                        channelConfig = configs.get(0);
                    }
                } else {//无状态列表数据
                    show = false;
                }
            }
        }
        int statusIndex = channelTabLayout.indexOfTag(TAG_TAB_STATUS);
        // The tab label is the chosen config's value, or the "all statuses" string when no config
        // is chosen.
        String channelConfigVal = channelConfig == null ? getString(R.string.k_channel_all_status) : channelConfig.getVal();
        // The status tab is added only when it is missing and should be shown. If it exists and
        // should stay, it is left as it is, and showAppInfo renames it later.
        if (statusIndex == -1 && show) {//无状态条
            channelTabLayout.addTab(TAG_TAB_STATUS, channelConfigVal, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showStatusTabPopup();
                }
            });
        } else if (!show) {//移除状态条
            channelTabLayout.removeTab(TAG_TAB_STATUS);
        }
        // The presenter's channel config is copied, edited and set back; both popups use the same
        // copy-edit-set sequence.
        ChatPresenter.ChannelConfig con = chatPresenter.copyChannelConfig();
        con.setAppConfig(channelConfig);
        con.setAppid(channelAppid);
        chatPresenter.setChannelConfig(con);
    }

    // Lists the sub-apps in info order and appends an "all apps" entry with id -1. A sub-app gets
    // mention count 1 when any of its configs has a pending count. The highlighted item is the
    // current app, or the last entry when the id is -1; an id that is not found leaves the index
    // at -1. Choosing an item renames both tabs, resets the status to the channel config (all
    // apps) or to the app's first config, and pushes the new id and config to the presenter.
    private void showAppTabPopup() {
        ArrayList<KKAppInfo> subApps = kkAppInfo.getmSubApps();
        ArrayList<ChatListItem> items = new ArrayList<>();
        long appId = chatPresenter.getChannelAppid();
        int selectedIndex = -1;
        for (KKAppInfo subApp : subApps) {
            boolean hasUnread = subApp.getmConfig() != null ? WebAppUtils.hasPendingCount(subApp.getmConfig()) : false;
            ChatListItem chatListItem = new ChatListItem().setMentionCount(hasUnread ? 1 : 0).setId(subApp.getmAppId()).setName(subApp.getmAppName());
            if (subApp.getmAppId() == appId) {
                selectedIndex = items.size();
            }
            items.add(chatListItem);
        }
        items.add(new ChatListItem().setMentionCount(0).setId(-1L).setName(getString(R.string.k_channel_all_app)));
        showPopupList(items, appId == -1 ? items.size() - 1 : selectedIndex, TAG_TAB_APP, new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ChatListItem item = (ChatListItem) adapter.getData().get(position);
                long id = item.getId();
                channelTabLayout.setTabNameByTag(TAG_TAB_APP, item.getName());
                String statusString = getString(R.string.k_channel_all_status);
                AppConfig statusConfig = null;
                if (id == -1) {
                    statusConfig = WebAppUtils.findChannelConfig(kkAppInfo);
                } else {
                    KKAppInfo subApp = WebAppUtils.findSubApp(kkAppInfo, id);
                    List<AppConfig> configs = subApp.getmConfig();
                    if (configs != null && !configs.isEmpty()) {
                        statusConfig = configs.get(0);
                    }
                }
                statusString = statusConfig != null ? statusConfig.getVal() : statusString;
                channelTabLayout.setTabNameByTag(TAG_TAB_STATUS, statusString);
                ChatPresenter.ChannelConfig config = chatPresenter.copyChannelConfig();
                config.setAppid(id);
                config.setAppConfig(statusConfig);
                chatPresenter.setChannelConfig(config);
            }
        });
    }

    // Builds status choices from freshly fetched cached app info: the current sub-app's configs
    // when an app is chosen, or the channel-level configs otherwise. Type-1 configs show their own
    // count. In the all-apps view, the entry with key 1 shows the total pending count across the
    // channel instead. When there are no configs, nothing opens.
    private void showStatusTabPopup() {
        KKAppInfo kkAppInfo = KKClient.getService(AppInfoService.class).getCachedInfo(chatId);
        List<ChatListItem> datas = new ArrayList<>();
        List<AppConfig> configs = null;
        boolean isApp = chatPresenter.getChannelAppid() > 0;
        if (isApp) {
            // 未找到对应子应用时使用渠道自身的配置
            KKAppInfo configOwner = kkAppInfo;
            ArrayList<KKAppInfo> subApps = kkAppInfo.getmSubApps();
            for (KKAppInfo app : subApps) {
                if (app.getmAppId() != chatPresenter.getChannelAppid()) {
                    continue;
                }
                configOwner = app;
                break;
            }
            configs = configOwner.getmConfig();
        } else {
            configs = kkAppInfo.getmChannelConfig();
        }
        AppConfig appConfig = chatPresenter.getAppConfig();
        int defaultSelectItem = -1;
        if (configs != null) {
            for (AppConfig config : configs) {
                ChatListItem item = new ChatListItem();
                item.setName(config.getVal());
                if (config.getType() == 1) {
                    item.setUnread(config.getCount());
                }
                // This runs after the type-1 check, so in the all-apps view the key-1 entry always
                // shows the channel total, even when it is type 1. Example: key 1, type 1, count 3
                // shows the channel total rather than 3.
                if (!isApp && config.getKey() == 1) {
                    item.setUnread(WebAppUtils.totalPendingCount(kkAppInfo));
                }
                item.setAppConfig(config);
                if (ObjectUtils.equals(appConfig, config)) {
                    defaultSelectItem = datas.size();
                }
                datas.add(item);
            }
        }
        if (datas.isEmpty()) {
            return;
        }
        // Only a chosen sub-app gets an extra "all statuses" item. It becomes the selection when
        // none of the listed configs equals the presenter's current one.
        if (isApp) {//子应用渠道,添加所有状态
            ChatListItem allItem = new ChatListItem();
            allItem.setId(-1L);
            allItem.setAppConfig(AppConfig.getStatusAllConfig(getString(R.string.k_channel_all_status)));
            allItem.setName(getString(R.string.k_channel_all_status));
            defaultSelectItem = defaultSelectItem == -1 ? datas.size() : defaultSelectItem;
            datas.add(allItem);
        }
        showPopupList(datas, defaultSelectItem, TAG_TAB_STATUS, new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ChatListItem item = (ChatListItem) adapter.getData().get(position);
                AppConfig config = item.getAppConfig();
                ChatPresenter.ChannelConfig mConfig = chatPresenter.copyChannelConfig();
                mConfig.setAppConfig(config);
                mConfig.setAppid(chatPresenter.getChannelAppid());
                chatPresenter.setChannelConfig(mConfig);
            }
        });
    }

    /**
     * @param appId  app的id，-1 代表全部应用
     * @param config appconfig对象
     */
    @Override
    public void showAppInfo(long appId, AppConfig config) {
        boolean unread = false;
        if (kkAppInfo == null) {
            return;
        }
        if (appId == -1) {
            channelTabLayout.setChildUnread(TAG_TAB_APP, WebAppUtils.hasPendingSubApp(kkAppInfo));
            channelTabLayout.setTabNameByTag(TAG_TAB_APP, getString(R.string.k_channel_all_app));
        } else {
            KKAppInfo subApp = WebAppUtils.findSubApp(kkAppInfo, appId);
            if (subApp != null) {
                unread = WebAppUtils.hasPendingCount(subApp.getmConfig());
                channelTabLayout.setTabNameByTag(TAG_TAB_APP, subApp.getmAppName());
            }
            channelTabLayout.setChildUnread(TAG_TAB_APP, unread);
        }


        if (config != null && !config.isStatusAll()) {
            channelTabLayout.setChildUnread(TAG_TAB_STATUS, config.getType() == 1 && config.getCount() > 0);
            channelTabLayout.setTabNameByTag(TAG_TAB_STATUS, config.getVal());
        } else {
            channelTabLayout.setTabNameByTag(TAG_TAB_STATUS, getString(R.string.k_channel_all_status));
            channelTabLayout.setChildUnread(TAG_TAB_STATUS, unread);
        }
    }

    @Override
    public void showErrorCode(int errorCode) {
        if (errorCode == 1) {
            if (messageList.isEmpty()) {
                swipRefresh.setRefreshing(true);
            }
        } else if (errorCode == 0) {
            swipRefresh.setRefreshing(false);
        }
    }

    @Override
    public void showHint(String hint) {
        if (!isResume()) {
            return;
        }
        new AlertDialog.Builder(this).setMessage(hint).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    public void onPresenterSet(ChatPresenter presenter) {

    }

    @Override
    public MessageFilter getInputHandler() {
        return this;
    }

    @Override
    public void showLoadingState() {

    }

    @Override
    public void hideLoadingState() {

    }

    // Drops a three-column grid popup under the tab strip, closing any popup already open. The
    // pointer image is centred over the tab that opened it, at (2·index+1)/(2·count) of the screen
    // width minus half the 40dp pointer. Example: the second of two tabs gives 3/4, so on a 1080
    // px screen the pointer is centred at 810 px. The popup closes before the caller's listener
    // runs, and every dismissal deactivates all tabs. An empty item list only deactivates the
    // tabs.
    private void showPopupList(List<ChatListItem> items, int selectPostion, String tag, OnItemClickListener listener) {
        if (items == null || items.isEmpty()) {
            channelTabLayout.deactivateAllTabs();
            return;
        }
        if (tabPopup != null && tabPopup.isShowing()) {
            DialogUtils.dismissPopup(tabPopup);
        }
        int tabPosition = channelTabLayout.indexOfTag(tag);
        int tabCount = channelTabLayout.getTabCount();
        float offsetPercent = (tabPosition * 2 + 1) / (tabCount * 2.0f);
        RecyclerView rl = new RecyclerView(getContext());
        rl.setLayoutManager(new GridLayoutManager(mContext, 3));
        ChannelMessageAdapter adapter = new ChannelMessageAdapter(mContext);
        rl.setAdapter(adapter);
        adapter.setNewData(items);
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView iv = new ImageView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(40), DensityUtils.dp2px(20));
        iv.setImageResource(R.drawable.kk_layer_list_triangle);
        params.topMargin = -DensityUtils.dp2px(10);
        int left = (int) (DensityUtils.screenWidth * offsetPercent - (params.width / 2));
        params.leftMargin = left;
        layout.addView(iv, params);
        layout.addView(rl, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rl.setBackgroundColor(Color.parseColor("#FCFFFFFF"));
        tabPopup = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        tabPopup.showAsDropDown(channelTabLayout, 0, -DensityUtils.dp2px(10));
        adapter.setSelected(selectPostion);
        rl.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                DialogUtils.dismissPopup(tabPopup);
                listener.onSimpleItemClick(adapter, view, position);
            }
        });
        tabPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                channelTabLayout.deactivateAllTabs();
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        if (titleContent != null) {
            titleContent.setTopText(title);
        }
    }

    // Opens a chat with a quote already in the composer. refText and msgName form the quote, and a
    // numeric srvMsgId also makes onCreate jump to that message.
    public static void startWithReference(Context context, long id, EConvType type, String name, String refText, String srvMsgId, String msgName) {
        Intent chatIntent = new Intent(context, ChatActivity.class);
        chatIntent.putExtra("chatId", id);
        chatIntent.putExtra("chatType", type);
        chatIntent.putExtra("chatName", name);
        chatIntent.putExtra("refText", refText);
        chatIntent.putExtra("refSrvMsgId", srvMsgId);
        chatIntent.putExtra("msgName", msgName);
        context.startActivity(chatIntent);
    }

    public static void start(Context context, long id, EConvType type, String name) {
        Intent chatIntent = new Intent(context, ChatActivity.class);
        chatIntent.putExtra("chatId", id);
        chatIntent.putExtra("chatType", type);
        chatIntent.putExtra("chatName", name);
        context.startActivity(chatIntent);
    }

    // Only builds the Intent; the caller starts it. onCreate sends the file once, and only on a
    // fresh start.
    public static Intent createSendFileIntent(Context context, long id, EConvType type, String name, String filePath) {
        Intent chatIntent = new Intent(context, ChatActivity.class);
        chatIntent.putExtra("chatId", id);
        chatIntent.putExtra("chatType", type);
        chatIntent.putExtra("chatName", name);
        chatIntent.putExtra(EXTRA_SEND_FILE_PATH, filePath);
        return chatIntent;
    }

    // setFlags replaces any flags already on the Intent with exactly the given value.
    public static void startWithFlags(Context context, long id, EConvType type, String name, int flag) {
        Intent chatIntent = new Intent(context, ChatActivity.class);
        chatIntent.putExtra("chatId", id);
        chatIntent.putExtra("chatType", type);
        chatIntent.putExtra("chatName", name);
        chatIntent.setFlags(flag);
        context.startActivity(chatIntent);
    }

    // Opens at a given message. Without range extras, initData loads half a page before and half a
    // page after it.
    public static void startAtMessage(Context context, long id, EConvType type, String name, long svrMsgId, int clientOrder) {
        Intent chatIntent = new Intent(context, ChatActivity.class);
        chatIntent.putExtra("chatId", id);
        chatIntent.putExtra("chatType", type);
        chatIntent.putExtra("chatName", name);
        chatIntent.putExtra("locationMsgId", svrMsgId);
        chatIntent.putExtra("clientOrder", clientOrder);

        context.startActivity(chatIntent);
    }

    public static void startAtMessageWithRange(Context context, long chatId, EConvType type, String name, long svrMsgId, int clientOrder, int beforeCount, int afterCount) {
        Intent chatIntent = new Intent(context, ChatActivity.class);
        chatIntent.putExtra("chatId", chatId);
        chatIntent.putExtra("chatType", type);
        chatIntent.putExtra("chatName", name);
        chatIntent.putExtra("locationMsgId", svrMsgId);
        chatIntent.putExtra("clientOrder", clientOrder);
        chatIntent.putExtra("beforeCount", beforeCount);
        chatIntent.putExtra("afterCount", afterCount);
        context.startActivity(chatIntent);
    }

    private int getBeforeCount() {
        return beforeCount;
    }

    private int getAfterCount() {
        return afterCount;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        Serializable idSer = intent.getSerializableExtra("chatId");
        if (idSer == null) {
            idSer = intent.getSerializableExtra("id");
        }
        if (idSer != null) {
            if (idSer instanceof String) {
                chatId = Long.valueOf((String) idSer);
            } else {
                chatId = (Long) idSer;
            }
        }
        Serializable chatTypeSer = intent.getSerializableExtra("chatType");
        if (chatTypeSer == null) {
            chatTypeSer = intent.getSerializableExtra("type");
        }
        if (chatTypeSer != null) {
            if (chatTypeSer instanceof EConvType) {
                chatType = (EConvType) chatTypeSer;
            } else if (chatTypeSer instanceof String) {
                int type = Integer.valueOf((String) chatTypeSer);
                if (type <= EConvType.values().length - 1) {
                    chatType = EConvType.values()[type];
                }
            } else {
                int type = (Integer) chatTypeSer;
                if (type <= EConvType.values().length - 1) {
                    chatType = EConvType.values()[type];
                }
            }
        }
        String chatName = (String) intent.getSerializableExtra("chatName");
        referenceMsgId = intent.getLongExtra("locationMsgId", -1L);
        clientOrder = intent.getIntExtra("clientOrder", -1);
        beforeCount = intent.getIntExtra("beforeCount", -1);
        afterCount = intent.getIntExtra("afterCount", -1);
        // The type is already parsed at this point, so the half-page default is 3 for system chats
        // and 10 for the rest.
        if (afterCount == -1) {
            afterCount = getPageSize() / 2;
        }
        if (beforeCount == -1) {
            beforeCount = getPageSize() / 2;
        }
        // A missing type, or an id of 0 or less, shows the same error toast and closes the screen.
        if (chatType == null) {
            DialogFactory2.showStatusToast(this, getString(R.string.chat_type_err), false);
            finish();
        }
        if (chatId <= 0) {
            DialogFactory2.showStatusToast(this, getString(R.string.chat_type_err), false);
            finish();
        }
        if (!TextUtils.isEmpty(chatName)) {
            setTitle(chatName);
        }

        // Records the conversation's first-unread anchor, which the unread banner later locates.
        KKConversation conversation = KKClient.getService(MsgService.class).getConversation(chatType, chatId);
        if (conversation != null) {
            unreadSvrMsgId = conversation.getmUnreadSvrMsgId();
            unreadClientOrder = conversation.getmUnreadClientOrder();
        }
    }

    /*** 隐私数据观察者 ***/
    private void observeWatermark() {
        watermarkCallback = new DataHolder() {
            @Override
            public void showDefult(DataType type) {
                super.showDefult(type);
            }

            @Override
            public void showUser(KKUserInfo info) {
                if (info != null) {
                    if (!AppConfig2.isWaterMarkEnabled()) {
                        return;
                    }
                    WatermarkDrawable watermarkDrawable = new WatermarkDrawable
                            (getContext(), "");
                    if (TextUtils.equals(ConfigManager.getInstance().getResString("ccim_watermarktop"), "1")) {
                        baseWater.setVisibility(View.VISIBLE);
                        baseWater.setBackground(watermarkDrawable);
                    } else {
                        activityChat.setBackground(watermarkDrawable);
                    }
                }
            }
        };
        watermarkCallback.bind(DataType.user, KKClient.getService(AuthService.class).getUid());
    }


    /**
     * 会话对象信息观察者
     */

    private void observeCacheData(DataType type, long chatId) {
        userCacheCallback = new DataHolder() {
            private boolean hasLabel;

            @Override
            public void showDefult(DataType type) {
                super.showDefult(type);
            }

            @Override
            public void showUser(KKUserInfo info) {
                if (isFinishing()) {
                    return;
                }
                if (info == null) return;
                // A label above 0 stops all further handling here: no exit dialog, no title
                // update, and, through hasLabel, no online-status subtitle.
                hasLabel = info.getLabel() > 0;
                if (hasLabel) {//有过交互
                    return;
                }
                try {
                    if (info.isNotExist() || info.isExtDisable()) {
                        String tipText = getString(R.string.user_not_exist);
                        // When both flags are set, the ext-disabled text wins because it is
                        // assigned last.
                        if (info.isNotExist()) {
                            tipText = getString(R.string.user_not_exist);
                        }
                        if (info.isExtDisable()) {
                            tipText = getString(R.string.err_connect_cluster);
                        }
                        // The dialog is created only once, so a later call with a different reason
                        // still shows the first text.
                        if(confirmDialog == null){
                            confirmDialog = DialogFactory2.createConfirmDialog(getContext(), null,
                                    tipText, getString(R.string.confirm), getString(R.string.cancel), new DialogFactory2.DialogClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog) {
                                            finish();
                                            KKClient.getService(MsgService.class).deleteConversation(chatType, targetId);
                                        }
                                    }, new DialogFactory2.DialogClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog) {
                                            finish();
                                            KKClient.getService(MsgService.class).deleteConversation(chatType, targetId);
                                        }
                                    }, false);
                        }
                        if (confirmDialog != null && !confirmDialog.isShowing()) {
                            confirmDialog.show();
                        }
                    }
                } catch (Exception e) {
                    finish();
                }
                setTitle(info.getmSName());
            }

            @Override
            public void showGroup(KKGroupInfo info) {
                if (isFinishing()) {
                    return;
                }
                if (info != null) {
                    if (info.isNull() || info.isLeaveGroup() || info.isExtDisable()) {
                        // The dialog is shown only when this activity is the top of the activity
                        // stack; otherwise the screen just finishes.
                        if (ActivityStack.getInstance().getLastActivity() instanceof ChatActivity) {//判断是否在群聊界面
                            String msg = "";
                            if (info.isNull()) {
                                msg = getString(R.string.group_dismissed);
                            } else if (info.isLeaveGroup()) {
                                msg = getString(R.string.group_leaved_message);
                            } else if (info.isExtDisable()) {
                                msg = getString(R.string.err_connect_cluster);
                            }
                            if(confirmDialog == null){
                                confirmDialog = DialogFactory2.createConfirmDialog(getContext(), null,
                                        msg, getString(R.string.confirm), getString(R.string.cancel), new DialogFactory2.DialogClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog) {
                                                finish();
                                                KKClient.getService(MsgService.class).deleteConversation(chatType, targetId);
                                            }
                                        }, new DialogFactory2.DialogClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog) {
                                                finish();
                                                KKClient.getService(MsgService.class).deleteConversation(chatType, targetId);
                                            }
                                        }, false);
                            }
                            if (confirmDialog != null && !confirmDialog.isShowing()) {
                                confirmDialog.show();
                            }
                        } else {
                            finish();
                        }
                        return;
                    }
                    setTitle(info.getmName());

                }
            }

            @Override
            public void showAppInfo(KKAppInfo info) {
                if (info != null) {
                    setTitle(info.getmAppName());
                }
            }

            @Override
            public void showUserStatus(KKUserStatus kkUserStatus) {
               if(kkUserStatus == null){
                   return;
               }
                if(!AppConfig2.isOnlineStatusEnabled()){
                    return;
                }
                // The online status goes into the subtitle only when the user has no label;
                // hasLabel stays false until showUser has seen a labelled user.
                if (!hasLabel) {
                    titleContent.setBottomText(OnlineStatusFormatter.format(getContext(), kkUserStatus));
                    titleContent.requestLayout();
                }
            }

        };
        userCacheCallback.bind(type, chatId, true);
    }

    /**
     * 上报可见消息的已读状态
     */
    public void markVisibleMessagesRead() {
        if (messageList.isEmpty()) {
            return;
        }
        if (!isResume()) {
            return;
        }
        int first = getFirstVisiblePosition();
        int last = getLastVisiblePosition();
        // Example: if the last visible position is 21 but only 20 rows exist, it is clamped to 19.
        if (last > messageList.size() - 1) {
            last = messageList.size() - 1;
        }
        List<KKMsgReadInfo> readInfos = new ArrayList<>();
        List<Long> statusIds = new ArrayList<>();
        for (; first <= last; first++) {
            if (first < messageList.size()) {
                BaseMessageItem item = messageList.get(first);
                if (item.needSendReadStatus()) {
                    readInfos.add(new KKMsgReadInfo(item.getMessage().getFromUid(), item.getMessage().getSrvMsgId(),
                            item.getMessage().getMsg().getmSrvOrder()));
                }
                if (item.isSelfSent() && !item.isAllRead()) {
                    statusIds.add(item.getMessage().getSrvMsgId());
                }
                // The notice-app check compares chatId, turned into a string, with
                // ChatPluginManager.NOTICE_APP_ID.
                if (TextUtils.equals(ChatPluginManager.NOTICE_APP_ID, String.valueOf(chatId))) {
                    KKElement firstElement = item.getMessage().getFirstElement();
                    KKMsgExtData extData = item.getMessage().getExtData();
                    if (extData != null && firstElement != null && firstElement instanceof KKActionAttachmentElement
                            && extData instanceof KKMsgActionExtData
                            && !((KKMsgActionExtData) extData).getNoticeReaded()) {
                        chatPresenter.setNoticeRead(item.getMessage().getSrvMsgId(), ((KKActionAttachmentElement) firstElement).getId());
                    }
                }
            }
        }
        if (readInfos.size() > 0) {
            chatPresenter.syncReadStatus(readInfos);
        }
        if (statusIds.size() > 0) {
            chatPresenter.fetchReadStatus(statusIds);
        }
    }

    // Builds one read-info entry per message from its sender uid, server id and server order.
    private List<KKMsgReadInfo> buildReadInfos(List<IMMessage> messages) {
        List<KKMsgReadInfo> readInfos = new ArrayList<>();
        for (IMMessage message : messages) {
            readInfos.add(new KKMsgReadInfo(message.getFromUid(), message.getSrvMsgId(), message.getMsg().getmSrvOrder()));
        }
        return readInfos;
    }

    private int getFirstVisiblePosition() {
        return listView.getFirstVisiblePosition();
    }

    private int getLastVisiblePosition() {
        return listView.getLastVisiblePosition();
    }

    // Stops the presenter and the media player, unregisters the observer registered in onCreate,
    // and clears the view pools. detector is set to null so that onTouchEvent stops using it.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        chatPresenter.stop();
        MediaUtil.getInstance().clear();
        getContentResolver().unregisterContentObserver(mediaObserver);
        detector = null;
        clearRecycledPools();
    }

    @Override
    public void setPresenter(ChatPresenter presenter) {
        onPresenterSet(presenter);
    }

    /**
     * 一键拉取所有渠道未读数
     */
    private void requestAppInfoUpdate() {
        Logger.logDebug("ChatActivity", "updateAppInfo request");
        chatPresenter.requestAppInfoUpdate(chatId);
    }

    // Empties each pool handed out by getRecycledViewPool.
    private void clearRecycledPools() {
        if (recycledViewPools != null) {
            for (int i = 0; i < recycledViewPools.size(); i++) {
                RecyclerView.RecycledViewPool pool = recycledViewPools.valueAt(i);
                if (pool != null) {
                    pool.clear();
                }
            }
        }
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        return super.onContextItemSelected(item);
    }

    // Leaving the screen stops any voice playback.
    @Override
    protected void onPause() {
        super.onPause();
        int length = inputPanel.getText().length();
        MediaUtil.getInstance().stop();
    }

    @Override
    protected void onResume() {
        // Each time the screen comes to the front, the conversation is marked read.
        super.onResume();
        chatPresenter.markRead();

    }

    // Request codes: 8 is the camera (hideEmptyState), 6 the image preview (openImagePreview), 3
    // the file chooser (onPagerActionClicked or showLoadingState_), and REQUEST_VIDEO_CAPTURE the
    // recorder (openVideoCapture). Code 4 is the album picker started by showEmptyState.
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 8) {
            // The photo comes from the temp file the camera wrote and is always sent as a
            // non-original image.
            if (resultCode == RESULT_OK && pendingCameraFile != null) {
                IMMessage message = ImageMessageBuilder.buildImageMessage(pendingCameraFile, chatType, chatId, this, false);
                chatPresenter.sendMessage(message);
            }
        } else if (requestCode == 4) {
            // 相册选择结果不在此处理
        } else if (requestCode == 6) {
            if (resultCode == RESULT_OK) {
                // The preview returns the chosen path and an "original" flag. Files larger than
                // 10485760 bytes (10 MiB) are refused with a toast, and missing or empty files get
                // a different toast.
                boolean isOriginal = data.getBooleanExtra("isOri", false);
                String path = data.getStringExtra("path");
                File file = new File(path);
                if (file.exists() && file.length() > 0) {
                    long fileSize = file.length();
                    if (fileSize > 10485760L) {
                        Toast.makeText(this, getString(R.string.chat_file_too_large), Toast.LENGTH_SHORT).show();
                    } else {
                        IMMessage message = ImageMessageBuilder.buildImageMessage(file, chatType, chatId, this, isOriginal);
                        chatPresenter.sendMessage(message);
                    }
                } else {
                    Toast.makeText(this, getString(R.string.chat_file_not_exist), Toast.LENGTH_SHORT).show();

                }
            }
        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                // resultData holds a JSON array of file paths, which is decoded into a String
                // list.
                Gson gson = new Gson();
                List<String> list = gson.fromJson(data.getStringExtra("resultData"), new TypeToken<List<String>>() {
                }.getType());
                sendFiles(list);
            }
        } else if (requestCode == REQUEST_VIDEO_CAPTURE) {
            // Renames the recording to <md5>.mp4 in the same folder and copies the first-frame
            // image to <md5>_thumb.cnt beside it, then deletes the original frame. Example:
            // /v/a.mp4 with md5 abc becomes /v/abc.mp4 and /v/abc_thumb.cnt. getVideoInfo's array
            // supplies width, height and duration at indexes 0, 1 and 2. The original file name
            // and a fresh dash-less UUID also go to the builder.
            if (resultCode == RESULT_OK) {
                String path = data.getStringExtra("path");
                String firstFrame = data.getStringExtra("firstFrame");
                File videoFile = new File(path);
                String[] videoInfo = FileUtils.getVideoInfo(path);
                int videoWidth = Integer.valueOf(videoInfo[0]);
                int videoHeight = Integer.valueOf(videoInfo[1]);
                int duration = Integer.valueOf(videoInfo[2]);
                String fileName = videoFile.getName();
                String fileMd5 = Md5Utils.md5HexOfPath(path);
                String directory = videoFile.getParent();
                String newPathAndName = directory + File.separator + fileMd5;
                File renameVideo = new File(newPathAndName + ".mp4");
                videoFile.renameTo(renameVideo);
                File firstFrameFile = new File(firstFrame);
                File desFirstFrame = new File(newPathAndName + "_thumb.cnt");
                if (firstFrameFile.exists()) {
                    FileUtils.copyFileTo(firstFrameFile, desFirstFrame);
                    firstFrameFile.delete();
                }
                VideoMessageBuilder videoBuilder =
                        new VideoMessageBuilder(chatType, chatId, renameVideo.getAbsolutePath(),
                                desFirstFrame.getAbsolutePath(), fileMd5, StringUtils.randomUuidNoDashes(),
                                "mp4", fileName, duration, videoWidth, videoHeight);
                chatPresenter.sendMessage(videoBuilder.getMessage());
            }
        }
    }


    // Uses the same pipeline as sendPendingFile, but for many paths. Every file is checked before
    // anything is sent, so a single missing or empty file fails the whole batch and none of the
    // messages are sent. An empty list does nothing.
    private void sendFiles(List<String> filePathList) {
        if (filePathList.size() > 0) {
            Observable.create(new ObservableOnSubscribe<List<IMMessage>>() {
                @Override
                public void subscribe(ObservableEmitter<List<IMMessage>> e) throws Exception {
                    try {
                        List<IMMessage> messages = new ArrayList<>();
                        for (String filePath : filePathList) {
                            File file = new File(filePath);
                            if (!file.exists()) {
                                e.onError(new IllegalArgumentException("文件" + file.getName() + "不存在"));
                                return;
                            }
                            if (file.length() <= 0) {
                                e.onError(new IllegalArgumentException("文件" + file.getName() + "大小异常"));
                                return;
                            }
                            IMMessage message = IMMessageFactory.createFileMessageFromPath(chatType, filePath, chatId, SafetyDataManager.getInstance().isDataNoLanding(), SafetyDataManager.getInstance().isPreviewWaterMark());
                            messages.add(message);
                        }
                        e.onNext(messages);
                        e.onComplete();
                    } catch (Exception ex) {
                        e.onError(ex);
                    }
                }
            }).subscribeOn(Schedulers.computation()) // 指定耗时查询在异步执行
                    .observeOn(AndroidSchedulers.mainThread())//回到主线程操作
                    .subscribe(new Consumer<List<IMMessage>>() {
                        @Override
                        public void accept(List<IMMessage> datas) throws Exception {
                            KKClient.getService(MsgService.class).sendMessage(datas);
                            hideLoading();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(final Throwable throwable) throws Exception {
                            hideLoading();
                            showMessage(1, "文件发送失败:" + throwable.getMessage());
                        }
                    });
        }
    }


    // Only shows toasts, for a file over 10485760 bytes or a missing file; it does not stop
    // anything.
    private void checkFileSize(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (file.exists()) {
            long fileSize = file.length();
            if (fileSize > 10485760L) {
                Toast.makeText(this, getString(R.string.chat_file_too_large), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getString(R.string.chat_file_not_exist), Toast.LENGTH_SHORT).show();
        }
    }

    // Opens the send-preview screen for a photo; its answer comes back as request 6.
    private void openImagePreview(String path) {
        Logger.logError(TAG, " 拍照预览=" + path);
        if (path == null) {
            return;
        }
        Intent intent = new Intent(this, ImageSendPreviewActivity.class);
        intent.putExtra("path", path);
        startActivityForResult(intent, 6);
    }

    @Override
    public void showEmptyState() {//相册
        PickImageHelper.PickImageOption pickImageOption = new PickImageHelper.PickImageOption();
        pickImageOption.isSupportOrig = true;
        pickImageOption.includeVideo = true;
        PickImageHelper.startPicker(getContext(), 4, pickImageOption, inputPanel.getPhotoSelectCmd(), null);
    }

    @Override
    public void hideEmptyState() {//拍照
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA)
                .compose(this.<Boolean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            Intent pickCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            if (pickCameraIntent.resolveActivity(getPackageManager()) != null) {
                                pendingCameraFile = FileUtils.createTempFileWithSuffix(FileUtils.FileType.IMG, ".jpg");
                                Intent pictureIntent = pendingCameraFile != null
                                        ? IntentFactory.getCaptureIntent(getContext(), pendingCameraFile)
                                        : pickCameraIntent;
                                startActivityForResult(pictureIntent, 8);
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

    // Needs both camera and microphone. With several permissions, RxPermissions emits one combined
    // result that is true only when all of them are granted. The recording is written under the
    // user's local video path and comes back as REQUEST_VIDEO_CAPTURE.
    public void openVideoCapture() {
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .compose(this.<Boolean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            String destPath = UserFile.getInstance().getLocalVideoPath();
                            VideoCaptureActivity.launchFromActivity(ChatActivity.this, destPath, REQUEST_VIDEO_CAPTURE);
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
    public void setSelectionEnabled(boolean enabled) {
        inputPanel.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    // Hiding needs none of the other arguments, so placeholders are passed.
    private void hideInputPanel() {
        showAtPopup(false, null, 0, 0, 0, null, null, 0);
    }

    @Override
    public void showAtPopup(boolean isShow, final String content, int inputType, int singleLine, int iType, final ResultListener resultListener, View view, int screenY) {
        if (isShow) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    etInput.requestFocus();
                    etInput.requestFocusFromTouch();
                    InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }, 10);
            setSelectionEnabled(false);
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(iType);
            etInput.setFilters(FilterArray);
            etInput.setInputType(inputType);
            etInput.setSingleLine(false);
            etInput.setHorizontallyScrolling(false);
            etInput.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

            sendIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (resultListener != null) {
                        resultListener.onResult(etInput.getText().toString());
                    }
                    hideInputPanel();
                }
            });
            // atBottom is captured before the 40dp nudge below, because that scroll changes it.
            final boolean bottomSnapshot = atBottom;
            listView.smoothScrollBy(-DensityUtils.dp2px(40), 100);
            final int[] screenLoaction = new int[2];
            editTextBodyLl.getLocationInWindow(screenLoaction);
            final int inputH = DensityUtils.dp2px(50);
            final int spaceH = DensityUtils.dp2px(bottomSnapshot ? 80 : 40);
            // Example: screen 2000 px, screenY 1200, no keyboard yet, input 150 px (50dp at 3x),
            // space 120 px (40dp): the distance is 2000-1200-0-150-120 = 530. When the keyboard
            // later reports 800 px, delta = 530-800 = -270, and the list scrolls 270 px up.
            final int bottomDistance = DensityUtils.screenHeight - screenY - keyboardHeight - inputH - spaceH;
            final int keyboardPreviousHeight = keyboardHeight;


            // Waits for the first keyboard height above 200 px, then 150 ms more, before showing
            // the row and scrolling; heights of 200 or less count as no keyboard.
            keyBoardRelay().filter(new Predicate() {
                @Override
                public boolean test(Object o) throws Exception {
                    return isKeyboardShown((Integer) o);
                }
                public boolean isKeyboardShown(Integer keyboardHeight) throws Exception {
                    return keyboardHeight > 200;
                }
            }).take(1).delay(150, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    onKeyboardShown((Integer) o);
                }
                public void onKeyboardShown(Integer keyboardHeight) throws Exception {
                    editTextBodyLl.setVisibility(View.VISIBLE);
                    if (content != null) {
                        etInput.setText(content);
                        etInput.setSelection(etInput.length());
                    }

                    int top = bottomDistance;
                    int delta;
                    // If a keyboard was already up when the row opened, bottomDistance already
                    // subtracted its height, so only top is used.
                    if (keyboardPreviousHeight == 0) {
                        delta = top - keyboardHeight;

                    } else {
                        delta = top;
                    }
                    listView.smoothScrollBy(-delta, 100);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                }
            });
            // When the frame is more than 500 px shorter than the screen, the list scrolls at once
            // by the gap between screenY and the row's current screen top.
            if (getFrameHeight() < DensityUtils.screenHeight - 500) {
                int[] listeview = new int[2];
                editTextBodyLl.getLocationOnScreen(listeview);
                int distance = screenY - listeview[1];
                listView.smoothScrollBy(distance, 0);
            }

        } else {
            etInput.setText("");
            editTextBodyLl.setVisibility(View.GONE);
            setSelectionEnabled(isNotSystemChat());
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
        }
    }

    @Override
    public void notifyRangeChanged(int startIndex, int v) {
        listView.smoothScrollBy(startIndex, v);
    }

    @Override
    public Observable<Integer> observeSelection() {
        return keyBoardRelay;
    }

    public void OnStartClick() {

    }

    @Override
    public void onSend(String text, List<AtUser> users, MessageContent messageContent) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        if (TextUtils.isEmpty(text.trim())) {
            showErrDialog(getString(R.string.unable_send_blank_msg));
            return;
        }
        if (ChatMessageHub.interceptors != null) {
            for (ChatCommandListener interceptor : ChatMessageHub.interceptors) {
                interceptor.handleCommand(chatType, chatId, text);
            }
        }
        List<String> parts = MsgUtils.splitMsg(text);
        for (String part : parts) {
            if (messageContent != null) {
                ReferenceMessage referenceMessage =
                        new ReferenceMessage(chatType, part, chatId, users, messageContent);
                chatPresenter.sendMessage(referenceMessage.getMessage());
            } else {
                TextChatMessage message = new TextChatMessage(chatType, part, chatId, users);
                chatPresenter.sendMessage(message.getMessage());
            }

        }
        inputPanel.setText("");

    }

    @Override
    public void onPagerActionClicked(ActionItem2 item) {
        if (!PostBanChecker.checkCanPost(this)) {
            return;
        }

        String tag = item.getTag();
        Logger.logError(TAG, "onVideoLongClick Click :" + tag);
        switch (tag) {
            case "file":
                Boolean hasFileChoose = false;
                try {
                    Class.forName("com.quaralia.ui.component.filechoose.FileChoose2Activity");
                    hasFileChoose = true;
                } catch (ClassNotFoundException e) {
                    hasFileChoose = false;
                    e.printStackTrace();
                }
                if (hasFileChoose) {
                    FileChoose2Activity.startFromActivity(this, 3);
                } else {
                    FileChooseConfig.builder().setCallback(new FileMessageSender(chatType, chatId)).start(this);
                }
                break;
            case "image":
                showEmptyState();
                break;
            case "capture_image":
                hideEmptyState();
                break;
            case "redPacket":
            case "attachment":
                break;
            case "nameCard":
                // Sends one's own card, built from the own uid, name and avatar, into this chat.
                KKUserInfo self = KKClient.getService(UserService.class).getSelfUserInfo();
                CardMessage cardMessage = new CardMessage(chatType, chatId, self.getmUlUid(), self.getmSName(), "", self.getmSAvatar());
                chatPresenter.sendMessage(cardMessage.getMessage());
                break;
            case "force_call":
                // In a single chat, the peer must be in the memory cache, exist and not be an
                // external contact; otherwise an info dialog explains why. Groups start a
                // ForceCallCommand. The return skips the default handler.
                if (chatType == EConvType.ECONV_TYPE_SINGLE) {
                    KKUserInfo info = KKClient.getService(UserService.class).getMemoryCachedUserInfo(chatId);
                    if (info != null && !info.isNull() && !info.isExtContact()) {
                        ForceCallUtils.showCallInputDialog(ChatActivity.this, chatId, chatType, chatId);
                    } else {
                        DialogFactory2.createConfirmDialog(getContext(), "",
                                getContext().getString(R.string.can_not_choose_this_people), getContext().getString(R.string.confirm),
                                "", null, null, true).show();
                    }

                } else if (chatType == EConvType.ECONV_TYPE_GROUP) {
                    new ForceCallCommand(chatId, chatType, null).start(this);
                }
                return;
            case "video":
                if (!ConferenceLauncher.isMediaAvailable()) {
                    return;
                }
                openVideoCapture();
                break;
            case "Conference":
                // A stored encrypted flag equal to "1" blocks conferences with a toast. Single
                // chats start a conference with the peer at once. Other chats check availability
                // and then open one for the whole chat.
                if ("1".equals(FrameDataStore.getEncryptedValue("conference_float_window"))) {
                    Toast.makeText(AppContext.getAppInstance().getApplicationContext(), R.string.epoint_now_safe_phone, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (chatType == EConvType.ECONV_TYPE_SINGLE) {
                    //直接单独会话
                    ArrayList<Long> memberUids = new ArrayList<>();
                    memberUids.add(chatId);
                    ConferenceHelper.startWithMembers(this, memberUids);
                    return;
                }
                if (!ConferenceLauncher.checkConferenceAvailable()) {
                    return;
                }
                if (chatType == EConvType.ECONV_TYPE_SINGLE) {
                    KKUserInfo cachedUserInfo = KKClient.getService(UserService.class).getCachedUserInfo(chatId);
                    boolean isOutCont = cachedUserInfo != null ? !cachedUserInfo.isInContact() : true;
                    if (isOutCont) {
                        DialogFactory2.showStatusToast(getApplicationContext(), getString(R.string.kk_outcontact_can_not_create_conference_text), false);
                        return;
                    }
                }
                openConference();
                // 继续交给默认处理
            default:
                item.onClick(this);
                break;
        }
    }

    // Starts a conference bound to this chat's type and id.
    private void openConference() {
        ConferenceHelper.startForChat(this, chatType, chatId);
    }

    // Looks up corp records for the peer, one KKIdUser recipient per record. It sends a request
    // that carries the current account's uid and cid, the content, the conversation type and the
    // chat id. Lookup errors are only printed.
    private void forceCall(String content) {
        showLoadingDialog(getResources().getString(R.string.picker_processing), true, false);
        // Only the first emission is used. The loading dialog shown above is closed in
        // onResult.
        KKClient.getService(UserService.class).getUserCorp(0L, new long[]{chatId})
                .take(1).compose(this.<List<KKUserCorp>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<List<KKUserCorp>>() {

                    @Override
                    public void accept(List<KKUserCorp> kkUserCorps) throws Exception {
                        List<KKIdUser> toUsers = new ArrayList<>();
                        for (KKUserCorp kkUserCorp : kkUserCorps) {
                            toUsers.add(new KKIdUser(kkUserCorp.getmUlUid(), kkUserCorp.getmUCid()));
                        }
                        AuthService authService = KKClient.getService(AuthService.class);
                        long cid = authService.getCid();
                        long uid = authService.getUid();
                        ForceCallMsgApi.ForceCallRequest request = new ForceCallMsgApi.ForceCallRequest();
                        request.setToUsers(toUsers);
                        request.setToUser(new KKIdUser(uid, cid)).setContent(content).setConvType(chatType).setTargetId(chatId);
                        forceCallPresenter.send(request);
                    }
                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void onModeChanged(ChatInput.InputMode now) {
        if (now == ChatInput.InputMode.VOICE) {


        } else {

        }
    }


    @Override
    public boolean canSwitchMode(ChatInput.InputMode now) {
        if (now == ChatInput.InputMode.VOICE) {
            if (ConferenceLauncher.isMediaAvailable()) {
                return true;
            } else {
                return false;
            }

        } else {
            return true;
        }
    }

    // Opens the system content picker for any MIME type, under the same request code 3 as the file
    // chooser.
    public void showLoadingState_() {//文件
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        startActivityForResult(intent, 3);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        Toolbar.OnMenuItemClickListener clickListener = new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (ClickUtils.isFastClick()) {
                    // 判断是否在短时间内重复点击
                    return false;
                }
                if (item.getItemId() == R.id.chat_setting_person) {
                    KKUserInfo info = KKClient.getService(UserService.class).getCachedUserInfo(chatId);
                    UserDetailActivity.start(ChatActivity.this, chatId);
                } else if (item.getItemId() == R.id.chat_setting_group) {
                    GroupSettingActivity.start(ChatActivity.this, chatId);
                } else if (item.getItemId() == R.id.chat_setting_system) {
                    AppInfoSettingActivity.start(ChatActivity.this, chatId);
                }
                return false;
            }
        };
        switch (chatType) {
            case ECONV_TYPE_SINGLE:
                getMenuInflater().inflate(R.menu.chat_person_menu, menu);
                TitleActionProvider provider = (TitleActionProvider) MenuItemCompat.getActionProvider(menu.findItem(R.id.chat_setting_person));
                provider.setOnMenuItemClickListener(clickListener);
                break;
            case ECONV_TYPE_GROUP:
                getMenuInflater().inflate(R.menu.chat_group_menu, menu);
                provider = (TitleActionProvider) MenuItemCompat.getActionProvider(menu.findItem(R.id.chat_setting_group));
                provider.setOnMenuItemClickListener(clickListener);
                break;
            case ECONV_TYPE_SYSTEM:
                menu.add(R.string.setting)
                        .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS)
                        .setIcon(new IconTextDrawable(mContext, R.string.icon_biz_nav_setting))
                        .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                if (ClickUtils.isFastClick()) {
                                    // 判断是否在短时间内重复点击
                                    return false;
                                }
                                AppInfoSettingActivity.start(ChatActivity.this, chatId);
                                return true;
                            }
                        });
                break;
            default:
                break;
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onVoiceStatusChanged(VoiceInputStatus status) {
        if (status == VoiceInputStatus.recording && MediaUtil.getInstance().isPlaying()) {
            MediaUtil.getInstance().pause();
            chatAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onVoiceRecorded(String path, String preview, long duration) {
        AudioMessageItem audioMessageItem = new AudioMessageItem(chatType, chatId, path, preview, (int) duration);
        chatPresenter.sendMessage(audioMessageItem.getMessage());
    }

    @Override
    public void showNetworkState(int count) {
        String title = getString(R.string.home_conversation_tab) + "(" + count + ")";
    }

    @Override
    public void showSubtitle(String content) {
        inputPanel.setText(content);
        inputPanel.getEditView().requestFocus();
    }


    // Last count from showUnreadCount, set to 0 by clearUnread. The scroll listener hides the
    // banner once at least this many rows are loaded.
    private int unReadCount;

    @Override
    public void showUnreadCount(int count) {
        unReadCount = count;
        if (count > 20) {
            tvUnreadCount.setVisibility(View.VISIBLE);
            String string = String.format(getResources().getString(R.string.chat_unRead_pop_text), count);
            tvUnreadCount.setText(string);
            tvUnreadCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvUnreadCount.setVisibility(View.GONE);
                    if (unreadSvrMsgId > 0) {
                        chatPresenter.locateMessage(unreadSvrMsgId, (int) unreadClientOrder, 0, count);
                    } else if (count > 0) {
                        loadMessagesFrom((int) count, SHOW_UNREAD_POP_TAG);
                    }
                }
            });
        } else {
            return;
        }
    }

    @Override
    public void showRetry() {
        messageList.clear();
        messagesByClientId.clear();
        messagesBySrvId.clear();
        chatAdapter.notifyDataSetChanged();
    }

    @Override
    public void showAppDetail(KKAppInfo appInfo) {
        if (appInfo.getmAppId() != chatId) {
            return;
        }
        kkAppInfo = appInfo;
        applyAppInfo(kkAppInfo);
    }

    @Override
    public void showNewMessages(List<IMMessage> ims) {
        boolean isBottom = false;
        boolean isMySend = false;
        if (ims == null) {
            return;
        }
        if (ims.isEmpty()) {
            return;
        }
        isBottom = isAtBottom();
        if (ims.size() == 1) {
            if (ims.get(0).getMsg().isThisDevSend()) {//自己发的消息，强制显示底部消息
                isMySend = true;
                isBottom = true;
            }
        }
        // Example: with referenceMsgId 500 and the user scrolled mid-list, isBottom is false, so
        // the batch is dropped.
        boolean refreshList = referenceMsgId > 0 ? isBottom : true;//定位消息时不在底部则不刷新列表
        if (!refreshList) {
            return;
        }
        for (int i = 0; i < ims.size(); i++) {
            IMMessage message = ims.get(i);
            if (message.getChatTargetId() == chatId) {
                if (!shouldShowMessage(message, true, false)) {
                    continue;
                }
                BaseMessageItem messageItem = addMessage(message);
                if (messageItem != null && isResume()) {
                    messageItem.markRead();
                }
            }
        }
        sortMessages();
        chatAdapter.notifyDataSetChanged();
        if (isBottom || isMySend) {
            listView.setSelection(messageList.size());
        }

    }

    /**
     * @param im
     * @param shouldUpdate 是否需要增加或者删除未读数
     * @param shouldDelete 是否减少未读数
     * @return
     */
    private boolean shouldShowMessage(IMMessage im, boolean shouldUpdate, boolean shouldDelete) {
        if (chatType == EConvType.ECONV_TYPE_SYSTEM && kkAppInfo != null) {
            long channelId = chatPresenter.getChannelAppid();
            AppConfig appConfig = chatPresenter.getAppConfig();
            ArrayList<KKMsgBizAtt> bizAtts = im.getMsg().getBizAtts();
            ArrayList<Long> subAppIds = kkAppInfo.getSubAppIds();
            ArrayList<KKAppInfo> subApps = kkAppInfo.getmSubApps();
            subAppIds = subAppIds != null ? subAppIds : new ArrayList<Long>();
            boolean should = true;
            KKAppInfo matchedAppInfo = null;
            long appId = im.getMsg().getAppid();
            if (channelId == -1 && subApps != null) {//全部应用时查找消息所属子应用
                int index = subAppIds.indexOf(appId);
                if (index == -1) {
                    requestAppInfoUpdate();
                } else {
                    matchedAppInfo = subApps.get(index);
                }
            }
            if (bizAtts == null) {
                return false;
            }
            for (KKMsgBizAtt bizAtt : bizAtts) {
                long attAppId = bizAtt.getAppId();
                int index = subAppIds.indexOf(attAppId);
                if (index >= 0 && shouldUpdate) {//是否更新渠道下app未读数
                    KKAppInfo appInfo = subApps.get(index);
                    int statusKey = Integer.valueOf(bizAtt.getValue());
                    AppConfig config = WebAppUtils.findConfigByKey(appInfo.getmConfig(), statusKey);
                    if (config != null) {
                        config.setCount(config.getCount() + (shouldDelete ? -1 : 1));//更新子应用下标签未读数
                        showAppDetail(kkAppInfo);
                    } else {
                        //拉取一次所有渠道下未读数
                        requestAppInfoUpdate();
                    }
                }
                // Attribute for another app: with a status filter whose key is not 0, it is shown
                // only in all-apps mode, when the message app's config for this value has a type
                // equal to the filter key. With no filter, or key 0, it is shown. For the selected
                // app, the message is shown at once when there is no filter or the value equals
                // the key. Otherwise the last attribute's verdict stands. Example: app 5 selected
                // with filter key 2; attribute (5,"2") shows the message, attribute (7,"1") hides
                // it.
                if (bizAtt.getAppId() != channelId) {//不是同一个服务号
                    if (appConfig != null && appConfig.getKey() != 0) {
                        if (channelId <= 0 && matchedAppInfo != null) {
                            AppConfig matchedAppInfoConf = WebAppUtils.findConfigByKey(matchedAppInfo.getmConfig(), Integer.valueOf(bizAtt.getValue()));
                            if (matchedAppInfoConf != null && matchedAppInfoConf.getType() == appConfig.getKey()) {
                                should = true;
                                continue;
                            }
                        }
                        should = false;
                        continue;
                    }
                    should = true;
                    continue;
                }
                //是同一个服务号，比较消息状态
                should = appConfig == null || Integer.valueOf(bizAtt.getValue()) == appConfig.getKey();
                if (should) {
                    return true;
                }
            }
            return should;

        }

        return true;
    }

    // True only when the last visible position is the final row; an empty list never counts as at
    // the bottom.
    private boolean isAtBottom() {
        if (messageList.isEmpty()) {
            return false;
        }
        return getLastVisiblePosition() == messageList.size() - 1;
    }

    @Override
    public void showSearchResult(List<IMMessage> result, String type) {
        swipRefresh.setRefreshing(false);
        if (result == null) {
            return;
        }
        int listSize = messageList.size();
        if (result.isEmpty()) {
            return;
        }
        if (messageList.isEmpty()) {
            chatPresenter.markRead();
        }
        int position = 0;
        int y = 0;
        position = getFirstVisiblePosition();
        if (listView.getChildCount() > 0) {
            y = listView.getChildAt(0).getTop();
        }
        for (int i = result.size() - 1; i >= 0; i--) {
            IMMessage im = result.get(i);
            addMessage(im);
        }
        long start = System.currentTimeMillis();
        Logger.logDebug(TAG, "start sort =" + start);
        if (listSize != messageList.size()) {
            sortMessages();
            chatAdapter.notifyDataSetChanged();
            if (TextUtils.equals(type, SHOW_UNREAD_POP_TAG)) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.setSelection(0);
                    }
                }, 300);
            } else if (TextUtils.equals(type, AUTO_SCROLL_BOTTOM_TAG)) {
                int finalPosition = position;
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        listView.setSelectionFromTop(finalPosition, -DensityUtils.dp2px(50));
                    }
                });
            } else if (TextUtils.equals(type, FIRST_AUTO_REFRESH_TAG)) {
                listView.setSelection(messageList.size());
            } else {
                // Example: 20 rows, first visible 3, and 15 new rows: position 35-20+3 = 18,
                // placed at the old offset plus 50dp.
                int pos = messageList.size() - listSize + position;
                int top = y + DensityUtils.dp2px(50);
                listView.setSelectionFromTop(pos, top);
            }
        }
        long end = System.currentTimeMillis();
        long dura = end - start;
        Logger.logDebug(TAG, "end sort " + dura);

    }

    // Replaces the whole list with a located page. The rows are cleared through showRetry, then
    // added and sorted. After 300 ms the list selects the row whose server id equals clientId
    // (findMessagePosition compares it with getSrvMsgId), or row 0 when clientId is 0 or less.
    @Override
    public void appendMessages(List<IMMessage> result, long clientId, int searchPosition) {
        swipRefresh.setRefreshing(false);
        if (result == null) {
            return;
        }
        showRetry();
        for (int i = result.size() - 1; i >= 0; i--) {
            IMMessage im = result.get(i);
            addMessage(im);
        }
        sortMessages();
        chatAdapter.notifyDataSetChanged();
        int position = 0;
        if (clientId > 0) {
            position = findMessagePosition(clientId, searchPosition);
        }
        int finalPosition = position;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(finalPosition);
            }
        }, 300);

    }

    // Scans the whole list and keeps the last index whose server id matches; returns 0 when there
    // is no match, which is the same as the first row.
    public int findMessagePosition(long srvId, int searchPosition) {
        int sum = 0;
        for (int i = 0; i < messageList.size(); i++) {
            BaseMessageItem item = messageList.get(i);
            if (item.getMessage().getSrvMsgId() == srvId) {
                sum = i;
            }
        }
        return sum;
    }

    // Removes the row from the list and both indexes. In tab mode it also runs the message through
    // shouldShowMessage with the delete flag, so its status count drops by one.
    private void removeMessage(BaseMessageItem item) {
        messageList.remove(item);
        messagesByClientId.remove(item.getMessage().getClientMsgId());
        messagesBySrvId.remove(item.getMessage().getSrvMsgId());
        if (hasAppTabs) {
            shouldShowMessage(item.getMessage(), false, true);
        }

    }


    // Wraps the message and adds it only when isNewMessage accepts it; duplicates return null. The
    // client index always gets the item, but the server index only when the message reports
    // success. The list is left unsorted, so callers must call sortMessages before notifying the
    // adapter.
    private BaseMessageItem addMessage(IMMessage im) {
        BaseMessageItem messageItem = ChatMessageWrapper.create(im);
        if (isNewMessage(im)) {
            messageList.add(messageItem);
            messagesByClientId.put(messageItem.getMessage().getClientMsgId(), messageItem);
            if (messageItem.getMessage().isSuccess()) {
                messagesBySrvId.put(messageItem.getMessage().getSrvMsgId(), messageItem);
            }
            return messageItem;
        }
        return null;
    }

    // System chats treat server ids as the identity, and all other chats use client ids.
    private boolean isNewMessage(IMMessage im) {
        return chatType == EConvType.ECONV_TYPE_SYSTEM ? messagesBySrvId.get(im.getSrvMsgId()) == null : messagesByClientId.get(im.getClientMsgId()) == null;
    }

    public BaseMessageItem findByClientId(long clientId) {
        return messagesByClientId.get(clientId);
    }

    public BaseMessageItem findBySrvId(long srvId) {
        return messagesBySrvId.get(srvId);
    }

    // Applies state updates to rows already shown; messages that are not shown are ignored. A row
    // is found by client id when that id is positive, and by server id otherwise. Deleted messages
    // are removed. If the update's mask has flag 1048576, only the server id is queued for a
    // read-status fetch and the state is not copied. Otherwise the state is copied, the server
    // index is filled once the message succeeds, recalled or JSON-updated rows are re-created
    // through ChatMessageWrapper, and in tab mode rows that no longer match the filter are
    // removed.
    @Override
    public void showMessageList(List<IMMessage> ims, boolean shouldRefresh) {
        if (ims == null) {
            return;
        }
        Logger.debugFormat("updateMessage size:%s", ims.size());
        boolean updated = false;
        List<Long> unreadJsonIds = new ArrayList<>();
        for (IMMessage im : ims) {
            BaseMessageItem messageItem = null;
            if (im.getClientMsgId() > 0) {
                messageItem = findByClientId(im.getClientMsgId());
            } else {
                messageItem = findBySrvId(im.getSrvMsgId());
            }
            if (messageItem != null) {
                if (im.isDelete()) {
                    removeMessage(messageItem);
                } else {
                    boolean aiDetected = messageItem.getMessage().hasValidMask(im.getUpdateStateMask(), 1048576);
                    if (aiDetected) {
                        unreadJsonIds.add(messageItem.getMessage().getSrvMsgId());
                    } else {
                        messageItem.getMessage().updateState(im);
                        if (messageItem.getMessage().isSuccess()) {
                            if (messagesBySrvId.get(im.getSrvMsgId()) == null) {
                                messagesBySrvId.put(messageItem.getMessage().getSrvMsgId(), messageItem);
                            }
                        }
                        if (messageItem.getMessage().getMsg().isRecallStatu() || messageItem.getMessage().isUpdateJson()) {
                            removeMessage(messageItem);
                            addMessage(messageItem.getMessage());
                            sortMessages();
                        }
                        if (hasAppTabs) {
                            if (!shouldShowMessage(im, false, false)) {
                                removeMessage(messageItem);
                            }
                        }
                    }
                }
                updated = true;
            }
        }
        if (!unreadJsonIds.isEmpty()) {
            chatPresenter.fetchReadStatus(unreadJsonIds);
        }

        if (updated) {
            chatAdapter.notifyDataSetChanged();
        }
        // In tab mode, every update batch ends with a request for fresh channel counts, even when
        // nothing matched.
        if (hasAppTabs) {
            requestAppInfoUpdate();
        }

    }

    // Uses BaseMessageItem's natural ordering; addMessage and every caller that adds rows depend
    // on this to restore display order.
    private void sortMessages() {
        Collections.sort(messageList);
    }

    @Override
    public void onRefresh() {
        chatPresenter.loadMessages(messageList.size() > 0 ? messageList.get(0).getMessage() : null,
                getPageSize(), REFRESH_TAG);
    }

    public void loadMessagesFrom(int count, String tag) {
        requestMessages(messageList.size() > 0 ? messageList.get(0).getMessage() : null, count, tag);
    }

    // The spinner is switched on here, and showSearchResult switches it off.
    public void requestMessages(IMMessage from, int count, String tag) {
        swipRefresh.setRefreshing(true);
        chatPresenter.loadMessages(from, count, tag);
    }

    @Override
    protected void onStop() {
        super.onStop();
        chatPresenter.saveDraft(inputPanel.getText().toString());
        chatPresenter.markRead();
    }

    @Override
    public void onTitleBackClick() {
        finish();
    }


    @Override
    public void refresh() {
        chatAdapter.notifyDataSetChanged();
    }

    @Override
    public View getViewAt(int index) {
        int relativePosition = index - listView.getFirstVisiblePosition();
        if (relativePosition > listView.getChildCount()) {
            return null;
        }
        return listView.getChildAt(relativePosition);
    }

    @Override
    public BaseMessageItem getItemAt(int pos) {
        if (pos > messageList.size() - 1) {
            return null;
        }
        return messageList.get(pos);
    }

    @Override
    public int findPositionById(long clientId) {
        for (int i = 0; i < messageList.size(); i++) {
            BaseMessageItem item = messageList.get(i);
            if (item.getMessage().getClientMsgId() == clientId) {
                return i;
            }
        }
        return 0;
    }


    @Override
    public boolean isMultiSelectMode() {
        return chatAdapter.isSelectMode();
    }

    @Override
    public void setMultiSelectMode(boolean is) {
        chatAdapter.setSelectMode(is);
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
        updateMultiButtons();
    }


    @Override
    public void addItem(BaseMessageItem i) {
        updateMultiButtons();
    }

    @Override
    public RecyclerView.RecycledViewPool getRecycledViewPool(int type) {
        if (recycledViewPools == null) {
            recycledViewPools = new SparseArray<>();
        }
        RecyclerView.RecycledViewPool recycledViewPool = recycledViewPools.get(type, new RecyclerView.RecycledViewPool());
        recycledViewPools.put(type, recycledViewPool);
        return recycledViewPool;
    }

    // A button is enabled when any selected item allows its action. Clicking it then checks that
    // all selected items allow the action, and shows an alert when they do not.
    private void updateMultiButtons() {
        List<BaseMessageItem> items = getSelectedItems();
        if (BaseMessageItem.anyCopyable(items)) {
            tvMultiCopy.setEnabled(true);
        } else {
            tvMultiCopy.setEnabled(false);
        }

        if (BaseMessageItem.anyDeletable(items)) {
            tvMultiDelete.setEnabled(true);
        } else {
            tvMultiDelete.setEnabled(false);
        }

        if (BaseMessageItem.anyForwardable(items)) {
            tvMultiForward.setEnabled(true);
        } else {
            tvMultiForward.setEnabled(false);
        }

        if (BaseMessageItem.anyCollectable(items)) {
            tvMultiCollect.setEnabled(true);
        } else {
            tvMultiCollect.setEnabled(false);
        }
    }


    // Counts selected rows by scanning the whole list.
    public int countSelected() {
        int count = 0;
        for (BaseMessageItem item : messageList) {
            if (item.isSelected()) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void showTitle(String text) {

    }

    /** Puts text into the input (a tip's greeting), the same as setHint. */
    @Override
    public void insertText(String text) {
        setHint(text);
    }

    @Override
    public void setHint(String hint) {
        inputPanel.setText(hint);
        inputPanel.getEditView().requestFocus();
        inputPanel.getEditView().setSelection(inputPanel.getEditView().getText().length());
        InputMethodUtils.showSoftInput(getContext(), inputPanel.getEditView());
    }

    @Override
    public void setAtUsers(List<AtUser> users, boolean isLongClick) {
        inputPanel.insertAtUsers(users, isLongClick);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputPanel.getEditView().requestFocus();
                InputMethodUtils.showSoftInput(getContext(), inputPanel.getEditView());
            }
        }, 300);

    }

    @Override
    public void setInputListener(MessageContent content) {
        inputPanel.setReferenceInfo(content);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputPanel.getEditView().requestFocus();
                InputMethodUtils.showSoftInput(getContext(), inputPanel.getEditView());
            }
        }, 300);

    }

    @Override
    public void showUnread() {
        loadMoreIfAtBottom();
    }

    @Override
    public void hideUnread() {
        loadMoreIfAtBottom();
    }

    /** Drops the "n unread" banner. */
    @Override
    public void clearUnread() {
        // Sets the stored count to 0 so the scroll listener no longer treats the list as short of
        // unread rows.
        unReadCount = 0;
        tvUnreadCount.setVisibility(View.GONE);
    }

    /**
     * 加载更多
     */
    public void loadMoreIfAtBottom() {
        if (messageList.isEmpty()) {
            return;
        }
        if (listView.getLastVisiblePosition() == listView.getCount() - 1) {
            chatPresenter.fetchMessages(messageList.size() > 0 ? messageList.get(messageList.size() - 1).getMessage() : null,
                    getPageSize(), false, AUTO_SCROLL_BOTTOM_TAG);
        }

    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 获取每页消息数量
     *
     * @return
     */
    public int getPageSize() {
        if (chatType == EConvType.ECONV_TYPE_SYSTEM) {
            return SYSTEM_PAGE_SIZE;
        }
        return PAGE_SIZE;
    }

    @Override
    public void onBackPressed() {
        if (isMultiSelectMode()) {
            setMultiSelectMode(false);
            return;
        } else if (editTextBodyLl.getVisibility() == View.VISIBLE) {
            hideInputPanel();
            return;
        } else if (inputPanel.dismissInputMode()){
            return;
        }
        super.onBackPressed();
    }

    public List<BaseMessageItem> getSelectedItems() {
        List<BaseMessageItem> items = new ArrayList<>();
        for (BaseMessageItem item : messageList) {
            if (item.isSelected()) {
                items.add(item);
            }
        }
        return items;
    }

    public List<IMMessage> getSelectedMessages() {
        List<IMMessage> messages = new ArrayList<>();
        for (BaseMessageItem item : messageList) {
            if (item.isSelected()) {
                messages.add(item.getMessage());
            }
        }
        return messages;
    }

    // Hands out clones made by IMMessage.clone for the collection request, instead of the listed
    // message objects.
    public List<IMMessage> getSelectedClones() {
        List<IMMessage> out = new ArrayList<>();
        for (BaseMessageItem item : messageList) {
            if (item.isSelected()) {
                out.add(item.getMessage().clone());
            }
        }
        return out;
    }

    @OnClick({R.id.tv_multi_forward, R.id.tv_multi_copy, R.id.tv_multi_collect, R.id.tv_multi_delete})
    public void onViewClicked(View view) {
        List<IMMessage> messages = getSelectedMessages();
        if (messages.isEmpty()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_multi_copy:
                if (!canCopySelected()) {
                    DialogFactory2.createConfirmDialog(getContext(), null,
                            getContext().getString(R.string.chat_msg_multi_copy_alert_text)
                            , getString(R.string.confirm), getString(R.string.cancel), null, null, true)
                            .show();
                    return;
                }
                String text = BaseMessageItem.buildCopyText(messages);
                BaseMessageItem.copyText(text, this);
                setMultiSelectMode(false);
                break;
            case R.id.tv_multi_forward:
                if (!canForwardSelected()) {
                    DialogFactory2.createConfirmDialog(getContext(), null,
                            getContext().getString(R.string.chat_msg_multi_forward_alert_text)
                            , getString(R.string.confirm), getString(R.string.cancel),
                            null, null, true).show();
                    return;
                }
                ForwardHelper.forwardChatMessages(this, getSelectedItems());
                setMultiSelectMode(false);
                break;
            case R.id.tv_multi_collect:
                if (!canCollectSelected()) {
                    DialogFactory2.createConfirmDialog(getContext(), null,
                            getContext().getString(R.string.chat_msg_multi_collect_alert_text)
                            , getString(R.string.confirm), getString(R.string.cancel),
                            null, null, true).show();
                    return;
                }
                collectMessages(getSelectedClones());
                break;
            case R.id.tv_multi_delete:

                if (!canDeleteSelected()) {
                    DialogFactory2.createConfirmDialog(getContext(), null,
                            getContext().getString(R.string.chat_msg_multi_delete_alert_text)
                            , getString(R.string.confirm), getString(R.string.cancel),
                            null, null, true).show();
                    return;
                }
                DialogFactory2.createConfirmDialog(getContext(), null,
                        getContext().getString(R.string.chat_msg_multi_delete_confirm_text)
                        , getString(R.string.confirm), getString(R.string.cancel),
                        new DialogFactory2.DialogClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog) {
                                // The selection is read again when the user confirms, not when the
                                // dialog opens.
                                deleteMessages(getSelectedMessages());
                            }
                        }, null, true).show();
                break;
        }
    }

    // False for an empty selection; otherwise every selected item must be copyable. The next three
    // checks follow the same rule for forward, delete and collect.
    public boolean canCopySelected() {
        List<BaseMessageItem> items = getSelectedItems();
        if (items.isEmpty()) {
            return false;
        }
        return BaseMessageItem.allCopyable(items);
    }

    public boolean canForwardSelected() {
        List<BaseMessageItem> items = getSelectedItems();
        if (items.isEmpty()) {
            return false;
        }
        return BaseMessageItem.allForwardable(items);
    }


    public boolean canDeleteSelected() {
        List<BaseMessageItem> items = getSelectedItems();
        if (items.isEmpty()) {
            return false;
        }
        return BaseMessageItem.allDeletable(items);
    }

    public boolean canCollectSelected() {
        List<BaseMessageItem> items = getSelectedItems();
        if (items.isEmpty()) {
            return false;
        }
        return BaseMessageItem.allCollectable(items);
    }

    // LoadingObserver shows a "processing" dialog for the request. Completion leaves multi-select
    // and shows a success toast. Every error shows the network error toast, and response errors
    // also log their code.
    private void collectMessages(List<IMMessage> messages) {
        CollectionManager.getInstance().addCollection(chatId, chatType, messages)
                .subscribe(new LoadingObserver<AddCollectionResponse>(this, getString(R.string.processing), true) {

                    @Override
                    public void onNext(AddCollectionResponse response) {
                        super.onNext(response);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        setMultiSelectMode(false);
                        DialogFactory2.showStatusToast(mContext, mContext.getString(R.string.chat_msg_collect_success), true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        e.printStackTrace();
                        if (e instanceof ExceptionHandle.ResponseThrowable) {
                            ExceptionHandle.ResponseThrowable exception = (ExceptionHandle.ResponseThrowable) e;
                            Log.e(TAG, "getResponse: " + exception.code);
                            DialogFactory2.showStatusToast(mContext, mContext.getString(R.string.network_err), false);
                        } else {
                            Log.e(TAG, "onError: " + e.toString());
                            DialogFactory2.showStatusToast(mContext, mContext.getString(R.string.network_err), false);
                        }
                    }
                });
    }

    // The delete is bound to the activity lifecycle, and results come back on the main thread.
    // Multi-select is left only after success; on error the loading dialog closes and the mode
    // stays.
    private void deleteMessages(List<IMMessage> messages) {
        showLoadingDialog(getResources().getString(R.string.processing), true, true);
        KKClient.getService(MsgService.class).deleteMsg(messages, false).compose(this.<Boolean>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        hideLoading();
                        setMultiSelectMode(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        hideLoading();
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void onResult(BaseResponse response) { //呼叫云通知服务器响应
        hideLoading();
        if (response != null && response.isSucceed()) {
            DialogFactory2.showStatusToast(this, getString(R.string.call_successful), true);
        } else {
            DialogFactory2.showStatusToast(this, getString(R.string.call_failure), false);
        }
    }

    @Override
    public void showCallCount(final CallCount callCount) {//展示未接听电话条
        boolean visible = callCount != null && callCount.isEnabled() ? callCount.getTotalCount() > 0 : false;
        visible = callCount != null && EConvType.ECONV_TYPE_SYSTEM == chatType && chatId == callCount.getAppId() ? false : visible;
        if (visible) {
            llCallTips.setVisibility(View.VISIBLE);
            tvCallTips.setText(String.format(getString(R.string.chat_call_noanswer_count_text), callCount.getTotalCount()));
            llCallTips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ChatActivity.start(mContext, callCount.getAppId(), EConvType.ECONV_TYPE_SYSTEM, callCount.getAppName());
                }
            });
        } else {
            llCallTips.setVisibility(View.GONE);
        }
    }

    // Hiding an already hidden bar does nothing. Otherwise the bar is hidden and the receiver
    // count status in ForceCallManager is cleared as well.
    private void hideCallTips() {
        if (llCallTips.getVisibility() != View.VISIBLE) {
            return;
        }
        llCallTips.setVisibility(View.GONE);
        ForceCallManager.getInstance().setReceiverCountStatus(false);
    }

    private GestureDetector detector;

    protected void initGestureDetector() {
        detector = new GestureDetector(this, new GestureHandler());
    }

    // The detector sees each event first; if it returns true, the event ends here.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (detector != null) {
            if (detector.onTouchEvent(event)) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (!onTouchEvent(event)) {
            return super.dispatchTouchEvent(event);
        }
        return true;
    }

    // Callbacks are delivered on mHandler, so touching the composer here happens on the main
    // thread.
    private class MediaObserver extends ContentObserver {

        private Uri uri;

        public MediaObserver(Uri uri) {
            super(mHandler);
            this.uri = uri;
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            inputPanel.resetRecentPhotoCheck();
        }
    }

    // Only onDown does real work; the other overrides keep the default behaviour.
    private class GestureHandler extends GestureDetector.SimpleOnGestureListener {

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public void onShowPress(MotionEvent e) {
            super.onShowPress(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            if (inputPanel.getVisibility() != View.VISIBLE) {
                return false;
            }
            int titleY = (int) mTitleBar.getY() + mTitleBar.getHeight();
            if (e.getY() < titleY) {
                return false;
            }
            inputPanel.getLocationOnScreen(inputPanelLocation);
            if (e.getY() > inputPanelLocation[1]) {
                return false;
            }
            inputPanel.resetInputMode();
            return super.onDown(e);
        }
    }
}
