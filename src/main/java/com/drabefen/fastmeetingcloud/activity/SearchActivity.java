/*
 * Searches meeting rooms by a lowercased keyword and lists the matches; tapping a match hands its
 * room id, and its node id when present, to LoadingActivity and closes this screen. startSearch
 * picks one of two paths: on the official server an HTTP room-list request whose callback parses
 * the JSON, otherwise an in-memory filter over the list held by RoomListManager. Both paths end in
 * updateKeywordListAndSendMsg, which posts the list to UIHandler. The handler refreshes the
 * adapter, dismisses the progress dialog and shows a toast for an empty result, while a failed
 * request or unparsable body posts a separate code that only dismisses the dialog and shows the
 * network error.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.adapter.RoomListListViewAdapter;
import com.drabefen.fastmeetingcloud.domain.MeetingRoomInfo;
import com.drabefen.fastmeetingcloud.domain.RoomListJson;
import com.drabefen.fastmeetingcloud.domain.RoomListManager;
import com.drabefen.fastmeetingcloud.model.DropTextWatcher;
import com.drabefen.fastmeetingcloud.model.login.ServerManager;
import com.drabefen.fastmeetingcloud.okhttp.HttpCallback;
import com.drabefen.fastmeetingcloud.okhttp.HttpRequest;
import com.drabefen.fastmeetingcloud.util.MeetingUtils;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.log.Logger;
import com.drabefen.manager.util.DisplayUtil;
import com.drabefen.manager.util.EmojiFilter;
import com.drabefen.manager.util.ViewUtil;
import com.drabefen.manager.util.KeyboardUtils;
import com.drabefen.manager.util.NetworkUtils;
import com.wbtech.ums.UmsAgent;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * the class for searching room
 */
