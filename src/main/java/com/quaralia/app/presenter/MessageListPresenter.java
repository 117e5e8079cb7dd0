/*
 * Drives a message list page: a RecentMessageManager model fetches items and records, and
 * updateList merges them into one list for the view, with items first. The page also offers an add
 * menu anchored to the nav bar and long-press dialogs that send archive, restore, delete, edit and
 * similar requests. Nearly every success path ends in updateList, whose action code decides
 * whether the list is kept as it is (-1) and whether a setting update follows (every code but 1).
 * A handler refreshes the total count half a second after each rebuild. onDestroy clears view,
 * control and handler, so callbacks check them directly or through updateList.
 */
package com.quaralia.app.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.quaralia.app.R;
import com.quaralia.app.changchun.helper.ImPluginManager;
import com.quaralia.app.contract.DataSyncContract;
import com.quaralia.app.helper.UrlConfig;
import com.quaralia.app.mine.BasePresenter;
import com.quaralia.app.mine.RecentMessageManager;
import com.quaralia.app.view.MessageHistoryActivity;
import com.quaralia.app.view.MessageHistoryFragment;
import com.quaralia.app.widget.chooseperson.view.activity.ChoosePersonActivity;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.receiver.MessageEvent;
import com.quaralia.core.storage.FrameDataStore;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.core.util.common.StringUtils;
import com.quaralia.plugin.router.PluginManager;
import com.quaralia.ui.baseactivity.FrmFragmentActivity;
import com.quaralia.ui.baseactivity.control.PageControl;
import com.quaralia.ui.component.scan.ScanCaptureActivity;
import com.quaralia.ui.widget.dialog.DialogUtil;
import com.quaralia.ui.widget.popup.BasePopup;
import com.quaralia.ui.widget.popup.OnPopupItemClickListener;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageListPresenter implements DataSyncContract.Presenter {
    private PageControl control;
    private DataSyncContract.View2 view;
    private DataSyncContract.Model model;
    /**
     * Built on the first loadLocalData call that has a live control, then reused; its rows are
     * fixed by the request URL at that moment.
     */
    private BasePopup popupMenu;
    /**
     * Holds the size of the items part of the list from the last updateList that rebuilt the list.
     * It is zero when items are empty.
     */
    private int listCount = 0;

    public MessageListPresenter(PageControl control, DataSyncContract.View2 view) {
        this.control = control;
        this.view = view;
        // The model gets the application context, not the page's own context.
        this.model = new RecentMessageManager(control.getContext().getApplicationContext());
    }

    @Override
    public int getPendingCount() {
        // Counts only the items part, not the records after it. For example, 3 items and 5 records
        // show 8 rows but return 3.
        return listCount;
    }

    @Override
    public void start() {
        // The first right nav icon is shown only when the model has a request URL. loadLocalData
        // anchors its popup menu to this same icon.
        if (!TextUtils.isEmpty(model.getRequestUrl())) {
            control.getNbBar().getNavViews().rightIcons[0].setVisibility(View.VISIBLE);
            control.getNbBar().getNavViews().rightIcons[0].setImageResource(R.mipmap.img_add_nav_btn);
        }

        if (ConfigManager.getInstance().isFeatureEnabled("epointpush")) {

            Map<String, String> parmMap = new HashMap<>();
            parmMap.put("method", "registerPush");

            // Push registration is routed through the plugin manager only when that feature is
            // enabled.
            PluginManager.getInstance().route(control.getContext(), "epointpush.provider.operation", parmMap, new ResponseCallback<JsonObject>() {
                @Override
                public void onResponse(@Nullable JsonObject jsonObject) {

                    // Only the stored token is logged. The response is not read, and a failure is
                    // ignored.
                    Log.i("EpointPushToken", FrameDataStore.getEncryptedValue("epointPushToken"));
                }

                @Override
                public void onFailure(int i, @Nullable String s, @Nullable JsonObject jsonObject) {

                }
            });
        }

        // A sync with no callback starts first, then the check request whose result drives the
        // first list build.
        model.requestSync(null);
        loadRemoteData();
    }

    @Override
    public void onDestroy() {
        // Pending count messages are dropped so handleMessage does not fire for a destroyed page.
        // updateList returns before touching the handler once view is null.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (view != null) {
            view = null;
        }
        if (control != null) {
            control = null;
        }
    }

    @Override
    public void loadLocalData() {
        // Later calls skip the build and only show the existing popup again.
        if (popupMenu == null && control != null) {
            List<Integer> iconList = new ArrayList<Integer>();
            List<Integer> stringList = new ArrayList<Integer>();

            // Labels and icons are added in pairs, so position i in both lists is the same menu
            // row, and the click index below depends on that order. Row 0 is always scan. For
            // example, with ccim the menu has two rows, scan and create group.
            stringList.add(R.string.scan_title);

            iconList.add(R.mipmap.img_icon_scan);

            // qim and fastmsg add create group and create room, and video meeting when it is
            // enabled, giving rows 1 to 3. ccim adds only create group. Any other URL leaves the
            // scan row alone.
            if ("qim".equals(model.getRequestUrl()) || "fastmsg".equals(model.getRequestUrl())) {
                stringList.add(R.string.org_im_creategroup);
                iconList.add(R.mipmap.img_found_flock_btn);

                stringList.add(R.string.org_im_createroom);
                iconList.add(R.mipmap.img_found_group_btn);


                if (ImPluginManager.getInstance().isQimVideoEnabled()) {
                    stringList.add(R.string.org_videomeeting);
                    iconList.add(R.mipmap.img_video_meeting_btn);
                }

            } else if ("ccim".equals(model.getRequestUrl())) {
                stringList.add(R.string.org_im_creategroup);
                iconList.add(R.mipmap.img_found_flock_btn);
            }
            String[] str = new String[stringList.size()];
            Object[] resId = new Object[iconList.size()];
            // String ids are resolved to text here. Icons stay resource ids boxed in the Object
            // array that BasePopup takes.
            for (int i = 0; i < stringList.size(); i++) {
                str[i] = control.getContext().getString(stringList.get(i));
                resId[i] = iconList.get(i);
            }

            popupMenu = new BasePopup(control.getContext(), control.getNbBar().getNavViews().rightIcons[0], str, resId, new OnPopupItemClickListener() {
                @Override
                public void onClick(int index) {
                    if (index == 0) {
                        //开启二维码扫描组件
                        ScanCaptureActivity.go(control.getFragment());
                    } else if (index == 1) {
                        // Row 1 is create group wherever it exists. qim and ccim ask for
                        // goCreateGroup; any other URL (fastmsg) asks for goCreateGroupOrRoom with
                        // chattype 2.
                        Map<String, String> parmsMap = new HashMap<>(2);
                        if ("qim".equals(model.getRequestUrl()) || "ccim".equals(model.getRequestUrl())) {//qim/ccim
                            parmsMap.put("method", "goCreateGroup");
                        } else {//fastmsg
                            parmsMap.put("method", "goCreateGroupOrRoom");
                            parmsMap.put("chattype", "2");
                        }


                        PluginManager.getInstance().route(control.getContext(), model.getRequestUrl(), "provider", "openNewPage", parmsMap, null);
                    } else if (index == 2) {
                        //创建会议室
                        if ("qim".equals(model.getRequestUrl())) {//qim(新建讨论组)
                            // The current user's sequenceid is the only entry of the unable-users
                            // JSON, the selected list is empty, and the chooser opens for several
                            // people with request code 1.
                            JsonArray jsonArray = new JsonArray();
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("sequenceid", ConfigManager.getInstance().getUserInfo().optString("sequenceid"));
                            jsonArray.add(jsonObject);
                            ChoosePersonActivity.Builder.newInstance(control.getFragment())
                                    .setSingle(false)
                                    .setUnableUsersJson(jsonArray.toString())
                                    .setSelectedUserguidsJson("")
                                    .go(1);

                        } else {//fastmsg
                            // fastmsg uses the same method as row 1, but with chattype 3.
                            Map<String, String> parmsMap = new HashMap<>(2);
                            parmsMap.put("method", "goCreateGroupOrRoom");
                            parmsMap.put("chattype", "3");

                            PluginManager.getInstance().route(control.getContext(), model.getRequestUrl(), "provider", "openNewPage", parmsMap, null);
                        }

                    } else if (index == 3) {
                        //创建会议室
                        Map<String, String> parmsMap = new HashMap<>(4);
                        // Row 3 exists only for qim or fastmsg with video enabled. It opens
                        // goChatting for the user's own sequenceid and display name with usertype
                        // 6.
                        parmsMap.put("method", "goChatting");
                        parmsMap.put("sequenceid", ConfigManager.getInstance().getUserInfo().optString("sequenceid"));
                        parmsMap.put("name", ConfigManager.getInstance().getUserInfo().optString("displayname"));
                        parmsMap.put("usertype", "6");
                        PluginManager.getInstance().route(control.getContext(), model.getRequestUrl(), "provider", "openNewPage", parmsMap, null);
                    }
                }
            });
        }

        popupMenu.show();
    }

    @Override
    public void loadRemoteData() {
        // The check result is cast to Boolean. True rebuilds with code 1, which adds no setting
        // update. False passes -1, which only hides loading and calls showDialog.
        model.requestCheck(new ResponseCallback() {
            @Override
            public void onResponse(Object o) {
                handleResult((Boolean) o);
            }

            private void handleResult(Boolean flag) {
                updateList(flag ? 1 : -1);
            }

            @Override
            public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject errorData) {
                // On failure the view and loading are reset, and the toast falls back to the
                // generic data-error text when the message is empty.
                if (view == null || control == null) {
                    return;
                }
                view.showDialog();
                control.hideLoading();
                control.toast(TextUtils.isEmpty(errorMsg) ? control.getContext().getString(R.string.toast_data_get_error) : errorMsg);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Reloads, then sends the setting with true. The cache is cleared only after both requests
        // have been started.
        loadRemoteData();
        setAutoRefresh(true);
        model.clearCache();
    }

    @Override
    public void onReceiveMessage(MessageEvent messageEvent) {
        // 4098 reloads. 8193 with no extras empties the records and rebuilds with code 0 when a
        // view exists, and otherwise loads the next page. 4099 chooses by topic.
        if (4098 == messageEvent.type) {
            loadRemoteData();
        } else if (8193 == messageEvent.type) {
            if (messageEvent.extras == null && view != null) {
                model.getRecords().clear();
                updateList(0);
            } else {
                loadNextPage();
            }
        } else if (4099 == messageEvent.type && messageEvent.extras != null) {
            // A 4099 event's extras must hold a topic. For example, topic-common-message-abc
            // reloads, EpointMsgClientTopic loads the next page, and any other topic is ignored.
            String topic = messageEvent.extras.get("topic").toString();
            if (topic.startsWith("topic-common-message-")) {
                loadRemoteData();
            } else if ("EpointMsgClientTopic".equals(topic)) {
                loadNextPage();
            }
        }
    }

    @Override
    public void setAutoRefresh(boolean isRefresh) {
        // Both callbacks only report the outcome: a view toast on success, or the error message on
        // failure.
        model.updateSetting(isRefresh, new ResponseCallback() {
            @Override
            public void onResponse(Object o) {
                if (view != null) {
                    view.showToast();
                }
            }

            @Override
            public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject errorData) {
                if (control != null) {
                    control.toast(errorMsg);
                }
            }
        });
    }

    @Override
    public void handleCreate(int position, Map<String, Object> dataMap) {
        // A missing typeid or typename becomes an empty string before it is passed to the history
        // page.
        String typeid = dataMap.containsKey("typeid") ? dataMap.get("typeid").toString() : "";
        String typename = dataMap.containsKey("typename") ? dataMap.get("typename").toString() : "";
        // When a style value is stored, it alone picks the fragment page or the activity.
        // Otherwise the message_show string resource makes the same choice between the same two
        // targets.
        String style = FrameDataStore.getEncryptedValue(UrlConfig.STYLE_CLASSIC);
        if (TextUtils.isEmpty(style)) {
            if ("0".endsWith(control.getContext().getString(R.string.message_show))) {
                Bundle bundle = new Bundle();
                bundle.putString("typeid", typeid);
                bundle.putString("typename", typename);
                FrmFragmentActivity.go(control.getContext(), MessageHistoryFragment.class, bundle);
            } else {
                MessageHistoryActivity.go(control.getContext(), typeid, typename);
            }
        } else {
            if ("0".endsWith(style)) {
                Bundle bundle = new Bundle();
                bundle.putString("typeid", typeid);
                bundle.putString("typename", typename);
                FrmFragmentActivity.go(control.getContext(), MessageHistoryFragment.class, bundle);
            } else {
                MessageHistoryActivity.go(control.getContext(), typeid, typename);
            }
        }
    }

    @Override
    public void handleUpdate(int position, Map<String, Object> dataMap) {
        if (control == null) {
            return;
        }
        String typename = dataMap.containsKey("typename") ? dataMap.get("typename").toString() : "";
        // istop and isenable are read as ints, with 1 meaning set. They only choose the labels of
        // the second and third rows.
        boolean istop = StringUtils.toInt(dataMap.get("istop")) == 1;
        boolean isenable = StringUtils.toInt(dataMap.get("isenable")) == 1;
        DialogUtil.showListDialogWithTitle(control.getContext(), typename, true, new String[]{
                control.getContext().getString(R.string.msg_remove),
                istop ? control.getContext().getString(R.string.msg_cancel_top) : control.getContext().getString(R.string.msg_top),
                isenable ? control.getContext().getString(R.string.msg_notification_close) : control.getContext().getString(R.string.msg_notification_open)
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Rows are handled by index, all with isDetail true: 0 runs toggleTop
                // (requestArchive), 1 runs toggleNotification (loadPageData), and 2 runs
                // removeItem (requestDetail).
                if (which == 0) {
                    toggleTop(true, position);
                } else if (which == 1) {
                    toggleNotification(true, position);
                } else if (which == 2) {
                    removeItem(position);
                }
            }
        });
    }

    @Override
    public void handleDelete(int position, Map<String, Object> map) {
        // The map must hold chatid, title and chattype. They become the goChatting target, with
        // chattype passed as usertype.
        Map<String, String> parmsMap = new HashMap<>(4);
        parmsMap.put("method", "goChatting");
        parmsMap.put("sequenceid", map.get("chatid").toString());
        parmsMap.put("name", map.get("title").toString());
        parmsMap.put("usertype", map.get("chattype").toString());

        PluginManager.getInstance().route(control.getContext(), model.getRequestUrl(), "provider", "openNewPage", parmsMap, null);

        // Only chattype 1 goes on to follow the chat and record it as a recent contact.
        if (!map.get("chattype").toString().equals("1")) {
            return;
        }
        //fastmsg
        // the application's context: the recent contact is added even if this page is gone by then
        final Context appContext = control.getContext().getApplicationContext();
        // The BasePresenter is built from the chat id. Once requestFollow succeeds, its
        // getUserInfo fills the addRecentContact call, and an event carrying
        // ContactDetailPresenter.eventCode is posted on the default EventBus.
        BasePresenter basePresenter = new BasePresenter(appContext, "", map.get("chatid").toString(), false);

        basePresenter.requestFollow(new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject jsonObject) {

                Map parmaMap = new HashMap<>(16);
                parmaMap.put("method", "addRecentContact");
                parmaMap.putAll(basePresenter.getUserInfo());
                PluginManager.getInstance().route(appContext, "contact.provider.localOperation", parmaMap, null);

                MessageEvent messageEvent = new MessageEvent(ContactDetailPresenter.eventCode);
                EventBus.getDefault().post(messageEvent);
            }

            @Override
            public void onFailure(int i, @Nullable String s, @Nullable JsonObject jsonObject) {

                Log.e("onFailure", "onFailure: " + s);
            }
        });
    }


    @Override
    public void handleSync(final int position, Map<String, Object> dataMap) {

        // title and istop are read before the control check. tips decides the row count: 0 gives
        // remove and top, and any other value adds a third row, ignore.
        final String title = dataMap.containsKey("title") ? dataMap.get("title").toString() : "";
        final boolean istop = StringUtils.toInt(dataMap.get("istop")) == 1;
        if (control == null) {
            return;
        }
        String[] strings;
        if (StringUtils.toInt(dataMap.get("tips")) == 0) {
            strings = new String[]{
                    control.getContext().getString(R.string.msg_remove),
                    istop ? control.getContext().getString(R.string.msg_cancel_top) : control.getContext().getString(R.string.msg_top)
            };
        } else {
            strings = new String[]{
                    control.getContext().getString(R.string.msg_remove),
                    istop ? control.getContext().getString(R.string.msg_cancel_top) : control.getContext().getString(R.string.msg_top),
                    control.getContext().getString(R.string.msg_ingnore)
            };
        }
        DialogUtil.showListDialogWithTitle(control.getContext(), title, true, strings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (which == 0) {
                    // With isDetail false this sends requestRestore, and a success rebuilds with
                    // code 2.
                    MessageListPresenter.this.toggleTop(false, position);
                } else if (which == 1) {
                    // With isDetail false this sends requestDelete, and a success rebuilds with
                    // code 0.
                    MessageListPresenter.this.toggleNotification(false, position);
                } else if (which == 2) {
                    // Index 2 can only be chosen when the third row exists, so requestEdit is
                    // reached only for items with non-zero tips.
                    control.showLoading();
                    // Loading shown just before this is hidden in both callbacks. A success
                    // rebuilds with code 0, which also sends setAutoRefresh(false).
                    model.requestEdit(position, new ResponseCallback() {
                        @Override
                        public void onResponse(Object o) {
                            if (view == null || control == null) {
                                return;
                            }
                            control.hideLoading();
                            updateList(0);
                        }

                        @Override
                        public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject errorData) {
                            if (control == null) {
                                return;
                            }
                            control.hideLoading();
                            control.toast(errorMsg);
                        }
                    });
                }
            }
        });
    }

    /**
     * isDetail true archives the position and rebuilds with code 1. false restores it and rebuilds
     * with code 2, which also sends the setting update. Both failures hide loading and toast the
     * message.
     */
    private void toggleTop(boolean isDetail, int position) {
        if (isDetail) {
            model.requestArchive(position, new ResponseCallback<JsonObject>() {
                @Override
                public void onResponse(JsonObject jsonObject) {
                    updateList(1);
                }

                @Override
                public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject errorData) {
                    if (control == null) {
                        return;
                    }
                    control.hideLoading();
                    control.toast(errorMsg);
                }
            });
        } else {
            model.requestRestore(position, new ResponseCallback() {
                @Override
                public void onResponse(Object o) {
                    updateList(2);
                }

                @Override
                public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject errorData) {
                    if (control == null) {
                        return;
                    }
                    control.hideLoading();
                    control.toast(errorMsg);
                }
            });
        }
    }

    /**
     * Shows loading first. isDetail true sends loadPageData and rebuilds with code 1; false sends
     * requestDelete and rebuilds with code 0. Success returns early when the page is gone.
     */
    private void toggleNotification(boolean isDetail, int position) {
        if (control != null) {
            control.showLoading();
        }
        if (isDetail) {
            model.loadPageData(position, new ResponseCallback<JsonObject>() {
                @Override
                public void onResponse(JsonObject jsonObject) {
                    if (control == null || view == null) {
                        return;
                    }
                    control.hideLoading();
                    updateList(1);
                }

                @Override
                public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject errorData) {
                    if (control == null) {
                        return;
                    }
                    control.hideLoading();
                    control.toast(errorMsg);
                }
            });
        } else {
            model.requestDelete(position, new ResponseCallback() {
                @Override
                public void onResponse(Object o) {
                    if (control == null || view == null) {
                        return;
                    }
                    control.hideLoading();
                    updateList(0);
                }

                @Override
                public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject errorData) {
                    if (control == null) {
                        return;
                    }
                    control.hideLoading();
                    control.toast(errorMsg);
                }
            });
        }
    }

    /**
     * Sends requestDetail for the position. On success it rebuilds with code 1, so no setting
     * update follows.
     */
    private void removeItem(int position) {
        if (control != null) {
            control.showLoading();
        }
        model.requestDetail(position, new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject jsonObject) {
                if (control == null || view == null) {
                    return;
                }
                control.hideLoading();
                updateList(1);
            }

            @Override
            public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject errorData) {
                if (control == null) {
                    return;
                }
                control.hideLoading();
                control.toast(errorMsg);
            }
        });
    }

    @Override
    public void loadNextPage() {
        // Each successful count request rebuilds with code 2, which also sends
        // setAutoRefresh(false). Failure hides loading, calls view.showDialog as the other paths
        // do, and toasts a fallback when the message is empty.
        model.requestCount(new ResponseCallback() {
            @Override
            public void onResponse(Object o) {
                updateList(2);
            }

            @Override
            public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject errorData) {
                if (control == null || view == null) {
                    return;
                }
                control.hideLoading();
                view.showDialog();
                control.toast(TextUtils.isEmpty(errorMsg) ? control.getContext().getString(R.string.toast_data_get_error) : errorMsg);
            }
        });
    }

    /**
     * Reused row list handed to view.showRecords. It is cleared and refilled on each rebuild
     * except code -1, with items first and then records.
     */
    List<Map<String, Object>> dataList = new ArrayList<>();

    private void updateList(int actionCode) {
        // A finishing activity stops the rebuild before the model is read. When control is null,
        // the check below returns instead.
        if (control != null && control.getActivity().isFinishing()) {
            return;
        }
        List<Map<String, Object>> items = model.getItems();
        List<Map<String, Object>> records = model.getRecords();
        if (control == null || view == null) {
            return;
        }
        control.hideLoading();
        // Loading is hidden and showDialog is called for every code, -1 included.
        view.showDialog();
        // -1: nothing changed, keep the shown list
        if (actionCode == -1) {
            return;
        }
        dataList.clear();
        // The empty status page shows only when both lists are empty; otherwise it is hidden.
        if (items.isEmpty() && records.isEmpty()) {
            control.getStatusPage().showStatus(R.mipmap.img_msg_none_bg, control.getContext().getString(R.string.msg_empty));
        } else {
            control.getStatusPage().hideStatus();
        }

        // Example: 2 items and 4 records give a dataList of 6 rows with listCount 2. No items give
        // listCount 0, even when records exist.
        listCount = 0;
        if (items != null && items.size() > 0) {
            dataList.addAll(items);
            listCount = items.size();
        }

        if (records != null && records.size() > 0) {
            dataList.addAll(records);
        }

        view.showRecords(dataList);

        // Every code but 1, such as 0 or 2, sends the setting update with false.
        if (actionCode != 1) {
            setAutoRefresh(false);
        }

        // refresh the total count shortly after the list changed
        handler.removeMessages(0);
        // Removing the pending message first means several rebuilds within 500 ms lead to a single
        // count refresh, 500 ms after the last one.
        handler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * The no-argument Handler constructor binds it to the looper of the thread that builds the
     * presenter. Message 0 casts view to DataSyncContract.View2.Callback2, so the view must also
     * implement that type.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (view == null) {
                return;
            }
            if (msg.what == 0) {
                ((DataSyncContract.View2.Callback2) view).showTotalCount(model.getTotalCount());
            }
        }
    };

    @Override
    public void startPolling() {
        // Like the other callbacks, these check view for null, since the page may be destroyed
        // when the response arrives.
        model.requestSubmit(control.getContext(), new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject o) {

                if (view == null) {
                    return;
                }
                // A successful submit hides the empty state, and a failure shows the polling error
                // instead.
                view.hideEmptyState();

            }

            @Override
            public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject errorData) {

                if (view == null) {
                    return;
                }
                view.showPollingError();
            }
        });

    }

    @Override
    public void stopPolling() {
        // Sends a backup request with the page context and hands the returned JSON to
        // view.showResult. A failure is ignored.
        model.requestBackup(control.getContext(), new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(@Nullable JsonObject jsonObject) {

                if (view == null) {
                    return;
                }
                view.showResult(jsonObject);

            }

            @Override
            public void onFailure(int i, @Nullable String s, @Nullable JsonObject jsonObject) {
            }
        });
    }

}
