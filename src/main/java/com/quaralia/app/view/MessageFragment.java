/*
 * Shows one list that mixes message-type rows and chat rows, filled by MessageListPresenter
 * through showRecords. Taps and long presses go to different presenter methods depending on the
 * kind of row. Type rows come first, so a chat's index among the chats is its list position minus
 * the number of type rows. The unread total updates the title and is posted on EventBus as a badge
 * event carrying this fragment, which MainActivity matches to its tab; every incoming event is
 * passed to the presenter.
 */
package com.quaralia.app.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quaralia.app.R;
import com.quaralia.app.contract.DataSyncContract;
import com.quaralia.app.presenter.MessageListPresenter;
import com.quaralia.core.receiver.MessageEvent;
import com.quaralia.core.util.common.StringUtils;
import com.quaralia.ui.baseactivity.FrmBaseFragment;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The message tab: the latest message of each OA message type, then the IM chats
 * (MessageListPresenter over RecentMessageManager). A tap opens the type's history or the chat, a
 * long press offers remove, pin and do-not-disturb (or ignore, for a chat with unread messages);
 * the title bar's button opens the scan / new group menu.
 */
public class MessageFragment extends FrmBaseFragment implements DataSyncContract.View2,
        DataSyncContract.View2.Callback2, SwipeRefreshLayout.OnRefreshListener {

    private DataSyncContract.Presenter presenter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Replaced as a whole in showRecords. The adapter and both click listeners index it by list
     * position.
     */
    private final List<Map<String, Object>> records = new ArrayList<>();
    private RecordAdapter adapter;

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setLayout(R.layout.wpl_message_history_fragment);
        // The views and adapter exist before the presenter is built, so an early showRecords finds
        // them ready.
        initView();
        EventBus.getDefault().register(this);
        presenter = new MessageListPresenter(pageControl, this);
        presenter.start();
        presenter.loadNextPage();
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.app_tab_message));
        pageControl.getNbBar().hideLeftIcon();
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        // 暂无消息 covers only the emptied list: it lets a pull-down through to the refresh layout
        pageControl.getStatusPage().getRootView().setClickable(false);
        ListView listView = (ListView) findViewById(R.id.lv);
        adapter = new RecordAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, Object> record = records.get(position);
                if (isChat(record)) {
                    // A type row passes its full list position, while a chat row passes its index
                    // among the chats. For example, with 3 type rows, tapping row 4 passes chat
                    // index 1.
                    presenter.handleDelete(position - typeCount(), record);
                } else {
                    presenter.handleCreate(position, record);
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Map<String, Object> record = records.get(position);
                if (isChat(record)) {
                    presenter.handleSync(position - typeCount(), record);
                } else {
                    presenter.handleUpdate(position, record);
                }
                // Returning true consumes the long press, so the tap handler does not also run for
                // it.
                return true;
            }
        });
    }

    /**
     * The list holds the message types first, then the chats, which carry a "chatid".
     */
    private static boolean isChat(Map<String, Object> record) {
        // Only the presence of the key counts, so a "chatid" key with a null value still marks a
        // chat.
        return record.containsKey("chatid");
    }

    private int typeCount() {
        // Each call makes a full pass over records. The subtraction above gives the chat index
        // only while every type row precedes every chat row.
        int count = 0;
        for (Map<String, Object> record : records) {
            if (!isChat(record)) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void onRefresh() {
        // Follows the same order as at creation, onRefresh and then loadNextPage, so a pull-down
        // reloads the list the way it was first loaded. The spinner is stopped in showDialog.
        presenter.onRefresh();
        presenter.loadNextPage();
    }

    @Override
    public void onNbRight(View view, int index) {
        presenter.loadLocalData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(MessageEvent event) {
        presenter.onReceiveMessage(event);
    }

    @Override
    public void showRecords(List<Map<String, Object>> list) {
        records.clear();
        records.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showDialog() {
        // Only stops the pull-down spinner.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * The chats' photos were updated.
     */
    @Override
    public void showToast() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showTotalCount(int count) {
        // For example, a count of 3 gives the tab title followed by "(3)". Zero or less gives the
        // plain title.
        setTitle(count > 0 ? getString(R.string.app_tab_message) + "(" + count + ")" : getString(R.string.app_tab_message));
        // MainActivity finds the tab by comparing "fragment" with ==. This fragment is also
        // subscribed, so its own onReceiveMsg receives the badge event and passes it to the
        // presenter like any other event.
        MessageEvent badge = new MessageEvent(MessageEvent.EVENT_TYPE_4);
        badge.extras = new HashMap<>();
        badge.extras.put("fragment", this);
        badge.extras.put("tips", count);
        EventBus.getDefault().post(badge);
    }

    /**
     * Reached through startPolling / stopPolling (the IM login and the PC's login state), which
     * this page does not run.
     */
    @Override
    public void hideEmptyState() {
    }

    @Override
    public void showPollingError() {
    }

    @Override
    public void showResult(JsonObject jsonObject) {
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    private static String text(Map<String, Object> record, String key) {
        Object value = record.get(key);
        // A missing value becomes an empty string, so no row ever shows "null".
        return value == null ? "" : value.toString();
    }

    private class RecordAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are recycled, so the texts, the dot and the background are all set on every
                // call.
                convertView = View.inflate(getContext(), R.layout.wpl_message_record_item, null);
            }
            Map<String, Object> record = records.get(position);
            TextView title = (TextView) convertView.findViewById(R.id.tv_title);
            TextView content = (TextView) convertView.findViewById(R.id.tv_content);
            // The same count drives both the "(n)" suffix on the title and the dot, for both kinds
            // of row.
            int tips = StringUtils.toInt(record.get("tips"));
            if (isChat(record)) {
                title.setText(text(record, "title"));
                // A chat's content is parsed as HTML, so its markup shows as styled text.
                content.setText(Html.fromHtml(text(record, "content")));
            } else {
                title.setText(text(record, "typename"));
                Object pushinfo = record.get("pushinfo");
                // "pushinfo" is used only when it is a Map, and then only its "title" is shown.
                // Any other value leaves the content empty.
                content.setText(pushinfo instanceof Map ? text((Map<String, Object>) pushinfo, "title") : "");
            }
            if (tips > 0) {
                // The suffix is appended after setText has reset the title, so a recycled row
                // never shows two suffixes. For example, tips 2 gives the title followed by "(2)".
                title.append("(" + tips + ")");
            }
            ((TextView) convertView.findViewById(R.id.tv_datetime)).setText(text(record, "sendtime"));
            // INVISIBLE keeps the dot's space, so rows with and without it stay aligned.
            convertView.findViewById(R.id.tips).setVisibility(tips > 0 ? View.VISIBLE : View.INVISIBLE);
            // pinned rows stand out
            convertView.setBackgroundResource(StringUtils.toInt(record.get("istop")) == 1
                    ? R.color.app_page_bg : R.drawable.frm_click_listitem_bg);
            return convertView;
        }
    }
}