public class SearchActivity extends LinkEnterFinishActivity implements View.OnClickListener,
    AdapterView.OnItemClickListener {

    private static final String TAG = "SearchActivity";

    /**
     * Message codes read by UIHandler.handleMessage: 1 carries the result list in msg.obj, 2
     * carries nothing and reports a failed request or unreadable body.
     */
    private static final int HANDLER_SEARCH_RESULT = 1;
    private static final int HANDLER_REQUEST_FAIL = 2;

    //Search Box Button
    Button btnBack;
    EditText edtTxtSearch;
    Button btnSearch;
    Toolbar toolbar;
    //SearchResult ListView
    ListView lvRoomList;
    //Display the Search Result ListView
    private RoomListListViewAdapter adapter;
    //Display ProgressDialog while sending request
    private ProgressDialog progressDialog;
    //Handle request result
    private UIHandler handler = new UIHandler(this);
    /**
     * hasFocus is ignored, so the cursor is moved to the end both when the field gains focus and
     * when it loses it.
     */
    private View.OnFocusChangeListener focusChangeListener = (view, hasFocus) -> {
        EditText editText = (EditText) view;
        // move cursor to last place
        ViewUtil.setCursorToEnd(editText);
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayUtil.setContentViewWithOrientation(this, R.layout.fsmeeting_activity_search);
        // findView must run before initData, which dereferences every view it looks up.
        findView();
        initData();
    }

    private void findView() {
        btnBack = (Button) findViewById(R.id.btn_back);
        edtTxtSearch = (EditText) findViewById(R.id.edtTxt_search);
        btnSearch = (Button) findViewById(R.id.btn_search);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        lvRoomList = (ListView) findViewById(R.id.lv_room_list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        // set Support ActionBar
        setSupportActionBar(toolbar);
        // back button & search button
        btnBack.setOnClickListener(this);
        btnSearch.setOnClickListener(this);

        // initial ProgressDialog
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.waiting));

        // initial Adapter & Set Adapter for ListView
        adapter = new RoomListListViewAdapter(this, new ArrayList<>());
        // The adapter starts with an empty list; each search result replaces its data in
        // UIHandler, and the single progress dialog is shown in startSearch and dismissed only by
        // UIHandler.
        lvRoomList.setAdapter(adapter);
        // item click listener
        lvRoomList.setOnItemClickListener(this);

        // add EditText Change Listener
        edtTxtSearch.addTextChangedListener(new DropTextWatcher(edtTxtSearch));
        // add focusChange listener
        edtTxtSearch.setOnFocusChangeListener(focusChangeListener);
    }

    /**
     * click listener for back and search buttons
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Back uses the same finish animation as the hardware back key in onKeyDown; search
            // records an analytics event before starting.
            case R.id.btn_back:
                this.finish();
                overridePendingTransition(R.anim.fsmeeting_activity_translate8, R.anim.fsmeeting_activity_translate7);
                break;
            case R.id.btn_search:
                UmsAgent.onEvent(this, "meeting_search_ok");
                startSearch();
                break;
            default:
                break;
        }
    }

    private void startSearch() {
        // The keyboard is hidden before either early return, so it closes even when the keyword is
        // empty or the network is down.
        KeyboardUtils.hideSoftInput(this, btnSearch);
        // Lowercasing here matches the lowercased room names compared in privateKeywordRoomSearch;
        // the text is not trimmed, so a keyword of only spaces passes the empty check.
        String keyWord = edtTxtSearch.getText().toString().toLowerCase();
        if (TextUtils.isEmpty(keyWord)) {
            return;
        }

        //无网时不执行搜索操作，直接弹出提示
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.shortToast(getString(R.string.netError));
            return;
        }

        progressDialog.show();
        adapter.setKeyWord(keyWord);
        //send request
        if (ServerManager.getInstance().isCurFMServer()) {
            //当前连接的是官方服务器时，执行下面代码，其余的都执行else里面的代码
            fmKeywordRoomSearch(keyWord);
        } else {
            //适配私有化
            adapter.setRoomInfoButtonVisible(false);
            // On a private server the filter runs on this thread without a request, but the result
            // still goes through the handler, so the dialog shown above is dismissed once this
            // method returns and the message is processed.
            privateKeywordRoomSearch(keyWord);
        }
    }

    /**
     * One callback object serves every official-server search; it only parses and posts, leaving
     * all view changes to UIHandler.
     */
    private HttpCallback roomListCallback = new HttpCallback() {

        @Override
        public void success(Call call, Response response) {
            List<MeetingRoomInfo> keywordRoomList;

            try {
                // 获取HTTP返回字符串
                String resultStr = response.body().string();
                // An empty body ends the callback here without posting a message.
                if (TextUtils.isEmpty(resultStr)) {
                    return;
                }

                // 解析JSON，并获取room_list对应的个体
                Gson gson = new Gson();
                // A malformed body that makes Gson throw is turned into a fail message below.
                RoomListJson roomList = gson.fromJson(resultStr, RoomListJson.class);
                // A null parse result or a missing room list both fall back to an empty list, so
                // UIHandler shows the no-result toast rather than dereferencing null.
                List<MeetingRoomInfo> responseRoomList = roomList == null ? null : roomList.getRoomList();
                // 若列表为null，则程序后期均会出错，故在此处将列表内设置为空
                if (responseRoomList == null) {
                    responseRoomList = new ArrayList<>();
                }
                // 将此列表赋给keywordRoomList
                keywordRoomList = responseRoomList;
            } catch (IOException | JsonParseException e) {
                // Read and parse errors are reported the same way as a failed request.
                Logger.info2(TAG, "", e);
                handler.sendEmptyMessage(HANDLER_REQUEST_FAIL);
                return;
            }

            // 更新keywordRoomList
            updateKeywordListAndSendMsg(keywordRoomList);
        }

        @Override
        public void fail(Call call, int errorCode) {
            // Every error code ends in the same network-error toast; the code itself is only
            // logged.
            Logger.info(TAG, "fail() errorCode=" + errorCode);
            handler.sendEmptyMessage(HANDLER_REQUEST_FAIL);
        }
    };

    /**
     * Searches the room list already held by RoomListManager instead of asking the server,
     * matching by case-insensitive substring of the room name.
     */
    private void privateKeywordRoomSearch(String keyword) {
        ArrayList<MeetingRoomInfo> serverRoomList = new ArrayList<>();
        serverRoomList.addAll(RoomListManager.getRoomList());

        ArrayList<MeetingRoomInfo> localRoomList = new ArrayList<>();

        // 若搜索关键字为空格符，则搜到的房间列表与首页一致，否则将关键字筛选后的房间列表返回
        if (EmojiFilter.isBlank(keyword)) {
            localRoomList.addAll(serverRoomList);
        } else {
            for (MeetingRoomInfo serverRoomInfo : serverRoomList) {
                // Example: keyword "sales" keeps "Sales Weekly" and "Presales" because the name is
                // lowercased before contains, but drops "Sale".
                if (!serverRoomInfo.getRoomName().toLowerCase().contains(keyword)) {
                    continue;
                }

                localRoomList.add(serverRoomInfo);
            }
        }

        updateKeywordListAndSendMsg(localRoomList);
    }

    private void fmKeywordRoomSearch(String keyword) {
        HttpRequest httpRequest = new HttpRequest(this);
        // Asynchronous: the matches arrive later in roomListCallback, not as a return value here.
        httpRequest.getRoomListRequest(roomListCallback, keyword, 100);
    }

    private void updateKeywordListAndSendMsg(List<MeetingRoomInfo> keywordRoomList) {
        // send list by handler
        Message msg = Message.obtain();
        msg.what = HANDLER_SEARCH_RESULT;
        msg.obj = keywordRoomList;
        handler.sendMessage(msg);
    }

    /**
     * listener for Search Result click
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Entering a room needs the network, so the tap is refused with a toast when it is down.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.shortToast(getString(R.string.netError));
            return;
        }
        MeetingRoomInfo roomInfo = (MeetingRoomInfo)adapter.getItem(position);
        Intent intent = new Intent(this, LoadingActivity.class);
        intent.setAction("INTENT_ACTION_SEARCH_ROOM");
        final long roomId = roomInfo.getRoomId();
        final String roomNodeId = roomInfo.getRoomNodeId();
        intent.putExtra("roomId", roomId);
        // The node id is optional: when present it is put in the intent and also stored through
        // MeetingUtils under the room id; when null only roomId is sent.
        if (roomNodeId != null) {
            Logger.info(TAG, "roomNodeId = " + roomNodeId);
            intent.putExtra("roomNodeId", roomNodeId);
            MeetingUtils.setRoomNodeIdByRoomId(roomId, roomNodeId);
        }
        startActivityForResult(intent, 1);
        // This screen finishes right after launching LoadingActivity, so returning from there does
        // not land on the search results.
        this.finish();
        overridePendingTransition(R.anim.fsmeeting_activity_translate6, R.anim.fsmeeting_activity_translate5);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is consumed; repeats from a held key go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.finish();
            overridePendingTransition(R.anim.fsmeeting_activity_translate8, R.anim.fsmeeting_activity_translate7);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * static inner class for handler, to avoid leaking the activity
     */
    private static class UIHandler extends Handler {
        /**
         * Holding the activity weakly means a message still queued after the activity is gone is
         * simply dropped once it has been collected.
         */
        private WeakReference<SearchActivity> weakReference;

        UIHandler(SearchActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SearchActivity activity = weakReference.get();
            if (activity != null) {
                if (msg.what == HANDLER_SEARCH_RESULT) {
                    @SuppressWarnings("unchecked")
                    List<MeetingRoomInfo> keywordRoomList = (List<MeetingRoomInfo>) msg.obj;
                    // The handler was built on the thread that created the activity, the main
                    // thread, so these view updates run there even when the HTTP callback does
                    // not.
                    activity.adapter.updateData(keywordRoomList);
                    activity.adapter.notifyDataSetChanged();
                    activity.progressDialog.dismiss();

                    // An empty list still replaces the previous data before the toast, so old
                    // matches are cleared from the list.
                    if (keywordRoomList.isEmpty()) {
                        ToastUtils.shortToast(activity.getString(R.string.noSearchResult));
                    }
                } else if (msg.what == HANDLER_REQUEST_FAIL) {
                    activity.progressDialog.dismiss();
                    ToastUtils.shortToast(activity.getString(R.string.netError));

                }
            }
        }
    }
}
