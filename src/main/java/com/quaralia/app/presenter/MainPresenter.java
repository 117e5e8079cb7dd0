/*
 * Drives the main page: start either reloads pages (edit mode) or runs an update check, then hands
 * the model's page list and selected index to the view. refreshBadges starts a chain of requests
 * (unread count, then app list, then message count), where each success triggers the next step.
 * Every path through the chain ends by posting a delayed message 0 to the handler, which releases
 * the isFree guard. Pushed messages that change instant-messaging access reload cached pages, show
 * a prompt and re-run the profile step with msgAuthChanged set. onDestroy clears the handler,
 * checker, view and control, and callbacks check those fields for null before use.
 */
package com.quaralia.app.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quaralia.app.R;
import com.quaralia.app.bean.MainPageBean;
import com.quaralia.app.changchun.helper.ImPluginManager;
import com.quaralia.app.contract.MainPageContract;
import com.quaralia.app.helper.UpdateChecker;
import com.quaralia.app.mine.AccountPresenter;
import com.quaralia.app.view.PushTranslaterActivity;
import com.quaralia.app.widget.chooseperson.view.activity.ChoosePersonActivity;
import com.quaralia.core.application.AppContext;
import com.quaralia.core.application.FrmApplication;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.receiver.MessageEvent;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.ui.baseactivity.control.PageControl;
import com.quaralia.ui.widget.dialog.DialogUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主页面Presenter
 */
public class MainPresenter implements MainPageContract.Presenter {

    private MainPageContract.Model mainModel;
    private MainPageContract.View2 view;
    private PageControl pageControl;
    private UpdateChecker updateChecker;

    /**
     * Guards refreshBadges so only one unread/app-list/profile chain runs at a time. It is set
     * false when a chain starts and set back to true by the handler's message 0 or by a failure
     * path.
     */
    private boolean isFree = true;
    /**
     * True until the first handled message 0, so the selected page's fragment is announced only
     * once per presenter.
     */
    private boolean pendingFragmentSwitch = true;
    /**
     * Set when a pushed message changes instant-messaging access. syncMessageAuth passes it to
     * loadPages and then resets it, so only the next page load sees it.
     */
    private Boolean msgAuthChanged = false;

