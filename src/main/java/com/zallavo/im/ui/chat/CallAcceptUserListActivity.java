package com.zallavo.im.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallavo.R;
import com.zallavo.im.adapters.jsapi.JsApiAdapter;
import com.zallavo.im.net.http.response.SenderCallListResponse;
import com.zallavo.im.presenter.forcecall.ForceCallContract;
import com.zallavo.im.presenter.forcecall.SenderCallListPresenter;
import com.zallavo.im.ui.BaseActivity;
import com.zallavo.im.ui.common.UserDetailActivity;

import java.util.ArrayList;
import java.util.List;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;
import cc.com.caltetix.library.adapter.base.entity.MultiItemEntity;

/**
 * Who answered a force call I sent and who did not: two titled sections of people, from the
 * server's answer list for the call. A tap on a person opens the profile.
 */
public class CallAcceptUserListActivity extends BaseActivity implements ForceCallContract.SenderCallListView {

    private static final String EXTRA_CALL_ID = "call_id";

    /**
     * Shared with the adapter: changes here reach the screen only after notifyDataSetChanged.
     */
    private final List<MultiItemEntity> items = new ArrayList<>();
    private JsApiAdapter adapter;

    public static void start(Context context, String callId) {
        Intent intent = new Intent(context, CallAcceptUserListActivity.class);
        intent.putExtra(EXTRA_CALL_ID, callId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_activity_user_list);
        setTitle(getString(R.string.im_call_accept_title));
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_user_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new JsApiAdapter(items);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                Object item = a.getItem(position);
                if (item instanceof JsApiAdapter.UserItem) {
                    UserDetailActivity.start(CallAcceptUserListActivity.this, ((JsApiAdapter.UserItem) item).getUid());
                }
            }
        });
        list.setAdapter(adapter);
        // A missing extra gives a null call id, which is passed to the presenter as is.
        new SenderCallListPresenter(this).loadSenderCallList(getIntent().getStringExtra(EXTRA_CALL_ID));
    }

    /** Delivered on the network thread. */
    @Override
    public void showSenderCallList(final SenderCallListResponse response) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Rebuilt from scratch each time, so a repeated answer replaces the rows instead
                // of adding to them.
                items.clear();
                addSection(R.string.im_call_accepted, response.getAcceptedDatas());
                addSection(R.string.im_call_missed, response.getMissedDatas());
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void addSection(int titleRes, List<SenderCallListResponse.CallRecord> records) {
        // The count goes into the section title. Example: 3 accepted records give the accepted
        // title formatted with 3. A null list counts as 0 and still gets its header.
        int count = records == null ? 0 : records.size();
        items.add(new JsApiAdapter.HeadItem(getString(titleRes, count)));
        if (records != null) {
            for (SenderCallListResponse.CallRecord record : records) {
                items.add(new JsApiAdapter.UserItem(record.getUid()));
            }
        }
    }
}
