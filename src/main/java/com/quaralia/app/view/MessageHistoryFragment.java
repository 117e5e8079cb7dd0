/*
 * Lists one message type's records through MessageListPresenter2, which hands over each page
 * through showRecordPage. The fragment keeps the rows and the hasMore flag, and shows an empty
 * state when no rows are left. Taps, long presses, the title-bar button, resume, pull-down and
 * reaching the end of the list each call a single presenter method, so the presenter decides what
 * each gesture does. The host must supply arguments, as MessageHistoryActivity does, because
 * "type" is written into them before the presenter is built.
 */
package com.quaralia.app.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quaralia.app.R;
import com.quaralia.app.contract.RecordManageContract;
import com.quaralia.app.presenter.MessageListPresenter2;
import com.quaralia.core.util.common.StringUtils;
import com.quaralia.ui.baseactivity.FrmBaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The unread messages of one type ("typeid", "typename"), newest first, a page at a time
 * (MessageListPresenter2, whose model drops a message once it is read). A tap opens the message (or
 * marks it read when it has no link), a long press offers to delete it, the title bar's right
 * button opens the type's settings.
 */
public class MessageHistoryFragment extends FrmBaseFragment implements RecordManageContract.View2,
        SwipeRefreshLayout.OnRefreshListener {

    private RecordManageContract.Presenter presenter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private final List<Map<String, Object>> records = new ArrayList<>();
    private RecordAdapter adapter;
    /**
     * Set by each showRecordPage call. It gates the end-of-list request, so scrolling to the
     * bottom asks for nothing once it is false.
     */
    private boolean hasMore;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setLayout(R.layout.wpl_message_history_fragment);
        initView();
        // type 1: the presenter's list of unread messages
        getArguments().putInt("type", 1);
        presenter = new MessageListPresenter2(pageControl, this);
        presenter.start();
    }

    @Override
    public void initView() {
        // When the title-bar holder or its right texts are missing, the settings text is simply
        // not shown.
        if (getNbViewHolder() != null && getNbViewHolder().rightTexts != null) {
            getNbViewHolder().rightTexts[0].setText(getString(R.string.app_msg_setting));
            getNbViewHolder().rightTexts[0].setVisibility(View.VISIBLE);
        }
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
                // Only the position is passed; it indexes records directly, because each row maps
                // to one record in order.
                presenter.onItemLongClick(position);
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                presenter.onItemDelete(position);
                // Returning true consumes the long press, so the tap handler does not also run.
                return true;
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires once scrolling stops with the last row visible. For example, with 20 rows
                // a last visible position of 19 meets 19; with no rows, -1 meets -1, so an empty
                // list still asks while hasMore is true.
                if (scrollState == SCROLL_STATE_IDLE && hasMore
                        && view.getLastVisiblePosition() >= adapter.getCount() - 1) {
                    presenter.isAllSelected();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    public void onRefresh() {
        // A pull-down reloads through initData. The spinner is stopped in showRecordPage.
        presenter.initData();
    }

    @Override
    public void onNbRight(View view, int index) {
        // The base handling runs first, then the presenter is called.
        super.onNbRight(view, index);
        presenter.onSelectAll();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            // Runs every time the page comes back, including the first resume after creation.
            presenter.onBatchSelect();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 with any result other than RESULT_CANCELED (0), such as RESULT_OK (-1),
        // reloads the list from the start.
        if (requestCode == 1 && resultCode != 0) {
            presenter.initData();
        }
    }

    /**
     * @param loaded false when the page could not be loaded
     */
    @Override
    public void showRecordPage(boolean loaded, boolean hasMore, List<Map<String, Object>> newRecords, int total) {
        // The spinner is stopped whatever the outcome of the load.
        swipeRefreshLayout.setRefreshing(false);
        this.hasMore = hasMore;
        // The rows are replaced, not appended, so each call must carry every row to show. A null
        // list leaves the list empty and brings up the empty state.
        records.clear();
        if (newRecords != null) {
            records.addAll(newRecords);
        }
        adapter.notifyDataSetChanged();
        if (records.isEmpty()) {
            pageControl.getStatusPage().showStatus(R.mipmap.img_msg_none_bg, getString(R.string.msg_empty));
        } else {
            pageControl.getStatusPage().hideStatus();
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    private static String text(Map<String, Object> record, String key) {
        Object value = record.get(key);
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
                // Rows are recycled, so all three texts and the dot's visibility are set on every
                // call.
                convertView = View.inflate(getContext(), R.layout.wpl_message_record_item, null);
            }
            Map<String, Object> record = records.get(position);
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(text(record, "title"));
            ((TextView) convertView.findViewById(R.id.tv_content)).setText(text(record, "content"));
            ((TextView) convertView.findViewById(R.id.tv_datetime)).setText(text(record, "sendtime"));
            // Status 0 is unread: its dot shows.
            convertView.findViewById(R.id.tips).setVisibility(StringUtils.toInt(record.get("status")) == 0 ? View.VISIBLE : View.INVISIBLE);
            return convertView;
        }
    }
}