    // 延时消息：通知加载结束，首次时再通知显示当前选中页面
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only what 0 is handled. Every chain path sends it with a 500 ms delay, so the
            // end-of-load event and the isFree release come half a second after the last response.
            if (msg.what == 0) {
                EventBus.getDefault().post(new MessageEvent(4098));
                isFree = true;
                if (pendingFragmentSwitch) {
                    pendingFragmentSwitch = false;
                    // Reads the bean at the model's selected index without the range check that
                    // getPage does, so the index must lie inside the page list here.
                    MainPageBean mainPageBean = mainModel.getPageList().get(mainModel.getSelectedIndex());
                    MessageEvent messageEvent = new MessageEvent(4097);
                    Map<String, Object> data = new HashMap<>();
                    data.put("fragment", mainPageBean.fragment);
                    messageEvent.extras = data;
                    EventBus.getDefault().post(messageEvent);
                }
            }
        }
    };

    /**
     * The model is built from the activity's launch intent, so pageControl must already have its
     * activity when the presenter is created.
     */
    public MainPresenter(PageControl pageControl, MainPageContract.View2 view) {
        this.pageControl = pageControl;
        this.view = view;
        this.mainModel = new AccountPresenter(pageControl.getActivity().getIntent());
    }

    @Override
    public void start() {
        PushTranslaterActivity.mainLaunched = true;
        // Edit mode skips the update check and only reloads pages if forced. Either way, the view
        // then receives the current page list and selection.
        if (mainModel.isEditMode()) {
            restorePage();
        } else {
            initTabs();
        }
        if (view != null) {
            view.showPages(mainModel.getPageList(), mainModel.getSelectedIndex());
        }
    }

    @Override
    public void onDestroy() {
        // Drops pending delayed messages so no event is posted after destruction. Every later use
        // of handler checks it for null.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (updateChecker != null) {
            updateChecker.onDestroy();
            updateChecker = null;
        }
        if (view != null) {
            view = null;
        }
        if (pageControl != null) {
            pageControl = null;
        }
    }

    @Override
    public MainPageBean getPage(int index) {
        // Returns null for a missing list or an index outside 0..size-1; for example, index 3 on a
        // three-page list gives null.
        if (mainModel.getPageList() == null || index < 0 || index >= mainModel.getPageList().size()) {
            return null;
        }
        return mainModel.getPageList().get(index);
    }

    @Override
    public void initTabs() {
        // Each call stores a new checker in the field, which onDestroy destroys. A progress
        // indicator is shown and the no-update toast is suppressed.
        updateChecker = new UpdateChecker(pageControl);
        updateChecker.setShowProgress(true);
        updateChecker.setShowNoUpdateToast(false);
        updateChecker.checkUpdate();
    }

    @Override
    public void restorePage() {
        // The flag is read from the cached user info JSON, where "1" or any case of "true" counts.
        // Pages are reloaded only while the view is still attached.
        String forcemodifypwd = ConfigManager.getInstance().getUserInfo().optString("forcemodifypwd");
        if (("1".equals(forcemodifypwd) || "true".equalsIgnoreCase(forcemodifypwd)) && view != null) {
            view.reloadPages();
        }
    }

    @Override
    public void onPagesUpdated(List<MainPageBean> pageList, int selectedIndex) {
        // Persists the order and selection the view reports by delegating to the model.
        mainModel.savePageOrder(pageList, selectedIndex);
    }

    @Override
    public void refreshBadges() {
        // Skipped while a chain is running or after onDestroy. The banner request below still runs
        // on every call.
        if (isFree && pageControl != null) {
            isFree = false;
            // In edit mode on first open, no requests are sent; the delayed message alone ends the
            // cycle and releases isFree.
            if (mainModel.isEditMode() && mainModel.isFirstOpen() && handler != null) {
                handler.sendEmptyMessageDelayed(0, 500);
            } else {
                mainModel.requestUnreadCount(pageControl.getContext(), new ResponseCallback() {
                    @Override
                    public void onResponse(@Nullable Object response) {
                        if (pageControl != null) {
                            loadUserInfo();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject errorJson) {
                        // Releases the guard before the logout prompt so a later refresh can start
                        // a new chain.
                        isFree = true;
                        onLogout(errorMsg);
                    }
                });
            }
        }

        // Runs independently of the isFree guard. Success posts event 3002, error code 401 posts
        // 3003, and other failures post nothing.
        if (pageControl != null) {
            mainModel.requestBanner(pageControl.getActivity(), new ResponseCallback() {
                @Override
                public void onResponse(@Nullable Object response) {
                    EventBus.getDefault().post(new MessageEvent(3002));
                }

                @Override
                public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject errorJson) {
                    if (errorCode == 401) {
                        EventBus.getDefault().post(new MessageEvent(3003));
                    }
                }
            });
        }
    }

    private void loadUserInfo() {
        // Second chain step. Success moves on to loadUserProfile. Failure releases the guard, then
        // either prompts logout on 401 or ends the cycle with the delayed message.
        mainModel.requestAppList(pageControl.getContext(), new ResponseCallback() {
            @Override
            public void onResponse(@Nullable Object response) {
                loadUserProfile();
            }

            @Override
            public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject errorJson) {
                isFree = true;
                if (errorCode == 401 && pageControl != null) {
                    onLogout(errorMsg);
                } else if (handler != null) {
                    handler.sendEmptyMessageDelayed(0, 500);
                }
            }
        });
    }

    private void onLogout(String errorMsg) {
        // Acts only while logged in and clears the login flag first, so several failures show a
        // single dialog. An empty message falls back to the login-expired string, and the button
        // finishes all activities.
        if (ConfigManager.getInstance().isLogin() && pageControl != null) {
            ConfigManager.getInstance().setLogin(false);
            DialogUtil.showSingleButtonDialog(pageControl.getContext(), pageControl.getContext().getString(R.string.prompt), TextUtils.isEmpty(errorMsg) ? pageControl.getContext().getString(R.string.login_expire) : errorMsg, false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    FrmApplication.getInstance().finishAllActivities(pageControl.getContext());
                }
            });
        }
    }

    @Override
    public void onReceiveMsg(MessageEvent messageEvent) {
        // Runs only when message access control is on and the event type is 20481 or 20482. The
        // content extra must hold a JSON object.
        if (ConfigManager.getInstance().isMsgAccessControl() && (messageEvent.type == 20481 || messageEvent.type == 20482)) {
            if (messageEvent.extras.containsKey("content") && !TextUtils.isEmpty(messageEvent.extras.get("content").toString())) {
                String arg = messageEvent.extras.get("content").toString();
                JsonParser parser = new JsonParser();
                JsonObject messageInfo = parser.parse(arg).getAsJsonObject();
                if (messageInfo != null && messageInfo.has("msgauth")) {
                    String newAuth = messageInfo.get("msgauth").getAsString();
                    // Acts only when the new msgauth disagrees with the cached user info. A "0"
                    // while a sequenceid is cached means access was removed, and a "1" with no
                    // sequenceid means it was granted. A matching value does nothing.
                    if ((TextUtils.equals("0", newAuth) && !TextUtils.isEmpty(ConfigManager.getInstance().getUserInfo().optString("sequenceid"))) ||
                            (TextUtils.equals("1", newAuth) && TextUtils.isEmpty(ConfigManager.getInstance().getUserInfo().optString("sequenceid")))) {
                        String msg;
                        ActivityCloser closer = null;
                        // On removal, the cached page list is reloaded and the dialog button runs
                        // ActivityCloser. On grant, the button has no listener.
                        if (TextUtils.equals("0", newAuth)) {
                            mainModel.loadCachedPages(pageControl.getContext());
                            msg = "您已被取消即时通讯权限";
                            closer = new ActivityCloser();
                        } else {
                            msg = "您已被授予即时通讯权限";
                        }
                        // The prompt is shown on whichever activity is on top of the app's stack,
                        // not necessarily the main page.
                        Activity activity = AppContext.getAppInstance().getTopActivity();
                        DialogUtil.showSingleButtonDialog(activity, activity.getString(R.string.prompt), msg, false, closer);
                        // Marks the change so the loadPages call reached through loadUserProfile
                        // passes it on.
                        msgAuthChanged = true;
                        loadUserProfile();
                    }
                }
            }
        }
    }

    /**
     * On click, finishes every stacked activity whose class name differs from the main page's. It
     * does this only when the top screen's class name contains one of the instant-messaging
     * package prefixes, or when the top screen is the person chooser opened in message-only mode.
     */
    class ActivityCloser implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Activity topActivity = AppContext.getAppInstance().getTopActivity();
            Boolean msgOnly = false;
            if (topActivity.getLocalClassName().contains("com.quaralia.app.widget.chooseperson")) {
                // Walks the stack from the top down to the nearest ChoosePersonActivity and reads
                // the message-only flag from its builder.
                for (int i = AppContext.getAppInstance().getActivityStack().size() - 1; i > 0; i--) {
                    Activity activity = AppContext.getAppInstance().getActivityStack().get(i);
                    if (activity instanceof ChoosePersonActivity) {
                        msgOnly = ((ChoosePersonActivity) activity).getBuilder().isMsgOnly();
                        break;
                    }
                }
            }
            if (topActivity.getLocalClassName().contains("com.zallavo") || topActivity.getLocalClassName().contains("com.quaralia.ccim.ui") || msgOnly) {
                for (Activity activity : AppContext.getAppInstance().getActivityStack()) {
                    if (!TextUtils.equals(activity.getLocalClassName(), pageControl.getActivity().getLocalClassName()) && activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                }
            }
        }
    }

    /**
     * Third chain step. On success, the response becomes the new user info, the IM plugin name is
     * resolved and pages are restored. Success and failure both sync pages and end the cycle with
     * the delayed message 0.
     */
    public void loadUserProfile() {
        mainModel.requestMessageCount(pageControl.getContext(), new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(@Nullable JsonObject response) {
                // Stored before restorePage and syncMessageAuth so both read the fresh user info.
                ConfigManager.getInstance().setUserInfo(response.toString());
                ImPluginManager.getInstance().resolveImPluginName();

                restorePage();
                syncMessageAuth();
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(0, 500);
                }
            }

            @Override
            public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject errorJson) {
                syncMessageAuth();
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(0, 500);
                }
            }
        });
    }

    /**
     * Requests pages with the current msgAuthChanged value, then posts event 24577 without waiting
     * for the response.
     */
    private void syncMessageAuth() {
        if (pageControl != null) {
            mainModel.loadPages(pageControl.getActivity(), msgAuthChanged, new ResponseCallback() {
                @Override
                public void onResponse(@Nullable Object response) {
                    EventBus.getDefault().post(new MessageEvent(3002));
                }

                @Override
                public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject errorJson) {
                    if (errorCode == 401) {
                        EventBus.getDefault().post(new MessageEvent(3003));
                    }
                }
            });
            // Reset right after the call, so the flag applies to exactly one loadPages request.
            msgAuthChanged = false;
            EventBus.getDefault().post(new MessageEvent(24577));
        }
    }
}
