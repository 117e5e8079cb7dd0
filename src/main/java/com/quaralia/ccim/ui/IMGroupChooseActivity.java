/*
 * Loads the user's IM groups once, lists their names, and returns the tapped group to the calling
 * fragment as a JSON string before closing. The groups list and the adapter are filled side by
 * side in the same order, so a list position indexes straight into groups. The load's Disposable
 * is kept so that onDestroy can cancel it.
 */
package com.quaralia.ccim.ui;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.quaralia.ccim.R;
import com.quaralia.core.util.common.SessionUtil;
import com.quaralia.ui.baseactivity.FrmBaseActivity;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.webSdk.group.GroupService;
import com.zallavo.webSdk.group.model.KKGroupInfo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * Picks one of the user's IM groups; the result ("resultData") is {"groupid", "groupname"}.
 */
public class IMGroupChooseActivity extends FrmBaseActivity {

    /**
     * Holds the loaded groups in display order; the click handler reads it by list position, so it
     * must always match the adapter's items.
     */
    private final List<KKGroupInfo> groups = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private Disposable disposable;

    public static void go(Fragment fragment, int requestCode) {
        // The result comes back to the fragment's onActivityResult with requestCode; leaving with
        // Back sets no result data.
        fragment.startActivityForResult(new Intent(fragment.getActivity(), IMGroupChooseActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.ccim_group_choose_activity);
        setTitle(getString(R.string.org_im_group));
        ListView listView = (ListView) findViewById(R.id.lv);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                KKGroupInfo group = groups.get(position);
                JsonObject result = new JsonObject();
                // The id is turned into a string, so a group with id 42 named Sales gives
                // {"groupid":"42","groupname":"Sales"}.
                result.addProperty("groupid", String.valueOf(group.getmGroupId()));
                result.addProperty("groupname", group.getmName());
                SessionUtil.setResultData(IMGroupChooseActivity.this, result.toString());
                finish();
            }
        });
        showLoading();
        disposable = KKClient.getService(GroupService.class).getGroupList()
                .take(1L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<KKGroupInfo>>() {
                    @Override
                    public void accept(List<KKGroupInfo> list) throws Exception {
                        hideLoading();
                        groups.clear();
                        groups.addAll(list);
                        adapter.clear();
                        for (KKGroupInfo group : list) {
                            adapter.add(group.getmName());
                        }
                        // An empty reply leaves the list blank and shows the no-groups status
                        // page.
                        if (list.isEmpty()) {
                            pageControl.getStatusPage().showStatus(R.mipmap.img_person_none_bg, getString(R.string.org_im_nogroups));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure only a toast is shown; there is no retry and the list stays
                        // empty.
                        hideLoading();
                        toast(getString(R.string.org_im_getgroupsfail));
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Disposing stops the callbacks from touching views after the activity is gone.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
