/*
 * Lists the companies of the user's corporate cluster, loaded once from MiscApi when the screen is
 * created. showCluster fills two lists kept at the same indexes, the companies and their display
 * names. The names list backs the adapter, and a tap uses the same index to open that company's
 * organization tree. The load is disposed when the screen is destroyed.
 */
package com.zallavo.im.ui.contact.externalContact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zallavo.R;
import com.zallavo.im.ui.BaseActivity;
import com.zallavo.im.ui.contact.corpTree.CorpTreeActivity;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.misc.MiscApi;
import com.zallavo.sdk.wrapper.misc.model.CorpCluster;
import com.zallavo.sdk.wrapper.misc.model.CorpInfo;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * The companies of the user's corporate cluster (MiscApi); a tap opens that company's
 * organization tree.
 */
public class ClusterListActivity extends BaseActivity {

    /**
     * Kept index for index with names, because a tap reads both at the same position.
     */
    private final List<CorpInfo> corps = new ArrayList<>();
    /**
     * The adapter's own backing list, so changes show only after notifyDataSetChanged.
     */
    private final List<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private Disposable disposable;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ClusterListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.im_cluster_title));
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CorpInfo corp = corps.get(position);
                // The cid is text and only an all-digit one is opened: "1024" becomes 1024, while
                // a null or non-numeric cid makes the tap do nothing.
                if (corp.getCid() != null && corp.getCid().matches("\\d+")) {
                    CorpTreeActivity.startWithDeptId(ClusterListActivity.this, Long.parseLong(corp.getCid()), names.get(position));
                }
            }
        });
        setContentView(listView);
        // Errors are ignored, so a failed load leaves the list empty under the default title.
        disposable = KKClient.getService(MiscApi.class).getClusterList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CorpCluster>() {
                    @Override
                    public void accept(CorpCluster cluster) {
                        showCluster(cluster);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    private void showCluster(CorpCluster cluster) {
        // A null cluster keeps whatever is shown.
        if (cluster == null) {
            return;
        }
        // An empty cluster name keeps the im_cluster_title title.
        if (!TextUtils.isEmpty(cluster.getClusterName())) {
            setTitle(cluster.getClusterName());
        }
        corps.clear();
        names.clear();
        // Both lists are cleared before this check, so a null company list leaves the screen
        // empty.
        if (cluster.getCorpList() != null) {
            for (CorpInfo corp : cluster.getCorpList()) {
                corps.add(corp);
                // When getCnName is empty, the short name is shown instead.
                names.add(TextUtils.isEmpty(corp.getCnName()) ? corp.getShortName() : corp.getCnName());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Disposing stops a late answer from updating a destroyed screen.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
